/*
 * Edits a single task passed in by the caller and hands the edited copy back as the activity
 * result instead of writing it to storage itself. onCreate reads the task and its list position
 * from the intent extras and fills the form. The date fields open pickers, the calendar button
 * starts the system calendar's insert screen, and save or delete end the activity through
 * saveAndFinish with an action string. A negative position marks a new task. While started, the
 * activity also listens to the user's profile record under users/<uid> and copies its accept_dc
 * value.
 */
package com.landalin.aricilik;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.Gorev;
import com.landalin.aricilik.models.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GorevActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = GorevActivity.class.getSimpleName();
	private EditText mAciklama;
	private DatabaseReference mDatabase;
	private DatabaseReference mUserReference;

	private ValueEventListener mUserListener;
    public User sysUser;
    /**
     * Copied from the profile in onDataChange; it stays 0 until a profile arrives.
     */
    private int accept_dc = 0;
	/**
	 * True once the task has been sent to the calendar, either earlier (hatirlat == 1) or in this
	 * session; when the form is filled it hides the calendar button, and it is saved back as
	 * hatirlat.
	 */
	private boolean takvimeKayitEdildi;

	private Gorev gorev;
	private MyDataSource datasource;
	private ImageButton mTakvimeKaydet;
	private Spinner mGorevBasligi;
	private TextView mKovanNo,mBaslamaTarihi,mTamamlamaTarihi;
	private CheckBox mTamamlandi;
	private Button mKaydet, mSil;
	/**
	 * Index of the task in the caller's list, echoed back in the result; a value below zero means
	 * the task is new.
	 */
	private int gorev_position;
	private String userID;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gorevler);
		takvimeKayitEdildi = false;
        mDatabase =  FirebaseDatabase.getInstance().getReference();
        userID =  getUid();
        mUserReference = FirebaseDatabase.getInstance().getReference()
                .child("users").child(userID);

        // init our database warehouse object
		datasource = new MyDataSource(this);
		datasource.open();
	    Bundle extras = getIntent().getExtras();
		// The caller must supply both extras, because alanlariDoldur dereferences the task
		// directly.
		gorev_position = extras.getInt("gorev_idx");
		gorev = extras.getParcelable(".models.Gorev");

		// initialize controls
		mKovanNo = findViewById(R.id.tvKovanNo);
		mAciklama = findViewById(R.id.etGorevAciklama);
		mGorevBasligi = findViewById(R.id.spGorevler);
		mBaslamaTarihi = findViewById(R.id.tvGorevTarihi);
		mTamamlamaTarihi = findViewById(R.id.tvTamamlamaTarihi);
		mTamamlandi = findViewById(R.id.cbGorevTamamlandi);

		mTakvimeKaydet = findViewById(R.id.ibTakvimeKaydet);
		mKaydet = findViewById(R.id.btnGoreviKaydet);
		mSil = findViewById(R.id.btnGoreviSil);

		// set click listeners
		mBaslamaTarihi.setOnClickListener(this);
		mTamamlamaTarihi.setOnClickListener(this);
		mKaydet.setOnClickListener(this);
		mSil.setOnClickListener(this);
		mTakvimeKaydet.setOnClickListener(this);


		alanlariDoldur();


	}// end onCreate

	private void alanlariDoldur(){
        // fill form fields with task values
		mKovanNo.setText(gorev.getKovan_no());
		mBaslamaTarihi.setText(gorev.getGorev_baslama_tarihi());
		// Maps the stored title back to its spinner index; a title not in the array selects the
		// first entry.
		mGorevBasligi.setSelection(setIdOfSpinner(gorev.getGorev_baslik(),R.array.spinner_yapilacak_isler));
		mTamamlamaTarihi.setText(gorev.getGorev_bitis_tarihi());
		mAciklama.setText(gorev.getGorev_aciklama());
		mTamamlandi.setChecked(
				(gorev.getAktif()==1) ? true : false );
		takvimeKayitEdildi = (gorev.getHatirlat() == 1) ? true:false ;


		if (gorev_position<0){
			// *** yeni gorev
			mSil.setVisibility(View.GONE);
			mKaydet.setText(R.string.gorev_ekle);

		}else {
			mSil.setVisibility(View.VISIBLE);
			mKaydet.setText(R.string.gorev_guncelle);
		}

		if (takvimeKayitEdildi){
			mTakvimeKaydet.setVisibility(View.GONE);
		}else{
			mTakvimeKaydet.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the task, its original position and the action (kaydet or sil) to the caller under
	 * the same extra keys the activity was started with, so the caller can replace or remove the
	 * entry at gorev_idx.
	 */
	private void saveAndFinish(Gorev g, String aksiyon) {
		// create an Intent to take you back to the calling activity
		Intent i = new Intent();
		i.putExtra("gorev_idx", gorev_position);
		i.putExtra("gorev_aksiyon", aksiyon);
		i.putExtra(".models.Gorev",g);

		// set the result to RESULT_OK and add the extras
		// then call finish to close this activity
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * Finds value in the string array resource id. indexOf gives -1 when the value is absent, and
	 * that is clamped to 0, so an unknown title selects the first spinner item rather than
	 * failing.
	 */
	private int setIdOfSpinner(String value, int id){
		List<String> myArray = Arrays.asList(getResources().getStringArray(id));
		int index = myArray.indexOf(value);
		if (index < 0){
			index = 0;
		}
		return index;
	}

	/**
	 * Only the start date and the spinner title are checked. An empty start date also shows an
	 * error marker on its field, while an empty title only fails the result.
	 */
	private boolean validateForm() {
		boolean result = true;
		if (TextUtils.isEmpty(mBaslamaTarihi.getText().toString())) {
			mBaslamaTarihi.setError(getString(R.string.gerekli));
			result = false;
		} else {
			mBaslamaTarihi.setError(null);
		}
		if (TextUtils.isEmpty(mGorevBasligi.getSelectedItem().toString())) {
			result = false;
		}

		return result;
	}

	private void verileriKaydet() {
		// Builds a fresh task in which kovan_no and both ids come from the incoming task, so an
		// edit keeps its identity; every other value comes from the form.
		Gorev giden_gorev = new Gorev();

		giden_gorev.setKovan_no(gorev.getKovan_no());
		giden_gorev.setGorev_id(gorev.getGorev_id());
		giden_gorev.setZiyaret_id(gorev.getZiyaret_id());
		giden_gorev.setGorev_baslik(mGorevBasligi.getSelectedItem().toString());
		// Priority is always sent as an empty string.
		giden_gorev.setOncelik("");
		giden_gorev.setGorev_aciklama(mAciklama.getText().toString());
		giden_gorev.setGorev_baslama_tarihi(mBaslamaTarihi.getText().toString());
		giden_gorev.setGorev_bitis_tarihi(mTamamlamaTarihi.getText().toString());
		// Stores 1 when the calendar intent was opened in this session or when the task already
		// had hatirlat set.
		giden_gorev.setHatirlat((takvimeKayitEdildi) ? 1 : 0);
		giden_gorev.setAktif((mTamamlandi.isChecked()) ? 1 : 0);

		saveAndFinish(giden_gorev, "kaydet");
	}


    @Override
	public void onStart(){
		super.onStart();

        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                sysUser = dataSnapshot.getValue(User.class);
                // Without a profile record nothing is backed up.
                if (sysUser != null) accept_dc = sysUser.accept_dc ;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // Added on every onStart and removed in onStop, so only one profile listener is registered
        // while the activity is visible.
        mUserReference.addValueEventListener(userListener);
        mUserListener = userListener;
    }

	@Override
	protected void onStop() {
		super.onStop();
		// Remove user value event listener
		if (mUserListener != null) {
			mUserReference.removeEventListener(mUserListener);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Reopens the data source that onPause closed.
		datasource.open();
	}

	@Override
	protected void onPause() {
		super.onPause();
		datasource.close();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		datasource.close();
	}

	@Override
	public void onClick(View v) {
        // Today's date seeds both date pickers.
        Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		switch (v.getId()) {

			case R.id.tvGorevTarihi:

				DatePickerDialog baslamaTarihiDialog = new DatePickerDialog(
						GorevActivity.this,
						android.R.style.Theme_Holo_Light_Dialog_MinWidth,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
												  int month, int day) {
								// DatePicker months are zero-based, so 1 is added, and day and
								// month are zero-padded to two digits. For example, year Y, picker
								// month 2 and day 5 give Y-03-05, the yyyy-MM-dd form that
								// createCalendarEventIntent later parses.
								month = month + 1;
								String mDay = (day < 10) ? "0" +day : String.valueOf(day);
								String mMonth = (month < 10) ? "0" + month : String.valueOf(month);
								String date = year + "-" + mMonth + "-" + mDay;
								mBaslamaTarihi.setText(date);
							}
						}, year, month, day);
				baslamaTarihiDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				baslamaTarihiDialog.show();

				break;

			case R.id.tvTamamlamaTarihi:
				DatePickerDialog tamamlamaTarihiDialog = new DatePickerDialog(
						GorevActivity.this,
						android.R.style.Theme_Holo_Light_Dialog_MinWidth,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
												  int month, int day) {
								// Same formatting as the start-date picker, written to the
								// completion date field.
								month = month + 1;
								String mDay = (day < 10) ? "0" +day : String.valueOf(day);
								String mMonth = (month < 10) ? "0" + month : String.valueOf(month);
								String date = year + "-" + mMonth + "-" + mDay;
								mTamamlamaTarihi.setText(date);
							}
						}, year, month, day);
				tamamlamaTarihiDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				tamamlamaTarihiDialog.show();

				break;


			case R.id.ibTakvimeKaydet:
				// The dialog is offered only while the task has not yet been sent to the calendar;
				// otherwise a toast says it is already recorded.
				if (!takvimeKayitEdildi){
					final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(
							GorevActivity.this);
					alert.setTitle(getString(R.string.takvime_gorev_ekle));

					final TextView mTV = new TextView(GorevActivity.this);
					mTV.setTextSize(14);
					mTV.setText(getString(R.string.takvim_mesaj));
					alert.setView(mTV);

					alert.setPositiveButton(getString(R.string.takvimi_ac),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int id) {

									// Uses the current form values, not the stored task, so
									// unsaved edits reach the calendar event.
									createCalendarEventIntent(mBaslamaTarihi.getText().toString(),mGorevBasligi.getSelectedItem().toString(),mAciklama.getText().toString(),mKovanNo.getText().toString());
								}// end onclick
							});

					alert.setNegativeButton(getString(R.string.takvim_iptal),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
					alert.show();
				}else {
					Toast.makeText(GorevActivity.this,
							getString(R.string.gorev_takvime_kayitli), Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.btnGoreviKaydet:
				// click handler for save button
				// verify the values
				if (validateForm()) {
                    verileriKaydet();
				} else {
					Toast.makeText(GorevActivity.this,
							R.string.alanlar_dolmali, Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.btnGoreviSil:
				// Delete returns the original task unchanged with action sil, and no validation is
				// run first.
				saveAndFinish(gorev, "sil");
				break;

		}
	}// end onClick



	// opens the calendar app with a one-hour event starting at 09:00 on the given date
	private void createCalendarEventIntent( String startDate, String task_name, String task_desc, String kovan_no){
		// Appending a fixed 09:00:00 turns the yyyy-MM-dd date into the full pattern that
		// convertedDate parses.
		String newDate = startDate + " 09:00:00";
		Calendar beginTime = Calendar.getInstance();
		beginTime.setTime(convertedDate(newDate));
		long startTime = beginTime.getTimeInMillis();

		// Set before the calendar opens, so the task counts as sent whether or not the event is
		// actually saved there.
		takvimeKayitEdildi = true;

		// The end time is 60*60*1000 = 3,600,000 ms after the start; the location reads the
		// lbl_kovan text, then " :", then kovan_no.
		Intent intent = new Intent(Intent.ACTION_INSERT)
				.setData(Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,startTime + 60*60*1000)
				.putExtra(Events.TITLE, task_name)
				.putExtra(Events.DESCRIPTION, task_desc)
				.putExtra(Events.EVENT_LOCATION, getResources().getText(R.string.lbl_kovan) + " :" + kovan_no)
				.putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY);
		startActivity(intent);
	}

	private Date convertedDate(String somedate){
		// Starts as the current time, which is what gets returned when parsing fails; for example,
		// an empty start date gives an event beginning now.
		Date mDate = new Date();
		Locale locale = Locale.US;

		// Locale.US keeps digit and pattern parsing independent of the device language.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
		try{
			mDate = sdf.parse(somedate);
		}catch(ParseException ex){
			ex.printStackTrace();
		}

		return  mDate;
	}//end convertDate

}
