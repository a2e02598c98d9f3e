/*
 * Supplies the base list screen with every visit, sorted by date and then by time, newest first.
 * The list can be narrowed in memory to one hive and an inclusive date range. The filter values
 * arrive as extras from FilterInspectionsActivity in onActivityResult and are kept only in fields.
 */
package com.landalin.aricilik;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.landalin.aricilik.models.Ziyaret;

import java.util.ArrayList;

/**
 * Lists every visit, newest first. The filter opens FilterInspectionsActivity, and its hive and
 * date range then narrow the list.
 */
public class MainActivity extends ZiyaretListBaseActivity {

    private static final int REQUEST_CODE_FILTRE = 1006;

    /**
     * All null until a filter result arrives. Only kovanNo is tested, so the two dates must be set
     * whenever it is.
     */
    private String kovanNo, baslangicTarihi, bitisTarihi;

    @Override
    public ArrayList<Ziyaret> getZiyaretList() {
        ArrayList<Ziyaret> ziyaretler = datasource.findAllVisits(null, "ziyaret_tarihi DESC, ziyaret_saati DESC");
        if (kovanNo == null) {
            return ziyaretler;
        }
        ArrayList<Ziyaret> secilenler = new ArrayList<>();
        for (Ziyaret z : ziyaretler) {
            // Dates compare as strings, so they need one sortable form. For example, 2026-03-15
            // passes for the range 2026-03-01 to 2026-03-31, and both ends count.
            if (kovanNo.equals(z.getKovan_no()) && z.getZiyaret_tarihi().compareTo(baslangicTarihi) >= 0
                    && z.getZiyaret_tarihi().compareTo(bitisTarihi) <= 0) {
                secilenler.add(z);
            }
        }
        return secilenler;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.filtrele).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the filter, since only one is added.
        startActivityForResult(new Intent(this, FilterInspectionsActivity.class), REQUEST_CODE_FILTRE);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILTRE && resultCode == RESULT_OK) {
            // onResume runs next and reloads the list through getZiyaretList.
            kovanNo = data.getStringExtra("kovan_numarasi");
            baslangicTarihi = data.getStringExtra("baslangic_tarihi");
            bitisTarihi = data.getStringExtra("bitis_tarihi");
        }
    }
}
