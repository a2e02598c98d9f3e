/*
 * Robolectric tests that drive the tools screens through the UI. Each test signs up, adds hives
 * and visits with TestApp helpers, opens a tool by its menu row, then checks both what the screen
 * shows and what the local database holds. The helpers open the tools list, tap a row, answer the
 * hive search that the transfer tool starts for a result, and collect the text of the latest
 * dialog. The last test changes the default locale to Turkish.
 */
package com.landalin.aricilik;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.KovanTransfer;
import com.landalin.aricilik.models.Ziyaret;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AraclarTest {

    private static AraclarActivity araclar(GirisEkraniActivity menu) {
        // The tools list is row 6 of the main menu.
        return TestApp.menuRow(menu, 6, AraclarActivity.class);
    }

    private static <T extends Activity> T arac(GirisEkraniActivity menu, int satir, Class<T> type) {
        AraclarActivity liste = araclar(menu);
        ListView lv = (ListView) TestApp.content(liste);
        // Four rows, the same count as ARACLAR.
        assertEquals(4, lv.getAdapter().getCount());
        // The row index is passed as both position and id; the view argument may be null.
        lv.performItemClick(null, satir, satir);
        return TestApp.follow(liste, type);
    }

    @Test
    public void backupIsRestoredOnlyIntoEmptyTables() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com", true);
        TestApp.kovanEkle(menu, "K-1", "K-2");
        TestApp.ziyaretEkle(menu, "K-1", "2026-03-01");
        HasatListActivity hasatlar = TestApp.menuRow(menu, 2, HasatListActivity.class);
        hasatlar.findViewById(R.id.fabYeniHasat).performClick();
        HasatActivity hasat = TestApp.follow(hasatlar, HasatActivity.class);
        ((EditText) hasat.findViewById(R.id.etKovanNo)).setText("K-1");
        ((EditText) hasat.findViewById(R.id.etHasatMiktari)).setText("12");
        hasat.findViewById(R.id.btnHasatKaydet).performClick();
        TestApp.idle();

        // Built from the intent that tapping tools row 0 started, so the screen opens as the menu
        // would open it.
        ActivityController<YedekYukleActivity> ekran = Robolectric.buildActivity(YedekYukleActivity.class,
                shadowOf(tikla(araclar(menu), 0)).getNextStartedActivity()).setup();
        TestApp.idle();
        YedekYukleActivity yedek = ekran.get();
        // The hive button's label ends with the count of backed-up hives, which is two here (K-1
        // and K-2), and the list shows the same two.
        assertTrue(((Button) yedek.findViewById(R.id.btnKovanlariYarat)).getText().toString().endsWith("(2)"));
        assertEquals(2, ((RecyclerView) yedek.findViewById(R.id.rvFbKovanlar)).getAdapter().getItemCount());
        // On this first run the local tables still hold the data, so only the toasts are checked.
        yedek.findViewById(R.id.btnKovanlariYarat).performClick();
        assertEquals(yedek.getString(R.string.yedek_toast_kovan_mesaj), ShadowToast.getTextOfLatestToast());
        yedek.findViewById(R.id.btnZiyaretleriYarat).performClick();
        assertEquals(yedek.getString(R.string.yedek_toast_ziyaret_mesaj), ShadowToast.getTextOfLatestToast());
        ekran.pause().stop().destroy();

        // Deleting the database file empties the tables, so this second screen restores hives,
        // visits and harvests.
        menu.deleteDatabase("aricilik.db");
        yedek = Robolectric.buildActivity(YedekYukleActivity.class).setup().get();
        TestApp.idle();
        yedek.findViewById(R.id.btnKovanlariYarat).performClick();
        yedek.findViewById(R.id.btnZiyaretleriYarat).performClick();
        yedek.findViewById(R.id.btnHasatlariYarat).performClick();
        MyDataSource ds = TestApp.veri(yedek);
        // Both active hives, the K-1 visit date and the harvest amount of 12 come back from the
        // backup.
        assertEquals(2, ds.toplamAktifKovanSayisi());
        assertEquals("2026-03-01", ds.findAllVisits(null, null).get(0).getZiyaret_tarihi());
        assertEquals(12f, ds.findAllHasat(null, null).get(0).getMiktar(), 0f);
    }

    private static AraclarActivity tikla(AraclarActivity liste, int satir) {
        ((ListView) TestApp.content(liste)).performItemClick(null, satir, satir);
        return liste;
    }

    /** Answers the hive search that the transfer screen opened last with the given hive. */
    private static void kovanSec(KovantransferActivty ekran, int alan, String kovanNo) {
        // The click starts the search for a result. The search screen is built from that same
        // intent, the matching row is tapped, and the result is fed back to the transfer screen.
        ekran.findViewById(alan).performClick();
        ShadowActivity.IntentForResult istek = shadowOf(ekran).getNextStartedActivityForResult();
        KovanSearchActivity arama = Robolectric.buildActivity(KovanSearchActivity.class, istek.intent).setup().get();
        ListView lv = arama.findViewById(R.id.searchKovanList);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Every row whose text contains kovanNo is tapped, so K-1 would also match a hive
            // named K-10.
            if (lv.getAdapter().getItem(i).toString().contains(kovanNo)) lv.performItemClick(null, i, i);
        }
        TestApp.answer(ekran, istek.intent, arama);
    }

    private static String sonUyari() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gathers the text of every TextView in the latest dialog, depth first, so a message can
        // be found anywhere in it.
        return metin(dialog.getWindow().getDecorView());
    }

    private static String metin(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(metin(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void visitsMoveFromAHiveWithVisitsToOneWithout() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        TestApp.kovanEkle(menu, "K-1", "K-2", "K-3");
        TestApp.ziyaretEkle(menu, "K-1", "2026-03-01", "2026-04-01");
        TestApp.ziyaretEkle(menu, "K-3", "2026-03-01");
        KovantransferActivty ekran = arac(menu, 1, KovantransferActivty.class);

        // K-2 has no visits, so choosing it as the source shows the first warning.
        kovanSec(ekran, R.id.tvEskiKovan, "K-2");
        assertTrue(sonUyari().contains(ekran.getString(R.string.kovan_transfer_uyari1)));
        kovanSec(ekran, R.id.tvEskiKovan, "K-1");
        // K-3 already has a visit, so as the target it shows the second warning. K-2, with none,
        // is then accepted.
        kovanSec(ekran, R.id.tvYeniKovan, "K-3");
        assertTrue(sonUyari().contains(ekran.getString(R.string.kovan_transfer_uyari2)));
        kovanSec(ekran, R.id.tvYeniKovan, "K-2");
        ekran.findViewById(R.id.btnAktar).performClick();

        // The toast begins with the moved count: K-1's two visits.
        assertEquals("2 " + ekran.getString(R.string.kovan_transfer_sonuc), ShadowToast.getTextOfLatestToast());
        MyDataSource ds = TestApp.veri(ekran);
        assertEquals(2, ds.findAllVisits("kovan_no='K-2'", null).size());
        assertEquals(0, ds.findAllVisits("kovan_no='K-1'", null).size());
        // The transfer is also logged with the source, the target and the record count.
        KovanTransfer kayit = ds.findAllKovanTransfer(null, null).get(0);
        assertEquals("K-1", kayit.getEski_kovan());
        assertEquals("K-2", kayit.getYeni_kovan());
        assertEquals(2, kayit.getKayit_sayisi());
    }

    @Test
    public void diseaseVisitsAreListedAndOpen() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        TestApp.kovanEkle(menu, "K-1");
        TestApp.ziyaretEkle(menu, "K-1", "2026-03-01");
        // This second visit is saved with the disease-risk box ticked, so it is the one the
        // disease list should hold.
        NewInspectionActivity form = TestApp.yeniZiyaret(menu);
        ((CheckBox) form.findViewById(R.id.cbHastalikTehlikesi)).setChecked(true);
        ((EditText) form.findViewById(R.id.etKovanNo)).setText("K-1");
        form.findViewById(R.id.btnKaydet).performClick();

        ZiyaretListHastalikActivity liste = arac(menu, 2, ZiyaretListHastalikActivity.class);
        ListView lv = liste.findViewById(R.id.listView);
        // One row, because the earlier K-1 visit carries no disease risk.
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        // The opened visit travels as a parcelable under the .models.Ziyaret key.
        Ziyaret acilan = shadowOf(liste).getNextStartedActivity().getParcelableExtra(".models.Ziyaret");
        assertEquals(1, acilan.getHastalik_tehlikesi());
    }

    @Test
    public void usersWithMoreThanTenUploadedVisitsAreCounted() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com", true);
        TestApp.kovanEkle(menu, "K-1");
        List<String> gunler = new ArrayList<>();
        // Eleven days, 2026-03-01 through 2026-03-11, give one visit each: one more than ten.
        for (int i = 1; i <= 11; i++) gunler.add(String.format(Locale.ROOT, "2026-03-%02d", i));
        TestApp.ziyaretEkle(menu, "K-1", gunler.toArray(new String[0]));
        // Another user's single visit stays below the threshold, so only one user row is expected.
        FirebaseDatabase.getInstance().getReference().child("ziyaretler/baskasi/a").setValue(new Ziyaret());

        RecyclerView rv = arac(menu, 3, FBUserVisitsActivty.class).findViewById(R.id.rvFBUserVisits);
        assertEquals(1, rv.getAdapter().getItemCount());
        TestApp.tapRow(rv, 0);
        // After the tap, the row's total shows the 11 uploaded visits.
        assertEquals("11", ((TextView) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvToplamSayi)).getText().toString());
    }

    @Test
    public void webPageOpensOnlyOnATurkishDevice() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        ListView lv = menu.findViewById(R.id.menuListView);
        // On the default locale, menu row 7 starts nothing.
        lv.performItemClick(null, 7, 7);
        assertNull(shadowOf(menu).getNextStartedActivity());

        // With a Turkish default locale, a fresh menu opens WebViewActivity from the same row, and
        // it loads web_sayfasi_url.
        Locale.setDefault(new Locale("tr", "TR"));
        GirisEkraniActivity turkce = Robolectric.buildActivity(GirisEkraniActivity.class).setup().get();
        WebViewActivity sayfa = TestApp.menuRow(turkce, 7, WebViewActivity.class);
        assertEquals(sayfa.getString(R.string.web_sayfasi_url), shadowOf((WebView) TestApp.content(sayfa)).getLastLoadedUrl());
    }
}
