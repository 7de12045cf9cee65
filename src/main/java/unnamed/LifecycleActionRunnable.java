/*
 * Deferred task that runs one of two static mediation calls with a captured container view,
 * lifecycle and activity, chosen by an integer type set at construction.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

public final class LifecycleActionRunnable implements Runnable {
    public final int type;
    public final com.applovin.impl.mediation.g mediation;
    public final ViewGroup container;
    public final Lifecycle lifecycle;
    public final Activity activity;

    public LifecycleActionRunnable(com.applovin.impl.mediation.g mediation, ViewGroup viewGroup, Lifecycle lifecycle, Activity activity, int type) {
        this.type = type;
        this.mediation = mediation;
        this.container = viewGroup;
        this.lifecycle = lifecycle;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only type 0 selects the first call; every other value, including 1 and negatives, runs
        // the second.
        switch (this.type) {
            case 0:
                com.applovin.impl.mediation.g.f(this.mediation, this.container, this.lifecycle, this.activity);
                return;
            default:
                com.applovin.impl.mediation.g.x(this.mediation, this.container, this.lifecycle, this.activity);
                return;
        }
    }
}
