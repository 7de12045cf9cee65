/*
 * Callback that, when the gc load completes, forwards the result to r0.x along with the source,
 * mode and two qh.f slots captured at construction.
 */
package unnamed;

import com.applovin.impl.gc;
import com.applovin.impl.qh;

public final class AdLoadCallback implements gc.a_2 {

    public final com.applovin.impl.s0.a_2 source;

    public final int mode;
    public final qh.f firstSlot;
    public final qh.f secondSlot;

    public AdLoadCallback(com.applovin.impl.s0.a_2 source, qh.f firstSlot, qh.f secondSlot, int mode) {
        this.source = source;
        this.mode = mode;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
    }

    @Override
    public final void a(Object obj) {
        com.applovin.impl.s0.a_2 currentSource = this.source;
        int currentMode = this.mode;
        qh.f first = this.firstSlot;
        qh.f second = this.secondSlot;
        // The result is cast to s0 without a check, so an object of any other type throws
        // ClassCastException before r0.x runs.
        com.applovin.impl.s0 result = (com.applovin.impl.s0) obj;
        com.applovin.impl.r0.x(currentSource, currentMode, first, second, result);
    }
}
