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

public class Dialog extends Activity {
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
        setContentView(R.layout.activity_dialog);
        Title = findViewById(R.id.tvpushtitle);
        MainText = findViewById(R.id.tvpushText);
        img = findViewById(R.id.tvpushimage);
        open = findViewById(R.id.btnpush);
        texttitle = getIntent().getStringExtra("s1");
        textex = getIntent().getStringExtra("s2");
        imaglink = getIntent().getStringExtra("s3");
        buttonlink = getIntent().getStringExtra("s4");
        buttontext = getIntent().getStringExtra("s5");
        open.setText(buttontext);
        Title.setText(texttitle);
        MainText.setText(textex);
        Glide.with(this.getApplicationContext()).load(Uri.parse(imaglink)).into(img);
    }
    public void Close(View view){
        finish();
    }

    public void OpenLink(View view){
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonlink));
            startActivity(browserIntent);
        } catch (Exception ex) {
        }
        finish();
    }
    @Override
    public void onBackPressed() {
        return;
    }
}
