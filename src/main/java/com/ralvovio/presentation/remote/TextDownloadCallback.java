package com.ralvovio.presentation.remote;

import com.ralvovio.Call;
import com.ralvovio.Callback;
import com.ralvovio.Response2;
import com.ralvovio.ResponseBody;

import java.io.IOException;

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
   public void onResponse(Call call, Response2 response) {
      try {
         if (response.code() == 200) {
            ResponseBody body = response.body();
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
      subscriber.onError(new NullPointerException());
   }
}
