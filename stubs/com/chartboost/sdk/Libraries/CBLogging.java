/*
 * Stand-in for the Chartboost SDK's logging levels (see Chartboost).
 */
package com.chartboost.sdk.Libraries;

public class CBLogging {

    public enum Level {
        NONE,
        ALL
    }
}
