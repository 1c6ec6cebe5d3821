/*
 * Receives login callback data and passes it straight to UnitySendMessage.LoginData.
 */
package com.nf.service;

public class LoginShareCallback {

    public void onLoginCallBack(String data) {
        UnitySendMessage.LoginData(data);
    }

    public void onShareCallBack(int result) {
    }
}
