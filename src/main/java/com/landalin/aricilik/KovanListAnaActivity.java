/*
 * Supplies every hive to KovanListBaseActivity: "1 = 1" selects all rows, sorted by kovan_no in
 * ascending order.
 */
package com.landalin.aricilik;

import com.landalin.aricilik.models.Kovan;

import java.util.List;

public class KovanListAnaActivity extends KovanListBaseActivity {


    @Override
    public List<Kovan> getKovanList() { //Kovan kayıtlarının listesini alacak fonksiyon
        return datasource.findAllKovanlar("1 = 1", "kovan_no ASC");
    }
}
