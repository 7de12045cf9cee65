package com.rensalia.clock.CustomView.CircleSeekBarView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring drawn around a countdown timer in the timer list.
 */
public class CircularSeekBar extends View {

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
