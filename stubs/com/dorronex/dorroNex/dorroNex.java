// Stand-in for the emulator that the launcher starts (also reached as dorroNexPreferences and
// dorroNexPadEditor through the manifest's aliases): it shows the intent it received.
package com.dorronex.dorroNex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class dorroNex extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        StringBuilder text = new StringBuilder("Emulator stand-in\ncomponent: ")
                .append(intent.getComponent().getClassName())
                .append("\naction: ").append(intent.getAction())
                .append("\ndata: ").append(intent.getDataString());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) text.append('\n').append(key).append(" = ").append(extras.get(key));
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
