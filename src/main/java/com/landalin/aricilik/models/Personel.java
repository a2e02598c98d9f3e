/*
 * Mutable record with getters and setters. Its toString shows adi_soyadi followed by baslama_tarih
 * and gorevi in parentheses, with a hyphen between them.
 */
package com.landalin.aricilik.models;

public class Personel {
    private long personel_id;
    private String adi_soyadi;
    private String gorevi;
    private String baslama_tarih;
    /**
     * A boxed Float, so it stays null until set, unlike the primitive fields that default to 0;
     * unboxing it while it is null throws a NullPointerException.
     */
    private Float ucret;
    private int aktif;

    public Personel() {
    }

    public long getPersonel_id() {
        return personel_id;
    }

    public void setPersonel_id(long personel_id) {
        this.personel_id = personel_id;
    }

    public String getAdi_soyadi() {
        return adi_soyadi;
    }

    public void setAdi_soyadi(String adi_soyadi) {
        this.adi_soyadi = adi_soyadi;
    }

    public String getGorevi() {
        return gorevi;
    }

    public void setGorevi(String gorevi) {
        this.gorevi = gorevi;
    }

    public String getBaslama_tarih() {
        return baslama_tarih;
    }

    public void setBaslama_tarih(String baslama_tarih) {
        this.baslama_tarih = baslama_tarih;
    }

    public Float getUcret() {
        return ucret;
    }

    public void setUcret(Float ucret) {
        this.ucret = ucret;
    }

    public int getAktif() {
        return aktif;
    }

    public void setAktif(int aktif) {
        this.aktif = aktif;
    }

    @Override
    public String toString() {
        // For example, adi_soyadi "A", baslama_tarih "D" and gorevi "G" give "A (D-G)".
        return getAdi_soyadi() + " (" + getBaslama_tarih() + "-" + getGorevi() + ")" ;
    }

}
