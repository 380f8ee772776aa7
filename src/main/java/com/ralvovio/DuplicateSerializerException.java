/*
 * IllegalArgumentException for a serializer registered twice in one scope.
 */
package com.ralvovio;

final class DuplicateSerializerException extends IllegalArgumentException {

  public DuplicateSerializerException(String message) {
    super(message);
  }

  public DuplicateSerializerException(AccountInfo already,
      AccountInfo duplicate) {
    // Builds the message from the duplicate entry and the scope that already holds one.
    this("Serializer for " + duplicate + " already registered in the scope of " + already);
  }
}
