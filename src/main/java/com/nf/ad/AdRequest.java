/*
 * Holds the load and display state of one ad placement, together with its tags and a priority.
 * markLoaded stamps the load time. isExpired compares the elapsed time against a cooldown read
 * from remote config in seconds, and once a request is expired it stays expired until markLoaded
 * runs again. Lifecycle methods such as loadAd, showAd and destroy have empty bodies here.
 */
package com.nf.ad;

import android.app.Activity;

import com.nf.base.FirebaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

    /**
     * Milliseconds from System.currentTimeMillis, set by markLoaded; while it is still zero,
     * isExpired sees the whole epoch as elapsed and reports expired.
     */
    public long lastLoadTime;
    public boolean expired;
    public int adType;
    public AdCallback listener = null;
    public String placeId;
    public String name;
    public List<String> mTag;
    public boolean isReady = false; // 是否准备好了
    public boolean isLoading = false;
    public int priority = 0; // 优先级
    public Activity activity = null;
    public boolean isShowing = false; // 是否正在展示
    public boolean forbidLoad = true;

    public AdRequest() {

    }

    public AdRequest(Activity activity, String placeId) {
        this.activity = activity;
        this.placeId = placeId;
    }
    public AdRequest(Activity activity, String placeId,int adType) {
        this.activity = activity;
        this.placeId = placeId;
        this.adType = adType;
    }

    // 添加标签（不重复）
    public void addTag(String tag) {
        if (mTag == null) {
            mTag = new ArrayList<>();
        }
        if (!mTag.contains(tag)) {
            mTag.add(tag);
        }
    }

    public boolean isExpired(){
        if (!expired){
            long ms=System.currentTimeMillis();
            // The config value is in seconds; for example, 30 becomes 30000 ms, so a load 31 s ago
            // counts as expired.
            double time= FirebaseAdapter.getFirebaseDouble("int_cd_double")*1000.00;
            if(ms-lastLoadTime>time){
                expired=true;
            }
        }
        return expired;
    }


    public int getTagCount() {
        return mTag == null ? 0 : mTag.size();
    }

    public void closeAd() {

    }

    public void initAd(){

    }

    public boolean canShow(int i, String s) {
        return false;
    }

    public void loadAd() {

    }

    public void destroy() {

    }

    public void showAd(String sceneName) {

    }

    // 去除指定标签
    public void removeTag(String tag) {
        if (mTag != null && mTag.contains(tag)) {
            mTag.remove(tag);
        }
    }

    // 设置当前请求的优先级
    public void setPriority(int priority) {
        this.priority = priority;
    }


    public void markLoaded(){
        lastLoadTime=System.currentTimeMillis();
        expired=false;
    }
}
