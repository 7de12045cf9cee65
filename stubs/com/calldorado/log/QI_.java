// Stand-in for the caller-ID SDK logger com.calldorado.log.QI_: l() writes to the Android log.
package com.calldorado.log;

import android.util.Log;

public class QI_ {
    private QI_() {
    }

    public static void l(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
