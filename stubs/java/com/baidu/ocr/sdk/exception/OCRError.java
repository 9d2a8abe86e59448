package com.baidu.ocr.sdk.exception;

/** Stand-in for Baidu OCR's error: a code and a message. */
public class OCRError extends Exception {
    public static final int SERVICE_UNAVAILABLE = 283505;
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
