/*
 * Lottie value callback that supplies a color filter drawing the stored color over content with
 * SRC_ATOP blending.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class TintColorFilterCallback implements SimpleLottieValueCallback {
    public final int type;
    public final int color;

    public TintColorFilterCallback(int color, int type) {
        this.type = type;
        this.color = color;
    }

    @Override // com.airbnb.lottie.value.SimpleLottieValueCallback
    public final PorterDuffColorFilter getValue() {
        // Each type, unknown ones included, builds a new filter with the same color and mode on
        // every call.
        switch (this.type) {
            case 0:
                return new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);
            case 1:
                return new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);
            default:
                return new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
