/*
 * Models a user record in Firebase Realtime Database. AnaRaporFragment reads it with
 * getValue(User.class), which depends on the empty constructor and the public fields. toMap
 * produces a name-to-value map of the fields. @IgnoreExtraProperties lets stored keys without a
 * matching field be skipped instead of failing the read. Only their initializers set
 * odul_kovan_sayisi and odul_kovanlar; the long constructor leaves them alone.
 */
package com.landalin.aricilik.models;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class User {
    public String username;
    public String email;
    public String realname;
    public String location;
    public String phone;

    public String kayit_tarihi;
    public int izin_verilen_kovan;
    public int accept_tc;
    public int accept_dc;
    public String uyelik_turu;
    public String uyelik_baslama_tarihi;
    public String uyelik_bitis_tarihi;
    
    public String user_key;
    
    /**
     * Starts at 0, and the long constructor leaves it there; a database read overwrites it only
     * when the stored record has this key.
     */
    public int odul_kovan_sayisi = 0;
    /**
     * Starts as an empty map, so an object built in code never puts null under odul_kovanlar in
     * toMap.
     */
    public Map<String, Integer> odul_kovanlar = new HashMap<>();
    
    public String user_dil;
    public String user_ulke;
    public String user_kod;


    /**
     * Required by Firebase getValue, which creates the object with this constructor and then fills
     * the public fields.
     */
    public User() {
    }

    public User(String username, String email, String realname, String location, String phone, String kayit_tarihi, int izin_verilen_kovan, int accept_tc, int accept_dc, String uyelik_turu, String uyelik_baslama_tarihi, String uyelik_bitis_tarihi, String user_key, String user_dil,String user_ulke, String user_kod) {
        this.username = username;
        this.email = email;
        this.realname = realname;
        this.location = location;
        this.phone = phone;
        this.kayit_tarihi = kayit_tarihi;
        this.izin_verilen_kovan = izin_verilen_kovan;
        this.accept_tc = accept_tc;
        this.accept_dc = accept_dc;
        this.uyelik_turu = uyelik_turu;
        this.uyelik_baslama_tarihi = uyelik_baslama_tarihi;
        this.uyelik_bitis_tarihi = uyelik_bitis_tarihi;
        this.user_key = user_key;
        this.user_dil = user_dil;
        this.user_ulke = user_ulke;
        this.user_kod = user_kod;
        
    }

    @Override
    public String toString() {
        // Leaves out the reward fields and user_dil, user_ulke and user_kod; int fields print as
        // decimal text.
        return user_key + " " + email + " " + username + " " + realname + " " + location + " " + phone + " " +
                kayit_tarihi + " " + izin_verilen_kovan + " "
                + accept_tc + " " + accept_dc + " "
                + uyelik_turu + " " + uyelik_baslama_tarihi + " " + uyelik_bitis_tarihi;
    }

    @Exclude // bunun ignore edilmesi gerekiyor.
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("username", username);
        result.put("email", email);
        result.put("realname", realname);
        result.put("location", location);
        result.put("phone", phone);
        result.put("kayit_tarihi", kayit_tarihi);
        result.put("izin_verilen_kovan", izin_verilen_kovan);
        result.put("accept_tc", accept_tc);
        result.put("accept_dc", accept_dc);
        result.put("uyelik_turu", uyelik_turu);
        result.put("uyelik_baslama_tarihi", uyelik_baslama_tarihi);
        result.put("uyelik_bitis_tarihi", uyelik_bitis_tarihi);
        result.put("user_key", user_key);
        result.put("odul_kovan_sayisi", odul_kovan_sayisi);
        result.put("odul_kovanlar", odul_kovanlar);
        result.put("user_dil", user_dil);
        result.put("user_ulke", user_ulke);
        result.put("user_kod", user_kod);
        return result;
    }
}
