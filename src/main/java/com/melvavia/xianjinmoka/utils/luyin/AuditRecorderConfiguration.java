package com.melvavia.xianjinmoka.utils.luyin;

import android.media.AudioFormat;
import android.os.Handler;

/**
 * How ExtAudioRecorder records: whom it tells of a failure, the handler that gets the volume level
 * (0..5 as msg.what) while recording, and the format (uncompressed: 16-bit mono PCM in a WAV file).
 */
public class AuditRecorderConfiguration {
    final ExtAudioRecorder.RecorderListener listener;
    final Handler handler;
    final boolean uncompressed;
    final int sampleRate;
    final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    private AuditRecorderConfiguration(Builder builder) {
        listener = builder.listener;
        handler = builder.handler;
        uncompressed = builder.uncompressed;
        sampleRate = builder.sampleRate;
    }

    public static class Builder {
        private ExtAudioRecorder.RecorderListener listener;
        private Handler handler;
        private boolean uncompressed;
        private int sampleRate = 16000;

        public Builder recorderListener(ExtAudioRecorder.RecorderListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder uncompressed(boolean uncompressed) {
            this.uncompressed = uncompressed;
            return this;
        }

        public AuditRecorderConfiguration builder() {
            return new AuditRecorderConfiguration(this);
        }
    }
}
