/*
 * Mirrors the signed-in user's hive, visit and harvest records from the Firebase nodes
 * kovanlar/<uid>, ziyaretler/<uid> and hasatlar/<uid> into three in-memory lists, and shows each
 * list in its own RecyclerView. Each button copies one list into the local MyDataSource store in
 * bulk. A copy goes ahead only when the datasource check for that kind (hasatVarmi, ziyaretVarmi,
 * or a positive toplamAktifKovanSayisi) does not block it. Listeners are attached in onStart and
 * detached in onStop. The datasource is opened and closed around the resume and pause steps, so
 * the inserts run against an open store.
 */
package com.landalin.aricilik;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.Hasat;
import com.landalin.aricilik.models.Kovan;
import com.landalin.aricilik.models.User;
import com.landalin.aricilik.models.Ziyaret;

import java.util.ArrayList;
import java.util.List;

public class YedekYukleActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = YedekYukleActivity.class.getSimpleName();

    /**
     * Local store that the three buttons write into. It is opened in onCreate and onResume, and
     * closed in onPause and onDestroy.
     */
    private MyDataSource datasource;

    private DatabaseReference mDatabase;
    /**
     * Each reference points at a per-user node (users, kovanlar, hasatlar, ziyaretler, each
     * followed by the uid), built once in onCreate.
     */
    private DatabaseReference mUserReference;
    private DatabaseReference mKovanlarReference;
    private DatabaseReference mZiyaretlerReference;
    private DatabaseReference mHasatlarReference;

    /**
     * These hold the exact listener instances attached in onStart, so onStop can detach them. Each
     * onStart replaces them with new ones.
     */
    private ValueEventListener mUserListener;
    private ValueEventListener mKovanlarListener;
    private ValueEventListener mZiyaretlerListener;
    private ValueEventListener mHasatlarListener;

    private RecyclerView mRVKovanlar;
    private KovanlarAdapter mKovanAdapter;
    /**
     * The lists are the only copy of the downloaded records. The listeners fill them, the adapters
     * read them, and onClick hands them to the bulk inserts.
     */
    private List<Kovan> kovanlar;
    private Button mKovanYarat;

    private RecyclerView mRVZiyaretler;
    private ZiyaretlerAdapter mZiyaretAdapter;
    private List<Ziyaret> ziyaretler;
    private Button mZiyaretYarat;

    private RecyclerView mRVHasatlar;
    private HasatlarAdapter mHasatAdapter;
    private List<Hasat> hasatlar;
    private Button mHasatYarat;

    private String mUserKey;
    private User sysUser;

    private LinearLayout mAciklama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yedekyukle);

        // Initialize Database
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // The uid is read before any reference is built, because every node path below ends with
        // it.
        mUserKey = getUid();
        mUserReference = FirebaseDatabase.getInstance().getReference()
                .child("users").child(mUserKey);
        mKovanlarReference = FirebaseDatabase.getInstance().getReference()
                .child("kovanlar").child(mUserKey);
        mHasatlarReference = FirebaseDatabase.getInstance().getReference()
                .child("hasatlar").child(mUserKey);
        mZiyaretlerReference = FirebaseDatabase.getInstance().getReference()
                .child("ziyaretler").child(mUserKey);

        datasource = new MyDataSource(this);
        // Opened here so the store is ready from creation. onResume opens it again, and onPause
        // closes it.
        datasource.open();

        // The lists are created once and afterwards only cleared and refilled, never replaced. The
        // same list objects therefore stay shared with the adapters and onClick.
        kovanlar = new ArrayList<>();
        mKovanYarat = findViewById(R.id.btnKovanlariYarat);
        mKovanYarat.setOnClickListener(this);

        ziyaretler = new ArrayList<>();
        mZiyaretYarat = findViewById(R.id.btnZiyaretleriYarat);
        mZiyaretYarat.setOnClickListener(this);

        hasatlar = new ArrayList<>();
        mHasatYarat = findViewById(R.id.btnHasatlariYarat);
        mHasatYarat.setOnClickListener(this);
    }

    /**
     * Each of the three data listeners calls this whenever its own list changes, and it rebuilds
     * all three adapters and button labels, so any one update redraws every list. Nothing calls it
     * from onCreate, so the RecyclerViews have no adapter and the buttons keep their layout text
     * until the first non-empty snapshot arrives.
     */
    public void refreshDisplay() {
        // Kovan Listesi
        mRVKovanlar = findViewById(R.id.rvFbKovanlar);
        mRVKovanlar.setLayoutManager(new LinearLayoutManager(this));
        mKovanAdapter = new KovanlarAdapter(this, kovanlar);
        mRVKovanlar.setAdapter(mKovanAdapter);

        String yedekKovanlari = getResources().getString(R.string.yedek_kovanlari_yarat);
        // The label shows the record count; for example, three hives give the resource text
        // followed by " (3)".
        mKovanYarat.setText(yedekKovanlari + " (" + kovanlar.size() + ")");

        // Ziyaret Listesi
        mRVZiyaretler = findViewById(R.id.rvFbZiyaretler);
        mRVZiyaretler.setLayoutManager(new LinearLayoutManager(this));
        mZiyaretAdapter = new ZiyaretlerAdapter(this,ziyaretler);
        mRVZiyaretler.setAdapter(mZiyaretAdapter);

        String yedekZiyaretleri = getResources().getString(R.string.yedek_ziyaretleri_yarat);
        mZiyaretYarat.setText(yedekZiyaretleri + " (" + ziyaretler.size() + ")");

        // Hasat Listesi
        mRVHasatlar = findViewById(R.id.rvFbHasatlar);
        mRVHasatlar.setLayoutManager(new LinearLayoutManager(this));
        mHasatAdapter = new HasatlarAdapter(this,hasatlar);
        mRVHasatlar.setAdapter(mHasatAdapter);

        String yedekHasatlari = getResources().getString(R.string.yedek_hasatlar_yarat);
        mHasatYarat.setText(yedekHasatlari + " (" + hasatlar.size() + ")");
    }

    @Override
    public void onClick(View v) {
        // Each branch first asks the local store whether records of that kind are already there,
        // and if so shows a long toast and inserts nothing. Otherwise it inserts the current list
        // and reports its size. If a button is pressed before that list's snapshot has arrived,
        // the list is empty and the toast reports 0 records.
        switch (v.getId()) {
            case R.id.btnHasatlariYarat:
                if (datasource.hasatVarmi()) {
                    Toast.makeText(YedekYukleActivity.this, getResources().getString(R.string.yedek_toast_hasat_mesaj), Toast.LENGTH_LONG).show();
                } else {
                    // Inserts whatever the hasatlar listener loaded last. The list is not cleared
                    // afterwards, so a second press is held back only by the hasatVarmi check.
                    datasource.bulkCreateHasatlar(hasatlar);
                    Toast.makeText(YedekYukleActivity.this, hasatlar.size() + " kayıt başarı ile yaratıldı", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnKovanlariYarat:
                // Hives are gated by the active-hive count being above zero, rather than by a
                // yes/no check like the other two branches.
                if (datasource.toplamAktifKovanSayisi() > 0) {
                    Toast.makeText(YedekYukleActivity.this, getResources().getString(R.string.yedek_toast_kovan_mesaj), Toast.LENGTH_LONG).show();
                } else {
                    datasource.bulkCreateKovanlar(kovanlar);
                    Toast.makeText(YedekYukleActivity.this, kovanlar.size() + " kayıt başarı ile yaratıldı", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnZiyaretleriYarat:
                if (datasource.ziyaretVarmi()) {
                    Toast.makeText(YedekYukleActivity.this, getResources().getString(R.string.yedek_toast_ziyaret_mesaj), Toast.LENGTH_LONG).show();

                } else {
                    datasource.bulkCreateZiyaretler(ziyaretler);
                    Toast.makeText(YedekYukleActivity.this, ziyaretler.size() + " kayıt başarı ile yaratıldı", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        // Because the listeners are attached here and removed in onStop, each node delivers its
        // current value once after every start and then again on every change while the screen is
        // visible.
        super.onStart();

        // Add value event listener to the user
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Keep the signed-in user's record
                sysUser = dataSnapshot.getValue(User.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // The user record is stored in sysUser on every change; an empty node gives null.
        mUserReference.addValueEventListener(userListener);

        // Keep copy of event listener so we can remove it when app stops
        mUserListener = userListener;

        // Add value event listener to the kovanlar
        ValueEventListener kovanlarListener = new ValueEventListener() {
            // One field is reused for each child. Every getValue call yields a new Kovan, so the
            // list entries are distinct objects.
            Kovan tmpKovan;

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node leaves kovanlar and the display as they were. After a start with
                // no records online, the list stays empty and refreshDisplay is not called.
                if (dataSnapshot.exists()) {
                    // Rebuild the list from the snapshot and update the UI
                    kovanlar.clear();
                    // Children are mapped onto Kovan by Firebase's bean mapping, so the child keys
                    // must match Kovan's properties.
                    for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                        tmpKovan = childDataSnapshot.getValue(Kovan.class);
                        kovanlar.add(tmpKovan);
                    }

                    // Redraws all three lists, not only the hive list.
                    refreshDisplay();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mKovanlarReference.addValueEventListener(kovanlarListener);

        // Keep copy of event listener so we can remove it when app stops
        mKovanlarListener = kovanlarListener;

        // Add value event listener to the hasatlar
        ValueEventListener hasatlarListener = new ValueEventListener() {
            Hasat tmpHasat;

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Same pattern as the hive listener: a missing node changes nothing, otherwise the
                // list is rebuilt child by child from Hasat objects.
                if (dataSnapshot.exists()) {
                    // Rebuild the list from the snapshot and update the UI
                    hasatlar.clear();
                    for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                        tmpHasat = childDataSnapshot.getValue(Hasat.class);
                        hasatlar.add(tmpHasat);
                    }

                    refreshDisplay();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mHasatlarReference.addValueEventListener(hasatlarListener);

        // Keep copy of event listener so we can remove it when app stops
        mHasatlarListener = hasatlarListener;

        // Add value event listener to the ziyaretler
        ValueEventListener ziyaretlerListener = new ValueEventListener() {
            Ziyaret tmpZiyaret;

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Same pattern again for visits, mapped onto Ziyaret.
                if (dataSnapshot.exists()) {
                    // Rebuild the list from the snapshot and update the UI
                    ziyaretler.clear();
                    for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                        tmpZiyaret = childDataSnapshot.getValue(Ziyaret.class);
                        ziyaretler.add(tmpZiyaret);
                    }

                    refreshDisplay();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mZiyaretlerReference.addValueEventListener(ziyaretlerListener);

        // Keep copy of event listener so we can remove it when app stops
        mZiyaretlerListener = ziyaretlerListener;
    }

    @Override
    protected void onStop() {
        // Detaching all four listeners means no snapshot rebuilds the lists or calls
        // refreshDisplay while the activity is stopped. Each null check skips a listener that was
        // never stored.
        super.onStop();

        // Remove user value event listener
        if (mUserListener != null) {
            mUserReference.removeEventListener(mUserListener);
        }

        // Remove kovanlar value event listener
        if (mKovanlarListener != null) {
            mKovanlarReference.removeEventListener(mKovanlarListener);
        }

        // Remove hasatlar value event listener
        if (mHasatlarListener != null) {
            mHasatlarReference.removeEventListener(mHasatlarListener);
        }

        // Remove ziyaretler value event listener
        if (mZiyaretlerListener != null) {
            mZiyaretlerReference.removeEventListener(mZiyaretlerListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the store that onPause closed, so a button pressed after returning writes to an
        // open datasource.
        datasource.open();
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

    // ADAPTERS
    private class KovanlarAdapter extends RecyclerView.Adapter<KovanlarAdapter.ViewHolder> {
        /**
         * Context used only to get the LayoutInflater for new rows.
         */
        private Context mContext;
        /**
         * This is the same list object as the activity's kovanlar, since the constructor stores
         * the reference, so the count and the bound rows follow the live list.
         */
        private List<Kovan> kovanList;

        private class ViewHolder extends RecyclerView.ViewHolder {
            // Create member variables for any view that will be set
            // as you render a row
            TextView mAciklama;

            public ViewHolder(View itemView) {
                super(itemView);

                // Store references to the views
                mAciklama = itemView.findViewById(R.id.tvAciklama);
            }
        }

        public KovanlarAdapter(Context context, List<Kovan> values) {
            this.mContext = context;
            kovanList = values;
        }

        @Override
        public KovanlarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
            // Inflate the custom layout
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // All three adapters inflate item_araclar and fill only its tvAciklama text view.
            View itemView = inflater.inflate(R.layout.item_araclar, parent, false);

            // Return a new holder instance
            KovanlarAdapter.ViewHolder viewHolder = new KovanlarAdapter.ViewHolder(itemView);
            return viewHolder;
        }

        /**
         * Binds one comma-joined line: hive number, type, date taken and active flag. String
         * concatenation turns a null field into the text null.
         */
        @Override
        public void onBindViewHolder(KovanlarAdapter.ViewHolder viewHolder,
                                     int position) {
            // Get the data model based on position
            Kovan kovan = kovanList.get(position);

            // Set item views based on your views and data model
            viewHolder.mAciklama.setText(kovan.getKovan_no() + ", " + kovan.getKovan_tipi() + ", " + kovan.getAlindigi_tarih() + ", " + kovan.getAktif());
        }

        @Override
        public int getItemCount() {
            return kovanList.size();
        }
    }// End Recycler Adapter

    // ADAPTERS
    private class ZiyaretlerAdapter extends RecyclerView.Adapter<ZiyaretlerAdapter.ViewHolder> {
        private Context mContext;
        /**
         * This is the same list object as the activity's ziyaretler.
         */
        private List<Ziyaret> ziyaretList;

        private class ViewHolder extends RecyclerView.ViewHolder {
            // Create member variables for any view that will be set
            // as you render a row
            TextView mAciklama;

            public ViewHolder(View itemView) {
                super(itemView);

                // Store references to the views
                mAciklama = itemView.findViewById(R.id.tvAciklama);
            }
        }

        public ZiyaretlerAdapter(Context context, List<Ziyaret> values) {
            this.mContext = context;
            ziyaretList = values;
        }

        @Override
        public ZiyaretlerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
            // Inflate the custom layout
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View itemView = inflater.inflate(R.layout.item_araclar, parent, false);

            // Return a new holder instance
            ZiyaretlerAdapter.ViewHolder viewHolder = new ZiyaretlerAdapter.ViewHolder(itemView);
            return viewHolder;
        }

        /**
         * Shows hive number, visit date, bee type and hive state as one comma-joined line.
         */
        @Override
        public void onBindViewHolder(ZiyaretlerAdapter.ViewHolder viewHolder,
                                     int position) {
            // Get the data model based on position
            Ziyaret ziyaret = ziyaretList.get(position);

            // Set item views based on your views and data model
            viewHolder.mAciklama.setText(ziyaret.getKovan_no() + ", " + ziyaret.getZiyaret_tarihi() + ", " + ziyaret.getAri_turu() + ", " + ziyaret.getKovan_durumu());
        }

        @Override
        public int getItemCount() {
            return ziyaretList.size();
        }
    }// End Recycler Adapter

    // ADAPTERS
    private class HasatlarAdapter extends RecyclerView.Adapter<HasatlarAdapter.ViewHolder> {
        private Context mContext;
        /**
         * This is the same list object as the activity's hasatlar.
         */
        private List<Hasat> hasatList;

        private class ViewHolder extends RecyclerView.ViewHolder {
            // Create member variables for any view that will be set
            // as you render a row
            TextView mAciklama;

            public ViewHolder(View itemView) {
                super(itemView);

                // Store references to the views
                mAciklama = itemView.findViewById(R.id.tvAciklama);
            }
        }

        public HasatlarAdapter(Context context, List<Hasat> values) {
            this.mContext = context;
            hasatList = values;
        }

        @Override
        public HasatlarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
            // Inflate the custom layout
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View itemView = inflater.inflate(R.layout.item_araclar, parent, false);

            // Return a new holder instance
            HasatlarAdapter.ViewHolder viewHolder = new HasatlarAdapter.ViewHolder(itemView);
            return viewHolder;
        }

        /**
         * Shows hive number, product, amount, unit and harvest date as one comma-joined line.
         */
        @Override
        public void onBindViewHolder(HasatlarAdapter.ViewHolder viewHolder,
                                     int position) {
            // Get the data model based on position
            Hasat hasat = hasatList.get(position);

            // Set item views based on your views and data model
            viewHolder.mAciklama.setText(hasat.getKovan_no() + ", " + hasat.getUrun() + ", " + hasat.getMiktar() + ", " + hasat.getOlcu_birimi() + ", " + hasat.getHasat_tarihi());
        }

        @Override
        public int getItemCount() {
            return hasatList.size();
        }
    }// End Recycler Adapter
}
