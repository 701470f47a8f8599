/*
 * Lazily created singleton that writes every message to Android's info log under the tag DraviZa.
 */
package com.draviza.mediation;

import android.util.Log;

public class CALogManager {

    private static CALogManager _instance;

    public enum LogType {
        INFO
    }

    public static CALogManager Instance() {
        if (_instance == null) {
            _instance = new CALogManager();
        }
        return _instance;
    }

    public void Log(LogType logType, String className, String methodName, String message, String extra) {
        // logType does not change the output, and extra follows message with no separator.
        Log.i("DraviZa", className + "." + methodName + ": " + message + extra);
    }
}
