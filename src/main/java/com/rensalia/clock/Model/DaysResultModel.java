/*
 * Declares an empty class that has no fields, constructors or methods.
 */
package com.rensalia.clock.Model;

public class DaysResultModel {
}
