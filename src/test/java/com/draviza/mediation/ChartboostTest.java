/*
 * Robolectric tests that run both Chartboost adapters against the Chartboost class under stubs and
 * check two outputs: the calls it logs under the tag Chartboost and the event lines EventListener
 * collects. setUp clears the DraviZa and CAChartBoostManager singletons and Chartboost's started
 * flag, then registers fresh adapters with shared ids, so every test begins with no SDK session.
 * Because Chartboost calls its delegate before returning, each request or show can be checked on
 * the very next line.
 */
package com.draviza.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.draviza.mediation.chartboost.CAChartBoost;
import com.draviza.mediation.chartboost.CAChartBoostManager;
import com.draviza.mediation.chartboost.CAChartBoostRewardedVideo;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartboostTest {

    private static final PlaceholderName PLACEHOLDER = PlaceholderName.Default;
    /**
     * Filled in call order by EventListener, so the assertions compare whole sequences.
     */
    private final List<String> events = new ArrayList<>();
    private final CAChartBoost interstitial = new CAChartBoost();
    private final CAChartBoostRewardedVideo rewardedVideo = new CAChartBoostRewardedVideo();
    private Activity activity;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(DraviZa.class, "_instance", null);
        ReflectionHelpers.setStaticField(CAChartBoostManager.class, "_instance", null);
        // Without this Chartboost would still count as started from an earlier test;
        // startWithAppId itself clears the cached ads.
        ReflectionHelpers.setStaticField(Chartboost.class, "started", false);
        // setupActivity creates, starts and resumes the activity before any adapter is
        // initialized.
        activity = Robolectric.setupActivity(Activity.class);
        DraviZa.Instance().initialize(activity, new EventListener(events::add));
        for (AdNetwork adNetwork : new AdNetwork[]{interstitial, rewardedVideo}) {
            adNetwork.adIDs.put("appID", "app");
            adNetwork.adIDs.put("adUnitID", "signature");
        }
        DraviZa.Instance().addAdNetwork(AdNetworkName.CHARTBOOST, interstitial);
        DraviZa.Instance().addAdNetwork(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, rewardedVideo);
    }

    /** The calls that reached the SDK stand-in, as it logged them, with " from" the class of the activity. */
    private List<String> sdkCalls() {
        List<String> calls = new ArrayList<>();
        // For example "setPIDataUseConsent YES_BEHAVIORAL android.app.Activity" becomes
        // "setPIDataUseConsent YES_BEHAVIORAL from"; calls logged with no source, or with the
        // delegate's class, keep their text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Chartboost"))
            calls.add(item.msg.replace(" android.app.Activity", " from"));
        return calls;
    }

    private void initializeBoth(boolean userConsent) {
        interstitial.initialize("Game", "device", userConsent, activity);
        rewardedVideo.initialize("Game", "device", userConsent, activity);
    }

    @Test
    public void initializeStartsTheSdkOnceWithTheGivenConsent() {
        initializeBoth(true);
        // Both adapters initialize, yet the SDK must be started exactly once, with the ids both
        // put in adIDs.
        assertEquals(1, Collections.frequency(sdkCalls(), "startWithAppId app signature from"));
        assertTrue(sdkCalls().contains("setPIDataUseConsent YES_BEHAVIORAL from"));
        // setUp resumed the activity before initialize, yet the SDK must still be told onResume.
        assertTrue(sdkCalls().contains("onResume from"));
    }

    @Test
    public void refusedConsentReachesTheSdk() {
        initializeBoth(false);
        assertTrue(sdkCalls().contains("setPIDataUseConsent NO_BEHAVIORAL from"));
    }

    @Test
    public void interstitialLoads() {
        initializeBoth(true);
        interstitial.requestAd(PLACEHOLDER);
        assertEquals(RequestState.Completed, interstitial.isAdLoaded);
        assertEquals(Arrays.asList("onAdLoadSuccess CHARTBOOST INTERSTITIAL"), events);
    }

    @Test
    public void loadsFailBeforeInitializeAndWithoutAnAppId() {
        // These come before initialize and must still produce failure events, in the order of the
        // calls.
        interstitial.requestAd(PLACEHOLDER);
        rewardedVideo.requestAd(PLACEHOLDER);
        // Only the interstitial's appID is emptied, and it initializes first, yet the rewarded
        // load below must fail too.
        interstitial.adIDs.put("appID", "");
        initializeBoth(true);
        interstitial.requestAd(PLACEHOLDER);
        rewardedVideo.requestAd(PLACEHOLDER);
        assertEquals(RequestState.Failed, interstitial.isAdLoaded);
        assertEquals(RequestState.Failed, rewardedVideo.isAdLoaded);
        List<String> failures = Arrays.asList("onAdLoadFailed CHARTBOOST INTERSTITIAL", "onAdLoadFailed CHARTBOOSTREWARDEDVIDEO REWARDED");
        // The same two failures, in the same order, before and after initialize.
        assertEquals(failures, events.subList(0, 2));
        assertEquals(failures, events.subList(2, 4));
    }

    @Test
    public void interstitialShowsOnce() {
        initializeBoth(true);
        interstitial.requestAd(PLACEHOLDER);
        assertTrue(interstitial.isAdAvailable(PLACEHOLDER));
        assertTrue(interstitial.showAd(activity));
        // Chartboost reports display, dismiss and close, but the game must see exactly one show
        // and one close.
        assertEquals(Arrays.asList("onAdLoadSuccess CHARTBOOST INTERSTITIAL",
                "onAdShowSuccess CHARTBOOST INTERSTITIAL", "onAdClosed CHARTBOOST INTERSTITIAL"), events);
        // Showing used the cached ad up, so nothing is available or shown until another requestAd.
        assertFalse(interstitial.isAdAvailable(PLACEHOLDER));
        assertFalse(interstitial.showAd(activity));
    }

    @Test
    public void rewardedVideoLoadsAndShowsOnce() {
        initializeBoth(true);
        rewardedVideo.requestAd(PLACEHOLDER);
        assertEquals(RequestState.Completed, rewardedVideo.isAdLoaded);
        // Rewarded videos are cached apart from interstitials, so loading one leaves the
        // interstitial unavailable.
        assertFalse(interstitial.isAdAvailable(PLACEHOLDER));
        assertTrue(rewardedVideo.showAd(activity));
        // Reward completion must reach the game between show and close.
        assertEquals(Arrays.asList("onAdLoadSuccess CHARTBOOSTREWARDEDVIDEO REWARDED",
                "onAdShowSuccess CHARTBOOSTREWARDEDVIDEO REWARDED", "onRewardedVideoAdCompleted CHARTBOOSTREWARDEDVIDEO",
                "onAdClosed CHARTBOOSTREWARDEDVIDEO REWARDED"), events);
        assertFalse(rewardedVideo.isAdAvailable(PLACEHOLDER));
        assertFalse(rewardedVideo.showAd(activity));
    }

    @Test
    public void clicksReachTheGame() {
        initializeBoth(true);
        // Read from a private field because Chartboost never calls the click methods itself.
        ChartboostDelegate delegate = ReflectionHelpers.getField(CAChartBoostManager.Instance(), "chartboostDelegate");
        // The one shared delegate must route interstitial clicks to CHARTBOOST and rewarded clicks
        // to CHARTBOOSTREWARDEDVIDEO.
        delegate.didClickInterstitial("Default");
        delegate.didClickRewardedVideo("Default");
        assertEquals(Arrays.asList("onAdClick CHARTBOOST INTERSTITIAL", "onAdClick CHARTBOOSTREWARDEDVIDEO REWARDED"), events);
    }

    @Test
    public void everyActivityLifecycleReachesTheSdkOnce() {
        List<String> lifecycle = Arrays.asList("onCreate from", "onStart from", "onResume from", "onPause from", "onStop from", "onDestroy from");
        initializeBoth(true);
        // Two passes: the second, after both adapters have shown ads, checks that showing adds no
        // extra lifecycle forwarding.
        for (int showAds = 0; showAds < 2; showAds++) {
            ShadowLog.clear();
            // A new activity, other than the one given to initialize, runs its whole lifecycle;
            // each step must reach the SDK exactly once, with nothing else logged.
            Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
            assertEquals(lifecycle, sdkCalls());
            interstitial.showAd(activity);
            rewardedVideo.showAd(activity);
        }
    }
}
