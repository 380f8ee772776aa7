package com.ralvovio;

/**
 * Where a declaration comes from; NONE for synthesized ones.
 */
public interface SourceInfo {
    SourceInfo NONE = new SourceInfo() {
        @Override
        public String toString() {
            return "NO_SOURCE";
        }
    };
}
