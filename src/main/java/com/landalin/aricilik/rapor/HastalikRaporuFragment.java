/*
 * Report fragment that lists visits in the chosen date range where yagma, hastalik_tehlikesi or
 * hastalik_goruldu is 1, newest first.
 */
package com.landalin.aricilik.rapor;

import com.landalin.aricilik.R;
import com.landalin.aricilik.models.Ziyaret;

import java.util.ArrayList;

public class HastalikRaporuFragment extends AnaRaporFragment{
    @Override
    public ArrayList<Ziyaret> getZiyaretList() {
        String whereClause;
        mRaporBaslikInfo.setText(getString(R.string.hastalik_info));
        // Each flag is compared with 1, so a row appears only if at least one of them holds
        // exactly 1.
        whereClause = "date(ziyaret_tarihi) BETWEEN date('" + mTarihBas.getText() + "') AND " +
                "date('" + mTarihSon.getText() + "') AND " +
                "(yagma=1 OR hastalik_tehlikesi=1 OR hastalik_goruldu=1 OR hastalik_tehlikesi=1)";

        return datasource.findAllVisits(whereClause,"date(ziyaret_tarihi) DESC");
    }
}
