// Stand-in for the caller-ID SDK class com.calldorado.permissions.CalldoradoPermissionHandler: the
// stand-in asks for no permissions, so a(Context) does nothing.
package com.calldorado.permissions;

import android.content.Context;

public class CalldoradoPermissionHandler {
    private CalldoradoPermissionHandler() {
    }

    public static void a(Context context) {
    }
}
