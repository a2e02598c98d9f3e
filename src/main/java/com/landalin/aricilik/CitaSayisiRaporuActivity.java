/*
 * Shows active hives whose visits in the last three months recorded a chosen total frame count,
 * which defaults to 10, with each hive's number, matching visit date and hive type. The search
 * button reads a new count from the text field and rebuilds the list from the local SQLite data
 * source. That source is opened in onCreate and onResume and closed in onPause and onDestroy.
 * While the activity is started, it listens to the user's Firebase record to decide whether the
 * user holds a non-free membership. A banner ad loads on creation.
 */
package com.landalin.aricilik;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.CitaRapor;
import com.landalin.aricilik.models.User;

import java.util.ArrayList;

public class  CitaSayisiRaporuActivity extends BaseActivity {

    public static final String TAG = CitaSayisiRaporuActivity.class.getSimpleName();

    /**
     * Holds the latest value of users/<uid>, replaced on every data change while the activity is
     * started.
     */
    public User sysUser;

    private AdView mAdView;

    private EditText mCitaSayisi;

    private ImageButton mRaporAra;

    /**
     * Set to true only when the membership type is present and is neither "Ücretsiz" nor "Free".
     */
    private boolean userUye = false;

    /**
     * The frame count used in the SQL filter. It changes only when the user enters a valid
     * integer.
     */
    private int cita_sayisi = 10;
    private RecyclerView mCitaSayisiKovan;

    private CitaSayisiRaporuAdapter mAdapter;

    //Firebase Tanımlamalar
    private DatabaseReference mUserReference;
    private ValueEventListener mUserListener;

    //SQLite Tanımlamalar
    MyDataSource datasource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kovancitasayisirapor);

        String userId = getUid();
        // Points at this user's node; the listener is attached in onStart, not here.
        mUserReference = FirebaseDatabase.getInstance().getReference()
                .child("users").child(userId);

        datasource = new MyDataSource(this);
        // Opened here so the first refreshDisplay below can query; onResume opens it again and
        // reloads the list.
        datasource.open();

        //banner reklamı ekliyoruz
        MobileAds.initialize(getApplicationContext(), getResources().getText(R.string.ADS_APP_ID).toString());

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        mCitaSayisi = findViewById(R.id.etCitaSayisi);
        mRaporAra = findViewById(R.id.ibRaporAra);
        mRaporAra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or non-numeric input keeps the previous count and shows a hint. Otherwise
                // the parsed number replaces cita_sayisi and the list reloads.
                if (TextUtils.isEmpty(mCitaSayisi.getText().toString().trim())) {
                    Toast.makeText(CitaSayisiRaporuActivity.this, getString(R.string.citas_sayisi_girin), Toast.LENGTH_SHORT).show();

                } else {
                    try {
                        // parseInt rejects text such as "abc" or "12.5". For example, "8" sets
                        // cita_sayisi to 8, and the list reloads with hives whose toplam_cerceve
                        // is 8.
                        cita_sayisi = Integer.parseInt(mCitaSayisi.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        Toast.makeText(CitaSayisiRaporuActivity.this, getString(R.string.citas_sayisi_girin), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    refreshDisplay();
                }

            }
        });

        //RecyclerView e listeyi ekliyoruz
        mCitaSayisiKovan = findViewById(R.id.rvCitaKovan);
        mCitaSayisiKovan.setLayoutManager(new LinearLayoutManager(this));
        // On first launch the list loads here and again in onResume.
        refreshDisplay();

    }

    /**
     * Builds the query for the current count, gets the matching rows from the data source, and
     * installs a fresh adapter over them. Each call therefore shows a new snapshot instead of
     * updating the old list.
     */
    public void refreshDisplay() {

        //son 3 ayda toplam çerçevesi cita_sayisi olan aktif kovanlar; with MAX in the list, each
        // hive's other columns come from its latest such visit
        String citaSayisiKovanSorgusu = "SELECT z.kovan_no, z.ziyaret_tarihi, z.ziyaret_id, k.kovan_tipi, MAX(date(z.ziyaret_tarihi)) " +
                "FROM ziyaret z " +
                "INNER JOIN kovan k " +
                "ON z.kovan_no=k.kovan_no " +
                "WHERE k.aktif=1 " +
                "AND z.aktif=1 " +
                "AND z.toplam_cerceve=" + cita_sayisi + " " +
                "AND date(z.ziyaret_tarihi) BETWEEN date('now', '-3 months') AND date('now') " +
                "GROUP BY z.kovan_no " +
                "ORDER BY z.kovan_no ASC, date(z.ziyaret_tarihi) DESC";


        ArrayList<CitaRapor> kovanlar = datasource.getCitaSayisiKovanlar(citaSayisiKovanSorgusu);

        mAdapter = new CitaSayisiRaporuAdapter(CitaSayisiRaporuActivity.this, kovanlar);

        mCitaSayisiKovan.setAdapter(mAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();

        //kullanıcın abonelik sorgularının yapılması
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                sysUser = dataSnapshot.getValue(User.class);

                //ücretsiz olmayan üyelik türü ise kullanıcı üye sayılıyor
                userUye = false;
                // A null type keeps userUye false from the reset above. matches() needs the whole
                // string to equal the pattern, so a type such as "Free plan" counts as a member.
                if (sysUser.uyelik_turu != null) {
                    if (sysUser.uyelik_turu.matches("Ücretsiz") || sysUser.uyelik_turu.matches("Free")) {
                        userUye = false;
                    } else {
                        userUye = true;
                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mUserReference.addValueEventListener(userListener);
        // Kept so onStop can detach this same listener; each onStart attaches a new one.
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
        // Reopened because onPause closed it; refreshDisplay queries the data source, so this
        // order matters.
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


    /**
     * Binds one CitaRapor per row. It keeps the caller's list reference; refreshDisplay replaces
     * the whole adapter instead of changing this list.
     */
    private static class CitaSayisiRaporuAdapter extends RecyclerView.Adapter<CitaSayisiRaporuViewHolder> {

        private Context mContext;
        private ArrayList<CitaRapor> kovanList;


        public CitaSayisiRaporuAdapter(Context context, ArrayList<CitaRapor> kovanList) {
            mContext = context;
            this.kovanList = kovanList;

        }

        @Override
        public CitaSayisiRaporuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_citasayisi_row, parent, false);
            return new CitaSayisiRaporuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CitaSayisiRaporuViewHolder holder, int position) {

            CitaRapor c = kovanList.get(position);
            holder.mKovanNo.setText(c.kovan);
            holder.mSonZiyaretTarihi.setText(c.ziyaret_tarihi);
            // The description column shows the hive type.
            holder.mAciklama.setText(c.kovan_tipi);

        }

        @Override
        public int getItemCount() {
            return kovanList.size();
        }

    }

    /**
     * Caches the three row text views so binding does not search the layout again.
     */
    private static class CitaSayisiRaporuViewHolder extends RecyclerView.ViewHolder {

        public TextView mKovanNo;
        public TextView mSonZiyaretTarihi;
        public TextView mAciklama;

        public CitaSayisiRaporuViewHolder(View itemView) {
            super(itemView);

            mKovanNo = itemView.findViewById(R.id.tvKovanNo);
            mSonZiyaretTarihi = itemView.findViewById(R.id.tvSonZiyaretTarihi);
            mAciklama = itemView.findViewById(R.id.tvAciklama);
        }

    }
}
