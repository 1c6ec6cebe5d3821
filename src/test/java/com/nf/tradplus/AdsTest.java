/*
 * Drives the TradPlus ad manager through JniService as the game does, with ad types as numbers: 4
 * and 12 rewarded, 3 interstitial, 2 and 8 banners, 5 native, 7 splash. It checks what the game
 * receives as JSON: OnVideoAdReward results, where status 2 means not ready, and AdStatusListen
 * statuses. It also checks the toasts, the views added to the activity's containers, Firebase
 * revenue events and the ads shown on return from the background. Tests call idle to let posted
 * and delayed work run before reading results, so each assertion's place relative to idle matters.
 */
package com.nf.tradplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nf.AppTestBase;
import com.nf.ad.AdInfo;
import com.nf.common.lib.R;
import com.nf.common.lib.ResourceIdsB;
import com.nf.firebase.FirebaseManager;
import com.nf.service.ActivityService;
import com.nf.service.JniService;
import com.tradplus.ads.base.bean.TPAdError;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

public class AdsTest extends AppTestBase {

    /**
     * Parses the newest message. It throws on an empty list, so each call must follow an action
     * that sends a message.
     */
    private static JSONObject last(List<String> messages) {
        return JSON.parseObject(messages.get(messages.size() - 1));
    }

    /**
     * Keeps only logEvent lines for this exact name. The trailing space stops a name from also
     * matching a longer name with the same prefix.
     */
    private static List<String> firebaseEvents(String name) {
        List<String> events = logged("Firebase");
        events.removeIf(line -> !line.startsWith("logEvent " + name + " "));
        return events;
    }

    @Test
    public void rewardedVideoRewardsTheGameAndAnswersTwoWhenNotReady() throws Exception {
        startAppAndSdk();

        // Both rewarded types are checked in turn, which shows that using up type 4 leaves type 12
        // still ready.
        for (int type : new int[]{4, 12}) {
            assertTrue(JniService.checkAd(type, "rewarded_main"));
            // A ready ad rewards at once: mStatus 1, with the type and place that were asked for.
            JniService.showAd(type, "rewarded_main", 0, 0);
            JSONObject reward = last(gameReceived("OnVideoAdReward"));
            assertEquals(type, reward.getIntValue("mType"));
            assertEquals(1, reward.getIntValue("mStatus"));
            assertEquals("rewarded_main", reward.getString("mPlaceId"));
            // The game hears of the impression and of the end of the show.
            assertEquals(15, last(gameReceived("AdStatusListen")).getIntValue("mStatus"));

            // Used up until the next load.
            JniService.showAd(type, "rewarded_main", 0, 0);
            // The ad was used by the show above, so the answer is 2, and the toast with
            // text_primary tells the player.
            assertEquals(2, last(gameReceived("OnVideoAdReward")).getIntValue("mStatus"));
            assertEquals(activity.getString(R.string.text_primary), ShadowToast.getTextOfLatestToast());
        }
        // The rewarded_main placement reaches TradPlus as its unit id and scene id.
        assertTrue(logged("TradPlus").contains("TPReward entryAdScenario tp-rv-unit tp-scene-rewarded"));
    }

    @Test
    public void impressionsReportRevenueToFirebase() throws Exception {
        startAppAndSdk();
        JniService.showAd(4, "rewarded_main", 0, 0);

        // ecpm 101 is 0.101 per impression, which also passes the 0.01 total at once.
        assertEquals(1, firebaseEvents("Ad_Impression_Revenue").size());
        // The revenue value is the per-impression amount, ecpm divided by 1000.
        assertTrue(firebaseEvents("Ad_Impression_Revenue").get(0).contains("value=0.101"));
        assertEquals(1, firebaseEvents("Total_Ads_Revenue_001").size());
    }

    @Test
    public void revenueTotalIsSentOnceItReachesOneCent() throws Exception {
        startAppAndSdk();
        AdInfo adInfo = AdInfo.Create();
        adInfo.mRevenue = 0.004;

        FirebaseManager.getInstance().logAdRevenue(adInfo);
        FirebaseManager.getInstance().logAdRevenue(adInfo);
        assertEquals(Collections.emptyList(), firebaseEvents("Total_Ads_Revenue_001"));
        // The total after each call is 0.004, 0.008 and then 0.012; the third is the first to
        // reach 0.01 and is sent in full.
        FirebaseManager.getInstance().logAdRevenue(adInfo);
        assertEquals(1, firebaseEvents("Total_Ads_Revenue_001").size());
        assertTrue(firebaseEvents("Total_Ads_Revenue_001").get(0).contains("value=0.012"));
        // The total starts again from zero.
        FirebaseManager.getInstance().logAdRevenue(adInfo);
        // After the reset, the fourth call only brings the total to 0.004, so no second event is
        // sent.
        assertEquals(1, firebaseEvents("Total_Ads_Revenue_001").size());
    }

    @Test
    public void interstitialShowsAgainOnlyAfterTheRemoteCooldown() throws Exception {
        startAppAndSdk();

        JniService.showAd(3, "default", 0, 0);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.text_secondary)));
        JSONObject result = last(gameReceived("OnVideoAdReward"));
        assertEquals(3, result.getIntValue("mType"));
        // A shown interstitial reports mStatus 15 through OnVideoAdReward rather than a reward
        // status.
        assertEquals(15, result.getIntValue("mStatus"));

        idle(3000);
        // Three seconds later the cooldown is still running, so the show answers 2.
        JniService.showAd(3, "default", 0, 0);
        assertEquals(2, last(gameReceived("OnVideoAdReward")).getIntValue("mStatus"));

        // int_cd_double is 30 seconds.
        TradPlusAdManager.getInstance().getAd(3).lastLoadTime -= 31000;
        JniService.showAd(3, "default", 0, 0);
        assertEquals(15, last(gameReceived("OnVideoAdReward")).getIntValue("mStatus"));
    }

    @Test
    public void bannersShowInTheirContainersUntilClosed() throws Exception {
        startAppAndSdk();
        // A refresh loads the native banner again after a load with no show pending, and after a
        // failed load.
        NativeBannerAd refreshed = (NativeBannerAd) TradPlusAdManager.getInstance().getAd(8);
        refreshed.loadAd();
        // Calls the ad's own listener directly to act as a failed load, with no SDK involved.
        refreshed.adListener.onAdLoadFailed(new TPAdError(3, "no fill"));
        refreshed.loadAd();
        // The expected count of three depends on every load the steps above start, so a new reload
        // path changes it.
        assertEquals(3, Collections.frequency(logged("TradPlus"), "TPNativeBanner loadAd tp-native-banner-unit"));
        // An activity without the container gets no banner and no crash.
        new NativeBannerAd(Robolectric.buildActivity(Activity.class).setup().get(), "tp-native-banner-unit", 8).initAd();
        // Runs the pending work, so a failure from the activity without the container would
        // surface inside this test.
        idle(0);

        ViewGroup portrait = activity.findViewById(ViewIds.bannerPortrait);
        ViewGroup nativeBanners = activity.findViewById(ViewIds.bannerContainer);

        JniService.showAd(2, "banner_main", 0, 0);
        // Read before idling: the native banner load that a banner show starts lands after it.
        assertEquals(8, last(gameReceived("AdStatusListen")).getIntValue("mStatus"));
        idle(0);
        assertEquals(1, portrait.getChildCount());
        // Closing removes the banner view from its container and reports mStatus 15 to the game.
        JniService.closeAd(2);
        idle(0);
        assertEquals(0, portrait.getChildCount());
        assertEquals(15, last(gameReceived("AdStatusListen")).getIntValue("mStatus"));

        // The native banner container is made visible while it holds the ad and set back to GONE
        // when the ad is closed.
        JniService.showAd(8, "banner_main", 0, 0);
        idle(0);
        assertEquals(View.VISIBLE, nativeBanners.getVisibility());
        assertEquals(1, nativeBanners.getChildCount());
        JSONObject status = last(gameReceived("AdStatusListen"));
        assertEquals(8, status.getIntValue("mType"));
        assertEquals(8, status.getIntValue("mStatus"));
        JniService.closeAd(8);
        idle(0);
        assertEquals(View.GONE, nativeBanners.getVisibility());
        assertEquals(0, nativeBanners.getChildCount());
        assertEquals(15, last(gameReceived("AdStatusListen")).getIntValue("mStatus"));
    }

    @Test
    public void nativeAdIsRenderedIntoItsContainer() throws Exception {
        startAppAndSdk();
        ViewGroup container = activity.findViewById(ViewIds.nativeContainer);

        JniService.showAd(5, "native_main", 0, 0);
        idle(0);
        assertEquals(1, container.getChildCount());
        // The native ad is rendered with layoutPrimary and made to fill the container's width.
        assertTrue(logged("TradPlus").contains("TPNative showAd tp-native-unit layout=" + LayoutIds.layoutPrimary));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);

        // Closed, the ad is gone: a show request answers not ready.
        TradPlusAdManager.getInstance().closeAd(5);
        JniService.showAd(5, "native_main", 0, 0);
        idle(0);
        // The not-ready answer carries the place id that was asked for, so the game can match it
        // to its request.
        JSONObject notReady = last(gameReceived("OnVideoAdReward"));
        assertEquals("native_main", notReady.getString("mPlaceId"));
        assertEquals(2, notReady.getIntValue("mStatus"));
    }

    @Test
    public void splashAdShowsOnRequest() throws Exception {
        startAppAndSdk();

        JniService.showAd(7, "first_open", 0, 0);
        idle(0);
        ViewGroup container = activity.findViewById(ViewIds.container);
        assertEquals(1, container.getChildCount());
        List<String> statuses = gameReceived("AdStatusListen");
        // The second-to-last status is the load (8) and the last is the show (15), both for type
        // 7. A status sent between them would break these indexes.
        JSONObject loaded = JSON.parseObject(statuses.get(statuses.size() - 2));
        assertEquals(8, loaded.getIntValue("mStatus"));
        assertEquals(7, loaded.getIntValue("mType"));
        assertEquals(15, last(statuses).getIntValue("mStatus"));
        assertEquals(7, last(statuses).getIntValue("mType"));
    }

    /** Starts as the game does, which hides the launch logo before the app leaves. */
    private View startWithLogoHidden() throws Exception {
        startAppAndSdk();
        View splash = activity.findViewById(ResourceIdsB.splashImage);
        // Hiding the launch logo first lets the return tests tell a splash shown on return from
        // the launch one.
        JniService.hideLogo();
        idle(0);
        assertEquals(View.GONE, splash.getVisibility());
        return splash;
    }

    @Test
    public void returnAfterTheLockTimeShowsSplashThenAdAndTellsTheGame() throws Exception {
        View splash = startWithLogoHidden();
        // The whole app goes to the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = activity.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Lists the app's own process as cached, so the app counts as fully in the background
        // rather than just having the activity paused.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        controller.pause().stop();
        // Away longer than lock_screen_time_double, 30 seconds.
        ActivityService.getInstance().lock_screen_time_start -= 31000;
        // On return the splash is shown at once and EnterForeground is sent once. The interstitial
        // for default follows after 1.5 seconds, and the splash hides a second after that.
        controller.restart().start().resume();

        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(1, gameReceived("EnterForeground").size());
        idle(1500);
        JSONObject ad = last(gameReceived("OnVideoAdReward"));
        assertEquals(3, ad.getIntValue("mType"));
        assertEquals("default", ad.getString("mPlaceId"));
        idle(1000);
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void shortAbsenceShowsTheSplashBrieflyWithoutAnAd() throws Exception {
        View splash = startWithLogoHidden();

        // There is no process list and no time shift, so this counts as a short absence: the
        // splash hides after a second and no interstitial is asked for.
        controller.pause().stop();
        controller.restart().start().resume();
        assertEquals(View.VISIBLE, splash.getVisibility());
        idle(1000);
        assertEquals(View.GONE, splash.getVisibility());
        // Searches every message, not just the last, for any type 3 answer.
        assertFalse(gameReceived("OnVideoAdReward").stream().anyMatch(m -> m.contains("\"mType\":3")));
    }
}
