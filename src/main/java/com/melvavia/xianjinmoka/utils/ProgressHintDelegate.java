/*
 * Wraps a SeekBar by taking over its change-listener slot. Every progress change redraws the bar
 * and is then forwarded to the listener set here. getHint turns the bar's current progress into
 * text through the adapter.
 */
package com.melvavia.xianjinmoka.utils;

import android.widget.SeekBar;

/**
 * A slider's hint: the text its adapter makes of the current value, shown above the thumb. It
 * listens to the slider, and hands each change on to the listener set here.
 */
public class ProgressHintDelegate implements SeekBar.OnSeekBarChangeListener {

    public interface SeekBarHintAdapter {
        String getHint(SeekBar seekBar, int value);
    }

    private final SeekBar seekBar;
    private SeekBarHintAdapter hintAdapter;
    private SeekBar.OnSeekBarChangeListener listener;

    public ProgressHintDelegate(SeekBar seekBar) {
        this.seekBar = seekBar;
        // Callers must set their listener through this class; setting one on the bar directly
        // would replace the delegate and stop both the redraws and the forwarding.
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setHintAdapter(SeekBarHintAdapter hintAdapter) {
        this.hintAdapter = hintAdapter;
        // Redraws at once so the bar can show text from the new adapter without waiting for a
        // progress change.
        seekBar.invalidate();
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public String getHint() {
        int value = seekBar.getProgress();
        // Without an adapter the hint is the raw progress, e.g. "42".
        return hintAdapter == null ? String.valueOf(value) : hintAdapter.getHint(seekBar, value);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekBar.invalidate();
        if (listener != null) {
            listener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTrackingTouch(seekBar);
        }
    }
}
