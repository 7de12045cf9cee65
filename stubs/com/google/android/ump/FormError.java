// Stand-in for the Google User Messaging Platform class com.google.android.ump.FormError: the error
// type of the consent callbacks; the stand-in always reports success, so it never creates one.
package com.google.android.ump;

public class FormError {
    private FormError() {
    }
}
