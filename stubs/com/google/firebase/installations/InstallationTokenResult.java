/** Stand-in for Firebase Installations' InstallationTokenResult (not the real SDK): holds a token string. */
package com.google.firebase.installations;

public class InstallationTokenResult {
    private final String token;

    public InstallationTokenResult(String token) {
        this.token = token;
    }

    /** The token. */
    public String getToken() {
        return token;
    }
}
