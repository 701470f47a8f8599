/*
 * Runs the library the way a game would and prints what happens instead of asserting it. Both
 * Chartboost adapters are registered, initialized without consent and asked to load and show
 * twice. Then a camera and microphone permission request is driven through PermissionActivity.
 * Unlike ChartboostTest, it resets no singleton or SDK state.
 */
package com.draviza.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.draviza.mediation.chartboost.CAChartBoost;
import com.draviza.mediation.chartboost.CAChartBoostRewardedVideo;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.permissionsHandler.PermissionActivity;
import com.draviza.mediation.permissionsHandler.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * What a game using this library does, under Robolectric in place of the device. Lines tagged
 * I/Chartboost are the calls that reached the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        // Sends Log output, including each Chartboost call, to standard output among the printed
        // lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.setupActivity(Activity.class);
        DraviZa.Instance().initialize(activity, new EventListener(event -> System.out.println("game got: " + event)));

        CAChartBoost interstitial = new CAChartBoost();
        CAChartBoostRewardedVideo rewardedVideo = new CAChartBoostRewardedVideo();
        for (AdNetwork adNetwork : new AdNetwork[]{interstitial, rewardedVideo}) {
            adNetwork.adIDs.put("appID", "example-app-id");
            adNetwork.adIDs.put("adUnitID", "example-app-signature");
        }
        DraviZa.Instance().addAdNetwork(AdNetworkName.CHARTBOOST, interstitial);
        DraviZa.Instance().addAdNetwork(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, rewardedVideo);
        // Consent false should log setPIDataUseConsent NO_BEHAVIORAL, as
        // refusedConsentReachesTheSdk checks.
        System.out.println("interstitial initialize (userConsent false): " + interstitial.initialize("Game", "device-1", false, activity));
        System.out.println("rewarded initialize (userConsent false): " + rewardedVideo.initialize("Game", "device-1", false, activity));

        for (AdNetwork adNetwork : new AdNetwork[]{interstitial, rewardedVideo}) {
            String name = adNetwork.getClass().getSimpleName();
            adNetwork.requestAd(PlaceholderName.Default);
            System.out.println(name + " load state: " + adNetwork.isAdLoaded);
            // Two rounds per adapter: after a successful load the first prints true twice and the
            // second false twice, since showing used the ad up.
            for (int i = 0; i < 2; i++) {
                System.out.println(name + " isAdAvailable: " + adNetwork.isAdAvailable(PlaceholderName.Default));
                System.out.println(name + " showAd: " + adNetwork.showAd(activity));
            }
        }

        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        // The lambda becomes PermissionActivity's static callback and prints the combined result.
        a.a(activity, permissions, granted -> System.out.println("permissions granted: " + granted));
        // The system's part: start the activity that was asked for, and grant both permissions.
        PermissionActivity permissionActivity = Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Both are granted, so the callback prints true, as grantedReportsTrueAndFinishes expects.
        permissionActivity.onRequestPermissionsResult(6937, permissions.toArray(new String[0]),
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Expected true: the activity finishes once it has reported.
        System.out.println("permission activity finishing: " + permissionActivity.isFinishing());
    }
}
