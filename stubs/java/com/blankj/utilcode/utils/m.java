package com.blankj.utilcode.utils;

import java.io.File;
import java.io.IOException;

/** Stand-in for utilcode's file helpers (m as the app calls them). */
public class m {

    /** Makes the file, and its folder, unless it exists; true when it exists afterwards. */
    public static boolean i(String path) {
        File file = new File(path);
        try {
            return file.exists() || (file.getParentFile().exists() || file.getParentFile().mkdirs()) && file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
