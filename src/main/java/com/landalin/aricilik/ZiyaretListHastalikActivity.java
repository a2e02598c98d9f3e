/*
 * Gives the base list screen the visits whose hastalik_goruldu or hastalik_tehlikesi column equals
 * 1, newest ziyaret_tarihi first.
 */
package com.landalin.aricilik;

import com.landalin.aricilik.models.Ziyaret;

import java.util.ArrayList;

public class ZiyaretListHastalikActivity extends ZiyaretListBaseActivity {

    @Override
    public ArrayList<Ziyaret> getZiyaretList() {
        return datasource.findAllVisits("hastalik_goruldu=1 OR hastalik_tehlikesi=1","ziyaret_tarihi DESC");
    }

}
