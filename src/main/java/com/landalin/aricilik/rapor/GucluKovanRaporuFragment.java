/*
 * Report fragment that lists visits in the chosen date range whose kovan_gucu is one of the top
 * two strength labels, newest first.
 */
package com.landalin.aricilik.rapor;

import com.landalin.aricilik.R;
import com.landalin.aricilik.models.Ziyaret;

import java.util.ArrayList;

public class GucluKovanRaporuFragment extends AnaRaporFragment {

    @Override
    public ArrayList<Ziyaret> getZiyaretList() {
        String whereClause;
        mRaporBaslikInfo.setText(getString(R.string.guclu_kovan_info));
        // Matches only these four exact stored strings, the Turkish and English labels for levels
        // 5 and 4; any label spelled differently is left out.
        whereClause="date(ziyaret_tarihi) BETWEEN date('" + mTarihBas.getText() + "') AND " +
                "date('" + mTarihSon.getText() + "') AND " +
                "(kovan_gucu=\""+ "5-Çok Güçlü"+"\" OR kovan_gucu=\""+ "4-Güçlü"+"\" OR kovan_gucu=\""+ "5-Very Strong"+"\" OR kovan_gucu=\""+ "4-Strong"+"\")";
        return datasource.findAllVisits(whereClause,"date(ziyaret_tarihi) DESC");
    }



}
