/*
 * Defines the local SQLite schema and creates or migrates it through Android's SQLiteOpenHelper.
 * The public table and column name constants are the shared vocabulary other code uses to build
 * queries, and the private SQL strings are built from them. A fresh install runs onCreate, which
 * builds the base tables and then replays every later migration statement in order. That way it
 * ends with the same schema as a database migrated step by step through onUpgrade. Each schema
 * change must therefore appear both in onCreate and in a version-guarded block of onUpgrade, with
 * DATABASE_VERSION raised to match.
 */
package com.landalin.aricilik.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Android calls onCreate or onUpgrade the first time the database is opened, comparing the version
 * stored in the file with DATABASE_VERSION. Both callbacks run inside a transaction, so a failing
 * statement rolls back the whole step and leaves the stored version unchanged.
 */
public class MyDBOpenHelper extends SQLiteOpenHelper {

    /**
     * Holds the simple class name, "MyDBOpenHelper", for use as a log tag.
     */
    public static final String LOGTAG = MyDBOpenHelper.class.getSimpleName();
    /**
     * File name in the app's private database directory; changing it makes the app open a new,
     * empty database instead of the existing one.
     */
    private static final String DATABASE_NAME = "aricilik.db";
    /**
     * Written to the file after a successful create or upgrade. Raising it to 8 makes onUpgrade
     * run with oldVersion 7 on existing installs, so any new migration needs its own oldVersion <
     * 8 block as well as a line in onCreate.
     */
    private static final int DATABASE_VERSION = 7;


    /**
     * Several strings below name columns in more than one table. kovan_no appears in ziyaret,
     * gorev, kovan and hasat. resim_yolu, aktif, aciklama and fb_userid each appear in two or
     * three tables. Queries that join these tables need table-qualified column names.
     */
    public static final String TABLE_ZIYARET = "ziyaret";
    public static final String COLUMN_ZIYARETID = "ziyaret_id";
    public static final String COLUMN_KAYITTARIHI = "kayit_tarihi";
    public static final String COLUMN_ZIYARETTARIHI = "ziyaret_tarihi";
    public static final String COLUMN_ZIYARETSAATI = "ziyaret_saati";
    public static final String COLUMN_KOVANNO = "kovan_no";
    public static final String ZIYARET_KOVANYONU = "kovan_yonu";
    public static final String ZIYARET_KOVANAGIRLIGI = "kovan_agirligi";
    public static final String ZIYARET_ARITURU 		= "ari_turu";
    public static final String ZIYARET_KOLONIMENSEI = "koloni_mensei";
    public static final String ZIYARET_SAKAL = "sakal";
    public static final String ZIYARET_YAGMA = "yagma";
    public static final String ZIYARET_YALANCIANA = "yalanci_ana";
    public static final String ZIYARET_KOVANBIRLESTIRME = "kovan_birlestirme";
    public static final String ZIYARET_OGULRISKI = "ogul_riski";
    public static final String ZIYARET_HASTALIKTEHLIKESI = "hastalik_tehlikesi";
    public static final String COLUMN_TAHMINIERKEKNUFUS = "tahmini_erkek_nufusu";
    public static final String ZIYARET_BASINC 		= "basinc";
    public static final String ZIYARET_IKON = "ikon";
    public static final String ZIYARET_LATITUDE = "latitude";
    public static final String ZIYARET_LONGITUDE = "longitude";
    public static final String ZIYARET_SICAKLIK = "sicaklik";
    public static final String ZIYARET_LOKASYON = "lokasyon";
    public static final String ZIYARET_ACIKLAMA = "aciklama";
    public static final String ZIYARET_NEM = "nem";
    public static final String ZIYARET_RUZGAR = "ruzgar";
    public static final String ZIYARET_HAVA_DIGER    	= "hava_diger";
    public static final String ZIYARET_POLENSTOGU 		= "polen_stogu";
    public static final String ZIYARET_BALSTOGU 		= "bal_stogu";
    public static final String ZIYARET_BESLEMEPOLEN		= "besleme_polen";
    public static final String ZIYARET_BESLEMESERBET1	= "besleme_serbet1";
    public static final String ZIYARET_BESLEMESERBET2	= "besleme_serbet2";
    public static final String ZIYARET_BESLEMEKEK 		= "besleme_kek";
    public static final String ZIYARET_BESLEMEDIGER 	= "besleme_diger";
    public static final String ZIYARET_ACIKYAVRU   		= "acik_yavru";
    public static final String ZIYARET_KAPALIYAVRU   	= "kapali_yavru";
    public static final String ZIYARET_YAPILACAKLAR   	= "yapilacaklar";
    public static final String ZIYARET_KOVANGUCU		= "kovan_gucu";
    public static final String COLUMN_KOVANDURUMU = "kovan_durumu";
    public static final String COLUMN_KOLONINUFUSU = "koloni_nufusu";
    public static final String COLUMN_KOLONIMIZAC = "koloni_mizac";
    public static final String COLUMN_HAVADURUMU = "hava_durumu";
    public static final String COLUMN_GIRISAKTIVITESI = "giris_aktivitesi";
    public static final String COLUMN_ASIRIERKEKNUFUS = "asiri_erkek_nufus";
    public static final String COLUMN_ANAARIGORULDU = "ana_ari_goruldu";
    public static final String COLUMN_ANAARIISARETLI = "ana_ari_isaretli";
    public static final String COLUMN_ANAARIRENGI = "ana_ari_rengi";
    public static final String COLUMN_ANAARIYUMURTLAMADUZENI = "ana_ari_yumurtlama_duzeni";
    public static final String COLUMN_ANAARIGOZUVAR = "ana_ari_gozu_var";
    public static final String COLUMN_ANAARIDEGISMELI = "ana_ari_degismeli";
    public static final String COLUMN_ANADEGISIMTARIHI = "ana_degisim_tarihi";
    public static final String COLUMN_TEDAVIBASLANGICI = "tedavi_baslangic";
    public static final String COLUMN_KULLANILANILAC = "kullanilan_ilac";
    public static final String COLUMN_TEDAVIBITISI = "tedavi_bitis";
    public static final String COLUMN_ILACNOTDIGERSON = "ilac_not_diger_son";
    public static final String COLUMN_HASTALIKGORULDU = "hastalik_goruldu";
    public static final String COLUMN_HASTALIK = "hastalik";
    public static final String COLUMN_HASTALIKLARDIGER = "hastalik_diger";
    public static final String COLUMN_KONTROLSONUCU = "kontrol_sonucu";
    public static final String COLUMN_SONRAKIKONTROLTARIHI = "sonraki_kontrol_tarihi";

    public static final String COLUMN_FBUSERID = "fb_userid";
    public static final String ZIYARET_TOPLAMCERCEVE = "toplam_cerceve";
    public static final String ZIYARET_BALLICERCEVE = "balli_cerceve";
    public static final String ZIYARET_KABARTILMISCERCEVE = "kabartilmis_cerceve";
    public static final String ZIYARET_TEMELCERCEVE = "temel_cerceve";
    public static final String ZIYARET_ARILICERCEVE = "arili_cerceve";
    public static final String ZIYARET_YAVRULUCERCEVE = "yavrulu_cerceve";
    public static final String COLUMN_ILACNOTDIGER = "ilac_not_diger";
    /**
     * Not part of TABLE_CREATE_ZIYARET: resim_yolu, kovan_gucu, aktif, ana_ari_yasi and the
     * besleme_su, diptahtasi, mucadele and anaarigozu columns exist only after their ALTER TABLE
     * statements run.
     */
    public static final String ZIYARET_RESIMYOLU = "resim_yolu";
    /**
     * Added by DATABASE_ALTER_ZIYARETAKTIF_TO_V6 with no default, so visits that existed before
     * that step, and inserts that leave it out, hold NULL here.
     */
    public static final String ZIYARET_AKTIF = "aktif";

    public static final String TABLE_GOREV = "gorev";
    public static final String GOREV_GOREVID = "gorev_id";
    /**
     * Stores a ziyaret_id as a plain integer with no foreign key. A task inserted without it gets
     * 0, and deleting a visit leaves its tasks in place.
     */
    public static final String GOREV_ZIYARETID = "ziyaret_id";
    public static final String GOREV_KOVANNUMARASI = "kovan_no";
    public static final String GOREV_BASLIK = "gorev_baslik";
    public static final String GOREV_ACIKLAMA = "gorev_aciklama";
    public static final String GOREV_BASLAMA_TARIHI = "gorev_baslama_tarihi";
    public static final String GOREV_TAMAMLAMA_TARIHI = "gorev_bitis_tarihi";
    public static final String GOREV_ONCELIK = "oncelik";
    public static final String GOREV_HATIRLAT = "hatirlat";
    /**
     * Task completion is stored in a column named aktif, which defaults to 0 for new tasks. The
     * same string names unrelated flags in the kovan and ziyaret tables.
     */
    public static final String GOREV_TAMAMLANDI = "aktif";

    /**
     * Created whole, with its date index, in the oldVersion < 7 step and at the end of onCreate.
     */
    public static final String TABLE_KOVANTRANSFER = "kovantransfer";
    public static final String KOVANTRANSFER_TRANSFERID = "transfer_id";
    public static final String KOVANTRANSFER_TRANSFERTARIHI = "transfer_tarihi";
    public static final String KOVANTRANSFER_ESKIKOVAN = "eski_kovan";
    public static final String KOVANTRANSFER_YENIKOVAN = "yeni_kovan";
    /**
     * INTEGER defaulting to 0 when an insert leaves it out.
     */
    public static final String KOVANTRANSFER_KAYITSAYISI = "kayit_sayisi";

    /**
     * Each kovan_no may appear in this table only once; see TABLE_CREATE_KOVAN for what happens on
     * a duplicate.
     */
    public static final String TABLE_KOVAN = "kovan";
    public static final String KOVAN_KOVANID = "kovan_id";
    public static final String KOVAN_KOVANNUMARASI = "kovan_no";
    public static final String KOVAN_KOVANTIPI = "kovan_tipi";
    public static final String KOVAN_ALINDIGITARIH = "alindigi_tarih";
    public static final String KOVAN_KAYNAK = "kaynak";
    public static final String KOVAN_DURUM = "durum";
    /**
     * Like aciklama below, this column is not in TABLE_CREATE_KOVAN. It is added by ALTER TABLE,
     * resim_yolu in the oldVersion < 4 step and aciklama in the < 7 step, and both start as NULL.
     */
    public static final String KOVAN_RESIMYOLU = "resim_yolu";
    public static final String KOVAN_AKTIF = "aktif";
    public static final String KOVAN_ACIKLAMA = "aciklama";


    /**
     * Has no unique constraint, so one kovan_no can have any number of harvest rows; miktar is
     * stored as REAL.
     */
    public static final String TABLE_HASAT = "hasat";
    public static final String HASAT_HASATID = "hasat_id";
    public static final String HASAT_KOVANNUMARASI = "kovan_no";
    public static final String HASAT_HASATTARIHI = "hasat_tarihi";
    public static final String HASAT_URUN = "urun";
    public static final String HASAT_MIKTAR = "miktar";
    public static final String HASAT_OLCUBIRIMI = "olcu_birimi";
    public static final String HASAT_FBUSERID = "fb_userid";

    /**
     * Added in the oldVersion < 6 step as INTEGER DEFAULT 0.
     */
    public static final String ZIYARET_ANAARIYASI = "ana_ari_yasi";

    /**
     * The water flag defaults to 0, while the three amount columns are REAL with no default, so
     * they read NULL until set.
     */
    public static final String ZIYARET_BESLEME_SU = "besleme_su";
    public static final String ZIYARET_BESLEME_SU_MIKTAR = "besleme_su_miktar";
    public static final String ZIYARET_BESLEME_SERBET1_MIKTAR = "besleme_serbet1_miktar";
    public static final String ZIYARET_BESLEME_SERBET2_MIKTAR = "besleme_serbet2_miktar";

    /**
     * The four diptahtasi columns are added in the oldVersion < 7 step. Only mumkurdu is INTEGER
     * DEFAULT 0; the other three are TEXT and start as NULL.
     */
    public static final String ZIYARET_DIPTAHTASI_MUMKURDU = "diptahtasi_mumkurdu";
    public static final String ZIYARET_DIPTAHTASI_OLUVAROA = "diptahtasi_oluvaroa";
    public static final String ZIYARET_DIPTAHTASI_OLUARIVAROALI = "diptahtasi_oluarivaroali";
    public static final String ZIYARET_DIPTAHTASI_MUMSALGISI = "diptahtasi_mumsalgisi";

    /**
     * All ten mucadele columns are added in the oldVersion < 7 step as INTEGER DEFAULT 0.
     */
    public static final String ZIYARET_MUCADELE_OKALIPTUS = "mucadele_okaliptus";
    public static final String ZIYARET_MUCADELE_DEFNE = "mucadele_defne";
    public static final String ZIYARET_MUCADELE_KEKIK = "mucadele_kekik";
    public static final String ZIYARET_MUCADELE_NANE = "mucadele_nane";
    public static final String ZIYARET_MUCADELE_TIMOLKRISTALLERI = "mucadele_timolkristalleri";
    public static final String ZIYARET_MUCADELE_OKZALIK = "mucadele_okzalik";
    public static final String ZIYARET_MUCADELE_DIP_FORMIK = "mucadele_dip_formik";
    public static final String ZIYARET_MUCADELE_PED_FORMIK = "mucadele_ped_formik";
    public static final String ZIYARET_MUCADELE_ERKEKARIGOZU = "mucadele_erkek_ari_gozu";
    public static final String ZIYARET_MUCADELE_PUDRA_SEKERI = "mucadele_pudra_sekeri";

    /**
     * Both columns are added in the oldVersion < 7 step as INTEGER DEFAULT 0.
     */
    public static final String ZIYARET_ANAARIGOZU_CITAALTI = "anaarigozu_citaalti";
    public static final String ZIYARET_ANAARIGOZU_ISCIGOZUNDEN = "anaarigozu_iscigozunden";


/**
 * Base visit table. When an insert leaves out an INTEGER DEFAULT 0 column, it reads 0; TEXT and
 * REAL columns read NULL. Later ALTER statements append their columns after ikon in the order they
 * run. Both onCreate and onUpgrade run them in that same order, so a fresh and an upgraded
 * database get identical column lists.
 */
private static final String TABLE_CREATE_ZIYARET =
        "CREATE TABLE " + TABLE_ZIYARET + "("
        +COLUMN_ZIYARETID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        + COLUMN_KAYITTARIHI + " TEXT, "
        + COLUMN_ZIYARETTARIHI + " TEXT, "
        + COLUMN_ZIYARETSAATI + " TEXT, "
        + COLUMN_KOVANNO + " TEXT, "
        +COLUMN_KOVANDURUMU+ " TEXT, "
        +COLUMN_HAVADURUMU+ " TEXT, "
        +COLUMN_KOLONINUFUSU+ " TEXT, "
        +COLUMN_KOLONIMIZAC+ " TEXT, "
        +ZIYARET_KOVANYONU+ " TEXT, "
        +ZIYARET_KOVANAGIRLIGI+ " REAL, "
        +ZIYARET_SAKAL+ " INTEGER DEFAULT 0, "
        +ZIYARET_YAGMA+ " INTEGER DEFAULT 0, "
        +ZIYARET_ARITURU	+ " TEXT, "
        +ZIYARET_KOLONIMENSEI+ " TEXT, "
        +ZIYARET_YALANCIANA+ " INTEGER DEFAULT 0, " 
        +ZIYARET_KOVANBIRLESTIRME+ " INTEGER DEFAULT 0, " 
        +ZIYARET_OGULRISKI+ " INTEGER DEFAULT 0, " 
        +ZIYARET_HASTALIKTEHLIKESI+ " INTEGER DEFAULT 0, " 
        +COLUMN_GIRISAKTIVITESI+ " TEXT, "
        +COLUMN_ASIRIERKEKNUFUS+ " INTEGER DEFAULT 0, "
        +COLUMN_TAHMINIERKEKNUFUS+ " TEXT, "
        +COLUMN_ANAARIGORULDU+ " INTEGER DEFAULT 0, "
        +COLUMN_ANAARIISARETLI+ " INTEGER DEFAULT 0, "
        +COLUMN_ANAARIRENGI+ " TEXT, "
        +COLUMN_ANAARIYUMURTLAMADUZENI+ " TEXT, "
        +COLUMN_ANAARIGOZUVAR+ " INTEGER DEFAULT 0, "
        +COLUMN_ANAARIDEGISMELI+ " INTEGER DEFAULT 0, "
        +COLUMN_ANADEGISIMTARIHI+ " TEXT, "
        +COLUMN_TEDAVIBASLANGICI+ " TEXT, "
        +COLUMN_KULLANILANILAC+ " TEXT, "
        +COLUMN_ILACNOTDIGER+ " TEXT, "
        +COLUMN_TEDAVIBITISI+ " TEXT, "
        +COLUMN_ILACNOTDIGERSON+ " TEXT, "
        +COLUMN_HASTALIKGORULDU+ " INTEGER DEFAULT 0, "
        +COLUMN_HASTALIK+ " TEXT, "
        +COLUMN_HASTALIKLARDIGER+ " TEXT, "
        +COLUMN_KONTROLSONUCU+ " TEXT, "
        +COLUMN_SONRAKIKONTROLTARIHI+ " TEXT,"
        +COLUMN_FBUSERID+" TEXT,"
        +ZIYARET_ACIKYAVRU+ " INTEGER DEFAULT 0, "
        +ZIYARET_KAPALIYAVRU+ " INTEGER DEFAULT 0, "
        +ZIYARET_BESLEMEPOLEN+ " INTEGER DEFAULT 0, "
        +ZIYARET_BESLEMESERBET1+ " INTEGER DEFAULT 0, "
        +ZIYARET_BESLEMESERBET2+ " INTEGER DEFAULT 0, "
        +ZIYARET_BESLEMEKEK+ " INTEGER DEFAULT 0, "
        +ZIYARET_BESLEMEDIGER	+ " TEXT, "
        +ZIYARET_POLENSTOGU+ " TEXT, "
        +ZIYARET_BALSTOGU+ " TEXT, "
        +ZIYARET_TOPLAMCERCEVE+ " INTEGER DEFAULT 0, "
        +ZIYARET_BALLICERCEVE+ " INTEGER DEFAULT 0, "
        +ZIYARET_ARILICERCEVE+ " INTEGER DEFAULT 0, "
        +ZIYARET_YAVRULUCERCEVE+ " INTEGER DEFAULT 0, "
        +ZIYARET_KABARTILMISCERCEVE+ " INTEGER DEFAULT 0, "
        +ZIYARET_TEMELCERCEVE+ " INTEGER DEFAULT 0, "
        +ZIYARET_YAPILACAKLAR+ " TEXT, "
        +ZIYARET_LATITUDE+ " TEXT, "
        +ZIYARET_LONGITUDE+ " TEXT, "
        +ZIYARET_SICAKLIK+ " TEXT, "
        +ZIYARET_LOKASYON+ " TEXT, "
        +ZIYARET_ACIKLAMA	+ " TEXT, "
        +ZIYARET_NEM   	+ " TEXT, "
        +ZIYARET_RUZGAR+ " TEXT, " 
        +ZIYARET_HAVA_DIGER+ " TEXT, " 
        +ZIYARET_BASINC		+ " TEXT, "
        +ZIYARET_IKON+ " TEXT)";
    
    /**
     * ON CONFLICT REPLACE makes an insert or update that hits an existing kovan_no delete the old
     * row instead of failing. For example, saving kovan_no "12" twice leaves one row with a new
     * kovan_id, holding only the second write's values. Columns that write leaves out fall back to
     * their defaults, such as aktif = 1, or NULL.
     */
    private static final String TABLE_CREATE_KOVAN =
            "CREATE TABLE " + TABLE_KOVAN + "("
            +KOVAN_KOVANID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KOVAN_KOVANNUMARASI + " TEXT, "
            + KOVAN_KOVANTIPI + " TEXT, "
            + KOVAN_ALINDIGITARIH + " TEXT, "
            + KOVAN_KAYNAK + " TEXT, "
            + KOVAN_DURUM + " TEXT, "
            + KOVAN_AKTIF + " INTEGER DEFAULT 1, " 
            +"UNIQUE ("
            +KOVAN_KOVANNUMARASI
            + ") ON CONFLICT REPLACE)";
    
    /**
     * Harvest log; only the hasat_tarihi index, added in the oldVersion < 3 step, speeds up
     * lookups here.
     */
    private static final String TABLE_CREATE_HASAT =
            "CREATE TABLE " + TABLE_HASAT + "("
            +HASAT_HASATID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + HASAT_KOVANNUMARASI + " TEXT, "
            + HASAT_HASATTARIHI + " TEXT, "
            + HASAT_URUN + " TEXT, "
            + HASAT_MIKTAR + " REAL, "
            + HASAT_OLCUBIRIMI + " TEXT, "
            + HASAT_FBUSERID + " TEXT)";

    /**
     * Must run before CREATE_TARIHGUC_INDEX_ZIYARET_TO_V3, whose index covers kovan_gucu. In the
     * reverse order the index creation fails because the column does not exist yet.
     */
    private static final String DATABASE_ALTER_ZIYARETKOVANGUCU_TO_V3 = "ALTER TABLE "
			+ TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_KOVANGUCU + " TEXT;";
    /**
     * These index statements lack IF NOT EXISTS, so each may run only once per database. The
     * stored version makes onCreate and each onUpgrade block run at most once. Dates are TEXT, so
     * the index orders them by string comparison.
     */
    private static final String CREATE_DATE_INDEX_ZIYARET_TO_V3 = "CREATE INDEX idx_ziyaret_tarihi ON "
            + TABLE_ZIYARET + " (" + COLUMN_ZIYARETTARIHI + ");";
    private static final String CREATE_DATE_INDEX_SONRAKIZIYARET_TO_V3 = "CREATE INDEX idx_sonrakiziyaret ON "
            + TABLE_ZIYARET + " (" + COLUMN_SONRAKIKONTROLTARIHI + ");";
    private static final String CREATE_KOVANNO_INDEX_ZIYARET_TO_V3 = "CREATE INDEX idx_kovan_no ON "
            + TABLE_ZIYARET + " (" + COLUMN_KOVANNO + ");";
    /**
     * Ordered by ziyaret_tarihi and then kovan_no, so it serves filters on the date alone or on
     * date and hive together. Filters on kovan_no alone rely on idx_kovan_no instead.
     */
    private static final String CREATE_TARIHKOVAN_INDEX_ZIYARET_TO_V3 = "CREATE INDEX idx_tarih_kovan ON "
            + TABLE_ZIYARET + " (" + COLUMN_ZIYARETTARIHI + ", " + COLUMN_KOVANNO   +");";
    /**
     * Same layout as idx_tarih_kovan but with kovan_gucu as the second key; it depends on
     * DATABASE_ALTER_ZIYARETKOVANGUCU_TO_V3 having run first.
     */
    private static final String CREATE_TARIHGUC_INDEX_ZIYARET_TO_V3 = "CREATE INDEX idx_tarih_guc ON "
            + TABLE_ZIYARET + " (" + COLUMN_ZIYARETTARIHI + ", " + ZIYARET_KOVANGUCU   +");";
    /**
     * Only index on hasat; it covers queries filtered or sorted by harvest date.
     */
    private static final String CREATE_DATE_INDEX_HASAT_TO_V3 = "CREATE INDEX idx_hasat_tarihi ON "
            + TABLE_HASAT + " (" + HASAT_HASATTARIHI + ");";

    /**
     * Both statements add a TEXT column with no default, so existing visits and hives read NULL
     * for resim_yolu.
     */
    private static final String DATABASE_ALTER_ZIYARETRESIMYOLU_TO_V4 = "ALTER TABLE "
			+ TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_RESIMYOLU + " TEXT;";
    private static final String DATABASE_ALTER_KOVANRESIMYOLU_TO_V4 = "ALTER TABLE "
			+ TABLE_KOVAN + " ADD COLUMN " + KOVAN_RESIMYOLU + " TEXT;";

    /**
     * Created whole in the oldVersion < 5 step, so no later ALTER touches this table. hatirlat and
     * aktif are INTEGER DEFAULT 0, and ziyaret_id defaults to 0 when a task has no visit.
     */
    public static final String TABLE_CREATE_GOREV =
            "CREATE TABLE " + TABLE_GOREV + "("
                    +GOREV_GOREVID	+" INTEGER PRIMARY KEY AUTOINCREMENT, "
                    +GOREV_ZIYARETID+" INTEGER DEFAULT 0, "
                    +GOREV_KOVANNUMARASI+" TEXT, "
                    +GOREV_BASLIK+" TEXT, "
                    +GOREV_ACIKLAMA+" TEXT, "
                    +GOREV_BASLAMA_TARIHI+" TEXT, "
                    +GOREV_TAMAMLAMA_TARIHI+" TEXT, "
                    +GOREV_ONCELIK+" TEXT, "
                    +GOREV_HATIRLAT+" INTEGER DEFAULT 0, "
                    +GOREV_TAMAMLANDI+" INTEGER DEFAULT 0)";

    /**
     * Composite index led by ziyaret_id, so it serves lookups by visit alone or by visit and hive.
     */
    private static final String CREATE_GOREV_ZIYARETID_KOVANNO_INDEX = "CREATE INDEX idx_gorev_zid_kno ON "
            + TABLE_GOREV + " (" + GOREV_ZIYARETID + ", " + GOREV_KOVANNUMARASI +");";
    private static final String CREATE_GOREV_TARIH_INDEX = "CREATE INDEX idx_gorev_tarih ON "
            + TABLE_GOREV + " (" + GOREV_BASLAMA_TARIHI +");";

    /**
     * Because of DEFAULT 0 in ADD COLUMN, SQLite reports 0 for every visit that existed before the
     * ALTER, not just for new inserts.
     */
    private static final String DATABASE_ALTER_ZIYARETANAARIYASI_TO_V6 = "ALTER TABLE "
			+ TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_ANAARIYASI+ " INTEGER DEFAULT 0;";
    /**
     * Without a default, existing rows hold NULL. A filter such as aktif = 1 or aktif = 0 matches
     * neither those rows nor new inserts that leave the column out.
     */
    private static final String DATABASE_ALTER_ZIYARETAKTIF_TO_V6 = "ALTER TABLE "
			+ TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_AKTIF+ " INTEGER;";

    /**
     * Public, like TABLE_CREATE_GOREV. transfer_tarihi, eski_kovan and yeni_kovan are TEXT with no
     * default.
     */
    public static final String TABLE_CREATE_KOVANTRANSFER =
        "CREATE TABLE " + TABLE_KOVANTRANSFER + "("
                +KOVANTRANSFER_TRANSFERID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KOVANTRANSFER_TRANSFERTARIHI + " TEXT, "
                + KOVANTRANSFER_ESKIKOVAN + " TEXT, "
                + KOVANTRANSFER_YENIKOVAN + " TEXT, "
                + KOVANTRANSFER_KAYITSAYISI + " INTEGER DEFAULT 0)";

    /**
     * Must run after TABLE_CREATE_KOVANTRANSFER, since the index needs its table.
     */
    private static final String CREATE_KOVANTRANSFER_TARIHI_INDEX = "CREATE INDEX idx_transfer_tarihi ON "
            + TABLE_KOVANTRANSFER + " (" + KOVANTRANSFER_TRANSFERTARIHI + ");";

    /**
     * Adds a TEXT column with no default, so existing hives read NULL.
     */
    private static final String DATABASE_ALTER_KOVANACIKLAMA_TO_V7 = "ALTER TABLE "
            + TABLE_KOVAN + " ADD COLUMN " + KOVAN_ACIKLAMA+ " TEXT;";

    /**
     * Unlike the three REAL amount columns that follow, this flag gets DEFAULT 0 and reads 0 on
     * old visits.
     */
    private static final String DATABASE_ALTER_ZIYARET_BESLEME_SU = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_BESLEME_SU+ " INTEGER DEFAULT 0;";
    /**
     * REAL with no default: existing visits and inserts that leave it out read NULL, not 0.
     */
    private static final String DATABASE_ALTER_ZIYARET_BESLEME_SU_MIKTAR = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_BESLEME_SU_MIKTAR+ " REAL;";
    private static final String DATABASE_ALTER_ZIYARET_BESLEME_SERBET1_MIKTAR = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_BESLEME_SERBET1_MIKTAR+ " REAL;";
    private static final String DATABASE_ALTER_ZIYARET_BESLEME_SERBET2_MIKTAR = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_BESLEME_SERBET2_MIKTAR+ " REAL;";

    /**
     * Only this diptahtasi column is INTEGER DEFAULT 0; the other three are TEXT columns that
     * start as NULL.
     */
    private static final String DATABASE_ALTER_ZIYARET_DIPTAHTASI_MUMKURDU = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_DIPTAHTASI_MUMKURDU+ " INTEGER DEFAULT 0;";
    private static final String DATABASE_ALTER_ZIYARET_DIPTAHTASI_OLUVAROA = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_DIPTAHTASI_OLUVAROA+ " TEXT;";
    private static final String DATABASE_ALTER_ZIYARET_DIPTAHTASI_OLUARIVAROALI = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_DIPTAHTASI_OLUARIVAROALI+ " TEXT;";
    private static final String DATABASE_ALTER_ZIYARET_DIPTAHTASI_MUMSALGISI = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_DIPTAHTASI_MUMSALGISI+ " TEXT;";

    /**
     * Each mucadele statement adds an INTEGER DEFAULT 0 column, so every existing visit reads 0
     * for all ten.
     */
    private static final String DATABASE_ALTER_ZIYARET_MUCADELE_OKALIPTUS = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_MUCADELE_OKALIPTUS+ " INTEGER DEFAULT 0;";
     private static final String DATABASE_ALTER_ZIYARET_MUCADELE_DEFNE = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_MUCADELE_DEFNE+ " INTEGER DEFAULT 0;";
     private static final String DATABASE_ALTER_ZIYARET_MUCADELE_KEKIK = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_MUCADELE_KEKIK + " INTEGER DEFAULT 0;";
     private static final String DATABASE_ALTER_ZIYARET_MUCADELE_NANE = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_MUCADELE_NANE+ " INTEGER DEFAULT 0;";
     private static final String DATABASE_ALTER_ZIYARET_MUCADELE_TIMOLKRISTALLERI = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_MUCADELE_TIMOLKRISTALLERI+ " INTEGER DEFAULT 0;";
     private static final String DATABASE_ALTER_ZIYARET_MUCADELE_OKZALIK = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_MUCADELE_OKZALIK+ " INTEGER DEFAULT 0;";
     private static final String DATABASE_ALTER_ZIYARET_MUCADELE_DIP_FORMIK = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_MUCADELE_DIP_FORMIK+ " INTEGER DEFAULT 0;";
     private static final String DATABASE_ALTER_ZIYARET_MUCADELE_PED_FORMIK = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_MUCADELE_PED_FORMIK+ " INTEGER DEFAULT 0;";
     private static final String DATABASE_ALTER_ZIYARET_MUCADELE_ERKEKARIGOZU = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_MUCADELE_ERKEKARIGOZU+ " INTEGER DEFAULT 0;";
     private static final String DATABASE_ALTER_ZIYARET_MUCADELE_PUDRA_SEKERI = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_MUCADELE_PUDRA_SEKERI+ " INTEGER DEFAULT 0;";

    /**
     * The last two column additions. Both onCreate and the oldVersion < 7 block end with them.
     */
    private static final String DATABASE_ALTER_ZIYARET_ANAARIGOZU_CITAALTI = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_ANAARIGOZU_CITAALTI + " INTEGER DEFAULT 0;";
    private static final String DATABASE_ALTER_ZIYARET_ANAARIGOZU_ISCIGOZUNDEN = "ALTER TABLE "
            + TABLE_ZIYARET + " ADD COLUMN " + ZIYARET_ANAARIGOZU_ISCIGOZUNDEN + " INTEGER DEFAULT 0;";

/**
 * Passing null as the cursor factory gives the platform's default cursors. The constructor does
 * not open the file; the first getReadableDatabase or getWritableDatabase call does, and triggers
 * onCreate or onUpgrade at that point.
 */
public MyDBOpenHelper(Context context){
      super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }
	 
 
	 /**
	  * Runs only when the file has no schema yet. It builds the full version 7 layout in one pass,
	  * and no onUpgrade block runs afterward for that install.
	  */
	 @Override
	  public void onCreate(SQLiteDatabase db) {
	    // The base tables come first because every ALTER and index statement after them needs its
	    // table to exist.
	    db.execSQL(TABLE_CREATE_ZIYARET);
	    db.execSQL(TABLE_CREATE_KOVAN);
	    db.execSQL(TABLE_CREATE_HASAT);
	    // From here on the statements mirror the onUpgrade blocks in the same order. Each group
	    // matches one oldVersion block, so a fresh install gets the same columns and indexes as an
	    // upgraded one.
	    db.execSQL(DATABASE_ALTER_ZIYARETKOVANGUCU_TO_V3);
	    db.execSQL(CREATE_DATE_INDEX_ZIYARET_TO_V3);
	    db.execSQL(CREATE_DATE_INDEX_SONRAKIZIYARET_TO_V3);
        db.execSQL(CREATE_KOVANNO_INDEX_ZIYARET_TO_V3);
        db.execSQL(CREATE_TARIHKOVAN_INDEX_ZIYARET_TO_V3);
        db.execSQL(CREATE_TARIHGUC_INDEX_ZIYARET_TO_V3);
        db.execSQL(CREATE_DATE_INDEX_HASAT_TO_V3);
        db.execSQL(DATABASE_ALTER_ZIYARETRESIMYOLU_TO_V4);
        db.execSQL(DATABASE_ALTER_KOVANRESIMYOLU_TO_V4);

        // The oldVersion < 5 group: the task table, then its two indexes, which need it to exist.
        db.execSQL(TABLE_CREATE_GOREV);
        db.execSQL(CREATE_GOREV_ZIYARETID_KOVANNO_INDEX);
        db.execSQL(CREATE_GOREV_TARIH_INDEX);
        // The oldVersion < 6 group: ana_ari_yasi (default 0) and aktif (no default) on ziyaret.
        db.execSQL(DATABASE_ALTER_ZIYARETANAARIYASI_TO_V6);
        db.execSQL(DATABASE_ALTER_ZIYARETAKTIF_TO_V6);

        // Start of the oldVersion < 7 group, which runs through the end of the method.
        db.execSQL(TABLE_CREATE_KOVANTRANSFER);
        db.execSQL(CREATE_KOVANTRANSFER_TARIHI_INDEX);
        db.execSQL(DATABASE_ALTER_KOVANACIKLAMA_TO_V7);

        // The ziyaret columns from here on are added in the same order as in the oldVersion < 7
        // block, so column order matches between fresh and upgraded databases.
        db.execSQL(DATABASE_ALTER_ZIYARET_BESLEME_SU);
        db.execSQL(DATABASE_ALTER_ZIYARET_BESLEME_SU_MIKTAR);
        db.execSQL(DATABASE_ALTER_ZIYARET_BESLEME_SERBET1_MIKTAR);
        db.execSQL(DATABASE_ALTER_ZIYARET_BESLEME_SERBET2_MIKTAR);

        db.execSQL(DATABASE_ALTER_ZIYARET_DIPTAHTASI_MUMKURDU);
        db.execSQL(DATABASE_ALTER_ZIYARET_DIPTAHTASI_OLUVAROA);
        db.execSQL(DATABASE_ALTER_ZIYARET_DIPTAHTASI_OLUARIVAROALI);
        db.execSQL(DATABASE_ALTER_ZIYARET_DIPTAHTASI_MUMSALGISI);

        db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_OKALIPTUS);
        db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_DEFNE);
        db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_KEKIK);
        db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_NANE);
        db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_TIMOLKRISTALLERI);
        db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_OKZALIK);
        db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_DIP_FORMIK);
        db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_PED_FORMIK);
        db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_ERKEKARIGOZU);
        db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_PUDRA_SEKERI);

        db.execSQL(DATABASE_ALTER_ZIYARET_ANAARIGOZU_CITAALTI);
        db.execSQL(DATABASE_ALTER_ZIYARET_ANAARIGOZU_ISCIGOZUNDEN);



    }
	 
	   /**
	    * Each if tests only oldVersion, and none returns early, so every block above the stored
	    * version runs in ascending order. For example, an upgrade from 4 runs the < 5, < 6 and < 7
	    * blocks, and one from 6 runs only the < 7 block. newVersion is not read.
	    */
	   @Override
	   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)   {
		   // Adds kovan_gucu before the index that covers it. The ziyaret and hasat tables must
		   // already exist, since nothing in this method creates them.
		   if (oldVersion < 3) {
			   db.execSQL(DATABASE_ALTER_ZIYARETKOVANGUCU_TO_V3);
			   db.execSQL(CREATE_DATE_INDEX_ZIYARET_TO_V3);
			   db.execSQL(CREATE_DATE_INDEX_SONRAKIZIYARET_TO_V3);
			   db.execSQL(CREATE_KOVANNO_INDEX_ZIYARET_TO_V3);
			   db.execSQL(CREATE_TARIHKOVAN_INDEX_ZIYARET_TO_V3);
			   db.execSQL(CREATE_TARIHGUC_INDEX_ZIYARET_TO_V3);
			   db.execSQL(CREATE_DATE_INDEX_HASAT_TO_V3);
		   }
		   // Adds resim_yolu to both ziyaret and kovan as nullable TEXT.
		   if (oldVersion < 4) {
			   db.execSQL(DATABASE_ALTER_ZIYARETRESIMYOLU_TO_V4);
			   db.execSQL(DATABASE_ALTER_KOVANRESIMYOLU_TO_V4);
		   }
		   // Creates the task table with all its current columns, plus its two indexes.
		   if (oldVersion < 5) {
               db.execSQL(TABLE_CREATE_GOREV);
               db.execSQL(CREATE_GOREV_ZIYARETID_KOVANNO_INDEX);
               db.execSQL(CREATE_GOREV_TARIH_INDEX);
           }
           // Existing visits read 0 for ana_ari_yasi but NULL for aktif.
           if (oldVersion < 6) {
               db.execSQL(DATABASE_ALTER_ZIYARETANAARIYASI_TO_V6);
               db.execSQL(DATABASE_ALTER_ZIYARETAKTIF_TO_V6);
           }
        // The largest step: the transfer table and its index, kovan.aciklama, then 20 ziyaret
        // columns. If any ADD COLUMN names a column the table already has, execSQL throws, the
        // whole upgrade rolls back, and the stored version stays at its old value.
        if (oldVersion < 7) {
            db.execSQL(TABLE_CREATE_KOVANTRANSFER);
            db.execSQL(CREATE_KOVANTRANSFER_TARIHI_INDEX);
            db.execSQL(DATABASE_ALTER_KOVANACIKLAMA_TO_V7);
            db.execSQL(DATABASE_ALTER_ZIYARET_BESLEME_SU);
            db.execSQL(DATABASE_ALTER_ZIYARET_BESLEME_SU_MIKTAR);
            db.execSQL(DATABASE_ALTER_ZIYARET_BESLEME_SERBET1_MIKTAR);
            db.execSQL(DATABASE_ALTER_ZIYARET_BESLEME_SERBET2_MIKTAR);

            db.execSQL(DATABASE_ALTER_ZIYARET_DIPTAHTASI_MUMKURDU);
            db.execSQL(DATABASE_ALTER_ZIYARET_DIPTAHTASI_OLUVAROA);
            db.execSQL(DATABASE_ALTER_ZIYARET_DIPTAHTASI_OLUARIVAROALI);
            db.execSQL(DATABASE_ALTER_ZIYARET_DIPTAHTASI_MUMSALGISI);

            db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_OKALIPTUS);
            db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_DEFNE);
            db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_KEKIK);
            db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_NANE);
            db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_TIMOLKRISTALLERI);
            db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_OKZALIK);
            db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_DIP_FORMIK);
            db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_PED_FORMIK);
            db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_ERKEKARIGOZU);
            db.execSQL(DATABASE_ALTER_ZIYARET_MUCADELE_PUDRA_SEKERI);

            // Keep these last, matching onCreate, when appending statements for a later version.
            db.execSQL(DATABASE_ALTER_ZIYARET_ANAARIGOZU_CITAALTI);
            db.execSQL(DATABASE_ALTER_ZIYARET_ANAARIGOZU_ISCIGOZUNDEN);

        }
	   }

}
