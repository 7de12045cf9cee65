/*
 * ContextWrapper subclass with no base context, plus a flag constant of 0.
 */
package com.rensalia.clock.Utility;

import android.content.ContextWrapper;

public class ContextUtils extends ContextWrapper {
    protected ContextUtils() {
        super(null);
    }
        public static final int defaultFlags = 0;
}
