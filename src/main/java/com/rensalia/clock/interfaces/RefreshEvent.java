/*
 * Event object whose only field, refresh, is always true once constructed.
 */
package com.rensalia.clock.interfaces;

public class RefreshEvent {
    public final boolean refresh;

    public RefreshEvent() {
        this.refresh = true;
    }
}
