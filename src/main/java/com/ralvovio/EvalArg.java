package com.ralvovio;

/** Argument of an evaluation. */
public interface EvalArg {
}
