/*
 * Runs the app's home screen: a list of main sections with live counts, a navigation drawer,
 * banner and interstitial ads, and a remote promotional pop-up. onCreate wires the views, ads,
 * Firebase references and click handlers, then refreshDisplay builds the menu from string arrays
 * and local database counts; onResume opens the database again and rebuilds the menu each time the
 * screen returns. onStart attaches two Firebase listeners, one on the signed-in user's record that
 * sets the hive limit, membership and drawer header, and one on the language-specific ad node that
 * may launch ShowPopUp; onStop detaches both. The pop-up's result comes back through
 * onActivityResult, which records a tap or stores a per-screen do-not-show flag in
 * SharedPreferences that checkReklamStatus reads later.
 */
package com.landalin.aricilik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.Kovan;
import com.landalin.aricilik.models.MainMenuItem;
import com.landalin.aricilik.models.Reklam;
import com.landalin.aricilik.models.User;
import com.landalin.aricilik.models.Ziyaret;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GirisEkraniActivity extends BaseActivity
        implements  View.OnClickListener {

    private final static String TAG = GirisEkraniActivity.class.getSimpleName();
    private ListView listView;
    private LinearLayout adscontainer;
    private String[] menuItems;
    private String[] menuImages;
    private String[] menuColors;
    private String[] menuCounters;
    private ArrayList<MainMenuItem> menuList;
    private GirisEkraniCustomListAdapter adapter;
    MyDataSource datasource;
    /**
     * Default hive limit used until the user record arrives; onDataChange replaces it with the
     * user's allowed count, and the hive-definition drawer item checks against it.
     */
    private int izinVerilenKovanSayisi = 20;
    /**
     * True only for paid members. It removes the banner, skips the interstitial and bypasses the
     * hive limit. It stays false while the user record has not arrived or has a null membership
     * type.
     */
    private boolean userUye = false;
    private DatabaseReference mUserReference;
    private DatabaseReference mReklamReference;
    private ValueEventListener mUserListener, mReklamListener;
    public String mUserKey;
    public User sysUser;
    private Reklam fbReklam;
    /**
     * One visibility flag shared by all three hidden drawer items, so the photo-tap toggle and the
     * code-dialog toggle both flip this same value.
     */
    private boolean shownavitem = false;
    private int tikSayac= 0;
    private int userSayac = 0;
    private Button mReklamsiz;
    /**
     * Set once the user returns RESULT_OK from the pop-up; from then on checkReklamStatus returns
     * false for the life of this activity instance.
     */
    private boolean tiklandi = false;
    private AdView mAdView;
    /**
     * Set before ShowPopUp starts and never reset here, so the ad listener firing again cannot
     * stack a second pop-up on top of the first.
     */
    private boolean activeReklamEkrani = false;
    private static final int REQUEST_CODE_REKLAM = 1005;
    /**
     * Combined with the language code to form the ad node key, so screen "0" with language "tr"
     * reads reklam/0_tr.
     */
    private static final String EKRAN_REKLAM_ID = "0";
    private String dil, ulke;

    private NavigationView navigationView;
    private DrawerLayout mDrawerLayout;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giris_ekrani);
        // Keeps the first two letters of the default language in lower case; for example a Turkish
        // default locale gives "tr", which selects the ad node and gates list position 7.
        dil = Locale.getDefault().getLanguage().toLowerCase().substring(0,2);
        // Country code, a comma and the country's display name; stored on the user record by
        // checkDilUlkeKod when it is missing.
        ulke = Locale.getDefault().getCountry() +", "+ getApplicationContext().getResources().getConfiguration().locale.getDisplayCountry();

        mReklamReference = FirebaseDatabase.getInstance().getReference()
                .child("reklam")
                .child(EKRAN_REKLAM_ID+"_"+ dil);
        // Persists the detected language in its own preferences file so other screens can read the
        // same value.
        setDevLanguage(dil);
        FirebaseApp.initializeApp(this);
        datasource = new MyDataSource(this);
        // Must be open before refreshDisplay at the end of onCreate queries hive and task counts;
        // onPause closes it and onResume reopens it.
        datasource.open();
        listView = findViewById(R.id.menuListView);
        mUserKey = getUid();
        // The user node is keyed by the id returned from getUid; the first four characters of that
        // id also serve as the code in the user-list dialog.
        mUserReference = FirebaseDatabase.getInstance().getReference().child("users").child(mUserKey);
        adscontainer  = findViewById(R.id.adsContainer);
        MobileAds.initialize(this.getApplicationContext(), getResources().getText(R.string.ADS_APP_ID).toString());
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads at once; for members onDataChange removes it from its container later.
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // The interstitial reuses the same request and is only shown by refreshDisplay, once it
        // has loaded and the user is not a member.
        mInterstitialAd.loadAd(adRequest);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayUseLogoEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeAsUpIndicator(R.drawable.ic_menu);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // shownavitem starts false, so logout, user list and ad definition stay hidden until a tap
        // sequence reveals them.
        showNavigationItem(shownavitem);
        showUserListNavigationItem(shownavitem);
        showReklamNavigationItem(shownavitem);
        mReklamsiz = findViewById(R.id.btnReklamsiz);
        // Opens the store page in whatever app handles the web intent.
        mReklamsiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.kovantakip"));

                startActivity(i);

            }
        });
        // Each drawer choice closes the drawer and starts one screen; returning true keeps the
        // chosen item highlighted.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // set item as selected to persist highlight
                menuItem.setChecked(true);
                // close drawer when item is tapped
                mDrawerLayout.closeDrawers();

                final Intent it;
                switch (menuItem.getItemId()) {
                    case R.id.nav_ziyaretListe:
                        it = new Intent(GirisEkraniActivity.this, MainActivity.class);
                        startActivity(it);
                        break;
                    case R.id.nav_kovanliste:
                        it = new Intent(GirisEkraniActivity.this, KovanListAnaActivity.class);
                        startActivity(it);
                        break;
                    case R.id.nav_yeniziyaret:
                        // A new visit passes yeni_kayit=1 together with a fresh Ziyaret under the
                        // ".models.Ziyaret" extra key.
                        Ziyaret ziyaret = Ziyaret.getNew();
                        it = new Intent(GirisEkraniActivity.this, NewInspectionActivity.class);
                        it.putExtra("yeni_kayit", 1);
                        it.putExtra(".models.Ziyaret", ziyaret);
                        startActivity(it);
                        break;
                    case R.id.nav_kovantanim:
                        // Non-members who have reached the limit get LimitAsimiActivity instead,
                        // and break leaves before any Kovan is created; members always reach the
                        // definition screen.
                        if (limitAsimi(izinVerilenKovanSayisi) && !userUye) {
                            showActivity(LimitAsimiActivity.class);
                            break;
                        }
                        Kovan kovan = Kovan.getNew();
                        it = new Intent(GirisEkraniActivity.this, KovanTanimAktivity.class);
                        it.putExtra("yeni_kayit", 1);
                        it.putExtra(".models.Kovan", kovan);
                        startActivity(it);
                        break;
                    case R.id.nav_uruntoplama:
                        it = new Intent(GirisEkraniActivity.this, HasatListActivity.class);

                        startActivity(it);
                        break;
                    case R.id.nav_gorevler:
                        showActivity(GorevListActivity.class);
                        break;
                    case R.id.nav_mesajat:
                        showActivity(PostMainActivity.class);
                        break;
                    case R.id.nav_fb_reklam_yarat:
                        showActivity(ReklamTanimActivity.class);
                        break;
                    case R.id.nav_user_info:
                        showActivity(UserListActivity.class);
                        break;
                    case R.id.nav_privacy_policy:
                         it = new Intent(GirisEkraniActivity.this, PolicyActivity.class);
                        startActivity(it);
                        break;
                    case R.id.nav_raporlama:
                        showActivity(KPIActivity.class);
                        break;
                    // Signs out of Firebase, opens the sign-in screen and finishes this one so
                    // back does not return to the home screen.
                    case R.id.nav_logout:
                        FirebaseAuth.getInstance().signOut();
                        startActivity(new Intent(GirisEkraniActivity.this, SignInActivity.class));
                        finish();
                        break;
                    case R.id.nav_settings:
                         it = new Intent(GirisEkraniActivity.this, SettingsActivity.class);
                        startActivity(it);
                        break;
                    case R.id.nav_about:
                         it = new Intent(GirisEkraniActivity.this, AboutActivity.class);
                        startActivity(it);
                        break;
                    case R.id.nav_reklamsiz:
                         it = new Intent(Intent.ACTION_VIEW);
                        it.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.kovantakip"));

                        startActivity(it);
                        break;
                }

                return true;
            }
        });
        // All four drawer callbacks are empty, so this listener has no effect.
        mDrawerLayout.addDrawerListener(
                new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                }
        );
        // Positions follow the order of R.array.ana_ekran_menu, so reordering that array means
        // changing these cases to match. Unmatched positions do nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position,
                                    long id) {
                final Intent it;
                switch (position) {
                    case 0:
                        it = new Intent(GirisEkraniActivity.this, KovanListAnaActivity.class);
                        startActivity(it);

                        break;
                    case 1:
                        it = new Intent(GirisEkraniActivity.this, MainActivity.class);
                        startActivity(it);
                        break;
                    case 2:
                        it = new Intent(GirisEkraniActivity.this, HasatListActivity.class);
                        startActivity(it);
                        break;
                    case 3:
                        showActivity(GorevListActivity.class);
                        break;
                    case 4:
                        showActivity(KPIActivity.class);
                        break;
                    case 5:
                        showActivity(PostMainActivity.class);
                        break;
                    case 6:
                        showActivity(AraclarActivity.class);
                        break;
                    case 7:
                        // Position 7 only opens its screen when the language is Turkish; in any
                        // other language the tap does nothing.
                        if(dil.equals("tr")) showActivity(WebViewActivity.class);
                        break;


                    default:
                        break;
                }
            }
        });
        // Builds the menu once here; onResume, which follows onCreate, builds it again.
        refreshDisplay();
    }

    /**
     * Reads three parallel string arrays indexed by the same position, so the color and image
     * arrays need at least as many entries as the menu array or indexing throws.
     */
    private void populateMenuData() {
        menuItems = getResources().getStringArray(R.array.ana_ekran_menu);
        menuImages = getResources().getStringArray(R.array.ana_ekran_menu_resim);
        menuColors = getResources().getStringArray(R.array.ana_ekran_menu_color);
        menuList = new ArrayList<>();
        for (int i = 0; i < menuItems.length; i++) {
            String menutext= this.menuItems[i];
            menutext = checkSayi(i,menutext);
            menuList.add(new MainMenuItem(i, menutext, menuColors[i], menuImages[i]));
        }
    }

    // Appends the count of active hives (item 0) or today's tasks (item 3) to the menu text
    private String checkSayi(int index, String menutext) {
        int sayi = 0;
        switch (index) {
            case 0:
                sayi = datasource.toplamAktifKovanSayisi();
                break;
            case 3:
                sayi = buguneAitGorevSayisi();
                break;
            default:
                break;
        }
        // Zero adds nothing; for example item 0 with 5 active hives turns "Hives" into "Hives
        // (5)".
        if (sayi>0) {
            return menutext+" ("+sayi+")";
        } else {
            return menutext;
        }
    }

    /**
     * Opens the datasource again before querying. It counts tasks whose aktif column is 0 and
     * whose start date equals SQLite's date('now'), which is evaluated in UTC.
     */
    private int buguneAitGorevSayisi() {
        datasource.open();

        return datasource.getGorevler("aktif=0 and date(gorev_baslama_tarihi) = date('now')",  "date(gorev_baslama_tarihi) DESC").size();
    }

    /**
     * Recreates the adapter on every call so counts reflect changes made in other screens. Because
     * onResume calls it too, returning from any screen shows the interstitial whenever it is
     * loaded and the user is not a member.
     */
    private void refreshDisplay() {
        populateMenuData();
        adapter = new GirisEkraniCustomListAdapter(this, menuList);
        listView.setAdapter(adapter);

        if (mInterstitialAd.isLoaded() && !userUye) {
            mInterstitialAd.show();
        }
    }
    /**
     * Each of these three helpers looks the drawer up again and sets the visibility of exactly one
     * menu item.
     */
    private void showNavigationItem(boolean show) {
        navigationView = findViewById(R.id.nav_view);
        Menu nav_Menu = navigationView.getMenu();
        nav_Menu.findItem(R.id.nav_logout).setVisible(show);
    }
    private void showUserListNavigationItem(boolean show) {
        navigationView = findViewById(R.id.nav_view);
        Menu nav_Menu = navigationView.getMenu();
        nav_Menu.findItem(R.id.nav_user_info).setVisible(show);
    }
    private void showReklamNavigationItem(boolean show) {
        navigationView = findViewById(R.id.nav_view);
        Menu nav_Menu = navigationView.getMenu();
        nav_Menu.findItem(R.id.nav_fb_reklam_yarat).setVisible(show);
    }


    /**
     * Passes the allowed hive count to datasource.kovanSayisi and turns its result into a boolean
     * with Boolean.valueOf.
     */
    private boolean limitAsimi(int toplamKovan) {
        return Boolean.valueOf(datasource.kovanSayisi(toplamKovan));
    }

    private void showActivity(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reopens what onPause closed, before refreshDisplay queries it.
        datasource.open();
        refreshDisplay();
    }

    @Override
    protected  void onPause() {
        super.onPause();
        // Closes on every pause; onDestroy closes it again.
        datasource.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        datasource.close();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Firebase calls this once when attached and again on every change to the user node.
        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get the user object and use the values to update the UI
                sysUser = dataSnapshot.getValue(User.class);
                izinVerilenKovanSayisi = sysUser.izin_verilen_kovan;
                // checkDilUlkeKod may write the record back, which fires this listener again; by
                // then the three fields are set, so the second pass writes nothing.
                checkDilUlkeKod();
                // A null membership type means not a member; otherwise the user is a member unless
                // the type matches one of the two free-tier names, and matches requires the whole
                // string to match.
                userUye = (sysUser.uyelik_turu == null ) ? false : !(sysUser.uyelik_turu.matches("\u00dccretsiz") || sysUser.uyelik_turu.matches("Free"));
                if (userUye) { adscontainer.removeView(mAdView); }
                View header = navigationView.getHeaderView(0);
                final TextView usrInfo = header.findViewById(R.id.usrInfo);
                // Header shows the email, then on a new line the real name with the allowed hive
                // count in parentheses.
                usrInfo.setText(sysUser.email+"\n"+ sysUser.realname + "("+ String.valueOf(sysUser.izin_verilen_kovan)+")");
                TextView vVersiyon = header.findViewById(R.id.tvVersionName);
                try {
                    PackageInfo pInfo = GirisEkraniActivity.this.getPackageManager().getPackageInfo(GirisEkraniActivity.this.getPackageName(), 0);
                    String version = pInfo.versionName;
                    int verCode = pInfo.versionCode;
                    // For example versionName "1.2" and versionCode 12 give the versiyon label
                    // followed by "1.2 (12)".
                    vVersiyon.setText(getString(R.string.versiyon)+version+" ("+verCode+")");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                ImageView headerPhoto = header.findViewById(R.id.usrPhoto);
                headerPhoto.setImageResource(R.mipmap.ic_yeni_ari);
                // Seven taps on the header photo toggle the hidden logout and ad menu items
                headerPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tikSayac++;
                        // The counter returns to 0 after each toggle, so every further seven taps
                        // flip the items again.
                        if (tikSayac==7) {
                            shownavitem = !shownavitem;
                            showNavigationItem(shownavitem);
                            showReklamNavigationItem(shownavitem);
                            tikSayac= 0;
                        }
                    }
                });
                // Eleven taps on the user info ask for a code that toggles the user list menu item
                usrInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    userSayac++;
                    // The dialog opens only when the counter reaches exactly 11; its two buttons
                    // are what reset it.
                    if (userSayac==11) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(GirisEkraniActivity.this);
                        builder.setTitle("Kodu girin");

                        // Set up the input
                        final EditText input = new EditText(GirisEkraniActivity.this);
                        // Specify the type of input expected; this, for example, sets the input as a password, and will mask the text
                        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        builder.setView(input);

                        // Set up the buttons
                        builder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String status = input.getText().toString().trim();
                                // The entered text is used as a regular expression that must match
                                // the whole first four characters of the user id; success flips
                                // the shared flag and toggles only the user-list item.
                                if (status.matches(mUserKey.substring(0,4))) {
                                    shownavitem = !shownavitem;
                                    showUserListNavigationItem(shownavitem);
                                    userSayac= 0;
                                } else {
                                    userSayac= 0;
                                }
                            }
                        });
                        // Cancelling resets the tap counter so eleven new taps are needed.
                        builder.setNegativeButton("\u0130ptal", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                userSayac= 0;
                                dialog.cancel();
                            }
                        });

                        // Show dialog
                        builder.show();
                    }

                    }
                });


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // Attached on every start and removed in onStop, so only one user listener is active while
        // the screen is visible.
        mUserReference.addValueEventListener(postListener);

        // Keep a copy of the listener so it can be removed when the activity stops
        mUserListener = postListener;


        ValueEventListener reklamListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get the ad object and show the pop-up if it is due
                fbReklam = dataSnapshot.getValue(Reklam.class);
                // Launches the pop-up only when the ad passes checkReklamStatus and no pop-up has
                // been launched yet by this activity.
                if (checkReklamStatus(fbReklam) && !activeReklamEkrani) {
                    activeReklamEkrani = true;
                    final Intent it = new Intent(GirisEkraniActivity.this, ShowPopUp.class);
                    it.putExtra(".models.Reklam", fbReklam);
                    startActivityForResult(it,REQUEST_CODE_REKLAM);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mReklamReference.addValueEventListener(reklamListener);

        // Keep a copy of the listener so it can be removed when the activity stops
        mReklamListener = reklamListener;
    }

    /**
     * Returns false for a missing ad, for the test company name, when the stored do-not-show flag
     * for its screen is set, or when today falls outside its date range; otherwise it returns true
     * unless the user already tapped through.
     */
    private boolean checkReklamStatus(Reklam reklam) {
        if (reklam == null) {return false;}
        boolean flag = !tiklandi;
        boolean tarihAraligindaMi = TarihAraliginda(reklam.baslama_tarihi, reklam.bitis_tarihi);
        boolean popupgosteriyor_mu = getPopUpWindowStatus(reklam.ekran_id);
        // The chained conditions are checked in order: company name first, then the stored flag,
        // then the date range, and only then the tap state.
        flag = reklam.firma_adi.equals("TEST F\u0130RMASI") ? false : (popupgosteriyor_mu) ?  false : (tarihAraligindaMi) ? flag : false;
        return flag;
    }

    /**
     * Fills in language, country and code only when the user key exists and at least one of the
     * three is missing; the code is the first six characters of the user key, and the whole user
     * object is written back.
     */
    private void checkDilUlkeKod() {
        if ((sysUser.user_key != null) && (sysUser.user_dil  == null || sysUser.user_ulke == null || sysUser.user_kod == null)) {
            sysUser.user_dil = dil;
            sysUser.user_ulke = ulke;
            sysUser.user_kod = sysUser.user_key.substring(0,6);
            mUserReference.setValue(sysUser);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Remove value event listeners
        if (mUserListener != null) {
            // Removing both listeners here stops Firebase callbacks from touching views after the
            // screen leaves the foreground.
            mUserReference.removeEventListener(mUserListener);
        }
        if (mReklamListener != null) {
            mReklamReference.removeEventListener(mReklamListener);
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar shows no options items, but the home button is still
        // delivered to onOptionsItemSelected.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home indicator set in onCreate opens the drawer from the start edge; every
                // other item id also reports handled.
                mDrawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case (REQUEST_CODE_REKLAM) :
                // Any result other than RESULT_OK changes nothing, so the pop-up may qualify again
                // later only for a new activity instance.
                if (resultCode == Activity.RESULT_OK) {
                    // Extract name value from result extras
                    tiklandi = true;

                    String linke_git = data.getStringExtra("linke_git");

                    // "1" opens the ad's detail link; "X" stores the do-not-show flag for that
                    // ad's screen; any other value only marks the ad as tapped.
                    if (linke_git.equals("1")){
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(fbReklam.detay_linki));
                        startActivity(i);
                    } else if (linke_git.equals("X")){
                        setPopUpWindowStatus(fbReklam.ekran_id, true);
                    }

                }
                break;
        }
    }
    /**
     * Each screen id has its own preferences file, and the flag defaults to false, so an ad is
     * shown until "X" is chosen for its screen.
     */
    private boolean getPopUpWindowStatus(String ekranID) {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("KovanTakipPopUpStatus_"+ekranID ,Context.MODE_PRIVATE);
        return sharedPref.getBoolean("PopUpGosterme", false);
    }

    private void setPopUpWindowStatus(String ekranID, boolean isTrue) {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("KovanTakipPopUpStatus_"+ekranID ,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("PopUpGosterme", isTrue);
        // commit writes synchronously, so the flag is on disk before the next ad check reads it.
        editor.commit();
    }
    private void setDevLanguage(String lang) {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("KovanTakipDevLang" ,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("LanguageID", lang);
        // Stores the language under LanguageID in a separate preferences file from the pop-up
        // flags.
        editor.commit();
    }

    private boolean TarihAraliginda(String baslamaTarihi, String bitisTarihi) {

        // The formatter alone uses US English; the process default locale stays as it is.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Formatting today and parsing it back yields midnight of the current day, so it compares
        // at day level with the parsed start and end dates.
        String tarih = formatter.format(new Date());

        Date birinciTarih = null;
        Date ikinciTarih= null;
        Date ucuncuTarih = null;
        try {
            birinciTarih = formatter.parse(tarih);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
        // Both ad dates must use the yyyy-MM-dd pattern; a parse failure only prints the stack
        // trace and leaves the date null.
        ikinciTarih    = formatter.parse(baslamaTarihi);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
        ucuncuTarih   = formatter.parse(bitisTarihi);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        boolean deger =false;

        // Both ends are inclusive: an ad whose start date or end date is today counts as in range,
        // and so does one where start and end are both today.
        if ((birinciTarih.after(ikinciTarih) || birinciTarih.equals(ikinciTarih)) && (birinciTarih.before(ucuncuTarih) || birinciTarih.equals(ucuncuTarih))) {
            deger = true;
        }
        return deger;
    }

}
