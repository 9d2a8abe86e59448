package com.melvavia.xianjinmoka.utils.xiangji.util;

import com.melvavia.xianjinmoka.utils.FileUtil;

import java.io.File;

/**
 * Files that a camera or the recorder writes into: photos in the tmp folder, recordings in the
 * audio folder.
 */
public class CommonUtils {

    /** name.jpg in the tmp folder; a new photo of the same name replaces the old one. */
    public static File createImageFile(String name) {
        return new File(FileUtil.getTmpPath(), name + ".jpg");
    }

    /** name is the file's path inside the audio folder, e.g. "/luyin.wav". */
    public static File createwavFile(String name) {
        return new File(FileUtil.getAudioPath() + name);
    }
}
