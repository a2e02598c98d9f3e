/*
 * Mutable record with getters and setters that moves between Android components as a Parcelable
 * and can be turned into a String-to-Object map. writeToParcel and the Parcel constructor handle
 * the same seven fields in the same order. toMap builds the map with the field names as keys.
 */
package com.landalin.aricilik.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Hasat implements Parcelable {
    private String yer_adi;
    private long hasat_id;
    private String kovan_no;
    private String hasat_tarihi;
    private String urun;
    private float miktar;
    private String olcu_birimi;
    private String fb_userid;

    public Hasat() {

    }

    public long getHasat_id() {
        return hasat_id;
    }

    public void setHasat_id(long hasat_id) {
        this.hasat_id = hasat_id;
    }

    public String getKovan_no() {
        return kovan_no;
    }

    public void setKovan_no(String kovan_no) {
        this.kovan_no = kovan_no;
    }

    public String getHasat_tarihi() {
        return hasat_tarihi;
    }

    public void setHasat_tarihi(String hasat_tarihi) {
        this.hasat_tarihi = hasat_tarihi;
    }

    public String getUrun() {
        return urun;
    }

    public void setUrun(String urun) {
        this.urun = urun;
    }

    public float getMiktar() {
        return miktar;
    }

    public void setMiktar(float miktar) {
        this.miktar = miktar;
    }

    public String getOlcu_birimi() {
        return olcu_birimi;
    }

    public void setOlcu_birimi(String olcu_birimi) { this.olcu_birimi = olcu_birimi; }

    public String getFb_userid() {
        return fb_userid;
    }

    public void setFb_userid(String fb_userid) {
        this.fb_userid = fb_userid;
    }

    @Override
    public String toString() {
        // Joins five fields with commas; null fields print as "null", and miktar prints in float
        // form, so a value of 3 shows as 3.0.
        return getKovan_no() + ", " + getHasat_tarihi() + ", " + getUrun() + ", " + getMiktar() + ", " + getOlcu_birimi();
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
        // This write order is the format read back by the Parcel constructor; both must change
        // together.
        dest.writeLong(hasat_id);
        dest.writeString(kovan_no);
        dest.writeString(hasat_tarihi);
        dest.writeString(urun);
        dest.writeFloat(miktar);
        dest.writeString(olcu_birimi);
        dest.writeString(fb_userid);
    }

    /**
     * Public, so callers can also build an instance straight from a Parcel; the reads follow the
     * order of writeToParcel.
     */
    public Hasat(Parcel in) {
        this.hasat_id = in.readLong();
        this.kovan_no = in.readString();
        this.hasat_tarihi = in.readString();
        this.urun = in.readString();
        this.miktar = in.readFloat();
        this.olcu_birimi = in.readString();
        this.fb_userid = in.readString();
    }

    /**
     * Static CREATOR that Android looks up by name to rebuild Hasat objects from a Parcel.
     */
    public static final Creator<Hasat> CREATOR = new Creator<Hasat>() {
        @Override
        public Hasat createFromParcel(Parcel source) {
            return new Hasat(source);
        }

        @Override
        public Hasat[] newArray(int size) {
            return new Hasat[size];
        }
    };

    /**
     * Keys equal the field names; miktar is boxed to a Float, and null strings are stored as null
     * values.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("kovan_no", kovan_no);
        result.put("hasat_tarihi", hasat_tarihi);
        result.put("urun", urun);
        result.put("miktar", miktar);
        result.put("olcu_birimi", olcu_birimi);
        result.put("fb_userid", fb_userid);

        return result;
    }
}
