/*
 * Runs a one-screen form that creates or edits a single inspection record (Ziyaret), keyed by the
 * text in mKovanNo. onCreate reads the record and the yeni_kayit flag from the launching intent.
 * In edit mode alanlariDoldur copies the record into the widgets; in new mode the form starts
 * blank and a weather request fills the weather panel from the current GPS position. The save
 * button validates, then verileriKaydet reads every widget back into a fresh Ziyaret, writes it
 * through MyDataSource, mirrors new records to Firebase when the user's accept_dc is 1, and writes
 * the pending task (Gorev) changes. The datasource is opened in onCreate and onResume and closed
 * in onPause and onDestroy, so database calls belong between those callbacks.
 */
package com.landalin.aricilik;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.Gorev;
import com.landalin.aricilik.models.User;
import com.landalin.aricilik.models.Ziyaret;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick method serves every view registered in
 * onCreate. That method dispatches on the view id: pickers, checkboxes that show or hide sections,
 * capture buttons, and save.
 */
public class NewInspectionActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTarih;
    private TextView mZaman;

    /**
     * True only when the intent extra yeni_kayit is 1. It picks create or update in
     * verileriKaydet. It also decides whether the barcode and search buttons show and whether
     * weather is fetched when the screen opens.
     */
    private Boolean yeniKayitmi;
    /**
     * The record passed in the intent. In edit mode it supplies every initial widget value and the
     * id used for the update. In both modes it supplies kayit_tarihi, aktif, the starting
     * coordinates, the photo file name prefix and the ziyaret id given to new tasks.
     */
    private Ziyaret ziyaret;

    private Spinner mAnaAriRenk;
    private Spinner mHavaDurumu;
    private Spinner mYumurtlamaDuzeni;
    private Spinner mKovanDurumu;
    private Spinner mKoloniNufus;
    private Spinner mMizac;
    private Spinner mErkekNufusu;
    private Spinner mGirisAktivitesi;
    private Spinner mKovanYonu;
    private Spinner mAriTuru;
    private Spinner mToplamCerceve;
    private Spinner mBalliCerceve;
    private Spinner mAriliCerceve;
    private Spinner mYavruluCerceve;
    private Spinner mKabartilmisCerceve;
    private Spinner mTemelCerceve;
    private Spinner mPolenStoku;
    private Spinner mBalStoku;
    private Spinner mKovanGucu;
    private Spinner mAnaAriYasi;
    private Spinner mAnaGozuCitaAlti;
    private Spinner mAnaGozuIsciGozunden;
    private Spinner mHastalik;
    private Spinner mIlacBaslanan;
    private Spinner mSalgiMumMiktari;
    private Spinner mOluMumKurdu;
    private Spinner mOluVaroaMiktari;
    private Spinner mOluVaroaliAriMiktari;

    /**
     * The only field validateForm requires. Its text must also be known to
     * datasource.kovanKayitlimi before a save goes ahead. It is editable only in new mode.
     */
    private EditText mKovanNo;
    private EditText mKontrolSonucu;
    private EditText mHastalikDiger;
    private EditText mIlacBasl;
    private EditText mIlacBit;
    private EditText mKovanAgirligi;
    private EditText mDiger;
    private TextView mSicaklik;
    private TextView mSehir;
    private TextView mRuzgar;
    private TextView mBasinc;
    private TextView mNem;

    private RelativeLayout mRlWeather;
    private RelativeLayout mRlWeatherRefresh;

    private ImageView mStatus;
    private ImageView mUrunResmi;

    private CheckBox mAsiriErkek;
    private CheckBox mSakal;
    private CheckBox mYagma;
    private CheckBox mYalanciAna;
    private CheckBox mKovanBirlestirme;
    private CheckBox mOgulRiski;
    private CheckBox mHastalikTehlikesi;
    private CheckBox mAcikYavru;
    private CheckBox mKapaliYavru;
    private CheckBox mTazePolen;
    private CheckBox mSerbet1;
    private CheckBox mSerbet2;
    private CheckBox mKek;
    private CheckBox mSu;
    private CheckBox mOkaliptusDumani;
    private CheckBox mDefneDumani;
    private CheckBox mKekikYagiDuman;
    private CheckBox mNaneYagiDuman;
    private CheckBox cbTimolKristalleri;
    private CheckBox mOkzalikAsit;
    private CheckBox mDipTahtasiFormik;
    private CheckBox mEmiciPedFormik;
    private CheckBox mPudraSekeriDokme;
    private CheckBox mErkekGozuImhasi;

    private CheckBox mAnaAriDegismeli;
    private CheckBox mKraliceIsaretli;
    private CheckBox mKralice;
    private CheckBox mAnaAriGozuVar;
    private CheckBox mHastalikGoruldu;

    private TextView mDegisimTarihi;
    private TextView mTedaviBaslangic;
    private TextView mTedaviBitis;
    private TextView mSonrakiKontrolTarihi;

    private EditText mSerbet1Miktar;
    private EditText mSerbet2Miktar;
    private EditText mSuMiktar;

    private ImageButton mSesKayit;
    private Button mKayit;
    private ImageButton mBarkodAl;
    private ImageButton mBtnAra;
    private Button mFotoCek;
    private Button mGorevEkle;

    private LinearLayout llHastaliklar;
    private LinearLayout llAnaAriGozleri;
    private LinearLayout mllSerbet1Miktar;
    private LinearLayout mllSerbet2Miktar;
    private LinearLayout mllSuMiktar;

    private TextView mlblTarih;
    private TextView mllAnaAriRenk;

    // GPS Konum değişkenleri
    private GpsTracker gpsTracker;
    /**
     * Coordinates start as the passed record's values and are overwritten by getLocation when the
     * tracker has a fix. The same strings go into the weather URL and into the saved record, so a
     * failed fix leaves the record's original coordinates in both.
     */
    private String latit="";
    private String longit="";
    /**
     * Drawable name built as "ow_" plus the icon code from the weather response. It is stored with
     * the record and resolved again by name in alanlariDoldur. aciklama holds the weather
     * description and is only written to the record.
     */
    private String hava_ikon="";
    private String aciklama="";

    private boolean test_cikabilir = false;

    /**
     * Local database access. It is opened in onCreate and onResume and closed in onPause and
     * onDestroy, so it is open whenever the activity is in the foreground.
     */
    MyDataSource datasource;

    // Firebase DB nesneleri
    private DatabaseReference mDatabase;
    /**
     * Kept so that onStop can detach the listener that onStart attaches to the user node. Without
     * this reference the listener would keep firing after the screen stops.
     */
    private ValueEventListener mUserListener;
    private String userID;
    /**
     * Filled asynchronously by the onStart listener. It stays null until the first snapshot
     * arrives, or if the user node is missing.
     */
    public User sysUser;
    private DatabaseReference mUserReference;

    /**
     * Read once from the default shared preferences under "temp_scale_pref", defaulting to "C".
     * Only the exact value "F" switches the weather display to Fahrenheit.
     */
    private String temp_scale;
    /**
     * Holds the pair returned by getTarihSaat: index 0 is the date, index 1 is the time.
     */
    ArrayList<String> listDT = new ArrayList<String>();

    /**
     * Copied from the Firebase user record by the onStart listener. It stays 0 until that snapshot
     * arrives, so a save made before then does not go to Firebase.
     */
    private int accept_dc = 0;

    // Çekilen resim dosyası ve önceki resim yolu
    File photoFile = null;
    /**
     * Path of the photo already stored in the edited record, set by alanlariDoldur. photoFile, by
     * contrast, is a newly captured file that has not been saved yet. verileriKaydet uses the pair
     * to choose the path to save and to delete a replaced file.
     */
    String tmp_photoFile = null;
    /**
     * Created lazily by get_weather on its first request and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    private static final String IMAGE_DIRECTORY_NAME = "MYCA";
    private static final String TAG = "NewInspectionActivity";

    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    private static final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * gorevList is the working list shown in the RecyclerView and edited through onActivityResult.
     * tmp_gorevList is the list as loaded from the database; onBackPressed compares the two to
     * detect unsaved task changes. silinenGorevler collects the ids of stored tasks removed by the
     * user, and gorevleriYarat deletes them at save.
     */
    private List<Gorev> gorevList = new ArrayList<>();
    private List<Gorev> tmp_gorevList = new ArrayList<>();
    private List<Long> silinenGorevler = new ArrayList<>();

    private GorevAdapter mGorevAdapter;
    private RecyclerView rvGorevler;

    /**
     * Request codes that onActivityResult switches on. Each one must stay distinct from the others
     * and from REQ_CODE_SPEECH_INPUT.
     */
    static final int CAPTURE_IMAGE_REQUEST = 1;
    public static final int REQUEST_CODE_BARCODE = 1001;
    public static final int REQUEST_CODE_SEARCH = 1002;
    public static final int REQUEST_CODE_GOREV = 1003;
    public static final int REQUEST_CODE_CALENDAR = 1004;

    /**
     * The setup order matters. Firebase references and the datasource come first, then the intent
     * extras, then the view lookups, listeners and mode-specific setup. The launching intent must
     * carry a Ziyaret under ".models.Ziyaret", because its coordinates are read at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection);

        // Firebase DB Bağlantısını Oluştur
        mDatabase = FirebaseDatabase.getInstance().getReference();
        userID = getUid();
        // userID comes from getUid in the base class. It names both the user node watched in
        // onStart and the path segment under which createFBData writes.
        mUserReference = FirebaseDatabase.getInstance().getReference().child("users").child(userID);

        // Lokal DB ile iletişim kurabilmek için bir nesne oluştur
        yeniKayitmi = false;
        datasource = new MyDataSource(this);
        datasource.open();

        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an intent without yeni_kayit opens the
        // screen in edit mode.
        int yeni_kayit = extras.getInt("yeni_kayit");
        ziyaret = extras.getParcelable(".models.Ziyaret");
        latit = ziyaret.getLatitude();
        longit = ziyaret.getLongitude();
        yeniKayitmi = (yeni_kayit == 1) ? true : false;

        // Preferences'dan sıcaklık birimini yükle
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is read only here. A change made while the screen is open takes effect on
        // the next launch.
        temp_scale = defaultSharedPreferences.getString("temp_scale_pref", "C");

        rvGorevler = findViewById(R.id.rvGorevler);
        // A tap on a task row sends that task and its list position to GorevActivity. The result
        // comes back through REQUEST_CODE_GOREV, where a position of 0 or more means replace or
        // remove at that index.
        rvGorevler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                rvGorevler, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Gorev gorev = gorevList.get(position);

                Intent i = new Intent(NewInspectionActivity.this, GorevActivity.class);
                i.putExtra("gorev_idx", position);
                i.putExtra(".models.Gorev", gorev);
                startActivityForResult(i, REQUEST_CODE_GOREV);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Tüm görünüm nesnelerini yükle
        mSesKayit = this.findViewById(R.id.ibSesKayit);
        // Every widget field is looked up here before any listener is attached or initialViewSetup
        // runs. Both of those dereference the fields, so moving this block later would fail with
        // null references.
        mKayit = this.findViewById(R.id.btnKaydet);
        mBarkodAl = this.findViewById(R.id.btnBarkodAl);
        mBtnAra = this.findViewById(R.id.btnAra);
        mGorevEkle = this.findViewById(R.id.btnGorevEkle);
        mKralice = this.findViewById(R.id.cbKralice);
        mKraliceIsaretli = this.findViewById(R.id.cbKraliceIsaretli);
        mAnaAriGozuVar = this.findViewById(R.id.cbAnaAriGozu);
        mAnaAriDegismeli = this.findViewById(R.id.cbAnaariDegismeli);
        mHastalikGoruldu = this.findViewById(R.id.cbHastalikGoruldu);
        mAsiriErkek = this.findViewById(R.id.cbAsiriErkekAri);
        mSakal = this.findViewById(R.id.cbSakalVar);
        mYagma = this.findViewById(R.id.cbYagmaVar);
        mYalanciAna = this.findViewById(R.id.cbYalanciAna);
        mKovanBirlestirme = this.findViewById(R.id.cbKovanBirlestir);
        mOgulRiski = this.findViewById(R.id.cbOgulRiski);
        mHastalikTehlikesi = this.findViewById(R.id.cbHastalikTehlikesi);
        mAcikYavru = this.findViewById(R.id.cbAcikYavru);
        mKapaliYavru = this.findViewById(R.id.cbKapaliYavru);
        mTazePolen = this.findViewById(R.id.cbTazePolen);
        mSerbet1 = this.findViewById(R.id.cbSerbet1);
        mSerbet2 = this.findViewById(R.id.cbSerbet2);
        mKek = this.findViewById(R.id.cbKek);
        mSu = this.findViewById(R.id.cbSu);
        mOkaliptusDumani = this.findViewById(R.id.cbOkaliptusDumani);
        mDefneDumani = this.findViewById(R.id.cbDefneDumani);
        mKekikYagiDuman = this.findViewById(R.id.cbKekikYagiDuman);
        mNaneYagiDuman = this.findViewById(R.id.cbNaneYagiDuman);
        cbTimolKristalleri = this.findViewById(R.id.cbTimolKristalleri);
        mOkzalikAsit = this.findViewById(R.id.cbOkzalikAsit);
        mDipTahtasiFormik = this.findViewById(R.id.cbDipTahtasiFormik);
        mEmiciPedFormik = this.findViewById(R.id.cbEmiciPedFormik);
        mPudraSekeriDokme = this.findViewById(R.id.cbPudraSekeriDokme);
        mErkekGozuImhasi = this.findViewById(R.id.cbErkekGozuImhasi);
        mSerbet1Miktar = this.findViewById(R.id.etSerbet1Miktar);
        mSerbet2Miktar = this.findViewById(R.id.etSerbet2Miktar);
        mSuMiktar = this.findViewById(R.id.etSuMiktar);
        mAnaAriRenk = this.findViewById(R.id.spinner_renk);
        mYumurtlamaDuzeni = this.findViewById(R.id.spinner_yumurtlama_duzeni);
        mKovanDurumu = this.findViewById(R.id.spinner_kovan_durumu);
        mHavaDurumu = this.findViewById(R.id.spinner_hava_durumu);
        mHastalik = this.findViewById(R.id.spinner_hastaliklar);
        mIlacBaslanan = this.findViewById(R.id.spinner_ilacbasl);
        mKoloniNufus = this.findViewById(R.id.spinner_koloninufusu);
        mMizac = this.findViewById(R.id.spinner_kolonimizaci);
        mErkekNufusu = this.findViewById(R.id.spinner_tahmini_erkek);
        mGirisAktivitesi = this.findViewById(R.id.spinner_girisaktivitesi);
        mKovanYonu = this.findViewById(R.id.spinner_kovanyonu);
        mAriTuru = this.findViewById(R.id.spinner_arituru);
        mToplamCerceve = this.findViewById(R.id.spinner_toplam_cerceve);
        mBalliCerceve = this.findViewById(R.id.spinner_balli_cerceve);
        mAriliCerceve = this.findViewById(R.id.spinner_arili_cerceve);
        mYavruluCerceve = this.findViewById(R.id.spinner_yavrulu_cerceve);
        mKabartilmisCerceve = this.findViewById(R.id.spinner_kabartilmis_cerceve);
        mTemelCerceve = this.findViewById(R.id.spinner_temel_petek);
        mPolenStoku = this.findViewById(R.id.spinner_polen_stoku);
        mBalStoku = this.findViewById(R.id.spinner_bal_stoku);
        mKovanGucu = this.findViewById(R.id.spinner_kovan_gucu);
        mAnaAriYasi = this.findViewById(R.id.spinner_ana_ari_yasi);
        mAnaGozuCitaAlti = this.findViewById(R.id.spinner_citaaltigozler);
        mAnaGozuIsciGozunden = this.findViewById(R.id.spinner_iscigozunden);
        mOluMumKurdu = this.findViewById(R.id.spinner_olumumkurdu);
        mOluVaroaMiktari = this.findViewById(R.id.spinner_varoamiktari);
        mOluVaroaliAriMiktari = this.findViewById(R.id.spinner_oluarimiktari);
        mSalgiMumMiktari = this.findViewById(R.id.spinner_salgimummiktari);
        mTarih = this.findViewById(R.id.tvTarih);
        mZaman = this.findViewById(R.id.tvZaman);
        mTedaviBaslangic = this.findViewById(R.id.tvTedaviBaslangic);
        mTedaviBitis = this.findViewById(R.id.tvTedaviBitis);
        mDegisimTarihi = this.findViewById(R.id.tvDegisimTarihi);
        mSonrakiKontrolTarihi = this.findViewById(R.id.tvSonrakiKontrolTarihi);
        mlblTarih = this.findViewById(R.id.lblTarih);
        mllAnaAriRenk = this.findViewById(R.id.llAnaAriRenk);
        mKovanNo = this.findViewById(R.id.etKovanNo);
        mKontrolSonucu = this.findViewById(R.id.etKontrolSonucu);
        mHastalikDiger = this.findViewById(R.id.etHastalikDiger);
        mIlacBasl = this.findViewById(R. id.etIlaclarBaslDiger);
        mIlacBit = this.findViewById(R. id.etIlaclarBitDiger);
        mKovanAgirligi = this.findViewById(R.id.etKovanAgirligi);
        mDiger = this.findViewById(R.id.etDiger);
        mRlWeather = this.findViewById(R.id.rlWeather);
        mSicaklik = this.findViewById(R.id.tvTemp);
        mSehir = this.findViewById(R.id.tvCity);
        mBasinc = this.findViewById(R.id.tvBasinc);
        mNem = this.findViewById(R.id.tvNem);
        mRuzgar = this.findViewById(R.id.tvRuzgar);
        mStatus = this.findViewById(R.id.ivStatus);
        mRlWeatherRefresh = this.findViewById(R.id.rlWeatherRefresh);
        llHastaliklar = this.findViewById(R.id.llHastaliklar);
        llAnaAriGozleri = this.findViewById(R.id.llAnaAriGozleri);
        mllSerbet1Miktar = this.findViewById(R.id.llSerbet1Miktar);
        mllSerbet2Miktar = this.findViewById(R.id.llSerbet2Miktar);
        mllSuMiktar = this.findViewById(R.id.llSuMiktar);
        mFotoCek = this.findViewById(R.id.btnFotoCek);
        mUrunResmi = this.findViewById(R.id.ivUrunResmi);

        // Tıklamaları ve CheckBox işaretlemelerini dinlemek için
        mFotoCek.setOnClickListener(this);
        // All these views share the activity as their click listener. Only the four checkboxes
        // that show or hide a section are registered; the other checkboxes are read only at save
        // time.
        mKayit.setOnClickListener(this);
        mTarih.setOnClickListener(this);
        mDegisimTarihi.setOnClickListener(this);
        mTedaviBaslangic.setOnClickListener(this);
        mTedaviBitis.setOnClickListener(this);
        mZaman.setOnClickListener(this);
        mSonrakiKontrolTarihi.setOnClickListener(this);
        mAnaAriDegismeli.setOnClickListener(this);
        mKraliceIsaretli.setOnClickListener(this);
        mHastalikGoruldu.setOnClickListener(this);
        mSesKayit.setOnClickListener(this);
        mUrunResmi.setOnClickListener(this);
        mBarkodAl.setOnClickListener(this);
        mBtnAra.setOnClickListener(this);
        mRlWeatherRefresh.setOnClickListener(this);
        mGorevEkle.setOnClickListener(this);

        mAnaAriGozuVar.setOnClickListener(this);
        mSerbet1.setOnClickListener(this);
        mSerbet2.setOnClickListener(this);
        mSu.setOnClickListener(this);

        // In edit mode the form is first reset, which clears the task lists and hides the optional
        // sections. alanlariDoldur then fills it from the record and reopens the sections that
        // apply. Reversing these two calls would wipe the loaded values.
        if (!yeniKayitmi) {
            // Görünüm değerlerini ekrana yükle
            initialViewSetup();
            alanlariDoldur();
        } else {
            // In new mode the location is read before the URL is built, so a GPS fix replaces the
            // intent's coordinates in the weather query.
            initialViewSetup();

            // Konum bilgisini al
            getLocation();

            // Open Weather API çağrısını yap
            String url = getString(R.string.weather_url_part1) + "?lat=" + latit + "&lon=" + longit + "&appid=" + getString(R.string.openweather_appid) + "&units=" + getString(R.string.weather_url_part2);
            // The URL is assembled from string resources plus lat, lon, appid and units. The same
            // string is rebuilt by the refresh button in onClick.
            get_weather(url);
        }
    }

    /**
     * A new GpsTracker is made on every call. With a fix, the coordinates are turned into strings
     * in the fields. Without one, the settings prompt is shown and the previous coordinates stay
     * as they are.
     */
    public void getLocation() {
        gpsTracker = new GpsTracker(NewInspectionActivity.this);
        if(gpsTracker.canGetLocation()){
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();
            this.latit = String.valueOf(latitude);
            this.longit = String.valueOf(longitude);
        }else{
            gpsTracker.showSettingsAlert();
        }
    }


    /**
     * Queues an asynchronous GET and returns at once. Volley delivers the response on the main
     * thread, so the listener can write to the views directly. A failed request does nothing, so
     * the refresh button stays visible and can be tapped again.
     */
    public void get_weather(String mUrl) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, mUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // The response must contain the "main" and "wind" objects, a non-empty
                    // "weather" array and "name". Any missing key throws JSONException, which is
                    // caught and printed, so the panel stays hidden.
                    JSONObject JOMain = response.getJSONObject("main");
                    JSONObject JOWind = response.getJSONObject("wind");
                    JSONArray JAWeather = response.getJSONArray("weather");
                    JSONObject JOWeather = JAWeather.getJSONObject(0);

                    double temp_in_celsius = JOMain.getDouble("temp");
                    int basincInt = JOMain.getInt("pressure");
                    int nemInt = JOMain.getInt("humidity");
                    double ruzgarDbl = JOWind.getDouble("speed");
                    String status_change = JOWeather.getString("description");
                    String ikon_idx = JOWeather.getString("icon");

                    // The city name from the response is shown in mSehir and later saved as the
                    // record's location.
                    String sehir = response.getString("name");

                    String tmp_temp = "";
                    // The request asks for metric units, so "temp" is in Celsius and this branch
                    // applies F = C * 9/5 + 32. For example 20 becomes 68, and 21.4 becomes 70.52,
                    // shown as 71.
                    if (temp_scale.matches("F")) {
                        double temp_in_fahr = temp_in_celsius * 9/5 + 32;
                        long temp_rounded =  Math.round(temp_in_fahr);
                        tmp_temp = String.valueOf(temp_rounded);
                    } else {
                        // scale C
                        long temp_rounded =  Math.round(temp_in_celsius);
                        tmp_temp = String.valueOf(temp_rounded);
                    }

                    // Pressure and humidity are parsed as ints and wind speed as a double. A wind
                    // speed of 3.6 is shown as "3.6", while a temperature is rounded to a whole
                    // number.
                    String basinc = String.valueOf(basincInt);
                    String nem = String.valueOf(nemInt);
                    String ruzgar = String.valueOf(ruzgarDbl);

                    // The panel is switched on only after every value has parsed. A partial
                    // response therefore never shows a half-filled panel.
                    havaDurumuGoster(true);
                    mSicaklik.setText(tmp_temp);
                    mBasinc.setText(basinc);
                    mNem.setText(nem);
                    mSehir.setText(sehir);
                    mRuzgar.setText(ruzgar);
                    aciklama = status_change;
                    hava_ikon = "ow_" + ikon_idx;
                    // The icon is looked up by name at runtime. getIdentifier returns 0 when no
                    // drawable has that name.
                    int res_id = getResources().getIdentifier("@drawable/" + hava_ikon, "drawable", getPackageName());

                    mStatus.setImageResource(res_id);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // One queue serves every weather request of this screen; onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // Every call adds to the same queue. Refreshing several times sends several requests, and
        // each response overwrites the views in the order it arrives.
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Puts the form back into its blank state. onCreate calls it in both modes and onClick calls
     * it after a successful save. It resets text, checkboxes, most spinners and section
     * visibility, stamps the current date and time, and empties both task lists. photoFile is not
     * touched here, because verileriKaydet clears it itself.
     */
    private void initialViewSetup() {

        // Form alanlarını sıfırla
        listDT = getTarihSaat();
        // The visit date and time default to the current moment each time the form is reset.
        String temp_tarih = listDT.get(0);
        String temp_zaman = listDT.get(1);
        tmp_photoFile = null;
        // Resource id 0 clears the image shown.
        mUrunResmi.setImageResource(0);
        // Both task lists are emptied together, so compareLists sees them as equal and leaving
        // right after a save gives no unsaved-task warning.
        gorevList.clear();
        tmp_gorevList.clear();

        // Rebinds the RecyclerView to the now empty gorevList, so no rows from the previous record
        // remain on screen.
        refreshGorevler();

        mTarih.setText(temp_tarih);
        mZaman.setText(temp_zaman);
        mDegisimTarihi.setText("");
        mTedaviBaslangic.setText("");
        mTedaviBitis.setText("");
        mSonrakiKontrolTarihi.setText("");
        mKontrolSonucu.setText("");
        mKovanNo.setText("");
        mHastalikDiger.setText("");
        mIlacBasl.setText("");
        mIlacBit.setText("");
        mDiger.setText("");
        // Hides the weather values and shows the refresh control until a new response arrives.
        havaDurumuGoster(false);
        mSicaklik.setText("");
        mSehir.setText("");
        mRuzgar.setText("");
        mBasinc.setText("");
        mNem.setText("");
        mSuMiktar.setText("");
        mSerbet1Miktar.setText("");
        mSerbet2Miktar.setText("");
        mKovanAgirligi.setText("");

        // Form alanlarını sıfırla
        mAnaAriDegismeli.setChecked(false);
        // Every checkbox is unchecked here, which matches the hidden sections set further down.
        mAnaAriGozuVar.setChecked(false);
        mKraliceIsaretli.setChecked(false);
        mKralice.setChecked(false);
        mHastalikGoruldu.setChecked(false);

        mAsiriErkek.setChecked(false);
        mSakal.setChecked(false);
        mYagma.setChecked(false);
        mYalanciAna.setChecked(false);
        mKovanBirlestirme.setChecked(false);
        mOgulRiski.setChecked(false);
        mHastalikTehlikesi.setChecked(false);
        mAcikYavru.setChecked(false);
        mKapaliYavru.setChecked(false);
        mTazePolen.setChecked(false);
        mSerbet1.setChecked(false);
        mSerbet2.setChecked(false);
        mKek.setChecked(false);
        mSu.setChecked(false);

        mOkaliptusDumani.setChecked(false);
        mDefneDumani.setChecked(false);
        mKekikYagiDuman.setChecked(false);
        mNaneYagiDuman.setChecked(false);
        cbTimolKristalleri.setChecked(false);
        mOkzalikAsit.setChecked(false);
        mDipTahtasiFormik.setChecked(false);
        mEmiciPedFormik.setChecked(false);
        mPudraSekeriDokme.setChecked(false);
        mErkekGozuImhasi.setChecked(false);

        // Index 0 is each spinner's first entry from its resource array. setIdOfSpinner also falls
        // back to that entry for unknown values.
        mHavaDurumu.setSelection(0);
        mAnaAriRenk.setSelection(0);
        mYumurtlamaDuzeni.setSelection(0);
        mKovanDurumu.setSelection(0);
        mHastalik.setSelection(0);
        mIlacBaslanan.setSelection(0);
        mKoloniNufus.setSelection(0);
        mMizac.setSelection(0);
        mErkekNufusu.setSelection(0);
        mGirisAktivitesi.setSelection(0);
        mKovanYonu.setSelection(0);
        mAriTuru.setSelection(0);
        mToplamCerceve.setSelection(0);
        mBalliCerceve.setSelection(0);
        mAriliCerceve.setSelection(0);
        mYavruluCerceve.setSelection(0);
        mKabartilmisCerceve.setSelection(0);
        mTemelCerceve.setSelection(0);
        mPolenStoku.setSelection(0);
        mBalStoku.setSelection(0);
        mKovanGucu.setSelection(0);
        mAnaAriYasi.setSelection(0);

        // The optional sections are hidden to match the unchecked boxes that control them. The
        // checkbox handlers in onClick show them again.
        llHastaliklar.setVisibility(View.GONE);
        llAnaAriGozleri.setVisibility(View.GONE);
        mllSerbet1Miktar.setVisibility(View.GONE);
        mllSerbet2Miktar.setVisibility(View.GONE);
        mllSuMiktar.setVisibility(View.GONE);

        // The number can be typed, scanned or searched only in new mode. In edit mode it comes
        // from the record and the field is disabled.
        if (yeniKayitmi) {
            mBarkodAl.setVisibility(View.VISIBLE);
            mBtnAra.setVisibility(View.VISIBLE);
            mKovanNo.setEnabled(true);
        } else {
            mBarkodAl.setVisibility(View.GONE);
            mBtnAra.setVisibility(View.GONE);
            mKovanNo.setEnabled(false);
        }
    }

    /**
     * Copies the passed record into the widgets. Text fields take the stored strings, int flags
     * become checkbox states (1 is checked, anything else unchecked), and spinners are matched by
     * text through setIdOfSpinner. The sections that depend on checkboxes are then shown or
     * hidden, and the record's tasks are loaded last.
     */
    private void alanlariDoldur() {

        mKovanNo.setText(ziyaret.getKovan_no());
        mTarih.setText(ziyaret.getZiyaret_tarihi());
        mZaman.setText(ziyaret.getZiyaret_saati());

        mDegisimTarihi.setText(ziyaret.getAna_degisim_tarihi());
        mTedaviBaslangic.setText(ziyaret.getTedavi_baslangic());
        mTedaviBitis.setText(ziyaret.getTedavi_bitis());
        mSonrakiKontrolTarihi.setText(ziyaret.getSonraki_kontrol_tarihi());
        mKontrolSonucu.setText(ziyaret.getKontrol_sonucu());
        mHastalikDiger.setText(ziyaret.getHastalik_diger());
        mIlacBasl.setText(ziyaret.getIlac_not_diger());
        mIlacBit.setText(ziyaret.getIlac_not_diger_son());
        mDiger.setText(ziyaret.getBesleme_diger());

        mSicaklik.setText(ziyaret.getSicaklik());
        mSehir.setText(ziyaret.getLokasyon());
        mRuzgar.setText(ziyaret.getRuzgar());
        mNem.setText(ziyaret.getNem());
        mBasinc.setText(ziyaret.getBasinc());

        // The weather panel is shown when either the city or the temperature was stored. A record
        // saved without weather keeps the refresh control visible instead.
        if (!TextUtils.isEmpty(mSehir.getText().toString()) || !TextUtils.isEmpty(mSicaklik.getText().toString())) {
            havaDurumuGoster(true);
        }

        // The stored icon name is resolved back to a drawable id in the same way get_weather does.
        hava_ikon = ziyaret.getIkon();
        int res_id = getResources().getIdentifier("@drawable/" + hava_ikon, "drawable", getPackageName());
        mStatus.setImageResource(res_id);

        // These getters are converted with toString, so the record must carry non-null numeric
        // values here. A stored 2.5 is shown as "2.5".
        mKovanAgirligi.setText(ziyaret.getKovan_agirligi().toString());
        mSuMiktar.setText(ziyaret.getBesleme_su_miktar().toString());
        mSerbet1Miktar.setText(ziyaret.getBesleme_serbet1_miktar().toString());
        mSerbet2Miktar.setText(ziyaret.getBesleme_serbet2_miktar().toString());

        // Flags are stored as ints. Only the exact value 1 checks a box; 0 or any other value
        // leaves it unchecked.
        mAnaAriDegismeli.setChecked((ziyaret.getAna_ari_degismeli() == 1) ? true: false);
        mAnaAriGozuVar.setChecked((ziyaret.getAna_ari_gozu_var() == 1) ? true: false);
        mKraliceIsaretli.setChecked((ziyaret.getAna_ari_isaretli() == 1) ? true: false);
        mKralice.setChecked((ziyaret.getAna_ari_goruldu() == 1) ? true: false);
        mHastalikGoruldu.setChecked((ziyaret.getHastalik_goruldu() == 1) ? true: false);
        mAsiriErkek.setChecked((ziyaret.getAsiri_erkek_nufus() == 1) ? true: false);
        mSakal.setChecked((ziyaret.getSakal() == 1) ? true: false);
        mYagma.setChecked((ziyaret.getYagma() == 1) ? true: false);
        mYalanciAna.setChecked((ziyaret.getYalanci_ana() == 1) ? true: false);
        mKovanBirlestirme.setChecked((ziyaret.getKovan_birlestirme() == 1) ? true: false);
        mOgulRiski.setChecked((ziyaret.getOgul_riski() == 1) ? true: false);
        mHastalikTehlikesi.setChecked((ziyaret.getHastalik_tehlikesi() == 1) ? true: false);
        mAcikYavru.setChecked((ziyaret.getAcik_yavru() == 1) ? true: false);
        mKapaliYavru.setChecked((ziyaret.getKapali_yavru() == 1) ? true: false);
        mTazePolen.setChecked((ziyaret.getBesleme_polen() == 1) ? true: false);
        mSerbet1.setChecked((ziyaret.getBesleme_serbet1() == 1) ? true: false);
        mSerbet2.setChecked((ziyaret.getBesleme_serbet2() == 1) ? true: false);
        mKek.setChecked((ziyaret.getBesleme_kek() == 1) ? true: false);
        mSu.setChecked((ziyaret.getBesleme_su() == 1) ? true: false);

        mOkaliptusDumani.setChecked((ziyaret.getMucadele_okaliptus() == 1) ? true: false);
        mDefneDumani.setChecked((ziyaret.getMucadele_defne() == 1) ? true: false);
        mKekikYagiDuman.setChecked((ziyaret.getMucadele_kekik() == 1) ? true: false);
        mNaneYagiDuman.setChecked((ziyaret.getMucadele_nane() == 1) ? true: false);
        cbTimolKristalleri.setChecked((ziyaret.getMucadele_timolkristalleri() == 1) ? true: false);
        mOkzalikAsit.setChecked((ziyaret.getMucadele_okzalik() == 1) ? true: false);
        mDipTahtasiFormik.setChecked((ziyaret.getMucadele_dip_formik() == 1) ? true: false);
        mEmiciPedFormik.setChecked((ziyaret.getMucadele_ped_formik() == 1) ? true: false);
        mPudraSekeriDokme.setChecked((ziyaret.getMucadele_pudra_sekeri() == 1) ? true: false);
        mErkekGozuImhasi.setChecked((ziyaret.getMucadele_erkek_ari_gozu() == 1) ? true: false);

        // Each stored string is looked up in the same resource array that fills that spinner. A
        // value not in the array, for example after the array's wording changes, selects entry 0.
        mHavaDurumu.setSelection(setIdOfSpinner(ziyaret.getHava_durumu(),R.array.spinner_hava_durumu));
        mAnaAriRenk.setSelection(setIdOfSpinner(ziyaret.getAna_ari_rengi(),R.array.spinner_anaarirenk));
        mYumurtlamaDuzeni.setSelection(setIdOfSpinner(ziyaret.getAna_ari_yumurtlama_duzeni(),R.array.spinner_yumurtlama_duzeni));
        mKovanDurumu.setSelection(setIdOfSpinner(ziyaret.getKovan_durumu(),R.array.spinner_kovan_durumu));
        mHastalik.setSelection(setIdOfSpinner(ziyaret.getHastalik(),R.array.spinner_hastaliklar));
        mIlacBaslanan.setSelection(setIdOfSpinner(ziyaret.getKullanilan_ilac(),R.array.spinner_ilaclar));
        mKoloniNufus.setSelection(setIdOfSpinner(ziyaret.getKoloni_nufusu(),R.array.spinner_koloni_nufusu));
        mMizac.setSelection(setIdOfSpinner(ziyaret.getKoloni_mizac(),R.array.spinner_kolonimizaci));
        mErkekNufusu.setSelection(setIdOfSpinner(ziyaret.getTahmini_erkek_nufusu(),R.array.spinner_tahmini_erkek_nufusu));
        mGirisAktivitesi.setSelection(setIdOfSpinner(ziyaret.getGiris_aktivitesi(),R.array.spinner_giris_aktivitesi));
        mKovanYonu.setSelection(setIdOfSpinner(ziyaret.getKovan_yonu(),R.array.spinner_kovan_yonu));
        mAriTuru.setSelection(setIdOfSpinner(ziyaret.getAri_turu(),R.array.spinner_ari_turu));
        // Numbers are turned into text to match the items of spinner_sayilar. A stored 5 becomes
        // "5" and selects whichever entry reads "5".
        mToplamCerceve.setSelection(setIdOfSpinner(String.valueOf(ziyaret.getToplam_cerceve()),R.array.spinner_sayilar));
        mBalliCerceve.setSelection(setIdOfSpinner(String.valueOf(ziyaret.getBalli_cerceve()),R.array.spinner_sayilar));
        mAriliCerceve.setSelection(setIdOfSpinner(String.valueOf(ziyaret.getArili_cerceve()),R.array.spinner_sayilar));
        mYavruluCerceve.setSelection(setIdOfSpinner(String.valueOf(ziyaret.getYavrulu_cerceve()),R.array.spinner_sayilar));
        mKabartilmisCerceve.setSelection(setIdOfSpinner(String.valueOf(ziyaret.getKabartilmis_cerceve()),R.array.spinner_sayilar));
        mTemelCerceve.setSelection(setIdOfSpinner(String.valueOf(ziyaret.getTemel_cerceve()),R.array.spinner_sayilar));
        mPolenStoku.setSelection(setIdOfSpinner(ziyaret.getPolen_stogu(),R.array.spinner_stok_durumu));
        mBalStoku.setSelection(setIdOfSpinner(ziyaret.getBal_stogu(),R.array.spinner_stok_durumu));
        mKovanGucu.setSelection(setIdOfSpinner(ziyaret.getKovan_gucu(),R.array.spinner_kovangucu));
        mAnaAriYasi.setSelection(setIdOfSpinner(String.valueOf(ziyaret.getAna_ari_yasi()),R.array.spinner_sayilar));

        mAnaGozuCitaAlti.setSelection(setIdOfSpinner(String.valueOf(ziyaret.getAnaarigozu_citaalti()),R.array.spinner_sayilar));
        mAnaGozuIsciGozunden.setSelection(setIdOfSpinner(String.valueOf(ziyaret.getAnaarigozu_iscigozunden()),R.array.spinner_sayilar));

        // These three values are stored as text and matched against spinner_giris_aktivitesi.
        // String.valueOf turns a null into "null", which matches no entry and selects index 0.
        mSalgiMumMiktari.setSelection(setIdOfSpinner(String.valueOf(ziyaret.getDiptahtasi_mumsalgisi()),R.array.spinner_giris_aktivitesi));
        mOluMumKurdu.setSelection(setIdOfSpinner(String.valueOf(ziyaret.getDiptahtasi_mumkurdu()),R.array.spinner_sayilar));
        mOluVaroaMiktari.setSelection(setIdOfSpinner(String.valueOf(ziyaret.getDiptahtasi_oluvaroa()),R.array.spinner_giris_aktivitesi));
        mOluVaroaliAriMiktari.setSelection(setIdOfSpinner(String.valueOf(ziyaret.getDiptahtasi_oluarivaroali()),R.array.spinner_giris_aktivitesi));

        // The stored photo is shown and its path kept in tmp_photoFile. A save without a new
        // capture then writes the same path back.
        if (ziyaret.getResim_yolu() != null) {
            mUrunResmi.setImageURI(Uri.parse(ziyaret.getResim_yolu()));
            tmp_photoFile = ziyaret.getResim_yolu();
        }

        // setChecked does not fire the click listeners, so the sections tied to these boxes have
        // to be shown or hidden here by hand to match the loaded state.
        anaAriIsaretli((ziyaret.getAna_ari_isaretli() == 1) ? true: false);
        anaDegismeli((ziyaret.getAna_ari_degismeli() == 1) ? true: false);
        hastalıkGoruldu((ziyaret.getHastalik_goruldu() == 1) ? true : false);
        AnaAriGozleriGoruldu((ziyaret.getAna_ari_gozu_var() == 1) ? true : false);
        // The amount rows for the three feeding boxes follow the stored flag in the same way as
        // the onClick handlers for those boxes.
        if (ziyaret.getBesleme_su() == 1) {
            mllSuMiktar.setVisibility(View.VISIBLE);
        } else {
            mllSuMiktar.setVisibility(View.GONE);
        }

        if (ziyaret.getBesleme_serbet1() == 1) {
            mllSerbet1Miktar.setVisibility(View.VISIBLE);
        } else {
            mllSerbet1Miktar.setVisibility(View.GONE);
        }

        if (ziyaret.getBesleme_serbet2() == 1) {
            mllSerbet2Miktar.setVisibility(View.VISIBLE);
        } else {
            mllSerbet2Miktar.setVisibility(View.GONE);
        }

        // Tasks are loaded after the fields. gorevleriDoldur also fills tmp_gorevList, which
        // onBackPressed compares against.
        gorevleriDoldur();

    }

    /**
     * Builds a new Ziyaret from the current widget values and stores it. A new record is created
     * and its id returned; in edit mode the original id is updated and the datasource's update
     * result returned. onClick treats any value above 0 as success. The method also settles the
     * photo path and writes the task changes.
     */
    private long verileriKaydet() {
        Ziyaret gnd_ziyaret = new Ziyaret();
        // kayit_tarihi and aktif are not shown on the form, so they are carried over from the
        // passed record unchanged.
        gnd_ziyaret.setKayit_tarihi(ziyaret.getKayit_tarihi());
        gnd_ziyaret.setZiyaret_tarihi(mTarih.getText().toString());
        gnd_ziyaret.setZiyaret_saati(mZaman.getText().toString());
        gnd_ziyaret.setKovan_no(mKovanNo.getText().toString());
        // Spinner values are stored as their displayed text, so the saved string is exactly an
        // entry of the spinner's resource array.
        gnd_ziyaret.setAna_ari_rengi(mAnaAriRenk.getSelectedItem().toString());
        gnd_ziyaret.setHava_durumu(mHavaDurumu.getSelectedItem().toString());
        gnd_ziyaret.setKoloni_nufusu(mKoloniNufus.getSelectedItem().toString());
        gnd_ziyaret.setKoloni_mizac(mMizac.getSelectedItem().toString());
        gnd_ziyaret.setGiris_aktivitesi(mGirisAktivitesi.getSelectedItem().toString());
        gnd_ziyaret.setKovan_yonu(mKovanYonu.getSelectedItem().toString());
        gnd_ziyaret.setTahmini_erkek_nufusu((mErkekNufusu.getSelectedItem().toString()));
        gnd_ziyaret.setAna_ari_yumurtlama_duzeni(mYumurtlamaDuzeni.getSelectedItem().toString());
        gnd_ziyaret.setAri_turu(mAriTuru.getSelectedItem().toString());
        gnd_ziyaret.setHastalik(mHastalik.getSelectedItem().toString());
        gnd_ziyaret.setKullanilan_ilac(mIlacBaslanan.getSelectedItem().toString());
        gnd_ziyaret.setKovan_durumu(mKovanDurumu.getSelectedItem().toString());
        // The frame counts are parsed from the selected text. Every entry of spinner_sayilar must
        // be an integer string, or parseInt throws here.
        gnd_ziyaret.setToplam_cerceve(Integer.parseInt(mToplamCerceve.getSelectedItem().toString()));
        gnd_ziyaret.setBalli_cerceve(Integer.parseInt(mBalliCerceve.getSelectedItem().toString()));
        gnd_ziyaret.setArili_cerceve(Integer.parseInt(mAriliCerceve.getSelectedItem().toString()));
        gnd_ziyaret.setYavrulu_cerceve(Integer.parseInt(mYavruluCerceve.getSelectedItem().toString()));
        gnd_ziyaret.setKabartilmis_cerceve(Integer.parseInt(mKabartilmisCerceve.getSelectedItem().toString()));
        gnd_ziyaret.setTemel_cerceve(Integer.parseInt(mTemelCerceve.getSelectedItem().toString()));
        gnd_ziyaret.setPolen_stogu(mPolenStoku.getSelectedItem().toString());
        gnd_ziyaret.setBal_stogu(mBalStoku.getSelectedItem().toString());
        gnd_ziyaret.setAna_ari_yasi(Integer.parseInt(mAnaAriYasi.getSelectedItem().toString()));
        // aktif is carried over from the passed record; datasource.ziyaretAktifGuncelle is also
        // called on the new id after a create.
        gnd_ziyaret.setAktif(ziyaret.getAktif());

        gnd_ziyaret.setAnaarigozu_citaalti(Integer.parseInt(mAnaGozuCitaAlti.getSelectedItem().toString()));
        gnd_ziyaret.setAnaarigozu_iscigozunden(Integer.parseInt(mAnaGozuIsciGozunden.getSelectedItem().toString()));
        gnd_ziyaret.setDiptahtasi_mumkurdu(Integer.parseInt(mOluMumKurdu.getSelectedItem().toString()));
        // These three are stored as text, unlike the neighbouring counts. alanlariDoldur matches
        // them against spinner_giris_aktivitesi when loading.
        gnd_ziyaret.setDiptahtasi_mumsalgisi(mSalgiMumMiktari.getSelectedItem().toString());
        gnd_ziyaret.setDiptahtasi_oluvaroa(mOluVaroaMiktari.getSelectedItem().toString());
        gnd_ziyaret.setDiptahtasi_oluarivaroali(mOluVaroaliAriMiktari.getSelectedItem().toString());

        // Dates are stored as shown in their TextViews. They are empty strings when never picked,
        // and the pickers produce the "yyyy-MM-dd" form.
        gnd_ziyaret.setAna_degisim_tarihi(mDegisimTarihi.getText().toString());
        gnd_ziyaret.setTedavi_baslangic(mTedaviBaslangic.getText().toString());
        gnd_ziyaret.setTedavi_bitis(mTedaviBitis.getText().toString());
        gnd_ziyaret.setIlac_not_diger(mIlacBasl.getText().toString());
        gnd_ziyaret.setIlac_not_diger_son(mIlacBit.getText().toString());
        gnd_ziyaret.setHastalik_diger(mHastalikDiger.getText().toString());
        gnd_ziyaret.setKontrol_sonucu(mKontrolSonucu.getText().toString());
        gnd_ziyaret.setSonraki_kontrol_tarihi(mSonrakiKontrolTarihi.getText().toString());
        gnd_ziyaret.setBesleme_diger(mDiger.getText().toString());

        // Weather values are taken from the visible TextViews, so a record saved while the panel
        // is hidden stores empty strings.
        gnd_ziyaret.setSicaklik(mSicaklik.getText().toString());
        gnd_ziyaret.setLokasyon(mSehir.getText().toString());
        // The coordinates saved are the current fields, which a GPS fix in onCreate or a weather
        // refresh may have replaced.
        gnd_ziyaret.setLongitude(longit);
        gnd_ziyaret.setLatitude(latit);
        gnd_ziyaret.setAciklama(aciklama);
        gnd_ziyaret.setBasinc(mBasinc.getText().toString());
        gnd_ziyaret.setRuzgar(mRuzgar.getText().toString());
        gnd_ziyaret.setNem(mNem.getText().toString());
        gnd_ziyaret.setIkon(hava_ikon);
        gnd_ziyaret.setKovan_gucu(mKovanGucu.getSelectedItem().toString());


        // A new capture wins over the stored path. Example: editing a record whose photo is file
        // A, then capturing file B, saves B's path and deletes A. With no capture, A's path is
        // written back; with neither, the path is left unset.
        if ((photoFile != null) || (tmp_photoFile != null)) {
            if (photoFile == null) {
                gnd_ziyaret.setResim_yolu(tmp_photoFile);
            } else {
                gnd_ziyaret.setResim_yolu(photoFile.getAbsolutePath());
            }

            // Yeni bir resim çekildiyse ve önceki resimden farklı ise önceki resmi sil
            if ((tmp_photoFile != null) && (photoFile != null) && (!tmp_photoFile.equals(photoFile.getAbsolutePath()))) {
                oncekiResmiSil(tmp_photoFile);
            }
        }

        // Empty or non-numeric text throws NumberFormatException, which is swallowed, so the field
        // keeps whatever default Ziyaret gives it. A decimal comma counts as a point, so "2,5" is
        // read as 2.5.
        try {
            gnd_ziyaret.setKovan_agirligi(Float.parseFloat(mKovanAgirligi.getText().toString().replace(',', '.')));
        } catch (NumberFormatException nfe) {

        }

        try {
            gnd_ziyaret.setBesleme_su_miktar(Float.parseFloat(mSuMiktar.getText().toString().replace(',', '.')));
        } catch (NumberFormatException nfe) {

        }

        try {
            gnd_ziyaret.setBesleme_serbet1_miktar(Float.parseFloat(mSerbet1Miktar.getText().toString().replace(',', '.')));
        } catch (NumberFormatException nfe) {

        }

        try {
            gnd_ziyaret.setBesleme_serbet2_miktar(Float.parseFloat(mSerbet2Miktar.getText().toString().replace(',', '.')));
        } catch (NumberFormatException nfe) {

        }

        // Each checkbox is saved as 1 when checked and 0 otherwise, the same encoding that
        // alanlariDoldur reads back.
        if (mKralice.isChecked()) {
            gnd_ziyaret.setAna_ari_goruldu(1);
        } else {
            gnd_ziyaret.setAna_ari_goruldu(0);
        }

        if (mKraliceIsaretli.isChecked()) {
            gnd_ziyaret.setAna_ari_isaretli(1);
        } else {
            gnd_ziyaret.setAna_ari_isaretli(0);
        }

        if (mAnaAriGozuVar.isChecked()) {
            gnd_ziyaret.setAna_ari_gozu_var(1);
        } else {
            gnd_ziyaret.setAna_ari_gozu_var(0);
        }

        if (mAnaAriDegismeli.isChecked()) {
            gnd_ziyaret.setAna_ari_degismeli(1);
        } else {
            gnd_ziyaret.setAna_ari_degismeli(0);
        }

        if (mHastalikGoruldu.isChecked()) {
            gnd_ziyaret.setHastalik_goruldu(1);
        } else {
            gnd_ziyaret.setHastalik_goruldu(0);
        }

        if (mAsiriErkek.isChecked()) {
            gnd_ziyaret.setAsiri_erkek_nufus(1);
        } else {
            gnd_ziyaret.setAsiri_erkek_nufus(0);
        }

        if (mSakal.isChecked()) {
            gnd_ziyaret.setSakal(1);
        } else {
            gnd_ziyaret.setSakal(0);
        }

        if (mYagma.isChecked()) {
            gnd_ziyaret.setYagma(1);
        } else {
            gnd_ziyaret.setYagma(0);
        }

        if (mYalanciAna.isChecked()) {
            gnd_ziyaret.setYalanci_ana(1);
        } else {
            gnd_ziyaret.setYalanci_ana(0);
        }

        if (mKovanBirlestirme.isChecked()) {
            gnd_ziyaret.setKovan_birlestirme(1);
        } else {
            gnd_ziyaret.setKovan_birlestirme(0);
        }

        if (mOgulRiski.isChecked()) {
            gnd_ziyaret.setOgul_riski(1);
        } else {
            gnd_ziyaret.setOgul_riski(0);
        }

        if (mHastalikTehlikesi.isChecked()) {
            gnd_ziyaret.setHastalik_tehlikesi(1);
        } else {
            gnd_ziyaret.setHastalik_tehlikesi(0);
        }

        if (mAcikYavru.isChecked()) {
            gnd_ziyaret.setAcik_yavru(1);
        } else {
            gnd_ziyaret.setAcik_yavru(0);
        }

        if (mKapaliYavru.isChecked()) {
            gnd_ziyaret.setKapali_yavru(1);
        } else {
            gnd_ziyaret.setKapali_yavru(0);
        }

        if (mTazePolen.isChecked()) {
            gnd_ziyaret.setBesleme_polen(1);
        } else {
            gnd_ziyaret.setBesleme_polen(0);
        }

        if (mSerbet1.isChecked()) {
            gnd_ziyaret.setBesleme_serbet1(1);
        } else {
            gnd_ziyaret.setBesleme_serbet1(0);
        }

        if (mSerbet2.isChecked()) {
            gnd_ziyaret.setBesleme_serbet2(1);
        } else {
            gnd_ziyaret.setBesleme_serbet2(0);
        }

        if (mKek.isChecked()) {
            gnd_ziyaret.setBesleme_kek(1);
        } else {
            gnd_ziyaret.setBesleme_kek(0);
        }

        if (mSu.isChecked()) {
            gnd_ziyaret.setBesleme_su(1);
        } else {
            gnd_ziyaret.setBesleme_su(0);
        }

        if (mOkaliptusDumani.isChecked()) {
            gnd_ziyaret.setMucadele_okaliptus(1);
        } else {
            gnd_ziyaret.setMucadele_okaliptus(0);
        }

        if (mDefneDumani.isChecked()) {
            gnd_ziyaret.setMucadele_defne(1);
        } else {
            gnd_ziyaret.setMucadele_defne(0);
        }

        if (mKekikYagiDuman.isChecked()) {
            gnd_ziyaret.setMucadele_kekik(1);
        } else {
            gnd_ziyaret.setMucadele_kekik(0);
        }

        if (mNaneYagiDuman.isChecked()) {
            gnd_ziyaret.setMucadele_nane(1);
        } else {
            gnd_ziyaret.setMucadele_nane(0);
        }

        if (cbTimolKristalleri.isChecked()) {
            gnd_ziyaret.setMucadele_timolkristalleri(1);
        } else {
            gnd_ziyaret.setMucadele_timolkristalleri(0);
        }

        if (mOkzalikAsit.isChecked()) {
            gnd_ziyaret.setMucadele_okzalik(1);
        } else {
            gnd_ziyaret.setMucadele_okzalik(0);
        }

        if (mDipTahtasiFormik.isChecked()) {
            gnd_ziyaret.setMucadele_dip_formik(1);
        } else {
            gnd_ziyaret.setMucadele_dip_formik(0);
        }

        if (mEmiciPedFormik.isChecked()) {
            gnd_ziyaret.setMucadele_ped_formik(1);
        } else {
            gnd_ziyaret.setMucadele_ped_formik(0);
        }

        if (mPudraSekeriDokme.isChecked()) {
            gnd_ziyaret.setMucadele_pudra_sekeri(1);
        } else {
            gnd_ziyaret.setMucadele_pudra_sekeri(0);
        }

        if (mErkekGozuImhasi.isChecked()) {
            gnd_ziyaret.setMucadele_erkek_ari_gozu(1);
        } else {
            gnd_ziyaret.setMucadele_erkek_ari_gozu(0);
        }

        // Kullanıcı ID'sini Firebase'den aldık. Kayda ekle...
        gnd_ziyaret.setFb_userid(userID);


        // Stays 0 only if neither branch below assigns it. onClick reads any result of 0 or less
        // as a failed save.
        long kayitlinmi = 0;

        // Modu belirleyen bayrağa göre kaydet
        if (yeniKayitmi) {
            // create returns the stored record, whose id becomes the return value. The same record
            // object is handed to Firebase, so the pushed copy carries the local id.
            Ziyaret icerik = datasource.create(gnd_ziyaret);
            kayitlinmi = icerik.getZiyaret_id();

            // Runs right after the insert, with the new id and the number trimmed of surrounding
            // spaces.
            datasource.ziyaretAktifGuncelle(kayitlinmi, mKovanNo.getText().toString().trim());

            // DC Seçeneği aktifse Firebase veritabanına kaydet!
            if (accept_dc == 1) {
                // Only new records are mirrored to Firebase, and only when the user's accept_dc
                // flag has arrived as 1. Updates stay local.
                submitZiyaret(icerik);
            }

            // Görev Ekle
            if (gorevList.size() > 0) {
                // New tasks need the id of the newly inserted record, so they can only be written
                // after create has returned it.
                gorevleriYarat(kayitlinmi);
            }

        } else {
            // The update keeps the original row id. Task writes in this branch use the passed
            // record's id.
            gnd_ziyaret.setZiyaret_id(ziyaret.getZiyaret_id());
            // Task writes also run when the list is empty but removals are pending. Without that,
            // deleting the last task would never reach the database.
            kayitlinmi = datasource.update(gnd_ziyaret);
            // Görev Ekle; also when the last task was deleted, so the deletion is written
            if (gorevList.size() > 0 || silinenGorevler.size() > 0) {
                gorevleriYarat(ziyaret.getZiyaret_id());
            }
        }

        // Kaydettikten sonra dosya yolunu sıfırla
        tmp_photoFile = null;
        // Both paths are cleared after a save. Otherwise a later back press would delete the file
        // just saved, and the next save would treat it as a previous photo to delete.
        photoFile = null;

        // Returns the new id after a create, or the datasource's update result after an update.
        return kayitlinmi;
    }

    /**
     * Deletes the file only if it exists and logs whether the delete worked. A failure never
     * throws, so callers go on whether or not the file was removed.
     */
    private void oncekiResmiSil(String filePath) {
        File fdelete = new File(filePath);
        if (fdelete.exists()) {
            if (fdelete.delete()) {
                Log.d(TAG, filePath + " dosyası başarı ile silindi.");
            } else {
                Log.d(TAG, filePath + " dosyası silinemedi.");
            }
        }
    }

    /**
     * Reads the current user's node once. The record is written to Firebase only when that node
     * holds a User. A missing user gives a toast, and a cancelled read is ignored.
     */
    private void submitZiyaret(final Ziyaret fbZiyaret) {
        mDatabase.child("users").child(userID).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Get user value
                        User user = dataSnapshot.getValue(User.class);

                        // A null result means the node has no data for this uid. In that case
                        // nothing is written.
                        if (user == null) {
                            // User is null, error out
                            Toast.makeText(NewInspectionActivity.this,
                                    "Hata: Kullanıcı bilgisi alınamadı",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Write new post
                            createFBData(fbZiyaret);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                }
        );
    }

    private void createFBData(Ziyaret ziyaretNesne) {

        // Yeni record ID'si ile giriş yapılacak
        String key = mDatabase.child("ziyaretler").push().getKey();
        // push() is used only to get a fresh unique key. The data is written under the user's own
        // branch, at /ziyaretler/<userID>/<key>, not at the pushed location.
        Map<String, Object> postValues = ziyaretNesne.toMap();

        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/ziyaretler/" + userID + "/" + key, postValues);

        // The write is not awaited and has no completion listener. The screen carries on whether
        // or not it succeeds.
        mDatabase.updateChildren(childUpdates);
    }

    // Daha önceki değeri sağlayan spinner indexini döndür
    private int setIdOfSpinner(String hitId,int id_array){
        // Spinner değerleri
        String[] _items = getResources().getStringArray(id_array);

        // Finds the position of an exact, case-sensitive match in the string array. Example: with
        // items "0","1","2", "2" gives 2, while "7" or null gives -1, which becomes 0, the first
        // item.
        List<String> lst = Arrays.asList(_items);

        int the_loc = lst.indexOf(hitId);

        if (the_loc < 0) {
            the_loc = 0;
        }

        return the_loc;
    }

    /**
     * Handles every child activity this screen starts, matched by request code. Volley and the
     * dialogs do not come through here. Android calls this before onResume, so task list changes
     * made here are drawn by onResume's refreshGorevler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Camera results arrive here whether the activity started the capture through
            // FileProvider or through a file Uri.
            case CAPTURE_IMAGE_REQUEST:
                // photoFile is the file set before the camera was started. On success it is shrunk
                // and rewritten in place, then shown. Without an image the empty file is dropped,
                // so a save keeps the stored photo.
                if (resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0) {
                    // Resmi boyutlandırdık
                    Bitmap the_old_bitmap = scaleBitmapImage(photoFile);

                    // Görseli ImageHolder'da göster
                    mUrunResmi.setImageBitmap(the_old_bitmap);

                } else {
                    // Resim çekmekten vazgeçen kullanıcıya bildir
                    if (photoFile != null) oncekiResmiSil(photoFile.getAbsolutePath());
                    photoFile = null;
                    displayMessage(getBaseContext(),getString(R.string.photo_reguest_cancelled));
                }
                break;

            case REQ_CODE_SPEECH_INPUT:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Appends the top recognition result and ". " to the existing text. Two
                    // dictations of "calm" and "strong" give "calm. strong. ".
                    String kontrol_sonucu = mKontrolSonucu.getText().toString() + result.get(0) + ". ";
                    mKontrolSonucu.setText(kontrol_sonucu);
                }
                break;


            // Barkod okuyucu için karşılanan istek
            case REQUEST_CODE_BARCODE:
                if (resultCode == RESULT_OK) {
                    // The scanned text replaces whatever number was typed. The intent is read only
                    // on RESULT_OK.
                    String the_barcode = data.getStringExtra("taranan_barkod");
                    // Barkoddan gelen değeri göster
                    mKovanNo.setText(the_barcode);
                }
                break;

            case REQUEST_CODE_SEARCH:
                if (resultCode == RESULT_OK) {
                    // The chosen number replaces the field's text. The search screen must return
                    // it under "kovan_numarasi".
                    String the_kovan_number = data.getStringExtra("kovan_numarasi");

                    // Aramadan gelen değeri göster
                    mKovanNo.setText(the_kovan_number);
                }
                break;
            case REQUEST_CODE_GOREV:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // gorev_idx is -1 for a task started by btnGorevEkle, or the tapped row
                    // position for an existing task. GorevActivity must return it unchanged, with
                    // the action under "gorev_aksiyon".
                    int gorev_idx = bundle.getInt("gorev_idx");
                    String gorev_aksiyon = bundle.getString("gorev_aksiyon");
                    Gorev gorev = data.getParcelableExtra(".models.Gorev");

                    // "sil" removes the row. Tasks that already exist in the database (id above 0)
                    // are also queued for deletion at save; tasks that were never saved are simply
                    // dropped. Any other action replaces the row at that index.
                    if (gorev_idx >= 0) {
                        if (gorev_aksiyon.matches("sil")) {
                            if (gorev.getGorev_id() > 0) {
                                silinenGorevler.add(gorev.getGorev_id());
                            }
                            gorevList.remove(gorev_idx);
                        } else {
                            // güncelle
                            gorevList.set(gorev_idx, gorev);
                        }

                    } else {
                        // New tasks are only appended here. They get their ziyaret id and are
                        // inserted when the record is saved.
                        gorevList.add(gorev);

                    }
                }
        }
    }

    /**
     * Looks up the last visit stored for a number. If it has an id above 0, a dialog asks whether
     * to copy its values into the form. Cancelling leaves the form untouched. kovanaAitSonZiyaret
     * must return an object, because its id is read directly.
     */
    private void oncekiZiyaretKontrol(String kovan_no) {

        datasource.open();
        final Ziyaret eski_icerik = datasource.kovanaAitSonZiyaret(kovan_no);

        if (eski_icerik.getZiyaret_id() > 0) {
            // Önceki kaydı göster. Aktar seçeneği sunulacak...
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.onceki_ziyaret_baslik));
            TextView aciklama = new TextView(this);
            aciklama.setTextSize(16);
            aciklama.setText(getString(R.string.onceki_ziyaret_mesaj));
            builder.setView(aciklama);


            // Copying happens only when the positive button is pressed; the dialog itself changes
            // nothing.
            builder.setPositiveButton(getString(R.string.cam_ok), new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ziyaretBilgileriniAktar(eski_icerik);
                }
            });

            builder.setNegativeButton(getString(R.string.cam_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            builder.show();
        }
    }

    /**
     * Copies most fields of an earlier visit into the current form. Date, time, number, weather,
     * notes, the treatment checkboxes and the bottom-board spinners are left as they are. It then
     * refreshes the marked-queen, replacement-date and disease sections to match the copied flags.
     */
    private void ziyaretBilgileriniAktar(final Ziyaret eski_icerik) {

        // The earlier visit's dates and notes replace the current text, even when they are empty.
        mDegisimTarihi.setText(eski_icerik.getAna_degisim_tarihi());
        mTedaviBaslangic.setText(eski_icerik.getTedavi_baslangic());
        mTedaviBitis.setText(eski_icerik.getTedavi_bitis());
        mSonrakiKontrolTarihi.setText(eski_icerik.getSonraki_kontrol_tarihi());
        mHastalikDiger.setText(eski_icerik.getHastalik_diger());
        mIlacBasl.setText(eski_icerik.getIlac_not_diger());
        mIlacBit.setText(eski_icerik.getIlac_not_diger_son());
        mDiger.setText(eski_icerik.getBesleme_diger());
        mSuMiktar.setText(eski_icerik.getBesleme_su_miktar().toString());
        mSerbet1Miktar.setText(eski_icerik.getBesleme_serbet1_miktar().toString());
        mSerbet2Miktar.setText(eski_icerik.getBesleme_serbet2_miktar().toString());
        mKovanAgirligi.setText(eski_icerik.getKovan_agirligi().toString());

        // Önceki ziyaretin değerlerini form alanlarına aktar
        mAnaAriDegismeli.setChecked((eski_icerik.getAna_ari_degismeli() == 1) ? true: false);
        mAnaAriGozuVar.setChecked((eski_icerik.getAna_ari_gozu_var() == 1) ? true: false);
        mKraliceIsaretli.setChecked((eski_icerik.getAna_ari_isaretli() == 1) ? true: false);
        mKralice.setChecked((eski_icerik.getAna_ari_goruldu() == 1) ? true: false);
        mHastalikGoruldu.setChecked((eski_icerik.getHastalik_goruldu() == 1) ? true: false);
        mAsiriErkek.setChecked((eski_icerik.getAsiri_erkek_nufus() == 1) ? true: false);
        mSakal.setChecked((eski_icerik.getSakal() == 1) ? true: false);
        mYagma.setChecked((eski_icerik.getYagma() == 1) ? true: false);
        mYalanciAna.setChecked((eski_icerik.getYalanci_ana() == 1) ? true: false);
        mKovanBirlestirme.setChecked((eski_icerik.getKovan_birlestirme() == 1) ? true: false);
        mOgulRiski.setChecked((eski_icerik.getOgul_riski() == 1) ? true: false);
        mHastalikTehlikesi.setChecked((eski_icerik.getHastalik_tehlikesi() == 1) ? true: false);
        mAcikYavru.setChecked((eski_icerik.getAcik_yavru() == 1) ? true: false);
        mKapaliYavru.setChecked((eski_icerik.getKapali_yavru() == 1) ? true: false);
        mTazePolen.setChecked((eski_icerik.getBesleme_polen() == 1) ? true: false);
        mSerbet1.setChecked((eski_icerik.getBesleme_serbet1() == 1) ? true: false);
        mSerbet2.setChecked((eski_icerik.getBesleme_serbet2() == 1) ? true: false);
        mKek.setChecked((eski_icerik.getBesleme_kek() == 1) ? true: false);
        mSu.setChecked((eski_icerik.getBesleme_su() == 1) ? true: false);

        mAnaAriRenk.setSelection(setIdOfSpinner(eski_icerik.getAna_ari_rengi(),R.array.spinner_anaarirenk));
        mYumurtlamaDuzeni.setSelection(setIdOfSpinner(eski_icerik.getAna_ari_yumurtlama_duzeni(),R.array.spinner_yumurtlama_duzeni));
        mKovanDurumu.setSelection(setIdOfSpinner(eski_icerik.getKovan_durumu(),R.array.spinner_kovan_durumu));
        mHastalik.setSelection(setIdOfSpinner(eski_icerik.getHastalik(),R.array.spinner_hastaliklar));
        mIlacBaslanan.setSelection(setIdOfSpinner(eski_icerik.getKullanilan_ilac(),R.array.spinner_ilaclar));
        mKoloniNufus.setSelection(setIdOfSpinner(eski_icerik.getKoloni_nufusu(),R.array.spinner_koloni_nufusu));
        mMizac.setSelection(setIdOfSpinner(eski_icerik.getKoloni_mizac(),R.array.spinner_kolonimizaci));
        mErkekNufusu.setSelection(setIdOfSpinner(eski_icerik.getTahmini_erkek_nufusu(),R.array.spinner_tahmini_erkek_nufusu));
        mGirisAktivitesi.setSelection(setIdOfSpinner(eski_icerik.getGiris_aktivitesi(),R.array.spinner_giris_aktivitesi));
        mKovanYonu.setSelection(setIdOfSpinner(eski_icerik.getKovan_yonu(),R.array.spinner_kovan_yonu));
        mAriTuru.setSelection(setIdOfSpinner(eski_icerik.getAri_turu(),R.array.spinner_ari_turu));
        mHavaDurumu.setSelection(setIdOfSpinner(eski_icerik.getHava_durumu(),R.array.spinner_hava_durumu));
        mToplamCerceve.setSelection(setIdOfSpinner(String.valueOf(eski_icerik.getToplam_cerceve()),R.array.spinner_sayilar));
        mBalliCerceve.setSelection(setIdOfSpinner(String.valueOf(eski_icerik.getBalli_cerceve()),R.array.spinner_sayilar));
        mAriliCerceve.setSelection(setIdOfSpinner(String.valueOf(eski_icerik.getArili_cerceve()),R.array.spinner_sayilar));
        mYavruluCerceve.setSelection(setIdOfSpinner(String.valueOf(eski_icerik.getYavrulu_cerceve()),R.array.spinner_sayilar));
        mKabartilmisCerceve.setSelection(setIdOfSpinner(String.valueOf(eski_icerik.getKabartilmis_cerceve()),R.array.spinner_sayilar));
        mTemelCerceve.setSelection(setIdOfSpinner(String.valueOf(eski_icerik.getTemel_cerceve()),R.array.spinner_sayilar));
        mPolenStoku.setSelection(setIdOfSpinner(eski_icerik.getPolen_stogu(),R.array.spinner_stok_durumu));
        mBalStoku.setSelection(setIdOfSpinner(eski_icerik.getBal_stogu(),R.array.spinner_stok_durumu));
        mKovanGucu.setSelection(setIdOfSpinner(eski_icerik.getKovan_gucu(),R.array.spinner_kovangucu));
        mAnaAriYasi.setSelection(setIdOfSpinner(String.valueOf(eski_icerik.getAna_ari_yasi()),R.array.spinner_sayilar));
        mAnaGozuCitaAlti.setSelection(setIdOfSpinner(String.valueOf(eski_icerik.getAnaarigozu_citaalti()),R.array.spinner_sayilar));
        mAnaGozuIsciGozunden.setSelection(setIdOfSpinner(String.valueOf(eski_icerik.getAnaarigozu_iscigozunden()),R.array.spinner_sayilar));

        // As in alanlariDoldur, setChecked fires no click listener, so the dependent sections are
        // toggled here by hand.
        anaAriIsaretli((eski_icerik.getAna_ari_isaretli() == 1) ? true: false);
        anaDegismeli((eski_icerik.getAna_ari_degismeli() == 1) ? true: false);
        hastalıkGoruldu((eski_icerik.getHastalik_goruldu() == 1) ? true : false);
    }

    /**
     * Halves both sides of the image, re-encodes it as JPEG at quality 70, overwrites the original
     * file and returns the scaled bitmap for display. Example: 4000x3000 becomes 2000x1500;
     * integer division turns an odd width of 4001 into 2000. The file must hold a decodable image.
     */
    private Bitmap scaleBitmapImage(File the_imageFile) {

        Bitmap the_old_bitmap = BitmapFactory.decodeFile(the_imageFile.getAbsolutePath());
        int oldWidth = the_old_bitmap.getWidth();
        int oldHeight = the_old_bitmap.getHeight();

        // Integer halving cuts the pixel count to about a quarter before compression.
        int newWidth = oldWidth/2;
        int newHeight = oldHeight/2;

        // Yeni boyuta göre bitmap oluştur
        Bitmap newBitmap = Bitmap.createScaledBitmap(the_old_bitmap, newWidth, newHeight, false);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Passing false to createScaledBitmap skips filtering. The JPEG bytes are then built in
        // memory before the file is opened, so the original is only overwritten once encoding is
        // complete.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);

        FileOutputStream fos = null;
        try {
            // The same path is reused, so the saved record points at the smaller file.
            fos = new FileOutputStream(the_imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            fos.write(outputStream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newBitmap;
    }

    /**
     * Shows or hides the queen colour spinner together with its label. The cbKraliceIsaretli case
     * in onClick does the same thing inline.
     */
    private void anaAriIsaretli(Boolean status) {
        if (status) {
            mAnaAriRenk.setVisibility(View.VISIBLE);
            mllAnaAriRenk.setVisibility(View.VISIBLE);
        } else {
            mAnaAriRenk.setVisibility(View.GONE);
            mllAnaAriRenk.setVisibility(View.GONE);
        }
    }

    /**
     * Ties the replacement date field and its label to the replacement checkbox.
     */
    private void anaDegismeli(Boolean status) {
        if (status) {
            mDegisimTarihi.setVisibility(View.VISIBLE);
            mlblTarih.setVisibility(View.VISIBLE);
        } else {
            mDegisimTarihi.setVisibility(View.GONE);
            mlblTarih.setVisibility(View.GONE);
        }
    }

    /**
     * Ties the disease detail section to the disease checkbox.
     */
    private void hastalıkGoruldu(Boolean status) {
        if (status) {
            // Hastalık durumları ve kontrol sonuçları görülecek
            llHastaliklar.setVisibility(View.VISIBLE);
        } else {
            llHastaliklar.setVisibility(View.GONE);
        }
    }

    /**
     * When the section is hidden, both spinners are reset to entry 0, so a later save writes entry
     * 0 rather than values the user can no longer see.
     */
    private void AnaAriGozleriGoruldu(Boolean status) {
        if (status) {
            llAnaAriGozleri.setVisibility(View.VISIBLE);
        } else {
            mAnaGozuCitaAlti.setSelection(0);
            mAnaGozuIsciGozunden.setSelection(0);
            llAnaAriGozleri.setVisibility(View.GONE);
        }
    }



    /**
     * The weather panel and the refresh control are never visible at the same time.
     */
    private void havaDurumuGoster(Boolean status) {
        if (status) {
            mRlWeather.setVisibility(View.VISIBLE);
            mRlWeatherRefresh.setVisibility(View.GONE);
        } else {
            mRlWeather.setVisibility(View.GONE);
            mRlWeatherRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles every registered view by id. The current date and time are read once at the top to
     * seed whichever picker opens.
     */
    @Override
    public void onClick(final View v) {

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        switch (v.getId()) {
            case R.id.tvTarih:
            {
                DatePickerDialog dp = new DatePickerDialog(NewInspectionActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // The picker gives a zero-based month. It is shifted and both parts are
                        // zero-padded: monthOfYear 2 and dayOfMonth 5 become "-03-05" after the
                        // year, matching getTarihSaat's "yyyy-MM-dd".
                        monthOfYear += 1;
                        String gun = String.valueOf(dayOfMonth);
                        if (dayOfMonth < 10) {
                            gun = "0" + gun;
                        }
                        String ay = String.valueOf(monthOfYear);
                        if (monthOfYear < 10) {
                            ay = "0" + ay;
                        }
                        mTarih.setText(String.valueOf(year) + "-" + ay + "-" + gun);
                    }
                }, year, month, day);

                // Change the Dialog background to transparent
                Drawable d = new ColorDrawable(Color.TRANSPARENT);
                // The dialog window exists once the dialog is constructed, so its background can
                // be set before show.
                dp.getWindow().setBackgroundDrawable(d);

                dp.show();
            }
            break;
            case R.id.tvSonrakiKontrolTarihi:
            {
                DatePickerDialog dp = new DatePickerDialog(NewInspectionActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        monthOfYear += 1;
                        String gun = String.valueOf(dayOfMonth);
                        if (dayOfMonth < 10) {
                            gun = "0" + gun;
                        }
                        String ay = String.valueOf(monthOfYear);
                        if (monthOfYear < 10) {
                            ay = "0" + ay;
                        }
                        mSonrakiKontrolTarihi.setText(String.valueOf(year) + "-" + ay + "-" + gun);
                    }
                }, year, month, day);

                // Change the Dialog background to transparent
                Drawable d = new ColorDrawable(Color.TRANSPARENT);
                dp.getWindow().setBackgroundDrawable(d);

                dp.show();
            }
            break;
            case R.id.tvTedaviBaslangic:
            {
                DatePickerDialog dp = new DatePickerDialog(NewInspectionActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        monthOfYear += 1;
                        String gun = String.valueOf(dayOfMonth);
                        if (dayOfMonth < 10) {
                            gun = "0" + gun;
                        }
                        String ay = String.valueOf(monthOfYear);
                        if (monthOfYear < 10) {
                            ay = "0" + ay;
                        }
                        mTedaviBaslangic.setText(String.valueOf(year) + "-" + ay + "-" + gun);
                    }
                }, year, month, day);

                // Change the Dialog background to transparent
                Drawable d = new ColorDrawable(Color.TRANSPARENT);
                dp.getWindow().setBackgroundDrawable(d);

                dp.show();
            }
            break;
            case R.id.tvTedaviBitis:
            {
                DatePickerDialog dp = new DatePickerDialog(NewInspectionActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        monthOfYear += 1;
                        String gun = String.valueOf(dayOfMonth);
                        if (dayOfMonth < 10) {
                            gun = "0" + gun;
                        }
                        String ay = String.valueOf(monthOfYear);
                        if (monthOfYear < 10) {
                            ay = "0" + ay;
                        }
                        mTedaviBitis.setText(String.valueOf(year) + "-" + ay + "-" + gun);
                    }
                }, year, month, day);

                // Change the Dialog background to transparent
                Drawable d = new ColorDrawable(Color.TRANSPARENT);
                dp.getWindow().setBackgroundDrawable(d);

                dp.show();
            }
            break;
            case R.id.tvDegisimTarihi:
            {
                DatePickerDialog dp = new DatePickerDialog(NewInspectionActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        monthOfYear += 1;
                        String gun = String.valueOf(dayOfMonth);
                        if (dayOfMonth < 10) {
                            gun = "0" + gun;
                        }
                        String ay = String.valueOf(monthOfYear);
                        if (monthOfYear < 10) {
                            ay = "0" + ay;
                        }
                        mDegisimTarihi.setText(String.valueOf(year) + "-" + ay + "-" + gun);
                    }
                }, year, month, day);

                // Change the Dialog background to transparent
                Drawable d = new ColorDrawable(Color.TRANSPARENT);
                dp.getWindow().setBackgroundDrawable(d);

                dp.show();
            }
            break;
            case R.id.tvZaman:
            {
                TimePickerDialog timePicker = new TimePickerDialog(NewInspectionActivity.this, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Padded to two digits in 24-hour form with Locale.US: 9 and 5 become
                        // "09:05", the same "HH:mm" form that getTarihSaat produces.
                        mZaman.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                    }
                }, hour, minute, true);

                timePicker.setTitle(getString(R.string.select_time));
                timePicker.show();
            }
            break;

            case R.id.cbAnaariDegismeli:
                anaDegismeli(mAnaAriDegismeli.isChecked());
                break;

            case R.id.cbKraliceIsaretli:
                if (mKraliceIsaretli.isChecked()) {
                    mAnaAriRenk.setVisibility(View.VISIBLE);
                    mllAnaAriRenk.setVisibility(View.VISIBLE);
                } else {
                    mAnaAriRenk.setVisibility(View.GONE);
                    mllAnaAriRenk.setVisibility(View.GONE);
                }
                break;

            case R.id.cbHastalikGoruldu:
                hastalıkGoruldu(mHastalikGoruldu.isChecked());
                break;

            case R.id.cbAnaAriGozu:
                AnaAriGozleriGoruldu(mAnaAriGozuVar.isChecked());
                break;

            case R.id.ibSesKayit:
                konusmayiAl();
                break;

            case R.id.btnGorevEkle:
                // A task needs a number, so an empty number field blocks task creation with the
                // same warning the save button gives.
                if (!validateForm()) {
                    Toast.makeText(NewInspectionActivity.this, R.string.kovan_uyari, Toast.LENGTH_SHORT).show();
                    return;
                }
                listDT = getTarihSaat();
                String temp_tarih = listDT.get(0);
                String temp_zaman = listDT.get(1);

                // A blank task template: the current number, the passed record's id, today's date
                // as the start, empty texts and zero flags. It is sent with index -1, which tells
                // onActivityResult to append the result.
                Gorev the_store_gorev = new Gorev();
                the_store_gorev.setKovan_no(mKovanNo.getText().toString());
                the_store_gorev.setZiyaret_id(ziyaret.getZiyaret_id());
                the_store_gorev.setGorev_baslama_tarihi(temp_tarih);
                the_store_gorev.setGorev_baslik("");
                the_store_gorev.setGorev_aciklama("");
                the_store_gorev.setOncelik("");
                the_store_gorev.setGorev_bitis_tarihi("");
                the_store_gorev.setHatirlat(0);
                the_store_gorev.setAktif(0);

                Intent i = new Intent(NewInspectionActivity.this, GorevActivity.class);
                i.putExtra("gorev_idx", -1);
                i.putExtra(".models.Gorev", the_store_gorev);
                startActivityForResult(i, REQUEST_CODE_GOREV);
                break;

            case R.id.ivUrunResmi:

                // Opens the viewer with the path stored in the record. A photo captured but not
                // yet saved is not passed.
                Intent j = new Intent (NewInspectionActivity.this, FotografActivity.class);
                String the_resim_yolu = ziyaret.getResim_yolu();
                j.putExtra("resim_yolu", the_resim_yolu);
                startActivity(j);
                break;

            case R.id.rlWeatherRefresh:
                // Konum bilgisini al
                getLocation();

                // Open Weather API çağrısını yap
                String url = getString(R.string.weather_url_part1) + "?lat=" + latit + "&lon=" + longit + "&appid=" + getString(R.string.openweather_appid) + "&units=" + getString(R.string.weather_url_part2);
                // Reads the location again and re-requests weather with the resulting coordinates.
                get_weather(url);
                break;

            case R.id.btnKaydet:
                if (!validateForm()) {
                    Toast.makeText(NewInspectionActivity.this, R.string.kovan_uyari, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The number must exist according to kovanKayitlimi; otherwise the save is refused
                // with a message.
                boolean kayittami = datasource.kovanKayitlimi(mKovanNo.getText().toString());

                if (!kayittami) {
                    Toast.makeText(NewInspectionActivity.this, R.string.msg_kovan_yok, Toast.LENGTH_SHORT).show();
                    return;
                }

                long the_status = verileriKaydet();

                // After a successful save the form is reset for another entry, in both new and
                // edit mode.
                if (the_status > 0) {

                    // Başarı durumunda formu sıfırla
                    initialViewSetup();
                    Toast.makeText(NewInspectionActivity.this, getString(R.string.kayit_basarili), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(NewInspectionActivity.this, getString(R.string.kayit_basarisiz), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnFotoCek:

                // From API 21 the capture goes through FileProvider into app-specific storage.
                // Older versions use a file Uri in the public pictures folder.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    captureImage();
                } else {
                    captureImageWithFileUri();
                }
                break;

            case R.id.btnAra:
                Intent ara = new Intent (NewInspectionActivity.this, KovanSearchActivity.class);
                startActivityForResult(ara, REQUEST_CODE_SEARCH);
                break;

            case R.id.cbSerbet1:
                if (mSerbet1.isChecked()) {
                    mllSerbet1Miktar.setVisibility(View.VISIBLE);
                } else {
                    // Unchecking clears the amount as well. The empty text then fails to parse in
                    // verileriKaydet and is not saved.
                    mSerbet1Miktar.setText("");
                    mllSerbet1Miktar.setVisibility(View.GONE);
                }
                break;

            case R.id.cbSerbet2:
                if (mSerbet2.isChecked()) {
                    mllSerbet2Miktar.setVisibility(View.VISIBLE);
                } else {
                    mSerbet2Miktar.setText("");
                    mllSerbet2Miktar.setVisibility(View.GONE);
                }
                break;

            case R.id.cbSu:
                if (mSu.isChecked()) {
                    mllSuMiktar.setVisibility(View.VISIBLE);
                } else {
                    mSuMiktar.setText("");
                    mllSuMiktar.setVisibility(View.GONE);
                }
                break;

            case R.id.btnBarkodAl:
                barkodOku();
                break;
        }
    }


    /**
     * ZxingScanActivity must return the scanned text under "taranan_barkod" for the
     * REQUEST_CODE_BARCODE case.
     */
    private void barkodOku() {
        // ZXING tarayıcısını kullan
        startActivityForResult(new Intent(this, ZxingScanActivity.class), REQUEST_CODE_BARCODE);
    }

    private void konusmayiAl() {

        // Asks for free-form recognition in the device's default language, passed as a BCP 47 tag.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));

        try {
            // Throws ActivityNotFoundException when no speech recognizer is installed; that case
            // is caught and shown as a toast.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);

        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // yyyy-MM-dd formatında tarih ve HH:mm formatında saat döndüren yardımcı bir fonksiyon
    private ArrayList<String> getTarihSaat(){

        // Returns two strings: the current date as "yyyy-MM-dd" at index 0 and the time as "HH:mm"
        // at index 1. Locale.US keeps the digits ASCII whatever the device locale. Each part is
        // formatted from its own new Date().
        ArrayList<String> listeliDonus = new ArrayList<String>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = formatter.format(new Date());

        listeliDonus.add(formattedDate);

        SimpleDateFormat zaman=new SimpleDateFormat("HH:mm", Locale.US);
        String formattedZaman = zaman.format(new Date());

        listeliDonus.add(formattedZaman);

        return listeliDonus;
    }

    private static boolean isNullOrBlank(String s)
    {
        // True for null, empty, or whitespace-only text.
        return (s==null || s.trim().equals(""));
    }



    private boolean validateForm() {
        boolean result = true;
        // Checks only that the number is not empty. TextUtils.isEmpty does not trim, so a number
        // of only spaces passes. Setting the error to null clears any earlier error mark.
        if (TextUtils.isEmpty(mKovanNo.getText().toString())) {
            mKovanNo.setError(getString(R.string.kovan_uyari));
            result = false;
        } else {
            mKovanNo.setError(null);
        }
        return result;
    }



    /**
     * Reopens the datasource closed by onPause. It also rebinds the task list, so rows changed in
     * onActivityResult appear as the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        datasource.open();
        refreshGorevler();
    }

    /**
     * Closes the datasource whenever the screen leaves the foreground, including while
     * GorevActivity or the camera is open.
     */
    @Override
    protected void onPause() {
        super.onPause();
        datasource.close();
    }

    /**
     * Stopping the queue drops pending weather requests, so no response reaches views of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy () {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
        datasource.close();
    }

    /**
     * Attaches a persistent listener to the user node each time the screen starts; onStop removes
     * it. Every change to the node updates sysUser and, when present, accept_dc.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Kullanıcı bilgisini çek
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                sysUser = dataSnapshot.getValue(User.class);
                if (sysUser != null) {
                    accept_dc = sysUser.accept_dc;
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // The reference was built in onCreate from the same userID.
        mUserReference.addValueEventListener(userListener);

        // Keep copy of user listener so we can remove it when activity stops
        mUserListener = userListener;

    }

    // Geri butonunda çekilmiş resmi sil, kaydedilmemiş görev varsa uyar
    @Override
    public void onBackPressed() {
        // Çekilmiş bir resim var ise sil!

        // Leaving at once deletes a photo taken but not saved; with unsaved tasks the dialog
        // decides. After a save, photoFile is already null.
        if (photoFile != null && compareLists(tmp_gorevList, gorevList)) {
            // Leaving with no task changes deletes a photo captured but not saved. When tasks
            // differ, the dialog below decides instead.
            oncekiResmiSil(photoFile.getAbsolutePath());
            photoFile = null;
        }

        // Kaydedilmemiş bir görev var ise mesaj göster

        if(!compareLists(tmp_gorevList, gorevList)) {

            // Shown only when the working task list differs from the loaded one. The negative
            // button keeps the user on the form with everything intact.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.kaydedilmemis_gorevler));
            TextView aciklama = new TextView(this);
            aciklama.setTextSize(14);
            aciklama.setText(getString(R.string.kaydedilmemis_gorev_aciklama));
            builder.setView(aciklama);


            builder.setPositiveButton(getString(R.string.ok_gorev_cik), new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Calls the base implementation directly so this override is not entered
                    // again. The unsaved photo goes with the screen.
                    if (photoFile != null) oncekiResmiSil(photoFile.getAbsolutePath());
                    NewInspectionActivity.super.onBackPressed();
                }
            });

            builder.setNegativeButton(getString(R.string.hayir_gorev_geridon), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Hiçbir işlem yok. Normale dön
                }
            });

            builder.show();
        } else {
            super.onBackPressed();

        }


    }

    /**
     * Detaches the listener added in onStart, so one listener is attached per visible period and
     * no updates arrive after the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();

        // Firebase kullanıcı dinleyicisini kaldır
        if (mUserListener != null) {
            mUserReference.removeEventListener(mUserListener);
        }

    }


    /**
     * Creates a named file in the public pictures folder and passes it to the camera as a file
     * Uri. A null file means the folder could not be made, and then no capture starts. Any
     * exception is shown as a toast with its text.
     */
    private void captureImageWithFileUri() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Assigned before the camera starts, so onActivityResult knows which file to check and
            // scale.
            photoFile = createPublicImageFile();

            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, CAPTURE_IMAGE_REQUEST);

            }
        }
        catch(Exception e) {
            displayMessage(getBaseContext(), getString(R.string.camera_notavail)+e.toString());
        }
    }

    /**
     * If camera permission is missing, asks for camera and external storage write access and
     * returns without capturing; the user starts the capture again by tapping once granted.
     * Otherwise an empty file is created and the camera writes into it through a FileProvider Uri.
     */
    private void captureImage() {
        // Kamera izni verilmemişse izin iste
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no app can handle the capture intent; then a toast
            // is shown and nothing starts.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    photoFile = createImageFile();
                    if (photoFile != null) {
                        // The authority string must match the FileProvider declared for the app,
                        // or getUriForFile throws and the exception message is shown.
                        Uri photoURI = FileProvider.getUriForFile(this,
                                "com.landalin.aricilik.fileprovider",
                                photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                        startActivityForResult(takePictureIntent, CAPTURE_IMAGE_REQUEST);
                    }
                } catch (Exception e) {
                    displayMessage(getBaseContext(), e.getMessage().toString());
                }
            } else {
                displayMessage(getBaseContext(), "Nullll");
            }


        }
    }

    /**
     * Resmin kaydedileceği dosyayı döndür
     */
    private File createPublicImageFile()
    {
        // External hafıza içinde MYCA klasör öner
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

        // Dizin yoksa yaratıyoruz
        if (!mediaStorageDir.exists()) {
            // A null return tells captureImageWithFileUri not to start the camera.
            if (!mediaStorageDir.mkdirs()) {
                displayMessage(getBaseContext(),getString(R.string.goruntu_yolu_sorunu));
                return null;
            }
        }

        // Her dosyaya benzersiz isim vermek için timeStamp kullanıyoruz
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The name joins the passed record's number with a second-resolution timestamp. Two
        // captures in the same second for the same number would get the same name. The file itself
        // is not created here; the camera creates it.
        String fileName = "INSPCTN_" + ziyaret.getKovan_no() + "_" + timeStamp+".jpg";
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator +fileName);
        return mediaFile ;
    }

    /**
     * createTempFile creates an empty file at once, with a unique random part after the given
     * prefix, in app-specific storage. Because the file exists from the start, onActivityResult
     * tests its length to tell a real capture from a cancelled one.
     */
    private File createImageFile() throws IOException {


        String imageFileName = null;

        // This formatter uses the default locale, unlike the Locale.US formatters used for the
        // visit date and time.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            imageFileName = "INSPCTN_" + ziyaret.getKovan_no() + "_" + timeStamp + "_";

        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(imageFileName,".jpg", storageDir);
        return image;
    }

    // Toast ile mesaj göster
    private void displayMessage(Context context, String message){
        Toast.makeText(context,message,Toast.LENGTH_LONG).show();
    }

    private void gorevleriDoldur() {
        // Selects the tasks of this record by both its id and its number. Double quotes in the
        // number are doubled to keep the quoted literal intact: A"1 becomes "A""1".
        String where_clauser = "ziyaret_id=" + ziyaret.getZiyaret_id() + " and kovan_no=\"" + ziyaret.getKovan_no().replace("\"", "\"\"") + "\"";
        gorevList = datasource.getGorevler(where_clauser, "gorev_id");

        // İlk liste bir kopya listesidir. Kaydedilmemiş kayıtların dışarı çıkmadan önce uyarılması için
        for (Gorev g : gorevList) {
            // The snapshot holds the same Gorev objects as the working list. Later replacements
            // from GorevActivity are new objects, and compareLists tells them apart through
            // Gorev's equals and hashCode.
            tmp_gorevList.add(g);
        }

        refreshGorevler();
    }

    /**
     * Builds a new adapter over the current gorevList on every call. A list replaced by
     * gorevleriDoldur is therefore picked up, not just mutated contents.
     */
    private void refreshGorevler() {
        mGorevAdapter = new GorevAdapter(gorevList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvGorevler.setLayoutManager(mLayoutManager);
        rvGorevler.setItemAnimator(new DefaultItemAnimator());
        // One divider is enough; this runs again on every refresh.
        if (rvGorevler.getItemDecorationCount() == 0) rvGorevler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rvGorevler.setAdapter(mGorevAdapter);
    }


    /**
     * Splits the working list by id: tasks with an id above 0 are updated, and the rest get the
     * visit id and are inserted. Stored tasks the user removed are then deleted one by one through
     * silinenGorevler.
     */
    private void gorevleriYarat(long ziyaret_id) {

        List<Gorev> listToInsert = new ArrayList<>();
        List<Gorev> listToUpdate = new ArrayList<>();

        for (final Gorev glist_gorev: gorevList) {
            if (glist_gorev.getGorev_id() > 0) {
                listToUpdate.add(glist_gorev);
            } else {
                // Kayıtlara ait ziyaret ID'sini ata
                glist_gorev.setZiyaret_id(ziyaret_id);
                listToInsert.add(glist_gorev);
            }
        }
        if (listToUpdate.size() > 0) {
            datasource.bulkUpdateGorevler(listToUpdate);
        }
        if (listToInsert.size() > 0) {
            datasource.bulkCreateGorevler(listToInsert);
        }

        // Deletes go through one at a time after the bulk update and insert.
        if (silinenGorevler.size() > 0) {
            for (Long gorev_id : silinenGorevler) {
                datasource.deleteGorev(gorev_id);
            }

        }
    }

    /**
     * Compares two lists as sets, ignoring order and duplicates, through Gorev's equals and
     * hashCode. s2 and s3 are what each list has outside the intersection. Example: a,b against
     * b,a gives true; a against a,c leaves c in s3 and gives false.
     */
    public boolean compareLists(List<Gorev> l1, List<Gorev> l2) {
        Set<Gorev> s1 = new HashSet<>(l1);
        Set<Gorev> s2 = new HashSet<>(l1);
        Set<Gorev> s3 = new HashSet<>(l2);
        s1.retainAll(s3);
        s2.removeAll(s1);
        s3.removeAll(s1);
        // True only when neither list has an element missing from the other.
        return s2.isEmpty() && s3.isEmpty();
    }
}
