// Stand-in for the caller-ID SDK class com.calldorado.Calldorado: the log tag the app uses and the
// registration of the app's after-call view, which CallerIdActivity then shows.
package com.calldorado;

import android.content.Context;

import com.calldorado.ui.views.custom.CalldoradoCustomView;

public class Calldorado {
    /** Log tag. */
    public static final String a = "Calldorado";

    private static Class<? extends CalldoradoCustomView> aftercallCustomViewClass;

    private Calldorado() {
    }

    /**
     * Registers the app's view for the after-call screen. Only its class is kept: CallerIdActivity
     * creates a new one through its public (Context) constructor, with itself as the context.
     */
    public static void setAftercallCustomView(Context context, CalldoradoCustomView view) {
        aftercallCustomViewClass = view == null ? null : view.getClass();
    }

    /** The registered after-call view class, or null; read by CallerIdActivity. */
    public static Class<? extends CalldoradoCustomView> getAftercallCustomViewClass() {
        return aftercallCustomViewClass;
    }
}
