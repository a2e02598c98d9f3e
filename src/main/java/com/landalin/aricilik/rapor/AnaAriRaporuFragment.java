/*
 * Report fragment that lists visits in the chosen date range where ogul_riski or yalanci_ana is 1
 * or ana_ari_goruldu is 0, newest first.
 */
package com.landalin.aricilik.rapor;

import com.landalin.aricilik.R;
import com.landalin.aricilik.models.Ziyaret;

import java.util.ArrayList;

public class AnaAriRaporuFragment extends AnaRaporFragment{

    @Override
    public ArrayList<Ziyaret> getZiyaretList() {
        String whereClause;
        // The header text is set again each time refreshRecycler rebuilds the list.
        mRaporBaslikInfo.setText(getString(R.string.anaari_info));
        // Both bounds come straight from the date fields as yyyy-MM-dd text, and BETWEEN includes
        // both end dates.
        whereClause = "date(ziyaret_tarihi) BETWEEN date('" + mTarihBas.getText() + "') AND " +
                "date('" + mTarihSon.getText() + "') AND " +
                "(ogul_riski=1 OR ana_ari_goruldu=0 OR yalanci_ana=1 OR ogul_riski=1)";

        return datasource.findAllVisits(whereClause, "date(ziyaret_tarihi) DESC");
    }

}
