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
  public static void copyChannel(ReadableByteChannel sharding,
      FileChannel checking) throws IOException {
    try {
      // Up to API 23 the copy goes through streams instead of transferFrom.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
        final InputStream im = Channels.newInputStream(sharding);
        final OutputStream ny = Channels.newOutputStream(checking);
        final byte[] is = new byte[4096];
        int bytesRead;
        while ((bytesRead = im.read(is)) > 0) {
          ny.write(is, 0, bytesRead);
        }
      } else {
        checking.transferFrom(sharding, 0, Long.MAX_VALUE);
      }
      checking.force(false);
    } finally {
      sharding.close();
      checking.close();
    }
  }

}
