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

public class Dialog3 extends Activity {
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
        setContentView(R.layout.activity_dialog3);
        img = findViewById(R.id.tvpushimage112);
        imaglink = getIntent().getStringExtra("s11");
        buttonlink = getIntent().getStringExtra("s15");
        Glide.with(this.getApplicationContext()).load(Uri.parse(imaglink)).into(img);
    }
    public void Close2(View view){
        finish();
    }
    public void OpenLink112(View view){
        try {
            Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonlink));
            startActivity(browserIntent2);
        } catch (Exception ex) {
        }

        finish();
    }
    @Override
    public void onBackPressed() {
        return;
    }
}
