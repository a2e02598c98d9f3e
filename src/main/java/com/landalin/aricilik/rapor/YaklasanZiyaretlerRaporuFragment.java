/*
 * Report fragment that lists visits whose next check date falls between today and sixty days
 * ahead, soonest first; the visit date itself plays no part.
 */
package com.landalin.aricilik.rapor;

import com.landalin.aricilik.R;
import com.landalin.aricilik.models.Ziyaret;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class YaklasanZiyaretlerRaporuFragment extends AnaRaporFragment {

    @Override
    public ArrayList<Ziyaret> getZiyaretList() {
        String whereClause;
        mRaporBaslikInfo.setText(getString(R.string.sonraki_ziyaret_info));
        //Sonraki ziyaret bugunden baslayacak ve 60 gun ilerisini gosterecek
        mTarihBas.setText(getTarih(0));
        // Both fields are overwritten on every refresh, so dates the user picked are replaced and
        // the search button always reruns from today through today plus sixty.
        mTarihSon.setText(getTarih(60));

        // Filters on sonraki_kontrol_tarihi, not ziyaret_tarihi, and includes both end dates.
        whereClause = " date(sonraki_kontrol_tarihi) BETWEEN date('" + mTarihBas.getText() + "') AND " +
                "date('" + mTarihSon.getText() + "')";

        // ASC puts the nearest check at index 0, which the base class's reverse layout draws at
        // the bottom.
        return datasource.findAllVisits(whereClause,"date(sonraki_kontrol_tarihi) ASC");
    }
    /**
     * Separate copy of the base class's private getTarih.
     */
    private String getTarih(int gerigidis){
        // Offset 60 gives the date sixty days ahead and 0 gives today, both as yyyy-MM-dd.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, gerigidis);
        return dateFormat.format(cal.getTime());
    }

}
