package com.blankj.utilcode.utils;

import java.util.Collection;

/**
 * Stand-in for the utilcode collection helpers, under the name the app calls.
 */
public class j {

    /** whether the collection holds anything */
    public static boolean b(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
