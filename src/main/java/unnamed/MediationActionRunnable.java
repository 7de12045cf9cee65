/*
 * Deferred task that runs one of four static mediation calls on a captured mediation object and
 * activity, chosen by an integer type fixed at construction.
 */
package unnamed;

import android.app.Activity;

public final class MediationActionRunnable implements Runnable {
    public final int type;
    public final com.applovin.impl.mediation.g mediation;
    public final Activity activity;

    public MediationActionRunnable(com.applovin.impl.mediation.g mediation, Activity activity, int type) {
        this.type = type;
        this.mediation = mediation;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Types 0 to 2 each pick a call; every other value, 3 included, reaches the default
        // branch.
        switch (this.type) {
            case 0:
                com.applovin.impl.mediation.g.w(this.mediation, this.activity);
                return;
            case 1:
                com.applovin.impl.mediation.g.s(this.mediation, this.activity);
                return;
            case 2:
                com.applovin.impl.mediation.g.v(this.mediation, this.activity);
                return;
            default:
                com.applovin.impl.mediation.g.t(this.mediation, this.activity);
                return;
        }
    }
}
