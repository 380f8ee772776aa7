package com.ralvovio.presentation.remote;

import com.ralvovio.Call;
import com.ralvovio.Callback;
import com.ralvovio.Closer;
import com.ralvovio.Response2;
import com.ralvovio.ResponseBody;

import java.io.IOException;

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
   public void onResponse(Call call, Response2 response) {
      try {
         try {
            ResponseBody body = response.body();
            if (response.code() != 200 || body == null) {
               throw new IOException("http " + response.code());
            }
            byte[] readBodyLimited = RemoteConfigRepository.readBodyLimited(RemoteConfigRepository.INSTANCE, body.byteStream(), 1048576);
            if (readBodyLimited.length == 0) {
               throw new IOException("empty body");
            }
            subscriber.onNext(readBodyLimited);
            subscriber.onCompleted();
         } catch (Throwable t) {
            Closer.closeSuppressed(response, t);
            throw t;
         }
         Closer.closeSuppressed(response, null);
      } catch (Exception e) {
         subscriber.onError(e);
      }
   }
}
