/*
 * Click listener that hands the clicked view and a stored d0 object to a static d0 method: kind 0
 * calls d0.a and any other kind calls d0.b.
 */
package unnamed;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final com.applovin.impl.d0 adController;

    public ClickActionListener(com.applovin.impl.d0 adController, int kind) {
        this.kind = kind;
        this.adController = adController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                com.applovin.impl.d0.a(this.adController, view);
                return;
            default:
                com.applovin.impl.d0.b(this.adController, view);
                return;
        }
    }
}
