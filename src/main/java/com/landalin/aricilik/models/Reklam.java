/*
 * Holds one record of eight string fields and moves it between three forms: a map keyed by the
 * field names, a space-joined text line, and an Android Parcel. writeToParcel and the Parcel
 * constructor work as a pair, and CREATOR connects them to the Parcelable mechanism, so both must
 * list the fields in the same order. No field is checked or converted, and nulls are stored as
 * they are in both the map and the parcel.
 */
package com.landalin.aricilik.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Projede reklam vermek için gerekli olan sınıftır.
 */

public class Reklam implements Parcelable {

    public String ekran_id;
    public String ekran_adi;
    public String dil_id;
    public String baslama_tarihi;
    public String bitis_tarihi;
    public String goruntu_linki;
    public String detay_linki;
    public String firma_adi;


    public Reklam() {
    }

    public Reklam(String ekran_id, String ekran_adi, String dil_id, String baslama_tarihi, String bitis_tarihi, String goruntu_linki, String detay_linki, String firma_adi) {
        this.ekran_id = ekran_id;
        this.ekran_adi = ekran_adi;
        this.dil_id = dil_id;
        this.baslama_tarihi = baslama_tarihi;
        this.bitis_tarihi = bitis_tarihi;
        this.goruntu_linki = goruntu_linki;
        this.detay_linki = detay_linki;
        this.firma_adi = firma_adi;
    }

    /**
     * Builds a new map on every call, with one entry per field and the field's own name as key, so
     * changing the returned map does not touch this object.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("ekran_id", ekran_id);
        result.put("ekran_adi", ekran_adi);
        result.put("dil_id", dil_id);
        result.put("baslama_tarihi", baslama_tarihi);
        result.put("bitis_tarihi", bitis_tarihi);
        result.put("goruntu_linki", goruntu_linki);
        result.put("detay_linki", detay_linki);
        result.put("firma_adi", firma_adi);
        return result;
    }

    @Override
    public String toString() {
        // Fields are joined with single spaces in declaration order, except that firma_adi comes
        // before detay_linki; a null field prints as the text null.
        return ekran_id + " "
                + ekran_adi + " "
                + dil_id + " "
                + baslama_tarihi + " "
                + bitis_tarihi + " "
                + goruntu_linki + " "
                + firma_adi + " "
                + detay_linki
                ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A Parcel holds values by position, not by name, so this order must match the reads in
        // the Parcel constructor. Moving one line here without the matching line there shifts
        // every later value into the wrong field.
        parcel.writeString(ekran_id);
        parcel.writeString(ekran_adi);
        parcel.writeString(dil_id);
        parcel.writeString(baslama_tarihi);
        parcel.writeString(bitis_tarihi);
        parcel.writeString(goruntu_linki);
        parcel.writeString(detay_linki);
        parcel.writeString(firma_adi);
    }

    /**
     * createFromParcel goes through the Parcel constructor; newArray only allocates a null-filled
     * array of the requested length.
     */
    public static final Parcelable.Creator<Reklam> CREATOR = new Parcelable.Creator<Reklam>() {

        @Override
        public Reklam createFromParcel(Parcel parcel) {
            return new Reklam(parcel);
        }

        @Override
        public Reklam[] newArray(int i) {
            return new Reklam[i];
        }
    };

    /**
     * Reads the eight strings back in exactly the order writeToParcel wrote them.
     */
    public Reklam(Parcel in) {
        ekran_id = in.readString();
        ekran_adi = in.readString();
        dil_id = in.readString();
        baslama_tarihi = in.readString();
        bitis_tarihi = in.readString();
        goruntu_linki = in.readString();
        detay_linki = in.readString();
        firma_adi = in.readString();
    }
}
