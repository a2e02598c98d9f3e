/*
 * Lists active Kovan rows with no hasat entry dated between the start of the current year and
 * today. It reuses the base list screen with its own title and without the add button.
 */
package com.landalin.aricilik;

import android.view.View;
import android.widget.TextView;

import com.landalin.aricilik.models.Kovan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KovanListHasatOlmayanActivity extends KovanListBaseActivity {

    @Override
    public List<Kovan> getKovanList(){
        TextView tvTitle = findViewById(R.id.tvKovanListesiTitle);
        tvTitle.setText(getString(R.string.urun_alinmam_kovanlar));

        View fab = findViewById(R.id.fabYeniKovan);
        fab.setVisibility(View.GONE);

        // Title and button are set here because the base refreshDisplay calls this on every
        // rebuild; the window uses SQLite date('now', 'start of year'), so it restarts at the
        // beginning of each year.
        return datasource.ziyaretEdilmemisKovanlar("SELECT * FROM kovan WHERE aktif =1 AND kovan_no NOT IN (SELECT kovan_no FROM hasat WHERE date(hasat_tarihi) BETWEEN date('now', 'start of year') AND date('now'))");
    }


    /**
     * Returns today shifted by gun days as yyyy-MM-dd, like the base class helper.
     */
    private String getTarih(int gun)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.US);
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, gun);

        return dateFormat.format(c.getTime());
    }

}
