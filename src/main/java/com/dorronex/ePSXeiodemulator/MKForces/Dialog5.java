package com.dorronex.ePSXeiodemulator.MKForces;

import android.graphics.Color;
import android.os.Bundle;

/**
 * Dialog painted in the colours of its push: s6 background, s7 title background, s8 button,
 * s9..s11 the text colours of title, text and button.
 */
public class Dialog5 extends Dialog {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            findViewById(android.R.id.content).setBackgroundColor(Color.parseColor(getIntent().getStringExtra("s6")));
            Title.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("s7")));
            open.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("s8")));
            Title.setTextColor(Color.parseColor(getIntent().getStringExtra("s9")));
            MainText.setTextColor(Color.parseColor(getIntent().getStringExtra("s10")));
            open.setTextColor(Color.parseColor(getIntent().getStringExtra("s11")));
        } catch (Exception e) {
        }
    }
}
