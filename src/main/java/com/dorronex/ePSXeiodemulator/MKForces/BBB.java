package com.dorronex.ePSXeiodemulator.MKForces;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BBB extends Activity{


    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbb);




        class DownloadFile extends AsyncTask<String, Integer, Long> {

            long total = 0;

            @SuppressLint("NewApi")
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(BBB.this);
                mProgressDialog.setTitle(getResources().getString(R.string.zzcopytitle));
                mProgressDialog.setMessage(getResources().getString(R.string.zzcopyMessage));

                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setMax(100);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.show();
            }

            @Override
            protected Long doInBackground(String... string) {
                ////////////////iso///////////////////
                File pathAndroidmus = Environment.getExternalStorageDirectory();
                File dirmus = new File(pathAndroidmus.getAbsolutePath() + "/dorronex/isos/MKForces");
                if ((!dirmus.exists())) {
                    dirmus.mkdirs();
                }
                InputStream ismus = getResources().openRawResource(R.raw.emue);
                File bsmus = new File(pathAndroidmus + "/dorronex/isos/MKForces", "MKForces.bin");
                if (!bsmus.exists()) {
                    try {
                        OutputStream osmus = new FileOutputStream(bsmus);
                        byte[] bmus = new byte[1024];
                        long copied = 0;
                        int rmus;
                        while ((rmus = ismus.read(bmus, 0, bmus.length)) != -1) {
                            copied += rmus;

                            publishProgress((int) ((copied) * 100 / gameSize));
                            osmus.write(bmus, 0, rmus);
                        }
                        ismus.close();
                        osmus.close();
                    } catch (IOException e5) {
                        bsmus.delete();
                    }

                }


                return total;
            }

            protected void onProgressUpdate(Integer... values) {
                mProgressDialog.setProgress(values[0]);
            }

            protected void onPostExecute(Long result) {
                mProgressDialog.dismiss();
                Intent intent = new Intent(getBaseContext(), Setting.class);
                startActivity(intent);
                finish();
            }
        }
        new DownloadFile().execute();
    }
    private  long gameSize = 15497481;
}
