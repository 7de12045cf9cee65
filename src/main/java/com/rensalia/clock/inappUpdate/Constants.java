/*
 * Defines the two update modes, flexible or immediate, as an enum.
 */
package com.rensalia.clock.inappUpdate;

public class Constants {
    public enum UpdateMode {
        FLEXIBLE,
        IMMEDIATE
    }
}
