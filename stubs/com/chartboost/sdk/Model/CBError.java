/*
 * Stand-in for the Chartboost SDK's errors (see Chartboost): the one load failure it reports.
 */
package com.chartboost.sdk.Model;

public class CBError {

    /**
     * One value only; the SDK defines many.
     */
    public enum CBImpressionError {
        MISSING_CREDENTIALS
    }
}
