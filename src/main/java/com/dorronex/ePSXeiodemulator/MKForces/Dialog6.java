/*
 * Recolours the Dialog2 screen from the starting intent's s6 to s11 extras, after the parent's
 * onCreate has built the views it paints.
 */
package com.dorronex.ePSXeiodemulator.MKForces;

import android.graphics.Color;
import android.os.Bundle;

/**
 * Dialog2 painted in the colours of its push, with the extras of Dialog5.
 */
public class Dialog6 extends Dialog2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color.parseColor throws on a null or unparseable extra, so the first bad extra stops the
        // recolouring: colours set before it stay, and the rest keep their layout defaults.
        try {
            findViewById(android.R.id.content).setBackgroundColor(Color.parseColor(getIntent().getStringExtra("s6")));
            Title2.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("s7")));
            open2.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("s8")));
            Title2.setTextColor(Color.parseColor(getIntent().getStringExtra("s9")));
            MainText2.setTextColor(Color.parseColor(getIntent().getStringExtra("s10")));
            open2.setTextColor(Color.parseColor(getIntent().getStringExtra("s11")));
        } catch (Exception e) {
        }
    }
}
