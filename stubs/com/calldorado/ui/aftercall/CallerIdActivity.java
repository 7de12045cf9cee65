// Stand-in for the caller-ID SDK activity com.calldorado.ui.aftercall.CallerIdActivity: the after-call
// screen. Started with any intent (the SDK starts it after a call), it creates the after-call view
// registered through Calldorado.setAftercallCustomView, with itself as the view's context, and
// shows what the view's getRootView() returns in a plain container.
package com.calldorado.ui.aftercall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calldorado.Calldorado;
import com.calldorado.ui.views.custom.CalldoradoCustomView;

public class CallerIdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);

        Class<? extends CalldoradoCustomView> viewClass = Calldorado.getAftercallCustomViewClass();
        if (viewClass == null) {
            return;
        }
        CalldoradoCustomView customView;
        try {
            customView = viewClass.getConstructor(android.content.Context.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the after-call view " + viewClass.getName(), e);
        }
        View content = customView.getRootView();
        if (content != null) {
            container.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
