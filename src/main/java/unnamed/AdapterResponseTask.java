/*
 * Defers one of five static calls on a mediation object until run, choosing it by an integer type
 * fixed at construction. The mediation object, response parameters and activity are captured as
 * final fields and passed unchanged to whichever call is chosen.
 */
package unnamed;

import android.app.Activity;

import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

public final class AdapterResponseTask implements Runnable {
    public final int type;
    public final com.applovin.impl.mediation.g mediation;
    public final MaxAdapterResponseParameters parameters;
    public final Activity activity;

    public AdapterResponseTask(com.applovin.impl.mediation.g mediation, MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, int type) {
        this.type = type;
        this.mediation = mediation;
        this.parameters = maxAdapterResponseParameters;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Types 0 to 3 each pick their own call; any other value, including negatives or 4, falls
        // to the default branch, so an out-of-range type never throws here.
        switch (this.type) {
            case 0:
                com.applovin.impl.mediation.g.q(this.mediation, this.parameters, this.activity);
                return;
            case 1:
                com.applovin.impl.mediation.g.o(this.mediation, this.parameters, this.activity);
                return;
            case 2:
                com.applovin.impl.mediation.g.a(this.mediation, this.parameters, this.activity);
                return;
            case 3:
                com.applovin.impl.mediation.g.n(this.mediation, this.parameters, this.activity);
                return;
            default:
                com.applovin.impl.mediation.g.d(this.mediation, this.parameters, this.activity);
                return;
        }
    }
}
