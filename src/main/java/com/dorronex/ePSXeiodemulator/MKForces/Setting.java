/*
 * Sets up a launcher screen for one game image played through an emulator activity in the same
 * package. onCreate checks the signing certificate, then starts either Google Mobile Ads or
 * Garrevo advertising depending on remote config. It then writes emulator settings into the
 * "<package>_preferences" file, rewrites the gamelistv2 and folders files, and builds a six-item
 * circular menu. The two flags continue_or_stop and zzshowads are shared by the ad callbacks, the
 * polling thread and the menu listener; launching the emulator clears zzshowads so no interstitial
 * is shown afterwards. The fourth menu item stores a new "hdok" value and restarts this activity
 * so onCreate applies the matching render preset again.
 */
package com.dorronex.ePSXeiodemulator.MKForces;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zhy.view.CircleMenuLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import me.garrevo.android.sdk.core.Garrevo;
import me.garrevo.android.sdk.core.config.GarrevoConfig;
import me.garrevo.cheshmakplussdk.advertise.GarrevoInterstitialAd;
import me.garrevo.cheshmakplussdk.advertise.InterstitialCallback;


public class Setting extends Activity {

    /**
     * Created only on the Garrevo path (admobok equal to "true"); the main-thread runnable posted
     * by the polling thread reads its loaded state and shows it.
     */
    GarrevoInterstitialAd garrevoInterstitialAd;
    /**
     * Gate for showing an interstitial. Ad opened, clicked or closed callbacks set it false, and
     * so does the poller once it shows the Garrevo ad; the background polling loop exits when it
     * reads false.
     */
    public boolean continue_or_stop;

    /**
     * Assigned once unconditionally in onCreate and replaced on the AdMob path, so the field is
     * non-null after onCreate starts.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Built on the main thread in onCreate, so runnables posted to it run on the main looper,
     * where ad objects and the flags are touched.
     */
    public Handler mHandler;
    /**
     * Stays true until the user launches the emulator from the menu; once false, AdMob's
     * onAdLoaded skips showing and the Garrevo poller stops on its next tick.
     */
    public boolean zzshowads;


    int counter = 0;
    /**
     * Starts at 1 and is raised once per posted tick; the loop runs while it is below 10, so
     * normally at most nine ticks (about eighteen seconds at two seconds each) before polling
     * gives up.
     */
    private int pollCount = 1;


    /**
     * The signature check runs before anything else, so a mismatch ends the process before ads
     * load or any preference or file is written.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        // Ensures mInterstitialAd is non-null even when the AdMob branch below is not taken.
        mInterstitialAd = new InterstitialAd(this);
        // Exit unless the signing certificate matches the expected encoded digest
        try {
            // GET_SIGNATURES fills info.signatures with the signing certificates; each one is
            // checked in turn, so with several signers every one must produce the expected value.
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" is the standard Java alias for SHA-1, which yields a 20-byte digest.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                byte[] digest = md.digest();
                // A 20-byte digest Base64-encodes to 28 characters (one '=' of padding), and
                // Base64.DEFAULT appends a newline after them.
                String toBeEncoded = (Base64.encodeToString(digest, Base64.DEFAULT));
                // Reversing moves that trailing newline to the front, and trim removes it, so only
                // the 28 encoded characters are re-encoded.
                byte[] tobeEncodedBytes = (new StringBuffer(toBeEncoded)).reverse().toString().trim()
                        .getBytes();
                // The 28 bytes encode to 40 characters plus a newline; reversing again puts the
                // newline first, which is why both sides are trimmed before comparing.
                String encoded2 = Base64.encodeToString(tobeEncodedBytes,
                        Base64.DEFAULT);
                encoded2 = (new StringBuffer(encoded2)).reverse().toString();
                // Any certificate whose doubly encoded, reversed digest differs from the stored
                // constant terminates the process immediately.
                if (!("==wLrBTRGJkaBllZBBld6Fjeq1UOLJ1Z0J3S0VVP").trim().equals(encoded2.trim())) {
                    System.exit(0);
                }

            }
        } catch (Exception e) {
            // Any failure during the check, such as the package lookup or the digest algorithm
            // being unavailable, also terminates the process, so the check cannot be skipped by an
            // exception.
            System.exit(0);
        }

        View cover3Box2 =  findViewById(R.id.zzz5);
        // Alpha 208 of 255 leaves the zzz5 background about 82 percent opaque; the view must have
        // a background drawable or this call fails.
        cover3Box2.getBackground().setAlpha(208);

        // Every read and write in this class uses this same private file, including the fresh
        // handles opened inside dialog callbacks.
        final SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        // This single editor is captured by the menu listener and reused by its fifth item, so
        // writes there land in the same file as those made during onCreate.
        final SharedPreferences.Editor editor = preferences.edit();

        // GarrevoConfig is queried first, with the stored preference passed as its default.
        // "admob" selects Google Mobile Ads, "true" selects the Garrevo path, and any other value
        // shows no interstitial.
        String admobok = GarrevoConfig.getString("admobok", preferences.getString("admobok", "false"));

        // Defaults to "methoda" when nothing has been stored; it picks both the render preset
        // applied below and which dialog the fifth menu item opens.
        String hdok = preferences.getString("hdok", "methoda");

        // Defaults to true until the first-run block below stores false, so the large default set
        // is written only once per install data.
        boolean firstRun = preferences.getBoolean("FIRSTRUN", true);
        editor.apply();

        // Both flags are reset on every creation, so a restart of this activity from the
        // render-mode dialog attempts ads again.
        continue_or_stop = true;
        zzshowads = true;


        // AdMob path: ids come from remote config first, then the stored preference of the same
        // key, then an empty string.
        if (admobok.equals("admob")) {
            if (continue_or_stop) {
                try {
                    // Puts the configured application id into the metaData bundle of the
                    // ApplicationInfo returned by this lookup; a NameNotFoundException is only
                    // printed.
                    ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    String key = "com.google.android.gms.ads.APPLICATION_ID";
                    String value = GarrevoConfig.getString("appid", preferences.getString("appid", ""));
                    bundle.putString(key, value);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Initializes the ads SDK with the same application id before any ad request is
                // made.
                MobileAds.initialize(this, GarrevoConfig.getString("appid", preferences.getString("appid", "")));

                mInterstitialAd = new InterstitialAd(this);
                // The interstitial unit id comes from "fullid", with the same remote-then-stored
                // lookup order.
                mInterstitialAd.setAdUnitId(GarrevoConfig.getString("fullid", preferences.getString("fullid", "")));

                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);

                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Shows the interstitial as soon as it loads, but only while both flags
                        // are true; `&` on booleans gives the same result as `&&` here, just
                        // without short-circuiting.
                        if(continue_or_stop&zzshowads)
                            mInterstitialAd.show();
                    }


                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }

                    @Override
                    public void onAdOpened() {
                        // Clearing the flag when the ad opens stops any later onAdLoaded from
                        // showing a second ad, as no further load is requested.
                        if(continue_or_stop&zzshowads)
                            continue_or_stop = false;
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the ad leaves the flag false, so returning to this screen in the
                        // same instance does not show it again.
                        continue_or_stop = false;
                    }

                    @Override
                    public void onAdClicked() {
                        continue_or_stop = false;
                    }


                });
            }
            // The banner is independent of the interstitial and is added only on the AdMob path
            // when "banerok" equals "true".
            String keybanerok = GarrevoConfig.getString("banerok", preferences.getString("banerok", "false"));
            if (keybanerok.equals("true")) {
                // The zzadMobView view must be a RelativeLayout, since it is cast to one to hold
                // the banner.
                View myLayout = findViewById(R.id.zzadMobView);
                AdView adView = new AdView(this);
                // SMART_BANNER lets the SDK size the banner to the screen width.
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(GarrevoConfig.getString("banerid", preferences.getString("banerid", "")));
                ((RelativeLayout) myLayout).addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }


        // Any value other than "true", including "admob", switches Garrevo advertising off.
        if (!admobok.equals("true")) {
            // Any value other than "true", including "admob", switches Garrevo advertising off.
            Garrevo.disableAdvertises();
        }
        // Garrevo path: the interstitial is not shown from its onAdLoaded callback but by the
        // polling thread below once isLoaded reports true.
        if (admobok.equals("true")) {

            Garrevo.enableAdvertises();
            if (continue_or_stop) {

                garrevoInterstitialAd = new GarrevoInterstitialAd(this, new InterstitialCallback() {
                    @Override
                    public void onAdOpened() {
                        // Clearing the flag here ends the polling loop on its next condition
                        // check.
                        continue_or_stop = false;
                        Log.d("Ads", "onAdOpened InterstitialCallback");
                    }


                    public void onAdClicked() {
                        continue_or_stop = false;
                        Log.d("Ads", "onAdClicked InterstitialCallback");
                    }

                    public void onAdLeftApplication() {
                    }

                    public void onAdImpression() {
                    }


                    @Override
                    public void onAdFailedToLoad() {
                        // A failed load is only logged; polling keeps asking isLoaded until
                        // pollCount reaches 10 or a flag goes false.
                        Log.d("Ads", "onAdFailedToLoad InterstitialCallback");
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.d("Ads", "onAdLoaded InterstitialCallback");
                    }

                    @Override
                    public void onAdClosed() {
                        // Same as opening: a closed ad must not be shown again by a later tick.
                        continue_or_stop = false;
                    }


                });

                // Must be created here on the main thread so posted runnables run where the ad
                // object may be shown.
                mHandler = new Handler();
                continue_or_stop = true;
                // Polls every two seconds, nine times at most, and shows the interstitial once loaded
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The condition is read on this background thread while the posted
                        // runnables change the flag and pollCount on the main thread.
                        while (continue_or_stop & (pollCount < 10)) {

                            try {
                                // Sleeping before each post means the first isLoaded check happens
                                // about two seconds after start.
                                Thread.sleep(2000);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Counting happens on the main thread, so the loop
                                        // condition sees the new count only after this runnable
                                        // has run.
                                        pollCount += 1;
                                        // Once the emulator has been launched, this ends polling
                                        // so no interstitial appears over it.
                                        if (!zzshowads)
                                            continue_or_stop = false;
                                        if (continue_or_stop & zzshowads) {
                                            // The flag is cleared before show so the loop exits on
                                            // its next check and the ad is shown at most once.
                                            if (garrevoInterstitialAd.isLoaded()) {
                                                continue_or_stop = false;
                                                garrevoInterstitialAd.show();
                                            }
                                        }

                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    }
                }).start();
            }

            // The zzz container is made visible only on the Garrevo path.
            RelativeLayout relative = findViewById(R.id.zzz);
            // The zzz container is made visible only on the Garrevo path.
            relative.setVisibility(View.VISIBLE);
        }

        // Render presets keyed by hdok. Each writes the drawable name (myStringName) and label
        // (myStringNam) used for the fifth menu item plus three emulator values; only "methoda"
        // also sets gpuPref. The b, c and d values here must match the ones the render-mode dialog
        // writes before restarting.
        if (hdok.equals("methoda")){
            editor.putString("myStringName", "home_mbank_1_normal");
            editor.putString("myStringNam", getResources().getString(R.string.zzhd));
            editor.putString("gpuPref", "/storage/emulated/0/dorronex/plugins/lib.so");
            editor.putString("gpuMtPref", "0");
            editor.putString("cpuFrameSkipPref", "0");
            editor.putString("videoRendererPref", "1");
            editor.apply();
        }
        // Presets b, c and d differ only in gpuMtPref, cpuFrameSkipPref and videoRendererPref
        // (2/1/2, 0/0/5 and 0/0/4 respectively).
        if (hdok.equals("methodb")){
            editor.putString("myStringName", "home_mbank_8_normal");
            editor.putString("myStringNam", getResources().getString(R.string.zzsd));
            editor.putString("gpuMtPref", "2");
            editor.putString("cpuFrameSkipPref", "1");
            editor.putString("videoRendererPref", "2");
            editor.apply();
        }
        if (hdok.equals("methodc")){
            editor.putString("myStringName", "home_mbank_8_normal");
            editor.putString("myStringNam", getResources().getString(R.string.zzsd));
            editor.putString("gpuMtPref", "0");
            editor.putString("cpuFrameSkipPref", "0");
            editor.putString("videoRendererPref", "5");
            editor.apply();
        }
        if (hdok.equals("methodd")){
            editor.putString("myStringName", "home_mbank_8_normal");
            editor.putString("myStringNam", getResources().getString(R.string.zzsd));
            editor.putString("gpuMtPref", "0");
            editor.putString("cpuFrameSkipPref", "0");
            editor.putString("videoRendererPref", "4");
            editor.apply();
        }

        // Reads back what the preset just applied; apply updates the in-memory values at once, so
        // these reads see them. If hdok matched no preset and nothing was stored, the name is
        // empty.
        String imageName = preferences.getString("myStringName", "");
        // getIdentifier returns 0 when no drawable has that name, which leaves the fifth menu item
        // without a valid icon.
        int resourceId = getResources().getIdentifier(imageName, "drawable", getPackageName());
        String textName = preferences.getString("myStringNam", "");

        // Six labels whose order defines the pos values handled in itemClick: 0 web page, 1
        // settings list, 2 external site, 3 delete image, 4 render mode (label from the preset), 5
        // launch emulator.
        final String[] mItemTexts = new String[]{ getResources().getString(R.string.zzmenubutton1), getResources().getString(R.string.zzmenubutton2), getResources().getString(R.string.zzmenubutton3), getResources().getString(R.string.zzmenubutton4), textName, getResources().getString(R.string.zzmenubutton5) };

        // Parallel to mItemTexts; both arrays must keep the same length and order.
        final int[] mItemImgs = new int[]{ R.drawable.home_mbank_3_normal, R.drawable.home_mbank_2_normal,
                R.drawable.home_mbank_4_normal, R.drawable.home_mbank_5_normal, resourceId, R.drawable.home_mbank_6_normal };


        // First-run defaults for the emulator, written in one batch and applied together with
        // FIRSTRUN set to false at the end.
        if (firstRun) {
            editor.putBoolean("miscAutosavePref", true);
            editor.putBoolean("miscbootmodePref", false);
            editor.putBoolean("cpuShowFPSPref", false);
            editor.putBoolean("uiresumedialogPref", true);
            editor.putBoolean("screenVrdistorsionPref", true);
            // Stored as an int, unlike most values here, which are strings.
            editor.putInt("count", 2);
            editor.putString("PF3inputExtrasPref6", "19");
            editor.putString("analog2l2Pref", "48");
            editor.putString("analog3leftxPref", "-1");
            editor.putString("analog1rangePref", "0");
            editor.putString("analog2leftxPref", "-1");
            editor.putString("gpublitskipPref", "0");
            editor.putString("inputFilterPref", "1");
            editor.putString("analog2rightxPref", "-1");
            editor.putString("analog4rangePref", "0");
            editor.putString("biosHlePref", "2");
            editor.putString("inputPad3ModePref", "1");
            editor.putString("inputDynamicactionPref", "0");
            editor.putString("PF3inputExtrasPref2", "19");
            editor.putString("inputPadModePref", "1");
            editor.putString("inputExtrasPref2", "25");
            editor.putString("inputKeyboardPref", "0");
            editor.putString("miscuilanguagePref", "0");
            editor.putString("gpuIresolutioPref", "1");
            editor.putString("gpu2DFilterPref", "0");
            editor.putString("mcrFileMode", "0");

            editor.putString("inputHidePref", "0");
            editor.putString("gpuGl2FboPref", "1");
            editor.putString("videoFilterhwPref", "1");
            editor.putString("analog3hatPref", "0");
            editor.putString("PF2inputExtrasPref6", "19");
            editor.putString("gpuDmachaincorePref", "1");
            editor.putString("screenVrmodePref", "0");
            editor.putString("PF3inputExtrasPref1", "19");
            editor.putString("PF3inputExtrasPref3", "19");
            editor.putString("inputVibrationPSX1Pref", "0");
            editor.putString("soundLatencyPref", "0");
            editor.putString("inputVibrationPSX2Pref", "0");
            editor.putString("analog1rightyPref", "-1");
            editor.putString("analog2r2Pref", "48");
            editor.putString("PF4inputExtrasPref4", "19");
            editor.putString("PF3inputExtrasPref5", "19");
            editor.putString("inputDetectGamepadPref", "1");
            editor.putString("analog3rightyPref", "-1");
            editor.putString("PF4inputExtrasPref5", "19");
            editor.putString("PF4inputExtrasPref1", "19");
            editor.putString("analog1r2Pref", "48");
            editor.putString("PF3inputExtrasPref4", "19");
            editor.putString("screenBlackbandsPref", "0");
            editor.putString("inputDynamicpadPref", "0");
            editor.putString("analog2leftyPref", "-1");
            editor.putString("PF4inputExtrasPref6", "19");
            editor.putString("analog3l2Pref", "48");
            editor.putString("analog4r2Pref", "48");
            editor.putString("analog2hatPref", "0");
            editor.putString("analog4rightxPref", "-1");
            editor.putString("inputAutofirebutton11Pref", "0");
            editor.putString("analog4rightyPref", "-1");
            editor.putString("analog3rightxPref", "-1");
            editor.putString("analog1hatPref", "0");
            editor.putString("debugInterpreterPref", "1");
            editor.putString("PF4inputExtrasPref3", "19");
            editor.putString("cpuoverclockPref", "10");
            editor.putString("inputPlayerModePref", "1");
            editor.putString("PF2inputExtrasPref2", "19");
            editor.putString("PF2inputExtrasPref1", "19");
            editor.putString("PF2inputExtrasPref3", "19");
            editor.putString("mcrStatus", "0");
            editor.putString("gpuReduceResPref", "0");
            editor.putString("cpuMMEPref", "1");
            editor.putString("gpuSoftMtPref", "0");
            editor.putString("gpuPerspectiveCorrectionPref","0");
            editor.putString("videoDitherFinalPref","1");
            editor.putString("gpuBrightnessprofilePref","0");
            editor.putString("miscuimenuPref", "2");
            editor.putString("analog4leftxPref", "-1");
            editor.putString("analog4leftyPref", "-1");
            editor.putString("analog1leftyPref", "-1");
            editor.putString("PF2inputExtrasPref4", "19");
            editor.putString("inputPaintPadPorModePref", "6");
            editor.putString("analog1profilePref", "icade");
            editor.putString("analog2rightyPref", "-1");
            editor.putString("miscBrowsermodePref", "1");
            editor.putString("analog1leftxPref", "-1");
            editor.putString("inputVibratePref", "0");
            editor.putString("analog3leftyPref", "-1");
            editor.putString("analog3rangePref", "0");
            editor.putString("analog2rangePref", "0");
            editor.putString("analog1rightxPref", "-1");
            editor.putString("analog1l2Pref", "48");
            editor.putString("PF4inputExtrasPref2", "19");
            editor.putString("gpuGl2xResPref", "1");
            editor.putString("inputPad2ModePref", "1");
            editor.putString("gpuNamePref", "2");
            editor.putString("inputPad4ModePref", "1");
            editor.putString("analog3r2Pref", "48");
            editor.putString("screenOrientationPref", "0");
            editor.putString("analog4l2Pref", "48");
            editor.putString("inputPaintPadModePref", "0");
            editor.putString("PF2inputExtrasPref5", "19");
            editor.putString("inputAutofirefreq11Pref", "0");
            editor.putString("inputBluezPref", "0");
            editor.putString("inputPadAccPref", "0");
            editor.putString("analog4hatPref", "0");
            editor.putString("soundQAPref", "1");
            // Repeats the value already written at the top of this block.
            editor.putBoolean("miscAutosavePref", true);

            // Same six values the extras dialog's positive button writes; keys 3 and 6 are
            // overwritten with "19" a few lines below on every creation, including the first run.
            editor.putString("inputExtrasPref3", "4");
            editor.putString("inputExtrasPref6", "9");
            editor.putString("inputExtrasPref1", "24");
            editor.putString("inputExtrasPref2", "25");
            editor.putString("inputExtrasPref4", "26");
            editor.putString("inputExtrasPref5", "27");

            // Written in the same batch as the defaults, so a process kill before apply leaves
            // FIRSTRUN true and the whole block runs again next time.
            editor.putBoolean("FIRSTRUN", false);
            editor.apply();
        }

        // Each creation removes three temporary save-state files if present; the delete results
        // are not checked.
        String APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/sstates/savetmp";
        File filesavetmpFile = new File(APP_PATH_SD_CARD);
        if (filesavetmpFile.exists ()) filesavetmpFile.delete ();

        APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/sstates/savetmp_snap";
        File filesavetmpsnapFile = new File(APP_PATH_SD_CARD);
        if (filesavetmpsnapFile.exists ()) filesavetmpsnapFile.delete ();

        APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/sstates/savetmp_snap.pic";
        File filesavetmpsnappicFile = new File(APP_PATH_SD_CARD);
        if (filesavetmpsnappicFile.exists ()) filesavetmpsnappicFile.delete ();


        // Per-creation values that override first-run defaults; the same block is repeated before
        // each emulator launch from the menu.
        editor.putBoolean("uishowmsgPref", false);
        editor.putBoolean("uishowratedialogPref", false);
        editor.putBoolean("uiconfirmexitdialogPref", false);
        // Reset to 0 here; only the fifth menu item sets them to 1, and only when extras 1, 2, 4
        // and 5 hold 24 to 27.
        editor.putInt("Pad1Status16", 0);
        editor.putInt("Pad1Status19", 0);
        editor.putString("inputExtrasPref3", "19");
        editor.putString("inputExtrasPref6", "19");

        editor.putString("inputAlphaPref", "60");
        // These memory-card paths are absolute and do not follow getExternalStorageDirectory.
        editor.putString("mcr1Pref", "/storage/emulated/0/dorronex/memcards/dorronex000.mcr");
        editor.putString("mcr2Pref", "/storage/emulated/0/dorronex/memcards/dorronex001.mcr");
        editor.putString("screenDepthPref", "32");
        editor.putString("screenRatioPref", "2");
        editor.apply();

        // The resource must hold valid Base64 once reversed; the decoded bytes become the fourth
        // field of the game-list record.
        String myKey = getResources().getString(R.string.zzdev).trim();
        myKey = (new StringBuffer(myKey)).reverse().toString();
        String textdev = getResources().getString(R.string.app_name);
        byte[] bs = Base64.decode(myKey,Base64.DEFAULT);
        try {
            // Writes one semicolon-separated record: app name, ".", game code, decoded name, image
            // file name, ".", full image path, then fixed trailing fields.
            writeToFile(textdev+ ";.;SLUS-00824;" + new String(bs, "UTF-8") + ";MKForces.bin;.;/storage/emulated/0/dorronex/isos/MKForces/MKForces.bin;yes;0;3;0;");
        } catch (UnsupportedEncodingException e) {
            // Reached only if UTF-8 is unsupported, which every Java platform is required to
            // support; this record uses a fixed fourth field instead.
            writeToFile(textdev+ ";.;SLUS-00824;Sample Studio" + ";MKForces.bin;.;/storage/emulated/0/dorronex/isos/MKForces/MKForces.bin;yes;0;3;0;");
            e.printStackTrace();
        }
        // The folders file lists the single directory that holds the game image.
        writeToFile2(Environment.getExternalStorageDirectory().toString() + "/dorronex/isos/MKForces");

        final CircleMenuLayout mCircleMenuLayout = findViewById(R.id.id_menulayout);
        // Icons and texts are matched by index, so pos in itemClick indexes both arrays.
        mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);

        mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {

            // pos is the index into mItemTexts and mItemImgs, from 0 to 5.
            public void itemClick(View view, int pos) {
                if (pos == 0) {
                    // Opens the Web activity of this package with an explicit intent.
                    Intent web =  new Intent(getBaseContext(),Web.class);
                    startActivity(web);
                }
                if (pos == 1) {
                    // The settings list below reuses the name pos for the list index, shadowing
                    // the menu position inside its callback.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(Setting.this);
                    dialog.setTitle(getResources().getString(R.string.zzmenubutton2));


                    // Five entries: 0 preferences screen, 1 autosave dialog, 2 extras mapping
                    // dialog, 3 pad editor, 4 close.
                    final CharSequence[] singleList = new CharSequence[] {  getResources().getString(R.string.zzmenubutton2), getResources().getString(R.string.zzextrabutton1), getResources().getString(R.string.zzextrabutton), getResources().getString(R.string.zzsizebutton) , getResources().getString(R.string.fbutton_quit)};
                    dialog.setItems(singleList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int pos) {

                            if (pos == 0) {
                                Intent prefs = new Intent();
                                // The target is named by class string within this package; if no
                                // such activity is declared, startActivity throws
                                // ActivityNotFoundException.
                                prefs.setComponent(new ComponentName(getPackageName(), "com.dorronex.dorroNex.dorroNexPreferences"));
                                // The same "0" gui extra is passed under several keys; which one
                                // the target reads is decided by that activity.
                                prefs.putExtra("com.dorronex.dorroNex.dorroNexPreferences.gui","0");
                                prefs.putExtra("com.dorronex.dorroNex.dorroNex.gui","0");
                                prefs.putExtra("com.dorronex.dorroNex.gui","0");
                                prefs.putExtra("com.dorronex.dorroNex.dorroNexTvLauncher.gui","0");
                                prefs.putExtra("com.dorronex.dorroNex.dorroNexNative.gui","0");
                                prefs.setAction(Intent.ACTION_VIEW);
                                // Grant flags only matter for a data URI, and this intent carries
                                // none.
                                prefs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                startActivity(prefs);

                            }
                            if(pos==3){
                                Intent pad = new Intent();
                                // The pad editor is addressed by class name in the same way as the
                                // preferences screen.
                                pad.setComponent(new ComponentName(getPackageName(), "com.dorronex.dorroNex.dorroNexPadEditor"));
                                pad.putExtra("com.dorronex.dorroNex.dorroNexPadEditor.gui","0");
                                pad.setAction(Intent.ACTION_VIEW);
                                pad.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                startActivity (pad);
                            }

                            // Extras mapping dialog: positive stores 24, 25, 4, 26, 27, 9 for
                            // extras 1 to 6, neutral stores 19 in all six, negative only closes;
                            // setCancelable(false) forces a button choice.
                            if(pos==2){
                                AlertDialog.Builder extra = new AlertDialog.Builder(Setting.this);
                                extra.setMessage(getResources().getString(R.string.zzextramenu1))
                                        .setCancelable(false)
                                        .setPositiveButton(getResources().getString(R.string.zzextramenu2), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Opens a fresh handle to the same file, so these
                                                // writes are also visible to the listener's captured
                                                // preferences.
                                                final SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                                                final SharedPreferences.Editor editor = preferences.edit();
                                                editor.putString("inputExtrasPref3", "4");
                                                editor.putString("inputExtrasPref6", "9");
                                                editor.putString("inputExtrasPref1", "24");
                                                editor.putString("inputExtrasPref2", "25");
                                                editor.putString("inputExtrasPref4", "26");
                                                editor.putString("inputExtrasPref5", "27");
                                                editor.apply();
                                                dialog.cancel();
                                            }
                                        })
                                        .setNeutralButton(getResources().getString(R.string.zzextramenu3),new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                final SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                                                final SharedPreferences.Editor editor = preferences.edit();
                                                editor.putString("inputExtrasPref3", "19");
                                                editor.putString("inputExtrasPref6", "19");
                                                editor.putString("inputExtrasPref1", "19");
                                                editor.putString("inputExtrasPref2", "19");
                                                editor.putString("inputExtrasPref4", "19");
                                                editor.putString("inputExtrasPref5", "19");
                                                editor.apply();
                                                dialog.cancel();
                                            }
                                        })
                                        .setNegativeButton(getResources().getString(R.string.zzextramenu4), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert11 = extra.create();
                                alert11.show();
                            }
                            // Autosave dialog: positive sets miscAutosavePref true, neutral sets
                            // it false, negative changes nothing.
                            if(pos==1){
                                AlertDialog.Builder extra2 = new AlertDialog.Builder(Setting.this);
                                extra2.setMessage(getResources().getString(R.string.zzextramenu10))
                                        .setCancelable(false)
                                        .setPositiveButton(getResources().getString(R.string.zzextramenu2), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                final SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                                                final SharedPreferences.Editor editor = preferences.edit();
                                                editor.putBoolean("miscAutosavePref",true);
                                                editor.apply();
                                                dialog.cancel();
                                            }
                                        })
                                        .setNeutralButton(getResources().getString(R.string.zzextramenu3),new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                final SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                                                final SharedPreferences.Editor editor = preferences.edit();
                                                editor.putBoolean("miscAutosavePref",false);
                                                editor.apply();
                                                dialog.cancel();
                                            }
                                        })
                                        .setNegativeButton(getResources().getString(R.string.zzextramenu4), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert1 = extra2.create();
                                alert1.show();
                            }

                            // The close entry only dismisses the list.
                            if (pos == 4) {
                                dialog.cancel();
                            }



                        }
                    });



                    dialog.create().show();

                }
                // Opens "linksite" from remote config, then preferences, then the built-in
                // fallback URL; any failure such as no browser is silently ignored.
                if (pos == 2) {
                    final SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                    preferences.edit();
                    String siteLink = GarrevoConfig.getString("linksite", preferences.getString("linksite", "http://site.example"));
                    try{
                        Intent sendit = new Intent(Intent.ACTION_VIEW);
                        sendit.setData(Uri.parse(siteLink));
                        startActivity(sendit);
                    }catch(Exception e){

                    }
                }

                // Does nothing when the image is absent, so no dialog appears in that case.
                if (pos == 3) {

                    String APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/isos/MKForces/MKForces.bin";
                    File filedeleteFile = new File(APP_PATH_SD_CARD);
                    if (filedeleteFile.exists())
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
                        builder.setTitle(getResources().getString(R.string.zzdelettitle));
                        builder.setMessage(getResources().getString(R.string.zzdeletMessage))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.zzdeletyes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Checks existence again at confirm time, since the file
                                        // may have changed while the dialog was open.
                                        String APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/isos/MKForces/MKForces.bin";
                                        File filedeleteFile = new File(APP_PATH_SD_CARD);
                                        if (filedeleteFile.exists())
                                        {

                                            APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/isos/MKForces";
                                            File filefoldeletFile = new File(APP_PATH_SD_CARD);
                                            // The file goes first because File.delete removes only
                                            // empty directories; if other files remain, the folder
                                            // stays.
                                            filedeleteFile.delete();
                                            filefoldeletFile.delete();

                                        }
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.zzdeletno), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();

                    }
                }



                // Uses hdok as read during onCreate: "methoda" offers b, c or d, while b, c or d
                // asks to return to "methoda".
                if (pos == 4) {
                    if (hdok.equals("methoda")){
                        AlertDialog.Builder aa = new AlertDialog.Builder(Setting.this);
                        aa.setTitle(getResources().getString(R.string.zzhdmethod));


                        final CharSequence[] singleList = new CharSequence[] { getResources().getString(R.string.zzhdmethod1), getResources().getString(R.string.zzhdmethod2), getResources().getString(R.string.zzhdmethod3) , getResources().getString(R.string.zzhdcancel)};
                        aa.setItems(singleList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int pos) {

                                SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                                final SharedPreferences.Editor editor = preferences.edit();
                                // Starting a new Setting and finishing this one reruns onCreate,
                                // which applies the preset for the new hdok and relabels the fifth
                                // menu item.
                                Intent a = new Intent(getBaseContext(),Setting.class);

                                // Choice 0 stores preset b (2/1/2), choice 1 preset c (0/0/5),
                                // choice 2 preset d (0/0/4), each with its hdok value.
                                if (pos == 0) {
                                    editor.putString("gpuMtPref", "2");
                                    editor.putString("cpuFrameSkipPref", "1");
                                    editor.putString("videoRendererPref", "2");
                                    editor.putString("hdok", "methodb");
                                    editor.apply();
                                    startActivity(a);
                                    finish();

                                }
                                if (pos == 1) {
                                    editor.putString("gpuMtPref", "0");
                                    editor.putString("cpuFrameSkipPref", "0");
                                    editor.putString("videoRendererPref", "5");
                                    editor.putString("hdok", "methodc");
                                    editor.apply();
                                    startActivity(a);
                                    finish();

                                }
                                if (pos == 2) {
                                    editor.putString("gpuMtPref", "0");
                                    editor.putString("cpuFrameSkipPref", "0");
                                    editor.putString("videoRendererPref", "4");
                                    editor.putString("hdok", "methodd");
                                    editor.apply();
                                    startActivity(a);
                                    finish();

                                }
                                if (pos == 3) {
                                    dialog.cancel();
                                }

                            }

                        });



                        aa.create().show();
                    }
                    // `|` evaluates all three comparisons; any one true opens the
                    // return-to-methoda dialog.
                    if (hdok.equals("methodb")|hdok.equals("methodc")|hdok.equals("methodd")) {
                        AlertDialog.Builder builder15 = new AlertDialog.Builder(Setting.this);
                        builder15.setTitle(getResources().getString(R.string.zzsdtitle));
                        builder15.setMessage(getResources().getString(R.string.zzsdMessage))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.zzdeletyes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                                        final SharedPreferences.Editor editor = preferences.edit();

                                        // Only three values and hdok are stored here; the
                                        // restarted onCreate adds gpuPref and the icon and label
                                        // for "methoda".
                                        editor.putString("gpuMtPref", "0");
                                        editor.putString("cpuFrameSkipPref", "0");
                                        editor.putString("videoRendererPref", "1");
                                        editor.putString("hdok", "methoda");
                                        editor.apply();
                                        Intent a = new Intent(getBaseContext(),Setting.class);
                                        startActivity(a);
                                        finish();
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.zzdeletno), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert15 = builder15.create();
                        alert15.show();
                    }

                }

                // Launches the emulator without naming the image when it exists; otherwise just
                // closes this screen.
                if (pos == 5) {

                    String APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/isos/MKForces/MKForces.bin";
                    File filedeleteFile = new File(APP_PATH_SD_CARD);
                    if (filedeleteFile.exists())
                    {
                        // Missing keys read as "19", so a fresh mapping never passes the check
                        // below.
                        String extras1 = preferences.getString("inputExtrasPref1", "19");
                        String extras2 = preferences.getString("inputExtrasPref2", "19");
                        String extras4 = preferences.getString("inputExtrasPref4", "19");
                        String extras5 = preferences.getString("inputExtrasPref5", "19");
                        // Only when extras 1, 2, 4 and 5 hold exactly 24, 25, 26 and 27 are the
                        // pad status values set to 1 and extras 3 and 6 set to 4 and 9.
                        if(extras1.equals("24")&extras2.equals("25")&extras4.equals("26")&extras5.equals("27")) {
                            editor.putInt("Pad1Status16", 1);
                            editor.putInt("Pad1Status19", 1);
                            editor.putString("inputExtrasPref3", "4");
                            editor.putString("inputExtrasPref6", "9");
                            // Uses the editor captured from onCreate, writing to the same
                            // preferences file.
                            editor.apply();
                        }

                        // Same per-launch values as in onCreate, written again before the emulator
                        // starts.
                        editor.putBoolean("uishowmsgPref", false);
                        editor.putBoolean("uishowratedialogPref", false);
                        editor.putBoolean("uiconfirmexitdialogPref", false);

                        editor.putString("inputAlphaPref", "60");
                        editor.putString("mcr1Pref", "/storage/emulated/0/dorronex/memcards/dorronex000.mcr");
                        editor.putString("mcr2Pref", "/storage/emulated/0/dorronex/memcards/dorronex001.mcr");
                        editor.putString("screenDepthPref", "32");
                        editor.putString("screenRatioPref", "2");
                        editor.apply();

                        // Temporary save-state files are cleared again right before launching.
                        APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/sstates/savetmp";
                        File filesavetmpFile = new File(APP_PATH_SD_CARD);
                        if (filesavetmpFile.exists ()) filesavetmpFile.delete ();

                        APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/sstates/savetmp_snap";
                        File filesavetmpsnapFile = new File(APP_PATH_SD_CARD);
                        if (filesavetmpsnapFile.exists ()) filesavetmpsnapFile.delete ();

                        APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/sstates/savetmp_snap.pic";
                        File filesavetmpsnappicFile = new File(APP_PATH_SD_CARD);
                        if (filesavetmpsnappicFile.exists ()) filesavetmpsnappicFile.delete ();

                        // Stops any pending interstitial from appearing now that the emulator is
                        // being opened.
                        zzshowads = false;

                        // Unlike the center button, this intent carries no image path or gui
                        // extra, so the emulator opens without a game named.
                        Intent dorroNex = new Intent();
                        dorroNex.setComponent(new ComponentName(getPackageName(), "com.dorronex.dorroNex.dorroNex"));
                        dorroNex.setAction(Intent.ACTION_VIEW);
                        dorroNex.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(dorroNex);
                    }
                    else{

                        // With no image present this screen is closed rather than launching the
                        // emulator.
                        finish();
                    }
                }
            }

            // Center button: resets extras 3 and 6 to 19 and pad status to 0, the opposite of what
            // the fifth item may set, then launches the emulator with the image.
            public void itemCenterClick(View view) {



                final SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putString("screenDepthPref", "32");
                editor.putString("screenRatioPref", "2");
                editor.putString("inputExtrasPref3", "19");
                editor.putString("inputExtrasPref6", "19");

                editor.putBoolean("uishowmsgPref", false);
                editor.putBoolean("uishowratedialogPref", false);
                editor.putBoolean("uiconfirmexitdialogPref", false);
                editor.putInt("Pad1Status16", 0);
                editor.putInt("Pad1Status19", 0);

                editor.putString("inputAlphaPref", "60");
                editor.putString("mcr1Pref", "/storage/emulated/0/dorronex/memcards/dorronex000.mcr");
                editor.putString("mcr2Pref", "/storage/emulated/0/dorronex/memcards/dorronex001.mcr");
                editor.putString("screenDepthPref", "32");
                editor.putString("screenRatioPref", "2");
                editor.apply();

                String APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/isos/MKForces/MKForces.bin";
                File filedeleteFile = new File(APP_PATH_SD_CARD);
                // Everything after this, including the package-name check, runs only when the
                // image exists; otherwise the screen closes.
                if (filedeleteFile.exists())
                {
                    // Exit unless the package name matches the expected encoded value
                    String str1 = getPackageName().trim();
                    // Package name is Base64-encoded, reversed, encoded again and reversed again;
                    // the trims drop the newlines Base64.DEFAULT appends.
                    byte[] bs = str1.getBytes();
                    String encoded = Base64.encodeToString(bs, Base64.DEFAULT);
                    encoded = (new StringBuffer(encoded)).reverse().toString();
                    byte[] bs2 = encoded.trim().trim().getBytes();
                    String encoded2 = Base64.encodeToString(bs2,
                            Base64.DEFAULT);
                    encoded2 = (new StringBuffer(encoded2)).reverse().toString();
                    // A package name whose encoded form differs from the stored constant ends the
                    // process before the emulator is launched.
                    if (!("ZJTO0xUbWd3YzgGbM1mVRVVMoxWYXlzaadVMxI2RGBjYzkUdUVFdHJ2MKpmWY1UP").trim().equals(encoded2.trim())) {
                        System.exit(0);
                    }



                    APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/sstates/savetmp";
                    File filesavetmpFile = new File(APP_PATH_SD_CARD);
                    if (filesavetmpFile.exists ()) filesavetmpFile.delete ();

                    APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/sstates/savetmp_snap";
                    File filesavetmpsnapFile = new File(APP_PATH_SD_CARD);
                    if (filesavetmpsnapFile.exists ()) filesavetmpsnapFile.delete ();

                    APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/sstates/savetmp_snap.pic";
                    File filesavetmpsnappicFile = new File(APP_PATH_SD_CARD);
                    if (filesavetmpsnappicFile.exists ()) filesavetmpsnappicFile.delete ();

                    // Stops further interstitials once the game is about to start.
                    zzshowads = false;

                    // The image path is passed both as the isoName extra and as the intent data.
                    String input = Environment.getExternalStorageDirectory().toString() + "/dorronex/isos/MKForces/MKForces.bin";
                    Intent dorroNex = new Intent();
                    dorroNex.setComponent(new ComponentName(getPackageName(), "com.dorronex.dorroNex.dorroNex"));
                    dorroNex.putExtra("com.dorronex.dorroNex.isoName", input);
                    dorroNex.putExtra("com.dorronex.dorroNex.gui", "0");
                    dorroNex.setAction(Intent.ACTION_VIEW);
                    dorroNex.setData(Uri.parse(input));
                    // NEW_TASK starts the emulator in its own task rather than on top of this one.
                    dorroNex.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dorroNex.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    dorroNex.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dorroNex);
                }
                else{

                    // With no image present the center button only closes this screen.
                    finish();
                }
            }
        });



    }




    @Override
    public void onBackPressed() {
        // Back simply finishes this activity.
        finish();
    }

    /**
     * This replaces gamelistv2 with data. The /dorronex/info directory must already exist:
     * createNewFile throws IOException without it, and that is only logged.
     */
    private void writeToFile(String data) {
        String APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/info/";
        File file = new File(APP_PATH_SD_CARD, "gamelistv2");
        // The old file is removed first, so the new file holds only this record.
        if(file.exists()) file.delete ();

        try {
            file.createNewFile();

            FileOutputStream fOut = new FileOutputStream(file);
            // Uses the platform default charset; the record is written with no trailing newline.
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append(data);

            // Closing the writer also closes fOut; the later flush and close on the already closed
            // stream do nothing.
            myOutWriter.close();
            fOut.flush();
            fOut.close();

        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Replaces dorronex/config/folders with data; unlike writeToFile it creates the directory
     * first, so only an I/O failure is logged.
     */
    private void writeToFile2(String data) {
        String APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/config/";
        File dir = new File(APP_PATH_SD_CARD);
        if(!dir.exists()) {
            // mkdirs creates any missing parent directories and its result is not checked; a
            // failure surfaces as the IOException from createNewFile.
            dir.mkdirs();
        }
         File file = new File(APP_PATH_SD_CARD, "folders");
       if(file.exists()) file.delete ();

        try {
            file.createNewFile();

                FileOutputStream fOut = new FileOutputStream(file);
                OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
                myOutWriter.append(data);

                myOutWriter.close();
                fOut.flush();
                fOut.close();

        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Creates, or truncates to zero length, a file named data in dorronex/sstates; nothing is
     * written and the directory is not created here.
     */
    private void writeToFile3(String data) {
        String APP_PATH_SD_CARD = Environment.getExternalStorageDirectory().toString() + "/dorronex/sstates/";
        File file = new File(APP_PATH_SD_CARD, data);


        try {
            file.createNewFile();

            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);


            myOutWriter.close();
            fOut.flush();
            fOut.close();

        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Copies dorronex/sstates/<inputFile> into dorronex/sstates/sstates/<inputFile> in 1024-byte
     * chunks, then removes the source; failures are only logged.
     */
    private void moveFile(String inputFile) {
        InputStream in = null;
        OutputStream out = null;
        String inputPath = Environment.getExternalStorageDirectory().toString() + "/dorronex/sstates/";
        String outputPath = Environment.getExternalStorageDirectory().toString() + "/dorronex/sstates/sstates/";
        try {

            //create output directory if it doesn't exist
            File dir = new File (outputPath);
            if (!dir.exists())
            {
                // The target directory is created on demand, including any missing parents.
                dir.mkdirs();
            }


            in = new FileInputStream(inputPath+inputFile);
            // An existing file at the target is truncated and overwritten.
            out = new FileOutputStream(outputPath+inputFile);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of file; each chunk writes only the read byte count, so a
            // short final block is copied exactly.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;

            // write the output file
            out.flush();
            // The source is removed only after the copy and both closes succeed; any exception
            // skips the delete, leaving the source in place.
            out.close();
            out = null;

            // delete the original file
            new File(inputPath+inputFile).delete();
        }

        catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        }
        catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

    }

}
