/*
 * Holds a final name string and a final value string, both set once by the constructor.
 */
package com.rensalia.clock.Model;

public class StrStrModel {
    public final String name, value;

    public StrStrModel(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
