/*
 * Declares an empty public class with no fields or methods.
 */
package com.rensalia.clock.UtilityPermission;

public class Utils {
}
