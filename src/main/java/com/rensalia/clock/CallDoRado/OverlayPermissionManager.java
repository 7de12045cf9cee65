package com.rensalia.clock.CallDoRado;

/**
 * Declares no fields or methods.
 */
public class OverlayPermissionManager {
}
