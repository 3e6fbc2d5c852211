package com.solvelin.appsupport.helper;

/**
 * Array helpers.
 */
public class AR {

    /**
     * The index of the first element equal to value, or -1.
     */
    public static <T> int indexOf(T[] array, T value) {
        for (int i = 0; i < array.length; i++)
            if (array[i] == null ? value == null : array[i].equals(value))
                return i;
        return -1;
    }
}
