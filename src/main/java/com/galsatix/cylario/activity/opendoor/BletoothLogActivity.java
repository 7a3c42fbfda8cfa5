/*
 * Shows the shared static log text PhoneDoorOpeningActivity.globalTips in a scrollable TextView,
 * and a refresh button clears it.
 */
package com.galsatix.cylario.activity.opendoor;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.galsatix.cylario.R;

public class BletoothLogActivity extends Activity {


    public static final String BT_LOG_ACTION="BT_LOG_ACTION";

    private TextView tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bletooth_log);

        tips= (TextView) findViewById(R.id.tips);

        findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the static buffer, not only the view, empties the log for every later
                // reader too.
                PhoneDoorOpeningActivity.globalTips="";
                tips.setText(PhoneDoorOpeningActivity.globalTips);
            }
        });

        // Lets a long log scroll inside the TextView itself.
        tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        tips.append(PhoneDoorOpeningActivity.globalTips);

    }
}
