/*
 * Creates a SimpleWaveformRenderer from a context, a wave colour and a background colour, and
 * returns it as a WaveformRenderer.
 */
package com.galmeza;

import android.content.Context;
import android.support.annotation.ColorInt;

public class RendererFactory {
    public WaveformRenderer createSimpleWaveformRender(Context context, @ColorInt int waveColor, @ColorInt int backgroundColor) {
        return SimpleWaveformRenderer.newInstance(context, backgroundColor, waveColor);
    }
}
