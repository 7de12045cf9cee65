/*
 * Carries a single public, mutable Play Core install state field.
 */
package com.rensalia.clock.inappUpdate;

import com.google.android.play.core.install.InstallState;

public class InAppUpdateStatus {
    public InstallState installState;
}
