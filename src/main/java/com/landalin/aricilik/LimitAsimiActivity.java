package com.landalin.aricilik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shown instead of a new hive when a non-member's active hives reach the allowed count.
 */
public class LimitAsimiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView metin = new TextView(this);
        metin.setPadding(32, 32, 32, 32);
        metin.setText(R.string.limit_asimi);
        setContentView(metin);
    }
}
