/*
 * Test listener that turns each DraviZa event into one string and passes it to the Consumer given
 * at construction, so tests can collect or print the event sequence.
 */
package com.draviza.mediation;

import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;

import java.util.function.Consumer;

/**
 * Hands each event that reaches the game on as one line: "event NETWORK FORMAT".
 */
public class EventListener implements DraviZa.Listener {

    /**
     * ChartboostTest passes events::add, and Example passes a printing lambda.
     */
    private final Consumer<String> events;

    public EventListener(Consumer<String> events) {
        this.events = events;
    }

    public void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        // Enum values print as their constant names, for example "onAdLoadSuccess CHARTBOOST
        // INTERSTITIAL".
        events.accept("onAdLoadSuccess " + adNetworkName + " " + adFormat);
    }

    public void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat) {
        events.accept("onAdLoadFailed " + adNetworkName + " " + adFormat);
    }

    public void onAdShowSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        events.accept("onAdShowSuccess " + adNetworkName + " " + adFormat);
    }

    public void onAdClosed(AdNetworkName adNetworkName, AdFormat adFormat) {
        events.accept("onAdClosed " + adNetworkName + " " + adFormat);
    }

    public void onAdClick(AdNetworkName adNetworkName, AdFormat adFormat) {
        events.accept("onAdClick " + adNetworkName + " " + adFormat);
    }

    public void onRewardedVideoAdCompleted(AdNetworkName adNetworkName) {
        // No format here, so the line has two words: "onRewardedVideoAdCompleted
        // CHARTBOOSTREWARDEDVIDEO".
        events.accept("onRewardedVideoAdCompleted " + adNetworkName);
    }
}
