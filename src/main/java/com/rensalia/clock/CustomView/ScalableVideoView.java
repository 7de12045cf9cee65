/*
 * A VideoView whose measuring ignores the video's own size and takes whatever size its parent
 * offers; the chosen display mode is only stored.
 */
package com.rensalia.clock.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ScalableVideoView extends VideoView {

    public DisplayMode displayMode = DisplayMode.ORIGINAL;

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, an exact or at-most spec yields its own size and an unspecified one
        // yields 0.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);

        setMeasuredDimension(width, height);

    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    public enum DisplayMode {
        ORIGINAL, FULL_SCREEN, ZOOM
    }


}
