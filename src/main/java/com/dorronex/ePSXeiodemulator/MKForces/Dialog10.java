package com.dorronex.ePSXeiodemulator.MKForces;

import android.app.Activity;
import android.os.Bundle;

public class Dialog10 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog10);
    }

}
