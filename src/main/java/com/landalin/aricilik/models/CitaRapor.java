/*
 * Plain record mapped to the Firebase Realtime Database through public fields and a no-argument
 * constructor. @IgnoreExtraProperties drops any database key that has no matching field on read.
 * toString joins kovan and ziyaret_tarihi with a space.
 */
package com.landalin.aricilik.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class CitaRapor {
    public String kovan;
    public String ziyaret_tarihi;
    public String tarih2;
    public long ziyaret_id;
    public String kovan_tipi;

    public CitaRapor() {}

    public CitaRapor(String kovan, String ziyaret_tarihi, String tarih2, long ziyaret_id, String kovan_tipi) {
        this.kovan = kovan;
        this.ziyaret_tarihi = ziyaret_tarihi;
        this.tarih2 = tarih2;
        this.ziyaret_id = ziyaret_id;
        this.kovan_tipi = kovan_tipi;
    }

    @Override
    public String toString() {
        return kovan + " " + ziyaret_tarihi;
    }
}
