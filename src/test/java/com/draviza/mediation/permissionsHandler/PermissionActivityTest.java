/*
 * Robolectric tests that drive PermissionActivity the way a.a does. The Intent that a.a starts is
 * captured and launched, and the system's answer is fed straight into onRequestPermissionsResult.
 * Each test then checks the result seen through the static callback and whether the activity
 * finishes.
 */
package com.draviza.mediation.permissionsHandler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Boxed so that null shows the callback never ran.
     */
    private Boolean granted;

    /** Asks for PERMISSIONS as a caller does and starts the activity from the Intent sent. */
    private PermissionActivity request() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        a.a(caller, new ArrayList<>(Arrays.asList(PERMISSIONS)), result -> granted = result);
        // getNextStartedActivity returns the Intent a.a sent, carrying the permissions extra.
        return Robolectric.buildActivity(PermissionActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void grantedReportsTrueAndFinishes() {
        PermissionActivity activity = request();
        // The activity must ask the system for exactly the permissions it was sent, in order.
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(6937, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(true, granted);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneDenialReportsFalseAndFinishes() {
        PermissionActivity activity = request();
        // One denial among two makes the whole result false.
        activity.onRequestPermissionsResult(6937, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(false, granted);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPermissionsExtraFinishesAtOnceWithoutCallback() {
        // Set directly because a.a is not called here, so any report would show up in granted.
        PermissionActivity.callback = result -> granted = result;
        // No Intent extras here, so the activity must finish without asking or reporting.
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(granted);
    }
}
