/*
 * Touch listener whose result depends only on kind: kind 1 returns true and consumes every touch,
 * and any other kind returns false so the view's own handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {

    public final int kind;

    public TouchListener(int kind) {

        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 1:
                return true;
            default:
                return false;
        }
    }



}
