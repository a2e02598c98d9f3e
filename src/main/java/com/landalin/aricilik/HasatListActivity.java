/*
 * Lists the locally stored harvests, newest first, in a RecyclerView, and opens HasatActivity from
 * them. Tapping a row opens it in edit mode with that record. The floating button opens it in new
 * mode with an empty Hasat. A banner ad is loaded on start and removed once the user's Firebase
 * profile shows a paid membership. The list is rebuilt on every resume, so saves and deletes made
 * in HasatActivity show on return. The datasource is opened in onCreate and onResume and closed in
 * onPause and onDestroy.
 */
package com.landalin.aricilik;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.Hasat;
import com.landalin.aricilik.models.User;

import java.util.ArrayList;
import java.util.List;

public class HasatListActivity extends BaseActivity{

    public static final String LOGTAG = HasatListActivity.class.getSimpleName();

    MyDataSource datasource;

    private AdView mAdView;

    private ValueEventListener mUserListener;
    private DatabaseReference mUserReference;
    public User sysUser; // Sisteme giren üye

    /**
     * Set by the profile listener in onStart. When true, the ad view is taken out of adscontainer.
     */
    private boolean userUye = false; // Sisteme giren kişi üye mi üye değil mi
    private LinearLayout adscontainer;

    private RecyclerView recyclerView;

    /**
     * refreshDisplay replaces this list on every refresh. The click handler reads this field, so a
     * tapped position indexes the same list the current adapter shows.
     */
    private List<Hasat> hasatList = new ArrayList<>();
    private HasatAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasatlistesi);

        // Kaynağa bağlanıyoruz
        datasource = new MyDataSource(this);
        datasource.open();

        // üye bilgilerini güncelle
        String userID = getUid();
        mUserReference = FirebaseDatabase.getInstance().getReference()
                .child("users").child(userID);

        adscontainer = findViewById(R.id.adsContainer);

        // Ads
        MobileAds.initialize(getApplicationContext(), getResources().getText(R.string.ADS_APP_ID).toString());
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.rvHasatList);
        // Builds the list once here. onResume builds it again each time the screen returns.
        refreshDisplay();


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View v, int position) {
                final Hasat secilenHasat = hasatList.get(position);

                Intent hasatActivityIntent = new Intent(HasatListActivity.this, HasatActivity.class);
                // A flag of 0 opens HasatActivity in edit mode. The ".models.Hasat" key must match
                // the one HasatActivity reads.
                hasatActivityIntent.putExtra("yeni_kayit", 0);
                hasatActivityIntent.putExtra(".models.Hasat", secilenHasat);

                startActivity(hasatActivityIntent);
            }

            @Override
            public void onLongClick(View v, int position) {

            }
        }));

        View fab = findViewById(R.id.fabYeniHasat);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty record is still passed so HasatActivity finds a parcel under the same
                // key in both modes.
                Hasat tmpHasat = new Hasat();

                Intent hasatActivityIntent = new Intent(HasatListActivity.this, HasatActivity.class);
                hasatActivityIntent.putExtra("yeni_kayit", 1);
                hasatActivityIntent.putExtra(".models.Hasat", tmpHasat);
                startActivity(hasatActivityIntent);

            }
        });

    }





    /**
     * Queries harvests dated from 2018-01-01 through today, newest first. Because SQLite's date()
     * parses the stored yyyy-MM-dd text, harvests dated in the future, before that start, or
     * stored as text date() cannot read do not appear.
     */
    public void refreshDisplay() {

        // 2018-01-01 ile bugün arasındaki hasatlar
        String sorguSecim = "date(hasat_tarihi) BETWEEN date('2018-01-01') AND date('now')";
        String sorguSira = "date(hasat_tarihi) DESC"; // En yeni tarih en üstte olsun

        hasatList = datasource.findAllHasat(sorguSecim, sorguSira);

        // A new adapter and layout manager are set on every refresh instead of changing the old
        // list in place.
        mAdapter = new HasatAdapter(hasatList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // One divider is enough; this runs again on every refresh.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);



    }

    @Override
    protected void onStart() {
        super.onStart();

        // uyelik_turu counts as a paid membership when it is present and is neither "Ücretsiz" nor
        // "Free". matches needs the whole string to match, so this is an exact comparison. Once
        // the ad view has been removed, a later change back to a free membership does not bring it
        // back.
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                sysUser = dataSnapshot.getValue(User.class);

                // Ücretli üyelerde reklam gösterilmez
                userUye = ((sysUser.uyelik_turu != null) && (!sysUser.uyelik_turu.matches("Ücretsiz")) && (!sysUser.uyelik_turu.matches("Free")));
                if (userUye) adscontainer.removeView(mAdView);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // Keeps listening while the screen is visible, and onStop removes the listener.
        mUserReference.addValueEventListener(userListener);

        // Keep copy of user listener so we can remove it when app stops
        mUserListener = userListener;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mUserListener != null) {
            mUserReference.removeEventListener(mUserListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The database is reopened before querying because onPause closed it.
        datasource.open();
        refreshDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        datasource.close();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        datasource.close();
    }
}
