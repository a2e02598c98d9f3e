/*
 * Edits one harvest record (hive number, date, product, unit and amount) and saves it to the local
 * database through MyDataSource, copying newly created records to Firebase when the user's profile
 * allows sharing. onCreate reads the "yeni_kayit" flag and a Hasat parcel from the intent extras,
 * then either blanks the form or fills it from that record. The flag in yeniKayitmi decides
 * whether saving creates or updates and which buttons are shown. onStart keeps accept_dc in step
 * with the profile's sharing setting. The hive number can be typed, scanned or picked on the
 * search screen, and both screens report back through onActivityResult. The datasource is opened
 * in onCreate and onResume and closed in onPause and onDestroy.
 */
package com.landalin.aricilik;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.Hasat;
import com.landalin.aricilik.models.User;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HasatActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes let onActivityResult tell a search result from a barcode result.
     */
    private static final int REQUEST_CODE_SEARCH = 1002;
    private static final String TAG = HasatActivity.class.getSimpleName();

    /**
     * When 1, verileriKaydet also pushes each newly created harvest to Firebase. onStart copies it
     * from the profile, so it stays 0 until the profile arrives and whenever the profile record is
     * missing.
     */
    private int accept_dc = 0; // Bilgilerin diğer üyelerle paylaşılmasında

    private static final int REQUEST_CODE_BARCODE = 1001;

    private MyDataSource datasource;

    private EditText mKovanNo;
    private TextView mHasatTarihi;
    private Spinner mUrun;
    private Spinner mOlcuBirimi;
    private EditText mMiktar;
    private Button mKaydet;
    private Button mSil;
    private ImageButton mBarkodAl;
    private ImageButton mAra;


    /**
     * Record handed over by the list screen. In new mode it is an empty Hasat, and in edit mode
     * only its hasat_id is read again when updating or deleting.
     */
    private Hasat hasat;

    /**
     * True means saving creates a record and false means it updates the one in hasat. onClick sets
     * it to true after each save so the form turns into a blank new entry.
     */
    private Boolean yeniKayitmi;

    private DatabaseReference mDatabase;

    private DatabaseReference mUserReference;
    private String userID;
    private ValueEventListener mUserListener;
    public User sysUser; // Sisteme giren üye

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasat);

        mDatabase = FirebaseDatabase.getInstance().getReference();

        userID = getUid(); // Kullanıcının ID'sini çekiyoruz

        mUserReference = FirebaseDatabase.getInstance().getReference()
                .child("users").child(userID);

        yeniKayitmi = false;

        // Kaynağa bağlanıyoruz
        datasource = new MyDataSource(this);
        datasource.open();

        Bundle extras = getIntent().getExtras();
        // getInt gives 0 when the key is absent, so a missing flag opens the screen in edit mode.
        // Callers must always pass extras.
        int yeni_kayit = extras.getInt("yeni_kayit");
        hasat = extras.getParcelable(".models.Hasat");




        if (yeni_kayit == 1) {
            yeniKayitmi = true;
        } else {
            yeniKayitmi = false;
        }


        mKovanNo = findViewById(R.id.etKovanNo);
        mHasatTarihi = findViewById(R.id.tvHasatTarihi);
        mUrun = findViewById(R.id.spinner_toplanan_urun);
        mOlcuBirimi = findViewById(R.id.spinner_olcubirimi);
        mMiktar = findViewById(R.id.etHasatMiktari);
        mKaydet = findViewById(R.id.btnHasatKaydet);
        mSil = findViewById(R.id.btnHasatSil);
        mBarkodAl = findViewById(R.id.btnHasatBarkodOku);
        mAra = findViewById(R.id.btnHasatAra);

        mHasatTarihi.setOnClickListener(this);
        mKaydet.setOnClickListener(this);
        mSil.setOnClickListener(this);
        mBarkodAl.setOnClickListener(this);
        mAra.setOnClickListener(this);

        // initialViewSetup must run first in both branches because it sets button visibility and
        // blanks the fields. alanlariDoldur then overwrites them with the stored values; in the
        // reverse order the loaded values would be wiped.
        if (yeniKayitmi == false) { //Mevcut bir varolan kaydı getir
            initialViewSetup();
            alanlariDoldur();
        }
        else { // Yeni kayıt Oluşturulacak
            initialViewSetup();
        }
    }

    private void alanlariDoldur() {


        mKovanNo.setText(hasat.getKovan_no());
        mHasatTarihi.setText(hasat.getHasat_tarihi());
        mUrun.setSelection(setIdOfSpinner(hasat.getUrun(), R.array.spinner_toplananurun));
        mMiktar.setText(String.valueOf(hasat.getMiktar()));
        mOlcuBirimi.setSelection(setIdOfSpinner(hasat.getOlcu_birimi(), R.array.spinner_birim));

    }

    /**
     * Finds the position of value in the given string-array resource. A value not in the array
     * gives indexOf -1, which is turned into 0, so an unknown unit or product selects the first
     * item instead of failing.
     */
    private int setIdOfSpinner(String value, int resource) {
        int index = Arrays.asList(getResources().getStringArray(resource)).indexOf(value);
        return  (index < 0) ? 0: index;
    }

    /**
     * The scanner's answer comes back in onActivityResult under REQUEST_CODE_BARCODE, in the extra
     * "taranan_barkod".
     */
    private void barkodOku() {

        // bu kısımda BarkodOkuActitivty'i açıyor.
        // Sonuç için onActivityResult içerisinde ne gelirse ona göre işlem yapılacak
        Intent barkodOkuIntent = new Intent(HasatActivity.this, ZxingScanActivity.class);
        startActivityForResult(barkodOkuIntent, REQUEST_CODE_BARCODE);
    }

    /**
     * Resets the form to a blank entry dated today. New mode shows scan and search, hides delete
     * and lets the hive number be typed. Edit mode locks the hive number so an existing record
     * stays tied to its hive.
     */
    private void initialViewSetup() {

        String bugunTarihi = getTarih();

        mKovanNo.setText("");
        mMiktar.setText("");
        mUrun.setSelection(0);
        mOlcuBirimi.setSelection(0);
        mHasatTarihi.setText(bugunTarihi);

        if (yeniKayitmi) {
            mBarkodAl.setVisibility(View.VISIBLE);
            mAra.setVisibility(View.VISIBLE);
            mSil.setVisibility(View.GONE); // Yeni bir kayıt ise silmeye gerek yok.
            mKovanNo.setEnabled(true);
        }
        else {
            mBarkodAl.setVisibility(View.GONE);
            mAra.setVisibility(View.GONE);
            mSil.setVisibility(View.VISIBLE);
            mKovanNo.setEnabled(false);
        }
    }

    /**
     * Checks every field instead of stopping at the first gap, so each empty text field gets its
     * error marker in one pass. Empty spinner values only make the result false and get no marker.
     */
    private boolean validateForm() {
        boolean valid = true;


        String kovan_no = mKovanNo.getText().toString();
        if (TextUtils.isEmpty(kovan_no)) {
            mKovanNo.setError(getString(R.string.gerekli));
            valid = false;
        } else {
            mKovanNo.setError(null);
        }

        String hasat_tarihi = mHasatTarihi.getText().toString();
        if (TextUtils.isEmpty(hasat_tarihi)) {
            mHasatTarihi.setError(getString(R.string.gerekli));
            valid = false;
        } else {
            mHasatTarihi.setError(null);
        }
        String miktar = mMiktar.getText().toString();
        if (TextUtils.isEmpty(miktar)) {
            mMiktar.setError(getString(R.string.gerekli));
            valid = false;
        } else {
            mMiktar.setError(null);
        }

        String urun = mUrun.getSelectedItem().toString();
        if (TextUtils.isEmpty(urun)) {
            valid = false;
        }
        String olcubirimi = mOlcuBirimi.getSelectedItem().toString();
        if (TextUtils.isEmpty(olcubirimi)) {
            valid = false;
        }

        return valid;

    }

    /**
     * Today's date as yyyy-MM-dd, the same shape onDateSet writes and the list screen's date()
     * filter reads.
     */
    private String getTarih() {
        final Locale locale = Locale.US;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
        String formatteTarih  = sdf.format(new Date());

        return formatteTarih;
    }

    private void verileriKaydet() {


        Hasat gidenHasat = new Hasat();

        // Builds a fresh Hasat from the form instead of changing the passed-in one. The id is
        // added below only for updates.
        gidenHasat.setKovan_no(mKovanNo.getText().toString());
        gidenHasat.setHasat_tarihi(mHasatTarihi.getText().toString());
        gidenHasat.setUrun(mUrun.getSelectedItem().toString());
        gidenHasat.setOlcu_birimi(mOlcuBirimi.getSelectedItem().toString());
        gidenHasat.setFb_userid(userID);

        try {
            // A decimal comma counts as a dot, so "12,5" and "12.5" both give 12.5.
            float tmpMiktar = Float.parseFloat(mMiktar.getText().toString().replace(',', '.'));
            gidenHasat.setMiktar(tmpMiktar);

        } catch (NumberFormatException e) {
            // TODO: Yanlış formatla yazılan miktarlar nereye kaydedilecek, işlemlerden sonra kontrol edilsin
        }


        // A new record goes through createHasat, and the object it returns is what gets pushed to
        // Firebase. An edit copies the original hasat_id so updateHasat targets the same row.
        // Edits stay local and never reach Firebase.
        if (yeniKayitmi == true) {
            Hasat yeniHasat = datasource.createHasat(gidenHasat);
            if (accept_dc == 1) submitHasat(yeniHasat);
        }
        else {
            gidenHasat.setHasat_id(hasat.getHasat_id());
            datasource.updateHasat(gidenHasat);
        }

    }

    /**
     * Reads the user's profile once before pushing. The harvest is written only when a profile
     * record exists; otherwise a toast reports the failure and nothing is sent.
     */
    private void submitHasat(final Hasat fbHasat) {

        // kullanıcının profil bilgilerini almamız gerekiyor.
        final DatabaseReference userRef = mDatabase.child("users").child(userID);
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                User kullanici = dataSnapshot.getValue(User.class);

                if (kullanici == null) {
                    Toast.makeText(HasatActivity.this, "Hata: Kullanıcı bilgisi alınamadı",
                            Toast.LENGTH_SHORT).show();
                } else { // Hasat verileri create edilecek
                    createFBData(fbHasat);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * push() on "hasatlar" only generates a unique key. The write itself goes to
     * /hasatlar/<userID>/<key>, so each user's harvests sit under their own node, and
     * updateChildren sends the entry in one call.
     */
    private  void createFBData(Hasat fbHasat) {
        // Firebase database Hasat referansı
        String key = mDatabase.child("hasatlar").push().getKey();
        Map<String, Object> postValues = fbHasat.toMap();


        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/hasatlar/" + userID + "/" + key, postValues);


        mDatabase.updateChildren(childUpdates);
    }

    @Override
    public void onStart() {

        super.onStart();

        // This listener keeps firing while the screen is visible, so accept_dc follows later
        // changes to the profile. onStop removes it through mUserListener.
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                sysUser = dataSnapshot.getValue(User.class);

                // Without a profile record nothing is backed up.
                if (sysUser != null) accept_dc = sysUser.accept_dc;


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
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

    /**
     * Reopens the datasource that onPause closed, so save, delete and hive checks after a return
     * to the screen have an open database.
     */
    @Override
    protected void onResume() {
        super.onResume();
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

    /**
     * Both results only fill the hive number field. A cancelled scan or search leaves the field as
     * it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // İçeriğin format bir gereği yoktur hemen textbox üzerine yazılıyor
        if (requestCode == REQUEST_CODE_BARCODE) {
            if (resultCode == RESULT_OK) {
                String barkod = data.getStringExtra("taranan_barkod");
                mKovanNo.setText(barkod);
            }
        } else if (requestCode == REQUEST_CODE_SEARCH) {
            if (resultCode == RESULT_OK) {
                String kovan_no = data.getStringExtra("kovan_numarasi");
                mKovanNo.setText(kovan_no);
            }
        }

    }



    @Override
    public void onClick(View view) {

        int viewId = view.getId();

        switch (viewId) {
            case R.id.btnHasatKaydet:
                if (!validateForm()) { // verilerin eksiksiz girilip girilmediği kontrol ediliyor
                    Toast.makeText(this, R.string.alanlar_dolmali,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The hive must already exist in the local database before a harvest can be saved
                // for it.
                if (!datasource.kovanKayitlimi(mKovanNo.getText().toString())) {
                    Toast.makeText(this, R.string.msg_kovan_yok,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // After a save the screen always switches to new mode and blanks the form. Even
                // after an edit, a second press of save creates another record instead of updating
                // the same one again.
                verileriKaydet();
                yeniKayitmi = true;
                initialViewSetup();

                break;

            case R.id.btnHasatSil:


                // Seçimli olarak hasat listesindeki id numarassına İLİŞKİN kaydı silecek.
                boolean result = datasource.deleteHasat(hasat.getHasat_id());
                // Deletes by the id of the record passed in. The delete button only shows in edit
                // mode, where that id comes from a real record.
                if (result == true) {
                    Toast.makeText(this, R.string.kayit_silindi,
                            Toast.LENGTH_LONG).show();
                    finish(); // Kaydın silindiği ekran listelemeden üye yönlendiriliyor.
                }
                else {
                    Toast.makeText(this, R.string.kayit_silinemedi,
                            Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.btnHasatBarkodOku:

                //Barkod okuma ekranını aç
                barkodOku();
                break;

            case R.id.tvHasatTarihi:

                // Takvim nesnesinin reklarısnını alıyoruz
                Calendar c = Calendar.getInstance();
                // Gerekli değişkenleri tanımlıyoruz
                int yil, ay, gun, saat, dakika;
                // Yıl, ay, gün Değerlerini takvimden alıyoruz
                yil = c.get(Calendar.YEAR);
                // Calendar months are 0-based, which is also what DatePickerDialog expects for its
                // initial month.
                ay = c.get(Calendar.MONTH);
                gun = c.get(Calendar.DAY_OF_MONTH);
                // Şu anki saat dilimlerini alıyoruz
                saat = c.get(Calendar.HOUR_OF_DAY);
                dakika = c.get(Calendar.MINUTE);
                // dialog pencerelerimizi tanımlıyoruz.
                DatePickerDialog dpd;

                //Tarih için DatePickerDialog İnceleyelim.
                dpd = new DatePickerDialog(this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Kullanıcı bir tarih seçtiğinde nereye
                                // aktarılmasını istediğimizi belirtelim

                                // dayOfMonth 1 , 2 , 3 , 4, 5 ,6, 7 Göyle görünmesin isteyebiliriz.
                                // Bunun için aşağıdaki koşul ve ataması yeterli.

                                monthOfYear += 1;
                                //ay bir arttırılarak 1 ocak için 0 gelen sonu. 1 oluşmuş oluyor

                                // Yukardaki durumu aktarılacak sonuçta da uygulayıp için
                                // String nesnelerimiz tanımlayabiliriz.
                                String tmpGun = (dayOfMonth < 10) ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                                // Zero-padding keeps the yyyy-MM-dd shape of getTarih. For
                                // example, year Y with month index 2 and day 5 becomes month 3 and
                                // gives "Y-03-05", which SQLite's date() in the list query can
                                // parse.
                                String tmpAy = (monthOfYear < 10)  ? "0"+monthOfYear : String.valueOf(monthOfYear);

                                // Şimdi seçim yapılan tarihi tvHasatTarihi adlı textviewımıza aktarabiliriz.
                                mHasatTarihi.setText(year + "-" + tmpAy + "-" + tmpGun);

                            }
                        }, yil, ay, gun);
                // bu içerisindeki parametreler ilk değerleri için atamalardır

                // arka planın şeffaflalştırılması ve tam görünmesi için
                dpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dpd.show();
                // DatePickerDialog , Dialog nesnesini sağlar oda gösterilir

                break;
            // The search screen returns the chosen hive in the extra "kovan_numarasi", which
            // onActivityResult handles.
            case R.id.btnHasatAra:
                // kovan ara!!!!!
                Intent searchIntent = new Intent(this, KovanSearchActivity.class);
                startActivityForResult(searchIntent, REQUEST_CODE_SEARCH);
                break;
        }

    }
}
