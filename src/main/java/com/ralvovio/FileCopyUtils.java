package com.ralvovio;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

public abstract class FileCopyUtils {

  /**
   * Copies the whole source channel into the target file, forces the data to storage and closes both channels.
   */
  public static void copyChannel(ReadableByteChannel source,
      FileChannel target) throws IOException {
    try {
      // Up to API 23 the copy goes through streams instead of transferFrom.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
        final InputStream input = Channels.newInputStream(source);
        final OutputStream output = Channels.newOutputStream(target);
        final byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) > 0) {
          output.write(buffer, 0, bytesRead);
        }
      } else {
        target.transferFrom(source, 0, Long.MAX_VALUE);
      }
      target.force(false);
    } finally {
      source.close();
      target.close();
    }
  }

}
