package com.galmeza;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Each render call draws one waveform byte array onto the given canvas; RendererFactory supplies a
 * simple implementation.
 */
public interface WaveformRenderer {
    /**
     * Render the waveform on a canvas.
     *
     * @param context		Context
     * @param canvas		Canvas handling the drawing call.
     * @param waveform		Waveform data to draw.
     */
    void render(Context context, Canvas canvas, byte[] waveform);
}
