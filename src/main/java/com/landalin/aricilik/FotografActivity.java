/*
 * Shows one image whose location arrives in the "resim_yolu" intent extra, parsed as a URI;
 * without that extra the view keeps its layout content.
 */
package com.landalin.aricilik;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class FotografActivity extends AppCompatActivity {
    ImageView mImage;
    String resim_yolu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fotograf);

        Intent intent = getIntent();
        resim_yolu = intent.getStringExtra("resim_yolu");

        mImage = findViewById(R.id.ivResim);

        if(resim_yolu != null)
        {
            mImage.setImageURI(Uri.parse(resim_yolu));
        }

    }

}
