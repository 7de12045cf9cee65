// Stand-in for the caller-ID SDK class com.calldorado.ui.views.custom.CalldoradoCustomView: base of the
// app's after-call view. The subclass fills getLinearViewGroup() and returns its content from
// getRootView(); CallerIdActivity puts that content on screen. The linear group is not attached
// to this view, so the host can add it to its own container (and the subclass's getRootView()
// override is never reached through the view tree).
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CalldoradoCustomView extends FrameLayout {
    private final LinearLayout linearViewGroup;

    public CalldoradoCustomView(Context context) {
        super(context);
        linearViewGroup = new LinearLayout(context);
        linearViewGroup.setOrientation(LinearLayout.VERTICAL);
    }

    public LinearLayout getLinearViewGroup() {
        return linearViewGroup;
    }

    /** The context this view was created with: CallerIdActivity when it hosts the view. */
    public Context getCalldoradoContext() {
        return getContext();
    }

    public void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }
}
