package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.applovin.impl.v9;
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.SmsMessageViewPage;

public final class TouchListener implements View.OnTouchListener {

    public final int kind;

    public TouchListener(int kind) {

        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Kinds 0 and 2 delegate to their own handlers. Every kind other than 0, 1 and 2 uses
        // v9.d.
        switch (kind) {
            case 0:
                return SmsMessageViewPage.a(view, motionEvent);
            case 1:
                // Returning true consumes the event, so the view's own touch handling never runs.
                return true;
            case 2:
                return com.applovin.impl.adview.b.c(view, motionEvent);
            default:
                return v9.d(view, motionEvent);
        }
    }



}
