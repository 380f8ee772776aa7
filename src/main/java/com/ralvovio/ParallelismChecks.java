package com.ralvovio;

/**
 * Argument checks for dispatchers with limited parallelism.
 */
final class ParallelismChecks {

    private ParallelismChecks() {
    }

    static void checkParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }
}
