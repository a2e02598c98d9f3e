package com.landalin.aricilik;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalin.aricilik.models.Ziyaret;

import java.util.List;

/**
 * Card adapter over a visit list, inflating activity_visit_row for each row. It keeps the given
 * list itself, so changes to that list affect the rows it shows.
 */
public class ZiyaretRecyclerAdapter
        extends RecyclerView.Adapter<ZiyaretRecyclerAdapter.ZiyaretViewHolder> {

    private List<Ziyaret> ziyaretList;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ZiyaretViewHolder extends RecyclerView.ViewHolder {
        protected TextView vHavaDurumu;
        protected TextView vKovanBaslik;
        protected TextView vKontrolSonucu;
        protected TextView vKontrolTarihi;

        public ZiyaretViewHolder(View v) {
            super(v);
            vKovanBaslik =  v.findViewById(R.id.tvKovanBaslik);
            vKontrolSonucu = v.findViewById(R.id.tvKontrolSonucu);
            vKontrolTarihi = v.findViewById(R.id.tvKontrolTarihi);
        }
    }

    public ZiyaretRecyclerAdapter(List<Ziyaret> ziyaretList) {
        this.ziyaretList = ziyaretList;
    }

    @Override
    public int getItemCount() {
        return ziyaretList.size();
    }

    @Override
    public void onBindViewHolder(ZiyaretViewHolder ziyaretViewHolder, int i) {
        // The index must be below getItemCount, which reads the same list.
        Ziyaret ziyaret = ziyaretList.get(i);
        ziyaretViewHolder.vKovanBaslik.setText(ziyaret.getKovan_no());
        // vHavaDurumu is never bound to a view in the holder
        if (ziyaretViewHolder.vHavaDurumu != null) {
            ziyaretViewHolder.vHavaDurumu.setText(ziyaret.getHava_durumu());
        }
        ziyaretViewHolder.vKontrolSonucu.setText(ziyaret.getKontrol_sonucu());
        // Date and time share one view, separated by a single space.
        ziyaretViewHolder.vKontrolTarihi.setText(ziyaret.getZiyaret_tarihi() + " " + ziyaret.getZiyaret_saati());
    }

    @Override
    public ZiyaretViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent supplies layout params only. RecyclerView attaches the row itself, so
        // attachToRoot is false.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_visit_row, viewGroup, false);

        return new ZiyaretViewHolder(itemView);
    }
}
