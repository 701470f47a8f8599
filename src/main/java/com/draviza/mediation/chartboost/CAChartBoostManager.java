/*
 * Runs the one-time Chartboost SDK setup and routes SDK callbacks to DraviZa. initialize sets
 * data-use consent, builds the delegate, starts the SDK and registers an activity lifecycle
 * listener, in that order, and does so once per process. The delegate maps each interstitial event
 * to CHARTBOOST with INTERSTITIAL and each rewarded event to CHARTBOOSTREWARDEDVIDEO with
 * REWARDED. The adapters call updateLifeCycleCallbacks again before each show so the SDK follows
 * the activity that will host the ad.
 */
package com.draviza.mediation.chartboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.RequestState;

/**
 * Process-wide holder of the Chartboost SDK setup, the delegate that forwards SDK events to
 * DraviZa, and the activity lifecycle listener. The interstitial and rewarded adapters share
 * it.
 */
public class CAChartBoostManager {

    private static CAChartBoostManager _instance;

    private boolean userConsent = true;
    private boolean isInitialized = false;

    private LifecycleHandler lifecycleHandler = null;
    private ChartboostDelegate chartboostDelegate= null;

    /**
     * Created on the first call and reused afterwards, so both adapters share one delegate, one
     * lifecycle handler and one initialized flag.
     */
    public static CAChartBoostManager Instance() {
        if (_instance == null) {
            _instance = new CAChartBoostManager();
        }
        return _instance;
    }

    public void initialize(Activity activity,String appID,String appSignature,boolean consent) {
        // A second call, such as one from the other adapter, does nothing, so the IDs and consent
        // it passes are discarded.
        if (!isInitialized)
        {

            // consent is the userConsent that the adapter's initialize received
            if (consent)
                Chartboost.setPIDataUseConsent(activity, Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL);
            else
                Chartboost.setPIDataUseConsent(activity, Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL);
            // The delegate must exist before setDelegate below runs; otherwise the field would
            // still be null when it is installed.
            initChartboostDelegate();
            Chartboost.startWithAppId(activity, appID, appSignature);
            Chartboost.setLoggingLevel(CBLogging.Level.NONE);
            // Registers the lifecycle listener with the startup activity's application so that
            // later activity changes reach the SDK.
            updateLifeCycleCallbacks(activity);
            Chartboost.setDelegate(this.chartboostDelegate);
            Chartboost.setLoggingLevel(CBLogging.Level.NONE);
            this.isInitialized = true;
        }
    }

    public void setUserConsent(boolean userConsent) {
        this.userConsent = userConsent;
    }

    public void updateLifeCycleCallbacks(Activity activity) {
        // Removing the previous handler first keeps a single handler registered, even though this
        // runs before every show; on the first call the field is null and nothing is removed.
        unregisterLifeCycleHandler(activity);
        registerLifeCycleHandler(activity);
        // Replays create, start and resume for this activity, because it may already be running
        // and its earlier lifecycle events were never sent to the SDK.
        Chartboost.onCreate(activity);
        Chartboost.onStart(activity);
        Chartboost.onResume(activity);
        Chartboost.setActivityCallbacks(true);

    }

    private void registerLifeCycleHandler(Activity activity) {
        // A new handler replaces the field, so unregister must run first; otherwise the old
        // handler stays registered and every event reaches Chartboost twice.
        lifecycleHandler = new LifecycleHandler();
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleHandler);
    }

    private void unregisterLifeCycleHandler(Activity activity) {
        if (lifecycleHandler != null)
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleHandler);
    }

    private void initChartboostDelegate() {
        // Every callback ignores the location argument, so events from any location are reported
        // as the single placement each adapter uses.
        this.chartboostDelegate= new ChartboostDelegate(){
            @Override
            public void didDisplayInterstitial(String location) {
                DraviZa.Instance().onAdShowSuccess(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
            }

            @Override
            public void didCacheInterstitial(String location) {
                // Sets the network's load state to Completed and then reports the load; this is
                // how a pending interstitial requestAd is resolved.
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOST,RequestState.Completed);
                DraviZa.Instance().onAdLoadSuccess(AdNetworkName.CHARTBOOST,AdFormat.INTERSTITIAL);
            }

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOST,RequestState.Failed);
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOST,AdFormat.INTERSTITIAL);
            }

            // Dismiss does nothing; the close callback is the one that reports onAdClosed, so a
            // closing is reported once.
            @Override
            public void didDismissInterstitial(String location) {
            }

            @Override
            public void didCloseInterstitial(String location) {
                DraviZa.Instance().onAdClosed(AdNetworkName.CHARTBOOST,AdFormat.INTERSTITIAL);
            }

            @Override
            public void didClickInterstitial(String location) {
                DraviZa.Instance().onAdClick(AdNetworkName.CHARTBOOST,AdFormat.INTERSTITIAL);
            }

            @Override
            public boolean shouldDisplayInterstitial(String location) {
                // Returning true lets the SDK display every cached interstitial with no veto from
                // this layer.
                return true;
            }

            @Override
            public boolean shouldDisplayRewardedVideo(String location) {
                return true;
            }

            @Override
            public void didDisplayRewardedVideo(String location) {
                DraviZa.Instance().onAdShowSuccess(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            @Override
            public void didCacheRewardedVideo(String location) {
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOSTREWARDEDVIDEO,RequestState.Completed);
                DraviZa.Instance().onAdLoadSuccess(AdNetworkName.CHARTBOOSTREWARDEDVIDEO,AdFormat.REWARDED);
            }

            @Override
            public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOSTREWARDEDVIDEO,RequestState.Failed);
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOSTREWARDEDVIDEO,AdFormat.REWARDED);
            }

            @Override
            public void didDismissRewardedVideo(String location) {
            }

            @Override
            public void didCloseRewardedVideo(String location) {
                DraviZa.Instance().onAdClosed(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            @Override
            public void didClickRewardedVideo(String location) {
                DraviZa.Instance().onAdClick(AdNetworkName.CHARTBOOSTREWARDEDVIDEO,AdFormat.REWARDED);
            }

            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                // The reward amount is not passed on; DraviZa only learns that the rewarded
                // network completed.
                DraviZa.Instance().onRewardedVideoAdCompleted(AdNetworkName.CHARTBOOSTREWARDEDVIDEO);
            }

            @Override
            public void willDisplayVideo(String location) {
            }
        };
    }

    /**
     * Forwards the lifecycle of every activity in the application to Chartboost; saving instance
     * state has no counterpart here and is left empty.
     */
    private class LifecycleHandler implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Chartboost.onCreate(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Chartboost.onDestroy(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Chartboost.onResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Chartboost.onPause(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            Chartboost.onStart(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Chartboost.onStop(activity);
        }
    }
}
