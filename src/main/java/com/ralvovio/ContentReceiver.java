package com.ralvovio;

import android.view.View;

import androidx.core.view.ContentInfoCompat;

/** Callback for handling incoming content. */
public interface ContentReceiver {
  /**
   * Called when content is received by {@code view}.
   *
   * @param view The view where content was received.
   * @param payload The content to be received.
   */
  ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload);
}
