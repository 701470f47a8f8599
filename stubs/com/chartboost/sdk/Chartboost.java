/*
 * Stand-in for the Chartboost SDK, an ad service's client that no registry here serves. It shows
 * no ads and reaches no server: a start opens a session, a cache call holds one ad at its location
 * when the session has an app id and signature, and a show uses that ad up and tells the delegate
 * what a viewer who watches it through and closes it causes. Calls that change no ad are logged.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;

public class Chartboost {

    private static boolean started = false;
    private static String appId;
    private static String appSignature;
    private static ChartboostDelegate delegate;
    private static CBPIDataUseConsent consent;
    private static HashSet<String> interstitials = new HashSet<>();
    private static HashSet<String> rewardedVideos = new HashSet<>();

    public enum CBPIDataUseConsent {
        YES_BEHAVIORAL,
        NO_BEHAVIORAL
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        log("startWithAppId " + appId + " " + appSignature, activity);
        started = true;
        Chartboost.appId = appId;
        Chartboost.appSignature = appSignature;
        interstitials.clear();
        rewardedVideos.clear();
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        log("setDelegate", delegate);
        Chartboost.delegate = delegate;
    }

    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent consent) {
        log("setPIDataUseConsent " + consent, context);
        Chartboost.consent = consent;
    }

    /**
     * Only logged here, whereas the SDK sets its own log verbosity from this.
     */
    public static void setLoggingLevel(CBLogging.Level level) {
        log("setLoggingLevel " + level, null);
    }

    /**
     * Only logged here; in the SDK this flag decides whether it follows activity lifecycle events
     * by itself.
     */
    public static void setActivityCallbacks(boolean enabled) {
        log("setActivityCallbacks " + enabled, null);
    }

    public static void onCreate(Activity activity) {
        log("onCreate", activity);
    }

    public static void onStart(Activity activity) {
        log("onStart", activity);
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    /**
     * The delegate hears the result before this method returns, whereas the real SDK fetches ads
     * from its servers and reports the cache later.
     */
    public static void cacheInterstitial(String location) {
        if (cache(interstitials, location))
            delegate.didCacheInterstitial(location);
        else
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.MISSING_CREDENTIALS);
    }

    public static void cacheRewardedVideo(String location) {
        if (cache(rewardedVideos, location))
            delegate.didCacheRewardedVideo(location);
        else
            delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.MISSING_CREDENTIALS);
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showInterstitial(String location) {
        if (interstitials.contains(location) && delegate.shouldDisplayInterstitial(location)) {
            interstitials.remove(location);
            delegate.didDisplayInterstitial(location);
            delegate.didDismissInterstitial(location);
            delegate.didCloseInterstitial(location);
        }
    }

    public static void showRewardedVideo(String location) {
        if (rewardedVideos.contains(location) && delegate.shouldDisplayRewardedVideo(location)) {
            rewardedVideos.remove(location);
            delegate.willDisplayVideo(location);
            delegate.didDisplayRewardedVideo(location);
            // One reward for one video watched through.
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didDismissRewardedVideo(location);
            delegate.didCloseRewardedVideo(location);
        }
    }

    /**
     * Holds an ad at location when the session can be served, and says whether it did.
     */
    private static boolean cache(HashSet<String> ads, String location) {
        if (!started)
            throw new IllegalStateException("startWithAppId was not called");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSignature))
            return false;
        ads.add(location);
        return true;
    }

    private static void log(String call, Object from) {
        Log.i("Chartboost", from == null ? call : call + " " + from.getClass().getName());
    }
}
