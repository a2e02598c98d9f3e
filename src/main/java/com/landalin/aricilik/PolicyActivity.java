/*
 * Puts the policy text in a padded TextView inside a ScrollView, so text longer than the screen
 * can be scrolled.
 */
package com.landalin.aricilik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the privacy policy text.
 */
public class PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView metin = new TextView(this);
        metin.setPadding(32, 32, 32, 32);
        metin.setText(R.string.gizlilik_politikasi_metni);
        ScrollView kaydirma = new ScrollView(this);
        kaydirma.addView(metin);
        setContentView(kaydirma);
    }
}
