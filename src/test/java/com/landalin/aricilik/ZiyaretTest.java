/*
 * Robolectric tests drive the app's screens as a user would and check what was stored and shown.
 * Each test signs up through TestApp, and most add a hive number with kovanEkle and open the visit
 * form (NewInspectionActivity) to fill and save it. They then check toasts, dialog text, started
 * intents and the visit and task rows read back through TestApp.veri. The kaydet and ziyaretler
 * helpers hold the shared save-and-read steps. Activities started for a result (camera, speech,
 * task screen, filter) are taken from the shadow, built with Robolectric and answered back by
 * hand.
 */
package com.landalin.aricilik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.Gorev;
import com.landalin.aricilik.models.Ziyaret;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZiyaretTest {

    /**
     * JUnit runs this once before any test in the class, so all tests share the one server that
     * TestApp.startWeatherServer starts.
     */
    @BeforeClass
    public static void havaDurumuSunucusu() throws Exception {
        TestApp.startWeatherServer();
    }

    /**
     * Types the hive number, clicks save and then calls TestApp.idle, so any queued work from the
     * save has run before the caller asserts; passing "" exercises the missing-number toast.
     */
    private static void kaydet(NewInspectionActivity form, String kovanNo) {
        ((EditText) form.findViewById(R.id.etKovanNo)).setText(kovanNo);
        form.findViewById(R.id.btnKaydet).performClick();
        TestApp.idle();
    }

    /**
     * Reads the stored visits with the "ziyaret_id ASC" order clause and a null first argument;
     * the tests index this list in save order, so index 0 is the first visit saved.
     */
    private static List<Ziyaret> ziyaretler(Activity activity) {
        return TestApp.veri(activity).findAllVisits(null, "ziyaret_id ASC");
    }

    @Test
    public void newVisitIsSavedMarksThePreviousInactiveAndIsBackedUp() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com", true);
        TestApp.kovanEkle(menu, "K-1");
        NewInspectionActivity form = TestApp.yeniZiyaret(menu);
        // An empty hive number must be refused with kovan_uyari and the never-added "K-9" with
        // msg_kovan_yok; neither may create a row, which the count of 2 below confirms.
        kaydet(form, "");
        assertEquals(form.getString(R.string.kovan_uyari), ShadowToast.getTextOfLatestToast());
        kaydet(form, "K-9");
        assertEquals(form.getString(R.string.msg_kovan_yok), ShadowToast.getTextOfLatestToast());

        ((Spinner) form.findViewById(R.id.spinner_kovan_gucu)).setSelection(3);
        ((CheckBox) form.findViewById(R.id.cbYagmaVar)).setChecked(true);
        ((EditText) form.findViewById(R.id.etKontrolSonucu)).setText("iyi");
        // Spinner position 3 must be stored as the label "4-Güçlü" and the checked box as yagma 1,
        // so these fields are saved as display text and 0/1 flags.
        kaydet(form, "K-1");
        assertEquals(form.getString(R.string.kayit_basarili), ShadowToast.getTextOfLatestToast());
        // A second save for the same hive adds a new row instead of updating; the first row must
        // then have aktif 0 and the newer one aktif 1.
        kaydet(form, "K-1");

        List<Ziyaret> kayitlar = ziyaretler(form);
        assertEquals(2, kayitlar.size());
        assertEquals("4-Güçlü", kayitlar.get(0).getKovan_gucu());
        assertEquals(1, kayitlar.get(0).getYagma());
        assertEquals("iyi", kayitlar.get(0).getKontrol_sonucu());
        assertEquals(0, kayitlar.get(0).getAktif());
        assertEquals(1, kayitlar.get(1).getAktif());
        // The backup is read from "ziyaretler/<uid>" of the signed-in user: two children means
        // both saves were copied, and the first child must decode as a Ziyaret with kovan_no
        // "K-1".
        DataSnapshot yedek = TestApp.read("ziyaretler/" + FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(2, yedek.getChildrenCount());
        assertEquals("K-1", yedek.getChildren().iterator().next().getValue(Ziyaret.class).getKovan_no());
    }

    @Test
    public void visitListOpensAVisitWithItsFieldsAndSavesChanges() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        TestApp.kovanEkle(menu, "K-1");
        NewInspectionActivity form = TestApp.yeniZiyaret(menu);
        ((Spinner) form.findViewById(R.id.spinner_renk)).setSelection(2);
        ((CheckBox) form.findViewById(R.id.cbHastalikGoruldu)).setChecked(true);
        ((EditText) form.findViewById(R.id.etKovanAgirligi)).setText("42");
        kaydet(form, "K-1");

        // Menu row 1 opens MainActivity, whose ListView must show the single saved visit as its
        // only row.
        MainActivity liste = TestApp.menuRow(menu, 1, MainActivity.class);
        ListView lv = liste.findViewById(R.id.listView);
        assertEquals(1, lv.getAdapter().getCount());
        // Clicking position 0 must open the form filled from that visit: spinner position 2 reads
        // back as "Kırmızı", and the typed "42" comes back as "42.0", so the weight round-trips as
        // a number.
        lv.performItemClick(null, 0, 0);
        NewInspectionActivity duzenle = TestApp.follow(liste, NewInspectionActivity.class);
        assertEquals("K-1", ((EditText) duzenle.findViewById(R.id.etKovanNo)).getText().toString());
        assertEquals("Kırmızı", ((Spinner) duzenle.findViewById(R.id.spinner_renk)).getSelectedItem());
        assertTrue(((CheckBox) duzenle.findViewById(R.id.cbHastalikGoruldu)).isChecked());
        assertEquals("42.0", ((EditText) duzenle.findViewById(R.id.etKovanAgirligi)).getText().toString());
        ((EditText) duzenle.findViewById(R.id.etKontrolSonucu)).setText("düzeltildi");
        // No idle call follows this save, so the edit must already be stored when the asserts run:
        // still one row, now with the new notes.
        duzenle.findViewById(R.id.btnKaydet).performClick();
        assertEquals(1, ziyaretler(form).size());
        assertEquals("düzeltildi", ziyaretler(form).get(0).getKontrol_sonucu());
    }

    @Test
    public void weatherAtTheLastFixIsShownInFahrenheitAndSaved() throws Exception {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        TestApp.kovanEkle(menu, "K-1");
        // temp_scale_pref "F" is written with commit before the form is opened, so the weather
        // shown there is in Fahrenheit.
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putString("temp_scale_pref", "F").commit();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.98);
        fix.setLongitude(37.88);
        LocationManager lm = (LocationManager) menu.getSystemService(android.content.Context.LOCATION_SERVICE);
        // GPS is enabled and given a fix at 40.98, 37.88 so the form has a location; the next test
        // shows the dialog that appears without one.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);

        NewInspectionActivity form = TestApp.yeniZiyaret(menu);
        // TestApp.await on tvCity holds the test until the city text is filled; temperature, city
        // and pressure are then compared as shown text.
        TestApp.await((TextView) form.findViewById(R.id.tvCity));
        assertEquals("65", ((TextView) form.findViewById(R.id.tvTemp)).getText().toString());
        assertEquals("Ordu", ((TextView) form.findViewById(R.id.tvCity)).getText().toString());
        assertEquals("1013", ((TextView) form.findViewById(R.id.tvBasinc)).getText().toString());
        // The saved visit must keep the shown "65", the icon key "ow_02d" and the latitude as the
        // string "40.98".
        kaydet(form, "K-1");
        Ziyaret kayit = ziyaretler(form).get(0);
        assertEquals("65", kayit.getSicaklik());
        assertEquals("ow_02d", kayit.getIkon());
        assertEquals("40.98", kayit.getLatitude());
    }

    @Test
    public void withoutAFixTheLocationSettingsAreOffered() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        // No location is simulated, so opening the form must raise an alert whose message text is
        // gps_kapali.
        TestApp.yeniZiyaret(menu);
        assertEquals(menu.getString(R.string.gps_kapali),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void photoGoesThroughTheFileProviderAndOpensInTheViewer() throws Exception {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        NewInspectionActivity form = TestApp.yeniZiyaret(menu);
        // Camera and storage permissions are granted and TestApp.installCamera is called so the
        // photo button click below reaches the camera intent.
        shadowOf(form.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        TestApp.installCamera(form);
        form.findViewById(R.id.btnFotoCek).performClick();
        // The EXTRA_OUTPUT Uri handed to the camera must use the authority
        // "com.landalin.aricilik.fileprovider".
        Uri hedef = shadowOf(form).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.landalin.aricilik.fileprovider", hedef.getAuthority());

        // Clicking the image view must then start FotografActivity.
        form.findViewById(R.id.ivUrunResmi).performClick();
        assertEquals(FotografActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the camera from the form and answers it, writing an image first when `resim`. */
    private static File fotoCek(NewInspectionActivity form, boolean resim) throws Exception {
        form.findViewById(R.id.btnFotoCek).performClick();
        ShadowActivity.IntentForResult kamera = shadowOf(form).getNextStartedActivityForResult();
        // The target file is rebuilt from the Uri's last path segment under
        // getExternalFilesDir("Pictures"), so this expects the provider to expose that folder with
        // the file name as the final segment.
        File dosya = new File(form.getExternalFilesDir("Pictures"), ((Uri) kamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        if (resim) {
            try (FileOutputStream out = new FileOutputStream(dosya)) {
                // A 40x30 bitmap is written as JPEG at quality 90 so the file holds a decodable
                // image before the result arrives.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The answer is RESULT_OK only when an image was written, otherwise RESULT_CANCELED; the
        // data Intent is empty either way because the image goes to EXTRA_OUTPUT.
        shadowOf(form).receiveResult(kamera.intent, resim ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
        return dosya;
    }

    @Test
    public void aCancelledPhotoKeepsTheStoredOneAndStayingAfterBackKeepsANewOne() throws Exception {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        TestApp.kovanEkle(menu, "K-1");
        NewInspectionActivity form = TestApp.yeniZiyaret(menu);
        shadowOf(form.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        TestApp.installCamera(form);
        // The first photo is taken and saved with a visit, giving a stored image path to protect.
        File ilk = fotoCek(form, true);
        kaydet(form, "K-1");

        // The edit screen is built directly with yeni_kayit 0 and the stored visit under
        // ".models.Ziyaret".
        Intent acik = new Intent(form, NewInspectionActivity.class).putExtra("yeni_kayit", 0).putExtra(".models.Ziyaret", ziyaretler(form).get(0));
        NewInspectionActivity duzenle = Robolectric.buildActivity(NewInspectionActivity.class, acik).setup().get();
        // A cancelled camera result followed by save must leave the stored path pointing at the
        // first file, and that file must still exist.
        fotoCek(duzenle, false);
        duzenle.findViewById(R.id.btnKaydet).performClick();
        assertEquals(ilk.getAbsolutePath(), ziyaretler(form).get(0).getResim_yolu());
        assertTrue(ilk.exists());

        // In a second new visit, a photo is taken and a task is added, so the form has unsaved
        // content when back is pressed.
        NewInspectionActivity yeni = TestApp.yeniZiyaret(menu);
        ((EditText) yeni.findViewById(R.id.etKovanNo)).setText("K-1");
        File ikinci = fotoCek(yeni, true);
        yeni.findViewById(R.id.btnGorevEkle).performClick();
        ShadowActivity.IntentForResult istek = shadowOf(yeni).getNextStartedActivityForResult();
        GorevActivity gorevEkrani = Robolectric.buildActivity(GorevActivity.class, istek.intent).setup().get();
        gorevEkrani.findViewById(R.id.btnGoreviKaydet).performClick();
        TestApp.answer(yeni, istek.intent, gorevEkrani);
        // Back must raise a confirmation dialog; its negative button keeps the form open, and the
        // new photo must survive that and be saved with the second visit, at index 1.
        yeni.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        kaydet(yeni, "K-1");
        assertTrue(ikinci.exists());
        assertEquals(ikinci.getAbsolutePath(), ziyaretler(form).get(1).getResim_yolu());
    }

    @Test
    public void filterWithoutActiveHivesClosesAsBackDoes() {
        MainActivity liste = TestApp.menuRow(TestApp.signUp("ali@example.com"), 1, MainActivity.class);
        // Menu item 0 of the list starts the filter screen for a result.
        shadowOf(liste).clickMenuItem(0);
        ShadowActivity.IntentForResult istek = shadowOf(liste).getNextStartedActivityForResult();
        FilterInspectionsActivity filtre = Robolectric.buildActivity(FilterInspectionsActivity.class, istek.intent).setup().get();
        // With no hives added, btnGeriDon must finish the filter with RESULT_CANCELED, just as
        // back would.
        filtre.findViewById(R.id.btnGeriDon).performClick();
        assertTrue(filtre.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filtre).getResultCode());
    }

    @Test
    public void dictatedTextIsAppendedToTheNotesAndSaved() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        TestApp.kovanEkle(menu, "K-1");
        NewInspectionActivity form = TestApp.yeniZiyaret(menu);
        ((EditText) form.findViewById(R.id.etKontrolSonucu)).setText("Not: ");
        form.findViewById(R.id.ibSesKayit).performClick();
        ShadowActivity.IntentForResult konusma = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, konusma.intent.getAction());
        ArrayList<String> sonuc = new ArrayList<>();
        sonuc.add("ana arı görüldü");
        // The recognition result is answered with one phrase; the stored notes must be "Not: " +
        // "ana arı görüldü" + ". ", so each phrase is followed by a period and a space.
        shadowOf(form).receiveResult(konusma.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, sonuc));
        kaydet(form, "K-1");
        assertEquals("Not: ana arı görüldü. ", ziyaretler(form).get(0).getKontrol_sonucu());
    }

    @Test
    public void tasksAreWrittenWithTheVisitAndTheirDeletionToo() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        TestApp.kovanEkle(menu, "K-1");
        NewInspectionActivity form = TestApp.yeniZiyaret(menu);
        ((EditText) form.findViewById(R.id.etKovanNo)).setText("K-1");
        form.findViewById(R.id.btnGorevEkle).performClick();
        ShadowActivity.IntentForResult istek = shadowOf(form).getNextStartedActivityForResult();
        // The task screen must be started with request code 1003.
        assertEquals(1003, istek.requestCode);
        GorevActivity gorevEkrani = Robolectric.buildActivity(GorevActivity.class, istek.intent).setup().get();
        ((Spinner) gorevEkrani.findViewById(R.id.spGorevler)).setSelection(1);
        ((EditText) gorevEkrani.findViewById(R.id.etGorevAciklama)).setText("şurup ver");
        gorevEkrani.findViewById(R.id.btnGoreviKaydet).performClick();
        // TestApp.answer hands the task screen's result back to the form; the database check after
        // kaydet shows the task was written with the visit.
        TestApp.answer(form, istek.intent, gorevEkrani);
        kaydet(form, "K-1");

        MyDataSource ds = TestApp.veri(form);
        List<Gorev> gorevler = ds.getGorevler(null, null);
        assertEquals(1, gorevler.size());
        assertEquals("Besleme", gorevler.get(0).getGorev_baslik());
        assertEquals("şurup ver", gorevler.get(0).getGorev_aciklama());

        Intent acik = new Intent(form, NewInspectionActivity.class).putExtra("yeni_kayit", 0).putExtra(".models.Ziyaret", ziyaretler(form).get(0));
        NewInspectionActivity duzenle = Robolectric.buildActivity(NewInspectionActivity.class, acik).setup().get();
        // Tapping row 0 of rvGorevler reopens the saved task; its delete answered back and a save
        // of the visit must leave no task rows.
        TestApp.tapRow((RecyclerView) duzenle.findViewById(R.id.rvGorevler), 0);
        istek = shadowOf(duzenle).getNextStartedActivityForResult();
        gorevEkrani = Robolectric.buildActivity(GorevActivity.class, istek.intent).setup().get();
        gorevEkrani.findViewById(R.id.btnGoreviSil).performClick();
        TestApp.answer(duzenle, istek.intent, gorevEkrani);
        duzenle.findViewById(R.id.btnKaydet).performClick();
        ds.open();
        assertEquals(0, ds.getGorevler(null, null).size());
    }

    @Test
    public void taskGoesToTheCalendarAndKeepsItsReminder() {
        Gorev gorev = new Gorev();
        gorev.setKovan_no("K-1");
        gorev.setGorev_baslama_tarihi("2026-12-20");
        gorev.setGorev_baslik("Hasat");
        TestApp.signUp("ali@example.com");
        // The task screen is built directly with gorev_idx -1 and a Gorev carrying hive K-1, a
        // start date and the title "Hasat".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GorevActivity.class).putExtra("gorev_idx", -1).putExtra(".models.Gorev", gorev);
        GorevActivity ekran = Robolectric.buildActivity(GorevActivity.class, intent).setup().get();
        ((Spinner) ekran.findViewById(R.id.spGorevler)).setSelection(5);
        ((EditText) ekran.findViewById(R.id.etGorevAciklama)).setText("balları al");
        // The calendar button asks for confirmation; after the positive button and an idle run, an
        // ACTION_INSERT intent must carry the title, description, a location ending in the hive
        // number and a positive begin time.
        ekran.findViewById(R.id.ibTakvimeKaydet).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        Intent takvim = shadowOf(ekran).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, takvim.getAction());
        assertEquals("Hasat", takvim.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("balları al", takvim.getStringExtra(CalendarContract.Events.DESCRIPTION));
        assertTrue(takvim.getStringExtra(CalendarContract.Events.EVENT_LOCATION).endsWith("K-1"));
        assertTrue(takvim.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) > 0);
        // Saving after the calendar insert must return the Gorev in the result intent with
        // hatirlat set to 1.
        ekran.findViewById(R.id.btnGoreviKaydet).performClick();
        Gorev donen = shadowOf(ekran).getResultIntent().getParcelableExtra(".models.Gorev");
        assertEquals(1, donen.getHatirlat());
    }

    @Test
    public void visitListIsNewestFirstAndTheFilterNarrowsIt() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        TestApp.kovanEkle(menu, "K-1", "K-2");
        NewInspectionActivity form = TestApp.yeniZiyaret(menu);
        ((TextView) form.findViewById(R.id.tvTarih)).setText("2026-01-05");
        // Three visits are saved out of date order, the latest date second, so the list's sort can
        // be told apart from the order of saving.
        kaydet(form, "K-1");
        ((TextView) form.findViewById(R.id.tvTarih)).setText("2026-03-05");
        kaydet(form, "K-2");
        ((TextView) form.findViewById(R.id.tvTarih)).setText("2026-02-05");
        kaydet(form, "K-1");

        // The drawer item nav_ziyaretListe starts the list; it is built from that intent with a
        // controller so it can be paused and resumed below.
        TestApp.cekmece(menu, R.id.nav_ziyaretListe);
        ActivityController<MainActivity> ekran = Robolectric.buildActivity(MainActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        MainActivity liste = ekran.get();
        ListView lv = liste.findViewById(R.id.listView);
        // The newest date must come first, and the first row's ivTehlike image must have a
        // drawable set.
        assertEquals("2026-03-05", ((Ziyaret) lv.getAdapter().getItem(0)).getZiyaret_tarihi());
        assertNotNull(((android.widget.ImageView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.ivTehlike)).getDrawable());

        // The filter gets a date range covering only the first visit's date, and btnGeriDon
        // returns it to the list.
        shadowOf(liste).clickMenuItem(0);
        ShadowActivity.IntentForResult istek = shadowOf(liste).getNextStartedActivityForResult();
        FilterInspectionsActivity filtre = Robolectric.buildActivity(FilterInspectionsActivity.class, istek.intent).setup().get();
        ((TextView) filtre.findViewById(R.id.tvBaslangicTarihi)).setText("2026-01-01");
        ((TextView) filtre.findViewById(R.id.tvBitisTarihi)).setText("2026-01-31");
        filtre.findViewById(R.id.btnGeriDon).performClick();
        // The list is paused before the result is delivered and resumed after, as when a real
        // activity returns; only the first visit may then remain.
        ekran.pause();
        TestApp.answer(liste, istek.intent, filtre);
        ekran.resume();
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("2026-01-05", ((Ziyaret) lv.getAdapter().getItem(0)).getZiyaret_tarihi());
    }
}
