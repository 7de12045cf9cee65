/*
 * Holds a thread type whose run throws NullPointerException at once through throw null.
 */
package com.rensalia.clock.CallDoRado;

public class OverlayPermissionManager {
    static class ThrowingThread extends Thread {
        @Override
        public final void run() {
            throw null;
        }
    }
}
