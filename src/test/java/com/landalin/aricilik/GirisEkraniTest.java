/*
 * Robolectric tests for the main menu screen and the screens it leads to: navigation, the drawer
 * header, house ads and the advertiser form, the paid-user admin path, the message board, push
 * notifications, settings and the about and policy texts. Each test first calls TestApp.signUp and
 * then drives real views. It checks results in two ways: the intent the activity shadow recorded,
 * read through acilan, and values read back from the database, read after TestApp.idle(). The
 * helpers db and uid reach the FirebaseDatabase and FirebaseAuth singletons, so uid only works
 * while a user is signed in.
 */
package com.landalin.aricilik;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.landalin.aricilik.fcm.MyFirebaseInstanceService;
import com.landalin.aricilik.fragment.PostListFragment;
import com.landalin.aricilik.models.Reklam;
import com.landalin.aricilik.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GirisEkraniTest {

    /**
     * Each call asks the singleton again and returns the root reference, so the callers' paths
     * such as "users/..." and "reklam/..." are absolute.
     */
    private static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /**
     * getCurrentUser() returns null once nobody is signed in, so calling this before signUp or
     * after signOut throws a NullPointerException.
     */
    private static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so two calls
     * in a row check two separate starts. If nothing was started, the null intent makes this throw
     * rather than return.
     */
    private static String acilan(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsAndDrawerItemsOpenTheirScreensAndTheHeaderShowsTheUser() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        // The order matches the menu list rows 0 to 6, and performItemClick gets the index as both
        // position and id. Reordering the menu means reordering this array.
        Class[] satirlar = {KovanListAnaActivity.class, MainActivity.class, HasatListActivity.class, GorevListActivity.class,
                KPIActivity.class, PostMainActivity.class, AraclarActivity.class};
        ListView lv = menu.findViewById(R.id.menuListView);
        for (int i = 0; i < satirlar.length; i++) {
            lv.performItemClick(null, i, i);
            assertEquals(satirlar[i].getName(), acilan(menu));
        }
        // The two arrays are parallel: ogeler[i] must open ekranlar[i]. Adding a drawer item means
        // adding one entry to each, in the same position.
        int[] ogeler = {R.id.nav_ziyaretListe, R.id.nav_kovanliste, R.id.nav_yeniziyaret, R.id.nav_kovantanim, R.id.nav_uruntoplama,
                R.id.nav_gorevler, R.id.nav_raporlama, R.id.nav_mesajat, R.id.nav_settings, R.id.nav_about, R.id.nav_privacy_policy};
        Class[] ekranlar = {MainActivity.class, KovanListAnaActivity.class, NewInspectionActivity.class, KovanTanimAktivity.class,
                HasatListActivity.class, GorevListActivity.class, KPIActivity.class, PostMainActivity.class, SettingsActivity.class,
                AboutActivity.class, PolicyActivity.class};
        for (int i = 0; i < ogeler.length; i++) {
            TestApp.cekmece(menu, ogeler[i]);
            assertEquals(ekranlar[i].getName(), acilan(menu));
        }

        NavigationView nav = menu.findViewById(R.id.nav_view);
        TextView bilgi = nav.getHeaderView(0).findViewById(R.id.usrInfo);
        // The header is expected to read the email, a line break, then the name with the age in
        // brackets, as built by signUp.
        assertEquals("ali@example.com\nAli Arıcı(20)", bilgi.getText().toString());
        assertEquals("Versiyon: 1.0 (1)", ((TextView) nav.getHeaderView(0).findViewById(R.id.tvVersionName)).getText().toString());
        LinearLayout reklamAlani = menu.findViewById(R.id.adsContainer);
        // The ad view is looked up inside the same container object before and after the change.
        // This proves it is removed from the container, not merely hidden.
        assertNotNull(reklamAlani.findViewById(R.id.adView));
        // Setting the membership type to "Ücretli" straight in the database is the only trigger.
        // The menu is expected to react to the change without being reopened.
        db().child("users/" + uid() + "/uyelik_turu").setValue("Ücretli");
        TestApp.idle();
        assertNull(reklamAlani.findViewById(R.id.adView));
    }

    @Test
    public void sevenTapsOnThePhotoShowSignOutWhichReturnsToSignIn() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        Menu ogeler = ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu();
        // The logout item starts hidden. Exactly seven clicks on the header photo reveal it,
        // together with nav_fb_reklam_yarat.
        assertFalse(ogeler.findItem(R.id.nav_logout).isVisible());
        for (int i = 0; i < 7; i++) ((NavigationView) menu.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.usrPhoto).performClick();
        assertTrue(ogeler.findItem(R.id.nav_logout).isVisible());
        assertTrue(ogeler.findItem(R.id.nav_fb_reklam_yarat).isVisible());
        TestApp.cekmece(menu, R.id.nav_logout);
        assertEquals(SignInActivity.class.getName(), acilan(menu));
        // Logging out is expected both to open SignInActivity and to clear the FirebaseAuth user.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    private static Reklam reklam(String ekranId) {
        // Start and end date are both today's UTC date, so the ad counts as due on any day the
        // test runs, whatever the local time.
        String bugun = LocalDate.now(ZoneOffset.UTC).toString();
        return new Reklam(ekranId, "Ana ekran", "en", bugun, bugun, "http://localhost:9/reklam.png", "https://example.com/bal", "Kovan A.Ş.");
    }

    private static String dil() {
        // Ad keys are built as screen id, "_", then this code. Under an English default locale
        // that gives "0_en" and "2_en".
        return Locale.getDefault().getLanguage().toLowerCase().substring(0, 2);
    }

    @Test
    public void dueHouseAdOpensOnceItsImageOpensTheLinkAndClosingStoresNeverAgain() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        // Ad "0" is the one the menu shows. Ad "2" is the one that shows on the hive list later in
        // this test.
        db().child("reklam/0_" + dil()).setValue(reklam("0"));
        db().child("reklam/2_" + dil()).setValue(reklam("2"));
        TestApp.idle();
        Intent popup = shadowOf(menu).getNextStartedActivity();
        assertEquals(ShowPopUp.class.getName(), popup.getComponent().getClassName());
        // Changing a field of an ad that was already shown fires the listener again. The menu must
        // not open a second popup for it.
        db().child("reklam/0_" + dil() + "/ekran_adi").setValue("değişti");
        TestApp.idle();
        assertNull(shadowOf(menu).getNextStartedActivity());

        // The popup is built from the captured intent, so it receives the same ad extra the menu
        // sent.
        ShowPopUp ekran = Robolectric.buildActivity(ShowPopUp.class, popup).setup().get();
        ekran.findViewById(R.id.niImage2Load).performClick();
        // TestApp.answer hands the popup's result back to the menu. Tapping the image is expected
        // to turn into an ACTION_VIEW intent for the ad's link.
        TestApp.answer(menu, popup, ekran);
        Intent link = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/bal", link.getDataString());

        KovanListAnaActivity liste = TestApp.menuRow(menu, 0, KovanListAnaActivity.class);
        Intent popup2 = shadowOf(liste).getNextStartedActivity();
        assertEquals(ShowPopUp.class.getName(), popup2.getComponent().getClassName());
        ShowPopUp kapat = Robolectric.buildActivity(ShowPopUp.class, popup2).setup().get();
        // Closing is expected to return "X" in "linke_git". The next line feeds that same result
        // to the menu by hand, with the request code it uses.
        kapat.findViewById(R.id.tvReklamKapat).performClick();
        assertEquals("X", shadowOf(kapat).getResultIntent().getStringExtra("linke_git"));
        menu.onActivityResult(1005, Activity.RESULT_OK, new Intent().putExtra("linke_git", "X"));
        // A fresh menu instance must start no popup, so the closed ad is remembered beyond the
        // activity that closed it.
        GirisEkraniActivity yeni = Robolectric.buildActivity(GirisEkraniActivity.class).setup().get();
        TestApp.idle();
        assertNull(shadowOf(yeni).getNextStartedActivity());
    }

    @Test
    public void aTurkishDeviceKeepsItsLanguageThroughSignUpAndTheAdDateCheck() {
        // With a Turkish default locale, signUp is expected to store "tr" as user_dil, and ad keys
        // use the "_tr" suffix.
        Locale.setDefault(new Locale("tr", "TR"));
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        assertEquals("tr", TestApp.read("users/" + uid() + "/user_dil").getValue(String.class));
        db().child("reklam/0_tr").setValue(reklam("0"));
        TestApp.idle();
        assertEquals(ShowPopUp.class.getName(), acilan(menu));

        // The ad was shown but never closed, so a second menu instance is expected to show it
        // again.
        GirisEkraniActivity yeni = Robolectric.buildActivity(GirisEkraniActivity.class).setup().get();
        TestApp.idle();
        assertEquals(ShowPopUp.class.getName(), acilan(yeni));
        // Row 7 sits past the seven rows checked in the first test. Here it is expected to open
        // WebViewActivity.
        TestApp.menuRow(yeni, 7, WebViewActivity.class);
    }

    @Test
    public void adminAdScreenClosesForAPlainUser() {
        TestApp.signUp("ali@example.com");
        ReklamTanimActivity ekran = Robolectric.buildActivity(ReklamTanimActivity.class).setup().get();
        // A user who just signed up is not an admin, so the ad definition screen is expected to
        // finish at once in setup.
        assertTrue(ekran.isFinishing());
    }

    @Test
    public void advertiserApplicationIsWrittenUnderItsKey() {
        TestApp.signUp("ali@example.com");
        // ShowPopUp is started directly with an ad under ".models.Reklam", without going through
        // the menu.
        Intent popup = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShowPopUp.class).putExtra(".models.Reklam", reklam("0"));
        ShowPopUp ekran = Robolectric.buildActivity(ShowPopUp.class, popup).setup().get();
        ekran.findViewById(R.id.tvReklamVermekIstiyorum).performClick();
        ReklamVerenler form = TestApp.follow(ekran, ReklamVerenler.class);
        form.findViewById(R.id.btnKaydet).performClick();
        // Saving an empty form must put the "required" error on the email field and write nothing.
        assertEquals(form.getString(R.string.gerekli), ((EditText) form.findViewById(R.id.etEposta)).getError().toString());
        ((EditText) form.findViewById(R.id.etAdi)).setText("Veli");
        ((EditText) form.findViewById(R.id.etTelefon)).setText("555");
        ((EditText) form.findViewById(R.id.etEposta)).setText("veli@example.com");
        ((EditText) form.findViewById(R.id.etFirmaAdi)).setText("Bal/Petek");
        ((TextView) form.findViewById(R.id.tvBaslamaTarihi)).setText("2027-01-01");
        ((TextView) form.findViewById(R.id.tvBitisTarihi)).setText("2027-02-01");
        form.findViewById(R.id.btnKaydet).performClick();
        TestApp.idle();
        // The key is the screen id, the company name, the start date and the end date, joined by
        // "_". "Bal/Petek" becomes "Bal_Petek" because "/" would split the database path, giving
        // "0_Bal_Petek_2027-01-01_2027-02-01".
        assertEquals("Bal/Petek", TestApp.read("reklamVerenler/" + uid() + "/0_Bal_Petek_2027-01-01_2027-02-01/firma_adi").getValue(String.class));
    }

    @Test
    public void paidUsersAreListedBehindTheCodeAndTheirDetailsAreSaved() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        String admin = uid();
        User ucretli = new User("veli", "veli@example.com", "Veli", "Rize", "555", "2026-01-01", 20, 1, 0, "Ücretli", "", "", "u2", "tr", "TR", "");
        // A second, paid user is written straight to the database under the key "u2", next to the
        // signed-up user.
        db().child("users/u2").setValue(ucretli);
        TestApp.idle();
        TextView bilgi = ((NavigationView) menu.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.usrInfo);
        // Eleven clicks on the header text open a dialog asking for a code. The code accepted here
        // is the first four characters of the signed-in user's uid.
        for (int i = 0; i < 11; i++) bilgi.performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(admin.substring(0, 4));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        Menu ogeler = ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu();
        // Only after the code is accepted does the user-info drawer item become visible.
        assertTrue(ogeler.findItem(R.id.nav_user_info).isVisible());
        TestApp.cekmece(menu, R.id.nav_user_info);
        UserListActivity liste = TestApp.follow(menu, UserListActivity.class);
        ListView lv = liste.findViewById(R.id.listFBUsers);
        // Only "u2" is expected in the list, even though the signed-up user's record also sits
        // under "users".
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        UserDetailsActivity detay = TestApp.follow(liste, UserDetailsActivity.class);
        assertEquals("veli@example.com", ((TextView) detay.findViewById(R.id.tvUserEmail)).getText().toString());
        ((EditText) detay.findViewById(R.id.etKovanSayisi)).setText("50");
        ((TextView) detay.findViewById(R.id.tvUyelikBitisTarihi)).setText("2027-12-31");
        detay.findViewById(R.id.btnSavetoFB).performClick();
        TestApp.idle();
        User kayit = TestApp.read("users/u2").getValue(User.class);
        // The new hive allowance and end date are saved, and the membership type the record
        // already had is kept.
        assertEquals(50, kayit.izin_verilen_kovan);
        assertEquals("Ücretli", kayit.uyelik_turu);
        assertEquals("2027-12-31", kayit.uyelik_bitis_tarihi);
    }

    @Test
    public void userDetailsSaveNothingBeforeTheRecordArrivesOrWithABadNumber() {
        TestApp.signUp("ali@example.com");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("user_key", uid());
        // Only create() runs here, so the activity never reaches start or resume. Pressing save at
        // this point must not finish the screen.
        ActivityController<UserDetailsActivity> detay = Robolectric.buildActivity(UserDetailsActivity.class, intent).create();
        detay.get().findViewById(R.id.btnSavetoFB).performClick();
        assertFalse(detay.get().isFinishing());

        // After start, resume and idle, the form holds the stored record. The text "elli" cannot
        // be parsed as a number.
        detay.start().resume();
        TestApp.idle();
        ((EditText) detay.get().findViewById(R.id.etKovanSayisi)).setText("elli");
        detay.get().findViewById(R.id.btnSavetoFB).performClick();
        assertEquals(detay.get().getString(R.string.gecersiz_sayi), ShadowToast.getTextOfLatestToast());
        assertFalse(detay.get().isFinishing());
        // A rejected save leaves the stored allowance at 20, the value signUp gave this user.
        assertEquals(20, TestApp.read("users/" + uid()).getValue(User.class).izin_verilen_kovan);
    }

    @Test
    public void messageBoardSendsAPostAndListsItInAllThreeTabs() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        // Menu row 5 is the message board. The first child under "posts" is the message just sent,
        // since nothing else writes there in this test.
        PostMainActivity pano = TestApp.menuRow(menu, 5, PostMainActivity.class);
        ((EditText) pano.findViewById(R.id.etMesaj)).setText("Oğul verdi");
        pano.findViewById(R.id.btnGonder).performClick();
        TestApp.idle();
        assertEquals("Oğul verdi", TestApp.read("posts").getChildren().iterator().next().getValue(com.landalin.aricilik.models.Post.class).body);
        ViewPager pager = pano.findViewById(R.id.pager);
        // There are three tabs, and each one is expected to list this single post with "ali" as
        // its author.
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            TestApp.idle();
            // After setCurrentItem, instantiateItem returns the fragment the adapter already holds
            // for that position. Its root view is the RecyclerView.
            PostListFragment liste = (PostListFragment) pager.getAdapter().instantiateItem(pager, i);
            RecyclerView rv = (RecyclerView) liste.getView();
            assertEquals(1, rv.getAdapter().getItemCount());
            TestApp.tapRow(rv, 0);
            assertEquals("ali", ((TextView) rv.getLayoutManager().findViewByPosition(0).findViewById(android.R.id.text1)).getText().toString());
        }
    }

    @Test
    public void pushMessagesOfEitherPartPostANotification() {
        // No sign-up is needed: the messaging service is started directly with two intents, each
        // carrying a different set of extras.
        NotificationManager nm = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // This message puts its title and body in plain data extras.
        Intent veri = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "Hasat").putExtra("body", "Bal zamanı");
        Robolectric.buildService(MyFirebaseInstanceService.class, veri).create().startCommand(0, 1);
        // This message uses the "gcm.notification." extras instead. Both kinds are expected to
        // post a notification.
        Intent bildirim = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.notification.title", "Duyuru").putExtra("gcm.notification.body", "Yeni sürüm");
        Robolectric.buildService(MyFirebaseInstanceService.class, bildirim).create().startCommand(0, 2);
        assertEquals(2, shadowOf(nm).size());
        // The titles go into a set, so the check does not depend on the order the notifications
        // were posted.
        java.util.Set<String> basliklar = new java.util.HashSet<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) basliklar.add(n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(basliklar.contains("Hasat"));
        assertTrue(basliklar.contains("Duyuru"));
    }

    @Test
    public void settingsChooseTheTemperatureScale() {
        TestApp.signUp("ali@example.com");
        SettingsActivity ayarlar = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListPreference olcek = (ListPreference) ayarlar.findPreference("temp_scale_pref");
        // The scale preference defaults to "C". ListPreference.setValue persists, so the new value
        // is visible in the default shared preferences straight away.
        assertEquals("C", olcek.getValue());
        olcek.setValue("F");
        assertEquals("F", PreferenceManager.getDefaultSharedPreferences(ayarlar).getString("temp_scale_pref", "C"));
    }

    @Test
    public void aboutAndPolicyScreensShowTheirTexts() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        TestApp.cekmece(menu, R.id.nav_about);
        TextView hakkinda = (TextView) TestApp.content(TestApp.follow(menu, AboutActivity.class));
        assertEquals("Arıcılık\nVersiyon: 1.0 (1)", hakkinda.getText().toString());
        // The sign-in screen is built only after signing out, so the policy link is reached with
        // no user signed in.
        FirebaseAuth.getInstance().signOut();
        SignInActivity giris = Robolectric.setupActivity(SignInActivity.class);
        giris.findViewById(R.id.tvReadPolicy).performClick();
        PolicyActivity politika = TestApp.follow(giris, PolicyActivity.class);
        // The policy text is the first child of the policy screen's content view, and must equal
        // the string resource exactly.
        TextView metin = (TextView) ((android.view.ViewGroup) TestApp.content(politika)).getChildAt(0);
        assertEquals(politika.getString(R.string.gizlilik_politikasi_metni), metin.getText().toString());
    }
}
