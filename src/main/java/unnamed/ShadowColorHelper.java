/*
 * Static wrappers that set a view's ambient or spot outline shadow color, taking the color before
 * the view.
 */
package unnamed;

import android.view.View;

public abstract class ShadowColorHelper {
    public static void setOutlineAmbientShadowColor(int color, View view) {
        view.setOutlineAmbientShadowColor(color);
    }

    public static void setOutlineSpotShadowColor(int color, View view) {
        view.setOutlineSpotShadowColor(color);
    }
}
