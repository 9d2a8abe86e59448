package com.baidu.ocr.sdk.model;

import java.io.File;

/** Stand-in for Baidu OCR's bank card request: the photo. */
public class BankCardParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
