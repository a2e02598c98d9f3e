/*
 * Shows an ad image, loaded with Volley from the passed Reklam's goruntu_linki, in a full-width
 * window over the top 30% of the screen, and reports the user's choice back to the caller. Tapping
 * the close label returns "X". Tapping the image logs an analytics event with the company name and
 * returns "1"; both results go through saveandFinish as RESULT_OK with the extra linke_git. The
 * third label opens ReklamVerenler with the same Reklam and leaves this screen open.
 */
package com.landalin.aricilik;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.landalin.aricilik.models.Reklam;

public class ShowPopUp extends BaseActivity {
    NetworkImageView networkImageView;
    private ImageLoader imageLoader;

    private static final String TAG = ShowPopUp.class.getSimpleName();
    private Reklam reklam;

    private TextView mReklamVermekIstiyorum;
    private TextView mKapat;
    private TextView mAciklama;

    private FirebaseAnalytics mFirebaseAnalytics;

    private String secilen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null image link throws before any layout is set, and a missing extras bundle or Reklam
        // fails earlier on a null dereference.
        reklam = getIntent().getExtras().getParcelable(".models.Reklam");

        if (reklam.goruntu_linki == null) {
            throw new IllegalArgumentException("Must pass EXTRA_USR_KEY");
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        setContentView(R.layout.activity_popup);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Full display width and 30% of its height, pinned to the top; for example a
        // 1920-pixel-tall display gives a 576-pixel window.
        getWindow().setLayout(width, (int) (height * 0.3));
        getWindow().setGravity(Gravity.TOP);

        mKapat = findViewById(R.id.tvReklamKapat);
        mKapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secilen = "X";
                saveandFinish();
            }
        });

        mReklamVermekIstiyorum = findViewById(R.id.tvReklamVermekIstiyorum);
        mReklamVermekIstiyorum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ShowPopUp.this, ReklamVerenler.class);
                i.putExtra(".models.Reklam",reklam);
                startActivity(i);
            }
        });

        networkImageView = findViewById(R.id.niImage2Load);
        imageLoader = MyVolleyRequest.getInstance(this).getImageLoader();
        // The listener shows ic_yeni_ari when no bitmap has arrived yet and the error icon if the
        // fetch fails; setImageUrl then binds the same URL to the view itself.
        imageLoader.get(reklam.goruntu_linki, ImageLoader.getImageListener
                (networkImageView, R.mipmap.ic_yeni_ari, android.R.drawable.stat_notify_error));

        networkImageView.setImageUrl(reklam.goruntu_linki, imageLoader);

        networkImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("firma_adi", reklam.firma_adi);
                mFirebaseAnalytics.logEvent("tanitim_istatistik", bundle);
                secilen = "1";
                saveandFinish();
            }
        });
    }

    private  void saveandFinish() {
        Intent returnIntent = new Intent();
        // The caller reads linke_git as "X" for close or "1" for an image tap; the result code is
        // RESULT_OK in both cases.
        returnIntent.putExtra("linke_git", secilen);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
