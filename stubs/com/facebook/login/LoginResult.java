// Stand-in for the Facebook SDK's sign-in result; never produced here since nobody can sign in.
package com.facebook.login;

public class LoginResult {
}
