/*
 * Robolectric tests for hives: adding, validating, limiting, editing and deleting them, taking a
 * photo through the FileProvider, reading a QR code with the scanner screen, and searching. Most
 * tests open the add form from the hive list with yeniKovanFormu and reuse that one form for
 * several saves through kaydet. Rows are read back through MyDataSource sorted by hive number, and
 * backups are read under the user's uid. Camera tests grant permissions on the application shadow
 * and call TestApp.installCamera before pressing the photo button.
 */
package com.landalin.aricilik;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.Kovan;
import com.landalin.aricilik.models.Ziyaret;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KovanTest {

    private static KovanTanimAktivity yeniKovanFormu(GirisEkraniActivity menu) {
        KovanListAnaActivity liste = TestApp.menuRow(menu, 0, KovanListAnaActivity.class);
        liste.findViewById(R.id.fabYeniKovan).performClick();
        // This is the form the list's floating button starts, built from the recorded intent by
        // TestApp.follow.
        return TestApp.follow(liste, KovanTanimAktivity.class);
    }

    /**
     * Only the hive number is set. Every other field keeps whatever state the reused form has, and
     * the form itself is left open.
     */
    private static void kaydet(KovanTanimAktivity form, String no) {
        ((EditText) form.findViewById(R.id.etKovanNo)).setText(no);
        form.findViewById(R.id.btnKovanKaydet).performClick();
        TestApp.idle();
    }

    private static List<Kovan> kovanlar(Activity activity) {
        // The condition "1 = 1" selects every row, sorted by number as text, so "K-1" comes before
        // "K-2".
        return TestApp.veri(activity).findAllKovanlar("1 = 1", "kovan_no ASC");
    }

    @Test
    public void addedHiveIsSavedListedAndBackedUp() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com", true);
        KovanTanimAktivity form = yeniKovanFormu(menu);
        ((CheckBox) form.findViewById(R.id.cbAktif)).performClick();
        ((EditText) form.findViewById(R.id.etKovanAciklama)).setText("bahçe");
        kaydet(form, "K-1");

        Kovan kovan = kovanlar(form).get(0);
        assertEquals("K-1", kovan.getKovan_no());
        assertEquals("Langstroth", kovan.getKovan_tipi());
        assertEquals(0, kovan.getAktif());
        assertEquals("bahçe", kovan.getAciklama());
        DataSnapshot yedek = TestApp.read("kovanlar/" + FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("K-1", yedek.getChildren().iterator().next().getValue(Kovan.class).getKovan_no());

        KovanListAnaActivity liste = TestApp.menuRow(menu, 0, KovanListAnaActivity.class);
        RecyclerView rv = liste.findViewById(R.id.rvKovanList);
        // setup() already resumed the list once. Resuming it again must still leave exactly one
        // item decoration.
        liste.onResume();
        assertEquals(1, rv.getItemDecorationCount());
        TestApp.tapRow(rv, 0);
        assertEquals("K-1", ((TextView) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvKovanNo)).getText().toString());
        assertEquals(form.getString(R.string.inaktif), ((TextView) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvAktif)).getText().toString());
        Intent edit = shadowOf(liste).getNextStartedActivity();
        // A tap on a row opens the form with yeni_kayit set to 0, the same value duzenle uses for
        // editing.
        assertEquals(0, edit.getIntExtra("yeni_kayit", -1));
    }

    @Test
    public void emptyOrUsedNumberIsRefused() {
        KovanTanimAktivity form = yeniKovanFormu(TestApp.signUp("ali@example.com"));
        // An empty number gives kovan_uyari. Saving "K-1" twice gives kovan_var on the second try
        // and leaves one row.
        kaydet(form, "");
        assertEquals(form.getString(R.string.kovan_uyari), ShadowToast.getTextOfLatestToast());
        kaydet(form, "K-1");
        kaydet(form, "K-1");
        assertEquals(form.getString(R.string.kovan_var), ShadowToast.getTextOfLatestToast());
        assertEquals(1, kovanlar(form).size());
        assertTrue(TestApp.veri(form).kovanKayitlimi("K-1"));
        assertFalse(TestApp.veri(form).kovanKayitlimi("7"));
    }

    @Test
    public void hiveLimitOpensTheLimitScreenFromEveryEntry() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The allowance is set to 1 straight in the database. From then on, every way of adding a
        // hive is expected to lead to LimitAsimiActivity.
        FirebaseDatabase.getInstance().getReference().child("users/" + uid + "/izin_verilen_kovan").setValue(1);
        TestApp.idle();
        KovanTanimAktivity form = yeniKovanFormu(menu);
        kaydet(form, "K-1");
        kaydet(form, "K-2");
        // The second save goes to the limit screen instead of storing "K-2".
        TestApp.follow(form, LimitAsimiActivity.class);
        assertEquals(1, kovanlar(form).size());

        KovanListAnaActivity liste = TestApp.menuRow(menu, 0, KovanListAnaActivity.class);
        liste.findViewById(R.id.fabYeniKovan).performClick();
        TestApp.follow(liste, LimitAsimiActivity.class);

        // onResume is called by hand before using the drawer item, after the hive was added from
        // another screen.
        menu.onResume();
        TestApp.cekmece(menu, R.id.nav_kovantanim);
        TestApp.follow(menu, LimitAsimiActivity.class);
    }

    @Test
    public void editKeepsTheNumberAndUpdatesTheRow() {
        KovanTanimAktivity form = yeniKovanFormu(TestApp.signUp("ali@example.com"));
        kaydet(form, "K-1");
        KovanTanimAktivity duzenle = duzenle(form, kovanlar(form).get(0));
        EditText no = duzenle.findViewById(R.id.etKovanNo);
        assertEquals("K-1", no.getText().toString());
        // In edit mode the number is shown but disabled. Saving updates the description on the
        // same row and adds no new one.
        assertFalse(no.isEnabled());
        ((EditText) duzenle.findViewById(R.id.etKovanAciklama)).setText("yeni not");
        duzenle.findViewById(R.id.btnKovanKaydet).performClick();
        assertEquals("yeni not", kovanlar(form).get(0).getAciklama());
        assertEquals(1, kovanlar(form).size());
    }

    @Test
    public void deleteIsRefusedWhileVisitsNameTheHive() throws Exception {
        KovanTanimAktivity form = yeniKovanFormu(TestApp.signUp("ali@example.com"));
        kaydet(form, "K-1");
        kaydet(form, "K-2");
        MyDataSource ds = TestApp.veri(form);
        Ziyaret ziyaret = Ziyaret.getNew();
        ziyaret.setKovan_no("K-1");
        // The visit names "K-1". That alone must block deleting K-1.
        ds.create(ziyaret);
        // K-2 gets a real picture file, so the test can check that deleting the hive also removes
        // its file.
        File resim = new File(form.getExternalFilesDir("Pictures"), "k2.jpg");
        resim.createNewFile();
        Kovan k2 = kovanlar(form).get(1);
        k2.setResim_yolu(resim.getAbsolutePath());
        ds.updateKovan(k2);

        // The rows are sorted by number, so index 0 is K-1 and index 1 is K-2. The refused delete
        // leaves both rows, so index 1 is still K-2.
        sil(form, kovanlar(form).get(0));
        assertEquals(form.getString(R.string.kovan_hareket_var), ShadowToast.getTextOfLatestToast());
        sil(form, kovanlar(form).get(1));
        assertEquals(form.getString(R.string.kayit_silindi), ShadowToast.getTextOfLatestToast());
        assertEquals(1, kovanlar(form).size());
        assertFalse(resim.exists());
    }

    /** Opens the hive form for editing, as a tap on its list row does. */
    private static KovanTanimAktivity duzenle(Activity from, Kovan kovan) {
        // yeni_kayit 0 plus the Kovan parcelable open the form in edit mode. idle() lets any
        // pending work finish before the caller inspects it.
        Intent edit = new Intent(from, KovanTanimAktivity.class).putExtra("yeni_kayit", 0).putExtra(".models.Kovan", kovan);
        KovanTanimAktivity form = Robolectric.buildActivity(KovanTanimAktivity.class, edit).setup().get();
        TestApp.idle();
        return form;
    }

    private static void sil(Activity from, Kovan kovan) {
        // Nothing is returned, so callers see the outcome through the latest toast and the stored
        // rows.
        duzenle(from, kovan).findViewById(R.id.btnKovanSil).performClick();
    }

    @Test
    public void photoIsTakenThroughTheFileProviderAndSavedWithTheHive() throws Exception {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        KovanTanimAktivity form = yeniKovanFormu(menu);
        shadowOf(form.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        TestApp.installCamera(form);
        ((EditText) form.findViewById(R.id.etKovanNo)).setText("K-1");
        form.findViewById(R.id.btnFotoCek).performClick();
        ShadowActivity.IntentForResult kamera = shadowOf(form).getNextStartedActivityForResult();
        // The camera intent must carry a content URI from the app's FileProvider authority, not a
        // file path.
        Uri hedef = kamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", hedef.getScheme());
        assertEquals("com.landalin.aricilik.fileprovider", hedef.getAuthority());

        // The test plays the camera: it writes a 400x300 JPEG to the file the URI names, in the
        // app's external Pictures folder, then delivers RESULT_OK.
        File dosya = new File(form.getExternalFilesDir("Pictures"), hedef.getLastPathSegment());
        Bitmap cekilen = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(dosya)) {
            cekilen.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(kamera.intent, Activity.RESULT_OK, new Intent());
        assertNotNull(((ImageView) form.findViewById(R.id.ivUrunResmi)).getDrawable());
        form.findViewById(R.id.btnKovanKaydet).performClick();
        assertEquals(dosya.getAbsolutePath(), kovanlar(form).get(0).getResim_yolu());
        // The stored picture is expected to be scaled down: 400 pixels wide on capture becomes
        // 200.
        assertEquals(200, android.graphics.BitmapFactory.decodeFile(dosya.getAbsolutePath()).getWidth());
        kaydet(form, "K-2");
        // Saving the next hive from the same form must not carry over the previous photo path.
        assertNull(kovanlar(form).get(1).getResim_yolu());
        RecyclerView rv = TestApp.menuRow(menu, 0, KovanListAnaActivity.class).findViewById(R.id.rvKovanList);
        TestApp.tapRow(rv, 0);
        assertNotNull(((ImageView) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivKovanKucukResmi)).getDrawable());
    }

    @Test
    public void cameraAnswerWithoutAnImageOrAfterARestartDoesNotCrashTheForm() throws Exception {
        KovanListAnaActivity liste = TestApp.menuRow(TestApp.signUp("ali@example.com"), 0, KovanListAnaActivity.class);
        liste.findViewById(R.id.fabYeniKovan).performClick();
        ActivityController<KovanTanimAktivity> form = Robolectric.buildActivity(KovanTanimAktivity.class, shadowOf(liste).getNextStartedActivity()).setup();
        shadowOf(liste.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        TestApp.installCamera(form.get());
        form.get().findViewById(R.id.btnFotoCek).performClick();
        ShadowActivity.IntentForResult bos = shadowOf(form.get()).getNextStartedActivityForResult();
        // Here nothing is written to the target file before RESULT_OK arrives. The form must treat
        // this as a cancelled photo and show a toast instead of failing.
        shadowOf(form.get()).receiveResult(bos.intent, Activity.RESULT_OK, new Intent());
        assertEquals(form.get().getString(R.string.photo_reguest_cancelled), ShadowToast.getTextOfLatestToast());

        form.get().findViewById(R.id.btnFotoCek).performClick();
        ShadowActivity.IntentForResult kamera = shadowOf(form.get()).getNextStartedActivityForResult();
        File dosya = new File(form.get().getExternalFilesDir("Pictures"), ((Uri) kamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(dosya)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The activity is recreated between capture and result. The new instance must still know
        // which file the photo went to, show it and save its path.
        form.recreate();
        shadowOf(form.get()).receiveResult(kamera.intent, Activity.RESULT_OK, new Intent());
        assertNotNull(((ImageView) form.get().findViewById(R.id.ivUrunResmi)).getDrawable());
        kaydet(form.get(), "K-1");
        assertEquals(dosya.getAbsolutePath(), kovanlar(form.get()).get(0).getResim_yolu());
    }

    @Test
    public void scannerAsksForTheCameraOnceAndHoldsItOnlyInTheForeground() throws Exception {
        ActivityController<ZxingScanActivity> tarayici = Robolectric.buildActivity(ZxingScanActivity.class).setup();
        ShadowActivity.PermissionsRequest istek = shadowOf(tarayici.get()).getLastRequestedPermission();
        // Once the camera permission is denied, a pause and resume must not request it again. The
        // same request object is still the last one.
        tarayici.get().onRequestPermissionsResult(istek.requestCode, istek.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        tarayici.pause().resume();
        assertSame(istek, shadowOf(tarayici.get()).getLastRequestedPermission());

        shadowOf(tarayici.get().getApplication()).grantPermissions("android.permission.CAMERA");
        Camera.CameraInfo arka = new Camera.CameraInfo();
        arka.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back-facing camera is registered at index 0 so the scanner has one to open once
        // permission is granted.
        ShadowCamera.addCameraInfo(0, arka);
        tarayici.pause().resume();
        // mCameraWrapper is a private field of the scanner library's view, so it is read by
        // reflection.
        java.lang.reflect.Field sarici = me.dm7.barcodescanner.core.BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        sarici.setAccessible(true);
        View gorunum = TestApp.content(tarayici.get());
        // The wrapper is not set right after resume. The loop waits up to 100 rounds of 50 ms,
        // about five seconds, for it to appear.
        for (int i = 0; i < 100 && sarici.get(gorunum) == null; i++) {
            Thread.sleep(50);
            TestApp.idle();
        }
        Camera kamera = ((me.dm7.barcodescanner.core.CameraWrapper) sarici.get(gorunum)).mCamera;
        tarayici.pause();
        // Pausing the scanner must release the camera it opened.
        assertTrue(shadowOf(kamera).isReleased());
    }

    @Test
    public void scannedQrCodeFillsTheHiveNumber() throws Exception {
        KovanTanimAktivity form = yeniKovanFormu(TestApp.signUp("ali@example.com"));
        form.findViewById(R.id.btnKovanBarkodOku).performClick();
        ShadowActivity.IntentForResult tarama = shadowOf(form).getNextStartedActivityForResult();
        // The test expects the scan button to start the scanner for result with request code 1001.
        assertEquals(1001, tarama.requestCode);
        shadowOf(form.getApplication()).grantPermissions("android.permission.CAMERA");
        ZxingScanActivity tarayici = Robolectric.buildActivity(ZxingScanActivity.class, tarama.intent).setup().get();

        BitMatrix qr = new QRCodeWriter().encode("K-42", BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        // A 200x200 QR image of "K-42" is drawn row by row, at index y*200+x, black where a module
        // is set. It is then decoded to get a real Result.
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) pixels[y * 200 + x] = qr.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        Result okunan = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels))));
        tarayici.handleResult(okunan);

        // TestApp.answer passes the scanner's result back to the form, which is expected to fill
        // the hive number with "K-42".
        TestApp.answer(form, tarama.intent, tarayici);
        assertEquals("K-42", ((EditText) form.findViewById(R.id.etKovanNo)).getText().toString());
    }

    @Test
    public void searchListsActiveHivesAndReturnsThePickedNumber() {
        KovanTanimAktivity form = yeniKovanFormu(TestApp.signUp("ali@example.com"));
        kaydet(form, "K-1");
        ((CheckBox) form.findViewById(R.id.cbAktif)).performClick();
        kaydet(form, "K-2");
        kaydet(form, "K-3");
        KovanSearchActivity arama = Robolectric.buildActivity(KovanSearchActivity.class).setup().get();
        ListView liste = arama.findViewById(R.id.searchKovanList);
        // Of the three hives saved, two are expected as active. Position 1 is "K-3", returned
        // under "kovan_numarasi".
        assertEquals(2, liste.getAdapter().getCount());
        liste.performItemClick(null, 1, 1);
        assertEquals("K-3", shadowOf(arama).getResultIntent().getStringExtra("kovan_numarasi"));
    }
}
