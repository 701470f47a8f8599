/*
 * The callback travels through a static field on PermissionActivity, not the Intent, which carries
 * only the list under "permissions".
 */
package com.draviza.mediation.permissionsHandler;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Starts PermissionActivity for one permission request; a_2 receives whether all were granted.
 */
public class a {

    public interface a_2 {
        void a(boolean granted);
    }

    public static void a(Activity activity, ArrayList<String> permissions, a_2 callback) {
        // A later call replaces a pending callback.
        PermissionActivity.callback = callback;
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("permissions", permissions);
        activity.startActivity(intent);
    }
}
