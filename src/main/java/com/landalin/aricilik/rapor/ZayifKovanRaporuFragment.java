/*
 * Builds the weak-hive report: it shows the report's info text, then returns visits in the chosen
 * date range that were merged or rated very weak or weak, newest first.
 */
package com.landalin.aricilik.rapor;

import com.landalin.aricilik.R;
import com.landalin.aricilik.models.Ziyaret;

import java.util.ArrayList;

public class ZayifKovanRaporuFragment extends AnaRaporFragment {

    @Override
    public ArrayList<Ziyaret> getZiyaretList() {

    	// detaylı bilgi
    	mRaporBaslikInfo.setText(getString(R.string.zayif_kovan_info));
		
		// raporu hazırla; tarihlerdeki tek tırnaklar SQL için kaçırılır
		String searchQuery = "date(ziyaret_tarihi) BETWEEN date('"+String.valueOf(mTarihBas.getText()).replace("'", "''")+"') AND date('"+String.valueOf(mTarihSon.getText()).replace("'", "''")+"') AND (kovan_birlestirme=1 OR kovan_gucu=\"1-Çok Zayıf\" OR kovan_gucu=\"2-Zayıf\" OR kovan_gucu=\"1-Very Weak\" OR kovan_gucu=\"2-Weak\")";	
		// Strength is matched against both Turkish and English labels, so visits saved under
		// either language appear.
		return datasource.findAllVisits (searchQuery, "date(ziyaret_tarihi) DESC");
    }
}
