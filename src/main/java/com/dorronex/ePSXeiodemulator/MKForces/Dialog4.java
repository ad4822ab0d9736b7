package com.dorronex.ePSXeiodemulator.MKForces;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class Dialog4 extends Activity {
    TextView Title;
    TextView MainText;
    ImageView img;
    Button open;
    String texttitle;
    String textex;
    String imaglink;
    String buttonlink;
    String buttontext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog4);
        img = findViewById(R.id.tvpushimage114);
        imaglink = getIntent().getStringExtra("s30");
        buttonlink = getIntent().getStringExtra("s31");
        Glide.with(this.getApplicationContext()).load(Uri.parse(imaglink)).into(img);
    }
    public void OpenLink114(View view){
        try {
            Intent browserIntent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonlink));
            startActivity(browserIntent3);
        } catch (Exception ex) {
        }
        finish();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            Intent browserIntent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonlink));
            startActivity(browserIntent3);
        } catch (Exception ex) {
        }
        finish();
    }
}
