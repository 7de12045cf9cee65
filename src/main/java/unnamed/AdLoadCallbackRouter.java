/*
 * Single-argument gc.a_2 handler that casts the incoming object to s0 and passes it, with the
 * stored callback, to one of seven static r0 methods chosen by kind.
 */
package unnamed;

import com.applovin.impl.gc;

public final class AdLoadCallbackRouter implements gc.a_2 {
    /**
     * Routing table: 0 goes to b0, 1 to K, 2 to S, 3 to B, 4 to E and 5 to Y; every other value,
     * for example 6 or -1, goes to h.
     */
    public final int kind;
    public final com.applovin.impl.s0.a_2 callback;

    public AdLoadCallbackRouter(com.applovin.impl.s0.a_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void a(Object obj) {
        switch (this.kind) {
            case 0:
                com.applovin.impl.r0.b0(this.callback, (com.applovin.impl.s0) obj);
                return;
            case 1:
                com.applovin.impl.r0.K(this.callback, (com.applovin.impl.s0) obj);
                return;
            case 2:
                com.applovin.impl.r0.S(this.callback, (com.applovin.impl.s0) obj);
                return;
            case 3:
                com.applovin.impl.r0.B(this.callback, (com.applovin.impl.s0) obj);
                return;
            case 4:
                com.applovin.impl.r0.E(this.callback, (com.applovin.impl.s0) obj);
                return;
            case 5:
                com.applovin.impl.r0.Y(this.callback, (com.applovin.impl.s0) obj);
                return;
            default:
                com.applovin.impl.r0.h(this.callback, (com.applovin.impl.s0) obj);
                return;
        }
    }
}
