/*
 * Converts arrays into lists.
 */
package com.sj4399.terrariapeaid.filepicker.basic.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtils {

    /**
     * null数组得到空列表；返回的列表可修改
     */
    public static <T> List<T> asList(T[] array) {
        // Copying out of the Arrays.asList view gives a list that supports add and remove, which
        // the fixed-size view does not.
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }
}
