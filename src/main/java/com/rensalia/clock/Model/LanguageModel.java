/*
 * Holds one language entry as four public, mutable fields set straight from the constructor with
 * no checks, so null names or codes are kept as given.
 */
package com.rensalia.clock.Model;

/**
 * One row of the language list: the names shown, the flag and the locale code stored when picked.
 */
public class LanguageModel {
    public String countryName;
    public String languageName;
    public int flagResId;
    public String languageCode;

    public LanguageModel(String countryName, String languageName, int flagResId, String languageCode) {
        this.countryName = countryName;
        this.languageName = languageName;
        this.flagResId = flagResId;
        this.languageCode = languageCode;
    }
}
