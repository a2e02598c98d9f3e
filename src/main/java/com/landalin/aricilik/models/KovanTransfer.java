/*
 * Mutable record linking an eski_kovan to a yeni_kovan with a kayit_sayisi count and a date
 * string; getNew stamps a fresh instance with the current time.
 */
package com.landalin.aricilik.models;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KovanTransfer {
    private long transfer_id;
    private String eski_kovan;
    private String yeni_kovan;
    private String transfer_tarihi;
    private int kayit_sayisi;

    public KovanTransfer() {

    }

    public long getTransfer_id() {
        return transfer_id;
    }

    public void setTransfer_id(long transfer_id) {
        this.transfer_id = transfer_id;
    }

    public String getEski_kovan() {
        return eski_kovan;
    }

    public void setEski_kovan(String eski_kovan) {
        this.eski_kovan = eski_kovan;
    }

    public String getYeni_kovan() {
        return yeni_kovan;
    }

    public void setYeni_kovan(String yeni_kovan) {
        this.yeni_kovan = yeni_kovan;
    }

    public String getTransfer_tarihi() {
        return transfer_tarihi;
    }

    public void setTransfer_tarihi(String transfer_tarihi) {
        this.transfer_tarihi = transfer_tarihi;
    }

    public int getKayit_sayisi() {
        return kayit_sayisi;
    }

    public void setKayit_sayisi(int kayit_sayisi) {
        this.kayit_sayisi = kayit_sayisi;
    }

    @Override
    public String toString() {
        // Produces text such as "<date>, A -> B, (3)", where 3 is kayit_sayisi.
        return transfer_tarihi + ", " + eski_kovan + " -> " + yeni_kovan + ", (" + kayit_sayisi + ")";
    }

    public static KovanTransfer getNew() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits in Latin form, and Z appends the numeric zone offset, such as
        // +0300.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
        String date = sdf.format(new Date());
        KovanTransfer obj = new KovanTransfer();
        obj.setTransfer_tarihi(date);
        return obj;
    }
}
