/*
 * Runnable that calls a static method on a stored com.applovin.impl.sdk.d object: kind 0 calls d.c
 * and any other kind calls d.a, so each instance always makes the same call.
 */
package unnamed;

public final class DeferredTaskRunner implements Runnable {
    public final int kind;
    public final com.applovin.impl.sdk.d target;

    public DeferredTaskRunner(com.applovin.impl.sdk.d target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.applovin.impl.sdk.d.c(this.target);
                return;
            default:
                com.applovin.impl.sdk.d.a(this.target);
                return;
        }
    }
}
