/*
 * Exercises the report screens reached from the KPI screen, against a user who signs up and enters
 * data through the app's own forms. kayitlar builds the shared fixture of three hives (K-1 to K-3)
 * and three visits saved today, two on K-1 and one on K-2, and kpi opens the KPI screen from it.
 * Some tests then add rows straight through MyDataSource. Each test opens one report and checks
 * its chart values or list rows, using bars to read a bar chart and satir to read a tapped list
 * row.
 */
package com.landalin.aricilik;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.Kovan;
import com.landalin.aricilik.models.KovanTransfer;
import com.landalin.aricilik.models.Ziyaret;
import com.landalin.aricilik.rapor.AnaRaporFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RaporTest {

    /**
     * Today's date in UTC as yyyy-MM-dd, fixed when the class loads. It is compared with dates the
     * visit form saves for today and with dates written here directly.
     */
    private static final String BUGUN = LocalDate.now(ZoneOffset.UTC).toString();

    /** Saves a visit of today: strength item, frame count, queen colour and the given boxes ticked. */
    private static void ziyaret(GirisEkraniActivity menu, String kovanNo, int guc, int cerceve, int renk, int... kutular) {
        // Opens a new, empty form through the drawer, so every call saves one separate visit.
        NewInspectionActivity form = TestApp.yeniZiyaret(menu);
        ((Spinner) form.findViewById(R.id.spinner_kovan_gucu)).setSelection(guc);
        ((Spinner) form.findViewById(R.id.spinner_toplam_cerceve)).setSelection(cerceve);
        // Each id in kutular must be a CheckBox in the form, or the cast fails.
        for (int kutu : kutular) ((CheckBox) form.findViewById(kutu)).setChecked(true);
        ((Spinner) form.findViewById(R.id.spinner_renk)).setSelection(renk);
        ((EditText) form.findViewById(R.id.etKovanNo)).setText(kovanNo);
        form.findViewById(R.id.btnKaydet).performClick();
        // Runs the main looper so that work the save queued is done before the next visit or
        // report reads the data.
        TestApp.idle();
    }

    /**
     * Registers the user, adds hives K-1, K-2 and K-3, then saves three visits. The strength items
     * are 3, 3 and 4, the frame items 10, 8 and 10, and the colour items 1, 2 and 1. Queen is
     * ticked on all three visits, disease on the first two, queen change on both K-1 visits, and
     * plunder only on K-2. K-3 gets no visit.
     */
    private static GirisEkraniActivity kayitlar() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        TestApp.kovanEkle(menu, "K-1", "K-2", "K-3");
        ziyaret(menu, "K-1", 3, 10, 1, R.id.cbKralice, R.id.cbHastalikGoruldu, R.id.cbAnaariDegismeli);
        ziyaret(menu, "K-2", 3, 8, 2, R.id.cbKralice, R.id.cbYagmaVar, R.id.cbHastalikGoruldu);
        ziyaret(menu, "K-1", 4, 10, 1, R.id.cbKralice, R.id.cbAnaariDegismeli);
        return menu;
    }

    /**
     * Row 4 of the main menu must start KPIActivity, or follow fails its class check.
     */
    private static KPIActivity kpi(GirisEkraniActivity menu) {
        return TestApp.menuRow(menu, 4, KPIActivity.class);
    }

    /**
     * Reads the first data set of the chart as x-axis label to bar height, so tests look bars up
     * by their shown label and not by position. Bars that share a label would overwrite each
     * other.
     */
    private static Map<String, Float> bars(BarChart chart) {
        BarDataSet set = chart.getData().getDataSetByIndex(0);
        Map<String, Float> bars = new HashMap<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            bars.put(chart.getXAxis().getValueFormatter().getFormattedValue(set.getEntryForIndex(i).getX(), chart.getXAxis()), set.getEntryForIndex(i).getY());
        }
        return bars;
    }

    @Test
    public void kpiDashboardCountsThisYearsVisitsFlagsHarvestsAndHives() {
        GirisEkraniActivity menu = kayitlar();
        MyDataSource ds = TestApp.veri(menu);
        com.landalin.aricilik.models.Hasat hasat = new com.landalin.aricilik.models.Hasat();
        hasat.setKovan_no("K-1");
        hasat.setHasat_tarihi(BUGUN);
        hasat.setUrun("Bal");
        hasat.setMiktar(30);
        hasat.setOlcu_birimi("kg");
        ds.createHasat(hasat);

        // The KPI screen opens before hive K-4 exists. The onResume call below must then pick up
        // the hive that was written directly to the database.
        KPIActivity ekran = kpi(menu);
        Kovan yeni = Kovan.getNew();
        yeni.setKovan_no("K-4");
        yeni.setAktif(1);
        ds.createKovan(yeni);
        ekran.onResume();
        // The header is expected to count four hives: the three added through the form plus K-4.
        assertTrue(((TextView) ekran.findViewById(R.id.tvHasatBaslikInfo)).getText().toString().endsWith("= 4)"));
        BarChart bar = ekran.findViewById(R.id.barChart);
        // The three visits were saved with strength items 3, 3 and 4. The chart is expected to
        // show two bars, "4-Güçlü" at 2 and "5-Çok Güçlü" at 1.
        assertEquals(2, bars(bar).size());
        assertEquals(2f, bars(bar).get("4-Güçlü"), 0f);
        assertEquals(1f, bars(bar).get("5-Çok Güçlü"), 0f);
        ((Spinner) ekran.findViewById(R.id.spinner_rapor_secim)).setSelection(1);
        // After the report choice changes, the same chart object is re-read below, so the looper
        // must run for its new data to be in place.
        TestApp.idle();
        // Under the second report choice, all three fixture visits fall under "Normal".
        assertEquals(3f, bars(bar).get("Normal"), 0f);

        IRadarDataSet buAy = ((RadarChart) ekran.findViewById(R.id.radarChart)).getData().getDataSetByIndex(0);
        // Only entries 0, 2 and 5 of the seven are checked. The values 2, 1 and 2 come from the
        // ticks in kayitlar.
        assertEquals(7, buAy.getEntryCount());
        assertEquals(2f, buAy.getEntryForIndex(0).getY(), 0f);
        assertEquals(1f, buAy.getEntryForIndex(2).getY(), 0f);
        assertEquals(2f, buAy.getEntryForIndex(5).getY(), 0f);
        // The expected 7.5 equals the single 30 kg harvest divided by the four hives counted
        // above.
        assertEquals(7.5f, ((PieChart) ekran.findViewById(R.id.pcHasat)).getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        // Two rows because only K-1 and K-2 have visits. The production list has one row for the
        // one harvest.
        assertEquals(2, ((RecyclerView) ekran.findViewById(R.id.rvEnCokZiyaretEdilenler)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) ekran.findViewById(R.id.rvUretim)).getAdapter().getItemCount());

        bar.performClick();
        BarChartLandscapeActivity yatay = TestApp.follow(ekran, BarChartLandscapeActivity.class);
        // The landscape chart opened by the tap is expected to show the second report choice still
        // selected, with "Normal" at 3.
        assertEquals(3f, bars((BarChart) TestApp.content(yatay)).get("Normal"), 0f);
    }

    @Test
    public void visitReportsListTheMatchingVisitsPerTab() {
        KPIActivity ekran = kpi(kayitlar());
        ekran.findViewById(R.id.btnZiyaretRaporlari).performClick();
        RaporAnaActivity raporlar = TestApp.follow(ekran, RaporAnaActivity.class);
        ViewPager pager = raporlar.findViewById(R.id.pager);
        // The report pager has five tabs.
        assertEquals(5, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        TestApp.idle();
        // instantiateItem hands back the fragment that setCurrentItem already created, so its view
        // exists to be searched.
        AnaRaporFragment hastalik = (AnaRaporFragment) pager.getAdapter().instantiateItem(pager, 2);
        RecyclerView rv = hastalik.getView().findViewById(R.id.rvZiyaretler);
        // Two visits were saved with disease ticked, the first K-1 visit and the K-2 visit.
        assertEquals(2, rv.getAdapter().getItemCount());
        TestApp.tapRow(rv, 0);
        // Tapping a listed visit is expected to open the visit form.
        assertEquals(NewInspectionActivity.class.getName(), shadowOf(raporlar).getNextStartedActivity().getComponent().getClassName());

        AnaRaporFragment guclu = (AnaRaporFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals(3, ((RecyclerView) guclu.getView().findViewById(R.id.rvZiyaretler)).getAdapter().getItemCount());

        MyDataSource ds = TestApp.veri(raporlar);
        // Two weak visits on K-3, three days and one day ago. They are written directly, bypassing
        // the form.
        for (int gun : new int[]{3, 1}) {
            Ziyaret zayif = Ziyaret.getNew();
            zayif.setKovan_no("K-3");
            zayif.setKovan_gucu("2-Weak");
            zayif.setZiyaret_tarihi(LocalDate.now(ZoneOffset.UTC).minusDays(gun).toString());
            ds.create(zayif);
        }
        pager.setCurrentItem(4);
        TestApp.idle();
        java.util.List<Ziyaret> zayiflar = ((AnaRaporFragment) pager.getAdapter().instantiateItem(pager, 4)).getZiyaretList();
        assertEquals(2, zayiflar.size());
        // The newer visit, from one day ago, is listed first.
        assertEquals(LocalDate.now(ZoneOffset.UTC).minusDays(1).toString(), zayiflar.get(0).getZiyaret_tarihi());
    }

    @Test
    public void frameCountReportNeedsACountAndListsTheHivesWithIt() {
        KPIActivity ekran = kpi(kayitlar());
        shadowOf(ekran).clickMenuItem(R.id.action_citasayisi);
        CitaSayisiRaporuActivity rapor = TestApp.follow(ekran, CitaSayisiRaporuActivity.class);
        ((EditText) rapor.findViewById(R.id.etCitaSayisi)).setText("");
        rapor.findViewById(R.id.ibRaporAra).performClick();
        // An empty count is rejected with a toast. The non-numeric "sekiz" below gets the same
        // toast.
        assertEquals(rapor.getString(R.string.citas_sayisi_girin), ShadowToast.getTextOfLatestToast());
        ((EditText) rapor.findViewById(R.id.etCitaSayisi)).setText("sekiz");
        rapor.findViewById(R.id.ibRaporAra).performClick();
        assertEquals(rapor.getString(R.string.citas_sayisi_girin), ShadowToast.getTextOfLatestToast());
        // Two K-3 visits with eight frames, 20 and 2 days ago, are added to the fixture's K-2
        // visit, which used frame item 8.
        for (int gun : new int[]{20, 2}) {
            Ziyaret ziyaret = Ziyaret.getNew();
            ziyaret.setKovan_no("K-3");
            ziyaret.setToplam_cerceve(8);
            ziyaret.setZiyaret_tarihi(LocalDate.now(ZoneOffset.UTC).minusDays(gun).toString());
            TestApp.veri(rapor).create(ziyaret);
        }
        ((EditText) rapor.findViewById(R.id.etCitaSayisi)).setText(" 8 ");
        // The count is entered with surrounding spaces and is still expected to be accepted.
        rapor.findViewById(R.id.ibRaporAra).performClick();
        RecyclerView rv = rapor.findViewById(R.id.rvCitaKovan);
        // One row per hive: K-2 first, then K-3 with its latest matching visit, from two days ago.
        // K-1, saved with frame item 10, is not listed.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("K-2", satir(rv, 0, R.id.tvKovanNo));
        assertEquals(LocalDate.now(ZoneOffset.UTC).minusDays(2).toString(), satir(rv, 1, R.id.tvSonZiyaretTarihi));
    }

    /**
     * The tap first measures and lays the list out, which makes findViewByPosition return the row
     * here instead of null.
     */
    private static String satir(RecyclerView rv, int position, int id) {
        TestApp.tapRow(rv, position);
        return ((TextView) rv.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void queensToChangeAndQueenColoursAreListedPerHive() {
        KPIActivity ekran = kpi(kayitlar());
        shadowOf(ekran).clickMenuItem(R.id.action_anasidegisecek);
        RecyclerView degisecek = (RecyclerView) TestApp.content(TestApp.follow(ekran, AnasiDegisecekKovanlarRaporuActivity.class));
        // Both K-1 visits had queen change ticked, yet only one row is expected, dated today.
        assertEquals(1, degisecek.getAdapter().getItemCount());
        assertEquals("K-1", satir(degisecek, 0, R.id.tvKovanNo));
        assertEquals(BUGUN, satir(degisecek, 0, R.id.tvSonZiyaretTarihi));

        shadowOf(ekran).clickMenuItem(R.id.action_anarengi);
        RecyclerView renkler = (RecyclerView) TestApp.content(TestApp.follow(ekran, AnaAriRengiRaporuActivity.class));
        // One row per hive with a colour. K-1 used colour item 1, shown as "Sarı", and K-2 used
        // item 2, shown as "Kırmızı".
        assertEquals(2, renkler.getAdapter().getItemCount());
        assertEquals("Sarı", satir(renkler, 0, R.id.tvAciklama));
        assertEquals("Kırmızı", satir(renkler, 1, R.id.tvAciklama));
    }

    @Test
    public void transferHistoryListsEachMove() {
        GirisEkraniActivity menu = TestApp.signUp("ali@example.com");
        MyDataSource ds = TestApp.veri(menu);
        // The same object is saved twice, changing only its date. This gives two transfers from
        // K-1 to K-7 with four records each.
        KovanTransfer transfer = new KovanTransfer();
        transfer.setTransfer_tarihi("2026-05-01 10:30:00 +0000");
        transfer.setEski_kovan("K-1");
        transfer.setYeni_kovan("K-7");
        transfer.setKayit_sayisi(4);
        ds.createKovanTransfer(transfer);
        transfer.setTransfer_tarihi("2026-05-02 09:00:00");
        ds.createKovanTransfer(transfer);
        KPIActivity ekran = kpi(menu);
        shadowOf(ekran).clickMenuItem(R.id.action_kovantransfer);
        RecyclerView rv = TestApp.follow(ekran, KovantransferRaportActivty.class).findViewById(R.id.rvKovanHareketleri);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The later transfer is listed first, and its date is shown as stored.
        assertEquals("2026-05-02 09:00:00", satir(rv, 0, R.id.tvTransferTarihi));
        assertEquals("4", satir(rv, 1, R.id.tvTransferSayisi));
    }

    @Test
    public void hivesWithoutAVisitOrHarvestThisYearAreListed() {
        KPIActivity ekran = kpi(kayitlar());
        ekran.findViewById(R.id.btnZiyaretOlmayan).performClick();
        RecyclerView ziyaretsiz = TestApp.follow(ekran, KovanListNotVisitedActivity.class).findViewById(R.id.rvKovanList);
        // K-3 is the only fixture hive with no visit.
        assertEquals(1, ziyaretsiz.getAdapter().getItemCount());
        assertEquals("K-3", satir(ziyaretsiz, 0, R.id.tvKovanNo));
        shadowOf(ekran).clickMenuItem(R.id.action_hasatolmayankovan);
        RecyclerView hasatsiz = TestApp.follow(ekran, KovanListHasatOlmayanActivity.class).findViewById(R.id.rvKovanList);
        // No harvest is saved in this test, so all three hives are listed.
        assertEquals(3, hasatsiz.getAdapter().getItemCount());
    }
}
