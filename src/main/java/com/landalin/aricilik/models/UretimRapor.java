/*
 * Holds one production entry as a product, a unit and a float amount; @IgnoreExtraProperties lets
 * Firebase mapping skip stored keys that have no matching field.
 */
package com.landalin.aricilik.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class UretimRapor {
    public String urun; //bal, polen ....
    public String olcu_birimi; //KG , Ton
    /**
     * Stored as a float, so toString shows twelve as 12.0.
     */
    public float miktar;

    public UretimRapor() {
    }

    public UretimRapor(String urun, String olcu_birimi, float miktar) {
        this.urun = urun;
        this.olcu_birimi = olcu_birimi;
        this.miktar = miktar;
    }

    @Override
    public String toString() {
        return  urun + " " +
                olcu_birimi  + " " +
                miktar;
    }


}
