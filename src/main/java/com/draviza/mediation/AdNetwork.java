/*
 * Shared type of the network adapters: a game fills adIDs, calls initialize, then requestAd,
 * isAdAvailable and showAd, and load results come back into isAdLoaded.
 */
package com.draviza.mediation;

import android.app.Activity;

import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

import java.util.HashMap;

/**
 * Base of every network adapter. The caller fills adIDs (for Chartboost "appID" and "adUnitID")
 * before initialize; DraviZa sets isAdLoaded when the network reports a load.
 */
public abstract class AdNetwork {
    public HashMap<String, String> adIDs = new HashMap<>();
    protected boolean isInitialized = false;
    /**
     * Null until a load result arrives; it is written from outside through
     * DraviZa.changeAdNetworkLoadState.
     */
    protected RequestState isAdLoaded;

    public abstract boolean initialize(String gameObjectName, String uniqueDeviceID, boolean userConsent, Activity activity);

    public abstract void requestAd(PlaceholderName placeholderName);

    public abstract boolean showAd(Activity activity);

    public abstract boolean isAdAvailable(PlaceholderName placeholderName);
}
