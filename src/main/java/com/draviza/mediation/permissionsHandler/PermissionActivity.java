/*
 * Helper activity that asks the user for a list of runtime permissions, reports one combined yes
 * or no through the static callback, then closes. The caller starts it with a serializable string
 * list under the "permissions" extra; without that extra it finishes at once and reports nothing.
 * The callback field must be set before the result arrives, because the result handler calls it
 * without a null check.
 */
package com.draviza.mediation.permissionsHandler;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionActivity extends Activity {

    /**
     * Shared by all instances; it receives a(true) when every permission was granted and a(false)
     * otherwise.
     */
    static a.a_2 callback;
    private ArrayList<String> permissions;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent requestIntent = getIntent();

        if (requestIntent != null && requestIntent.hasExtra("permissions")) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            permissions = (ArrayList<String>) requestIntent.getSerializableExtra("permissions");
            // 6937 tags this request so the result handler can match it; results with any other
            // request code are ignored.
            requestPermissions(permissions.toArray(new String[permissions.size()]), 6937);
        } else {
            finish();

        }
    }

    @Override
    public void onRequestPermissionsResult
            (int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 6937:
                // Starts true only for a non-empty result, so an empty array, as returned when the
                // request is interrupted, reports false.
                boolean permissionsGranted = grantResults.length > 0;
                for (int i = 0; i < grantResults.length; i++) {
                    // Any value other than PERMISSION_GRANTED fails the whole request, so one
                    // denial reports false.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionsGranted = false;

                    }
                }
                // Both branches finish the activity after the callback, so each request produces
                // exactly one report.
                if (permissionsGranted) {
                    callback.a(true);
                    finish();
                } else {
                    callback.a(false);
                    finish();
                }

                break;
        }
    }
}
