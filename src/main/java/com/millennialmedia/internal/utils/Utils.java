/*
 * Treats null and zero-length strings alike as empty; a string of spaces counts as not empty.
 */
package com.millennialmedia.internal.utils;

public final class Utils {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
