package com.nf.service;

public class JniService$3 {

    public void onLoginCallBack(String data) {
        UnitySendMessage.LoginData(data);
    }

    public void onShareCallBack(int result) {
    }
}
