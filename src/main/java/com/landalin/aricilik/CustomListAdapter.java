/*
 * Fills a ListView with one row per visit. Each row shows the date, check result, hive number,
 * weather icon and temperature, an optional thumbnail loaded from a file path, and a warning icon
 * when any risk flag is set. Rows are recycled through a ViewHolder stored as the view's tag.
 * Every image and text is therefore reassigned on each call, so a row never shows an earlier
 * visit's data.
 */
package com.landalin.aricilik;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalin.aricilik.models.Ziyaret;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;

class CustomListAdapter extends BaseAdapter {

    private ArrayList<Ziyaret> zList;

    Activity activity;

    private static class ViewHolder {
        TextView tvKontrolTarihi;
        TextView tvKontrolSonucu;
        TextView tvKovanBaslik;
        TextView tvHavaDiger;
        ImageView ivHavaDurumu;
        ImageView ivUyari;
        ImageView mZiyaretKucukResmi;

    }

    /**
     * Shared field that getView rewrites on every call; it holds only the holder of the row being
     * bound.
     */
    ViewHolder viewHolder = null;

    LayoutInflater layoutInflater = null;

    public CustomListAdapter(Activity activity, ArrayList<Ziyaret> zl) {
        this.activity = activity;
        zList = zl;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return zList.size();
    }

    @Override
    public Object getItem(int i) {
        return zList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_visit_row, null);
            viewHolder = new ViewHolder();

            viewHolder.tvKontrolTarihi = view.findViewById(R.id.tvKontrolTarihi);
            viewHolder.tvKontrolSonucu = view.findViewById(R.id.tvKontrolSonucu);
            viewHolder.tvKovanBaslik = view.findViewById(R.id.tvKovanBaslik);
            viewHolder.tvHavaDiger = view.findViewById(R.id.tvHavaDiger);
            viewHolder.ivHavaDurumu = view.findViewById(R.id.ivWeatherCondition);
            viewHolder.ivUyari = view.findViewById(R.id.ivTehlike);
            viewHolder.mZiyaretKucukResmi = view.findViewById(R.id.ivZiyaretKucukResmi);

            view.setTag(viewHolder);
        } else {
            //eğer varsa yeniden yazmaya gerek yok
            viewHolder = (ViewHolder) view.getTag();
        }

        int hastalik_goruldu = zList.get(i).getHastalik_goruldu();
        int ana_ari_degismeli = zList.get(i).getAna_ari_degismeli();
        int yalanci_ana = zList.get(i).getYalanci_ana();
        int ogul_riski = zList.get(i).getOgul_riski();
        int hastalik_tehlikesi = zList.get(i).getHastalik_tehlikesi();
        int yagma = zList.get(i).getYagma();
        int ana_ari_goruldu = zList.get(i).getAna_ari_goruldu();

        // Resolves the drawable named by the visit's icon string at run time. getIdentifier
        // returns 0 for an unknown name, and resource 0 clears the image.
        int resourceId = view.getResources().getIdentifier("@drawable/" + zList.get(i).getIkon(), "drawable", view.getContext().getPackageName());
        viewHolder.ivHavaDurumu.setImageResource(resourceId);

        String ziyaret_resim_yolu = zList.get(i).getResim_yolu();
        if (ziyaret_resim_yolu != null && zList.get(i).getResim_yolu() != "") {
            Bitmap bmp = getThumbnailImage(zList.get(i).getResim_yolu());
            viewHolder.mZiyaretKucukResmi.setImageBitmap(bmp);

        } else {
            // Resource 0 clears any thumbnail left over from a recycled row.
            viewHolder.mZiyaretKucukResmi.setImageResource(0);
        }


        viewHolder.tvKontrolTarihi.setText(zList.get(i).getZiyaret_tarihi());

        viewHolder.tvKontrolSonucu.setText(zList.get(i).getKontrol_sonucu());
        viewHolder.tvKovanBaslik.setText(zList.get(i).getKovan_no());

        String sicaklikDerece = zList.get(i).getSicaklik();
        // An empty temperature stays empty; "18" becomes "(18°)".
        if (!"".equals(sicaklikDerece)) sicaklikDerece = "(" + sicaklikDerece + "°)";
        viewHolder.tvHavaDiger.setText(sicaklikDerece);

        //herhangi bir tehlike durumunda uyarı ikonu gösteriliyor
        if (hastalik_goruldu == 1 || yalanci_ana == 1 || ana_ari_degismeli == 1 || ogul_riski == 1 || hastalik_tehlikesi == 1 || yagma == 1 || ana_ari_goruldu == 0) {

            viewHolder.ivUyari.setImageResource(R.drawable.ic_warning);
        } else {
            // Cleared explicitly so a recycled row does not keep a warning from an earlier visit.
            viewHolder.ivUyari.setImageResource(0);
        }


        return view;
    }

    /**
     * Decodes the whole file, then scales it to 256×256 without filtering and without keeping the
     * aspect ratio. Exceptions are caught. If decoding yields null, the scaling throws and null is
     * returned, so the image view shows nothing.
     */
    private Bitmap getThumbnailImage(String resim_yolu) {

        FileInputStream streamIn;
        Bitmap thumbnail = null;

        try {
            streamIn = new FileInputStream(resim_yolu);
            thumbnail = BitmapFactory.decodeStream(streamIn);
            streamIn.close();
            thumbnail = Bitmap.createScaledBitmap(thumbnail, (256), (256), false);

            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bs);
            bs.toByteArray();

        } catch (Exception e) {
        }

        return thumbnail;

    }
}
