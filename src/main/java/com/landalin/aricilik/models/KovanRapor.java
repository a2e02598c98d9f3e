/*
 * Record of a kovan with its ziyaret_sayisi count, mapped to the Firebase Realtime Database
 * through public fields; toString joins both with a space.
 */
package com.landalin.aricilik.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class KovanRapor {
    public String kovan;
    public int ziyaret_sayisi;

    public KovanRapor() {}

    public KovanRapor(String kovan, int ziyaret_sayisi) {
        this.kovan = kovan;
        this.ziyaret_sayisi = ziyaret_sayisi;
    }

    @Override
    public String toString() {
        return kovan + " " + ziyaret_sayisi;
    }
}
