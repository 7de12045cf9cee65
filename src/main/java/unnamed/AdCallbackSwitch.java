/*
 * Adapts a stored callback and an integer position into a single-argument gc.a_2 handler. When
 * a(Object) fires, the argument is cast to com.applovin.impl.s0 and forwarded, with the stored
 * callback and position, to one of five static r0 methods. The method is picked by mode, which is
 * final, so each instance always routes to the same one.
 */
package unnamed;

import com.applovin.impl.gc;

public final class AdCallbackSwitch implements gc.a_2 {
    /**
     * Selects the r0 target: 0 goes to i0, 1 to J, 2 to z and 3 to U; any other value, including
     * negatives, falls through to k0.
     */
    public final int mode;
    public final com.applovin.impl.s0.a_2 callback;
    public final int position;

    public AdCallbackSwitch(com.applovin.impl.s0.a_2 callback, int position, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void a(Object obj) {
        // In every branch the cast throws ClassCastException if obj is not an s0; a null obj
        // passes the cast and is forwarded as null.
        switch (this.mode) {
            case 0: {
                int i = this.position;
                com.applovin.impl.s0 listener = (com.applovin.impl.s0) obj;
                com.applovin.impl.r0.i0(this.callback, i, listener);
                return;
            }
            case 1: {
                int i = this.position;
                com.applovin.impl.s0 listener = (com.applovin.impl.s0) obj;
                com.applovin.impl.r0.J(this.callback, i, listener);
                return;
            }
            case 2: {
                int i = this.position;
                com.applovin.impl.s0 listener = (com.applovin.impl.s0) obj;
                com.applovin.impl.r0.z(this.callback, i, listener);
                return;
            }
            case 3: {
                int i = this.position;
                com.applovin.impl.s0 listener = (com.applovin.impl.s0) obj;
                com.applovin.impl.r0.U(this.callback, i, listener);
                return;
            }
            default: {
                int i = this.position;
                com.applovin.impl.s0 listener = (com.applovin.impl.s0) obj;
                com.applovin.impl.r0.k0(this.callback, i, listener);
                return;
            }
        }
    }
}
