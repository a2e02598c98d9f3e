/*
 * Mutable record with getters and setters that moves between Android components as a Parcelable
 * and can be turned into a String-to-Object map. writeToParcel writes all nine fields in a fixed
 * order that the Parcel constructor reads back, and the CREATOR rebuilds instances from it. getNew
 * returns an empty instance. toString gives one line built from kovan_no, kovan_tipi, kaynak and
 * alindigi_tarih.
 */
package com.landalin.aricilik.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Kovan implements Parcelable {
    private long kovan_id;
    private String kovan_no;
    private String kovan_tipi;
    private String alindigi_tarih;
    private int aktif;
    private String kaynak; // Kaynagi istanbul, karamursel vs olabilir
    private String durum; // Satildi, damat verildi, hasat var, hasat yok, uretime alindi, hasat cikarildi
    private String resim_yolu;
    private String aciklama;

    public Kovan() {

    }

    public long getKovan_id() {
        return kovan_id;
    }

    public void setKovan_id(long kovan_id) {
        this.kovan_id = kovan_id;
    }

    public String getKovan_no() {
        return kovan_no;
    }

    public void setKovan_no(String kovan_no) {
        this.kovan_no = kovan_no;
    }

    public String getKovan_tipi() {
        return kovan_tipi;
    }

    public void setKovan_tipi(String kovan_tipi) {
        this.kovan_tipi = kovan_tipi;
    }

    public String getAlindigi_tarih() {
        return alindigi_tarih;
    }

    public void setAlindigi_tarih(String alindigi_tarih) {
        this.alindigi_tarih = alindigi_tarih;
    }

    public int getAktif() {
        return aktif;
    }

    public void setAktif(int aktif) {
        this.aktif = aktif;
    }

    public String getKaynak() {
        return kaynak;
    }

    public void setKaynak(String kaynak) {
        this.kaynak = kaynak;
    }

    public String getDurum() {
        return durum;
    }

    public void setDurum(String durum) {
        this.durum = durum;
    }

    public String getResim_yolu() {
        return resim_yolu;
    }

    public void setResim_yolu(String resim_yolu) {
        this.resim_yolu = resim_yolu;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    /**
     * Returns a fresh instance with every field at its default, the same as calling the
     * no-argument constructor.
     */
    public static Kovan getNew() {
        Kovan obj = new Kovan();
        return obj;
    }

    @Override
    public String toString() {
        // kovan_no and kovan_tipi are joined by a space and the rest by commas; null fields print
        // as "null".
        return getKovan_no() + " " + getKovan_tipi() + ", " + getKaynak() + ", " + getAlindigi_tarih() ;
    }

    /*
     * FOR PARCELS
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format; each must match the read at the same
        // position in the Parcel constructor, or values shift into the wrong fields.
        dest.writeLong(kovan_id);
        dest.writeString(kovan_no);
        dest.writeString(kovan_tipi);
        dest.writeString(alindigi_tarih);
        dest.writeInt(aktif);
        dest.writeString(kaynak);
        dest.writeString(durum);
        dest.writeString(resim_yolu);
        dest.writeString(aciklama);
    }

    /**
     * Public, so a Parcel can also be unpacked directly; the reads mirror writeToParcel, so
     * strings written as null come back null.
     */
    public Kovan(Parcel in) {
        this.kovan_id = in.readLong();
        this.kovan_no = in.readString();
        this.kovan_tipi = in.readString();
        this.alindigi_tarih = in.readString();
        this.aktif = in.readInt();
        this.kaynak = in.readString();
        this.durum = in.readString();
        this.resim_yolu = in.readString();
        this.aciklama = in.readString();
    }

    /**
     * Android finds this static field by name when rebuilding Kovan objects from intent extras or
     * saved state.
     */
    public static final Creator<Kovan> CREATOR = new Creator<Kovan>() {
        @Override
        public Kovan createFromParcel(Parcel source) {
            return new Kovan(source);
        }

        @Override
        public Kovan[] newArray(int size) {
            return new Kovan[size];
        }
    };

    /**
     * Keys equal the field names; kovan_id and aktif are boxed to Long and Integer, and null
     * strings are stored as null values.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("kovan_id", kovan_id);
        result.put("kovan_no", kovan_no);
        result.put("kovan_tipi", kovan_tipi);
        result.put("alindigi_tarih", alindigi_tarih);
        result.put("aktif", aktif);
        result.put("kaynak", kaynak);
        result.put("durum", durum);
        result.put("aciklama", aciklama);
        return result;
    }
}
