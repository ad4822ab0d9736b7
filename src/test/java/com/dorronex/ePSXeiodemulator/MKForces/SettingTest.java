/*
 * Starts the Setting activity under Robolectric and checks what its start writes to preferences
 * and storage. It also checks how the six round-menu entries and the centre child act, and the
 * three ad modes chosen by the "admobok" preference. Before each test, SDK state is reset and the
 * package gets an empty signature list. start() builds Setting and then drains the main looper, so
 * work posted during start finishes before any assertion. Menu entries are tapped by child index,
 * and dialog choices go through the latest AlertDialog.
 */
package com.dorronex.ePSXeiodemulator.MKForces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zhy.view.CircleMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** Setting's start, its round menu and its ads. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void passTheSignatureCheck() throws Exception {
        // Clears static SDK state, so ad state from an earlier test does not carry over.
        me.garrevo.android.sdk.TestServer.resetSdkState();
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives the package no signature list; an empty one lets the check's loop pass.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[0];
        // The default preferences file, which the assertions read and tests seed before start.
        prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * setup() runs the activity through resume. The idle that follows runs the work posted to the
     * main looper meanwhile.
     */
    private Setting start() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        idle();
        return setting;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CircleMenuLayout menu(Setting setting) {
        return setting.findViewById(R.id.id_menulayout);
    }

    /**
     * pos is a child index. Children 0 to 5 are News, Settings, Website, Delete game, HD and Play,
     * and the last child is the centre.
     */
    private static void tap(Setting setting, int pos) {
        menu(setting).getChildAt(pos).performClick();
        idle();
    }

    /**
     * which is a DialogInterface button constant such as BUTTON_POSITIVE.
     */
    private static void press(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /**
     * item is the zero-based row of the latest list dialog.
     */
    private static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    /**
     * Writes a one-byte image at the path Setting checks. Its existence is what the delete and
     * Play tests rely on.
     */
    private static File game() throws Exception {
        File game = new File(Environment.getExternalStorageDirectory(), "dorronex/isos/MKForces/MKForces.bin");
        game.getParentFile().mkdirs();
        Files.write(game.toPath(), new byte[]{1});
        return game;
    }

    /**
     * Consumes the next started intent and returns its target class name. It throws if nothing was
     * started.
     */
    private static String next(Setting setting) {
        return shadowOf(setting).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startWritesProfileDefaultsFilesAndTheMenu() throws Exception {
        // A leftover savetmp file that start must delete.
        File savetmp = new File(Environment.getExternalStorageDirectory(), "dorronex/sstates/savetmp");
        savetmp.getParentFile().mkdirs();
        savetmp.createNewFile();
        new File(Environment.getExternalStorageDirectory(), "dorronex/info").mkdirs(); // made by AAA
        Setting setting = start();
        assertEquals("home_mbank_1_normal", prefs.getString("myStringName", null));
        assertEquals("/storage/emulated/0/dorronex/plugins/lib.so", prefs.getString("gpuPref", null));
        assertEquals("10", prefs.getString("cpuoverclockPref", null));
        assertEquals("24", prefs.getString("inputExtrasPref1", null));
        assertEquals("19", prefs.getString("inputExtrasPref3", null));
        assertFalse(savetmp.exists());
        File root = new File(Environment.getExternalStorageDirectory(), "dorronex");
        // gamelistv2 must hold exactly this one semicolon-separated record for the image.
        assertEquals("MK Forces;.;SLUS-00824;Sample Studio;MKForces.bin;.;/storage/emulated/0/dorronex/isos/MKForces/MKForces.bin;yes;0;3;0;",
                new String(Files.readAllBytes(new File(root, "info/gamelistv2").toPath()), "UTF-8"));
        // config/folders holds only the image folder's path, with no trailing newline.
        assertEquals(new File(root, "isos/MKForces").getPath(), new String(Files.readAllBytes(new File(root, "config/folders").toPath()), "UTF-8"));
        String[] labels = {"News", "Settings", "Website", "Delete game", "HD", "Play"};
        // There is one more child than there are labels, and that extra last child is the centre.
        assertEquals(labels.length + 1, menu(setting).getChildCount());
        for (int i = 0; i < labels.length; i++) {
            TextView label = (TextView) ((LinearLayout) menu(setting).getChildAt(i)).getChildAt(1);
            assertEquals(labels[i], label.getText().toString());
            // A height above zero shows the label was laid out under its icon, not just added.
            assertTrue("label shown under its icon", label.getHeight() > 0);
        }

        // Changing one first-run value and one per-start value shows which kind the second start
        // rewrites.
        prefs.edit().putString("cpuoverclockPref", "5").putInt("Pad1Status16", 1).commit();
        start();
        assertEquals("first-run defaults are written once", "5", prefs.getString("cpuoverclockPref", null));
        assertEquals("rewritten on every start", 0, prefs.getInt("Pad1Status16", -1));
    }

    @Test
    public void menuZeroOpensWebOnTheStoredPushLink() {
        prefs.edit().putString("linkpush", "http://news.example/page").commit();
        Setting setting = start();
        tap(setting, 0);
        Intent web = shadowOf(setting).getNextStartedActivity();
        assertEquals(Web.class.getName(), web.getComponent().getClassName());
        Web page = Robolectric.buildActivity(Web.class, web).setup().get();
        assertEquals("http://news.example/page", shadowOf((WebView) page.findViewById(R.id.webViewweb)).getLastLoadedUrl());
    }

    @Test
    public void menuOneWritesAutosaveAndExtrasAndStartsTheEmulatorScreens() {
        Setting setting = start();
        // Row 1 of the Settings list with the neutral button turns autosave off.
        tap(setting, 1);
        choose(1);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(prefs.getBoolean("miscAutosavePref", true));
        tap(setting, 1);
        // Row 2 writes different extras for each button: neutral sets inputExtrasPref1 to 19, and
        // positive sets inputExtrasPref5 to 27.
        choose(2);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("19", prefs.getString("inputExtrasPref1", null));
        tap(setting, 1);
        choose(2);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("27", prefs.getString("inputExtrasPref5", null));
        tap(setting, 1);
        choose(0);
        Intent preferences = shadowOf(setting).getNextStartedActivity();
        assertEquals("com.dorronex.dorroNex.dorroNexPreferences", preferences.getComponent().getClassName());
        // The intent must resolve to an activity registered with the package manager, not just
        // name one.
        assertNotNull(app.getPackageManager().resolveActivity(preferences, 0));
        tap(setting, 1);
        choose(3);
        assertEquals("com.dorronex.dorroNex.dorroNexPadEditor", next(setting));
    }

    @Test
    public void menuTwoOpensTheSiteLink() {
        prefs.edit().putString("linksite", "http://site.example/home").commit();
        Setting setting = start();
        tap(setting, 2);
        Intent link = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://site.example/home", link.getDataString());
    }

    @Test
    public void menuThreeDeletesTheImageOnlyAfterYes() throws Exception {
        File game = game();
        Setting setting = start();
        tap(setting, 3);
        // Negative keeps the image, and only positive deletes it.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(game.exists());
        tap(setting, 3);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(game.exists());
    }

    @Test
    public void menuFourSwitchesTheProfileAndRestarts() {
        Setting setting = start();
        tap(setting, 4);
        // HD row 0 stores "methodb" and restarts Setting, which then uses the home_mbank_8_normal
        // profile. Confirming on the next HD tap switches back to "methoda" with videoRendererPref
        // "1".
        choose(0);
        assertEquals("methodb", prefs.getString("hdok", null));
        assertEquals(Setting.class.getName(), next(setting));
        assertTrue(setting.isFinishing());
        Setting sd = start();
        assertEquals("home_mbank_8_normal", prefs.getString("myStringName", null));
        tap(sd, 4);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("methoda", prefs.getString("hdok", null));
        assertEquals("1", prefs.getString("videoRendererPref", null));
    }

    @Test
    public void menuFiveStartsTheEmulatorOrClosesWithoutTheImage() throws Exception {
        Setting without = start();
        // Without an image, Play only closes Setting.
        tap(without, 5);
        assertTrue(without.isFinishing());

        game();
        Setting setting = start();
        // With the image, Play sets these pad and extras keys before starting the emulator
        // activity.
        tap(setting, 5);
        assertEquals(1, prefs.getInt("Pad1Status16", 0));
        assertEquals(1, prefs.getInt("Pad1Status19", 0));
        assertEquals("4", prefs.getString("inputExtrasPref3", null));
        Intent emulator = shadowOf(setting).getNextStartedActivity();
        assertEquals("com.dorronex.dorroNex.dorroNex", emulator.getComponent().getClassName());
        assertFalse(setting.zzshowads);
        // Building the emulator activity from the intent shows it can be created with what Setting
        // passed.
        Robolectric.buildActivity(com.dorronex.dorroNex.dorroNex.class, emulator).setup();
    }

    @Test
    public void centreWithoutTheImageWritesItsKeysAndCloses() {
        Setting setting = start();
        // A value changed after start shows that the centre tap itself rewrites inputExtrasPref6
        // to 19.
        prefs.edit().putString("inputExtrasPref6", "9").commit();
        CircleMenuLayout menu = menu(setting);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        assertEquals("19", prefs.getString("inputExtrasPref6", null));
        assertEquals("60", prefs.getString("inputAlphaPref", null));
        assertTrue(setting.isFinishing());
        // Without an image, the centre must finish Setting and start nothing.
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void admobShowsTheInterstitialAndTheBanner() {
        // In "admob" mode with a banner id, the interstitial opens at once, which leaves
        // continue_or_stop false. One AdView labelled with the id also goes into zzadMobView.
        prefs.edit().putString("admobok", "admob").putString("banerok", "true").putString("banerid", "banner-1").commit();
        Setting setting = start();
        assertFalse("the loaded interstitial was opened", setting.continue_or_stop);
        ViewGroup banner = setting.findViewById(R.id.zzadMobView);
        assertEquals(1, banner.getChildCount());
        assertEquals("Ad banner-1", ((AdView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void trueShowsTheSdkInterstitialOnceLoaded() throws Exception {
        // The "true" mode uses the SDK interstitial. It is loaded right after start, while
        // continue_or_stop is still true.
        prefs.edit().putString("admobok", "true").commit();
        Setting setting = start();
        assertTrue(setting.garrevoInterstitialAd.isLoaded());
        assertTrue(setting.continue_or_stop);
        // Polls for up to 6 seconds, running the looper every 100 ms, until continue_or_stop turns
        // false. After it is shown, the ad reports not loaded and view zzz is visible.
        long end = System.currentTimeMillis() + 6000;
        while (setting.continue_or_stop && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            idle();
        }
        assertFalse(setting.continue_or_stop);
        assertFalse("shown", setting.garrevoInterstitialAd.isLoaded());
        assertEquals(android.view.View.VISIBLE, setting.findViewById(R.id.zzz).getVisibility());
    }

    @Test
    public void trueStopsPollingWhenTheSdkInterstitialNeverLoads() throws Exception {
        prefs.edit().putString("admobok", "true").commit();
        Setting setting = Robolectric.buildActivity(Setting.class).create().get();
        // The activity is built with create() only and SDK ads are disabled before the looper
        // runs, so the interstitial never loads.
        me.garrevo.android.sdk.core.Garrevo.disableAdvertises();
        idle();
        assertFalse(setting.garrevoInterstitialAd.isLoaded());
        Thread poller = null;
        // Finds the polling thread by a stack frame from one of Setting's nested classes. If
        // several threads match, the last one found is kept.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            for (StackTraceElement frame : thread.getStackTrace())
                if (frame.getClassName().startsWith(Setting.class.getName() + "$")) poller = thread;
        assertNotNull(poller);
        // Waits up to 26 seconds for that thread to give up, which it must do after its tries run
        // out.
        long end = System.currentTimeMillis() + 26000;
        while (poller.isAlive() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            idle();
        }
        assertFalse("the poll ends after its tries", poller.isAlive());
        assertTrue(setting.continue_or_stop);
    }

    @Test
    public void anotherValueShowsNoAd() {
        // Any other admobok value creates no SDK interstitial and adds no banner, even with
        // banerok set to "true".
        prefs.edit().putString("admobok", "none").putString("banerok", "true").commit();
        Setting setting = start();
        assertTrue(setting.continue_or_stop);
        assertNull(setting.garrevoInterstitialAd);
        assertEquals(0, ((ViewGroup) setting.findViewById(R.id.zzadMobView)).getChildCount());
    }
}
