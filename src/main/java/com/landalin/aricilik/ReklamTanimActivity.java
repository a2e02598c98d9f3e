/*
 * Lets an account whose uid passes a fixed check define an ad record and store it in the Firebase
 * Realtime Database. onCreate binds six text fields and two date labels. onClick sends the save
 * button through validateForm, verileriKaydet, submitReklam and createFBReklamData, then resets
 * the form with initialViewSetup. The save path first reads users/<uid> once and writes only when
 * that user record exists. Tapping either date label opens a date picker that writes the chosen
 * day back as yyyy-MM-dd text, the same format getTarih uses for the defaults. Between onStart and
 * onStop a live listener keeps sysUser in step with the same user node.
 */
package com.landalin.aricilik;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.models.Reklam;
import com.landalin.aricilik.models.User;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReklamTanimActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Latest copy of the signed-in user's node, refreshed by the listener added in onStart; null
     * until the first snapshot arrives.
     */
    public User sysUser;
    private static final String TAG = ReklamTanimActivity.class.getSimpleName();

    private DatabaseReference mDatabase;
    private DatabaseReference mUserReference;
    /**
     * Kept so onStop can detach the exact listener that onStart attached.
     */
    private ValueEventListener mUserListener;
    /**
     * Firebase uid of the signed-in user; it names both the users/<uid> node read before saving
     * and the node watched between onStart and onStop.
     */
    private String userID;
    private EditText mResimLinki;
    private EditText mDetayLinki;
    private EditText mEkranID;
    private EditText mEkranAdi;
    private EditText mFirmaAdi;
    private EditText mDil;
    /**
     * Start and end dates are TextViews rather than EditTexts, so their text comes only from the
     * picker dialogs or from initialViewSetup, in both cases as yyyy-MM-dd.
     */
    private TextView mBaslamaTarihi;
    private TextView mBitisTarihi;

    private Button mReklamKaydiYarat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reklamkayit);

        // userID is null on a fresh instance, so it is filled from the inherited getUid before
        // anything else uses it.
        if(this.userID == null) {
            this.userID = getUid();
        }

        // Only the authorised account may define ads
        if (!this.userID.substring(6, 12).matches("6qEvN7")) {
            this.finish();
        }

        // mDatabase is the root reference used by the save path, while mUserReference points at
        // users/<uid> for the live listener in onStart.
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mUserReference = FirebaseDatabase.getInstance().getReference().child("users").child(userID);
        mEkranID = findViewById(R.id.etEkranID);
        mEkranAdi = findViewById(R.id.etEkranAdi);
        mFirmaAdi = findViewById(R.id.etFirmaAdi);
        mDil = findViewById(R.id.etDilAdi);
        mResimLinki = findViewById(R.id.etResimLinki);
        mDetayLinki = findViewById(R.id.etDetayLinki);

        mBaslamaTarihi = findViewById(R.id.tvBaslamaTarihi);
        mBitisTarihi = findViewById(R.id.tvBitisTarihi);

        mReklamKaydiYarat = findViewById(R.id.btnReklamYarat);

        // The activity itself handles all three clicks and tells them apart by view id in onClick.
        mReklamKaydiYarat.setOnClickListener(this);
        mBaslamaTarihi.setOnClickListener(this);
        mBitisTarihi.setOnClickListener(this);

        // Fills both dates with today, so a fresh form already passes the two date checks in
        // validateForm.
        initialViewSetup();
    }

    @Override
    public void onClick(View v) {
        // Using R.id values as case labels requires them to be compile-time constants, which holds
        // in an application module but not in a library module.
        switch (v.getId())
        {
            case R.id.btnReklamYarat:
                // On failure the toast is shown, the error marks set by validateForm stay on the
                // empty fields, and nothing is saved.
                if (!validateForm()) {
                    Toast.makeText(ReklamTanimActivity.this,"Alanları doldurun!",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                verileriKaydet();
                // Clearing here does not affect the pending save, because the Reklam built in
                // verileriKaydet already holds the field text and the asynchronous read and write
                // use that object, not the views.
                initialViewSetup();
                break;
            case R.id.tvBaslamaTarihi:
                // The picker opens on today's device date; Calendar.MONTH is zero-based, which is
                // what DatePickerDialog expects.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        String strGun;
                        int gun = dayOfMonth;
                        if(dayOfMonth < 10) {
                            strGun = "0" + String.valueOf(gun);
                        } else {
                            strGun = String.valueOf(gun);
                        }

                        String strAy;
                        // DatePicker reports months zero-based, so one is added, and both parts
                        // are padded to two digits to match getTarih. For example monthOfYear 2
                        // and dayOfMonth 5 give ay 3, strAy "03" and strGun "05", so the label
                        // reads year-03-05.
                        int ay = monthOfYear + 1;

                        if(ay < 10) {
                            strAy = "0" + String.valueOf(ay);
                        } else {
                            strAy = String.valueOf(ay);
                        }

                        String trh = year + "-" + strAy + "-" + strGun;
                        mBaslamaTarihi.setText(trh);
                    }
                }, year, month, day);
                // Sets the dialog window's own background to transparent, so only the themed
                // picker content is drawn.
                dpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dpd.show();

                break;
            case R.id.tvBitisTarihi:
                Calendar c1 = Calendar.getInstance();
                int year1 = c1.get(Calendar.YEAR);
                int month1 = c1.get(Calendar.MONTH);
                int day1 = c1.get(Calendar.DAY_OF_MONTH);
                int hour1 = c1.get(Calendar.HOUR_OF_DAY);
                int minute1 = c1.get(Calendar.MINUTE);

                // Launch Date Picker Dialog
                DatePickerDialog dpd1 = new DatePickerDialog(this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox
                                String strGun;
                                int gun = dayOfMonth;
                                if(dayOfMonth < 10) {
                                    strGun = "0" + String.valueOf(gun);
                                } else {
                                    strGun = String.valueOf(gun);
                                }

                                String strAy;
                                // Same formatting as the start picker, but the result goes to the
                                // end date label; the two dates are never compared, so an end date
                                // before the start date is accepted.
                                int ay = monthOfYear + 1;

                                if(ay < 10) {
                                    strAy = "0" + String.valueOf(ay);
                                } else {
                                    strAy = String.valueOf(ay);
                                }

                                String trh = year + "-" + strAy + "-" + strGun;
                                mBitisTarihi.setText(trh);
                            }
                        }, year1, month1, day1);
                dpd1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dpd1.show();
                break;
        }
    }

    /**
     * Empties the six text fields and sets both date labels to today, so after a save the dates go
     * back to today rather than keeping the last picked values.
     */
    private void initialViewSetup() {
        String bugununTarihi = getTarih();
        mEkranID.setText("");
        mEkranAdi.setText("");
        mFirmaAdi.setText("");
        mDil.setText("");
        mResimLinki.setText("");
        mDetayLinki.setText("");
        mBaslamaTarihi.setText(bugununTarihi);
        mBitisTarihi.setText(bugununTarihi);
    }
    private boolean validateForm() {
        // Every field is checked even after one fails, so all empty fields get an error mark in
        // one pass, and a filled field has any earlier mark cleared. Only emptiness is tested, so
        // whitespace or a malformed link passes.
        boolean result = true;
        if (TextUtils.isEmpty(mEkranID.getText().toString())) {
            mEkranID.setError("Boş olmamalı");
            result = false;
        } else {
            mEkranID.setError(null);
        }
        if (TextUtils.isEmpty(mResimLinki.getText().toString())) {
            mResimLinki.setError("Boş olmamalı");
            result = false;
        } else {
            mResimLinki.setError(null);
        }
        if (TextUtils.isEmpty(mDetayLinki.getText().toString())) {
            mDetayLinki.setError("Boş olmamalı");
            result = false;
        } else {
            mDetayLinki.setError(null);
        }
        if (TextUtils.isEmpty(mEkranAdi.getText().toString())) {
            mEkranAdi.setError("Boş olmamalı");
            result = false;
        } else {
            mEkranAdi.setError(null);
        }
        if (TextUtils.isEmpty(mFirmaAdi.getText().toString())) {
            mFirmaAdi.setError("Boş olmamalı");
            result = false;
        } else {
            mFirmaAdi.setError(null);
        }
        if (TextUtils.isEmpty(mDil.getText().toString())) {
            mDil.setError("Boş olmamalı");
            result = false;
        } else {
            mDil.setError(null);
        }
        if (TextUtils.isEmpty(mBaslamaTarihi.getText().toString())) {
            mBaslamaTarihi.setError("Boş olmamalı");
            result = false;
        } else {
            mBaslamaTarihi.setError(null);
        }
        if (TextUtils.isEmpty(mBitisTarihi.getText().toString())) {
            mBitisTarihi.setError("Boş olmamalı");
            result = false;
        } else {
            mBitisTarihi.setError(null);
        }

        return result;
    }

    private String getTarih() {
        // Locale.US keeps the digits ASCII whatever the device locale, so the text matches the
        // yyyy-MM-dd output of the pickers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(new Date());
    }

    private void verileriKaydet() {
        // The text of each field is passed straight to the Reklam constructor, with the language
        // text third and the company name last.
        String ekran_id = mEkranID.getText().toString();
        Reklam reklam = new Reklam(ekran_id,mEkranAdi.getText().toString(),mDil.getText().toString(),
                mBaslamaTarihi.getText().toString(), mBitisTarihi.getText().toString(),
                mResimLinki.getText().toString(),mDetayLinki.getText().toString(), mFirmaAdi.getText().toString());
        submitReklam(reklam);
    }

    private void submitReklam(final Reklam reklam) {
        // Reads users/<uid> once before writing. The ad is stored only when that node maps to a
        // User; a missing node or a cancelled read shows a toast saying user data could not be
        // fetched.
        mDatabase.child("users").child(userID).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        User user = dataSnapshot.getValue(User.class);
                        if (user == null) {
                            Toast.makeText(ReklamTanimActivity.this, "Hata: Kullanıcı bilgisi alınamadı",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            createFBReklamData(reklam);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // The error is logged as an exception so its stack trace is kept, and
                        // nothing is written.
                        Log.d(TAG, "getUser:onCancelled", databaseError.toException());
                        Toast.makeText(ReklamTanimActivity.this, "Hata: Kullanıcı bilgisi alınamadı",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
    private void createFBReklamData(Reklam reklam) {

        // The map returned by toMap is written as one value at the derived path.
        Map<String, Object> reklamValues = reklam.toMap();
        // The key joins ekran_id and dil_id with an underscore, so one record exists per screen
        // and language pair, and saving the same pair again replaces the earlier record. For
        // example ekran_id "a.b" with dil_id "tr" is stored under /reklam/a_b_tr.
        Map<String, Object> childUpdates = new HashMap<>();
        // A key may not hold . # $ [ ] or /, so those become _ in the key; the record keeps them.
        childUpdates.put("/reklam/" + (reklam.ekran_id + "_" + reklam.dil_id).replaceAll("[.#$\\[\\]/]", "_"), reklamValues);
        // The update is applied on the root reference with no completion listener, so onClick
        // clears the form before the write is confirmed.
        mDatabase.updateChildren(childUpdates);
    }


    /**
     * This override and the next two only forward to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected  void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();


        // Attaches a lasting listener on users/<uid> that overwrites sysUser on every change;
        // cancellation is ignored, so sysUser keeps its last value.
        ValueEventListener listener = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                sysUser = dataSnapshot.getValue(User.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mUserReference.addValueEventListener(listener);
        // Each onStart adds a new listener and stores it here, and each onStop removes the stored
        // one, so the two calls must stay paired.
        mUserListener = listener;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers an onStop that runs before any onStart has stored a listener.
        if (mUserListener != null) {
            mUserReference.removeEventListener(mUserListener);
        }
    }

    // Screen Specific Functions

    private void displayMessage(Context context, String message) {
        // Shows the message as a long toast in the given context.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

}
