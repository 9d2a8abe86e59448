/*
 * Groups one image upload as three strings (a type, a file name and an encoded file body) plus the
 * JPG extension constant.
 */
package com.melvavia.xianjinmoka.model;

public class UpLoadImage {

    /**
     * type : faceimg
     * fuck : faceimg.jpg
     * file : data:image/png;base64,高质量图片哟
     */

    public String type;
    public String fuck;
    public String file;
    public static final String JPG="jpg";

    public UpLoadImage(String type, String fuck, String file) {
        this.type = type;
        this.fuck = fuck;
        this.file = file;
    }
}
