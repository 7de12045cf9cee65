package com.rensalia.clock.CallDoRado;

class OverlayPermissionManager$1 extends Thread {
    @Override
    public final void run() {
        // throw null raises a NullPointerException as soon as the thread runs.
        throw null;
    }
}
