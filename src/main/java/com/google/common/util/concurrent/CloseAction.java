/*
 * Closes one AutoCloseable when run as a task; an Exception from close() is passed to Platform.a
 * and then logged at WARNING through ClosingFuture's logger instead of being rethrown.
 */
package com.google.common.util.concurrent;

import java.util.logging.Level;

public final class CloseAction implements Runnable {
    public final AutoCloseable closeable;

    public CloseAction(AutoCloseable autoCloseable) {
        this.closeable = autoCloseable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AutoCloseable autoCloseable = this.closeable;
        LazyLogger lazyLogger = ClosingFuture.logger;
        try {
            autoCloseable.close();
        } catch (Exception e) {
            Platform.a(e);
            ClosingFuture.logger.get().log(Level.WARNING, "thrown by close()", (Throwable) e);
        }
    }
}
