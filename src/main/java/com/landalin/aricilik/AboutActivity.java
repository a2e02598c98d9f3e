/*
 * Builds a padded TextView in code that shows the app name and, on a second line, the version
 * label followed by versionName and, in parentheses, versionCode.
 */
package com.landalin.aricilik;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the app name and its version, written as in the drawer header.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView metin = new TextView(this);
        metin.setPadding(32, 32, 32, 32);
        // Stays empty if the package lookup fails, so the screen then shows only the name line.
        String versiyon = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versiyon = getString(R.string.versiyon) + pInfo.versionName + " (" + pInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        metin.setText(getString(R.string.app_name) + "\n" + versiyon);
        setContentView(metin);
    }
}
