package com.dorronex.ePSXeiodemulator.MKForces;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.garrevo.android.sdk.core.Garrevo;

public class AAA extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aa);
        Garrevo.initialize(this);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                new AlertDialog.Builder(AAA.this)
                        .setMessage(getResources().getString(R.string.zzcopy))
                        .setPositiveButton(getResources().getString(R.string.zzok), new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dlg, int id) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                            }
                        })
                        .setCancelable(false)
                        .create().show();
            }
        } else {
            SharedPreferences sharedpreferences2;

            sharedpreferences2 = getSharedPreferences(this.getPackageName() + "_preferences", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = sharedpreferences2.edit();



                ////////////////Bios///////////////////
                File pathAndroidbios = Environment.getExternalStorageDirectory();
                File dirbios = new File(pathAndroidbios.getAbsolutePath() + "/dorronex/bios");
                if ((!dirbios.exists())) {
                    dirbios.mkdirs();
                }
                File bsbios = new File(pathAndroidbios + "/dorronex/bios", "scph1001.bin");
                if (!bsbios.exists()) {
                    InputStream isbios = getResources().openRawResource(R.raw.bios);
                    try {
                        OutputStream osbios = new FileOutputStream(bsbios);
                        byte[] bbios = new byte[1024];
                        int rbios;
                        while ((rbios = isbios.read(bbios, 0, bbios.length)) != -1) {
                            osbios.write(bbios, 0, rbios);
                        }
                        isbios.close();
                        osbios.close();
                    } catch (IOException e5) {
                        bsbios.delete();
                    }

                }
            ////////////////Info///////////////////
            File pathAndroid = Environment.getExternalStorageDirectory();
            File dir = new File(pathAndroid.getAbsolutePath() + "/dorronex/info");
            if ((!dir.exists())) {
                dir.mkdirs();
            }
            InputStream is = getResources().openRawResource(R.raw.game);
            File bs = new File(pathAndroid + "/dorronex/info", "gamelistv2.md5");
            try {
                OutputStream os = new FileOutputStream(bs);
                byte[] b = new byte[1024];
                int r;
                while ((r = is.read(b, 0, b.length)) != -1) {
                    os.write(b, 0, r);
                }
                is.close();
                os.close();
            } catch (IOException e5) {
            }
////////////////cover///////////////////
            File pathAndroid2 = Environment.getExternalStorageDirectory();
            File dir2 = new File(pathAndroid2.getAbsolutePath() + "/dorronex/info");
            if ((!dir2.exists())) {
                dir2.mkdirs();
            }
            InputStream is2 = getResources().openRawResource(R.raw.image);
            File bs2 = new File(pathAndroid2 + "/dorronex/info", "4e4b46627bfd6ea41bde778ed0bda218");
            try {
                OutputStream os2 = new FileOutputStream(bs2);
                byte[] b2 = new byte[1024];
                int r2;
                while ((r2 = is2.read(b2, 0, b2.length)) != -1) {
                    os2.write(b2, 0, r2);
                }
                is2.close();
                os2.close();
            } catch (IOException e5) {
            }
            ////////////////plugin///////////////////
            File pathAndroid3 = Environment.getExternalStorageDirectory();
            File dir3 = new File(pathAndroid3.getAbsolutePath() + "/dorronex/plugins");
            if ((!dir3.exists())) {
                dir3.mkdirs();
            }
            File bs3 = new File(pathAndroid3 + "/dorronex/plugins", "lib.so");
            if (!bs3.exists()) {
                InputStream is3 = getResources().openRawResource(R.raw.cheatu);
                try {
                    OutputStream os3 = new FileOutputStream(bs3);
                    byte[] b3 = new byte[1024];
                    int r3;
                    while ((r3 = is3.read(b3, 0, b3.length)) != -1) {
                        os3.write(b3, 0, r3);
                    }
                    is3.close();
                    os3.close();
                } catch (IOException e5) {
                    bs3.delete();
                }
            }
            ////////////////plugin 2///////////////////
            File pathAndroid4 = Environment.getExternalStorageDirectory();
            File dir4 = new File(pathAndroid4.getAbsolutePath() + "/dorronex/plugins");
            if ((!dir4.exists())) {
                dir4.mkdirs();
            }
            File bs4 = new File(pathAndroid4 + "/dorronex/plugins", "libogl2extplugin.so");
            if (!bs4.exists()) {
                InputStream is4 = getResources().openRawResource(R.raw.cheatu2);
                try {
                    OutputStream os4 = new FileOutputStream(bs4);
                    byte[] b4 = new byte[1024];
                    int r4;
                    while ((r4 = is4.read(b4, 0, b4.length)) != -1) {
                        os4.write(b4, 0, r4);
                    }
                    is4.close();
                    os4.close();
                } catch (IOException e5) {
                    bs4.delete();
                }
            }
            ////////////////plugin 3///////////////////
            File pathAndroid5 = Environment.getExternalStorageDirectory();
            File dir5 = new File(pathAndroid5.getAbsolutePath() + "/dorronex/plugins");
            if ((!dir5.exists())) {
                dir5.mkdirs();
            }
            File bs5 = new File(pathAndroid5 + "/dorronex/plugins", "liboglplugin2.so");
            if (!bs5.exists()) {
                InputStream is5 = getResources().openRawResource(R.raw.cheatu3);
                try {
                    OutputStream os5 = new FileOutputStream(bs5);
                    byte[] b5 = new byte[1024];
                    int r5;
                    while ((r5 = is5.read(b5, 0, b5.length)) != -1) {
                        os5.write(b5, 0, r5);
                    }
                    is5.close();
                    os5.close();
                } catch (IOException e5) {
                    bs5.delete();
                }
            }
            ////////////////cheats///////////////////
            File pathAndroid6 = Environment.getExternalStorageDirectory();
            File dir6 = new File(pathAndroid6.getAbsolutePath() + "/dorronex/cheats");
            if ((!dir6.exists())) {
                dir6.mkdirs();
            }
            File bs6 = new File(pathAndroid6 + "/dorronex/cheats", "SLUS_008.24.txt");
            if (!bs6.exists()) {
                InputStream is6 = getResources().openRawResource(R.raw.cheat);
                try {
                    OutputStream os6 = new FileOutputStream(bs6);
                    byte[] b6 = new byte[1024];
                    int r6;
                    while ((r6 = is6.read(b6, 0, b6.length)) != -1) {
                        os6.write(b6, 0, r6);
                    }
                    is6.close();
                    os6.close();
                } catch (IOException e5) {
                    bs6.delete();
                }
            }

            ////////////////iso///////////////////
            File pathAndroid7 = Environment.getExternalStorageDirectory();
            File dir7 = new File(pathAndroid7.getAbsolutePath() + "/dorronex/isos/MKForces");
            if ((!dir7.exists())) {
                dir7.mkdirs();
            }
            InputStream is7 = getResources().openRawResource(R.raw.emue);
            File bs7 = new File(pathAndroid7 + "/dorronex/isos/MKForces", "MKForces.bin");
            long filesize = bs7.length();
            if (filesize!=gameSize)
            {
                try {
                    bs7.delete();
                    is7.close();
                } catch (IOException e5) {
                }

            }
            if (!bs7.exists()) {
                try {
                    startActivity(new Intent(getBaseContext(), BBB.class));
                    finish();
                    is7.close();
                } catch (IOException e5) {

                }
            }
            else
            {
                startActivity(new Intent(getBaseContext(), Setting.class));
                finish();
                try {
                    is7.close();
                } catch (IOException e5) {
                }
            }


        }
    }
    private  long gameSize = 15497481;
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        startActivity(new Intent(getBaseContext(), AAA.class));
                        finish();
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                            new AlertDialog.Builder(AAA.this)
                                    .setTitle(getResources().getString(R.string.zzstoragtitle))
                                    .setMessage(getResources().getString(R.string.zzstoragMessage))
                                    .setPositiveButton(getResources().getString(R.string.zzstoragbutton),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dlg, int id) {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                            Uri.fromParts("package",
                                                                    getPackageName(), null));
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            })
                                    .setNegativeButton(getResources().getString(R.string.zzstoragbutton2), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dlg, int id) {
                                            finish();
                                        }
                                    })
                                    .setCancelable(false)
                                    .create().show();
                        }
                        else {
                        finish ();
                        }
                    }
                return;
                }
            }
        }
    }
}
