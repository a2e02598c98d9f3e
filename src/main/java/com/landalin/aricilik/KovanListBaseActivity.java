/*
 * Shows a list of Kovan records in a RecyclerView, with each subclass supplying the rows through
 * getKovanList, and runs banner, interstitial and pop-up promotions on the same screen.
 * refreshDisplay rebuilds the adapter from getKovanList on create and on every resume. Row taps
 * and the add button both open KovanTanimAktivity, with a yeni_kayit flag of 0 or 1. While the
 * activity is started, two Firebase listeners watch the signed-in user, whose membership type and
 * hive cap gate ads and new records, and a promotion node whose data can launch ShowPopUp.
 * MyDataSource is opened in onCreate and onResume and closed in onPause and onDestroy.
 */
package com.landalin.aricilik;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.Kovan;
import com.landalin.aricilik.models.Reklam;
import com.landalin.aricilik.models.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class KovanListBaseActivity extends BaseActivity {

    /**
     * Called by refreshDisplay on each rebuild, so implementations run on create and on every
     * resume and must return the full current list; the returned list also serves the row click
     * lookup by position.
     */
    public abstract List<Kovan> getKovanList();

    private KovanAdapter mAdapter;
    /**
     * Replaced rather than mutated by each refreshDisplay; the click listener reads this field, so
     * a tapped position maps into the same list the current adapter shows.
     */
    private List<Kovan> kovanList = new ArrayList<>();
    public static final String TAG = KovanListBaseActivity.class.getSimpleName();

    MyDataSource datasource;

    private DatabaseReference mUserReference;
    public User sysUser;
    private String uid;
    /**
     * Default cap used by the add button until the user listener replaces it with
     * izin_verilen_kovan from Firebase.
     */
    private int izinVerilenKovanSayisi = 20;
    private ValueEventListener mUserListener;
    /**
     * Stays false until user data arrives, so at first ads show and the cap applies to everyone.
     */
    private boolean userUye = false;

    private RecyclerView recyclerView;

    //**PO UP AÇILIP KAPANMASI
    private static final int REQUEST_CODE_REKLAM = 1005;
    private Reklam fbReklam;
    private DatabaseReference mReklamReference;
    private ValueEventListener mReklamListener;
    /**
     * Set once the pop-up returns RESULT_OK; checkReklamStatus then refuses any further pop-up for
     * this activity instance.
     */
    private boolean tiklandi = false;
    private String dil;
    private static final String EKRAN_REKLAM_ID = "2";
    /**
     * Guards against opening a second pop-up when the promotion listener fires again; nothing in
     * this class resets it, so at most one pop-up opens per activity instance.
     */
    private boolean activeReklamEkrani = false;
    private LinearLayout adscontainer;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kovanlistesi);

        datasource = new MyDataSource(this);
        datasource.open();

        //Firebase için
        uid = getUid();
        // Keyed by the current uid, so the watched node is users/<uid>.
        mUserReference = FirebaseDatabase.getInstance().getReference()
                .child("users").child(uid);

        dil=getDevLanguge();

        // The promotion node joins the fixed screen id with the language code, e.g. language en
        // gives reklam/2_en.
        mReklamReference = FirebaseDatabase.getInstance().getReference()
                .child("reklam").child(EKRAN_REKLAM_ID+"_"+dil);

        adscontainer = findViewById(R.id.adsContainer);

        MobileAds.initialize(getApplicationContext(), getResources().getText(R.string.ADS_APP_ID).toString());

        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        // Reuses the same request as the banner; the interstitial is only ever shown from
        // refreshDisplay.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getText(R.string.interstitial_ad_unit_id).toString());
        mInterstitialAd.loadAd(adRequest);

       recyclerView = findViewById(R.id.rvKovanList);

        // Because onResume also calls this, getKovanList runs twice when the activity first
        // appears.
        refreshDisplay();

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Kovan kovan = kovanList.get(position);
                Intent intent = new Intent(KovanListBaseActivity.this, KovanTanimAktivity.class);
                // 0 marks an existing record for the editor; the add button sends 1 with a fresh
                // Kovan.getNew().
                intent.putExtra("yeni_kayit", 0);
                intent.putExtra(".models.Kovan", kovan);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        View fab = findViewById(R.id.fabYeniKovan);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cap only blocks non-members: when limitAsimi reports true and userUye is
                // false, LimitAsimiActivity opens instead of the editor.
                if(limitAsimi(izinVerilenKovanSayisi) && !userUye ){ //Limit asılmış
                    showActivity(LimitAsimiActivity.class);
                }else{
                    Kovan kovan = Kovan.getNew();
                    Intent intent = new Intent(KovanListBaseActivity.this, KovanTanimAktivity.class);
                    intent.putExtra("yeni_kayit", 1);
                    intent.putExtra(".models.Kovan", kovan);

                    startActivity(intent);
                }

            }
        });


    }

    public void refreshDisplay(){
        // Every refresh, including each return to this screen, shows the interstitial if one has
        // finished loading and the user isn't a member.
        if (mInterstitialAd.isLoaded() && !userUye) {
            mInterstitialAd.show();
        }
        kovanList = getKovanList();
        mAdapter = new KovanAdapter(kovanList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // One divider is enough; this runs again on every refresh.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Formats today shifted by gun days as yyyy-MM-dd; gun = -7 gives the date a week back, and
     * Calendar.add rolls across month and year boundaries.
     */
    private String getTarih(int gun)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.US);
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, gun);

        return dateFormat.format(c.getTime());
    }

    /**
     * Returns whatever MyDataSource.kovanSayisi reports for the given cap; the add button treats
     * true as the cap being reached.
     */
    private boolean limitAsimi(int izinVerilenKovanSayisi){
        return datasource.kovanSayisi(izinVerilenKovanSayisi);
    }


    private void showActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopened here because onPause closed it, and refreshDisplay needs it to read the list.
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


    // VERİ ALMA İŞLEMLERİ
    @Override
    protected void onStart() {
        super.onStart();
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get User object and use the values to update the UI
                sysUser = dataSnapshot.getValue(User.class);
                izinVerilenKovanSayisi = sysUser.izin_verilen_kovan;
                // Any membership type other than null, Ücretsiz or Free counts as a member;
                // members lose the banner and skip both the interstitial and the hive cap.
                userUye = sysUser.uyelik_turu == null || (sysUser.uyelik_turu.matches("Ücretsiz") || sysUser.uyelik_turu.matches("Free")) ? false : true;
                // Removing mAdView is one-way for this activity instance; a later switch back to a
                // free type doesn't restore it.
                if(userUye) adscontainer.removeView(mAdView);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mUserReference.addValueEventListener(userListener);

        // Keep copy of the listener so we can remove it when the activity stops
        mUserListener = userListener;

        ValueEventListener reklamListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get Reklam object and use the values to update the UI
                fbReklam = dataSnapshot.getValue(Reklam.class);
                // The flag is set before launching, so further updates to the promotion node while
                // the pop-up is open don't start another one.
                if (checkReklamStatus(fbReklam) && !activeReklamEkrani) {
                    activeReklamEkrani = true;
                    Intent intent = new Intent(KovanListBaseActivity.this, ShowPopUp.class);
                    intent.putExtra(".models.Reklam", fbReklam);
                    startActivityForResult(intent, REQUEST_CODE_REKLAM);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mReklamReference.addValueEventListener(reklamListener);

        // Keep copy of the listener so we can remove it when the activity stops
        mReklamListener = reklamListener;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK outcome marks the pop-up as handled. linke_git 1 opens detay_linki through
        // ACTION_VIEW, while X stores the persistent don't-show flag for that ekran_id.
        if (requestCode == REQUEST_CODE_REKLAM && resultCode == RESULT_OK) {
            tiklandi = true; //Sonraki ekranlarda reklam gönderımı yapılmayacak
            String linkeGit = data.getStringExtra("linke_git");
            if (linkeGit.equals("1")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(fbReklam.detay_linki));
                startActivity(i);
            } else if (linkeGit.equals("X")) {
                setPopUpWindowStatus(fbReklam.ekran_id, true);//Kapatılıyor
            }

        }
    }

    //Reklam penceresinin gösterilip gösterilmeyeceğine karar verir
    private boolean checkReklamStatus(Reklam reklam) {

        // A pop-up is allowed only when all of these hold: the promotion exists, firma_adi isn't
        // TEST FİRMASI, the stored don't-show flag is false, today falls within the start and end
        // dates, and no pop-up has been answered yet in this instance. Any failing test leaves
        // check false.
        boolean check = false;
        boolean tiklanmadi = false;
        boolean dateOK = false;
        boolean statusOk = false;

        if (reklam != null) {
            tiklanmadi = !tiklandi;
            dateOK = TarihAraliginda(reklam.baslama_tarihi, reklam.bitis_tarihi);
            // Despite its name, gosterilsin is true when the user asked not to see this screen's
            // pop-up again, so true suppresses it.
            boolean gosterilsin = getPopUpWindowStatus(reklam.ekran_id);
            if (!reklam.firma_adi.equals("TEST FİRMASI")) { //Gerçek Reklam

                if (gosterilsin) {
                    statusOk = false;
                } else {
                    if (!dateOK) { //Tarih aralık dışında
                        statusOk = false;
                    } else { //Tarih tamamsa pencere açılacaktır.
                        statusOk = tiklanmadi;
                    }
                }

            }

            check = statusOk;
        }

        return check;
    }

    //Beni tekrar gösterme seçeneği için statklar çekilir
    private boolean getPopUpWindowStatus(String ekran_id) {
        // One preferences file per ekran_id, so dismissing one screen's pop-up doesn't hide
        // another's.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("KovanTakipPopUpStatus_" + ekran_id, Context.MODE_PRIVATE);
        return sharedPref.getBoolean("PopUpGosterme", false);
    }

    private void setPopUpWindowStatus(String ekran_id, boolean status) {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("KovanTakipPopUpStatus_" + ekran_id, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("PopUpGosterme", status);
        // commit writes synchronously, so the flag is stored before the next promotion update is
        // checked.
        editor.commit();
    }

    private String getDevLanguge(){
        // A stored LanguageID wins; otherwise the first two letters of the device language code
        // are used.
        String defLang = Locale.getDefault().getLanguage().toLowerCase().substring(0,2);
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("KovanTakipDevLang", Context.MODE_PRIVATE);
        return sharedPref.getString("LanguageID", defLang);
    }
    //Bu kontrol başlangıç ve bitiş tarihlerini kontrol etmek ıcın kullanıyoruz

    private boolean TarihAraliginda(String baslangic, String bitis)
    {
        // Both bounds are inclusive and compared at day precision. Today is formatted and parsed
        // back to midnight, so it equals a start or end date written as the same yyyy-MM-dd
        // string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Date now = new Date();
        String strDate = dateFormat.format(now);

        Date myDate = null;

        try {
            myDate = dateFormat.parse(strDate);//Bu anki tarih
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date startDate = null;

        try {
            startDate = dateFormat.parse(baslangic);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date stopDate = null;

        try {
            stopDate = dateFormat.parse(bitis);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If today equals the end date, before is false but equals is true, so the pop-up still
        // shows on that last day.
        return (myDate.after(startDate) || myDate.equals(startDate)) && (myDate.before(stopDate) || myDate.equals(stopDate));
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Remove value event listeners
        if (mUserListener != null) {
            // Listeners added in onStart are removed here, so Firebase updates reach the activity
            // only while it is started and repeated onStart calls don't stack duplicates.
            mUserReference.removeEventListener(mUserListener);
        }

        if (mReklamListener != null) {
            mReklamReference.removeEventListener(mReklamListener);
        }

    }

}
