/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): a successful login. The app
 * reads the profile through AccessToken.getCurrentAccessToken(), so this holds nothing.
 */
package com.facebook.login;

public class LoginResult {
}
