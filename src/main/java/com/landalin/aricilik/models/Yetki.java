/*
 * Plain bean with five private fields, each with a getter and a setter; nothing here validates the
 * values or links them.
 */
package com.landalin.aricilik.models;

public class Yetki {
    private String fb_userid;
    private boolean uyelik_durumu; //true or false
    private String uyelik_baslama;
    private String uyelik_bitis;
    /**
     * An object that was never set reports 0 here and false for uyelik_durumu, the primitive
     * defaults.
     */
    private int kovan_sayisi;

    public String getFb_userid() {
        return fb_userid;
    }

    public void setFb_userid(String fb_userid) {
        this.fb_userid = fb_userid;
    }

    public boolean getUyelik_durumu() {
        return uyelik_durumu;
    }

    public void setUyelik_durumu(boolean uyelik_durumu) {
        this.uyelik_durumu = uyelik_durumu;
    }

    public String getUyelik_baslama() {
        return uyelik_baslama;
    }

    public void setUyelik_baslama(String uyelik_baslama) {
        this.uyelik_baslama = uyelik_baslama;
    }

    public String getUyelik_bitis() {
        return uyelik_bitis;
    }

    public void setUyelik_bitis(String uyelik_bitis) {
        this.uyelik_bitis = uyelik_bitis;
    }


    public int getKovan_sayisi() {
        return kovan_sayisi;
    }

    public void setKovan_sayisi(int kovan_sayisi) {
        this.kovan_sayisi = kovan_sayisi;
    }

}
