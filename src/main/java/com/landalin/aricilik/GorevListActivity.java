/*
 * Lists tasks whose aktif column is 0 and whose start date falls between today and seven days
 * ahead, earliest first, in a RecyclerView backed by GorevAdapter. Tapping a row looks up the
 * newest visit with that task's ziyaret_id and opens it in NewInspectionActivity. A banner ad is
 * loaded on create. While the activity is started, a listener on the user's profile removes the ad
 * view when the membership type is anything other than Ücretsiz or Free. On every resume the data
 * source is reopened and the list is queried again.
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
import com.landalin.aricilik.models.Gorev;
import com.landalin.aricilik.models.User;
import com.landalin.aricilik.models.Ziyaret;

import java.util.ArrayList;
import java.util.List;

public class GorevListActivity extends BaseActivity {

    public static final String LOGTAG = GorevListActivity.class.getSimpleName();


    private GorevAdapter mAdapter;
    MyDataSource datasource;
    private ArrayList<Ziyaret> ziyaretList;


    private DatabaseReference mUserReference;
    private ValueEventListener mUserListener;
    public User sysUser;
    /**
     * True when the profile's membership type is set and is neither of the two free values.
     */
    private boolean userUye = false;

    private AdView mAdView;
    private LinearLayout adscontainer;


    private List<Gorev> gorevList = new ArrayList<Gorev>();
    

    private RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gorevlist);

        // init our database warehouse object
        datasource = new MyDataSource(this);
        datasource.open();

        String userID = getUid();


        mUserReference = FirebaseDatabase.getInstance().getReference()
                .child("users").child(userID);

        //Google ADS
        adscontainer = findViewById(R.id.adsContainer);

        // Initializes the ads SDK with the app id read from resources before the banner's first
        // load request.
        MobileAds.initialize(getApplicationContext(), getResources().getText(R.string.ADS_APP_ID).toString());
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.rvGorevList);

        // Fills the list here and again in onResume, which runs right after onCreate on first
        // launch.
        refreshDisplay();

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // open the latest visit the selected task belongs to
                // position indexes gorevList, which must be the same list the adapter is showing.
                String visitFilter = "ziyaret_id="+gorevList.get(position).getZiyaret_id();
                // Sorting by visit date descending with Limit 1 keeps only the latest matching
                // visit; get(0) below expects at least one row to match.
                ziyaretList = datasource.findAllVisits(visitFilter, "date(ziyaret_tarihi) DESC Limit 1");

                Ziyaret selectedZiyaret = ziyaretList.get(0);

                Intent intent = new Intent(GorevListActivity.this, NewInspectionActivity.class);
                intent.putExtra("yeni_kayit", 0);
                intent.putExtra(".models.Ziyaret", selectedZiyaret);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));


    }

    public void refreshDisplay() {

        // Each refresh replaces gorevList with a new query result. For example, a task with aktif
        // 0 starting three days from now is shown, but one starting in eight days is not.
        gorevList = datasource.getGorevler("aktif=0 and date(gorev_baslama_tarihi) BETWEEN date('now') AND date('now', '+7 days')"  , "date(gorev_baslama_tarihi) ASC");

        // A new adapter is built on every refresh instead of notifying the old one, so the list
        // and the adapter match after this method.
        mAdapter = new GorevAdapter(gorevList);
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

        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                sysUser = dataSnapshot.getValue(User.class);
                // matches is a full-string regex test, so only the exact texts Ücretsiz or Free
                // count as free; a null type also counts as not a member.
                userUye = (
                        sysUser.uyelik_turu != null &&
                                !(sysUser.uyelik_turu.matches("Ücretsiz") || sysUser.uyelik_turu.matches("Free"))
                );

                if (userUye){
                    // Removing the view from its container hides the banner for paying members;
                    // nothing adds it back if the membership type changes later.
                    adscontainer.removeView(mAdView);

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // Registered in each onStart and removed in onStop, which keeps a single live profile
        // listener while the activity is visible.
        mUserReference.addValueEventListener(userListener);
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

    @Override
    protected void onResume() {
        super.onResume();
        datasource.open();
        refreshDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        datasource.close();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        datasource.close();
    }

}
