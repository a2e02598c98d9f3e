/*
 * Mutable record with paired getters and setters that can travel between Android components as a
 * Parcelable. writeToParcel writes the ten fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. The CREATOR uses that constructor to rebuild instances. A
 * new field must be added at the same position in both methods.
 */
package com.landalin.aricilik.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Gorev implements Parcelable {
    private long gorev_id;
    private long ziyaret_id;
    private String kovan_no;
    private String gorev_baslik;
    private String gorev_aciklama;
    private String gorev_baslama_tarihi;
    private String gorev_bitis_tarihi;
    private String oncelik;
    private int hatirlat;
    private int aktif;

    /**
     * The no-argument constructor leaves numbers at 0 and strings null until the setters are
     * called.
     */
    public Gorev() {}

    public long getGorev_id() {
        return gorev_id;
    }

    public void setGorev_id(long gorev_id) {
        this.gorev_id = gorev_id;
    }

    public long getZiyaret_id() {
        return ziyaret_id;
    }

    public void setZiyaret_id(long ziyaret_id) {
        this.ziyaret_id = ziyaret_id;
    }

    public String getKovan_no() {
        return kovan_no;
    }

    public void setKovan_no(String kovan_no) {
        this.kovan_no = kovan_no;
    }

    public String getGorev_baslik() {
        return gorev_baslik;
    }

    public void setGorev_baslik(String gorev_baslik) {
        this.gorev_baslik = gorev_baslik;
    }

    public String getGorev_aciklama() {
        return gorev_aciklama;
    }

    public void setGorev_aciklama(String gorev_aciklama) {
        this.gorev_aciklama = gorev_aciklama;
    }

    public String getGorev_baslama_tarihi() {
        return gorev_baslama_tarihi;
    }

    public void setGorev_baslama_tarihi(String gorev_baslama_tarihi) {
        this.gorev_baslama_tarihi = gorev_baslama_tarihi;
    }

    public String getGorev_bitis_tarihi() {
        return gorev_bitis_tarihi;
    }

    public void setGorev_bitis_tarihi(String gorev_bitis_tarihi) {
        this.gorev_bitis_tarihi = gorev_bitis_tarihi;
    }

    public String getOncelik() {
        return oncelik;
    }

    public void setOncelik(String oncelik) {
        this.oncelik = oncelik;
    }

    public int getHatirlat() {
        return hatirlat;
    }

    public void setHatirlat(int hatirlat) {
        this.hatirlat = hatirlat;
    }

    public int getAktif() {
        return aktif;
    }

    public void setAktif(int aktif) {
        this.aktif = aktif;
    }

    /*
    * FOR PARCELS
     */
    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel format: each write must match the read at the same position
        // in the Parcel constructor, or later fields receive another field's bytes.
        dest.writeLong(gorev_id);
        dest.writeLong(ziyaret_id);
        dest.writeString(kovan_no);
        dest.writeString(gorev_baslik);
        dest.writeString(gorev_aciklama);
        dest.writeString(gorev_baslama_tarihi);
        dest.writeString(gorev_bitis_tarihi);
        dest.writeString(oncelik);
        dest.writeInt(hatirlat);
        dest.writeInt(aktif);
    }

    /**
     * Reads in exactly the write order of writeToParcel; strings written as null come back as
     * null.
     */
    protected Gorev(Parcel in) {
        this.gorev_id = in.readLong();
        this.ziyaret_id = in.readLong();
        this.kovan_no = in.readString();
        this.gorev_baslik = in.readString();
        this.gorev_aciklama = in.readString();
        this.gorev_baslama_tarihi = in.readString();
        this.gorev_bitis_tarihi = in.readString();
        this.oncelik = in.readString();
        this.hatirlat = in.readInt();
        this.aktif = in.readInt();
    }

    /**
     * Required by Parcelable; Android looks up this static field by name to rebuild Gorev objects,
     * for example from intent extras.
     */
    public static final Parcelable.Creator<Gorev> CREATOR = new Parcelable.Creator<Gorev>() {
        @Override
        public Gorev createFromParcel(Parcel source) {
            return new Gorev(source);
        }

        @Override
        public Gorev[] newArray(int size) {
            // Only allocates the array; its slots start null.
            return new Gorev[size];
        }
    };
}
