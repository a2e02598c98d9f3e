/*
 * Shows one user's stored profile from the Realtime Database and lets an operator edit a few of
 * its fields and save them back. The user key comes from the launching Intent. onStart attaches a
 * listener on users/<key> that refills the whole form and the shared usr field each time the
 * record changes, and onStop detaches it. onClick either copies the editable fields into usr and
 * writes the record back, or opens a date picker for the membership start or end date. Saving
 * works only after the listener has delivered a record, since usr starts out null.
 */
package com.landalin.aricilik;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.models.User;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class UserDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Path key of the record under users; it must be present at launch.
     */
    private String mUserKey;

    private TextView mUserRefKey;
    private TextView mUserEmail;
    private TextView mUserName;
    private TextView mRealName;
    private TextView mPhone;
    private TextView mLocation;
    private TextView mRegistrationDate;
    private TextView mTerms;
    private EditText mOk2FB;
    private EditText mKovanSayisi;

    private Spinner mUyelik_turu;
    private TextView mUyelikBaslamaTarihi;
    private TextView mUyelikBitisTarihi;

    private Button mSavetoFB;


    private DatabaseReference mUserReference;
    private ValueEventListener mUserListener;
    /**
     * Latest record delivered by the listener. The save branch mutates it in place and writes the
     * whole object back.
     */
    private User usr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userdetails);

        // Get user key from Intent
        mUserKey = getIntent().getStringExtra("user_key");
        // Without a key there is no record to load, so creation fails at once instead of showing
        // an empty screen.
        if (mUserKey == null) {
            throw new IllegalArgumentException("Must pass EXTRA_USR_KEY");
        }


        // Initialize UI
        mUserRefKey = findViewById(R.id.tvUserKey);
        mUserEmail = findViewById(R.id.tvUserEmail);
        mUserName = findViewById(R.id.tvUserName);
        mRealName = findViewById(R.id.tvRealName);
        mPhone = findViewById(R.id.tvPhone);
        mLocation = findViewById(R.id.tvLocation);
        mRegistrationDate = findViewById(R.id.tvRegistrationDate);
        mTerms = findViewById(R.id.tvTerms);
        mOk2FB = findViewById(R.id.etOk2FB);
        mKovanSayisi = findViewById(R.id.etKovanSayisi);
        mUyelik_turu = findViewById(R.id.spinner_uyelik_turu);
        mUyelikBaslamaTarihi = findViewById(R.id.tvUyelikBaslamaTarihi);
        mUyelikBitisTarihi = findViewById(R.id.tvUyelikBitisTarihi);
        mSavetoFB = findViewById(R.id.btnSavetoFB);

        mUyelikBaslamaTarihi.setOnClickListener(this);
        mUyelikBitisTarihi.setOnClickListener(this);
        mSavetoFB.setOnClickListener(this);

        // Initialize Firebase Database
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();

        // Only the reference is prepared here; reading starts in onStart.
        mUserReference = mDatabase.child("users").child(mUserKey);
    }

    /**
     * Handles three clickable views. For save, both numeric fields are parsed after trimming; a
     * blank or non-numeric entry shows a toast and aborts the whole save with usr unchanged. The
     * form supplies only mOk2FB into accept_dc, mKovanSayisi into izin_verilen_kovan, the
     * membership type and the two dates. Every other field of usr is written back exactly as it
     * was loaded.
     */
    @Override
    public void onClick(View view) {

        //SavetoFB
        // Until the user record has arrived there is nothing to save.
        if (view.getId() == R.id.btnSavetoFB && usr != null) {
            int new_ok2fb, new_kovan_sayisi;
            try {
                new_ok2fb = Integer.valueOf(mOk2FB.getText().toString().trim());
                new_kovan_sayisi = Integer.valueOf(mKovanSayisi.getText().toString().trim());
            } catch (NumberFormatException e) {
                Toast.makeText(this, getString(R.string.gecersiz_sayi), Toast.LENGTH_SHORT).show();
                return;
            }
            String new_uyelik_turu = mUyelik_turu.getSelectedItem().toString();
            String new_baslama_tarihi = mUyelikBaslamaTarihi.getText().toString().trim();
            String new_bitis_tarihi = mUyelikBitisTarihi.getText().toString().trim();

            if (new_ok2fb != usr.accept_dc) {
                usr.accept_dc = new_ok2fb;
            }

            if (new_kovan_sayisi != usr.izin_verilen_kovan) {
                usr.izin_verilen_kovan = new_kovan_sayisi;
            }

            if (new_uyelik_turu != usr.uyelik_turu) {
                usr.uyelik_turu = new_uyelik_turu;
            }

            if (new_baslama_tarihi != usr.uyelik_baslama_tarihi) {
                usr.uyelik_baslama_tarihi = new_baslama_tarihi;
            }

            if (new_bitis_tarihi != usr.uyelik_bitis_tarihi) {
                usr.uyelik_bitis_tarihi = new_bitis_tarihi;
            }

            if (usr.user_key == null) {
                Toast.makeText(this, "Kullanıcı FB ID si bir şekilde boş, kayıt edilemedi",
                        Toast.LENGTH_SHORT).show();
            } else {
                // Overwrites the whole record at users/<key> with usr, then closes the screen
                // without waiting for the write to finish.
                mUserReference.setValue(usr);
                finish();
            }

        }
        // Today's date is the initial selection of either picker. These lines also run for the
        // save click, where neither dialog branch matches.
        Calendar mCalendar = Calendar.getInstance();
        int mYear = mCalendar.get(Calendar.YEAR);
        int mMonth = mCalendar.get(Calendar.MONTH);
        int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        if (view.getId() == R.id.tvUyelikBaslamaTarihi) {
            DatePickerDialog dp = new DatePickerDialog(this,
                    android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // DatePicker months are zero-based, hence the +1. There is no zero
                            // padding, so month index 2 and day 5 become year-3-5.
                            String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                            mUyelikBaslamaTarihi.setText(date);

                        }
                    }, mYear, mMonth, mDay);
            dp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dp.show();
        }

        if (view.getId() == R.id.tvUyelikBitisTarihi) {
            DatePickerDialog dp = new DatePickerDialog(this,
                    android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // Same formatting as the start date, written to the end-date field.
                            String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                            mUyelikBitisTarihi.setText(date);

                        }
                    }, mYear, mMonth, mDay);
            dp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dp.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Add value event listener to the user
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get User object and use the values to update the UI
                usr = dataSnapshot.getValue(User.class);
                // A missing record leaves usr null, which makes the save click do nothing and
                // leaves the form unchanged.
                if (usr == null) {
                    return;
                }
                // Records stored without a user_key take the path key from the Intent, so a loaded
                // record always has a key to show and save.
                if (usr.user_key == null) {
                    usr.user_key = mUserKey;
                }

                mUserRefKey.setText(usr.user_key);
                mUserEmail.setText(usr.email);
                mUserName.setText(usr.username);
                mRealName.setText(usr.realname);
                mPhone.setText(usr.phone);
                mLocation.setText(usr.location);
                mRegistrationDate.setText(usr.kayit_tarihi);
                // Numeric fields are shown as text; on save the two editable ones are parsed back
                // with Integer.valueOf.
                mTerms.setText(String.valueOf(usr.accept_tc));
                mOk2FB.setText(String.valueOf(usr.accept_dc));
                mKovanSayisi.setText(String.valueOf(usr.izin_verilen_kovan));

                // Selects the spinner entry that matches the stored type and falls back to the
                // first entry.
                mUyelik_turu.setSelection(setIdOfSpinner(usr.uyelik_turu, R.array.spinner_uyelikturu));
                mUyelikBaslamaTarihi.setText(usr.uyelik_baslama_tarihi);
                mUyelikBitisTarihi.setText(usr.uyelik_bitis_tarihi);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mUserReference.addValueEventListener(userListener);

        // Keep copy of user listener so we can remove it when the activity stops
        mUserListener = userListener;
    }

    // Position of the given value in the string array, or 0 if it is not there
    private int setIdOfSpinner(String compOfSpinner,
                             int arrResID) {
        List<String> arrList =
                Arrays.asList(getResources().getStringArray(arrResID));

        // indexOf uses equals, so matching is exact and case-sensitive. With an array {A, B}, B
        // gives 1 while C or a null type gives -1, which becomes 0 below.
        int result = arrList.indexOf(compOfSpinner);

        if(result >= 0) {
            return result;
        } else {
            return 0;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Remove user value event listener
        if (mUserListener != null) {
            // Detaching stops deliveries to a screen that is no longer visible; onStart attaches a
            // fresh listener each time.
            mUserReference.removeEventListener(mUserListener);
        }
    }
}
