/*
 * Robolectric tests for the task list and for the harvest form and list, all driven from the main
 * menu opened by TestApp.signUp. Data is created either through the UI or straight through
 * MyDataSource, obtained with TestApp.veri. Local rows are read back in insertion order, and
 * backups are read from the database under the user's uid. Dates come from gun, so every
 * expectation is relative to today's UTC date.
 */
package com.landalin.aricilik;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.Gorev;
import com.landalin.aricilik.models.Hasat;
import com.landalin.aricilik.models.Kovan;
import com.landalin.aricilik.models.Ziyaret;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GorevHasatTest {

    private static String gun(int fark) {
        // Gives an ISO date fark days from today in UTC. For example, gun(-1) is yesterday and
        // gun(0) is today, in the yyyy-MM-dd form the forms and sorting use.
        return LocalDate.now(ZoneOffset.UTC).plusDays(fark).toString();
    }

    /**
     * Every task built here belongs to hive "K-1". The last argument goes to setAktif, and the
     * tests pass 1 for the task they expect to be left off the list.
     */
    private static Gorev gorev(long ziyaretId, String baslik, int gunSonra, int tamamlandi) {
        Gorev g = new Gorev();
        g.setZiyaret_id(ziyaretId);
        g.setKovan_no("K-1");
        g.setGorev_baslik(baslik);
        g.setGorev_baslama_tarihi(gun(gunSonra));
        g.setAktif(tamamlandi);
        return g;
    }

    private static String menuYazisi(GirisEkraniActivity menu, int satir) {
        ListView list = menu.findViewById(R.id.menuListView);
        // The row view is built straight from the adapter with no convertView. This reads the
        // title text without the list having to be laid out.
        return ((TextView) list.getAdapter().getView(satir, null, list).findViewById(R.id.tvMenuTitle)).getText().toString();
    }

    @Test
    public void upcomingOpenTasksAreListedSoonestFirstAndOpenTheirVisit() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        TestApp.kovanEkle(menu, "K-1", "K-2");
        TestApp.ziyaretEkle(menu, "K-1", gun(0));
        MyDataSource ds = TestApp.veri(menu);
        long ziyaretId = ds.findAllVisits(null, null).get(0).getZiyaret_id();
        List<Gorev> gorevler = new ArrayList<>();
        // There are three open tasks, due in 0, 5 and 10 days, plus one due tomorrow that was
        // passed 1. All are tied to the one visit created above.
        gorevler.add(gorev(ziyaretId, "Hasat", 5, 0));
        gorevler.add(gorev(ziyaretId, "Besleme", 0, 0));
        gorevler.add(gorev(ziyaretId, "Bölme", 10, 0));
        gorevler.add(gorev(ziyaretId, "İlaçlama", 1, 1));
        ds.bulkCreateGorevler(gorevler);

        // The tasks were inserted behind the activity's back, so onResume is called by hand for
        // the menu to recount.
        menu.onResume();
        assertEquals("Kovanlar (2)", menuYazisi(menu, 0));
        // The menu counts one task, while the list below shows two, so the two counts follow
        // different rules.
        assertEquals("Görevler (1)", menuYazisi(menu, 3));

        GorevListActivity liste = TestApp.menuRow(menu, 3, GorevListActivity.class);
        RecyclerView rv = liste.findViewById(R.id.rvGorevList);
        // Of the three open tasks, two are expected. Besleme, due today, comes first, which shows
        // the list is sorted by nearest start date.
        assertEquals(2, rv.getAdapter().getItemCount());
        TestApp.tapRow(rv, 0);
        assertEquals("Besleme", ((TextView) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvGorevBaslik)).getText().toString());
        Intent ziyaret = shadowOf(liste).getNextStartedActivity();
        assertEquals(NewInspectionActivity.class.getName(), ziyaret.getComponent().getClassName());
        // Tapping a task opens the visit screen, with the task's visit passed as a parcelable
        // under ".models.Ziyaret".
        assertEquals(ziyaretId, ((Ziyaret) ziyaret.getParcelableExtra(".models.Ziyaret")).getZiyaret_id());
    }

    private static HasatActivity yeniHasat(GirisEkraniActivity menu) {
        // Menu row 2 is the harvest list. Its floating button opens an empty harvest form.
        HasatListActivity liste = TestApp.menuRow(menu, 2, HasatListActivity.class);
        liste.findViewById(R.id.fabYeniHasat).performClick();
        return TestApp.follow(liste, HasatActivity.class);
    }

    /**
     * Each call reuses the same form. urun is a spinner position, and position 1 is stored as
     * "Polen".
     */
    private static void kaydet(HasatActivity form, String kovanNo, String tarih, int urun, String miktar) {
        ((EditText) form.findViewById(R.id.etKovanNo)).setText(kovanNo);
        ((TextView) form.findViewById(R.id.tvHasatTarihi)).setText(tarih);
        ((Spinner) form.findViewById(R.id.spinner_toplanan_urun)).setSelection(urun);
        ((EditText) form.findViewById(R.id.etHasatMiktari)).setText(miktar);
        form.findViewById(R.id.btnHasatKaydet).performClick();
        TestApp.idle();
    }

    private static List<Hasat> hasatlar(Activity activity) {
        // Rows come back sorted by hasat_id ascending, which is insertion order, not harvest date.
        return TestApp.veri(activity).findAllHasat(null, "hasat_id ASC");
    }

    @Test
    public void newHarvestIsCheckedSavedAndBackedUp() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com", true);
        TestApp.kovanEkle(menu, "K-1");
        HasatActivity form = yeniHasat(menu);
        // The same form is submitted three times. An empty amount is refused first, then an
        // unknown hive "K-9", and only the third, valid save is stored, so get(0) is that one.
        kaydet(form, "K-1", gun(0), 0, "");
        assertEquals(form.getString(R.string.alanlar_dolmali), ShadowToast.getTextOfLatestToast());
        kaydet(form, "K-9", gun(0), 0, "5");
        assertEquals(form.getString(R.string.msg_kovan_yok), ShadowToast.getTextOfLatestToast());
        kaydet(form, "K-1", gun(0), 1, "2.5");

        Hasat hasat = hasatlar(form).get(0);
        assertEquals("Polen", hasat.getUrun());
        assertEquals(2.5f, hasat.getMiktar(), 0f);
        // No unit is entered in the form, yet "kg" is stored with the polen entry.
        assertEquals("kg", hasat.getOlcu_birimi());
        // The backup sits under "hasatlar/<uid>". Its first child must be the harvest just saved.
        DataSnapshot yedek = TestApp.read("hasatlar/" + FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("K-1", yedek.getChildren().iterator().next().getValue(Hasat.class).getKovan_no());
    }

    @Test
    public void harvestFormSavesLocallyWhenTheProfileRecordIsMissing() {
        // The account is created without TestApp.signUp, so the user has no profile record under
        // "users".
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ali@example.com", "gizli");
        // The form is opened directly as a new record, with an empty Hasat, and the hive is added
        // afterwards through the data source.
        Intent yeni = new Intent(RuntimeEnvironment.getApplication(), HasatActivity.class).putExtra("yeni_kayit", 1).putExtra(".models.Hasat", new Hasat());
        HasatActivity form = Robolectric.buildActivity(HasatActivity.class, yeni).setup().get();
        TestApp.idle();
        Kovan kovan = Kovan.getNew();
        kovan.setKovan_no("K-1");
        TestApp.veri(form).createKovan(kovan);
        kaydet(form, "K-1", gun(0), 0, "3");
        assertEquals(3f, hasatlar(form).get(0).getMiktar(), 0f);
        // The local save succeeds, but nothing is written under "hasatlar" for this user.
        assertFalse(TestApp.read("hasatlar").exists());
    }

    @Test
    public void harvestListIsNewestFirstAndItsRowsCanBeEditedAndDeleted() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        TestApp.kovanEkle(menu, "K-1");
        HasatActivity form = yeniHasat(menu);
        // The two harvests are entered oldest first: 9 days ago, then yesterday.
        kaydet(form, "K-1", gun(-9), 0, "10");
        kaydet(form, "K-1", gun(-1), 0, "4");

        HasatListActivity liste = TestApp.menuRow(menu, 2, HasatListActivity.class);
        RecyclerView rv = liste.findViewById(R.id.rvHasatList);
        // The list is newest first, so row 0 is yesterday's harvest. Its edit form shows that date
        // and a disabled hive number.
        TestApp.tapRow(rv, 0);
        HasatActivity duzenle = TestApp.follow(liste, HasatActivity.class);
        assertEquals(gun(-1), ((TextView) duzenle.findViewById(R.id.tvHasatTarihi)).getText().toString());
        assertTrue(!duzenle.findViewById(R.id.etKovanNo).isEnabled());
        ((EditText) duzenle.findViewById(R.id.etHasatMiktari)).setText("6,5");
        duzenle.findViewById(R.id.btnHasatKaydet).performClick();
        assertEquals(6.5f, hasatlar(form).get(1).getMiktar(), 0f);

        // Row 1 is the older harvest, from 9 days ago. Deleting it leaves only yesterday's entry.
        TestApp.tapRow(rv, 1);
        HasatActivity sil = TestApp.follow(liste, HasatActivity.class);
        sil.findViewById(R.id.btnHasatSil).performClick();
        assertEquals(sil.getString(R.string.kayit_silindi), ShadowToast.getTextOfLatestToast());
        assertEquals(1, hasatlar(form).size());
        assertEquals(gun(-1), hasatlar(form).get(0).getHasat_tarihi());
    }
}
