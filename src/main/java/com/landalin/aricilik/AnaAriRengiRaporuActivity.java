package com.landalin.aricilik;

import com.landalin.aricilik.models.CitaRapor;

import java.util.ArrayList;

/**
 * Lists the active hives with the queen colour recorded in their active visit.
 */
public class AnaAriRengiRaporuActivity extends AnasiDegisecekKovanlarRaporuActivity {

    @Override
    protected ArrayList<CitaRapor> kovanlar() {
        // getCitaSayisiKovanlar reads the fourth column as kovan_tipi; here it holds the colour.
        return datasource.getCitaSayisiKovanlar("SELECT z.kovan_no, z.ziyaret_tarihi, z.ziyaret_id, z.ana_ari_rengi " +
                "FROM ziyaret z INNER JOIN kovan k ON z.kovan_no=k.kovan_no " +
                "WHERE k.aktif=1 AND z.aktif=1 GROUP BY z.kovan_no ORDER BY z.kovan_no ASC");
    }

    @Override
    protected String aciklama(CitaRapor c) {
        return c.kovan_tipi;
    }
}
