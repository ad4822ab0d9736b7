/*
 * Runs the AAA and BBB activities under Robolectric to check the launcher flow. Without the
 * storage permission, AAA shows a message and requests the permission with code 1. It restarts
 * itself when the permission is granted, offers the app's details settings when it is denied, and
 * closes on an empty result. With the permission, AAA writes its data files under "dorronex" on
 * external storage. It deletes an image of the wrong length and starts BBB, while an image of the
 * expected length sends it to Setting. BBB copies the raw resource into the image path and then
 * starts Setting.
 */
package com.dorronex.ePSXeiodemulator.MKForces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.RandomAccessFile;

/** The launcher's permission, its installed files, and the copy of the game image. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The image path that AAA checks and BBB writes.
     */
    private static File game() {
        return new File(Environment.getExternalStorageDirectory(), "dorronex/isos/MKForces/MKForces.bin");
    }

    /**
     * Robolectric grants no runtime permission by default, so the install-path tests call this
     * before building an activity.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void withoutPermissionAsksAndAnswersRestartOrOfferSettings() {
        AAA aaa = Robolectric.buildActivity(AAA.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(aaa.getString(R.string.zzcopy), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so the permission request is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(aaa).getLastRequestedPermission().requestCode);

        // The result is delivered by hand with the same request code 1 asserted above.
        aaa.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(AAA.class.getName(), shadowOf(aaa).getNextStartedActivity().getComponent().getClassName());
        assertTrue(aaa.isFinishing());

        AAA denied = Robolectric.buildActivity(AAA.class).setup().get();
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(denied.getString(R.string.zzstoragMessage), shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(denied).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + denied.getPackageName(), settings.getDataString());
        assertTrue(denied.isFinishing());

        AAA interrupted = Robolectric.buildActivity(AAA.class).setup().get();
        // Empty permission and result arrays, as Android sends for an interrupted request, must
        // still close the activity.
        interrupted.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue("an interrupted request closes", interrupted.isFinishing());
    }

    @Test
    public void withPermissionInstallsFilesAndOpensBbbUnlessTheImageHasGameSize() throws Exception {
        grant();
        game().getParentFile().mkdirs();
        // A 1000-byte file gives AAA an image whose length differs from the expected one, so AAA
        // must delete it.
        try (RandomAccessFile other = new RandomAccessFile(game(), "rw")) {
            other.setLength(1000);
        }
        AAA aaa = Robolectric.buildActivity(AAA.class).setup().get();
        File root = new File(Environment.getExternalStorageDirectory(), "dorronex");
        // Each listed file must have content after setup. A missing file has length 0 and fails
        // with its own path as the message.
        for (String file : new String[]{"bios/scph1001.bin", "info/gamelistv2.md5", "info/4e4b46627bfd6ea41bde778ed0bda218",
                "plugins/lib.so", "plugins/libogl2extplugin.so", "plugins/liboglplugin2.so", "cheats/SLUS_008.24.txt"}) {
            assertTrue(file, new File(root, file).length() > 0);
        }
        assertTrue("an image of another size is removed", !game().exists());
        assertEquals(BBB.class.getName(), shadowOf(aaa).getNextStartedActivity().getComponent().getClassName());

        try (RandomAccessFile exact = new RandomAccessFile(game(), "rw")) {
            // An image of exactly this length counts as already installed, so AAA skips BBB and
            // opens Setting.
            exact.setLength(15497481);
        }
        AAA again = Robolectric.buildActivity(AAA.class).setup().get();
        assertEquals(Setting.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void bbbCopiesTheImageThenOpensSetting() throws Exception {
        grant();
        ActivityController<BBB> controller = Robolectric.buildActivity(BBB.class).setup();
        BBB bbb = controller.get();
        // Polls for up to 10 seconds for Setting to start, running the main looper every 20 ms so
        // work posted to it can happen.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(bbb).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Setting.class.getName(), shadowOf(bbb).getNextStartedActivity().getComponent().getClassName());
        // available() on the raw resource stream is taken as its full size, and the copied file's
        // length must equal it.
        assertEquals(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.emue).available(), game().length());
        assertTrue(bbb.isFinishing());
        // The progress dialog must be dismissed once the copy has finished.
        assertTrue(!bbb.mProgressDialog.isShowing());
    }
}
