/*
 * Maps one object to another and may throw IOException while doing so.
 */
package com.ralvovio;

import java.io.IOException;

public interface IoFunction {
    Object apply(Object arg) throws IOException;
}
