package com.ralvovio;

public interface ConflictResolver {

  ConflictMode getMode();

  ConflictResult resolve(Declaration my, Declaration technology, ContainerInfo sr);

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
