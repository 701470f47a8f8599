/*
 * Placement passed to requestAd and isAdAvailable; Default is the only value.
 */
package com.draviza.mediation.constants;

public enum PlaceholderName {
    Default
}
