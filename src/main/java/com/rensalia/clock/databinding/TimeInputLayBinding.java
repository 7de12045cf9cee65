package com.rensalia.clock.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no view fields or methods.
 */
public final class TimeInputLayBinding implements ViewBinding {
}
