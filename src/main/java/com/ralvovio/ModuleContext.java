package com.ralvovio;

/**
 * The module a constant's type is computed in.
 */
public interface ModuleContext {
}
