/*
 * Thin wrappers that build a PackageInfoFlags with no flags, a fresh LineBreakConfig.Builder, and
 * apply a LineBreakConfig to a StaticLayout.Builder.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.text.StaticLayout;

public abstract class LineBreakUtils {

    public static PackageManager.PackageInfoFlags defaultPackageFlags() {
        // Passing 0 sets no flags, so package queries return only default info.
        PackageManager.PackageInfoFlags flags = PackageManager.PackageInfoFlags.of(0L);
        return flags;
    }

    public static LineBreakConfig.Builder newLineBreakBuilder() {
        LineBreakConfig.Builder builder = new LineBreakConfig.Builder();
        return builder;
    }

    public static void applyLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }
}
