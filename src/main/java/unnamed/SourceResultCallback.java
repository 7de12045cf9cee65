/*
 * Callback that, when the gc load completes, forwards the result to r0 with the captured source
 * and ad unit id.
 */
package unnamed;

import com.applovin.impl.gc;

public final class SourceResultCallback implements gc.a_2 {

    public final int kind;

    public final com.applovin.impl.s0.a_2 source;
    public final String adUnitId;
    public SourceResultCallback(com.applovin.impl.s0.a_2 source, String adUnitId, int kind) {
        this.kind = kind;
        this.source = source;
        this.adUnitId = adUnitId;
    }
    @Override
    public final void a(Object obj) {
        com.applovin.impl.s0.a_2 currentSource = this.source;
        String currentAdUnitId = this.adUnitId;
        // The cast is unchecked, so a result that is not an s0 throws ClassCastException.
        com.applovin.impl.s0 result = (com.applovin.impl.s0) obj;
        // Kind 0 calls r0.o, and any other value calls r0.u.
        switch (kind) {
            case 0:
                com.applovin.impl.r0.o(currentSource, currentAdUnitId, result);
                break;
            default:
                com.applovin.impl.r0.u(currentSource, currentAdUnitId, result);
                break;
        }
    }
}
