package com.ralvovio;

/** Evaluates an argument to a value. */
public interface Evaluable {
    ResolvedValue evaluate(EvalArg arg);
}
