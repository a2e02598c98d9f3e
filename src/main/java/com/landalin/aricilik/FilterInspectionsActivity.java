/*
 * Lets the user choose an active hive and a start and end date, then hands them back to the
 * calling activity as trimmed string extras. onCreate connects the click listeners, fills both
 * date fields with today's date in yyyy-MM-dd form, opens the data source and loads the spinner.
 * onResume reopens the source and reloads the list, while onPause and onDestroy close it. Tapping
 * a date field opens a picker that writes the chosen day back in the same format, and the button
 * calls saveAndFinish to return the result.
 */
package com.landalin.aricilik;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.landalin.aricilik.db.MyDataSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FilterInspectionsActivity extends AppCompatActivity implements View.OnClickListener {

    private Spinner mKovanno;
    private TextView mBaslangicTarihi;
    private TextView mBitisTarihi;
    private Button mGerDon;

    ArrayAdapter<String> adapter;
    List<String> kovanList;
    MyDataSource datasource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_inspections);

        // Touches outside the window do not finish the activity, so a result is only returned
        // through the button.
        setFinishOnTouchOutside(false);

        mKovanno = findViewById(R.id.spKovanlar);
        mBaslangicTarihi = findViewById(R.id.tvBaslangicTarihi);
        mBitisTarihi = findViewById(R.id.tvBitisTarihi);
        mGerDon = findViewById(R.id.btnGeriDon);

        mBaslangicTarihi.setOnClickListener(this);
        mBitisTarihi.setOnClickListener(this);
        mGerDon.setOnClickListener(this);

        // Both fields start with today's date, so the returned range is today to today unless a
        // picker changes it.
        mBaslangicTarihi.setText(getTarih(0));
        mBitisTarihi.setText(getTarih(0));

        datasource = new MyDataSource(this);

        // The source must be open before refreshDisplay runs its query. Because onResume runs
        // right after onCreate, the first start opens it and loads the list twice.
        datasource.open();

        refreshDisplay();
    }

    private void refreshDisplay() {
        //Get all data and load into the adapter
        // The list is rebuilt on every call, so the spinner shows the current data after a resume.
        kovanList = datasource.listKovanlarSpinner("aktif= 1","\"kovan_no\"");

        // A new adapter is built for each refresh, so the spinner always shows the list from the
        // latest query.
        adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, kovanList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mKovanno.setAdapter(adapter);

    }

    private void saveAndFinish() {

        Intent lo_intent = new Intent();

        // With no active hive there is nothing to filter by, so the screen closes as back does.
        if (mKovanno.getSelectedItem() == null) {
            finish();
            return;
        }
        // The caller reads these three keys, and the dates come back in the same yyyy-MM-dd form
        // that getTarih and the pickers produce.
        lo_intent.putExtra("kovan_numarasi", mKovanno.getSelectedItem().toString().trim());
        lo_intent.putExtra("baslangic_tarihi", mBaslangicTarihi.getText().toString().trim());
        lo_intent.putExtra("bitis_tarihi", mBitisTarihi.getText().toString().trim());

        setResult(RESULT_OK, lo_intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause closes the source, so it has to be reopened here before refreshDisplay can query
        // again.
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

    @Override
    public void onClick(View view) {
        // Each picker opens on the current day, not on the date already shown in its field.
        Calendar mcurrentTime = Calendar.getInstance();
        int mYear = mcurrentTime.get(Calendar.YEAR);
        int mMonth = mcurrentTime.get(Calendar.MONTH);
        int mDay = mcurrentTime.get(Calendar.DAY_OF_MONTH);
        int mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int mMinute = mcurrentTime.get(Calendar.MINUTE);

        DatePickerDialog datePickerDialog;

        switch (view.getId()){
            case R.id.tvBaslangicTarihi:

                datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth, new DatePickerDialog.OnDateSetListener() {


                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        // DatePicker months are zero-based and both parts get a leading zero, so
                        // monthOfYear 2 and dayOfMonth 5 give the suffix "-03-05".
                        int lo_month = monthOfYear + 1;
                        String lo_day = "";

                        if(dayOfMonth < 10) lo_day = "0" + dayOfMonth;
                        else lo_day = String.valueOf(dayOfMonth);

                        String date = year + "-" + ((lo_month < 10) ? ("0" + lo_month) : String.valueOf(lo_month)) + "-" + lo_day ;

                        mBaslangicTarihi.setText(date);
                    }
                }, mYear, mMonth, mDay);

                // The transparent window background leaves only the Holo picker's own frame
                // visible.
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                datePickerDialog.show();


                break;

            case R.id.tvBitisTarihi:

                // This is the same picker as the start date, but the result is written to the
                // end-date field.
                datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth, new DatePickerDialog.OnDateSetListener() {


                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        int lo_month = monthOfYear + 1;
                        String lo_day = "";

                        if(dayOfMonth < 10) lo_day = "0" + dayOfMonth;
                        else lo_day = String.valueOf(dayOfMonth);

                        String date = year + "-" + ((lo_month < 10) ? ("0" + lo_month) : String.valueOf(lo_month)) + "-" + lo_day ;

                        mBitisTarihi.setText(date);
                    }
                }, mYear, mMonth, mDay);

                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                datePickerDialog.show();

                break;

            case R.id.btnGeriDon:
                saveAndFinish();
                break;

            default:
                break;
        }
    }
    /**
     * Returns today shifted by p_gun days, and Calendar.add rolls over month and year ends.
     * Locale.US keeps the digits ASCII so the string matches the pickers' output.
     */
    private String getTarih(int p_gun){
        SimpleDateFormat lo_sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date lo_date = new Date();
        Calendar lo_cal1 = Calendar.getInstance();
        lo_cal1.setTime(lo_date);
        lo_cal1.add(Calendar.DAY_OF_MONTH, p_gun);
        String sql_date = lo_sdf.format(lo_cal1.getTime());
        return sql_date;
    }

}
