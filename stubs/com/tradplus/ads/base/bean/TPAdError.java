package com.tradplus.ads.base.bean;

/**
 * Stand-in for the TradPlus ad SDK's TPAdError (not the real SDK): an error code and message.
 * The stand-in ads always load, so only a test builds one to drive the failure callbacks.
 */
public class TPAdError {
    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
