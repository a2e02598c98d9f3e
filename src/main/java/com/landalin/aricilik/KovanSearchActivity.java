/*
 * Lets the user pick one active Kovan from a list. Its kovan_no goes back to the calling activity
 * as the kovan_numarasi extra with RESULT_OK, and the screen then finishes. The list is reloaded
 * from MyDataSource on create and on every resume. The data source is opened in onCreate and
 * onResume and closed in onPause and onDestroy.
 */
package com.landalin.aricilik;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.Kovan;

import java.util.List;

public class KovanSearchActivity extends AppCompatActivity implements View.OnClickListener{

    private ListView listView;
    MyDataSource datasource;
    List<Kovan> kovanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kovansearch);

        datasource = new MyDataSource(this);
        datasource.open();
        listView = findViewById(R.id.searchKovanList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes kovanList, which is the same list the current adapter was
                // built from in refreshDisplay.
                Kovan kovan = kovanList.get(position);

                Intent intent = new Intent();
                intent.putExtra("kovan_numarasi", kovan.getKovan_no());
                setResult(RESULT_OK, intent);
                finish();

            }

        });

        refreshDisplay();
    }

    private void refreshDisplay(){
        // Selects rows with aktif = 1, ordered by aktif and then kovan_no, as SQL fragments passed
        // to the data source.
        kovanList =datasource.findAllKovanlar("aktif= 1", "aktif, kovan_no");
        // With only a layout id, ArrayAdapter fills that layout with each Kovan's toString, so the
        // row layout must be a single TextView.
        ArrayAdapter<Kovan> adapter = new ArrayAdapter<Kovan>(this, R.layout.activity_kovansearchrow, kovanList);
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.searchSelect:
                break;
            case R.id.searchClear:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopened because onPause closed it, then the list is reloaded so it reflects changes
        // made elsewhere.
        datasource.open();
        refreshDisplay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        datasource.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        datasource.close();
    }


}
