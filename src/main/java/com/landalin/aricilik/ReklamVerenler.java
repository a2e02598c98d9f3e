/*
 * Collects an advertiser's contact details and booking dates for one ad and stores them under the
 * signed-in user in the Firebase Realtime Database. onCreate shrinks the window to 80% of the
 * screen in each direction, centres it, and takes the Reklam passed in the launching intent.
 * onClick sends the save button through validateForm, verileriKaydet, submitReklam and
 * createFBReklamData, then empties the form, while the two date labels open pickers that write
 * yyyy-MM-dd text. The write happens only after a one-time read confirms users/<uid> exists, and a
 * live listener keeps sysUser current between onStart and onStop.
 */
package com.landalin.aricilik;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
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
import com.landalin.aricilik.models.ReklamVeren;
import com.landalin.aricilik.models.User;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReklamVerenler extends BaseActivity implements View.OnClickListener {


    /**
     * Latest copy of the user's node from the onStart listener; null until the first snapshot
     * arrives.
     */
    public User sysUser;
    private static final String TAG = ReklamVerenler.class.getSimpleName();

    private DatabaseReference mDatabase;
    private DatabaseReference mUserReference;
    private ValueEventListener mUserListener;
    /**
     * uid of the signed-in user. It names the users/<uid> node that is checked and is the parent
     * key of every record this screen writes.
     */
    private String mUserKey;


    private EditText mAdi;
    private EditText mTelefon;
    private EditText mFirmaAdi;
    private EditText mEposta;
    private TextView mBaslamaTarihi;
    private TextView mBitisTarihi;

    private Button mKaydet;

    /**
     * The ad the advertiser is responding to; only its ekran_id and ekran_adi are copied into the
     * saved record.
     */
    private Reklam reklam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reklamverenler);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The casts truncate toward zero; for example a 1080x1920 display gives a 864x1536 window,
        // centred on screen.
        getWindow().setLayout((int) (width * 0.8), (int) (height * 0.8));
        getWindow().setGravity(Gravity.CENTER);

        // getExtras returns null when the intent has no extras, which would throw here, so the
        // caller must put the Reklam as a Parcelable under this exact key, as ShowPopUp does.
        reklam = getIntent().getExtras().getParcelable(".models.Reklam");

        mDatabase = FirebaseDatabase.getInstance().getReference();

        mUserKey = this.getUid();
        mUserReference = FirebaseDatabase.getInstance().getReference().child("users").child(mUserKey);

        mAdi = findViewById(R.id.etAdi);
        mTelefon = findViewById(R.id.etTelefon);
        mEposta = findViewById(R.id.etEposta);
        mFirmaAdi = findViewById(R.id.etFirmaAdi);
        mBaslamaTarihi = findViewById(R.id.tvBaslamaTarihi);
        mBitisTarihi = findViewById(R.id.tvBitisTarihi);

        mKaydet = findViewById(R.id.btnKaydet);

        mKaydet.setOnClickListener(this);

        mBaslamaTarihi.setOnClickListener(this);
        mBitisTarihi.setOnClickListener(this);

        // Unlike the ad definition screen, both dates start empty, so the user has to pick each
        // one before validateForm passes.
        initialViewSetup();
    }

    private void initialViewSetup() {
        mAdi.setText("");
        mTelefon.setText("");
        mEposta.setText("");
        mFirmaAdi.setText("");
        mBaslamaTarihi.setText("");
        mBitisTarihi.setText("");
    }

    private boolean validateForm() {
        // All six fields are checked in one pass, so each empty one shows the gerekli string as
        // its error and filled ones have their error cleared. Only emptiness is tested, not the
        // format of the e-mail or phone.
        boolean result = true;
        if (TextUtils.isEmpty(mEposta.getText().toString())) {
            mEposta.setError(getString(R.string.gerekli));
            result = false;
        } else {
            mEposta.setError(null);
        }
        if (TextUtils.isEmpty(mTelefon.getText().toString())) {
            mTelefon.setError(getString(R.string.gerekli));
            result = false;
        } else {
            mTelefon.setError(null);
        }
        if (TextUtils.isEmpty(mAdi.getText().toString())) {
            mAdi.setError(getString(R.string.gerekli));
            result = false;
        } else {
            mAdi.setError(null);
        }
        if (TextUtils.isEmpty(mFirmaAdi.getText().toString())) {
            mFirmaAdi.setError(getString(R.string.gerekli));
            result = false;
        } else {
            mFirmaAdi.setError(null);
        }
        if (TextUtils.isEmpty(mBaslamaTarihi.getText().toString())) {
            mBaslamaTarihi.setError(getString(R.string.gerekli));
            result = false;
        } else {
            mBaslamaTarihi.setError(null);
        }
        if (TextUtils.isEmpty(mBitisTarihi.getText().toString())) {
            mBitisTarihi.setError(getString(R.string.gerekli));
            result = false;
        } else {
            mBitisTarihi.setError(null);
        }

        return result;
    }

    /**
     * Returns today's date as yyyy-MM-dd, with Locale.US keeping the digits ASCII.
     */
    private String getTarih() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(new Date());
    }


    private void verileriKaydet() {
        // The record combines the four typed fields, both dates, the user's uid, and the screen id
        // and name from the ad that opened this screen.
        ReklamVeren reklamVeren = new ReklamVeren(mAdi.getText().toString(),mTelefon.getText().toString(),
                mEposta.getText().toString(), mFirmaAdi.getText().toString(),
                mBaslamaTarihi.getText().toString(), mBitisTarihi.getText().toString(),
                mUserKey,reklam.ekran_id,reklam.ekran_adi);
        submitReklam(reklamVeren);
    }

    /**
     * Inside this method the parameter named reklam is the ReklamVeren being saved, and it hides
     * the Reklam field of the same name.
     */
    private void submitReklam(final ReklamVeren reklam) {

        // A one-time read of users/<uid>. The advertiser record is written only when the read
        // yields a User; otherwise a toast reports that user data could not be fetched.
        mDatabase.child("users").child(mUserKey).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        User user = dataSnapshot.getValue(User.class);
                        if (user == null) {
                            Toast.makeText(ReklamVerenler.this, "Hata: Kullanıcı bilgisi alınamadı",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            createFBReklamData(reklam);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // The error is logged with its exception, and nothing is written.
                        Log.d(TAG, "getUser:onCancelled", databaseError.toException());
                        Toast.makeText(ReklamVerenler.this, "Hata: Kullanıcı bilgisi alınamadı",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void createFBReklamData(ReklamVeren reklamVeren) {
        Map<String, Object> reklamValues = reklamVeren.toMap();
        // The record goes under the user's uid and a key that joins screen id, company name, start
        // date and end date with underscores. Only that joined part has its forbidden characters
        // replaced, not the uid, and saving the same four values again overwrites the earlier
        // record. For example ekran_id "E1" and company "A.B" give E1_A_B_ followed by the two
        // dates, which contain only digits and dashes and so pass through unchanged.
        Map<String, Object> childUpdates = new HashMap<>();
        // A key may not hold . # $ [ ] or /, so those become _ in the key; the record keeps them.
        childUpdates.put("/reklamVerenler/" + mUserKey + "/" + (
                reklamVeren.ekran_id + "_" +
                reklamVeren.firma_adi + "_" +
                reklamVeren.baslama_tarihi + "_" +
                reklamVeren.bitis_tarihi).replaceAll("[.#$\\[\\]/]", "_"), reklamValues);
        // No completion listener is attached, so onClick empties the form before the write is
        // confirmed.
        mDatabase.updateChildren(childUpdates);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Lasting listener on users/<uid> that overwrites sysUser on every change; a cancelled
        // listener leaves sysUser at its last value.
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
        mUserListener = listener;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Guards against an onStop that runs before onStart has stored a listener.
        if (mUserListener != null) {
            mUserReference.removeEventListener(mUserListener);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Case labels use R.id values, which must be compile-time constants for this switch to
        // build.
        switch (v.getId()) {
            case R.id.btnKaydet:
                if (!validateForm()) {
                    Toast.makeText(ReklamVerenler.this,"Alanları doldurun!",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                verileriKaydet();
                // Emptying the fields does not affect the pending write, because the ReklamVeren
                // already holds copies of their text.
                initialViewSetup();
                break;
            case R.id.tvBaslamaTarihi:
                // The picker starts on today's device date; Calendar.MONTH is zero-based, as
                // DatePickerDialog expects.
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
                                // Months arrive zero-based, and both parts are padded to two
                                // digits. For example monthOfYear 11 and dayOfMonth 9 give ay 12,
                                // left as "12", and strGun "09", so the label reads year-12-09.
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
                // Sets the dialog window's background to transparent, so only the themed picker
                // content is drawn.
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
                                // Same formatting for the end date; it is never compared with the
                                // start date, so any order is accepted.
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

}
