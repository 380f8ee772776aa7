/*
 * Appends to arrays that are longer than their logical size and returns either the same array or a
 * larger copy, so callers must keep the returned array.
 */
package com.ralvovio;

import java.lang.reflect.Array;

abstract class GrowingArrayUtils {

    public static Object[] append(Object[] array, int currentSize, Object element) {
        if (currentSize + 1 > array.length) {
            // The copy uses the input's runtime component type, so it keeps the element type
            // instead of becoming a plain Object[].
            Object[] newTs = (Object[]) Array.newInstance(array.getClass().getComponentType(), growSize(currentSize));
            System.arraycopy(array, 0, newTs, 0, currentSize);
            array = newTs;
        }
        array[currentSize] = element;
        return array;
    }

    public static int[] append(int[] array, int currentSize, int element) {
        if (currentSize + 1 > array.length) {
            int[] newTs = new int[growSize(currentSize)];
            System.arraycopy(array, 0, newTs, 0, currentSize);
            array = newTs;
        }
        array[currentSize] = element;
        return array;
    }

    public static int growSize(int currentSize) {
        // Small sizes jump straight to 8 and larger ones double: currentSize 3 gives 8, and 10
        // gives 20.
        return currentSize <= 4 ? 8 : currentSize * 2;
    }
}
