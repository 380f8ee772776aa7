package com.ralvovio;

/** Resolves an argument to a value. */
public interface Resolver {
    ResolvedValue resolve(EvalArg arg);

    /** Resolves with no argument. */
    static Object resolve(Resolver target) {
        return target.resolve((EvalArg) null);
    }

    /** Resolves the value a holder holds. */
    static Object resolve(Holder holder) {
        return holder.get();
    }
}
