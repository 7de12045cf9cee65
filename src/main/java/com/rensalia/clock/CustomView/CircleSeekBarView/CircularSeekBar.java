/*
 * Draws one anti-aliased circle outline in the app colour, centred in the view and sized to its
 * shorter side; the code here has no progress or touch handling.
 */
package com.rensalia.clock.CustomView.CircleSeekBarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alarm.app.tools.R;

/**
 * The ring drawn around a countdown timer in the timer list.
 */
public class CircularSeekBar extends View {
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // 6 is in dp and is turned into pixels by screen density; for example, density 2.0 gives a
        // 12 px stroke.
        ringPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.appColor));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fills the smaller side, its stroke kept inside the view.
        float radius = (Math.min(getWidth(), getHeight()) - ringPaint.getStrokeWidth()) / 2f;
        // For a 200 by 150 view with a 12 px stroke, the radius is (150 − 12) / 2 = 69 and the
        // centre is (100, 75). The stroke's outer edge then reaches 75, touching the top and
        // bottom.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ringPaint);
    }
}
