/*
 * Failures are reported, not thrown: a failing step frees what it opened and hands a FailRecorder
 * to the configured listener. This leaves audioRecord or out null, so a later start returns at
 * once. The caller's thread and the reader thread share the file and dataSize under this object's
 * lock. The volatile recording flag ends the read loop.
 */
package com.melvavia.xianjinmoka.utils.luyin;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A WAV recorder over AudioRecord: setOutputFile, prepare, start, then stop writes the header's
 * sizes; reset makes it ready for another take. While it records, a reading thread appends the
 * samples to the file and sends the configured handler the volume level (0..5) as msg.what.
 */
public class ExtAudioRecorder {

    public interface RecorderListener {
        void recordFailed(FailRecorder failRecorder);
    }

    private final AuditRecorderConfiguration configuration;
    private String outputFile;
    private AudioRecord audioRecord;
    private RandomAccessFile out;
    private int bufferSize;
    private int dataSize;
    private volatile boolean recording;
    private Thread reader;

    public ExtAudioRecorder(AuditRecorderConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setOutputFile(String path) {
        outputFile = path;
    }

    public void prepare() {
        try {
            // The buffer holds at least a tenth of a second of 16-bit samples: at 16000 Hz that is
            // 16000 / 10 * 2 = 3200 bytes, or the platform minimum when that is larger.
            bufferSize = Math.max(AudioRecord.getMinBufferSize(configuration.sampleRate, configuration.channelConfig, configuration.audioFormat),
                    configuration.sampleRate / 10 * 2);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, configuration.sampleRate, configuration.channelConfig,
                    configuration.audioFormat, bufferSize);
            // A microphone that can't be opened can leave the object uninitialized without
            // throwing, so this check sends that case to the catch below.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("microphone not available");
            }
        } catch (RuntimeException e) {
            release();
            fail(FailRecorder.FailType.NO_PERMISSION, e);
            return;
        }
        try {
            out = new RandomAccessFile(outputFile, "rw");
            // Truncates an earlier file at this path, so a shorter take keeps no old samples at
            // its end.
            out.setLength(0);
            // Reserves the 44 header bytes so samples are appended after them; stop rewrites the
            // header with the final sizes.
            writeHeader();
            dataSize = 0;
        } catch (IOException e) {
            release();
            fail(FailRecorder.FailType.UNKNOWN, e);
        }
    }

    public void start() {
        if (audioRecord == null || out == null) {
            return;
        }
        try {
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            release();
            fail(FailRecorder.FailType.NO_PERMISSION, e);
            return;
        }
        recording = true;
        reader = new Thread(this::readSamples);
        reader.start();
    }

    private void readSamples() {
        byte[] buffer = new byte[bufferSize];
        while (recording) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            if (read <= 0) {
                // A zero or negative result from read is skipped, and the loop reads again while
                // recording holds.
                continue;
            }
            try {
                // Locked against stop's header rewrite, which seeks to the start of the file; a
                // write in between would land inside the header.
                synchronized (this) {
                    out.write(buffer, 0, read);
                    dataSize += read;
                }
            } catch (IOException e) {
                recording = false;
                fail(FailRecorder.FailType.UNKNOWN, e);
                return;
            }
            if (configuration.handler != null) {
                configuration.handler.sendEmptyMessage(level(buffer, read));
            }
        }
    }

    /** the loudest sample of the buffer on a 0..5 scale */
    private static int level(byte[] buffer, int length) {
        int max = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            // Each little-endian sample is the low byte taken unsigned plus the high byte shifted
            // with its sign, so the bytes 0x00, 0x80 give -32768.
            max = Math.max(max, Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))));
        }
        // A peak of 16384 gives 16384 * 5 / 32768 = 2; only a full-scale -32768 sample, whose
        // absolute value is 32768, reaches 5.
        return max * 5 / 32768;
    }

    /** Stops recording and completes the WAV file. */
    public void stop() {
        // Clearing the flag lets the read loop end after its current read; the join waits at most
        // one second for that.
        recording = false;
        if (reader != null) {
            try {
                reader.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            reader = null;
        }
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
        if (out != null) {
            try {
                synchronized (this) {
                    // Done under the lock in case the reader is still running after the join timed
                    // out.
                    writeHeader();
                }
            } catch (IOException e) {
                fail(FailRecorder.FailType.UNKNOWN, e);
            }
        }
    }

    /** Frees the microphone and the file; prepare starts a new take. */
    public void reset() {
        stop();
        release();
    }

    private void release() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }

    private void fail(FailRecorder.FailType type, Throwable e) {
        if (configuration.listener != null) {
            configuration.listener.recordFailed(new FailRecorder(type, e));
        }
    }

    /** The 44-byte RIFF header of 16-bit mono PCM, with the sizes recorded so far. */
    private void writeHeader() throws IOException {
        int rate = configuration.sampleRate;
        out.seek(0);
        out.writeBytes("RIFF");
        // WAV sizes are little-endian while RandomAccessFile writes big-endian, hence each
        // reverse. The RIFF size counts the 36 header bytes after this field plus the data, e.g.
        // one second at 16000 Hz is 32000 + 36 = 32036.
        out.writeInt(Integer.reverseBytes(36 + dataSize));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(rate));
        // Byte rate is two bytes per mono sample, 32000 a second at 16000 Hz; the block align
        // below is those same 2 bytes.
        out.writeInt(Integer.reverseBytes(rate * 2));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(dataSize));
        // Moves back to the end so the reader's next samples follow the data instead of
        // overwriting it.
        out.seek(out.length());
    }
}
