package com.ralvovio;

/** Maps a ResultSource to its result. */
public final class ResultMapper {
    private ResultMapper() {
    }

    public static Object toResult(ResultSource source) {
        return source.toResult();
    }
}
