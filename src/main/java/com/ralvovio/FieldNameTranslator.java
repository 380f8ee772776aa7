/*
 * Maps a reflected Field to the name string to use for it.
 */
package com.ralvovio;

import java.lang.reflect.Field;

public interface FieldNameTranslator {
    String translateName(Field field);
}
