/*
 * Opens the data source in onCreate, asks kovanlar() once for the rows, and shows them in a
 * RecyclerView built in code. Each row is inflated from item_citasayisi_row and filled with the
 * hive, the visit date and the text that aciklama() picks. Subclasses override kovanlar() and
 * aciklama() to reuse this screen for another report. The data source stays open until onDestroy
 * closes it.
 */
package com.landalin.aricilik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.CitaRapor;

import java.util.ArrayList;

/**
 * Lists the active hives whose queen should be changed: hive, visit date and queen change date.
 */
public class AnasiDegisecekKovanlarRaporuActivity extends AppCompatActivity {

    /**
     * Opened before kovanlar() runs, so overrides can query through it directly.
     */
    MyDataSource datasource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datasource = new MyDataSource(this);
        datasource.open();
        // Read only once. The adapter indexes this fixed list, and nothing reloads it while the
        // activity lives.
        final ArrayList<CitaRapor> kovanlar = kovanlar();
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_citasayisi_row, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                CitaRapor c = kovanlar.get(position);
                View row = holder.itemView;
                ((TextView) row.findViewById(R.id.tvKovanNo)).setText(c.kovan);
                ((TextView) row.findViewById(R.id.tvSonZiyaretTarihi)).setText(c.ziyaret_tarihi);
                ((TextView) row.findViewById(R.id.tvAciklama)).setText(aciklama(c));
            }

            @Override
            public int getItemCount() {
                return kovanlar.size();
            }
        });
        setContentView(recyclerView);
    }

    /**
     * Overrides must return a non-null list whose positions match the rows shown. The fourth query
     * column reaches aciklama() through the CitaRapor fields.
     */
    protected ArrayList<CitaRapor> kovanlar() {
        return datasource.anasiDegisecekKovanlar();
    }

    /**
     * The third column shows tarih2, which is the queen change date in this report.
     */
    protected String aciklama(CitaRapor c) {
        return c.tarih2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed last, after the rows are already bound, so the adapter never touches the
        // database.
        datasource.close();
    }
}
