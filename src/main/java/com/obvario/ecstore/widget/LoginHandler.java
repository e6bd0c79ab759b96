package com.obvario.ecstore.widget;

/**
 * A one-method callback interface; implementers supply onLogin.
 */
public interface LoginHandler {
    void onLogin();
}
