/*
 * Adapts an Android RGB color space to Compose's DoubleFunction: kind 0 applies its OETF (linear
 * to encoded) and any other kind applies its EOTF (encoded to linear).
 */
package unnamed;

import android.graphics.ColorSpace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class ColorSpaceTransferFunction implements DoubleFunction {

    public final ColorSpace space;

    public final int kind;
    public ColorSpaceTransferFunction(ColorSpace space, int kind) {
        this.kind = kind;
        this.space = space;
    }

    @Override
    public final double f(double value) {
        // The cast to ColorSpace.Rgb happens on each call, so a non-RGB space fails at first use,
        // not at construction.
        switch (this.kind) {
            case 0:
                return ((ColorSpace.Rgb) this.space).getOetf().applyAsDouble(value);
            default:
                return ((ColorSpace.Rgb) this.space).getEotf().applyAsDouble(value);
        }
    }
}
