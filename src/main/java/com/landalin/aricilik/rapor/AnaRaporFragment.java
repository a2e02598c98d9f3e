/*
 * Abstract base for the visit report screens. It builds a layout with two date fields, a search
 * button, a banner ad and a visit list, and leaves the query to each subclass's getZiyaretList.
 * onCreateView opens the local data source and sets the dates to seven days ago and today.
 * onActivityCreated creates the layout manager and runs the first refreshRecycler, which asks the
 * subclass for visits and installs a new adapter. Tapping a row opens NewInspectionActivity with
 * that visit. Between onStart and onStop a Firebase listener watches the signed-in user's record
 * and removes the ad for non-free memberships.
 */
package com.landalin.aricilik.rapor;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.NewInspectionActivity;
import com.landalin.aricilik.R;
import com.landalin.aricilik.ZiyaretRecyclerAdapter;
import com.landalin.aricilik.RecyclerItemClickListener;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.User;
import com.landalin.aricilik.models.Ziyaret;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class AnaRaporFragment extends Fragment {

    /**
     * Opened in onCreateView and closed in onDestroyView, so a subclass's getZiyaretList may only
     * run while the view exists.
     */
    MyDataSource datasource;
    private static final String TAG = "AnaRaporFragment";
    public TextView mRaporBaslikInfo;
    public TextView mTarihBas,mTarihSon;
    public ImageButton mAra;
    /**
     * The same list is handed to the adapter, so a clicked position indexes it directly; it is
     * replaced on every refresh.
     */
    public ArrayList<Ziyaret> ziyaretList;
    private ZiyaretRecyclerAdapter mRecyclerAdapter;
    private RecyclerView myRecyclerView ;
    /**
     * Created in onActivityCreated, which runs after onCreateView; refreshRecycler depends on it,
     * so the first refresh must not come earlier.
     */
    private LinearLayoutManager mManager;
    View rootView;
    private DatabaseReference mUserReference;
    private ValueEventListener mUserListener;
    /**
     * Holds the latest user value from the listener in onStart; it stays null until the first
     * snapshot arrives.
     */
    public User sysUser;
    private boolean userUye = false;
    private LinearLayout adscontainer;
    private AdView mAdView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_raporanafragment,
                container, false);

        datasource = new MyDataSource(getActivity());
        datasource.open();

        // Needs a signed-in Firebase user; the uid picks the users node that onStart watches.
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        mUserReference = FirebaseDatabase.getInstance().getReference()
                .child("users").child(userId);

        adscontainer = rootView.findViewById(R.id.adsContainer);
        //Admob
        MobileAds.initialize(getActivity().getApplicationContext(), getResources().getText(R.string.ADS_APP_ID).toString());
        mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The ad loads for every user and is removed later only if the membership check in onStart
        // allows it.
        mAdView.loadAd(adRequest);
        mRaporBaslikInfo=rootView.findViewById(R.id.tvRaporBaslikInfo);
        mRaporBaslikInfo.setText("");

        // Find views
        String strDate=getTarih(-7);
        // The start date defaults to seven days before today, via getTarih(-7).
        mTarihBas=rootView.findViewById(R.id.tvRaporTarih1);
        mTarihBas.setText(strDate);
        mTarihBas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, not on the date already shown in the field.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);
                DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                // DatePicker months count from 0, hence the +1. Both parts are
                                // zero-padded, so month index 2 and day 7 become 03 and 07. This
                                // yields the yyyy-MM-dd form of getTarih, which SQLite date()
                                // needs to parse the text.
                                String newMonth = String.valueOf(month+1);
                                String newDay = String.valueOf(day);
                                if(newMonth.length()<2){newMonth="0"+newMonth;}
                                if(newDay.length()<2){newDay="0"+newDay;}
                                String myDate = year + "-" + newMonth + "-" + newDay;
                                mTarihBas.setText(myDate);
                            }
                        },
                        year,month,day);
                // A transparent window background shows only the Holo dialog body.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        String strDate2=getTarih(0);
        mTarihSon=rootView.findViewById(R.id.tvRaporTarih2);
        mTarihSon.setText(strDate2);
        mTarihSon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);
                DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                // Uses the same padding as the start picker; both pickers must
                                // produce yyyy-MM-dd, or the date() comparisons in the subclasses
                                // match nothing.
                                String newMonth=String.valueOf(month+1);
                                String newDay=String.valueOf(day);
                                if(newMonth.length()<2){newMonth="0"+newMonth;}
                                if(newDay.length()<2){newDay="0"+newDay;}
                                String myDate = year + "-" + newMonth + "-" + newDay;
                                mTarihSon.setText(myDate);
                            }
                        },
                        year,month,day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        mAra=rootView.findViewById(R.id.ibRaporAra);
        mAra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reruns the subclass query with whatever dates the two fields show now.
                refreshRecycler();
            }
        });

        myRecyclerView =  rootView.findViewById(R.id.rvZiyaretler);
        myRecyclerView.setHasFixedSize(true);
        return rootView;
    }



    public abstract ArrayList<Ziyaret> getZiyaretList();


    /**
     * Each call builds a new adapter from a new query instead of updating the old one, then
     * reattaches the shared layout manager.
     */
    public void refreshRecycler(){
        //Tarih bas ve bitis Log
        Log.d(TAG, "refreshRecycler:  eTarihbas =" + mTarihBas.getText() + " tarhih bitis = " + mTarihSon.getText());
        ziyaretList = getZiyaretList();
        // create and attach the adapter

        mRecyclerAdapter = new ZiyaretRecyclerAdapter(ziyaretList);
        myRecyclerView.setLayoutManager(mManager);
        myRecyclerView.setAdapter(mRecyclerAdapter);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mManager = new LinearLayoutManager(getActivity());
        // Reverse layout draws item 0 at the bottom, and stackFromEnd keeps a short list anchored
        // there; with a DESC query the newest visit sits at the bottom.
        mManager.setReverseLayout(true);
        mManager.setStackFromEnd(true);


        refreshRecycler();

        // Added once here rather than in refreshRecycler, so the click handling survives each
        // adapter replacement without stacking duplicate listeners.
        myRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), myRecyclerView ,new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        Ziyaret z = ziyaretList.get(position);
                        Intent newIntent = new Intent(getActivity(), NewInspectionActivity.class);
                        // The target activity must read these extras under these exact keys:
                        // yeni_kayit set to 0 and the visit under .models.Ziyaret.
                        newIntent.putExtra("yeni_kayit",0);
                        newIntent.putExtra(".models.Ziyaret",z);

                        startActivity(newIntent);

                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                })
        );


    }

    /**
     * Shifts today by gerigidis days and formats the result as yyyy-MM-dd in Locale.US, so the
     * digits stay ASCII. Calendar.add rolls across month and year ends; -7 gives one week back and
     * 0 gives today.
     */
    private String getTarih(int gerigidis){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, gerigidis);
        return dateFormat.format(cal.getTime());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Add value event listener to the user
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // get the user from the database

                sysUser = dataSnapshot.getValue(User.class);
                // A paid member has a non-null type other than the two free labels. matches()
                // needs the whole string to match, and these literals contain no regex symbols, so
                // it acts as an equality test.
                userUye = sysUser.uyelik_turu != null && !sysUser.uyelik_turu.matches("Ücretsiz") && !sysUser.uyelik_turu.matches("Free");
                // Once removed, the ad view stays gone; later snapshots never add it back.
                if (userUye)
                    adscontainer.removeView(mAdView);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // Registered here and removed in onStop, so updates arrive only while the fragment is
        // started.
        mUserReference.addValueEventListener(userListener);
        mUserListener = userListener;

    }

    /** The source opened in onCreateView is closed with its view. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        datasource.close();
    }

    @Override
    public void onStop() {
        super.onStop();

        // mUserListener still points to the removed listener afterwards; the next onStart replaces
        // it.
        if (mUserListener != null){
            mUserReference.removeEventListener(mUserListener);
        }
    }






}
