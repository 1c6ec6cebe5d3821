/*
 * Static wrappers that deliver strings to the Unity side through UnityPlayer.UnitySendMessage,
 * each naming a receiving game object and method. Most target the object "Platform", UserLoginData
 * targets "SDK", and the generic wrapper takes any target. The typed overloads serialize their
 * argument to JSON with fastjson, and two deprecated overloads join their fields with '#'.
 */
package com.nf.service;

import com.alibaba.fastjson.JSON;
import com.nf.ad.AdInfo;
import com.nf.model.DataRecord;
import com.nf.model.ListModel;
import com.nf.pay.NFPayData;
import com.nf.pay.NFPayList;
import com.nf.util.LogUtil;
import com.unity3d.player.UnityPlayer;

public class UnitySendMessage {
    /**
     * Passes the target object, method and payload straight through, for receivers that no named
     * wrapper below covers.
     */
    public static void UnitySendMessage(String type, String func, String data) {
        UnityPlayer.UnitySendMessage(type, func, data);
    }


    /**
     * 调用支付 返回支付数据；
     */
    @Deprecated
    public static void PaymentReturnData(String msg) {
        UnityPlayer.UnitySendMessage("Platform", "PaymentReturnData", msg);
    }

    /**
     * 调用支付 返回支付数据；
     */
    public static void PaymentReturnData(NFPayData data) {
        // The JSON text is also written to the debug log before it is sent.
        String str = JSON.toJSONString(data);
        LogUtil.logDebug("PaymentReturnData=" + str);
        UnityPlayer.UnitySendMessage("Platform", "PaymentReturnData", str);
    }

    /**
     * 调用支付 返回支付数据列表
     */
    public static void PaymentDataList(NFPayList data) {
        String str = JSON.toJSONString(data);
        LogUtil.logDebug("PaymentDataList=" + str);
        UnityPlayer.UnitySendMessage("Platform", "PaymentDataList", str);
    }

    /**
     * 广告状态listen
     */
    @Deprecated
    public static void AdStatusListen(int type, int loadseconds, String prerate, String power, String taskId, String showId) {
        // Fields are joined in a fixed order: type 1, loadseconds 3 and the strings a, b, c, d
        // give "1#3#a#b#c#d"; a null string field appears as "null".
        UnityPlayer.UnitySendMessage("Platform", "AdStatusListen", type + "#" + loadseconds + "#" + prerate + "#" + power + "#" + taskId + "#" + showId);
    }

    /**
     * @param adInfo 广告信息
     */
    public static void AdStatusListen(AdInfo adInfo) {
        UnityPlayer.UnitySendMessage("Platform", "AdStatusListen", JSON.toJSONString(adInfo));
    }


    public static void InitSdkCompleted() {
        // Carries no payload; the method name alone is the signal.
        UnityPlayer.UnitySendMessage("Platform", "InitSdkCompleted", "");
    }


    /**
     * 登录回调
     */
    public static void LoginData(String str) {
        UnityPlayer.UnitySendMessage("Platform", "LoginData", str);
    }

    public static void UserLoginData(String str) {
        // Concatenating with "" turns a null str into the text "null" rather than passing null.
        UnityPlayer.UnitySendMessage("SDK", "UserLoginData", "" + str);
    }

    public static void OnVideoAdReward(AdInfo adInfo) {
        String str = JSON.toJSONString(adInfo);
        LogUtil.logDebug("OnVideoAdReward" + str);
        UnityPlayer.UnitySendMessage("Platform", "OnVideoAdReward", str);
    }

    @Deprecated
    public static void OnVideoAdReward(int adType, int rewardAmount, String rewardName, String customData, String reward, String param) {
        // Uses the same six-field '#' format as the deprecated AdStatusListen, in the order of the
        // parameters.
        UnityPlayer.UnitySendMessage("Platform", "OnVideoAdReward", adType + "#" + rewardAmount + "#" + rewardName + "#" + customData + "#" + reward + "#" + param);
    }

    public static void EnterForeground(String str) {
        UnityPlayer.UnitySendMessage("Platform", "EnterForeground", str);
    }

    public static void FireBaseRemoteConfigData(ListModel<DataRecord> remoteConfigDatas) {
        // A null list is sent as an empty string; otherwise the list's own toString is the
        // payload.
        UnityPlayer.UnitySendMessage("Platform", "FireBaseRemoteConfigData", remoteConfigDatas != null ? remoteConfigDatas.toString() : "");
    }


}
