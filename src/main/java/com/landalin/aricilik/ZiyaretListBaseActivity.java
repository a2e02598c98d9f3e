/*
 * Abstract list screen for visit records: a subclass supplies the visits through getZiyaretList,
 * and refreshDisplay turns them into a CustomListAdapter on creation and on every resume. Tapping
 * a row may first show an interstitial ad, then opens NewInspectionActivity with the tapped visit.
 * A Firebase listener on the user's record sets the membership flag. That flag removes the banner
 * and suppresses the interstitial.
 */
package com.landalin.aricilik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.User;
import com.landalin.aricilik.models.Ziyaret;

import java.util.ArrayList;

public abstract class ZiyaretListBaseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ZiyaretListBaseActivity.class.getSimpleName();
    public static final int MENU_DELETE_ID = 1001;

    private ListView listView;
    private CustomListAdapter adapter;
    private int currentZiyaretID;
    MyDataSource datasource;
    private ArrayList<Ziyaret> ziyaretList;
    /**
     * Starts false, so the banner and interstitial apply until a user snapshot proves membership.
     */
    private boolean userUye = false;

    private GpsTracker gpsTracker;
    private double latitude;
    private double longitude;

    // AdMob Banner
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private LinearLayout adscontainer;

    //Firebase
    private DatabaseReference mUserReference;
    private ValueEventListener mUserListener;
    /**
     * Last user record read from Firebase. It is null before the first snapshot or when the node
     * is empty.
     */
    public User sysUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Intialize Firebase
        FirebaseApp.initializeApp(this);

        listView = findViewById(R.id.listView);
        registerForContextMenu(listView);

        datasource = new MyDataSource(this);
        // Must be open before the refreshDisplay call at the end of onCreate, because the subclass
        // query runs through datasource.
        datasource.open();

        String mUserKey = getUid();
        mUserReference = FirebaseDatabase.getInstance().getReference().child("users").child(mUserKey);

        // Banner Ads
        adscontainer = findViewById(R.id.adsContainer);

        MobileAds.initialize(getApplicationContext(),getResources().getText(R.string.ADS_APP_ID).toString());
        mAdView = findViewById(R.id.adView);

        // A single request is built and used for both the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // New Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(adRequest);

        // EventHandler for ListView Item Selection
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The interstitial is shown only if it has already loaded and the user is not a
                // member; the visit screen opens either way.
                if ((mInterstitialAd.isLoaded()) && (userUye == false)) {
                    mInterstitialAd.show();
                }

                // position indexes ziyaretList, the same list given to the current adapter, so the
                // row and the record match.
                final Ziyaret ziyaret = ziyaretList.get(position);

                Intent intent = new Intent(ZiyaretListBaseActivity.this, NewInspectionActivity.class);
                // The tapped visit travels under the key ".models.Ziyaret", together with
                // yeni_kayit set to 0.
                intent.putExtra("yeni_kayit",0);
                intent.putExtra(".models.Ziyaret",ziyaret);

                startActivity(intent);

            }
        });
        refreshDisplay();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Add value event listener to the user
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get User object; paid members see no ads
                sysUser = dataSnapshot.getValue(User.class);
                // matches needs the whole string to match. Exactly "Free" or "Ücretsiz" counts as
                // free, and so does a missing record or a null uyelik_turu. Any other value counts
                // as a member.
                userUye = (sysUser != null && !(sysUser.uyelik_turu == null) && !(sysUser.uyelik_turu.matches("Ücretsiz")) && !(sysUser.uyelik_turu.matches("Free")));
                if (userUye) {
                    // Members lose the banner here; the same flag also blocks the interstitial on
                    // row taps.
                    adscontainer.removeView(mAdView);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mUserReference.addValueEventListener(userListener);

        // Keep copy of event listener so we can remove it when app stops
        mUserListener = userListener;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Remove user value event listener
        if (mUserListener != null) {
            mUserReference.removeEventListener(mUserListener);
        }
    }

    /**
     * Subclasses return the visits to list. It is called in onCreate and in every onResume, each
     * time with datasource open.
     */
    public abstract ArrayList<Ziyaret> getZiyaretList();

    private void refreshDisplay() {
        // A new list and adapter are built on each call, so changes made in the visit screen show
        // up when the user returns.
        ziyaretList = getZiyaretList();
        adapter = new CustomListAdapter(this,ziyaretList);
        listView.setAdapter(adapter);
    }

    public void onClick(View view) {
        switch(view.getId()) {

        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopened before refreshDisplay so the subclass query runs against an open datasource.
        datasource.open();
        refreshDisplay();

    }//End of onResume()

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
