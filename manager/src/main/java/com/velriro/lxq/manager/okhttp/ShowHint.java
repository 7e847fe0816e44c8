/*
 * Contract for three error displays: a network failure, a parse failure, and a given text.
 */
package com.velriro.lxq.manager.okhttp;

public interface ShowHint {

    void showErrorNet();

    void showErrorParse();

    void showError(String data);
}
