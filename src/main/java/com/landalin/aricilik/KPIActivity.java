/*
 * Builds a yearly dashboard of hive statistics from the local database and shows it as a bar
 * chart, a radar chart, a pie chart and two lists. refreshDisplay rereads every data source and
 * redraws each view; it runs from onCreate and again from onResume. The database helper is opened
 * in onCreate and onResume and closed in onPause and onDestroy, so drawing only happens while it
 * is open. reportField is shared by the spinner, the bar chart query and the landscape chart
 * intent. A Firebase listener attached in onStart and removed in onStop sets userUye, which hides
 * the banner ad and stops the full-screen ad from showing.
 */
package com.landalin.aricilik;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.KovanRapor;
import com.landalin.aricilik.models.UretimRapor;
import com.landalin.aricilik.models.User;
import com.landalin.aricilik.models.Ziyaret;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dashboard activity whose fields are filled by refreshDisplay and then read by the chart
 * builders, so the order of steps inside refreshDisplay matters.
 */
public class KPIActivity extends BaseActivity {

    public static final String TAG = KPIActivity.class.getSimpleName();
    /**
     * Number of active hives, reread on every refreshDisplay; the header text shows it and
     * setupPieCharts divides harvest totals by it.
     */
    private int toplamKovanSayisi = 0;
    // İlan ya da reklam komutları için kullanılan değişkenler
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private LinearLayout adscontainer;

    protected Typeface tfLight;

    /**
     * Harvest totals per product for the current year, keyed by product name; filled in
     * refreshDisplay and handed to setupPieCharts.
     */
    Map<String,Float> hasatMiktar;
    /**
     * Visit counts per distinct value of the reportField column, rebuilt by dataValuesBarChart
     * each time the bar chart is set up.
     */
    Map<String,Integer> barChartZiyaretData;

    PieChart chartUrunHasat;

    MyDataSource datasource;
    private BarChart barChart;
    private RadarChart radarChart;

    private RecyclerView mRecyclerCokZiyaretEdilenKovanlar;
    private UretimRaporuAdapter mAdapterUretim;
    private RecyclerView mRecyclerUretim;
    private CokZiyaretEdilenlerAdapter mAdapter;
    private Button mbtnZiyaretRaporlari;
    private Button mbtnZiyaretOlmayan;
    private Button mbtnHasatOlmayan;
    private TextView mBaslikInfo;

    /**
     * Bar chart x labels indexed by bar position; slot 0 and the last slot stay null so labels
     * line up with bars that start at x = 1.
     */
    private String[] barXValues;

    private Spinner mRaporSecim;
    /**
     * Name of the ziyaret column the bar chart groups by; it is placed directly into the SQL text
     * and only ever holds one of the fixed column names assigned in this class.
     */
    private String reportField = "";

    public User sysUser;
    /**
     * True when the Firebase user record holds a paid membership type; set by the listener in
     * onStart and read by refreshDisplay before showing the full-screen ad.
     */
    private boolean userUye = false;
    private ValueEventListener mUserListener;
    private DatabaseReference mUserReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpi);

        // Matches spinner position 0, so the first bar chart groups by the same column the spinner
        // shows as selected.
        reportField = "kovan_gucu";
        tfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        // Burada bir spinner nesnesi oluşturuyoruz ve değişken içine dolduruyoruz.
        // Spinner kontrolü seçili öğe değişirse (onItemSelected metodu çalışır) seçilen öğenin
        // indexine bakıp buna göre raporlanacak alanı belirliyoruz.
        mRaporSecim = findViewById(R.id.spinner_rapor_secim);
        mRaporSecim.setSelection(0);
        mRaporSecim.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Positions map to column names in the order of the spinner's items; any position
                // above 8 leaves reportField unchanged.
                switch (position) {
                    case 0:
                        reportField = "kovan_gucu";
                        break;
                    case 1:
                        reportField = "kovan_durumu";
                        break;
                    case 2:
                        reportField = "koloni_nufusu";
                        break;
                    case 3:
                        reportField = "koloni_mizac";
                        break;
                    case 4:
                        reportField = "giris_aktivitesi";
                        break;
                    case 5:
                        reportField = "tahmini_erkek_nufusu";
                        break;
                    case 6:
                        reportField = "ana_ari_yumurtlama_duzeni";
                        break;
                    case 7:
                        reportField = "bal_stogu";
                        break;
                    case 8:
                        reportField = "polen_stogu";
                        break;
                }
                // Redraws the bar chart with the new grouping column; it uses the barChart view
                // that refreshDisplay looks up.
                setupBarChart();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);    // Ekranın en üstündeki uygulama başlığını gizle

        adscontainer =  findViewById(R.id.adsContainer);

        mbtnZiyaretRaporlari = findViewById(R.id.btnZiyaretRaporlari);
        mbtnZiyaretRaporlari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(RaporAnaActivity.class);
            }
        });

        mbtnZiyaretOlmayan = findViewById(R.id.btnZiyaretOlmayan);
        mbtnZiyaretOlmayan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(KovanListNotVisitedActivity.class);
            }
        });

        // Hasadı olmayan kovanlar ekranını açacak buton
        mbtnHasatOlmayan = findViewById(R.id.btnHasatOlmayan);
        mbtnHasatOlmayan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(KovanListHasatOlmayanActivity.class);
            }
        });

        // Admob reklam modülünü uygulama kimliği ile başlatıyoruz.
        MobileAds.initialize(getApplicationContext(), this.getResources().getText(R.string.ADS_APP_ID).toString());

        // Reklam göster komutlarını hazırlıyoruz.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(adRequest);

        // The signed-in user's id selects that user's node under users; the listener on this
        // reference is attached in onStart.
        String userId = getUid();
        mUserReference = FirebaseDatabase.getInstance().getReference()
                .child("users").child(userId);

        mBaslikInfo = findViewById(R.id.tvHasatBaslikInfo);

        // Load database helper class for database operations
        datasource = new MyDataSource(this);

        //Open database for operations
        datasource.open();

        // Builds every chart and list once at creation; onResume also calls it after reopening the
        // database.
        refreshDisplay();
    }

    /**
     * Rereads all dashboard data from the database and redraws every view, so the database helper
     * has to be open; both callers in this class open it first.
     */
    public void refreshDisplay()
    {

        // Reklamı ekranda göster
        if (mInterstitialAd.isLoaded() && !userUye) {
            mInterstitialAd.show();
        }

        // Read on every refresh, so hives added or deactivated elsewhere count on return.
        toplamKovanSayisi = datasource.toplamAktifKovanSayisi();
        // The header pairs the normalization label with the active hive count, making clear that
        // pie slices below are per hive.
        mBaslikInfo.setText(getString(R.string.normalize_uretim) + "(" + getString(R.string.kovan_sayisi) + " = " + toplamKovanSayisi + ")");

        // Sums harvested amounts per product from the first day of the current year through today,
        // using SQLite date functions for the range.
        hasatMiktar = datasource.getUrunHasatToplami("SELECT urun, SUM(miktar) ToplamMiktar FROM hasat WHERE date(hasat_tarihi) BETWEEN date('now', 'start of year') AND date('now') GROUP BY urun");

        // The view must be found here before setupBarChart runs, because that method works on
        // barChart directly.
        barChart = findViewById(R.id.barChart);

        // Tapping the chart opens a landscape version of the same report, passing the current
        // grouping column as rapor_str.
        barChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Burada bar chart landscape mode kullanan bir activity açılacak
                Intent i = new Intent(KPIActivity.this, BarChartLandscapeActivity.class);
                i.putExtra("rapor_str", reportField);
                startActivity(i);
            }
        });

        setupBarChart();

        radarChart = findViewById(R.id.radarChart);
        setupRadarChart();

        chartUrunHasat = findViewById(R.id.pcHasat);
        // Pie slices use the hive count read above, so toplamKovanSayisi must be updated before
        // this call.
        setupPieCharts(hasatMiktar, chartUrunHasat);

        // En çok ziyaret edilen kovanların sıralı listesi
        mRecyclerCokZiyaretEdilenKovanlar = findViewById(R.id.rvEnCokZiyaretEdilenler);
        mRecyclerCokZiyaretEdilenKovanlar.setLayoutManager(new LinearLayoutManager(this));
        // This method define recyclerview data
        cokZiyaretEdilenlerRaporu();

        // Ürünlerin toplam üretim miktarını listeler
        mRecyclerUretim = findViewById(R.id.rvUretim);
        mRecyclerUretim.setLayoutManager(new LinearLayoutManager(this));
        // This method define recyclerview data
        toplamUretimRaporu();


    }

    // Bar chart grafiğini ekranda önizleme olarak çizdiren ve bir miktar özelleştirilmiş metot.
    private void setupBarChart() {

        // Appearance is reapplied on every call, then the data set is rebuilt from the current
        // reportField.
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setMaxVisibleValueCount(50);
        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);

        barChart.setDrawGridBackground(true);

        // The 1000 ms animation replays every time the chart is rebuilt, including after each
        // spinner change.
        barChart.animateY(1000);

        // dataValuesBarChart also refills barXValues, so it has to run before the x-axis formatter
        // below is built from that array.
        BarDataSet set = new BarDataSet(dataValuesBarChart(), reportField);
        // Renkleri dahili uygualamaya benzer bir biçimde ayarlamak için setColors metodunu kullanıyoruz ve
        // Beş renkli paletten seçim yapıyoruz
        set.setColors(ColorTemplate.COLORFUL_COLORS);
        // Değer text boyutunu artırıyoruz
        set.setValueTextSize(16f);

        BarData data = new BarData(set);
        data.setBarWidth(0.9f); // set custom bar width
        // Bar values are visit counts, so the formatter drops the fractional part.
        data.setValueFormatter(new IntValueFormatter());

        // set data
        barChart.setData(data);
        barChart.invalidate();

        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new MyXAxisValueFormatter(barXValues));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1f);
        // The label count leaves out the two padding slots; with 4 groups barXValues has 6 slots
        // and 4 labels are requested, and with no groups it is 0.
        xAxis.setLabelCount(barXValues.length-2);
        xAxis.setCenterAxisLabels(false);
        // The axis starts at 1 because the first bar and first filled label slot both sit at
        // position 1.
        xAxis.setAxisMinimum(1f);
    }

    // Çubuk grafiği çizdirmek için gerekli olan veri değerlerini dolduran metod. Ancak öncesinde
    // sql sorgusunu oluşturuyoruz. reportField adlı değişkende hangi verinin gruplanacağını
    // belirtiyor olacak.
    private ArrayList<BarEntry> dataValuesBarChart() {

        // Counts this year's visits for each distinct value of the chosen column; for kovan_gucu
        // each distinct strength value becomes one bar whose height is its visit count.
        String sql_cmd = "SELECT " +
                            reportField + ", count(*) adet FROM ziyaret " +
                            "WHERE date(ziyaret_tarihi) BETWEEN date('now', 'start of year') AND date('now') " +
                            "GROUP BY " + reportField;

        barChartZiyaretData = datasource.getBarChartZiyaretData(sql_cmd);

        ArrayList<BarEntry> dataVals = new ArrayList<>();

        // Theese 2 dummy values is help us to show the x axis label exact
        // position. Because x axis exact positing for order numbers like as
        // 2 to 3, but for the first important value is 1 if we had not those
        // 2 dummy value, the first element is showed at the 0 index that is
        // fault result.
        barXValues = new String[barChartZiyaretData.size() + 2];

        // Bars and labels share index i starting at 1; with three groups the bars sit at x = 1, 2,
        // 3, labels fill barXValues[1..3], and slots 0 and 4 stay null.
        int i=1;
        for(Map.Entry<String, Integer> object : barChartZiyaretData.entrySet()) {
            String key_str = object.getKey();
            // A blank group value is shown with the alan_bos text instead of an empty axis label.
            if (key_str.trim().matches("")) key_str = getString(R.string.alan_bos);
            barXValues[i] = key_str;
            int val_int = object.getValue();

            dataVals.add(new BarEntry(i, val_int));

            i++;
        }
        return dataVals;
    }

    /**
     * Turns an x-axis position into the label stored at that index of the given array.
     */
    public class MyXAxisValueFormatter implements IAxisValueFormatter
    {
        private String[] mValues;

        public MyXAxisValueFormatter(String[] values)
        {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            // Negative or too-large positions give an empty label; in-range padding slots hold
            // null and are returned unchanged.
            if (value >= 0 && mValues.length > (int) value) {
                // "value" represents the position of the label on the axis (x or y)
                return mValues[(int) value];
            } else return "";
        }
    }

    /**
     * Drops the fractional part of a bar value, so 7.0 is drawn as 7.
     */
    public class IntValueFormatter implements IValueFormatter
    {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return String.valueOf((int) value);
        }
    }

    /**
     * Styles the radar chart, loads its two data sets through setRadarChartData, then sets up
     * axes, labels and legend.
     */
    private  void setupRadarChart() {
        radarChart.setBackgroundColor(Color.WHITE);

        radarChart.getDescription().setEnabled(false);

        radarChart.getLegend().setEnabled(true);

        radarChart.setWebLineWidth(1f);
        radarChart.setWebColor(Color.BLACK);
        radarChart.setWebLineWidthInner(1f);
        radarChart.setWebColorInner(Color.BLACK);
        radarChart.setWebAlpha(100);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MarkerView mv = new RadarMarkerView(this, R.layout.radar_markerview);
        // Binding the marker to the chart lets it keep the marker within the chart's bounds.
        mv.setChartView(radarChart); // For bounds control
        radarChart.setMarker(mv); // Set the marker to the chart

        setRadarChartData();

        radarChart.animateXY(
                1400, 1400,
                Easing.EasingOption.EaseInOutQuad,
                Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTypeface(tfLight);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(10f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            // Seven axis labels, one per counted condition; their order must match the counter
            // indices used in setRadarChartData.
            private final String[] mActivities = {
                    getResources().getString(R.string.radar_rpt0),
                    getResources().getString(R.string.radar_rpt1),
                    getResources().getString(R.string.radar_rpt2),
                    getResources().getString(R.string.radar_rpt3),
                    getResources().getString(R.string.radar_rpt4),
                    getResources().getString(R.string.radar_rpt5),
                    getResources().getString(R.string.radar_rpt6)

            };

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Radar x values are entry indices 0 to 6; the modulo keeps any larger index
                // inside the label array.
                return mActivities[(int) value % mActivities.length];
            }
        });

        YAxis yAxis = radarChart.getYAxis();
        yAxis.setTypeface(tfLight);
        // Asks for five y labels without forcing them; with granularity 1 and the integer
        // formatter they read as whole visit counts.
        yAxis.setLabelCount(5, false);
        yAxis.setTextSize(10f);
        yAxis.setAxisMinimum(0f);
        yAxis.setGranularity(1f);
        yAxis.setDrawLabels(true);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int) value);
            }
        });

        Legend l = radarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);
        l.setTypeface(tfLight);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setTextSize(12f);
        l.setTextColor(Color.BLACK);
    }

    /**
     * Counts, for two periods, how many visits flagged each of seven conditions, and sets one
     * filled data set per period on the radar chart.
     */
    private void setRadarChartData() {
        // Bu radar grafiğinde son ay ile ondan önceki ayın aktiviteleri karşılaştırılıyor
        int[] rapor_deger_donem1 = new int[7];
        int[] rapor_deger_donem2 = new int[7];
        int[] rapor_deger_donem3 = new int[7];

        // First period: visits from one month ago through today.
        ArrayList<Ziyaret> ziyaretList = datasource.findAllVisits("date(ziyaret_tarihi) BETWEEN date('now', '-1 months') AND date('now')", "date(ziyaret_tarihi) DESC");

        // Verileri sıfırla ve daha sonra sayım işlemlerine için hazır hale getir
        for (int j = 0; j < 7; j++) {
            rapor_deger_donem1[j] = 0;
            rapor_deger_donem2[j] = 0;
            rapor_deger_donem3[j] = 0;
        }

        // Dizi indeksleri radar_rpt0..radar_rpt6 eksen etiketlerinin sırasına karşılık gelir
        for (Ziyaret ziyaret : ziyaretList) {
            // A flag counts only when it equals 1, and a visit with several flags raises several
            // counters.
            if (ziyaret.getHastalik_goruldu() == 1)
                rapor_deger_donem1[0]++;
            if (ziyaret.getHastalik_tehlikesi() == 1)
                rapor_deger_donem1[1]++;
            if (ziyaret.getYagma() == 1)
                rapor_deger_donem1[2]++;
            if (ziyaret.getOgul_riski() == 1)
                rapor_deger_donem1[3]++;
            if (ziyaret.getYalanci_ana() == 1)
                rapor_deger_donem1[4]++;
            if (ziyaret.getAna_ari_degismeli() == 1)
                rapor_deger_donem1[5]++;
            if (ziyaret.getAna_ari_gozu_var() == 1)
                rapor_deger_donem1[6]++;
        }

        // Second period ends the day before the first one starts, so no visit is counted twice; if
        // today is day 15, it runs from day 15 two months back to day 14 of the previous month.
        ziyaretList = datasource.findAllVisits("date(ziyaret_tarihi) BETWEEN date('now', '-2 months') AND date('now', '-1 months', '-1 days')", "date(ziyaret_tarihi) DESC");

        for (Ziyaret ziyaret : ziyaretList) {
            if (ziyaret.getHastalik_goruldu() == 1)
                rapor_deger_donem2[0]++;
            if (ziyaret.getHastalik_tehlikesi() == 1)
                rapor_deger_donem2[1]++;
            if (ziyaret.getYagma() == 1)
                rapor_deger_donem2[2]++;
            if (ziyaret.getOgul_riski() == 1)
                rapor_deger_donem2[3]++;
            if (ziyaret.getYalanci_ana() == 1)
                rapor_deger_donem2[4]++;
            if (ziyaret.getAna_ari_degismeli() == 1)
                rapor_deger_donem2[5]++;
            if (ziyaret.getAna_ari_gozu_var() == 1)
                rapor_deger_donem2[6]++;
        }

        ArrayList<RadarEntry> entries1 = new ArrayList<>();
        ArrayList<RadarEntry> entries2 = new ArrayList<>();

        // Entry order sets the axis position, so counter i lands on label radar_rpt i.
        for (int i = 0; i < 7; i++) {
            entries1.add(new RadarEntry(rapor_deger_donem1[i]));
            entries2.add(new RadarEntry(rapor_deger_donem2[i]));
        }

        RadarDataSet radarDataSet1 = new RadarDataSet(entries1, getString(R.string.radar_donem1));
        radarDataSet1.setColor(getResources().getColor(R.color.radar_slice1));
        radarDataSet1.setFillColor(getResources().getColor(R.color.radar_slice1));
        radarDataSet1.setDrawFilled(true);
        // Fill alpha 180 out of 255 keeps the overlap of the two periods visible.
        radarDataSet1.setFillAlpha(180);
        radarDataSet1.setLineWidth(2f);
        radarDataSet1.setDrawHighlightCircleEnabled(true);
        radarDataSet1.setDrawHighlightIndicators(false);

        RadarDataSet radarDataSet2 = new RadarDataSet(entries2, getString(R.string.radar_donem2));
        radarDataSet2.setColor(getResources().getColor(R.color.radar_slice2));
        radarDataSet2.setFillColor(getResources().getColor(R.color.radar_slice2));
        radarDataSet2.setDrawFilled(true);
        radarDataSet2.setFillAlpha(180);
        radarDataSet2.setLineWidth(2f);
        radarDataSet2.setDrawHighlightCircleEnabled(true);
        radarDataSet2.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(radarDataSet1);
        sets.add(radarDataSet2);

        RadarData data = new RadarData(sets);
        data.setValueTypeface(tfLight);
        data.setValueTextSize(8f);
        // Value labels are turned off; the integer formatter below only applies if they are
        // enabled.
        data.setDrawValues(false);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf((int) value);
            }
        });

        radarChart.setData(data);
        radarChart.invalidate();
    }

    // This method fetches production data and fills the list with this data
    private void toplamUretimRaporu() {
        // Sums this year's harvest per product and unit, largest total first; a product recorded
        // with two units yields two rows.
        ArrayList<UretimRapor> uretimRaporuList = this.datasource.getUretimRaporu("SELECT urun, olcu_birimi, SUM(miktar) ToplamMiktar FROM hasat WHERE date(hasat_tarihi) BETWEEN date('now', 'start of year') AND date('now') GROUP BY urun, olcu_birimi ORDER BY SUM(miktar) DESC");
        mAdapterUretim = new UretimRaporuAdapter(KPIActivity.this, uretimRaporuList);
        mRecyclerUretim.setAdapter(mAdapterUretim);
    }

    // This method fetches the most visited hives and fills the list with this data
    private void cokZiyaretEdilenlerRaporu() {
        // Counts this year's visits per hive, most visited hive first.
        ArrayList<KovanRapor>  kovan_list = this.datasource.getEnCokZiyaretEdilenKovanlar("SELECT kovan_no, COUNT(ziyaret_id) KovanSayisi FROM ziyaret WHERE date(ziyaret_tarihi) BETWEEN date('now', 'start of year') AND date('now') GROUP BY kovan_no ORDER BY COUNT(ziyaret_id) DESC");
        mAdapter = new CokZiyaretEdilenlerAdapter(KPIActivity.this, kovan_list);
        mRecyclerCokZiyaretEdilenKovanlar.setAdapter(mAdapter);
    }

    /**
     * Turns per-product totals into pie slices divided by the active hive count and draws them on
     * the given chart.
     */
    private void setupPieCharts(Map<String,Float> input, final PieChart chart_obj) {

        List<PieEntry> entries = new ArrayList<>();

        // Hasat miktarları aktif kovan sayısına bölünerek normalize ediliyor
        for(Map.Entry<String, Float> object : input.entrySet()) {
            String key_str = object.getKey();
            Float dec_val = object.getValue();
            // Harvest totals are normalized per active hive. 150 units over 30 hives gives a slice
            // of 5.0. With no active hive the total itself is shown.
            Float val = dec_val / Math.max(toplamKovanSayisi, 1);

            entries.add(new PieEntry( val, key_str));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        // Colors come from a fixed palette and repeat when there are more products than colors.
        dataSet.setColors(ColorTemplate.MATERIAL_COLORS);


        dataSet.setValueTextSize(18);
        dataSet.setSliceSpace(10);

        PieData data = new PieData(dataSet);

        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Slices under 1 per hive get no value text and others are cut to whole numbers,
                // so 4.8 is drawn as 4.
                if (value >= 1.0) return String.valueOf((int) value);
                return "";
            }
        });

        chart_obj.setData(data);
        chart_obj.getDescription().setEnabled(false);
        chart_obj.getDescription().setText(getString(R.string.chart_aciklama));
        chart_obj.getDescription().setTextSize(18f);
        chart_obj.getLegend().setEnabled(false);
        chart_obj.animateY(1000);
        chart_obj.invalidate();
    }

    // Bu adapter sınıfı ile üretim raporu verilerinin listesi
    // hazırlanıyor
    private static class UretimRaporuAdapter extends RecyclerView.Adapter<UretimRaporuViewHolder> {

        private Context mContext;
        /**
         * The list passed in is used as given and read on every bind.
         */
        private ArrayList<UretimRapor> uretimList;

        public UretimRaporuAdapter(Context context, ArrayList<UretimRapor> uretimRaporuList) {
            mContext = context;
            uretimList = uretimRaporuList;
        }

        @Override
        public UretimRaporuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_uretim_row,parent, false);

            return new UretimRaporuViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(UretimRaporuViewHolder holder, int position) {
            UretimRapor uretim_objesi = uretimList.get(position);

            holder.mUrun.setText(uretim_objesi.urun);
            // Shows the amount followed by its unit of measure in parentheses.
            holder.mMiktar.setText(String.valueOf(uretim_objesi.miktar) + " (" + uretim_objesi.olcu_birimi + ")");
        }

        @Override
        public int getItemCount() {
            // Row count follows the query result; an empty result shows an empty list.
            return uretimList.size();
        }
    }

    // Bu adapter sınıfı ile çok ziyaret edilen kovanlar verilerinin listesi
    // hazırlanıyor
    private static class CokZiyaretEdilenlerAdapter extends RecyclerView.Adapter<CokZiyaretEdilenlerViewHolder> {

        private Context mContext;
        /**
         * The list passed in is used as given, already ordered by visit count.
         */
        private ArrayList<KovanRapor> kovanList;

        public CokZiyaretEdilenlerAdapter(Context context, ArrayList<KovanRapor> kovanRaporList) {
            mContext = context;
            kovanList = kovanRaporList;
        }

        @Override
        public CokZiyaretEdilenlerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_cokziyaretedilenler_row,parent, false);

            return new CokZiyaretEdilenlerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CokZiyaretEdilenlerViewHolder holder, int position) {
            KovanRapor kovan_obj = kovanList.get(position);

            holder.mKovanNo.setText(kovan_obj.kovan);
            // The visit count is converted to text before it is set, since the field is numeric.
            holder.mZiyaretSayisi.setText(String.valueOf(kovan_obj.ziyaret_sayisi));
        }

        @Override
        public int getItemCount() {
            return kovanList.size();
        }
    }

    /**
     * Holds the product and amount text views of one production row.
     */
    private static class UretimRaporuViewHolder extends RecyclerView.ViewHolder {

        public TextView mUrun;
        public TextView mMiktar;

        public UretimRaporuViewHolder(View itemView) {
            super(itemView);

            mUrun = itemView.findViewById(R.id.tvUrun);
            mMiktar = itemView.findViewById(R.id.tvMiktar);
        }
    }

    /**
     * Holds the hive number and visit count text views of one visit row.
     */
    private static class CokZiyaretEdilenlerViewHolder extends RecyclerView.ViewHolder {

        public TextView mKovanNo;
        public TextView mZiyaretSayisi;

        public CokZiyaretEdilenlerViewHolder(View itemView) {
            super(itemView);

            mKovanNo = itemView.findViewById(R.id.tvKovanNo);
            mZiyaretSayisi = itemView.findViewById(R.id.tvZiyaretSayisi);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each menu item opens one report screen and returns true to consume the event; other
            // ids go to the superclass.
            case R.id.action_anarengi:
                showActivity(AnaAriRengiRaporuActivity.class);
                return true;
            case R.id.action_anasidegisecek:
                showActivity(AnasiDegisecekKovanlarRaporuActivity.class);
                return true;
            case R.id.action_citasayisi:
                showActivity(CitaSayisiRaporuActivity.class);
                return true;
            case R.id.action_hasatolmayankovan:
                showActivity(KovanListHasatOlmayanActivity.class);
                return true;
            case R.id.action_kovantransfer:
                showActivity(KovantransferRaportActivty.class);
                return true;
            case R.id.action_raporziyaret:
                showActivity(RaporAnaActivity.class);
                return true;
            case R.id.action_ziyaretedilmemiskovan:
                showActivity(KovanListNotVisitedActivity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Verilen activity sınıfını açar
    private void showActivity(Class sayfa) {
        // Opens any given activity class without extras.
        Intent i = new Intent(KPIActivity.this, sayfa);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu's item ids are the ones handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_kpi, menu);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Burada kullanıcı statüsünü öğreniyoruz ve eğer üyeyse reklamları engelleyeceğiz..
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Listeden gelen veriyi burada değerlendiriyoruz
                // User cihazındaki verilerin aktarılacağı obje
                sysUser = dataSnapshot.getValue(User.class);

                // Paid means uyelik_turu is set and is neither Ücretsiz nor Free; these patterns
                // hold no regex characters, so matches requires the whole string to be equal. For
                // a paid user the banner ad view is removed from its container.
                userUye = sysUser.uyelik_turu != null && !(sysUser.uyelik_turu.matches("Ücretsiz") || sysUser.uyelik_turu.matches("Free"));
                // Kullanıcı üye ise reklamı gizle
                if (userUye) adscontainer.removeView(mAdView);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // The listener reports the user node once when attached and again on each change while
        // attached.
        mUserReference.addValueEventListener(userListener);

        // Keep copy of user listener so we can remove it when app stops
        this.mUserListener = userListener;

    }

    @Override
    protected void onStop() {
        // Removing the listener here pairs with adding it in onStart, so only one listener is
        // active while the activity is visible.
        super.onStop();

        // Kullanıcı bilgisi event listener'ını kaldır
        if (mUserListener != null) {
            mUserReference.removeEventListener(mUserListener);
        }

    }

    // These override functions needed for database open close functions
    @Override
    protected void onResume() {
        super.onResume();

        // Open database for operations
        datasource.open();

        refreshDisplay();
    }

    @Override
    protected void onPause() {
        // Closing here pairs with the open in onResume.
        super.onPause();

        //Close database
        datasource.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the database helper once more as the activity is destroyed.
        datasource.close();
    }

}
