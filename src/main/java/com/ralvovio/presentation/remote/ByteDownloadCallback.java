/*
 * Adapts an OkHttp asynchronous call into an Rx subscriber that receives the response body as a
 * byte array. A 200 response with a non-empty body no larger than the limit passed to
 * RemoteConfigRepository.readBodyLimited gives onNext and then onCompleted. A transport failure,
 * any other status, or a missing, empty or oversized body ends the subscriber with onError.
 */
package com.ralvovio.presentation.remote;

import java.io.IOException;

import kotlin.io.CloseableKt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Subscriber;

public final class ByteDownloadCallback implements Callback {
   final Subscriber subscriber;

   ByteDownloadCallback(Subscriber subscriber) {
      this.subscriber = subscriber;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      subscriber.onError(e);
   }

   @Override
   public void onResponse(Call call, Response response) {
      try {
         try {
            ResponseBody body = response.body();
            // Any status other than 200, other 2xx codes included, is treated as a failure and
            // reaches the outer catch as "http <code>".
            if (response.code() != 200 || body == null) {
               throw new IOException("http " + response.code());
            }
            // 1048576 bytes is 1 MiB. readBody throws only once the size read so far exceeds it,
            // so a body of exactly 1048576 bytes is still accepted.
            byte[] readBodyLimited = RemoteConfigRepository.readBodyLimited(RemoteConfigRepository.INSTANCE, body.byteStream(), 1048576);
            if (readBodyLimited.length == 0) {
               throw new IOException("empty body");
            }
            subscriber.onNext(readBodyLimited);
            subscriber.onCompleted();
         } catch (Throwable t) {
            // closeFinally closes the response and adds any close failure to t as suppressed
            // before t is rethrown, so the outer catch sees the original error.
            CloseableKt.closeFinally(response, t);
            throw t;
         }
         CloseableKt.closeFinally(response, null);
      } catch (Exception e) {
         // Status, empty-body and read failures all become the subscriber's onError here. An Error
         // rethrown above is not an Exception and is not caught by this clause.
         subscriber.onError(e);
      }
   }
}
