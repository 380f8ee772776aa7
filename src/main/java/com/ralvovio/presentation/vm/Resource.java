/*
 * Holds the outcome of one view-model request as a Success with its data or a Failure with its
 * throwable. Observers tell the two apart by type, since a Success may carry null data.
 */
package com.ralvovio.presentation.vm;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The outcome of one view-model request: either the data it produced or the error it ended with.
 */
public abstract class Resource<T> {

    /**
     * The private constructor means only classes nested in Resource can extend it, so Success and
     * Failure are its only kinds.
     */
    private Resource() {
    }

    public static final class Success<T> extends Resource<T> {
        @Nullable
        private final T data;

        /**
         * Null is allowed here, so a request that ends well without data is still a Success.
         */
        public Success(@Nullable T data) {
            this.data = data;
        }

        @Nullable
        public T getData() {
            return data;
        }

        @Override
        public String toString() {
            return "Success(data=" + data + ")";
        }
    }

    public static final class Failure<T> extends Resource<T> {
        @NotNull
        private final Throwable throwable;

        public Failure(@NotNull Throwable throwable) {
            this.throwable = throwable;
        }

        @NotNull
        public Throwable getThrowable() {
            return throwable;
        }

        @Override
        public String toString() {
            return "Failure(throwable=" + throwable + ")";
        }
    }
}
