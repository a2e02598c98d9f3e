/*
 * Builds a ListView in code whose rows are the araclar_menu strings; tapping row i starts
 * ARACLAR[i].
 */
package com.landalin.aricilik;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The tools menu: one row per tool screen, in the order of the araclar_menu array.
 */
public class AraclarActivity extends AppCompatActivity {

    /**
     * Must match araclar_menu in length and order, because a tapped position is used directly as
     * the index here. Row 0 opens the backup restore screen and row 3 opens the uploaded-visits
     * screen.
     */
    private static final Class[] ARACLAR = {YedekYukleActivity.class, KovantransferActivty.class,
            ZiyaretListHastalikActivity.class, FBUserVisitsActivty.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_araclar, R.id.tvAciklama,
                getResources().getStringArray(R.array.araclar_menu)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ARACLAR.this is needed because plain this would be the listener.
                startActivity(new Intent(AraclarActivity.this, ARACLAR[position]));
            }
        });
        setContentView(listView);
    }
}
