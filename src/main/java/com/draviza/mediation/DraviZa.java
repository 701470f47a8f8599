/*
 * Central hub between the adapters and the game: the game sets its activity and Listener once,
 * adapters are keyed by AdNetworkName, and every on... call is passed unchanged to that listener.
 * One lazily created instance, reached through Instance(), is shared by all callers, so
 * ChartboostTest clears _instance by reflection before each test.
 */
package com.draviza.mediation;

import android.app.Activity;

import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.RequestState;

import java.util.HashMap;

/**
 * Holds the game's activity and listener and the adapters registered by name. Adapters report
 * their networks' events here, and each is passed on to the listener.
 */
public class DraviZa {

    private static DraviZa _instance;

    private Activity activity;
    private Listener listener;
    /**
     * One adapter per name; registering a second under the same name replaces the first.
     */
    private HashMap<AdNetworkName, AdNetwork> adNetworks = new HashMap<>();

    /**
     * Implemented by the game to receive the ad events.
     */
    public interface Listener {
        void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat);

        void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat);

        void onAdShowSuccess(AdNetworkName adNetworkName, AdFormat adFormat);

        void onAdClosed(AdNetworkName adNetworkName, AdFormat adFormat);

        void onAdClick(AdNetworkName adNetworkName, AdFormat adFormat);

        /**
         * Carries no AdFormat; ChartboostTest expects it between the show and close events of a
         * rewarded ad.
         */
        void onRewardedVideoAdCompleted(AdNetworkName adNetworkName);
    }

    public static DraviZa Instance() {
        if (_instance == null) {
            _instance = new DraviZa();
        }
        return _instance;
    }

    /**
     * Must run before any event arrives: the forwarding methods below call listener with no null
     * check and throw NullPointerException while it is unset.
     */
    public void initialize(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Null until initialize.
     */
    public Activity getActivity() {
        return activity;
    }

    public void addAdNetwork(AdNetworkName adNetworkName, AdNetwork adNetwork) {
        adNetworks.put(adNetworkName, adNetwork);
    }

    public void changeAdNetworkLoadState(AdNetworkName adNetworkName, RequestState requestState) {
        // If no adapter was registered under adNetworkName, get returns null and this line throws
        // NullPointerException.
        adNetworks.get(adNetworkName).isAdLoaded = requestState;
    }

    public void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdLoadSuccess(adNetworkName, adFormat);
    }

    public void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdLoadFailed(adNetworkName, adFormat);
    }

    public void onAdShowSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdShowSuccess(adNetworkName, adFormat);
    }

    public void onAdClosed(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdClosed(adNetworkName, adFormat);
    }

    public void onAdClick(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdClick(adNetworkName, adFormat);
    }

    public void onRewardedVideoAdCompleted(AdNetworkName adNetworkName) {
        listener.onRewardedVideoAdCompleted(adNetworkName);
    }
}
