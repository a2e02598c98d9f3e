/*
 * Binds a list of Hasat records to rows of activity_hasatlistesirow. Each row shows the hive
 * number in parentheses, the date, the product, the amount and the unit. The adapter keeps the
 * caller's list by reference, so the item count and row positions follow that list.
 */
package com.landalin.aricilik;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalin.aricilik.models.Hasat;

import java.util.List;

public class HasatAdapter extends RecyclerView.Adapter<HasatAdapter.MyViewHolder> {

    private List<Hasat> hasatList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mKovanNo, mHasatTarihi, mUrun, mMiktar, mBirim;

        /**
         * Looks up the row's views once, so rebinding a recycled row only sets text.
         */
        public MyViewHolder(View view) {
            super(view);
            mKovanNo = view.findViewById(R.id.tvKovanNo);
            mHasatTarihi = view.findViewById(R.id.tvHasatTarihi);
            mUrun = view.findViewById(R.id.tvUrun);
            mMiktar = view.findViewById(R.id.tvMiktar);
            mBirim = view.findViewById(R.id.tvOB);
        }
    }


    public HasatAdapter(List<Hasat> hasatList) {
        this.hasatList = hasatList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_hasatlistesirow, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Hasat hasat = hasatList.get(position);

        // A hive number "12" is shown as "(12)".
        holder.mKovanNo.setText("(" + hasat.getKovan_no() + ")");
        holder.mHasatTarihi.setText(hasat.getHasat_tarihi());
        holder.mUrun.setText(hasat.getUrun());
        // The float amount is shown through String.valueOf, so 12.5 shows "12.5" and 3 shows
        // "3.0".
        holder.mMiktar.setText(String.valueOf(hasat.getMiktar()));
        holder.mBirim.setText(hasat.getOlcu_birimi());
    }

    @Override
    public int getItemCount() {
        return hasatList.size();
    }
}
