package com.melvavia.xianjinmoka.utils.luyin;

/**
 * Why a recording failed.
 */
public class FailRecorder {

    public enum FailType {
        /** the microphone could not be opened: most likely no permission */
        NO_PERMISSION,
        /** the output file could not be written */
        UNKNOWN
    }

    private final FailType type;
    private final Throwable throwable;

    public FailRecorder(FailType type, Throwable throwable) {
        this.type = type;
        this.throwable = throwable;
    }

    public FailType getType() {
        return type;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
