/*
 * Runnable that calls one of two static methods on Room's MultiInstanceInvalidationClient for the
 * captured client.
 */
package unnamed;

import androidx.room.MultiInstanceInvalidationClient;

public final class InvalidationRunnable implements Runnable {

    public final int kind;
    public final MultiInstanceInvalidationClient client;

    public InvalidationRunnable(MultiInstanceInvalidationClient client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void run() {
        // Kind 0 calls b, and any other value calls a.
        switch (kind) {
            case 0:
                MultiInstanceInvalidationClient.b(client);
                break;
            default:
                MultiInstanceInvalidationClient.a(client);
                break;
        }
    }

}
