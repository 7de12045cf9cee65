// Stand-in for the OneSignal push SDK class com.onesignal.OneSignal (4.x-style static calls): keeps the
// context and app id it is given; nothing registers for or receives push messages.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private static Context appContext;
    private static String appId;

    private OneSignal() {
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }
}
