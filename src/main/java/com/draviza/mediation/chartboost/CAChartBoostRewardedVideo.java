/*
 * Rewarded-video counterpart of the interstitial adapter, which drives Chartboost's rewarded calls
 * through the same AdNetwork contract. Initialization is shared through CAChartBoostManager, so if
 * the interstitial adapter initialized first, this call changes nothing in the SDK. Load, show,
 * close and completion results reach DraviZa through the manager's delegate under
 * CHARTBOOSTREWARDEDVIDEO. This class only starts caching, checks availability and posts the show.
 */
package com.draviza.mediation.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

public class CAChartBoostRewardedVideo extends AdNetwork {
    /**
     * Caching, checking and showing all use this value to find the same cached video.
     */
    String CB_LOCATION = "Default";
    @Override
    public boolean initialize(String gameObjectName, String uniqueDeviceID, boolean userConsent, Activity activity) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "called ", "");
        if (!isInitialized)
        {
            CAChartBoostManager.Instance().initialize(DraviZa.Instance().getActivity(), adIDs.get("appID"), adIDs.get("adUnitID"), userConsent);
            isInitialized = true;
        }
        return true;
    }

    @Override
    public void requestAd(PlaceholderName placeholderName) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "requestAd", "called ", "");
        isAdLoaded = RequestState.Requested;
        try {
            Chartboost.cacheRewardedVideo(CB_LOCATION);
        } catch (Exception e) {
            // Catches only failures the cache call throws at once; later failures arrive through
            // didFailToLoadRewardedVideo.
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
        }
    }


    @Override
    public boolean showAd(Activity activity) {
        boolean adShown=false;
        // Refreshes lifecycle tracking for the activity that will show the video, before the
        // availability check.
        CAChartBoostManager.Instance().updateLifeCycleCallbacks(activity);
        if(Chartboost.hasRewardedVideo(CB_LOCATION)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Chartboost.showRewardedVideo(CB_LOCATION);
                }
            });
            // Set as soon as the show is posted; the reward is signalled later by
            // didCompleteRewardedVideo.
            adShown=true;
        }
        return adShown;
    }


    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName) {
        return Chartboost.hasRewardedVideo(CB_LOCATION);
    }
}
