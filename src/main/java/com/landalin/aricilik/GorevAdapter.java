/*
 * Binds a list of tasks to RecyclerView rows, each showing the title, kovan number, description,
 * and start and end dates. The adapter keeps the very list it is given, so later changes to that
 * list show up only after the RecyclerView is notified or rebinds.
 */
package com.landalin.aricilik;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalin.aricilik.models.Gorev;

import java.util.List;

public class GorevAdapter extends RecyclerView.Adapter<GorevAdapter.GorevViewHolder> {

    private List<Gorev> gorevList;

    public class GorevViewHolder extends RecyclerView.ViewHolder {
        public TextView mGorevBaslik,mGorevTarihi, mAciklama, mKovanNo, mBitisTarihi;

        public GorevViewHolder(View view) {
            super(view);
            mGorevBaslik = view.findViewById(R.id.tvGorevBaslik);
            mKovanNo = view.findViewById(R.id.tvGorevKovanNo);
            mAciklama = view.findViewById(R.id.tvGorevAciklama);
            mGorevTarihi = view.findViewById(R.id.tvGorevBaslama);
            mBitisTarihi = view.findViewById(R.id.tvGorevBitis);

        }
    }

    public GorevAdapter(List<Gorev> gorevList) {
        this.gorevList = gorevList;
    }

    @Override
    public GorevViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while still
        // applying the parent's layout parameters.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gorev, parent, false);

        return new GorevViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GorevViewHolder holder, int position) {
        Gorev gorev = gorevList.get(position);
        // The row reads the label through its own view's resources, so the adapter needs no
        // Context field; for example, kovan_no 12 shows as the label followed by ":12".
        String res_text = holder.itemView.getResources().getString(R.string.lbl_kovan);
        holder.mGorevBaslik.setText(gorev.getGorev_baslik());
        holder.mKovanNo.setText(res_text + ":" +gorev.getKovan_no());
        holder.mAciklama.setText(gorev.getGorev_aciklama());
        holder.mGorevTarihi.setText(gorev.getGorev_baslama_tarihi());
        holder.mBitisTarihi.setText(gorev.getGorev_bitis_tarihi());
    }

    @Override
    public int getItemCount() {
        return gorevList.size();
    }


}
