/*
 * An empty class that carries only the @BindingBuildInfo annotation.
 */
package com.rensalia.clock;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
