/*
 * Adapts an OkHttp asynchronous call into an Rx subscriber that receives the response body as
 * text. Only a 200 response with a non-empty body emits that text and completes. Transport
 * failures and exceptions while reading go to onError unchanged, and every other outcome ends with
 * a NullPointerException error.
 */
package com.ralvovio.presentation.remote;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Subscriber;

public final class TextDownloadCallback implements Callback {
   final Subscriber subscriber;

   TextDownloadCallback(Subscriber subscriber) {
      this.subscriber = subscriber;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      subscriber.onError(e);
   }

   @Override
   public void onResponse(Call call, Response response) {
      try {
         if (response.code() == 200) {
            ResponseBody body = response.body();
            // string() reads the whole body and closes it, so the success path needs no explicit
            // close.
            CharSequence text = body != null ? body.string() : null;
            if (text != null && text.length() != 0) {
               subscriber.onNext(text);
               subscriber.onCompleted();
               return;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         subscriber.onError(e);
         return;
      }
      // Reached for a non-200 status or a missing or empty body. The response is closed before the
      // error is signalled.
      response.close();
      subscriber.onError(new NullPointerException());
   }
}
