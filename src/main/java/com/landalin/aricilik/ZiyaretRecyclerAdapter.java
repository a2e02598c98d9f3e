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
        protected TextView vSurname;
        protected TextView vName;
        protected TextView vEmail;
        protected TextView vTitle;

        public ZiyaretViewHolder(View v) {
            super(v);
            vName =  (TextView) v.findViewById(R.id.tvKovanBaslik);
            vEmail = (TextView)  v.findViewById(R.id.tvKontrolSonucu);
            vTitle = (TextView) v.findViewById(R.id.tvKontrolTarihi);
        }
    }

    public ZiyaretRecyclerAdapter(List<Ziyaret> contactList) {
        this.ziyaretList = contactList;
    }

    @Override
    public int getItemCount() {
        return ziyaretList.size();
    }

    @Override
    public void onBindViewHolder(ZiyaretViewHolder contactViewHolder, int i) {
        // The index must be below getItemCount, which reads the same list.
        Ziyaret ci = ziyaretList.get(i);
        contactViewHolder.vName.setText(ci.getKovan_no());
        // vSurname is never bound to a view in the holder
        if (contactViewHolder.vSurname != null) {
            contactViewHolder.vSurname.setText(ci.getHava_durumu());
        }
        contactViewHolder.vEmail.setText(ci.getKontrol_sonucu());
        // Date and time share one view, separated by a single space.
        contactViewHolder.vTitle.setText(ci.getZiyaret_tarihi() + " " + ci.getZiyaret_saati());
    }

    @Override
    public ZiyaretViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent supplies layout params only. RecyclerView attaches the row itself, so
        // attachToRoot is false.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_visit_row, viewGroup, false);

        return new ZiyaretViewHolder(itemView);
    }
}
