/*
 * Callback base with two empty onResult overloads; subclasses override whichever they need.
 */
package com.obvario.ecstore.login.onekey.utils;

public abstract class OneLoginResult {
    public void onResult() {
    }

    public void onResult(int result) {
    }
}
