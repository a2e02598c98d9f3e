package com.landalin.aricilik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.landalin.aricilik.db.MyDataSource;

import java.util.ArrayList;
import java.util.Map;

/**
 * The KPI bar chart in landscape: this year's visits counted per value of the rapor_str field.
 */
public class BarChartLandscapeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String reportField = getIntent().getStringExtra("rapor_str");
        MyDataSource datasource = new MyDataSource(this);
        datasource.open();
        // reportField is one of KPIActivity's fixed column names, as in its own chart query.
        Map<String, Integer> veri = datasource.getBarChartZiyaretData("SELECT " + reportField +
                ", count(*) adet FROM ziyaret " +
                "WHERE date(ziyaret_tarihi) BETWEEN date('now', 'start of year') AND date('now') " +
                "GROUP BY " + reportField);
        datasource.close();

        // Slot 0 stays empty so the first bar sits at x = 1, as on the KPI screen.
        final String[] etiketler = new String[veri.size() + 1];
        ArrayList<BarEntry> degerler = new ArrayList<>();
        int i = 1;
        for (Map.Entry<String, Integer> e : veri.entrySet()) {
            etiketler[i] = e.getKey().trim().isEmpty() ? getString(R.string.alan_bos) : e.getKey();
            degerler.add(new BarEntry(i++, e.getValue()));
        }
        BarDataSet set = new BarDataSet(degerler, reportField);
        set.setColors(ColorTemplate.COLORFUL_COLORS);
        BarChart barChart = new BarChart(this, null);
        barChart.setData(new BarData(set));
        barChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value >= 0 && value < etiketler.length ? etiketler[(int) value] : "";
            }
        });
        setContentView(barChart);
    }
}
