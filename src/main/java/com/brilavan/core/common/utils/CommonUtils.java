/*
 * Holds string helpers for number values.
 */
package com.brilavan.core.common.utils;

public class CommonUtils {

    /**
     * Drops the fractional part of a number string: "1234.0" gives "1234", "12.56" gives "12". A
     * string without a point is returned as is.
     */
    public static String deteleFloatPoint(String value) {
        // Only the first point counts, so "1.2.3" gives "1"; a null value throws
        // NullPointerException.
        int point = value.indexOf('.');
        return point < 0 ? value : value.substring(0, point);
    }
}
