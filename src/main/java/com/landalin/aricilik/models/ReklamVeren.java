/*
 * Carries nine string fields for one record and converts it to a map keyed by field name, to a
 * space-joined line, and to and from an Android Parcel. The Parcel path is a pair: writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. It shares several field names with Reklam, but nothing in the code
 * links the two classes.
 */
package com.landalin.aricilik.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ReklamVeren implements Parcelable {
    public String kullanici_adi;
    public String telefon;
    public String eposta;
    public String firma_adi;
    public String baslama_tarihi;
    public String bitis_tarihi;
    public String fb_user_id;
    public String ekran_id;
    public String ekran_adi;

    public ReklamVeren() {
    }

    public ReklamVeren(String kullanici_adi, String telefon, String eposta, String firma_adi, String baslama_tarihi, String bitis_tarihi, String fb_user_id, String ekran_id, String ekran_adi) {
        this.kullanici_adi = kullanici_adi;
        this.telefon = telefon;
        this.eposta = eposta;
        this.firma_adi = firma_adi;
        this.baslama_tarihi = baslama_tarihi;
        this.bitis_tarihi = bitis_tarihi;
        this.fb_user_id = fb_user_id;
        this.ekran_id = ekran_id;
        this.ekran_adi = ekran_adi;
    }

    /**
     * Returns a new map with every field under its own name, nulls included, so the map always has
     * nine keys.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("kullanici_adi", kullanici_adi);
        result.put("telefon", telefon);
        result.put("eposta", eposta);
        result.put("firma_adi", firma_adi);
        result.put("baslama_tarihi", baslama_tarihi);
        result.put("bitis_tarihi", bitis_tarihi);
        result.put("fb_user_id", fb_user_id);
        result.put("ekran_id", ekran_id);
        result.put("ekran_adi", ekran_adi);

        return result;
    }

    @Override
    public String toString() {
        // Unlike Reklam.toString, this follows the declaration order exactly; a null field prints
        // as the text null.
        return kullanici_adi + " "
                + telefon + " "
                + eposta + " "
                + firma_adi + " "
                + baslama_tarihi + " "
                + bitis_tarihi + " "
                + fb_user_id + " "
                + ekran_id + " "
                + ekran_adi
                ;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this sequence in step with the Parcel constructor. Values are read by position, so
        // adding a field in only one of the two places would shift fb_user_id, ekran_id and every
        // later field.
        parcel.writeString(kullanici_adi);
        parcel.writeString(telefon);
        parcel.writeString(eposta);
        parcel.writeString(firma_adi);
        parcel.writeString(baslama_tarihi);
        parcel.writeString(bitis_tarihi);
        parcel.writeString(fb_user_id);
        parcel.writeString(ekran_id);
        parcel.writeString(ekran_adi);
    }

    /**
     * Connects the Parcelable machinery to the Parcel constructor; newArray returns a null-filled
     * array of size i.
     */
    public static final Parcelable.Creator<ReklamVeren> CREATOR = new Parcelable.Creator<ReklamVeren>() {

        @Override
        public ReklamVeren createFromParcel(Parcel parcel) {
            return new ReklamVeren(parcel);
        }

        @Override
        public ReklamVeren[] newArray(int i) {
            return new ReklamVeren[i];
        }
    };

    /**
     * Reads nine strings in the order writeToParcel wrote them.
     */
    public ReklamVeren(Parcel in) {
        kullanici_adi = in.readString();
        telefon = in.readString();
        eposta = in.readString();
        firma_adi = in.readString();
        baslama_tarihi = in.readString();
        bitis_tarihi = in.readString();
        fb_user_id = in.readString();
        ekran_id = in.readString();
        ekran_adi = in.readString();
    }
}
