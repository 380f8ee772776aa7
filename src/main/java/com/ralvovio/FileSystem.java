/*
 * Wraps java.io.File: builds a file from a path, checks whether it exists and reads its length.
 */
package com.ralvovio;

import java.io.File;

class FileSystem {

  public boolean exists(File handle) {
    return handle.exists();
  }

  public File toFile(String handle) {
    return new File(handle);
  }

  public long sizeOf(File handle) {
    return handle.length();
  }
}
