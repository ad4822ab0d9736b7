/*
 * Runs the app's first launch under Robolectric and prints each screen it reaches. It builds AAA
 * from the package's launch intent and presses the positive button of the dialog that appears. It
 * then grants storage, delivers that result, rebuilds AAA from the intent it starts and prints the
 * next activity.
 */
package com.dorronex.ePSXeiodemulator.MKForces;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the launcher under Robolectric, the host: the host's part is the launch itself and the
 * answer to the permission request (granted). Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AAA first = Robolectric.buildActivity(AAA.class, launch).setup().get();
        // setup() must leave an AlertDialog showing; getLatestDialog returns the last dialog
        // shown, or null, which would make the next line throw.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("First screen (" + launch.getComponent().getShortClassName() + "): \""
                + shadowOf(dialog).getMessage() + "\" [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the permission answer is given.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric shows no permission prompt and calls no result callback, so both the grant
        // and the callback are played by hand here.
        first.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Pops the intent AAA started after the grant; if it started none this is null and the
        // next line throws.
        Intent restart = shadowOf(first).getNextStartedActivity();
        System.out.println("Storage granted: opens " + restart.getComponent().getShortClassName());
        AAA second = Robolectric.buildActivity(AAA.class, restart).setup().get();
        System.out.println("Files installed; opens " + shadowOf(second).getNextStartedActivity().getComponent().getShortClassName());
    }
}
