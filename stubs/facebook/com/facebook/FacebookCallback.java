/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only what the app calls.
 */
package com.facebook;

public interface FacebookCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
