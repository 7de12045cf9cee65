/*
 * Stores the dark-mode preference and reruns the application's onCreate, so the default night mode
 * is set as it would be at a real start. It then opens the main activity on each of its five tabs,
 * and the settings screen. assertReadable draws each screen's decor view into a bitmap, and check
 * walks the visible view tree. For every non-blank TextView, check takes the most frequent pixel
 * colour inside the view's window rectangle as the background and requires a contrast ratio of at
 * least 3 against the text colour. The tall fixed qualifier gives the screens a definite size, so
 * more of each screen is laid out and drawn.
 */
package com.rensalia.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Activity.SettingActivity;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.ConstantVal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** With dark mode on, the main screen's tabs and the settings keep their text readable. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1200dp")
public class DarkModeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyTextOfTheMainScreenAndSettingsStandsOutFromWhatIsDrawnBehindIt() {
        // With frames paused, animations stay where they are, so the drawn picture does not depend
        // on timing.
        ShadowChoreographer.setPaused(true);
        // Dark mode as the settings switch stores it, applied as MyAppClock does at the next start.
        AppPreference.putBoolean(ConstantVal.IS_DARK_MODE, true);
        ((MyAppClock) app).onCreate();
        // Fails before any screen is built if onCreate did not turn the stored flag into night
        // mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The LastOpenCategory extra selects which of the five pages, 0 to 4, the main screen
        // opens on.
        for (int tab = 0; tab < 5; tab++) {
            assertReadable(Robolectric.buildActivity(MainActivityNew.class, new Intent(app, MainActivityNew.class).putExtra("LastOpenCategory", tab)).setup().get());
        }
        assertReadable(Robolectric.buildActivity(SettingActivity.class).setup().get());
    }

    /** Each shown text against the colour drawn most within its bounds: at least 3:1. */
    private static void assertReadable(Activity activity) {
        // Lets posted layout and binding work run before the picture is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the screen must already be laid out;
        // the size qualifier provides those dimensions.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        check(root, picture);
    }

    private static void check(View view, Bitmap picture) {
        // Recursion stops at a hidden view, so visible children under a hidden or gone parent are
        // never checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), picture);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            Map<Integer, Integer> drawn = new HashMap<>();
            // The rectangle is clamped to the bitmap; a view lying wholly outside it gives empty
            // ranges and no pixels.
            for (int x = Math.max(0, at[0]); x < Math.min(picture.getWidth(), at[0] + view.getWidth()); x++) {
                for (int y = Math.max(0, at[1]); y < Math.min(picture.getHeight(), at[1] + view.getHeight()); y++) {
                    drawn.merge(picture.getPixel(x, y), 1, Integer::sum);
                }
            }
            if (drawn.isEmpty()) {
                return; // a page of the pager beside the one shown
            }
            // Picks the colour with the most pixels; the glyph pixels are counted too. For
            // example, a 100×40 label whose glyphs cover 600 pixels leaves 3400 background pixels,
            // so the background wins.
            int background = drawn.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
            // This is the text colour resolved for the view's current state, not the pixels
            // actually drawn; luminance below also ignores its alpha.
            int text = ((TextView) view).getCurrentTextColor();
            double contrast = contrast(text, background);
            // On failure, the message shows the text and both colours in hex, so the offending
            // view can be found.
            assertTrue(((TextView) view).getText() + ": " + Integer.toHexString(text) + " on " + Integer.toHexString(background),
                    contrast >= 3);
        }
    }

    private static double contrast(int a, int b) {
        double x = luminance(a), y = luminance(b);
        // The contrast ratio (lighter + 0.05) / (darker + 0.05) ranges from 1 to 21 and does not
        // depend on argument order. For white on black it gives 1.05 / 0.05 = 21.
        return (Math.max(x, y) + 0.05) / (Math.min(x, y) + 0.05);
    }

    private static double luminance(int color) {
        double sum = 0;
        int[] parts = {Color.red(color), Color.green(color), Color.blue(color)};
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double c = parts[i] / 255.0;
            // Converts each sRGB channel to linear light before weighting; the weights sum to 1,
            // so white gives 1.0. For example, grey 128 gives c ≈ 0.502 and about 0.216, so
            // against white the ratio is 1.05 / 0.266 ≈ 3.95, which passes the threshold of 3.
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }
}
