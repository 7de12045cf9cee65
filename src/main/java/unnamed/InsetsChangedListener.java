/*
 * Keeps a caller-owned AtomicBoolean in step with whether the IME is among the controllable inset
 * types.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsChangedListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    /**
     * Each callback overwrites the previous value, so the flag shows only the latest state.
     */
    public final AtomicBoolean imeVisible;
    public InsetsChangedListener(AtomicBoolean atomicBoolean) {
        this.imeVisible = atomicBoolean;
    }
    @Override
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int types) {
        // 8 = ime
        this.imeVisible.set((types & 8) != 0);
    }
}
