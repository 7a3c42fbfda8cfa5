package com.galsatix.jspushlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class GTMessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra shows as "null" in the toast when the intent does not carry it.
        Toast.makeText(this, "离线界面打开了" +getIntent().getStringExtra("msgTpye") + " == "+getIntent().getStringExtra("parm2"), Toast.LENGTH_SHORT).show();
    }
}
