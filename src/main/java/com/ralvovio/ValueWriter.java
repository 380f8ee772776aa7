/*
 * Declares chained writers for string and boolean values, each of which may throw IOException.
 */
package com.ralvovio;

import java.io.IOException;

public interface ValueWriter {

    ValueWriter writeString(String string) throws IOException;

    ValueWriter writeBoolean(boolean value) throws IOException;
}
