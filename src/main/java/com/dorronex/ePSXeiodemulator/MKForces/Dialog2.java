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

public class Dialog2 extends Activity {
    TextView Title2;
    TextView MainText2;
    ImageView img2;
    Button open2;
    String texttitle2;
    String textex2;
    String imaglink2;
    String buttonlink2;
    String buttontext2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog2);
        Title2 = findViewById(R.id.tvpushtitle2);
        MainText2 = findViewById(R.id.tvpushText2);
        img2 = findViewById(R.id.tvpushimage2);
        open2 = findViewById(R.id.btnpush2);
        texttitle2 = getIntent().getStringExtra("s1");
        textex2 = getIntent().getStringExtra("s2");
        imaglink2 = getIntent().getStringExtra("s3");
        buttonlink2 = getIntent().getStringExtra("s4");
        buttontext2 = getIntent().getStringExtra("s5");
        open2.setText(buttontext2);
        Title2.setText(texttitle2);
        MainText2.setText(textex2);
        Glide.with(this.getApplicationContext()).load(Uri.parse(imaglink2)).into(img2);
    }
    public void Close2(View view){
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonlink2));
            startActivity(browserIntent);
        } catch (Exception ex) {
        }
        finish();
    }
    public void OpenLink2(View view){
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonlink2));
            startActivity(browserIntent);
        } catch (Exception ex) {
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonlink2));
            startActivity(browserIntent);
        } catch (Exception ex) {
        }
        finish();
    }
}
