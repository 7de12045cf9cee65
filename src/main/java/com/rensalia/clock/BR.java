/*
 * An empty class: it declares no fields or methods.
 */
package com.rensalia.clock;

public class BR {
}
