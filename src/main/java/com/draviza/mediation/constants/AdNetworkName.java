/*
 * Keys under which DraviZa registers adapters and reports their events.
 */
package com.draviza.mediation.constants;

public enum AdNetworkName {
    CHARTBOOST,
    CHARTBOOSTREWARDEDVIDEO
}
