/*
 * Declares an empty generic class holding an empty nested callback interface.
 */
package com.rensalia.clock.UtilityPermission;

public class BetterActivityResult<Input, Result> {
    public interface OnActivityResult<O> {
    }
}
