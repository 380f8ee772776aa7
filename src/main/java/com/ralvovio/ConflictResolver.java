/*
 * Contract for judging whether a subclass declaration may override a superclass declaration; it
 * reports both a mode and a result.
 */
package com.ralvovio;

public interface ConflictResolver {

  ConflictMode getMode();

  ConflictResult resolve(Declaration superDescriptor, Declaration subDescriptor, ContainerInfo subClassDescriptor);

  enum ConflictMode {
    CONFLICTS_ONLY,
    SUCCESS_ONLY,
    BOTH
  }

  enum ConflictResult {
    OVERRIDABLE,

    INCOMPATIBLE,

    UNKNOWN
  }
}
