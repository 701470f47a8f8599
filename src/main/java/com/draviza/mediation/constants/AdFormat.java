/*
 * Format reported with each listener event, except reward completion.
 */
package com.draviza.mediation.constants;

public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
