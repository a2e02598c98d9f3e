/*
 * Holds one record of several dozen text, int, long and boxed Float values, each reached only
 * through a plain getter and setter pair with no checks and no derived state. Records travel
 * between Android components as a Parcel: the Parcel constructor must read every value in exactly
 * the order writeToParcel writes it, because the stream carries no names. toMap turns the same
 * values into a string-keyed map whose keys spell the field names. getNew is the starting point
 * for a fresh record; it stamps a creation time, sets aktif to 1 and zeroes the four Float values
 * that writeToParcel unboxes.
 */
package com.landalin.aricilik.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.Exclude;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Parcelable so an instance can ride in an Intent or Bundle and be rebuilt through CREATOR on the
 * other side. The public no-argument constructor plus public get/set pairs is also the bean shape
 * Firebase Database's object mapper needs to build an instance from stored data.
 */
public class Ziyaret implements Parcelable {


    /**
     * Primitive long, so it reads 0 until set on any record; getNew does not assign it. It is the
     * first value in the Parcel stream and the second key put by toMap.
     */
    private long ziyaret_id;
    /**
     * getNew fills this with the current device time as text in the pattern yyyy-MM-dd HH:mm:ss Z.
     * The setter accepts any string, so records made another way may hold a different form or
     * null.
     */
    private String kayit_tarihi;                            //(String)
    private String ziyaret_tarihi;                          //(String)
    private String ziyaret_saati;                           //(String)
    private String kovan_no;                                //(String)
    private String kovan_durumu;                            //(String)
    private String hava_durumu;                             //(String)
    private String koloni_nufusu;                           //(String)
    private String koloni_mizac;                            //(String)
    private String giris_aktivitesi;                        //(String)
    private String kovan_yonu;                              //(String)
    /**
     * Boxed Float, so unlike the int fields it is null after new Ziyaret() until something sets
     * it. writeToParcel unboxes it, so it must hold a value before parcelling; getNew and the
     * Parcel constructor both leave it non-null.
     */
    private Float kovan_agirligi;                           //(Float)
    /**
     * The int fields start at 0 on construction and are copied as plain ints everywhere. No range
     * is enforced in this class, so any int value, negative ones included, round-trips unchanged
     * through Parcel and toMap.
     */
    private int sakal;                                      //(int)
    private int yagma;                                      //(int)
    private String ari_turu;                                //(String)
    private int yalanci_ana;                                //(int)
    private int kovan_birlestirme;                          //(int)
    private int ogul_riski;                                 //(int)
    private int hastalik_tehlikesi;                         //(int)
    private int asiri_erkek_nufus;                          //(int)
    private String tahmini_erkek_nufusu;                    //(String)
    private int ana_ari_goruldu;                            //(int)
    private int ana_ari_isaretli;                           //(int)
    private String ana_ari_rengi;                           //(String)
    private String ana_ari_yumurtlama_duzeni;               //(String)
    private int ana_ari_gozu_var;                           //(int)
    private int ana_ari_degismeli;                          //(int)
    private String ana_degisim_tarihi;                      //(String)

    /**
     * These text fields are stored exactly as given. No date or format parsing happens here, so
     * any ordering or comparison of them is up to callers, who must also expect null.
     */
    private String tedavi_baslangic;                        //(String)
    private String kullanilan_ilac;                         //(String)
    private String ilac_not_diger;                          //(String)
    private String tedavi_bitis;                            //(String)
    private String ilac_not_diger_son;                      //(String)
    private int hastalik_goruldu;                           //(int)
    private String hastalik;                                //(String)
    private String hastalik_diger;                          //(String)
    private String kontrol_sonucu;                          //(String)
    private String sonraki_kontrol_tarihi;                  //(String)

    /**
     * Nothing in this class assigns it, so it stays null until a caller sets it. It is the first
     * key toMap puts into the map.
     */
    private String fb_userid;                               //(String)
    private int acik_yavru;                                 //(int)
    private int kapali_yavru;                               //(int)
    private int besleme_polen;                              //(int)
    private int besleme_serbet1;                            //(int)
    private int besleme_serbet2;                            //(int)
    private int besleme_kek;                                //(int)
    private String besleme_diger;                           //(String)
    private String polen_stogu;                             //(String)
    private String bal_stogu;                               //(String)
    private int toplam_cerceve;                             //(int)
    private int balli_cerceve;                              //(int)
    private int arili_cerceve;                              //(int)
    private int yavrulu_cerceve;                            //(int)
    private int kabartilmis_cerceve;                        //(int)
    private int temel_cerceve;                              //(int)
    private String yapilacaklar;                            //(String)
    /**
     * Coordinates are kept as strings, not numbers. No parsing or range check happens here, so
     * code that converts them must handle null and malformed text itself.
     */
    private String latitude;                                //(String)
    private String longitude;                               //(String)
    private String sicaklik;                                //(String)
    private String lokasyon;                                //(String)
    private String aciklama;                                //(String)
    private String nem;                                     //(String)
    private String ruzgar;                                  //(String)
    private String hava_diger;                              //(String)
    private String basinc;                                  //(String)
    private String ikon;                                    //(String)
    private String kovan_gucu;                              //(String)
    private String resim_yolu;                              //(String)
    private int ana_ari_yasi;                               //(int)
    /**
     * getNew sets this to 1, while a record from the plain constructor starts at 0, so the two
     * creation paths begin with different values here.
     */
    private int aktif;                                      //(int)
    private int besleme_su;                                 //(int)


    /**
     * Same boxing rule as kovan_agirligi: null after the plain constructor, zeroed by getNew, and
     * required to be non-null by writeToParcel, which hands each one to writeFloat.
     */
    private Float besleme_su_miktar;                        //(Float)
    private Float besleme_serbet1_miktar;                   //(Float)
    private Float besleme_serbet2_miktar;                   //(Float)

    /**
     * This group mixes one int with three strings; each keeps its own type in the Parcel stream,
     * so the read and write calls for it must use matching int or string methods.
     */
    private int diptahtasi_mumkurdu;                        //(int)
    private String diptahtasi_oluvaroa;                     //(String)
    private String diptahtasi_oluarivaroali;                //(String)
    private String diptahtasi_mumsalgisi;                   //(String)


    /**
     * Ten int values that are written, read and mapped in this same order in all three serializing
     * methods; adding one means touching each of them at the matching position.
     */
    private int mucadele_okaliptus;                         //(int)
    private int mucadele_defne;                             //(int)
    private int mucadele_kekik;                             //(int)
    private int mucadele_nane;                              //(int)
    private int mucadele_timolkristalleri;                  //(int)
    private int mucadele_okzalik;                           //(int)
    private int mucadele_dip_formik;                        //(int)
    private int mucadele_ped_formik;                        //(int)
    private int mucadele_erkek_ari_gozu;                    //(int)
    private int mucadele_pudra_sekeri;                      //(int)

    private int anaarigozu_citaalti;                        //(int)
    private int anaarigozu_iscigozunden;                    //(int)


    /**
     * Leaves every object field null and every primitive at zero. Use getNew when the record may
     * be parcelled, since the four Float fields stay null here and writeToParcel cannot unbox
     * null.
     */
    public Ziyaret() {

    }

    /**
     * The accessors below only store or return their field; none validates, trims, copies or
     * reacts to the value. Their names, underscores included, expose the same spellings that toMap
     * uses as keys.
     */
    public String getGiris_aktivitesi() {
        return this.giris_aktivitesi;
    }

    public void setGiris_aktivitesi(String giris_aktivitesi) {
        this.giris_aktivitesi = giris_aktivitesi;
    }

    public long getZiyaret_id() {
        return this.ziyaret_id;
    }

    public void setZiyaret_id(long ziyaret_id) {
        this.ziyaret_id = ziyaret_id;
    }

    public String getKayit_tarihi() {
        return this.kayit_tarihi;
    }

    public void setKayit_tarihi(String kayit_tarihi) {
        this.kayit_tarihi = kayit_tarihi;
    }

    public String getZiyaret_tarihi() {
        return this.ziyaret_tarihi;
    }

    public void setZiyaret_tarihi(String ziyaret_tarihi) {
        this.ziyaret_tarihi = ziyaret_tarihi;
    }

    public String getZiyaret_saati() {
        return this.ziyaret_saati;
    }

    public void setZiyaret_saati(String ziyaret_saati) {
        this.ziyaret_saati = ziyaret_saati;
    }

    public String getKovan_no() {
        return this.kovan_no;
    }

    public void setKovan_no(String kovan_no) {
        this.kovan_no = kovan_no;
    }

    public String getKovan_durumu() {
        return this.kovan_durumu;
    }

    public void setKovan_durumu(String kovan_durumu) {
        this.kovan_durumu = kovan_durumu;
    }

    public String getHava_durumu() {
        return this.hava_durumu;
    }

    public void setHava_durumu(String hava_durumu) {
        this.hava_durumu = hava_durumu;
    }

    public String getKoloni_nufusu() {
        return this.koloni_nufusu;
    }

    public void setKoloni_nufusu(String koloni_nufusu) {
        this.koloni_nufusu = koloni_nufusu;
    }

    public String getKoloni_mizac() {
        return this.koloni_mizac;
    }

    public void setKoloni_mizac(String koloni_mizac) {
        this.koloni_mizac = koloni_mizac;
    }

    /**
     * The matching setter sits further down, after setHastalik_tehlikesi; both act on the same int
     * field.
     */
    public int getAsiri_erkek_nufus() {
        return this.asiri_erkek_nufus;
    }

    public String getKovan_yonu() {
        return this.kovan_yonu;
    }

    public void setKovan_yonu(String kovan_yonu) {
        this.kovan_yonu = kovan_yonu;
    }

    /**
     * Returns null for a record built with the plain constructor and never set; getNew and the
     * Parcel constructor always leave a value. Callers that unbox it must allow for that case.
     */
    public Float getKovan_agirligi() {
        return this.kovan_agirligi;
    }

    public void setKovan_agirligi(Float kovan_agirligi) {
        this.kovan_agirligi = kovan_agirligi;
    }

    public int getSakal() {
        return this.sakal;
    }

    public void setSakal(int sakal) {
        this.sakal = sakal;
    }

    public int getYagma() {
        return this.yagma;
    }

    public void setYagma(int yagma) {
        this.yagma = yagma;
    }

    public String getAri_turu() {
        return this.ari_turu;
    }

    public void setAri_turu(String ari_turu) {
        this.ari_turu = ari_turu;
    }

    public int getYalanci_ana() {
        return this.yalanci_ana;
    }

    public void setYalanci_ana(int yalanci_ana) {
        this.yalanci_ana = yalanci_ana;
    }

    public int getKovan_birlestirme() {
        return this.kovan_birlestirme;
    }

    public void setKovan_birlestirme(int kovan_birlestirme) {
        this.kovan_birlestirme = kovan_birlestirme;
    }

    public int getOgul_riski() {
        return this.ogul_riski;
    }

    public void setOgul_riski(int ogul_riski) {
        this.ogul_riski = ogul_riski;
    }

    public int getHastalik_tehlikesi() {
        return this.hastalik_tehlikesi;
    }

    public void setHastalik_tehlikesi(int hastalik_tehlikesi) {
        this.hastalik_tehlikesi = hastalik_tehlikesi;
    }

    public void setAsiri_erkek_nufus(int asiri_erkek_nufus) {
        this.asiri_erkek_nufus = asiri_erkek_nufus;
    }

    public String getTahmini_erkek_nufusu() {
        return this.tahmini_erkek_nufusu;
    }

    public void setTahmini_erkek_nufusu(String tahmini_erkek_nufusu) {
        this.tahmini_erkek_nufusu = tahmini_erkek_nufusu;
    }

    public int getAna_ari_goruldu() {
        return this.ana_ari_goruldu;
    }

    public void setAna_ari_goruldu(int ana_ari_goruldu) {
        this.ana_ari_goruldu = ana_ari_goruldu;
    }

    public int getAna_ari_isaretli() {
        return this.ana_ari_isaretli;
    }

    public void setAna_ari_isaretli(int ana_ari_isaretli) {
        this.ana_ari_isaretli = ana_ari_isaretli;
    }

    public String getAna_ari_rengi() {
        return this.ana_ari_rengi;
    }

    public void setAna_ari_rengi(String ana_ari_rengi) {
        this.ana_ari_rengi = ana_ari_rengi;
    }

    public String getAna_ari_yumurtlama_duzeni() {
        return this.ana_ari_yumurtlama_duzeni;
    }

    public void setAna_ari_yumurtlama_duzeni(String ana_ari_yumurtlama_duzeni) {
        this.ana_ari_yumurtlama_duzeni = ana_ari_yumurtlama_duzeni;
    }

    public int getAna_ari_gozu_var() {
        return this.ana_ari_gozu_var;
    }

    public void setAna_ari_gozu_var(int ana_ari_gozu_var) {
        this.ana_ari_gozu_var = ana_ari_gozu_var;
    }

    public int getAna_ari_degismeli() {
        return this.ana_ari_degismeli;
    }

    public void setAna_ari_degismeli(int ana_ari_degismeli) {
        this.ana_ari_degismeli = ana_ari_degismeli;
    }

    public String getAna_degisim_tarihi() {
        return this.ana_degisim_tarihi;
    }

    public void setAna_degisim_tarihi(String ana_degisim_tarihi) {
        this.ana_degisim_tarihi = ana_degisim_tarihi;
    }

    public String getTedavi_baslangic() {
        return this.tedavi_baslangic;
    }

    public void setTedavi_baslangic(String tedavi_baslangic) {
        this.tedavi_baslangic = tedavi_baslangic;
    }

    public String getKullanilan_ilac() {
        return this.kullanilan_ilac;
    }

    public void setKullanilan_ilac(String kullanilan_ilac) {
        this.kullanilan_ilac = kullanilan_ilac;
    }

    public String getIlac_not_diger() {
        return this.ilac_not_diger;
    }

    public void setIlac_not_diger(String ilac_not_diger) {
        this.ilac_not_diger = ilac_not_diger;
    }

    public String getTedavi_bitis() {
        return this.tedavi_bitis;
    }

    public void setTedavi_bitis(String tedavi_bitis) {
        this.tedavi_bitis = tedavi_bitis;
    }

    public String getIlac_not_diger_son() {
        return this.ilac_not_diger_son;
    }

    public void setIlac_not_diger_son(String ilac_not_diger_son) {
        this.ilac_not_diger_son = ilac_not_diger_son;
    }

    public int getHastalik_goruldu() {
        return this.hastalik_goruldu;
    }

    public void setHastalik_goruldu(int hastalik_goruldu) {
        this.hastalik_goruldu = hastalik_goruldu;
    }

    public String getHastalik() {
        return this.hastalik;
    }

    public void setHastalik(String hastalik) {
        this.hastalik = hastalik;
    }

    public String getHastalik_diger() {
        return this.hastalik_diger;
    }

    public void setHastalik_diger(String hastalik_diger) {
        this.hastalik_diger = hastalik_diger;
    }

    public String getKontrol_sonucu() {
        return this.kontrol_sonucu;
    }

    public void setKontrol_sonucu(String kontrol_sonucu) {
        this.kontrol_sonucu = kontrol_sonucu;
    }

    public String getSonraki_kontrol_tarihi() {
        return this.sonraki_kontrol_tarihi;
    }

    public void setSonraki_kontrol_tarihi(String sonraki_kontrol_tarihi) {
        this.sonraki_kontrol_tarihi = sonraki_kontrol_tarihi;
    }

    /**
     * Plain pass-through of the value toMap puts first; the class never fills it on its own.
     */
    public String getFb_userid() {
        return this.fb_userid;
    }
    public void setFb_userid(String fb_userid) {
        this.fb_userid = fb_userid;
    }

    public int getAcik_yavru() {
        return this.acik_yavru;
    }

    public void setAcik_yavru(int acik_yavru) {
        this.acik_yavru = acik_yavru;
    }

    public int getKapali_yavru() {
        return this.kapali_yavru;
    }

    public void setKapali_yavru(int kapali_yavru) {
        this.kapali_yavru = kapali_yavru;
    }

    public int getBesleme_polen() {
        return this.besleme_polen;
    }

    public void setBesleme_polen(int besleme_polen) {
        this.besleme_polen = besleme_polen;
    }

    public int getBesleme_serbet1() {
        return this.besleme_serbet1;
    }

    public void setBesleme_serbet1(int besleme_serbet1) {
        this.besleme_serbet1 = besleme_serbet1;
    }

    public int getBesleme_serbet2() {
        return this.besleme_serbet2;
    }

    public void setBesleme_serbet2(int besleme_serbet2) {
        this.besleme_serbet2 = besleme_serbet2;
    }

    public int getBesleme_kek() {
        return this.besleme_kek;
    }

    public void setBesleme_kek(int besleme_kek) {
        this.besleme_kek = besleme_kek;
    }

    public String getBesleme_diger() {
        return this.besleme_diger;
    }

    public void setBesleme_diger(String besleme_diger) {
        this.besleme_diger = besleme_diger;
    }

    public String getPolen_stogu() {
        return this.polen_stogu;
    }

    public void setPolen_stogu(String polen_stogu) {
        this.polen_stogu = polen_stogu;
    }

    public String getBal_stogu() {
        return this.bal_stogu;
    }

    public void setBal_stogu(String bal_stogu) {
        this.bal_stogu = bal_stogu;
    }

    public int getToplam_cerceve() {
        return this.toplam_cerceve;
    }

    public void setToplam_cerceve(int toplam_cerceve) {
        this.toplam_cerceve = toplam_cerceve;
    }

    public int getBalli_cerceve() {
        return this.balli_cerceve;
    }

    public void setBalli_cerceve(int balli_cerceve) {
        this.balli_cerceve = balli_cerceve;
    }

    public int getArili_cerceve() {
        return this.arili_cerceve;
    }

    public void setArili_cerceve(int arili_cerceve) {
        this.arili_cerceve = arili_cerceve;
    }

    public int getYavrulu_cerceve() {
        return this.yavrulu_cerceve;
    }

    public void setYavrulu_cerceve(int yavrulu_cerceve) {
        this.yavrulu_cerceve = yavrulu_cerceve;
    }

    public int getKabartilmis_cerceve() {
        return this.kabartilmis_cerceve;
    }

    public void setKabartilmis_cerceve(int kabartilmis_cerceve) {
        this.kabartilmis_cerceve = kabartilmis_cerceve;
    }

    public int getTemel_cerceve() {
        return this.temel_cerceve;
    }

    public void setTemel_cerceve(int temel_cerceve) {
        this.temel_cerceve = temel_cerceve;
    }

    public String getYapilacaklar() {
        return this.yapilacaklar;
    }

    public void setYapilacaklar(String yapilacaklar) {
        this.yapilacaklar = yapilacaklar;
    }

    /**
     * Returns the stored text as is; converting it to a number is the caller's job, including
     * handling null or non-numeric input.
     */
    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSicaklik() {
        return this.sicaklik;
    }

    public void setSicaklik(String sicaklik) {
        this.sicaklik = sicaklik;
    }

    public String getLokasyon() {
        return this.lokasyon;
    }

    public void setLokasyon(String lokasyon) {
        this.lokasyon = lokasyon;
    }

    public String getAciklama() {
        return this.aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public String getNem() {
        return this.nem;
    }

    public void setNem(String nem) {
        this.nem = nem;
    }

    public String getRuzgar() {
        return this.ruzgar;
    }

    public void setRuzgar(String ruzgar) {
        this.ruzgar = ruzgar;
    }

    public String getHava_diger() {
        return this.hava_diger;
    }

    public void setHava_diger(String hava_diger) {
        this.hava_diger = hava_diger;
    }

    public String getBasinc() {
        return this.basinc;
    }

    public void setBasinc(String basinc) {
        this.basinc = basinc;
    }

    public String getIkon() {
        return this.ikon;
    }

    public void setIkon(String ikon) {
        this.ikon = ikon;
    }

    public String getKovan_gucu() {
        return this.kovan_gucu;
    }

    public void setKovan_gucu(String kovan_gucu) {
        this.kovan_gucu = kovan_gucu;
    }

    public String getResim_yolu() {
        return this.resim_yolu;
    }

    public void setResim_yolu(String resim_yolu) {
        this.resim_yolu = resim_yolu;
    }


    public int getAna_ari_yasi() {
        return this.ana_ari_yasi;
    }

    public void setAna_ari_yasi(int ana_ari_yasi) {
        this.ana_ari_yasi = ana_ari_yasi;
    }

    public int getAktif() {
        return this.aktif;
    }

    public void setAktif(int aktif) {
        this.aktif = aktif;
    }


    public int getBesleme_su() {
        return this.besleme_su;
    }

    public void setBesleme_su(int besleme_su) {
        this.besleme_su = besleme_su;
    }


    /**
     * Boxed return; a record from the plain constructor that was never set yields null here, so
     * unboxing it in arithmetic would throw, the same condition writeToParcel depends on.
     */
    public Float getBesleme_su_miktar() {
        return this.besleme_su_miktar;
    }

    public void setBesleme_su_miktar(Float besleme_su_miktar) {
        this.besleme_su_miktar = besleme_su_miktar;
    }

    public Float getBesleme_serbet1_miktar() {
        return this.besleme_serbet1_miktar;
    }

    public void setBesleme_serbet1_miktar(Float besleme_serbet1_miktar) {
        this.besleme_serbet1_miktar = besleme_serbet1_miktar;
    }

    public Float getBesleme_serbet2_miktar() {
        return this.besleme_serbet2_miktar;
    }

    public void setBesleme_serbet2_miktar(Float besleme_serbet2_miktar) {
        this.besleme_serbet2_miktar = besleme_serbet2_miktar;
    }


    /**
     * An int in the same group as three string fields; see the diptahtasi fields for the type mix
     * the Parcel calls must respect.
     */
    public int getDiptahtasi_mumkurdu() {
        return this.diptahtasi_mumkurdu;
    }

    public void setDiptahtasi_mumkurdu(int diptahtasi_mumkurdu) {
        this.diptahtasi_mumkurdu = diptahtasi_mumkurdu;
    }



    public String getDiptahtasi_oluvaroa() {
        return this.diptahtasi_oluvaroa;
    }

    public void setDiptahtasi_oluvaroa(String diptahtasi_oluvaroa) {
        this.diptahtasi_oluvaroa = diptahtasi_oluvaroa;
    }


    public String getDiptahtasi_oluarivaroali() {
        return this.diptahtasi_oluarivaroali;
    }

    public void setDiptahtasi_oluarivaroali(String diptahtasi_oluarivaroali) {
        this.diptahtasi_oluarivaroali = diptahtasi_oluarivaroali;
    }



    public String getDiptahtasi_mumsalgisi() {
        return this.diptahtasi_mumsalgisi;
    }

    public void setDiptahtasi_mumsalgisi(String diptahtasi_mumsalgisi) {
        this.diptahtasi_mumsalgisi = diptahtasi_mumsalgisi;
    }



    public int getMucadele_okaliptus() {
        return this.mucadele_okaliptus;
    }

    public void setMucadele_okaliptus(int mucadele_okaliptus) {
        this.mucadele_okaliptus = mucadele_okaliptus;
    }


    public int getMucadele_defne() {
        return this.mucadele_defne;
    }

    public void setMucadele_defne(int mucadele_defne) {
        this.mucadele_defne = mucadele_defne;
    }


    public int getMucadele_kekik() {
        return this.mucadele_kekik;
    }

    public void setMucadele_kekik(int mucadele_kekik) {
        this.mucadele_kekik = mucadele_kekik;
    }


    public int getMucadele_nane() {
        return this.mucadele_nane;
    }

    public void setMucadele_nane(int mucadele_nane) {
        this.mucadele_nane = mucadele_nane;
    }



    public int getMucadele_timolkristalleri() {
        return this.mucadele_timolkristalleri;
    }

    public void setMucadele_timolkristalleri(int mucadele_timolkristalleri) {
        this.mucadele_timolkristalleri = mucadele_timolkristalleri;
    }



    public int getMucadele_okzalik() {
        return this.mucadele_okzalik;
    }

    public void setMucadele_okzalik(int mucadele_okzalik) {
        this.mucadele_okzalik = mucadele_okzalik;
    }



    public int getMucadele_dip_formik() {
        return this.mucadele_dip_formik;
    }

    public void setMucadele_dip_formik(int mucadele_dip_formik) {
        this.mucadele_dip_formik = mucadele_dip_formik;
    }


    public int getMucadele_ped_formik() {
        return this.mucadele_ped_formik;
    }

    public void setMucadele_ped_formik(int mucadele_ped_formik) {
        this.mucadele_ped_formik = mucadele_ped_formik;
    }


    public int getMucadele_erkek_ari_gozu() {
        return this.mucadele_erkek_ari_gozu;
    }

    public void setMucadele_erkek_ari_gozu(int mucadele_erkek_ari_gozu) {
        this.mucadele_erkek_ari_gozu = mucadele_erkek_ari_gozu;
    }


    public int getMucadele_pudra_sekeri() {
        return this.mucadele_pudra_sekeri;
    }

    public void setMucadele_pudra_sekeri(int mucadele_pudra_sekeri) {
        this.mucadele_pudra_sekeri = mucadele_pudra_sekeri;
    }


    /**
     * Together with the next pair, these act on the last two values in the Parcel stream and the
     * last two keys in toMap.
     */
    public int getAnaarigozu_citaalti() {
        return this.anaarigozu_citaalti;
    }

    public void setAnaarigozu_citaalti(int anaarigozu_citaalti) {
        this.anaarigozu_citaalti = anaarigozu_citaalti;
    }
    public int getAnaarigozu_iscigozunden() {
        return this.anaarigozu_iscigozunden;
    }

    public void setAnaarigozu_iscigozunden(int anaarigozu_iscigozunden) {
        this.anaarigozu_iscigozunden = anaarigozu_iscigozunden;
    }

    /**
     * Factory for a new record. It stamps kayit_tarihi with the current time, sets aktif to 1 and
     * zeroes all four Float fields, leaving everything else at its default: null strings, zero
     * ints and ziyaret_id 0.
     */
    public static Ziyaret getNew() {
        // Formats the current instant in the device's default time zone as four-digit year, month
        // and day, then 24-hour hours, minutes and seconds, then a numeric zone offset such as
        // +0300. Locale.US keeps the digits and separators ASCII whatever the device language is.
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        String kaytTarihi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(new Date());
        Ziyaret newZiyaret = new Ziyaret();
        newZiyaret.setKayit_tarihi(kaytTarihi);
        newZiyaret.setAktif(1);

        // These four boxed Floats are unboxed by writeToParcel through writeFloat; zeroing them
        // here lets a fresh record be parcelled before a user enters any of them.
        newZiyaret.kovan_agirligi = 0.0F;
        newZiyaret.besleme_su_miktar = 0.0F;
        newZiyaret.besleme_serbet1_miktar = 0.0F;
        newZiyaret.besleme_serbet2_miktar = 0.0F;

        return newZiyaret;
    }

    /**
     * Joins six values with a comma and space in a fixed order. A null field prints as the text
     * null, so a record with only kovan_no set to 12 gives 12, null, null, null, null, null.
     */
    @Override
    public String toString(){
        return (getKovan_no()+", "+getZiyaret_tarihi()+", "+getKovan_durumu()+", "+getHava_durumu()+", "+getKovan_yonu()+", "+getKontrol_sonucu());
    }

    /**
     * Rebuilds a record by reading values strictly in the order writeToParcel wrote them. A Parcel
     * holds no field names, so adding, removing or reordering a field in one method without the
     * other shifts every later read onto the wrong value or type.
     */
    public Ziyaret(Parcel in) {
        this.ziyaret_id = in.readLong();
        // Parcel's readString returns null for a null that writeString stored, so null text fields
        // survive the round trip.
        this.kayit_tarihi = in.readString();
        this.ziyaret_tarihi = in.readString();
        this.ziyaret_saati = in.readString();
        this.kovan_no = in.readString();
        this.kovan_durumu = in.readString();
        this.hava_durumu = in.readString();
        this.koloni_nufusu = in.readString();
        this.koloni_mizac = in.readString();
        this.giris_aktivitesi = in.readString();
        this.kovan_yonu = in.readString();
        // readFloat returns a primitive that is boxed back into Float, so after unparcelling this
        // field and the three miktar Floats are never null.
        this.kovan_agirligi = in.readFloat();
        this.sakal = in.readInt();
        this.yagma = in.readInt();
        this.ari_turu = in.readString();
        this.yalanci_ana = in.readInt();
        this.kovan_birlestirme = in.readInt();
        this.ogul_riski = in.readInt();
        this.hastalik_tehlikesi = in.readInt();
        this.asiri_erkek_nufus = in.readInt();
        this.tahmini_erkek_nufusu = in.readString();
        this.ana_ari_goruldu = in.readInt();
        this.ana_ari_isaretli = in.readInt();
        this.ana_ari_rengi = in.readString();
        this.ana_ari_yumurtlama_duzeni = in.readString();
        this.ana_ari_gozu_var = in.readInt();
        this.ana_ari_degismeli = in.readInt();
        this.ana_degisim_tarihi = in.readString();
        this.tedavi_baslangic = in.readString();
        this.kullanilan_ilac = in.readString();
        this.ilac_not_diger = in.readString();
        this.tedavi_bitis = in.readString();
        this.ilac_not_diger_son = in.readString();
        this.hastalik_goruldu = in.readInt();
        this.hastalik = in.readString();
        this.hastalik_diger = in.readString();
        this.kontrol_sonucu = in.readString();
        this.sonraki_kontrol_tarihi = in.readString();
        this.fb_userid = in.readString();
        this.acik_yavru = in.readInt();
        this.kapali_yavru = in.readInt();
        this.besleme_polen = in.readInt();
        this.besleme_serbet1 = in.readInt();
        this.besleme_serbet2 = in.readInt();
        this.besleme_kek = in.readInt();
        this.besleme_diger = in.readString();
        this.polen_stogu = in.readString();
        this.bal_stogu = in.readString();
        this.toplam_cerceve = in.readInt();
        this.balli_cerceve = in.readInt();
        this.arili_cerceve = in.readInt();
        this.yavrulu_cerceve = in.readInt();
        this.kabartilmis_cerceve = in.readInt();
        this.temel_cerceve = in.readInt();
        this.yapilacaklar = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.sicaklik = in.readString();
        this.lokasyon = in.readString();
        this.aciklama = in.readString();
        this.nem = in.readString();
        this.ruzgar = in.readString();
        this.hava_diger = in.readString();
        this.basinc = in.readString();
        this.ikon = in.readString();
        this.kovan_gucu = in.readString();
        this.resim_yolu = in.readString();
        this.ana_ari_yasi = in.readInt();
        this.aktif = in.readInt();
        this.besleme_su = in.readInt();
        // Three Floats read back to back, matching the three writeFloat calls that sit between
        // besleme_su and diptahtasi_mumkurdu in writeToParcel.
        this.besleme_su_miktar = in.readFloat();
        this.besleme_serbet1_miktar = in.readFloat();
        this.besleme_serbet2_miktar = in.readFloat();
        this.diptahtasi_mumkurdu = in.readInt();
        this.diptahtasi_oluvaroa = in.readString();
        this.diptahtasi_oluarivaroali = in.readString();
        this.diptahtasi_mumsalgisi = in.readString();
        this.mucadele_okaliptus = in.readInt();
        this.mucadele_defne = in.readInt();
        this.mucadele_kekik = in.readInt();
        this.mucadele_nane = in.readInt();
        this.mucadele_timolkristalleri = in.readInt();
        this.mucadele_okzalik = in.readInt();
        this.mucadele_dip_formik = in.readInt();
        this.mucadele_ped_formik = in.readInt();
        this.mucadele_erkek_ari_gozu = in.readInt();
        this.mucadele_pudra_sekeri = in.readInt();
        this.anaarigozu_citaalti = in.readInt();
        // Last value read. A new field has to be appended here and at the end of writeToParcel at
        // the same position, or every value after the change is misread.
        this.anaarigozu_iscigozunden = in.readInt();
    }

    /**
     * Android finds this public static field by name when unparcelling. createFromParcel passes
     * the Parcel to the reading constructor; newArray returns an array of the requested size
     * holding only nulls.
     */
    public static final Creator<Ziyaret> CREATOR = new Creator<Ziyaret>() {
        @Override
        public Ziyaret createFromParcel(Parcel in) {
            return new Ziyaret(in);
        }

        @Override
        public Ziyaret[] newArray(int size) {
            return new Ziyaret[size];
        }
    };

    /**
     * Returns 0 because only longs, ints, floats and strings are written, none of them file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in its primitive or string form; flags is not used. The order of calls
     * here is the wire format that the Parcel constructor reads back, so both lists must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ziyaret_id);
        dest.writeString(this.kayit_tarihi);
        dest.writeString(this.ziyaret_tarihi);
        dest.writeString(this.ziyaret_saati);
        dest.writeString(this.kovan_no);
        dest.writeString(this.kovan_durumu);
        dest.writeString(this.hava_durumu);
        dest.writeString(this.koloni_nufusu);
        dest.writeString(this.koloni_mizac);
        dest.writeString(this.giris_aktivitesi);
        dest.writeString(this.kovan_yonu);
        // writeFloat takes a primitive float, so this unboxes kovan_agirligi and needs it to be
        // non-null at this point.
        dest.writeFloat(this.kovan_agirligi);
        dest.writeInt(this.sakal);
        dest.writeInt(this.yagma);
        dest.writeString(this.ari_turu);
        dest.writeInt(this.yalanci_ana);
        dest.writeInt(this.kovan_birlestirme);
        dest.writeInt(this.ogul_riski);
        dest.writeInt(this.hastalik_tehlikesi);
        dest.writeInt(this.asiri_erkek_nufus);
        dest.writeString(this.tahmini_erkek_nufusu);
        dest.writeInt(this.ana_ari_goruldu);
        dest.writeInt(this.ana_ari_isaretli);
        dest.writeString(this.ana_ari_rengi);
        dest.writeString(this.ana_ari_yumurtlama_duzeni);
        dest.writeInt(this.ana_ari_gozu_var);
        dest.writeInt(this.ana_ari_degismeli);
        dest.writeString(this.ana_degisim_tarihi);
        dest.writeString(this.tedavi_baslangic);
        dest.writeString(this.kullanilan_ilac);
        dest.writeString(this.ilac_not_diger);
        dest.writeString(this.tedavi_bitis);
        dest.writeString(this.ilac_not_diger_son);
        dest.writeInt(this.hastalik_goruldu);
        dest.writeString(this.hastalik);
        dest.writeString(this.hastalik_diger);
        dest.writeString(this.kontrol_sonucu);
        dest.writeString(this.sonraki_kontrol_tarihi);
        dest.writeString(this.fb_userid);
        dest.writeInt(this.acik_yavru);
        dest.writeInt(this.kapali_yavru);
        dest.writeInt(this.besleme_polen);
        dest.writeInt(this.besleme_serbet1);
        dest.writeInt(this.besleme_serbet2);
        dest.writeInt(this.besleme_kek);
        dest.writeString(this.besleme_diger);
        dest.writeString(this.polen_stogu);
        dest.writeString(this.bal_stogu);
        dest.writeInt(this.toplam_cerceve);
        dest.writeInt(this.balli_cerceve);
        dest.writeInt(this.arili_cerceve);
        dest.writeInt(this.yavrulu_cerceve);
        dest.writeInt(this.kabartilmis_cerceve);
        dest.writeInt(this.temel_cerceve);
        dest.writeString(this.yapilacaklar);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.sicaklik);
        dest.writeString(this.lokasyon);
        dest.writeString(this.aciklama);
        dest.writeString(this.nem);
        dest.writeString(this.ruzgar);
        dest.writeString(this.hava_diger);
        dest.writeString(this.basinc);
        dest.writeString(this.ikon);
        dest.writeString(this.kovan_gucu);
        dest.writeString(this.resim_yolu);
        dest.writeInt(this.ana_ari_yasi);
        dest.writeInt(this.aktif);
        dest.writeInt(this.besleme_su);
        // Same unboxing as kovan_agirligi for the three miktar Floats; each must hold a value when
        // this method runs.
        dest.writeFloat(this.besleme_su_miktar);
        dest.writeFloat(this.besleme_serbet1_miktar);
        dest.writeFloat(this.besleme_serbet2_miktar);
        dest.writeInt(this.diptahtasi_mumkurdu);
        dest.writeString(this.diptahtasi_oluvaroa);
        dest.writeString(this.diptahtasi_oluarivaroali);
        dest.writeString(this.diptahtasi_mumsalgisi);
        dest.writeInt(this.mucadele_okaliptus);
        dest.writeInt(this.mucadele_defne);
        dest.writeInt(this.mucadele_kekik);
        dest.writeInt(this.mucadele_nane);
        dest.writeInt(this.mucadele_timolkristalleri);
        dest.writeInt(this.mucadele_okzalik);
        dest.writeInt(this.mucadele_dip_formik);
        dest.writeInt(this.mucadele_ped_formik);
        dest.writeInt(this.mucadele_erkek_ari_gozu);
        dest.writeInt(this.mucadele_pudra_sekeri);
        dest.writeInt(this.anaarigozu_citaalti);
        dest.writeInt(this.anaarigozu_iscigozunden);
    }

    /**
     * Builds a new HashMap on every call, so changes to the returned map do not reach the record.
     * The long, ints and Floats are boxed as Long, Integer and Float, and strings go in as is,
     * null included. The Exclude annotation tells Firebase Database's object mapper not to treat
     * this method as a stored property.
     */
    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        // Each key spells its field name exactly, underscores included, matching the names the
        // getters and setters expose; renaming a key here without renaming the field splits the
        // two spellings.
        result.put("fb_userid", this.fb_userid);
        result.put("ziyaret_id", this.ziyaret_id);
        result.put("kovan_no", this.kovan_no);
        result.put("kayit_tarihi", this.kayit_tarihi);
        result.put("ziyaret_tarihi", this.ziyaret_tarihi);
        result.put("ziyaret_saati", this.ziyaret_saati);
        result.put("kovan_durumu", this.kovan_durumu);
        result.put("hava_durumu", this.hava_durumu);
        result.put("koloni_nufusu", this.koloni_nufusu);
        result.put("koloni_mizac", this.koloni_mizac);
        result.put("giris_aktivitesi", this.giris_aktivitesi);
        result.put("asiri_erkek_nufus", this.asiri_erkek_nufus);
        result.put("tahmini_erkek_nufusu", this.tahmini_erkek_nufusu);
        result.put("kovan_yonu", this.kovan_yonu);
        // The Float goes in boxed. Unlike writeToParcel, a null here is stored as a null map value
        // rather than failing, since HashMap accepts null values.
        result.put("kovan_agirligi", this.kovan_agirligi);
        result.put("sakal", this.sakal);
        result.put("yagma", this.yagma);
        result.put("ari_turu", this.ari_turu);
        result.put("yalanci_ana", this.yalanci_ana);
        result.put("kovan_birlestirme", this.kovan_birlestirme);
        result.put("ogul_riski", this.ogul_riski);
        result.put("hastalik_tehlikesi", this.hastalik_tehlikesi);
        result.put("ana_ari_goruldu", this.ana_ari_goruldu);
        result.put("ana_ari_isaretli", this.ana_ari_isaretli);
        result.put("ana_ari_rengi", this.ana_ari_rengi);
        result.put("ana_ari_yumurtlama_duzeni", this.ana_ari_yumurtlama_duzeni);
        result.put("ana_ari_gozu_var", this.ana_ari_gozu_var);
        result.put("ana_ari_degismeli", this.ana_ari_degismeli);
        result.put("ana_degisim_tarihi", this.ana_degisim_tarihi);
        result.put("tedavi_baslangic", this.tedavi_baslangic);
        result.put("kullanilan_ilac", this.kullanilan_ilac);
        result.put("ilac_not_diger", this.ilac_not_diger);
        result.put("tedavi_bitis", this.tedavi_bitis);
        result.put("ilac_not_diger_son", this.ilac_not_diger_son);
        result.put("hastalik_goruldu", this.hastalik_goruldu);
        result.put("hastalik", this.hastalik);
        result.put("hastalik_diger", this.hastalik_diger);
        result.put("kontrol_sonucu", this.kontrol_sonucu);
        result.put("sonraki_kontrol_tarihi", this.sonraki_kontrol_tarihi);
        result.put("acik_yavru", this.acik_yavru);
        result.put("kapali_yavru", this.kapali_yavru);
        result.put("besleme_polen", this.besleme_polen);
        result.put("besleme_serbet1", this.besleme_serbet1);
        result.put("besleme_serbet2", this.besleme_serbet2);
        result.put("besleme_kek", this.besleme_kek);
        result.put("besleme_diger", this.besleme_diger);
        result.put("polen_stogu", this.polen_stogu);
        result.put("bal_stogu", this.bal_stogu);
        result.put("toplam_cerceve", this.toplam_cerceve);
        result.put("balli_cerceve", this.balli_cerceve);
        result.put("arili_cerceve", this.arili_cerceve);
        result.put("yavrulu_cerceve", this.yavrulu_cerceve);
        result.put("kabartilmis_cerceve", this.kabartilmis_cerceve);
        result.put("temel_cerceve", this.temel_cerceve);
        result.put("yapilacaklar", this.yapilacaklar);
        result.put("latitude", this.latitude);
        result.put("longitude", this.longitude);
        result.put("sicaklik", this.sicaklik);
        result.put("lokasyon", this.lokasyon);
        result.put("aciklama", this.aciklama);
        result.put("nem", this.nem);
        result.put("ruzgar", this.ruzgar);
        result.put("hava_diger", this.hava_diger);
        result.put("basinc", this.basinc);
        result.put("ikon", this.ikon);
        result.put("kovan_gucu", this.kovan_gucu);
        result.put("ana_ari_yasi", this.ana_ari_yasi);
        result.put("aktif", this.aktif);
        result.put("besleme_su", this.besleme_su);
        result.put("besleme_su_miktar", this.besleme_su_miktar);
        result.put("besleme_serbet1_miktar", this.besleme_serbet1_miktar);
        result.put("besleme_serbet2_miktar", this.besleme_serbet2_miktar);
        result.put("diptahtasi_mumkurdu", this.diptahtasi_mumkurdu);
        result.put("diptahtasi_oluvaroa", this.diptahtasi_oluvaroa);
        result.put("diptahtasi_oluarivaroali", this.diptahtasi_oluarivaroali);
        result.put("diptahtasi_mumsalgisi", this.diptahtasi_mumsalgisi);
        result.put("mucadele_okaliptus", this.mucadele_okaliptus);
        result.put("mucadele_defne", this.mucadele_defne);
        result.put("mucadele_kekik", this.mucadele_kekik);
        result.put("mucadele_nane", this.mucadele_nane);
        result.put("mucadele_timolkristalleri", this.mucadele_timolkristalleri);
        result.put("mucadele_okzalik", this.mucadele_okzalik);
        result.put("mucadele_dip_formik", this.mucadele_dip_formik);
        result.put("mucadele_ped_formik", this.mucadele_ped_formik);
        result.put("mucadele_erkek_ari_gozu", this.mucadele_erkek_ari_gozu);
        result.put("mucadele_pudra_sekeri", this.mucadele_pudra_sekeri);
        result.put("anaarigozu_citaalti", this.anaarigozu_citaalti);
        result.put("anaarigozu_iscigozunden", this.anaarigozu_iscigozunden);
        // The caller receives the map itself, not an unmodifiable view, so it can add or replace
        // entries before using it.
        return result;
    }

}
