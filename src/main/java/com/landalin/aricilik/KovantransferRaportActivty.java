/*
 * Lists the stored hive transfer records with the largest transfer_id first. onCreate opens the
 * data source and calls refreshDisplay, which loads all transfers and binds them to a new adapter.
 * Each row shows the reformatted transfer date, the "old->new" hive pair and the number of moved
 * records. The data source is reopened in onResume and closed in onPause and onDestroy.
 */
package com.landalin.aricilik;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.KovanTransfer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class KovantransferRaportActivty extends BaseActivity {

    public static final String TAG = KovantransferRaportActivty.class.getSimpleName();
     ArrayList<KovanTransfer> transfers;
    private RecyclerView mKovanTransferHareketler;
    private KovanZiyaretleriAdapter mAdapter;
    private MyDataSource datasource;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kovantransferslist);

        datasource = new MyDataSource(this);
        datasource.open();

        mKovanTransferHareketler = findViewById(R.id.rvKovanHareketleri);
        mKovanTransferHareketler.setLayoutManager(new LinearLayoutManager(this));
        // The list is loaded once here, while the data source is open.
        refreshDisplay();

    }

    /**
     * Reopens the data source, reloads every transfer record and replaces both the list field and
     * the adapter.
     */
    public void refreshDisplay() {
        datasource.open();
        // A condition true for every row, so the query selects all transfer records.
        String filtre = "1=1";
        String sortOrder = "transfer_id DESC";
        transfers = datasource.findAllKovanTransfer(filtre, sortOrder);
        mAdapter = new KovanZiyaretleriAdapter(this, transfers);
        mKovanTransferHareketler.setAdapter(mAdapter);
    }

    private class KovanZiyaretleriAdapter extends RecyclerView.Adapter<KovanZiyaretleriAdapter.ViewHolder> {
        private ArrayList<KovanTransfer> transfers;
        private Context mContext;


        public KovanZiyaretleriAdapter(Context context, ArrayList<KovanTransfer> transferler) {
            mContext = context;
            transfers = transferler;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.
                    from(mContext)
                    .inflate(R.layout.item_kovantransferlist_row, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // The stored text must match this pattern, including a numeric zone offset such as
            // +0300, for parsing to succeed.
            DateFormat inputDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

            DateFormat outputDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = null;

            try {

                // On a ParseException the stack trace is printed and date stays null, which
                // selects the stored text below.
                date = inputDate.parse(transfers.get(i).getTransfer_tarihi());

            } catch (ParseException e) {
                e.printStackTrace();

            }
            // Seconds and the zone are dropped and the time is shown in the device's default zone.
            // "... 14:05:09 +0300" shows as "... 14:05" on a +0300 device. A date in another
            // shape is shown as stored.
            String tarih = date != null ? outputDate.format(date) : transfers.get(i).getTransfer_tarihi();

            viewHolder.mTarih.setText(tarih);
            // Shows the move as old and new hive joined by an arrow, e.g. "12->15".
            viewHolder.mKovanlar.setText(transfers.get(i).getEski_kovan()+"->"+transfers.get(i).getYeni_kovan());
            // The count is turned into a String first, because setText with an int would look it
            // up as a resource id.
            viewHolder.mTransferSayisi.setText(String.valueOf(transfers.get(i).getKayit_sayisi()));

        }

        @Override
        public int getItemCount() {
            return transfers.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTarih;
            TextView mKovanlar;
            TextView mTransferSayisi;

            public ViewHolder(View itemView) {
                super(itemView);
                mTarih = itemView.findViewById(R.id.tvTransferTarihi);
                mKovanlar = itemView.findViewById(R.id.tvTransferKovanlar);
                mTransferSayisi = itemView.findViewById(R.id.tvTransferSayisi);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the data source that onPause closed.
        datasource.open();
    }

    @Override
    protected void onPause() {
        super.onPause();
        datasource.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        datasource.close();
    }
}
