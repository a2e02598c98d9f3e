/*
 * Maps model objects to and from rows of five SQLite tables (kovan, ziyaret, hasat, gorev and
 * kovantransfer) and runs report queries, some with SQL built here and some with SQL handed in by
 * callers. A caller builds the object, calls open() to get the writable database kept in the
 * shared database field, uses the create, update, delete, existence-check and find methods, and
 * then calls close(). Create methods copy a model's getters into ContentValues, insert the row,
 * and write the generated row id back into that same model. Find and report methods walk a cursor
 * and copy each row into a new model, list entry or map entry. The bulk methods and
 * kovanNumarasiGuncelle wrap many single-row calls in one transaction, so an exception thrown
 * partway discards the whole batch.
 */
package com.landalin.aricilik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.landalin.aricilik.models.CitaRapor;
import com.landalin.aricilik.models.Gorev;
import com.landalin.aricilik.models.Hasat;
import com.landalin.aricilik.models.Kovan;
import com.landalin.aricilik.models.KovanRapor;
import com.landalin.aricilik.models.KovanTransfer;
import com.landalin.aricilik.models.UretimRapor;
import com.landalin.aricilik.models.Ziyaret;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance owns its own helper and database handle. Every method below reads the database
 * field without checking it, so all of them need open() to have run first. Until then the field is
 * null and any call fails with a NullPointerException.
 */
public class MyDataSource {

    /**
     * Log tag built from the class name; in this class only createHasat writes a log line with it.
     */
    public static final String TAG = MyDataSource.class.getSimpleName();

	/**
	 * Created once in the constructor and kept for the object's lifetime; open() and close() both
	 * go through it.
	 */
	SQLiteOpenHelper dbhelper;
	/**
	 * Shared handle used by every query and write in this class; it is set only by open().
	 */
	SQLiteDatabase database;


	/**
	 * Projection passed to the ziyaret query in findAllVisits. Each name must be an existing
	 * column of the ziyaret table or the query fails. The reader looks each column up by name, so
	 * the order of this list does not matter, but a column read there must also appear here.
	 */
	private static final String[] allZiyaretColumns = {
			"ziyaret_id",
			"kayit_tarihi",
			"ziyaret_tarihi",
			"ziyaret_saati",
			"kovan_no",
			"kovan_durumu",
			"hava_durumu",
			"koloni_nufusu",
			"koloni_mizac",
			"giris_aktivitesi",
			"asiri_erkek_nufus",
			"kovan_yonu",
			"kovan_agirligi",
			"sakal",
			"yagma",
			"ari_turu",
			"koloni_mensei",
			"yalanci_ana",
			"kovan_birlestirme",
			"ogul_riski",
			"hastalik_tehlikesi",
			"tahmini_erkek_nufusu",
			"ana_ari_goruldu",
			"ana_ari_isaretli",
			"ana_ari_rengi",
			"ana_ari_yumurtlama_duzeni",
			"ana_ari_gozu_var",
			"ana_ari_degismeli",
			"ana_degisim_tarihi",
			"tedavi_baslangic",
			"kullanilan_ilac",
			"ilac_not_diger",
			"tedavi_bitis",
			"ilac_not_diger_son",
			"hastalik_goruldu",
			"hastalik",
			"hastalik_diger",
			"kontrol_sonucu",
			"sonraki_kontrol_tarihi",
			"fb_userid",
			"acik_yavru",
			"kapali_yavru",
			"besleme_polen",
			"besleme_serbet1",
			"besleme_serbet2",
			"besleme_kek",
			"besleme_diger",
			"polen_stogu",
			"bal_stogu",
			"toplam_cerceve",
			"balli_cerceve",
			"arili_cerceve",
			"yavrulu_cerceve",
			"kabartilmis_cerceve",
			"temel_cerceve",
			"yapilacaklar",
			"latitude",
			"longitude",
			"sicaklik",
			"lokasyon",
			"aciklama",
			"nem",
			"ruzgar",
			"hava_diger",
			"basinc",
			"ikon",
			"kovan_gucu",
			"resim_yolu",
			"ana_ari_yasi",
			"aktif",
			"besleme_su",
			"besleme_su_miktar",
			"besleme_serbet1_miktar",
			"besleme_serbet2_miktar",
			"diptahtasi_mumkurdu",
			"diptahtasi_oluvaroa",
			"diptahtasi_oluarivaroali",
			"diptahtasi_mumsalgisi",
			"mucadele_okaliptus",
			"mucadele_defne",
			"mucadele_kekik",
			"mucadele_nane",
			"mucadele_timolkristalleri",
			"mucadele_okzalik",
			"mucadele_dip_formik",
			"mucadele_ped_formik",
			"mucadele_erkek_ari_gozu",
			"mucadele_pudra_sekeri",
			"anaarigozu_citaalti",
			"anaarigozu_iscigozunden"
	};

	/**
	 * Projection for the kovan table, shared by findAllKovanlar, listKovanlarSpinner and
	 * kovanKayitlimi; the names must match the table's columns.
	 */
	private static final String[] allKovanColumns = {
			"kovan_id",
			"kovan_no",
			"kovan_tipi",
			"alindigi_tarih",
			"kaynak",
			"durum",
			"resim_yolu",
			"aktif",
			"aciklama"
	};

	/**
	 * Projection for the hasat table used by findAllHasat; every name here is read back by name in
	 * that method.
	 */
	private static final String[] allHasatColumns = {
			"hasat_id",
			"kovan_no",
			"hasat_tarihi",
			"urun",
			"miktar",
			"olcu_birimi",
			"fb_userid"
	};

	/**
	 * Projection for the gorev table used by getGorevler, which reads each of these names back
	 * from the cursor.
	 */
	private static final String[] allGorevColumns = {
			"gorev_id",
			"ziyaret_id",
			"kovan_no",
			"gorev_baslik",
			"gorev_aciklama",
			"gorev_baslama_tarihi",
			"gorev_bitis_tarihi",
			"oncelik",
			"hatirlat",
			"aktif"
	};

	/**
	 * Projection for the kovantransfer table used by findAllKovanTransfer.
	 */
	private static final String[] allKovanTransferColumns = {
			"transfer_id",
			"transfer_tarihi",
			"eski_kovan",
			"yeni_kovan",
			"kayit_sayisi"
	};

	/**
	 * Only builds the open helper; no database file is opened or created until open() calls
	 * getWritableDatabase.
	 */
	public MyDataSource(Context context){
		dbhelper = new MyDBOpenHelper(context);
	}
	
	public void open() {
		// getWritableDatabase opens the database, and through the helper's callbacks creates or
		// upgrades it when needed. The result replaces any handle held before.
		database = dbhelper.getWritableDatabase();
	}

	public void close(){
		// Closing the helper closes the database it handed out, so the database field must not be
		// used again until open() is called.
		dbhelper.close();
	}

	/**
	 * Inserts each task through createGorev inside one transaction. If any insert throws, the
	 * stack trace is printed, the success flag is never set, and endTransaction rolls back every
	 * row of this batch; the caller gets no signal of that. An empty list commits an empty
	 * transaction.
	 */
	public void bulkCreateGorevler(List<Gorev> gorevler) {
		database.beginTransaction();
		try{
			for(Gorev gorev : gorevler){
				createGorev(gorev);
			}
			// Reached only when the loop finished without an exception; endTransaction commits
			// only if this flag was set.
			database.setTransactionSuccessful();
		}catch (Exception ex){
			ex.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Runs updateGorev for each task in one transaction, with the same rollback-on-exception rule
	 * as bulkCreateGorevler. A task whose gorev_id matches no row updates nothing, and because the
	 * returned count is ignored it does not stop the batch.
	 */
	public void bulkUpdateGorevler(List<Gorev> gorevler) {
		database.beginTransaction();
		try{
			for(Gorev gorev : gorevler){
				updateGorev(gorev);
			}
			database.setTransactionSuccessful();
		}catch (Exception ex){
			ex.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}


	/**
	 * Same transaction pattern as bulkCreateGorevler, with createKovan for each hive. Each passed
	 * Kovan gets its new row id as a side effect.
	 */
	public void bulkCreateKovanlar(List<Kovan> kovanlar) {
		database.beginTransaction();
		try{
			for(Kovan kovan : kovanlar){
				createKovan(kovan);
			}
			database.setTransactionSuccessful();
		}catch (Exception ex){
			ex.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Same transaction pattern, inserting each visit through create(Ziyaret). Each passed Ziyaret
	 * receives its generated ziyaret_id.
	 */
	public void bulkCreateZiyaretler(List<Ziyaret> ziyaretler) {
		database.beginTransaction();
		try{
			for(Ziyaret ziyaret : ziyaretler){
				create(ziyaret);
			}
			database.setTransactionSuccessful();
		}catch (Exception ex){
			ex.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Same transaction pattern, inserting each harvest through createHasat, which also logs one
	 * debug line per row.
	 */
	public void bulkCreateHasatlar(List<Hasat> hasatlar) {
		database.beginTransaction();
		try{
			for(Hasat hasat : hasatlar){
				createHasat(hasat);
			}
			database.setTransactionSuccessful();
		}catch (Exception ex){
			ex.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}


	/**
	 * Inserts one kovantransfer row and stores the generated id in the passed object. Unlike the
	 * other create methods it returns nothing, so callers read the id from the object they passed
	 * in.
	 */
	public void createKovanTransfer(KovanTransfer transfer){
		ContentValues values = new ContentValues();
		values.put("transfer_tarihi", transfer.getTransfer_tarihi());
		values.put("eski_kovan", transfer.getEski_kovan());
		values.put("yeni_kovan", transfer.getYeni_kovan());
		values.put("kayit_sayisi", transfer.getKayit_sayisi());
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert failed; either value
		// is stored in the transfer as it is.
		long insertid = database.insert("kovantransfer", null, values);
		transfer.setTransfer_id(insertid);
	}


	/**
	 * Writes every gorev column except gorev_id, which the database assigns. The same Gorev
	 * instance comes back with that id set, or with -1 if the insert failed.
	 */
	public Gorev createGorev(Gorev gorev){
		ContentValues values = new ContentValues();
		values.put("ziyaret_id", gorev.getZiyaret_id());
		values.put("kovan_no", gorev.getKovan_no());
		values.put("gorev_baslik", gorev.getGorev_baslik());
		values.put("gorev_aciklama", gorev.getGorev_aciklama());
		values.put("gorev_baslama_tarihi", gorev.getGorev_baslama_tarihi());
		values.put("gorev_bitis_tarihi", gorev.getGorev_bitis_tarihi());
		values.put("oncelik", gorev.getOncelik());
		values.put("hatirlat", gorev.getHatirlat());
		values.put("aktif", gorev.getAktif());
		long insertid = database.insert("gorev", null, values);
		gorev.setGorev_id(insertid);
		return gorev;
	}

	/**
	 * Overwrites every listed column of the row whose gorev_id equals the task's id. It returns
	 * how many rows changed: 1 when the row exists and 0 when it does not.
	 */
	public int updateGorev(Gorev gorev) {
		ContentValues values = new ContentValues();
		values.put("ziyaret_id", gorev.getZiyaret_id());
		values.put("kovan_no", gorev.getKovan_no());
		values.put("gorev_baslik", gorev.getGorev_baslik());
		values.put("gorev_aciklama", gorev.getGorev_aciklama());
		values.put("gorev_baslama_tarihi", gorev.getGorev_baslama_tarihi());
		values.put("gorev_bitis_tarihi", gorev.getGorev_bitis_tarihi());
		values.put("oncelik", gorev.getOncelik());
		values.put("hatirlat", gorev.getHatirlat());
		values.put("aktif", gorev.getAktif());
		return database.update("gorev", values, "gorev_id = ?",
				new String[] { String.valueOf(gorev.getGorev_id()) });
	}

	/**
	 * The id is a long placed into the SQL text, so the condition can only hold digits and a sign.
	 * Returns true when at least one row was deleted, false when no row had that id.
	 */
	public boolean deleteGorev(long gorev_id) {
		int silinen = database.delete("gorev", "gorev_id=" + gorev_id, null);
		if(silinen > 0 ){
			return true;
		}else{
			return false;
		}

	}


	/**
	 * Inserts a hasat row from the model's fields, writes the generated id (or -1 on failure) back
	 * into the same object, and logs it. The log text calls hasat.toString(), so that must not
	 * throw.
	 */
	public Hasat createHasat(Hasat hasat) {
		ContentValues values = new ContentValues();
		values.put("kovan_no", hasat.getKovan_no());
		values.put("hasat_tarihi", hasat.getHasat_tarihi());
		values.put("urun", hasat.getUrun());
		values.put("miktar", hasat.getMiktar());
		values.put("olcu_birimi", hasat.getOlcu_birimi());
		values.put("fb_userid", hasat.getFb_userid());

		long insertid = database.insert("hasat", null, values);
		hasat.setHasat_id(insertid);
		Log.d(TAG, hasat.toString() + "  kaydı yaratıldı...");
		return hasat;
	}

	/**
	 * Rewrites all harvest columns of the row matched by hasat_id and returns the number of rows
	 * changed (0 when no row matches).
	 */
	public int updateHasat(Hasat hasat) {
		ContentValues values = new ContentValues();
		values.put("kovan_no", hasat.getKovan_no());
		values.put("hasat_tarihi", hasat.getHasat_tarihi());
		values.put("urun", hasat.getUrun());
		values.put("miktar", hasat.getMiktar());
		values.put("olcu_birimi", hasat.getOlcu_birimi());
		values.put("fb_userid", hasat.getFb_userid());
		return database.update("hasat", values, "hasat_id = ?",
				new String[] { String.valueOf(hasat.getHasat_id()) });
	}

	/**
	 * Deletes by numeric id; returns true only when a row was removed.
	 */
	public boolean deleteHasat(long hasat_id) {
		int silinen = database.delete("hasat", "hasat_id=" + hasat_id, null);
		if(silinen > 0 ){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * LIMIT 1 keeps the cursor to at most one row, so getCount is 0 or 1 and the check stays cheap
	 * however large the table is.
	 */
	public boolean hasatVarmi(){
        Cursor cursor = database.rawQuery("SELECT hasat_id FROM hasat LIMIT 1", null);
		int sayi = cursor.getCount();
		cursor.close();
		if(sayi > 0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Inserts every kovan column but kovan_id and sets the generated id on the passed model, which
	 * is also returned. A failed insert leaves -1 there.
	 */
	public Kovan createKovan(Kovan kovan) {
		ContentValues values = new ContentValues();
		values.put("kovan_no", kovan.getKovan_no());
		values.put("kovan_tipi", kovan.getKovan_tipi());
		values.put("alindigi_tarih", kovan.getAlindigi_tarih());
		values.put("kaynak", kovan.getKaynak());
		values.put("durum", kovan.getDurum());
		values.put("resim_yolu", kovan.getResim_yolu());
		values.put("aktif", kovan.getAktif());
		values.put("aciklama", kovan.getAciklama());

		long insertid = database.insert("kovan", null, values);
		kovan.setKovan_id(insertid);
		return kovan;
	}

	/**
	 * Matches the row by kovan_id, so kovan_no itself can be changed here. Only the kovan table is
	 * written; ziyaret, hasat and gorev rows that hold the previous kovan_no keep it.
	 */
	public int updateKovan(Kovan kovan) {
		ContentValues values = new ContentValues();
		values.put("kovan_no", kovan.getKovan_no());
		values.put("kovan_tipi", kovan.getKovan_tipi());
		values.put("alindigi_tarih", kovan.getAlindigi_tarih());
		values.put("kaynak", kovan.getKaynak());
		values.put("durum", kovan.getDurum());
		values.put("resim_yolu", kovan.getResim_yolu());
		values.put("aktif", kovan.getAktif());
		values.put("aciklama", kovan.getAciklama());
		return database.update("kovan", values, "kovan_id = ?",
				new String[] { String.valueOf(kovan.getKovan_id()) });
	}

	/**
	 * Returns true when at least one ziyaret row carries this kovan_no, so the answer depends on
	 * visits and not on the kovan table. kovan_no is bound as a parameter, and LIMIT 1 caps the
	 * cursor at one row.
	 */
	public boolean kovanKullanilmismi(String kovan_no) {
        String sql = "SELECT kovan_no FROM ziyaret WHERE kovan_no = ? ORDER BY kovan_no LIMIT 1";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(kovan_no) });
		int sayi = cursor.getCount();
		cursor.close();
		if(sayi > 0){
			return true;
		}
		return false;
	}

	/**
	 * Same one-row probe as hasatVarmi, against the ziyaret table: true when any visit exists,
	 * false for an empty table.
	 */
	public boolean ziyaretVarmi(){
        Cursor cursor = database.rawQuery("SELECT ziyaret_id FROM ziyaret LIMIT 1", null);
		int sayi = cursor.getCount();
		cursor.close();
		if(sayi > 0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Deletes only from the kovan table by numeric id; returns true when a row was removed.
	 */
	public boolean deleteKovan(long kovan_id) {
		int silinen = database.delete("kovan", "kovan_id=" + kovan_id, null);
		if(silinen > 0 ){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Counts active hives (aktif = 1) by fetching their rows and compares the count to maxSayi.
	 * Example: with 5 active hives, maxSayi 5 gives true and maxSayi 6 gives false. maxSayi 0 or
	 * less always gives true.
	 */
	public boolean kovanSayisi(int maxSayi) {
		String sql = "SELECT kovan_no FROM kovan WHERE aktif = 1";

            Cursor c = database.rawQuery(sql, null);
		int sayi = c.getCount();
		c.close();
        if(sayi >= maxSayi){
			return true;
		}
		return false;
	}

	/**
	 * Same aktif = 1 query as kovanSayisi, but it returns the count itself. Inactive hives are not
	 * counted.
	 */
	public int toplamAktifKovanSayisi(){
		String sql = "SELECT kovan_no FROM kovan WHERE aktif = 1";

		Cursor c = database.rawQuery(sql, null);
		int sayi = c.getCount();
		c.close();
		return sayi;
	}

	/**
	 * Looks the hive number up with a bound parameter and ignores aktif, so an inactive hive with
	 * this number still counts as registered.
	 */
	public boolean kovanKayitlimi(String kovan_no) {
		Cursor cursor = database.query("kovan",
				allKovanColumns, "kovan_no = ?", new String[] { kovan_no }, null, null, null);
		int sayi = cursor.getCount();
		cursor.close();
		if(sayi > 0){
			return true;
		}else{
			return false;
		}
	}


	// veritabanina ziyaret ekler
	public Ziyaret create(Ziyaret ziyaret) {
		// Copies every visit field into its column and leaves ziyaret_id for the database to
		// assign. Unlike update, this also writes kayit_tarihi, so that column is set only when
		// the row is first created.
		ContentValues values = new ContentValues();
		values.put("kayit_tarihi", ziyaret.getKayit_tarihi());
		values.put("ziyaret_tarihi", ziyaret.getZiyaret_tarihi());
		values.put("ziyaret_saati", ziyaret.getZiyaret_saati());
		values.put("kovan_no", ziyaret.getKovan_no());
		values.put("kovan_durumu", ziyaret.getKovan_durumu());
		values.put("hava_durumu", ziyaret.getHava_durumu());
		values.put("koloni_nufusu", ziyaret.getKoloni_nufusu());
		values.put("koloni_mizac", ziyaret.getKoloni_mizac());
		values.put("giris_aktivitesi", ziyaret.getGiris_aktivitesi());
		values.put("asiri_erkek_nufus", ziyaret.getAsiri_erkek_nufus());
		values.put("tahmini_erkek_nufusu", ziyaret.getTahmini_erkek_nufusu());
		values.put("kovan_yonu", ziyaret.getKovan_yonu());
		values.put("kovan_agirligi", ziyaret.getKovan_agirligi());
		values.put("sakal", ziyaret.getSakal());
		values.put("yagma", ziyaret.getYagma());
		values.put("ari_turu", ziyaret.getAri_turu());
		values.put("yalanci_ana", ziyaret.getYalanci_ana());
		values.put("kovan_birlestirme", ziyaret.getKovan_birlestirme());
		values.put("ogul_riski", ziyaret.getOgul_riski());
		values.put("hastalik_tehlikesi", ziyaret.getHastalik_tehlikesi());
		values.put("ana_ari_goruldu", ziyaret.getAna_ari_goruldu());
		values.put("ana_ari_isaretli", ziyaret.getAna_ari_isaretli());
		values.put("ana_ari_rengi", ziyaret.getAna_ari_rengi());
		values.put("ana_ari_yumurtlama_duzeni", ziyaret.getAna_ari_yumurtlama_duzeni());
		values.put("ana_ari_gozu_var", ziyaret.getAna_ari_gozu_var());
		values.put("ana_ari_degismeli", ziyaret.getAna_ari_degismeli());
		values.put("ana_degisim_tarihi", ziyaret.getAna_degisim_tarihi());
		values.put("tedavi_baslangic", ziyaret.getTedavi_baslangic());
		values.put("kullanilan_ilac", ziyaret.getKullanilan_ilac());
		values.put("ilac_not_diger", ziyaret.getIlac_not_diger());
		values.put("tedavi_bitis", ziyaret.getTedavi_bitis());
		values.put("ilac_not_diger_son", ziyaret.getIlac_not_diger_son());
		values.put("hastalik_goruldu", ziyaret.getHastalik_goruldu());
		values.put("hastalik", ziyaret.getHastalik());
		values.put("hastalik_diger", ziyaret.getHastalik_diger());
		values.put("kontrol_sonucu", ziyaret.getKontrol_sonucu());
		values.put("sonraki_kontrol_tarihi", ziyaret.getSonraki_kontrol_tarihi());
		values.put("fb_userid", ziyaret.getFb_userid());
		values.put("acik_yavru", ziyaret.getAcik_yavru());
		values.put("kapali_yavru", ziyaret.getKapali_yavru());
		values.put("besleme_polen", ziyaret.getBesleme_polen());
		values.put("besleme_serbet1", ziyaret.getBesleme_serbet1());
		values.put("besleme_serbet2", ziyaret.getBesleme_serbet2());
		values.put("besleme_kek", ziyaret.getBesleme_kek());
		values.put("besleme_diger", ziyaret.getBesleme_diger());
		values.put("polen_stogu", ziyaret.getPolen_stogu());
		values.put("bal_stogu", ziyaret.getBal_stogu());
		values.put("toplam_cerceve", ziyaret.getToplam_cerceve());
		values.put("balli_cerceve", ziyaret.getBalli_cerceve());
		values.put("arili_cerceve", ziyaret.getArili_cerceve());
		values.put("yavrulu_cerceve", ziyaret.getYavrulu_cerceve());
		values.put("kabartilmis_cerceve", ziyaret.getKabartilmis_cerceve());
		values.put("temel_cerceve", ziyaret.getTemel_cerceve());
		values.put("yapilacaklar", ziyaret.getYapilacaklar());
		values.put("latitude", ziyaret.getLatitude());
		values.put("longitude", ziyaret.getLongitude());
		values.put("sicaklik", ziyaret.getSicaklik());
		values.put("lokasyon", ziyaret.getLokasyon());
		values.put("aciklama", ziyaret.getAciklama());
		values.put("nem", ziyaret.getNem());
		values.put("ruzgar", ziyaret.getRuzgar());
		values.put("hava_diger", ziyaret.getHava_diger());
		values.put("basinc", ziyaret.getBasinc());
		values.put("ikon", ziyaret.getIkon());
		values.put("kovan_gucu", ziyaret.getKovan_gucu());
		values.put("resim_yolu", ziyaret.getResim_yolu());
		values.put("ana_ari_yasi", ziyaret.getAna_ari_yasi());
		values.put("aktif", ziyaret.getAktif());
		values.put("besleme_su", ziyaret.getBesleme_su());
		values.put("besleme_su_miktar", ziyaret.getBesleme_su_miktar());
		values.put("besleme_serbet1_miktar", ziyaret.getBesleme_serbet1_miktar());
		values.put("besleme_serbet2_miktar", ziyaret.getBesleme_serbet2_miktar());
		values.put("diptahtasi_mumkurdu", ziyaret.getDiptahtasi_mumkurdu());
		values.put("diptahtasi_oluvaroa", ziyaret.getDiptahtasi_oluvaroa());
		values.put("diptahtasi_oluarivaroali", ziyaret.getDiptahtasi_oluarivaroali());
		values.put("diptahtasi_mumsalgisi", ziyaret.getDiptahtasi_mumsalgisi());
		values.put("mucadele_okaliptus", ziyaret.getMucadele_okaliptus());
		values.put("mucadele_defne", ziyaret.getMucadele_defne());
		values.put("mucadele_kekik", ziyaret.getMucadele_kekik());
		values.put("mucadele_nane", ziyaret.getMucadele_nane());
		values.put("mucadele_timolkristalleri", ziyaret.getMucadele_timolkristalleri());
		values.put("mucadele_okzalik", ziyaret.getMucadele_okzalik());
		values.put("mucadele_dip_formik", ziyaret.getMucadele_dip_formik());
		values.put("mucadele_ped_formik", ziyaret.getMucadele_ped_formik());
		values.put("mucadele_erkek_ari_gozu", ziyaret.getMucadele_erkek_ari_gozu());
		values.put("mucadele_pudra_sekeri", ziyaret.getMucadele_pudra_sekeri());
		values.put("anaarigozu_citaalti", ziyaret.getAnaarigozu_citaalti());
		values.put("anaarigozu_iscigozunden", ziyaret.getAnaarigozu_iscigozunden());
		// The returned row id, or -1 if the insert failed, becomes the visit's ziyaret_id, and the
		// same object is returned.
		long insertid = database.insert("ziyaret", null, values);
		ziyaret.setZiyaret_id(insertid);
		return ziyaret;
	}

	/**
	 * Writes a list of visits, for example after their kovan_no values were changed, inside one
	 * transaction. The count goes up once per update call, not by the rows actually changed. For
	 * example, three visits where one id matches no row still give 3. An empty list gives 0.
	 */
	public int kovanNumarasiGuncelle(ArrayList<Ziyaret> ziyaretler){
		database.beginTransaction();
		int ziyaretSayisi = 0;
		try {
			for (Ziyaret ziyaret : ziyaretler) {
				// Each call rewrites the whole row from the object, so the objects must carry
				// every field, not just the new kovan_no; any field left at its default overwrites
				// the stored value.
				update(ziyaret);
				ziyaretSayisi++;
			}
			database.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			// The changes are rolled back, so no visit was moved.
			ziyaretSayisi = 0;
		} finally {
			database.endTransaction();
		}
		return ziyaretSayisi;
	}

	/**
	 * Rewrites all columns of the row with this ziyaret_id except kayit_tarihi, which keeps the
	 * value set by create. Returns the number of rows changed: 1 for an existing id and 0
	 * otherwise.
	 */
	public int update(Ziyaret ziyaret) {
		ContentValues values = new ContentValues();
		values.put("ziyaret_tarihi", ziyaret.getZiyaret_tarihi());
		values.put("ziyaret_saati", ziyaret.getZiyaret_saati());
		values.put("kovan_no", ziyaret.getKovan_no());
		values.put("kovan_durumu", ziyaret.getKovan_durumu());
		values.put("hava_durumu", ziyaret.getHava_durumu());
		values.put("koloni_nufusu", ziyaret.getKoloni_nufusu());
		values.put("koloni_mizac", ziyaret.getKoloni_mizac());
		values.put("giris_aktivitesi", ziyaret.getGiris_aktivitesi());
		values.put("asiri_erkek_nufus", ziyaret.getAsiri_erkek_nufus());
		values.put("tahmini_erkek_nufusu", ziyaret.getTahmini_erkek_nufusu());
		values.put("kovan_yonu", ziyaret.getKovan_yonu());
		values.put("kovan_agirligi", ziyaret.getKovan_agirligi());
		values.put("sakal", ziyaret.getSakal());
		values.put("yagma", ziyaret.getYagma());
		values.put("ari_turu", ziyaret.getAri_turu());
		values.put("yalanci_ana", ziyaret.getYalanci_ana());
		values.put("kovan_birlestirme", ziyaret.getKovan_birlestirme());
		values.put("ogul_riski", ziyaret.getOgul_riski());
		values.put("hastalik_tehlikesi", ziyaret.getHastalik_tehlikesi());
		values.put("ana_ari_goruldu", ziyaret.getAna_ari_goruldu());
		values.put("ana_ari_isaretli", ziyaret.getAna_ari_isaretli());
		values.put("ana_ari_rengi", ziyaret.getAna_ari_rengi());
		values.put("ana_ari_yumurtlama_duzeni", ziyaret.getAna_ari_yumurtlama_duzeni());
		values.put("ana_ari_gozu_var", ziyaret.getAna_ari_gozu_var());
		values.put("ana_ari_degismeli", ziyaret.getAna_ari_degismeli());
		values.put("ana_degisim_tarihi", ziyaret.getAna_degisim_tarihi());
		values.put("tedavi_baslangic", ziyaret.getTedavi_baslangic());
		values.put("kullanilan_ilac", ziyaret.getKullanilan_ilac());
		values.put("ilac_not_diger", ziyaret.getIlac_not_diger());
		values.put("tedavi_bitis", ziyaret.getTedavi_bitis());
		values.put("ilac_not_diger_son", ziyaret.getIlac_not_diger_son());
		values.put("hastalik_goruldu", ziyaret.getHastalik_goruldu());
		values.put("hastalik", ziyaret.getHastalik());
		values.put("hastalik_diger", ziyaret.getHastalik_diger());
		values.put("kontrol_sonucu", ziyaret.getKontrol_sonucu());
		values.put("sonraki_kontrol_tarihi", ziyaret.getSonraki_kontrol_tarihi());
		values.put("fb_userid", ziyaret.getFb_userid());
		values.put("acik_yavru", ziyaret.getAcik_yavru());
		values.put("kapali_yavru", ziyaret.getKapali_yavru());
		values.put("besleme_polen", ziyaret.getBesleme_polen());
		values.put("besleme_serbet1", ziyaret.getBesleme_serbet1());
		values.put("besleme_serbet2", ziyaret.getBesleme_serbet2());
		values.put("besleme_kek", ziyaret.getBesleme_kek());
		values.put("besleme_diger", ziyaret.getBesleme_diger());
		values.put("polen_stogu", ziyaret.getPolen_stogu());
		values.put("bal_stogu", ziyaret.getBal_stogu());
		values.put("toplam_cerceve", ziyaret.getToplam_cerceve());
		values.put("balli_cerceve", ziyaret.getBalli_cerceve());
		values.put("arili_cerceve", ziyaret.getArili_cerceve());
		values.put("yavrulu_cerceve", ziyaret.getYavrulu_cerceve());
		values.put("kabartilmis_cerceve", ziyaret.getKabartilmis_cerceve());
		values.put("temel_cerceve", ziyaret.getTemel_cerceve());
		values.put("yapilacaklar", ziyaret.getYapilacaklar());
		values.put("latitude", ziyaret.getLatitude());
		values.put("longitude", ziyaret.getLongitude());
		values.put("sicaklik", ziyaret.getSicaklik());
		values.put("lokasyon", ziyaret.getLokasyon());
		values.put("aciklama", ziyaret.getAciklama());
		values.put("nem", ziyaret.getNem());
		values.put("ruzgar", ziyaret.getRuzgar());
		values.put("hava_diger", ziyaret.getHava_diger());
		values.put("basinc", ziyaret.getBasinc());
		values.put("ikon", ziyaret.getIkon());
		values.put("kovan_gucu", ziyaret.getKovan_gucu());
		values.put("resim_yolu", ziyaret.getResim_yolu());
		values.put("ana_ari_yasi", ziyaret.getAna_ari_yasi());
		values.put("aktif", ziyaret.getAktif()); // yeniyoksa 1 , eski ise 0
		values.put("besleme_su", ziyaret.getBesleme_su());
		values.put("besleme_su_miktar", ziyaret.getBesleme_su_miktar());
		values.put("besleme_serbet1_miktar", ziyaret.getBesleme_serbet1_miktar());
		values.put("besleme_serbet2_miktar", ziyaret.getBesleme_serbet2_miktar());
		values.put("diptahtasi_mumkurdu", ziyaret.getDiptahtasi_mumkurdu());
		values.put("diptahtasi_oluvaroa", ziyaret.getDiptahtasi_oluvaroa());
		values.put("diptahtasi_oluarivaroali", ziyaret.getDiptahtasi_oluarivaroali());
		values.put("diptahtasi_mumsalgisi", ziyaret.getDiptahtasi_mumsalgisi());
		values.put("mucadele_okaliptus", ziyaret.getMucadele_okaliptus());
		values.put("mucadele_defne", ziyaret.getMucadele_defne());
		values.put("mucadele_kekik", ziyaret.getMucadele_kekik());
		values.put("mucadele_nane", ziyaret.getMucadele_nane());
		values.put("mucadele_timolkristalleri", ziyaret.getMucadele_timolkristalleri());
		values.put("mucadele_okzalik", ziyaret.getMucadele_okzalik());
		values.put("mucadele_dip_formik", ziyaret.getMucadele_dip_formik());
		values.put("mucadele_ped_formik", ziyaret.getMucadele_ped_formik());
		values.put("mucadele_erkek_ari_gozu", ziyaret.getMucadele_erkek_ari_gozu());
		values.put("mucadele_pudra_sekeri", ziyaret.getMucadele_pudra_sekeri());
		values.put("anaarigozu_citaalti", ziyaret.getAnaarigozu_citaalti());
		values.put("anaarigozu_iscigozunden", ziyaret.getAnaarigozu_iscigozunden());
		// The id is bound as a string parameter. SQLite compares it with the integer column
		// through type affinity, so 42 becomes "42" and still matches row 42.
		return database.update("ziyaret", values, "ziyaret_id = ?",
				new String[] { String.valueOf(ziyaret.getZiyaret_id()) });
	}

	/**
	 * Returns a new Ziyaret filled from the latest visit of the given hive, or an untouched new
	 * Ziyaret (default field values) when the hive has no visits. Only the columns set in the loop
	 * are copied. For example, kovan_no, ziyaret_tarihi, aktif and the weather fields are left at
	 * their defaults in the result.
	 */
	public Ziyaret kovanaAitSonZiyaret(String kovan_no) {
		Ziyaret ziyaret = new Ziyaret();
		// date() turns ziyaret_tarihi into a sortable date, so the order is by calendar day and
		// not by text. A value date() cannot parse becomes NULL, which sorts last in descending
		// order. Among visits on the same day, the query does not fix which one wins.
		String query = "SELECT * FROM ziyaret" +
				" WHERE kovan_no = ?" +
				" ORDER BY date(ziyaret_tarihi) DESC LIMIT 1";
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(kovan_no) });
		if(cursor.getCount() > 0){
			// LIMIT 1 means this loop runs at most once; the while form only guards the empty case
			// that getCount already handled.
			while (cursor.moveToNext()){
				ziyaret.setZiyaret_id(cursor.getLong(cursor.getColumnIndex("ziyaret_id")));
				ziyaret.setKovan_durumu(cursor.getString(cursor.getColumnIndex("kovan_durumu")));
				ziyaret.setHava_durumu(cursor.getString(cursor.getColumnIndex("hava_durumu")));
				ziyaret.setKoloni_nufusu(cursor.getString(cursor.getColumnIndex("koloni_nufusu")));
				ziyaret.setKoloni_mizac(cursor.getString(cursor.getColumnIndex("koloni_mizac")));
				ziyaret.setGiris_aktivitesi(cursor.getString(cursor.getColumnIndex("giris_aktivitesi")));
				ziyaret.setAsiri_erkek_nufus(cursor.getInt(cursor.getColumnIndex("asiri_erkek_nufus")));
				ziyaret.setTahmini_erkek_nufusu(cursor.getString(cursor.getColumnIndex("tahmini_erkek_nufusu")));
				ziyaret.setKovan_yonu(cursor.getString(cursor.getColumnIndex("kovan_yonu")));
				ziyaret.setKovan_agirligi(cursor.getFloat(cursor.getColumnIndex("kovan_agirligi")));
				ziyaret.setSakal(cursor.getInt(cursor.getColumnIndex("sakal")));
				ziyaret.setYagma(cursor.getInt(cursor.getColumnIndex("yagma")));
				ziyaret.setAri_turu(cursor.getString(cursor.getColumnIndex("ari_turu")));
				ziyaret.setYalanci_ana(cursor.getInt(cursor.getColumnIndex("yalanci_ana")));
				ziyaret.setKovan_birlestirme(cursor.getInt(cursor.getColumnIndex("kovan_birlestirme")));
				ziyaret.setOgul_riski(cursor.getInt(cursor.getColumnIndex("ogul_riski")));
				ziyaret.setHastalik_tehlikesi(cursor.getInt(cursor.getColumnIndex("hastalik_tehlikesi")));
				ziyaret.setAna_ari_goruldu(cursor.getInt(cursor.getColumnIndex("ana_ari_goruldu")));
				ziyaret.setAna_ari_isaretli(cursor.getInt(cursor.getColumnIndex("ana_ari_isaretli")));
				ziyaret.setAna_ari_rengi(cursor.getString(cursor.getColumnIndex("ana_ari_rengi")));
				ziyaret.setAna_ari_yumurtlama_duzeni(cursor.getString(cursor.getColumnIndex("ana_ari_yumurtlama_duzeni")));
				ziyaret.setAna_ari_gozu_var(cursor.getInt(cursor.getColumnIndex("ana_ari_gozu_var")));
				ziyaret.setAna_ari_degismeli(cursor.getInt(cursor.getColumnIndex("ana_ari_degismeli")));
				ziyaret.setAna_degisim_tarihi(cursor.getString(cursor.getColumnIndex("ana_degisim_tarihi")));
				ziyaret.setTedavi_baslangic(cursor.getString(cursor.getColumnIndex("tedavi_baslangic")));
				ziyaret.setKullanilan_ilac(cursor.getString(cursor.getColumnIndex("kullanilan_ilac")));
				ziyaret.setIlac_not_diger(cursor.getString(cursor.getColumnIndex("ilac_not_diger")));
				ziyaret.setTedavi_bitis(cursor.getString(cursor.getColumnIndex("tedavi_bitis")));
				ziyaret.setIlac_not_diger_son(cursor.getString(cursor.getColumnIndex("ilac_not_diger_son")));
				ziyaret.setHastalik_goruldu(cursor.getInt(cursor.getColumnIndex("hastalik_goruldu")));
				ziyaret.setHastalik(cursor.getString(cursor.getColumnIndex("hastalik")));
				ziyaret.setHastalik_diger(cursor.getString(cursor.getColumnIndex("hastalik_diger")));
				ziyaret.setFb_userid(cursor.getString(cursor.getColumnIndex("fb_userid")));
				ziyaret.setAcik_yavru(cursor.getInt(cursor.getColumnIndex("acik_yavru")));
				ziyaret.setKapali_yavru(cursor.getInt(cursor.getColumnIndex("kapali_yavru")));
				ziyaret.setBesleme_polen(cursor.getInt(cursor.getColumnIndex("besleme_polen")));
				ziyaret.setBesleme_serbet1(cursor.getInt(cursor.getColumnIndex("besleme_serbet1")));
				ziyaret.setBesleme_serbet2(cursor.getInt(cursor.getColumnIndex("besleme_serbet2")));
				ziyaret.setBesleme_kek(cursor.getInt(cursor.getColumnIndex("besleme_kek")));
				ziyaret.setBesleme_diger(cursor.getString(cursor.getColumnIndex("besleme_diger")));
				ziyaret.setPolen_stogu(cursor.getString(cursor.getColumnIndex("polen_stogu")));
				ziyaret.setBal_stogu(cursor.getString(cursor.getColumnIndex("bal_stogu")));
				ziyaret.setToplam_cerceve(cursor.getInt(cursor.getColumnIndex("toplam_cerceve")));
				ziyaret.setBalli_cerceve(cursor.getInt(cursor.getColumnIndex("balli_cerceve")));
				ziyaret.setArili_cerceve(cursor.getInt(cursor.getColumnIndex("arili_cerceve")));
				ziyaret.setYavrulu_cerceve(cursor.getInt(cursor.getColumnIndex("yavrulu_cerceve")));
				ziyaret.setKabartilmis_cerceve(cursor.getInt(cursor.getColumnIndex("kabartilmis_cerceve")));
				ziyaret.setTemel_cerceve(cursor.getInt(cursor.getColumnIndex("temel_cerceve")));
				ziyaret.setYapilacaklar(cursor.getString(cursor.getColumnIndex("yapilacaklar")));
				ziyaret.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
				ziyaret.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
				ziyaret.setKovan_gucu(cursor.getString(cursor.getColumnIndex("kovan_gucu")));
				ziyaret.setAna_ari_yasi(cursor.getInt(cursor.getColumnIndex("ana_ari_yasi")));
				ziyaret.setAnaarigozu_citaalti(cursor.getInt(cursor.getColumnIndex("anaarigozu_citaalti")));
				ziyaret.setAnaarigozu_iscigozunden(cursor.getInt(cursor.getColumnIndex("anaarigozu_iscigozunden")));
				ziyaret.setBesleme_su(cursor.getInt(cursor.getColumnIndex("besleme_su")));
				ziyaret.setBesleme_su_miktar(cursor.getFloat(cursor.getColumnIndex("besleme_su_miktar")));
				ziyaret.setBesleme_serbet1_miktar(cursor.getFloat(cursor.getColumnIndex("besleme_serbet1_miktar")));
				ziyaret.setBesleme_serbet2_miktar(cursor.getFloat(cursor.getColumnIndex("besleme_serbet2_miktar")));
			}
		}
		// The cursor is closed on every path that returns normally; an exception thrown inside the
		// loop would skip this line.
		cursor.close();
		return ziyaret;
	}


	// kovanin bu ziyaretten onceki son ziyaretini pasif (aktif=0) yapar
	public int ziyaretAktifGuncelle(long ziyaret_id, String kovan_no){
		// Example: for ziyaret_id 42 and kovan_no "K7", the subquery picks the highest ziyaret_id
		// below 42 among K7's visits, say 37, and only row 37 gets aktif = 0. If K7 has no earlier
		// visit, the subquery yields NULL, no row matches, and the method returns 0. Visits are
		// ordered by id here, not by date.
		String where = "ziyaret_id = (SELECT ziyaret_id" +
				" FROM ziyaret WHERE ziyaret_id<" + ziyaret_id + " AND " +
				"kovan_no = ? ORDER BY ziyaret_id DESC LIMIT 1)";

		// kovan_no is bound as a parameter, but ziyaret_id is a long placed straight into the SQL
		// text, so it can only add digits and a sign. update returns the number of rows changed.
		ContentValues values = new ContentValues();
		values.put("aktif", 0);
		// At most one row can match, because the condition compares with a single id picked by
		// LIMIT 1, so the result is 0 or 1.
		return database.update("ziyaret", values, where, new String[] { String.valueOf(kovan_no) });
	}

	// aktif kovanlardan ana değişimi için uygun olanları listeler!!!
	public ArrayList<CitaRapor> anasiDegisecekKovanlar() {
		// The date window runs from three months before today to today, both ends included, using
		// SQLite's date('now'), which is in UTC. So a visit late on the local evening can fall on
		// the next UTC day. Visits dated in the future or older than three months are left out.
		ArrayList<CitaRapor> citaRapors = new ArrayList<>();
		// Only active hives that have an active visit marked ana_ari_degismeli=1 are listed. GROUP
		// BY leaves one row per kovan_no; with MAX in the list, SQLite takes the other columns
		// from the row of the latest visit. The ORDER BY then sorts those rows by hive number.
		String sql = "SELECT z.kovan_no, z.ziyaret_tarihi, z.ana_degisim_tarihi, z.ziyaret_id, k.kovan_tipi," +
				" MAX(date(z.ziyaret_tarihi))" +
				" FROM ziyaret z INNER JOIN kovan k ON z.kovan_no=k.kovan_no" +
				" WHERE k.aktif=1 AND z.aktif=1 AND z.ana_ari_degismeli=1" +
				" AND date(z.ziyaret_tarihi) BETWEEN date('now', '-3 months') AND date('now')" +
				" GROUP BY z.kovan_no ORDER BY z.kovan_no ASC, date(z.ziyaret_tarihi) DESC";
		Cursor cursor = database.rawQuery(sql, null);

		// Columns are read by position in the SELECT list: 0 kovan_no, 1 ziyaret_tarihi, 2
		// ana_degisim_tarihi (stored as tarih2), 3 ziyaret_id, 4 kovan_tipi. The MAX column at
		// position 5 is not read, so the select order must stay the same.
		if(cursor.getCount() > 0){
			while (cursor.moveToNext()){
				CitaRapor citaRapor = new CitaRapor();
				citaRapor.kovan = cursor.getString(0);
				citaRapor.ziyaret_tarihi = cursor.getString(1);
				citaRapor.tarih2 = cursor.getString(2);
				citaRapor.ziyaret_id = cursor.getLong(3);
				citaRapor.kovan_tipi = cursor.getString(4);
				citaRapors.add(citaRapor);
			}
		}

		cursor.close();
		return citaRapors;
	}

	/**
	 * where is used as the selection and by as the ORDER BY, both as raw SQL text with no bound
	 * arguments, so any value inside where must be written as a literal. Null for either means all
	 * rows or unspecified order. Every row becomes a fully filled Ziyaret, and an empty result
	 * gives an empty list.
	 */
	public ArrayList<Ziyaret> findAllVisits(String where, String by) {
		ArrayList<Ziyaret> ziyaretler = new ArrayList<>();

		// getCount forces the whole query to run before the loop, so a large result is counted in
		// full before any row is copied.
		Cursor cursor = database.query("ziyaret",
				allZiyaretColumns, where, null, null, null, by);

		if (cursor.getCount() > 0 ){
			while (cursor.moveToNext()){
				Ziyaret ziyaret = new Ziyaret();

				ziyaret.setKayit_tarihi(cursor.getString(cursor.getColumnIndex("kayit_tarihi")));
				ziyaret.setZiyaret_id(cursor.getLong(cursor.getColumnIndex("ziyaret_id")));
				ziyaret.setZiyaret_tarihi(cursor.getString(cursor.getColumnIndex("ziyaret_tarihi")));
				ziyaret.setZiyaret_saati(cursor.getString(cursor.getColumnIndex("ziyaret_saati")));
				ziyaret.setKovan_no(cursor.getString(cursor.getColumnIndex("kovan_no")));
				ziyaret.setKovan_durumu(cursor.getString(cursor.getColumnIndex("kovan_durumu")));
				ziyaret.setHava_durumu(cursor.getString(cursor.getColumnIndex("hava_durumu")));
				ziyaret.setKoloni_nufusu(cursor.getString(cursor.getColumnIndex("koloni_nufusu")));
				ziyaret.setKoloni_mizac(cursor.getString(cursor.getColumnIndex("koloni_mizac")));
				ziyaret.setGiris_aktivitesi(cursor.getString(cursor.getColumnIndex("giris_aktivitesi")));
				ziyaret.setAsiri_erkek_nufus(cursor.getInt(cursor.getColumnIndex("asiri_erkek_nufus")));
				ziyaret.setTahmini_erkek_nufusu(cursor.getString(cursor.getColumnIndex("tahmini_erkek_nufusu")));
				ziyaret.setKovan_yonu(cursor.getString(cursor.getColumnIndex("kovan_yonu")));
				ziyaret.setKovan_agirligi(cursor.getFloat(cursor.getColumnIndex("kovan_agirligi")));
				ziyaret.setSakal(cursor.getInt(cursor.getColumnIndex("sakal")));
				ziyaret.setYagma(cursor.getInt(cursor.getColumnIndex("yagma")));
				ziyaret.setAri_turu(cursor.getString(cursor.getColumnIndex("ari_turu")));
				ziyaret.setYalanci_ana(cursor.getInt(cursor.getColumnIndex("yalanci_ana")));
				ziyaret.setKovan_birlestirme(cursor.getInt(cursor.getColumnIndex("kovan_birlestirme")));
				ziyaret.setOgul_riski(cursor.getInt(cursor.getColumnIndex("ogul_riski")));
				ziyaret.setHastalik_tehlikesi(cursor.getInt(cursor.getColumnIndex("hastalik_tehlikesi")));
				ziyaret.setAna_ari_goruldu(cursor.getInt(cursor.getColumnIndex("ana_ari_goruldu")));
				ziyaret.setAna_ari_isaretli(cursor.getInt(cursor.getColumnIndex("ana_ari_isaretli")));
				ziyaret.setAna_ari_rengi(cursor.getString(cursor.getColumnIndex("ana_ari_rengi")));
				ziyaret.setAna_ari_yumurtlama_duzeni(cursor.getString(cursor.getColumnIndex("ana_ari_yumurtlama_duzeni")));
				ziyaret.setAna_ari_gozu_var(cursor.getInt(cursor.getColumnIndex("ana_ari_gozu_var")));
				ziyaret.setAna_ari_degismeli(cursor.getInt(cursor.getColumnIndex("ana_ari_degismeli")));
				ziyaret.setAna_degisim_tarihi(cursor.getString(cursor.getColumnIndex("ana_degisim_tarihi")));
				ziyaret.setTedavi_baslangic(cursor.getString(cursor.getColumnIndex("tedavi_baslangic")));
				ziyaret.setKullanilan_ilac(cursor.getString(cursor.getColumnIndex("kullanilan_ilac")));
				ziyaret.setIlac_not_diger(cursor.getString(cursor.getColumnIndex("ilac_not_diger")));
				ziyaret.setTedavi_bitis(cursor.getString(cursor.getColumnIndex("tedavi_bitis")));
				ziyaret.setIlac_not_diger_son(cursor.getString(cursor.getColumnIndex("ilac_not_diger_son")));
				ziyaret.setHastalik_goruldu(cursor.getInt(cursor.getColumnIndex("hastalik_goruldu")));
				ziyaret.setHastalik(cursor.getString(cursor.getColumnIndex("hastalik")));
				ziyaret.setHastalik_diger(cursor.getString(cursor.getColumnIndex("hastalik_diger")));
				ziyaret.setKontrol_sonucu(cursor.getString(cursor.getColumnIndex("kontrol_sonucu")));
				ziyaret.setSonraki_kontrol_tarihi(cursor.getString(cursor.getColumnIndex("sonraki_kontrol_tarihi")));
				ziyaret.setFb_userid(cursor.getString(cursor.getColumnIndex("fb_userid")));
				ziyaret.setAcik_yavru(cursor.getInt(cursor.getColumnIndex("acik_yavru")));
				ziyaret.setKapali_yavru(cursor.getInt(cursor.getColumnIndex("kapali_yavru")));
				ziyaret.setBesleme_polen(cursor.getInt(cursor.getColumnIndex("besleme_polen")));
				ziyaret.setBesleme_serbet1(cursor.getInt(cursor.getColumnIndex("besleme_serbet1")));
				ziyaret.setBesleme_serbet2(cursor.getInt(cursor.getColumnIndex("besleme_serbet2")));
				ziyaret.setBesleme_kek(cursor.getInt(cursor.getColumnIndex("besleme_kek")));
				ziyaret.setBesleme_diger(cursor.getString(cursor.getColumnIndex("besleme_diger")));
				ziyaret.setPolen_stogu(cursor.getString(cursor.getColumnIndex("polen_stogu")));
				ziyaret.setBal_stogu(cursor.getString(cursor.getColumnIndex("bal_stogu")));
				ziyaret.setToplam_cerceve(cursor.getInt(cursor.getColumnIndex("toplam_cerceve")));
				ziyaret.setBalli_cerceve(cursor.getInt(cursor.getColumnIndex("balli_cerceve")));
				ziyaret.setArili_cerceve(cursor.getInt(cursor.getColumnIndex("arili_cerceve")));
				ziyaret.setYavrulu_cerceve(cursor.getInt(cursor.getColumnIndex("yavrulu_cerceve")));
				ziyaret.setKabartilmis_cerceve(cursor.getInt(cursor.getColumnIndex("kabartilmis_cerceve")));
				ziyaret.setTemel_cerceve(cursor.getInt(cursor.getColumnIndex("temel_cerceve")));
				ziyaret.setYapilacaklar(cursor.getString(cursor.getColumnIndex("yapilacaklar")));
				ziyaret.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
				ziyaret.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
				ziyaret.setSicaklik(cursor.getString(cursor.getColumnIndex("sicaklik")));
				ziyaret.setLokasyon(cursor.getString(cursor.getColumnIndex("lokasyon")));
				ziyaret.setAciklama(cursor.getString(cursor.getColumnIndex("aciklama")));
				ziyaret.setNem(cursor.getString(cursor.getColumnIndex("nem")));
				ziyaret.setRuzgar(cursor.getString(cursor.getColumnIndex("ruzgar")));
				ziyaret.setHava_diger(cursor.getString(cursor.getColumnIndex("hava_diger")));
				ziyaret.setBasinc(cursor.getString(cursor.getColumnIndex("basinc")));
				ziyaret.setIkon(cursor.getString(cursor.getColumnIndex("ikon")));
				ziyaret.setKovan_gucu(cursor.getString(cursor.getColumnIndex("kovan_gucu")));
				ziyaret.setResim_yolu(cursor.getString(cursor.getColumnIndex("resim_yolu")));
				ziyaret.setAna_ari_yasi(cursor.getInt(cursor.getColumnIndex("ana_ari_yasi")));
				ziyaret.setAktif(cursor.getInt(cursor.getColumnIndex("aktif")));
				ziyaret.setBesleme_su(cursor.getInt(cursor.getColumnIndex("besleme_su")));
				ziyaret.setBesleme_su_miktar(cursor.getFloat(cursor.getColumnIndex("besleme_su_miktar")));
				ziyaret.setBesleme_serbet1_miktar(cursor.getFloat(cursor.getColumnIndex("besleme_serbet1_miktar")));
				ziyaret.setBesleme_serbet2_miktar(cursor.getFloat(cursor.getColumnIndex("besleme_serbet2_miktar")));
				ziyaret.setDiptahtasi_mumkurdu(cursor.getInt(cursor.getColumnIndex("diptahtasi_mumkurdu")));
				ziyaret.setDiptahtasi_oluvaroa(cursor.getString(cursor.getColumnIndex("diptahtasi_oluvaroa")));
				ziyaret.setDiptahtasi_oluarivaroali(cursor.getString(cursor.getColumnIndex("diptahtasi_oluarivaroali")));
				ziyaret.setDiptahtasi_mumsalgisi(cursor.getString(cursor.getColumnIndex("diptahtasi_mumsalgisi")));
				ziyaret.setMucadele_okaliptus(cursor.getInt(cursor.getColumnIndex("mucadele_okaliptus")));
				ziyaret.setMucadele_defne(cursor.getInt(cursor.getColumnIndex("mucadele_defne")));
				ziyaret.setMucadele_kekik(cursor.getInt(cursor.getColumnIndex("mucadele_kekik")));
				ziyaret.setMucadele_nane(cursor.getInt(cursor.getColumnIndex("mucadele_nane")));
				ziyaret.setMucadele_timolkristalleri(cursor.getInt(cursor.getColumnIndex("mucadele_timolkristalleri")));
				ziyaret.setMucadele_okzalik(cursor.getInt(cursor.getColumnIndex("mucadele_okzalik")));
				ziyaret.setMucadele_dip_formik(cursor.getInt(cursor.getColumnIndex("mucadele_dip_formik")));
				ziyaret.setMucadele_ped_formik(cursor.getInt(cursor.getColumnIndex("mucadele_ped_formik")));
				ziyaret.setMucadele_erkek_ari_gozu(cursor.getInt(cursor.getColumnIndex("mucadele_erkek_ari_gozu")));
				ziyaret.setMucadele_pudra_sekeri(cursor.getInt(cursor.getColumnIndex("mucadele_pudra_sekeri")));
				ziyaret.setAnaarigozu_citaalti(cursor.getInt(cursor.getColumnIndex("anaarigozu_citaalti")));
				ziyaret.setAnaarigozu_iscigozunden(cursor.getInt(cursor.getColumnIndex("anaarigozu_iscigozunden")));

				ziyaretler.add(ziyaret);
			}
		}
		cursor.close();
		return ziyaretler;
	}

	/**
	 * Deletes a single visit by numeric id and reports whether a row was removed. Gorev rows that
	 * refer to this ziyaret_id are not touched by this call.
	 */
	public boolean deleteZiyaret(long ziyaret_id) {
		int silinen = database.delete("ziyaret", "ziyaret_id=" + ziyaret_id, null);
		if(silinen > 0 ){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Same pattern as findAllVisits: the raw where and by strings go to query unchanged, and every
	 * column in allKovanColumns is copied into a new Kovan, keeping the cursor's order.
	 */
	public List<Kovan> findAllKovanlar(String where, String by) {
		List<Kovan> kovanlar = new ArrayList<>();

		Cursor cursor = database.query("kovan",
				allKovanColumns, where, null, null, null, by);

		if (cursor.getCount() > 0 ){
			while (cursor.moveToNext()){
				Kovan kovan = new Kovan();

				kovan.setKovan_id(cursor.getLong(cursor.getColumnIndex("kovan_id")));
				kovan.setKovan_no(cursor.getString(cursor.getColumnIndex("kovan_no")));
				kovan.setKovan_tipi(cursor.getString(cursor.getColumnIndex("kovan_tipi")));
				kovan.setAlindigi_tarih(cursor.getString(cursor.getColumnIndex("alindigi_tarih")));
				kovan.setKaynak(cursor.getString(cursor.getColumnIndex("kaynak")));
				kovan.setDurum(cursor.getString(cursor.getColumnIndex("durum")));
				kovan.setResim_yolu(cursor.getString(cursor.getColumnIndex("resim_yolu")));
				kovan.setAktif(cursor.getInt(cursor.getColumnIndex("aktif")));
				kovan.setAciklama(cursor.getString(cursor.getColumnIndex("aciklama")));

				kovanlar.add(kovan);
			}
		}
		cursor.close();
		return kovanlar;
	}

	/**
	 * Returns just the hive numbers, in the order given by the by clause, ready to fill a list
	 * control. It still selects all kovan columns, but only kovan_no is read. Duplicate numbers in
	 * the table would appear more than once.
	 */
	public List<String> listKovanlarSpinner(String where, String by) {

		List<String> kovanlar = new ArrayList<>();

		Cursor cursor = database.query("kovan",
				allKovanColumns, where, null, null, null, by);

		if(cursor.getCount() != 0){
			while (cursor.moveToNext()){
				kovanlar.add(cursor.getString(cursor.getColumnIndex("kovan_no")));
			}
		}

		cursor.close();
		return kovanlar;
	}

	/**
	 * Reads hasat rows filtered and ordered by the raw where and by strings; miktar is read as a
	 * float, so a stored integer such as 12 comes back as 12.0.
	 */
	public List<Hasat> findAllHasat(String where, String by) {
		List<Hasat> hasatlar = new ArrayList<>();
        Cursor cursor = database.query("hasat",
                allHasatColumns, where, null, null, null, by);

		if (cursor.getCount() > 0 ){
			while (cursor.moveToNext()){
				Hasat hasat = new Hasat();

				hasat.setHasat_id(cursor.getLong(cursor.getColumnIndex("hasat_id")));
				hasat.setKovan_no(cursor.getString(cursor.getColumnIndex("kovan_no")));
				hasat.setHasat_tarihi(cursor.getString(cursor.getColumnIndex("hasat_tarihi")));
				hasat.setUrun(cursor.getString(cursor.getColumnIndex("urun")));
				hasat.setMiktar(cursor.getFloat(cursor.getColumnIndex("miktar")));
				hasat.setOlcu_birimi(cursor.getString(cursor.getColumnIndex("olcu_birimi")));
				hasat.setFb_userid(cursor.getString(cursor.getColumnIndex("fb_userid")));

				hasatlar.add(hasat);
			}
		}
		cursor.close();
		return hasatlar;
	}


	/**
	 * Runs the caller's full SQL. The result must contain columns named kovan_id, kovan_no,
	 * kovan_tipi, kaynak, aktif, alindigi_tarih, resim_yolu and aciklama, because each is looked
	 * up by name, and a missing name leaves getColumnIndex at -1. The durum field is not read, so
	 * it stays at its default.
	 */
	public List<Kovan> ziyaretEdilmemisKovanlar(String query){
		List<Kovan> ziyaretEdilmemisKovanlar = new ArrayList<>();

        Cursor cursor = database.rawQuery(query, null);
		if(cursor.getCount() > 0){
			while (cursor.moveToNext()){
				Kovan kovan = new Kovan();
				kovan.setKovan_id(cursor.getLong(cursor.getColumnIndex("kovan_id")));
				kovan.setKovan_no(cursor.getString(cursor.getColumnIndex("kovan_no")));
				kovan.setKovan_tipi(cursor.getString(cursor.getColumnIndex("kovan_tipi")));
				kovan.setKaynak(cursor.getString(cursor.getColumnIndex("kaynak")));
				kovan.setAktif(cursor.getInt(cursor.getColumnIndex("aktif")));
				kovan.setAlindigi_tarih(cursor.getString(cursor.getColumnIndex("alindigi_tarih")));
				kovan.setResim_yolu(cursor.getString(cursor.getColumnIndex("resim_yolu")));
				kovan.setAciklama(cursor.getString(cursor.getColumnIndex("aciklama")));

				ziyaretEdilmemisKovanlar.add(kovan);
			}
		}
		cursor.close();
		return ziyaretEdilmemisKovanlar;
	}

	/**
	 * Reads column 0 as the key and column 1 as a float total, for example rows ("bal", 12.5) and
	 * ("polen", 3) give {bal=12.5, polen=3.0}. If two rows share a key, the later row replaces the
	 * earlier one. The HashMap does not keep the query's row order.
	 */
	public HashMap<String, Float> getUrunHasatToplami(String query){
		HashMap<String, Float> hasatSorgusu = new HashMap<>();
		Cursor cursor = database.rawQuery(query, null);
		if(cursor.getCount() > 0){
			while (cursor.moveToNext()){
				hasatSorgusu.put(cursor.getString(0), cursor.getFloat(1));
			}
		}
		cursor.close();
		return hasatSorgusu;
	}

	/**
	 * Keeps the query's row order in the list. Column 0 is taken as the hive label and column 1 as
	 * an integer visit count, so the caller's SQL must put them in that position.
	 */
	public ArrayList<KovanRapor> getEnCokZiyaretEdilenKovanlar(String query) {
		ArrayList<KovanRapor> kovanRapors = new ArrayList<>();
		Cursor cursor = database.rawQuery(query, null);
		if(cursor.getCount() > 0){
			while (cursor.moveToNext()){
				KovanRapor kovanRapor = new KovanRapor();
				kovanRapor.kovan = cursor.getString(0);
				kovanRapor.ziyaret_sayisi = cursor.getInt(1);
				kovanRapors.add(kovanRapor);
			}
		}
		cursor.close();
		return kovanRapors;
	}

	/**
	 * Expects four columns by position: hive, visit date, visit id, hive type. The query's row
	 * order is kept, and tarih2 is not set here, unlike anasiDegisecekKovanlar.
	 */
	public ArrayList<CitaRapor> getCitaSayisiKovanlar(String query) {
		ArrayList<CitaRapor> kovanlar = new ArrayList<>();
			Cursor cursor = database.rawQuery(query, null);
			if(cursor.getCount() > 0){
				while (cursor.moveToNext()){
					CitaRapor citaRapor = new CitaRapor();
					citaRapor.kovan = cursor.getString(0);
					citaRapor.ziyaret_tarihi = cursor.getString(1);
					citaRapor.ziyaret_id = cursor.getLong(2);
					citaRapor.kovan_tipi = cursor.getString(3);
					kovanlar.add(citaRapor);
				}

			}
		cursor.close();
		return kovanlar;
	}

	/**
	 * Expects product in column 0, unit in column 1 and amount in column 2, read as a float. One
	 * list entry per result row, in query order.
	 */
	public ArrayList<UretimRapor> getUretimRaporu(String query) {
		ArrayList<UretimRapor> hasatlar = new ArrayList<>();
		Cursor cursor = database.rawQuery(query, null);
		if(cursor.getCount() > 0){
			while (cursor.moveToNext()) {
				UretimRapor uretimRapor = new UretimRapor();
				uretimRapor.urun = cursor.getString(0);
				uretimRapor.olcu_birimi = cursor.getString(1);
				uretimRapor.miktar = cursor.getFloat(2);
				hasatlar.add(uretimRapor);
			}
		}
		cursor.close();
		return hasatlar;
	}

	/**
	 * Reads only the first column of the first row, so the query must return at least one row, as
	 * an aggregate like COUNT(*) always does. On an empty result moveToFirst returns false and the
	 * following getInt fails.
	 */
	public int radarChartVerisay(String query){
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		int sayi = cursor.getInt(0);
		cursor.close();
		return sayi;
	}

	/**
	 * Same shape as getUrunHasatToplami, but the value is read as an integer; duplicate keys keep
	 * the last row's count, and order is not kept.
	 */
	public HashMap<String, Integer> getBarChartZiyaretData(String query){
		HashMap<String, Integer> barChartData = new HashMap<>();
		Cursor cursor = database.rawQuery(query, null);
		if(cursor.getCount() > 0){
			while (cursor.moveToNext()){
				barChartData.put(cursor.getString(0), cursor.getInt(1));
			}
		}
		cursor.close();
		return barChartData;
	}

	/**
	 * Raw where and by strings drive the gorev query. Every column is copied into a new Gorev,
	 * with hatirlat and aktif read as integers and oncelik as text.
	 */
	public List<Gorev> getGorevler(String where, String by){
		List<Gorev> gorevler = new ArrayList<>();
		Cursor cursor = database.query("gorev", allGorevColumns, where, null, null, null, by);

		if (cursor.getCount() > 0 ){
			while (cursor.moveToNext()){
				Gorev gorev = new Gorev();

				gorev.setGorev_id(cursor.getLong(cursor.getColumnIndex("gorev_id")));
				gorev.setZiyaret_id(cursor.getLong(cursor.getColumnIndex("ziyaret_id")));
				gorev.setKovan_no(cursor.getString(cursor.getColumnIndex("kovan_no")));
				gorev.setGorev_baslik(cursor.getString(cursor.getColumnIndex("gorev_baslik")));
				gorev.setGorev_aciklama(cursor.getString(cursor.getColumnIndex("gorev_aciklama")));
				gorev.setGorev_baslama_tarihi(cursor.getString(cursor.getColumnIndex("gorev_baslama_tarihi")));
				gorev.setGorev_bitis_tarihi(cursor.getString(cursor.getColumnIndex("gorev_bitis_tarihi")));
				gorev.setOncelik(cursor.getString(cursor.getColumnIndex("oncelik")));
				gorev.setHatirlat(cursor.getInt(cursor.getColumnIndex("hatirlat")));
				gorev.setAktif(cursor.getInt(cursor.getColumnIndex("aktif")));

				gorevler.add(gorev);
			}
		}
		cursor.close();
		return gorevler;
	}

	/**
	 * Reads kovantransfer rows with the raw where and by strings and copies all five columns into
	 * new KovanTransfer objects, in cursor order; an empty table gives an empty list.
	 */
	public ArrayList<KovanTransfer> findAllKovanTransfer(String where, String by){
		ArrayList<KovanTransfer> kovanTransfers = new ArrayList<>();
		Cursor cursor = database.query("kovantransfer", allKovanTransferColumns, where, null, null, null, by);
		if (cursor.getCount() > 0 ){
			while (cursor.moveToNext()){
				KovanTransfer kovanTransfer = new KovanTransfer();

				kovanTransfer.setTransfer_id(cursor.getLong(cursor.getColumnIndex("transfer_id")));
				kovanTransfer.setTransfer_tarihi(cursor.getString(cursor.getColumnIndex("transfer_tarihi")));
				kovanTransfer.setEski_kovan(cursor.getString(cursor.getColumnIndex("eski_kovan")));
				kovanTransfer.setYeni_kovan(cursor.getString(cursor.getColumnIndex("yeni_kovan")));
				kovanTransfer.setKayit_sayisi(cursor.getInt(cursor.getColumnIndex("kayit_sayisi")));
				kovanTransfers.add(kovanTransfer);
			}
		}
		cursor.close();
		return kovanTransfers;
	}


}
