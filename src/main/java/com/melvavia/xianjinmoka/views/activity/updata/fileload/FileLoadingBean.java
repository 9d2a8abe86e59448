package com.melvavia.xianjinmoka.views.activity.updata.fileload;

/**
 * A download's progress, posted on RxBus by FileResponseBody: the body's length (-1 when the
 * server names none) and the bytes read so far.
 */
public class FileLoadingBean {
    public final long total;
    public final long progress;

    public FileLoadingBean(long total, long progress) {
        this.total = total;
        this.progress = progress;
    }
}
