/*
 * Binds hive records to rows of activity_kovanlistesirow, showing the hive number, type, an active
 * or inactive label and a thumbnail. The thumbnail is decoded from the image file at the record's
 * stored path, and this happens again on each bind. The adapter keeps the caller's list by
 * reference.
 */
package com.landalin.aricilik;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalin.aricilik.models.Kovan;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.List;

public class KovanAdapter  extends RecyclerView.Adapter<KovanAdapter.MyViewHolder>{

    private List<Kovan> kovanlarList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mKovanNo, mAlinisTarihi, mKovanTipi, mAktif;
        ImageView mKovanKucukResmi;


        public MyViewHolder(View view) {
            super(view);
            mKovanNo = view.findViewById(R.id.tvKovanNo);
            mKovanTipi = view.findViewById(R.id.tvKovanTipi);
            mAktif = view.findViewById(R.id.tvAktif);
            mKovanKucukResmi = view.findViewById(R.id.ivKovanKucukResmi);
        }
    }

    public KovanAdapter(List<Kovan> kovanlarList) {
        this.kovanlarList = kovanlarList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_kovanlistesirow, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Kovan kovan = kovanlarList.get(position);

        Resources res = holder.itemView.getContext().getResources();
        // Only aktif == 1 gives the "aktif" label; every other value shows "inaktif".
        String resString = (kovan.getAktif() == 1) ? res.getString(R.string.aktif) : res.getString(R.string.inaktif);

        holder.mKovanNo.setText(kovan.getKovan_no());
        holder.mKovanTipi.setText(kovan.getKovan_tipi());
        holder.mAktif.setText(resString);

        // A null or empty path clears the image with resource 0, so a recycled row does not keep
        // the previous hive's picture.
        if ((kovan.getResim_yolu() == null) || ("".equals(kovan.getResim_yolu()))) {
            holder.mKovanKucukResmi.setImageResource(0);
        } else {
            Bitmap bMapScaled = getThumbnailImage(kovan.getResim_yolu());
            holder.mKovanKucukResmi.setImageBitmap(bMapScaled);

        }

    }

    @Override
    public int getItemCount() {
        return kovanlarList.size();
    }

    /**
     * Reads and decodes the file at picturePath, then scales it. Any exception ends the attempt. A
     * missing or unreadable file leaves the result null, which clears the row's image.
     */
    private Bitmap getThumbnailImage(String picturePath) {

        Bitmap bitmap = null;
        try {
            FileInputStream fs = new FileInputStream(picturePath);
            bitmap = BitmapFactory.decodeStream(fs);
            fs.close();
            // Scales to a fixed 256x256 whatever the source shape, so a 400x300 picture is
            // stretched into a square.
            bitmap = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
            ByteArrayOutputStream blob = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, blob);
            blob.toByteArray();
        } catch (Exception exp) {

        }

        return bitmap;

    }
}
