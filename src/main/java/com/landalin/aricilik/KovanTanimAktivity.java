/*
 * Edits one hive record (Kovan) through a form backed by MyDataSource. When editing, the form is
 * filled from a parcelled Kovan; for a new entry it starts blank. On save a fresh Kovan is built
 * from the widgets and either created or updated. A live Firebase listener on the user's node,
 * attached in onStart and removed in onStop, supplies the hive limit, membership flag and sharing
 * consent. These decide whether saving is allowed and whether a newly created record is also
 * written to Firebase. Photos are written by the camera app into a file prepared beforehand,
 * shrunk in onActivityResult, and their path is stored with the record.
 */
package com.landalin.aricilik;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.Kovan;
import com.landalin.aricilik.models.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class KovanTanimAktivity extends BaseActivity implements View.OnClickListener {

    private static final String LOGTAG = KovanTanimAktivity.class.getSimpleName();

    private ImageButton mKovanBarkodOku;
    private ImageView mUrunResmi;
    private EditText mKovanNo;
    private Spinner mKovanTipi, mKovanKaynagi, mKovandurumu;
    private TextView mAlinisTarihi;
    private EditText mAciklama;
    private CheckBox mAktif;
    private Button mKaydet, mKovanSil, mFotoCek;

    /**
     * Record passed in the intent under ".models.Kovan". Its id is used for update and delete, and
     * its number goes into photo file names.
     */
    private Kovan kovan;
    /**
     * True while the form stands for a new record. It is set from the "yeni_kayit" extra being 1,
     * and switched to true after every save or delete so the form clears for another entry.
     */
    private Boolean yeniKayitmi;
    private LinearLayout mllKovanDurum;
    /**
     * Opened in onCreate and onResume, closed in onPause and onDestroy, so it is only usable while
     * the activity is in the foreground.
     */
    private MyDataSource datasource;

    private DatabaseReference mDatabase;
    private DatabaseReference mUserReference;

    private String userID;

    public User sysUser;
    /**
     * Sharing consent copied from the user node. Only the value 1 makes verileriKaydet push new
     * records to Firebase.
     */
    private int accept_dc = 0;
    /**
     * Limit passed to limitAsimi. It stays 20 until the user node arrives, then takes that node's
     * izin_verilen_kovan.
     */
    private int izinVerilenKovanSayisi = 20 ;
    /**
     * True for a paying member, in which case the hive limit check in onClick is bypassed.
     */
    private boolean userUye = false;

    private ValueEventListener mUserListener;

    /**
     * Request codes 1 and 1001 tell the camera and barcode results apart in onActivityResult.
     */
    static final int CAPTURE_IMAGE_REQUEST = 1; //Intent request code
    private static final String IMAGE_DIRECTORY_NAME = "MYCA";
    /**
     * File the camera writes into for the current capture. It is null when no new photo has been
     * taken since the form was last reset.
     */
    File photoFile = null;
    /**
     * Path of the photo already stored on the record being edited, kept so a save without a new
     * capture preserves it.
     */
    String tmp_photoFile = null;

    public static final int REQUEST_CODE_BARCODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kovan);

        userID = getUid();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mUserReference = FirebaseDatabase.getInstance().getReference().child("users").child(userID);
        yeniKayitmi = false;

        datasource = new MyDataSource(this);
        datasource.open();

        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the key is absent, so a missing "yeni_kayit" extra means editing.
        int kayitdurumu = extras.getInt("yeni_kayit");

        kovan = extras.getParcelable(".models.Kovan");
        yeniKayitmi = kayitdurumu == 1 ? true : false;

        mKovanNo = findViewById(R.id.etKovanNo);
        mKovanTipi = findViewById(R.id.spinner_kovan_tipi);
        mKovanKaynagi = findViewById(R.id.spinner_kovankaynagi);
        mKovandurumu = findViewById(R.id.spinner_kovandurumu);
        mllKovanDurum = findViewById(R.id.llKovanDurum);

        mAlinisTarihi = findViewById(R.id.tvAlinisTarihi);
        mAktif = findViewById(R.id.cbAktif);

        mKaydet = findViewById(R.id.btnKovanKaydet);
        mKovanSil = findViewById(R.id.btnKovanSil);
        mKovanBarkodOku = findViewById(R.id.btnKovanBarkodOku);

        mKaydet.setOnClickListener(this);
        mAlinisTarihi.setOnClickListener(this);
        mKovanSil.setOnClickListener(this);
        mKovanBarkodOku.setOnClickListener(this);
        mAktif.setOnClickListener(this);

        mAciklama = findViewById(R.id.etKovanAciklama);
        mFotoCek = findViewById(R.id.btnFotoCek);
        mUrunResmi = findViewById(R.id.ivUrunResmi);
        mFotoCek.setOnClickListener(this);

        // Both branches reset the form first. initialViewSetup also locks the number field and
        // shows the delete button when editing, and alanlariDoldur then overwrites the cleared
        // values, so the order matters.
        if (!yeniKayitmi){
            initialViewSetup();
            alanlariDoldur();
        }else {
            initialViewSetup();
        }
        // The camera app may outlive this process; the path it writes to is kept across restarts.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved. onCreate rebuilds the File from it so onActivityResult can still
        // find the capture target.
        if (photoFile != null) outState.putString("photoFile", photoFile.getAbsolutePath());
    }

    /**
     * Copies the record into the widgets. Spinner texts are mapped back to positions by
     * setIdOfSpinner, and the stored photo path is shown and kept in tmp_photoFile.
     */
    private void alanlariDoldur(){

        mKovanNo.setText(kovan.getKovan_no());
        mKovanTipi.setSelection(setIdOfSpinner(kovan.getKovan_tipi(),R.array.spinner_kovantipleri));
        mKovanKaynagi.setSelection(setIdOfSpinner(kovan.getKaynak(),R.array.spinner_kovan_kaynagi));
        mKovandurumu.setSelection(setIdOfSpinner(kovan.getDurum(),R.array.spinner_kovan_inaktif_neden));
        mAlinisTarihi.setText(kovan.getAlindigi_tarih());
        mAciklama.setText(kovan.getAciklama());
        mAktif.setChecked(kovan.getAktif() == 1 ? true : false);
        // The status panel is only relevant for inactive hives, so it is hidden when aktif is 1.
        if (kovan.getAktif() == 1){
            mllKovanDurum.setVisibility(View.GONE);
        }else {
            mllKovanDurum.setVisibility(View.VISIBLE);
        }
        if (kovan.getResim_yolu() != null){
            Uri resim_adresi = Uri.parse(kovan.getResim_yolu());
            mUrunResmi.setImageURI(resim_adresi);
            tmp_photoFile = kovan.getResim_yolu();
        }
    }

    /**
     * Looks up the stored text in the string array and returns its position. For example, a text
     * equal to the third entry gives 2. An unknown or null text gives -1 from indexOf, which is
     * clamped to 0 so the first entry is selected.
     */
    private int setIdOfSpinner(String item, int arrayID){
        int id =0;
        String[] spinnerArray = getResources().getStringArray(arrayID);
        id = Arrays.asList(spinnerArray).indexOf(item);
        if (id <0) id = 0;
        return id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnKovanBarkodOku:
                barkodOku();
                break;
            case R.id.btnKovanKaydet:
                // Save order: a reached limit for a non-member opens LimitAsimiActivity. Otherwise
                // the form is validated, a new number is checked for duplicates, and the record is
                // saved and the form cleared.
                if ( limitAsimi(izinVerilenKovanSayisi) && !userUye){
                    //Limit aşıldı ve kullanıcı üye değil
                    showActivity(LimitAsimiActivity.class);
                }else {
                    if (!validateForm()) {
                        Toast.makeText(this, R.string.kovan_uyari, Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        // The duplicate check is only for new records. When editing, the number
                        // field is disabled, so it still holds the record's own number.
                        if (yeniKayitmi && datasource.kovanKayitlimi(mKovanNo.getText().toString())) {
                            Toast.makeText(this, getString(R.string.kovan_var), Toast.LENGTH_SHORT).show();
                            return;
                        }else {
                            verileriKaydet();
                            // After either a create or an update the form turns into a blank new
                            // entry, so a second tap cannot update the same record again.
                            yeniKayitmi = true;
                            initialViewSetup();
                        }
                    }
                }
                break;
            case R.id.btnKovanSil:
                // Deleting is allowed only when kovanKullanilmismi reports the number unused;
                // otherwise the kovan_hareket_var message is shown and nothing is deleted.
                if (!datasource.kovanKullanilmismi(mKovanNo.getText().toString())){
                    //Kovan daha önce kullanılmamış. kayıt silinebilir
                    boolean sonuc = datasource.deleteKovan(kovan.getKovan_id());
                    if (sonuc == true ){
                        if (kovan.getResim_yolu() != null && kovan.getResim_yolu() != ""){
                            // The photo file is removed only after the database row was deleted
                            // successfully.
                            oncekiResmiSil(kovan.getResim_yolu());
                        }
                        // The deleted record is gone, so the form opens for a new one.
                        yeniKayitmi = true;
                        initialViewSetup();
                        Toast.makeText(this, R.string.kayit_silindi, Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(this, R.string.kayit_silinemedi, Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(this, R.string.kovan_hareket_var, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tvAlinisTarihi:
                final Calendar cal = Calendar.getInstance();
                int yr = cal.get(Calendar.YEAR);
                int mon = cal.get(Calendar.MONTH);
                int dy = cal.get(Calendar.DAY_OF_MONTH);
                int hrs = cal.get(Calendar.HOUR_OF_DAY);
                int min = cal.get(Calendar.MINUTE);

                DatePickerDialog datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_MinWidth,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {

                        // The picker's month is zero-based. Adding 1 and zero-padding gives the
                        // same yyyy-MM-dd shape as getTarih: month index 2 and day 5 end the text
                        // in "-03-05".
                        month = month + 1;

                        String formattedDay = day<10 ? "0"+day : String.valueOf(day);
                        String formattedMonth = month<10 ? "0"+month : String.valueOf(month);
                        String tarih = year + "-" + formattedMonth + "-" + formattedDay;
                        mAlinisTarihi.setText(tarih);
                    }
                } , yr, mon, dy);
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                datePickerDialog.show();

                break;

            case R.id.btnFotoCek:
                // Lollipop and later go through a runtime permission check and a FileProvider URI.
                // Older versions pass a file URI into the public Pictures folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    captureImage();
                }else{
                    captureImageWithFileUri();
                }
                break;
            case R.id.cbAktif:
                // Same rule as alanlariDoldur: the status panel is visible only while the hive is
                // unchecked as active.
                mllKovanDurum.setVisibility(mAktif.isChecked() ? View.GONE : View.VISIBLE);
                break;
        }
    }

    private void barkodOku() {
        Intent intent = new Intent(this, ZxingScanActivity.class);
        startActivityForResult(intent, REQUEST_CODE_BARCODE);
    }

    /**
     * Clears all fields, sets today's date and marks the hive active. Resetting photoFile and
     * tmp_photoFile keeps a following save from reusing the previous record's photo. yeniKayitmi
     * decides whether the number is editable and delete is visible.
     */
    private void initialViewSetup(){
        String tarih = getTarih();
        photoFile = null;
        tmp_photoFile = null;
        mUrunResmi.setImageResource(0);
        mKovanNo.setText("");
        mAciklama.setText("");
        mKovanTipi.setSelection(0);
        mKovandurumu.setSelection(0);
        mKovanKaynagi.setSelection(0);
        mAlinisTarihi.setText(tarih);

        mAktif.setChecked(true);
        mllKovanDurum.setVisibility(View.GONE);
        if (yeniKayitmi){
            mKovanSil.setVisibility(View.GONE);
            mKovanNo.setEnabled(true);
        }else {
            mKovanSil.setVisibility(View.VISIBLE);
            mKovanNo.setEnabled(false);
        }
    }

    /**
     * Delegates to kovanSayisi with the limit; a true result is treated as "limit reached".
     */
    private boolean limitAsimi(int limit){
       return datasource.kovanSayisi(limit);
    }

    private void showActivity(Class targetActivity){
        Intent intent = new Intent(this, targetActivity);
        startActivity(intent);
    }

    /**
     * The hive number is the only required field. The error is set on the field on failure and
     * cleared on success.
     */
    private boolean validateForm() {
        boolean result = true;
        if (TextUtils.isEmpty(mKovanNo.getText().toString())) {
            mKovanNo.setError(getString(R.string.kovan_uyari));
            result = false;
        } else {
            mKovanNo.setError(null);
        }
        return result;
    }

    /**
     * Locale.US keeps the digits ASCII, so the default date matches the picker's format.
     */
    private String getTarih() {
        Locale locale = Locale.US;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        Date now = new Date();
        String dte = simpleDateFormat.format(now);
        return  dte;
    }

    /**
     * Builds a new Kovan from the widgets on every save. Spinners store their displayed text,
     * which setIdOfSpinner maps back when the record is edited later.
     */
    private void verileriKaydet(){

        Kovan newRec = new Kovan();
        newRec.setKovan_no(mKovanNo.getText().toString());
        newRec.setKovan_tipi(mKovanTipi.getSelectedItem().toString());
        newRec.setAlindigi_tarih(mAlinisTarihi.getText().toString());
        if(mAktif.isChecked())
            newRec.setAktif(1);
        else
            newRec.setAktif(0);
        newRec.setKaynak(mKovanKaynagi.getSelectedItem().toString());
        newRec.setDurum(mKovandurumu.getSelectedItem().toString());
        newRec.setAciklama(mAciklama.getText().toString());

        // A new capture wins over the stored path. If both exist and differ, the old file is
        // deleted because the record now points at the new one. For example, stored a.jpg with new
        // b.jpg saves b.jpg and deletes a.jpg; with no new capture, a.jpg is kept.
        if(photoFile != null || tmp_photoFile != null) {
            if (photoFile == null )  newRec.setResim_yolu(tmp_photoFile);
            else newRec.setResim_yolu(photoFile.getAbsolutePath());
            if (tmp_photoFile != null){
                if (photoFile != null){
                    if (!tmp_photoFile.equals(photoFile.getAbsolutePath()) ) oncekiResmiSil(tmp_photoFile);
                }
            }
        }

        if (yeniKayitmi){
            // The record returned by createKovan, not newRec, is what gets sent to Firebase.
            Kovan newKayit = datasource.createKovan(newRec);
            if(accept_dc == 1 ) submitKovan(newKayit); // eğer kullanıcı verileri firabase e kaydet izni verdiyse
        }else {
            // An update reuses the original id, and every other field is replaced by the form's
            // values.
            newRec.setKovan_id(kovan.getKovan_id());
            datasource.updateKovan(newRec);
        }
    }

    /**
     * Reads the user node once. Only when it deserializes to a User is the record written;
     * otherwise a toast is shown. Cancellation is only logged.
     */
    private void submitKovan(Kovan postKovan) {
        // Get user information

        mDatabase.child("users").child(userID).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        User user = dataSnapshot.getValue(User.class);

                        if (user == null) {
                            // User is null, error out
                            Toast.makeText(KovanTanimAktivity.this,
                                    "Hata: Kullanıcı bilgisi alınamadı",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            createFBData(postKovan);
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.d(LOGTAG, "getUser:onCancelled", databaseError.toException());
                    }
                });
    }

    private void createFBData(Kovan postKovan){
        // push().getKey() produces a unique key locally without writing anything. The data then
        // goes under kovanlar/userID/key, so each user's hives sit under their own id.
        String key = mDatabase.child("kovanlar").push().getKey();
        Map<String, Object> postValues = postKovan.toMap();

        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/kovanlar/" + userID + "/" + key, postValues);

        // The write is fire-and-forget: no completion listener is attached, so failures are not
        // reported here.
        mDatabase.updateChildren(childUpdates);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needed because onPause closes the source. On the first start it follows the open call in
        // onCreate.
        datasource.open();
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
    public void onStart() {
        super.onStart();

        // Add value event listener to the user
        ValueEventListener mUserChangeListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                sysUser = dataSnapshot.getValue(User.class);
                accept_dc = sysUser.accept_dc;
                izinVerilenKovanSayisi = sysUser.izin_verilen_kovan;
                // Null, "Ücretsiz" or "Free" mean not a member; any other value means member.
                // matches compares against the whole string, and these literals have no regex
                // metacharacters, so it acts as an exact comparison.
                userUye = (sysUser.uyelik_turu == null || sysUser.uyelik_turu.matches("Ücretsiz") || sysUser.uyelik_turu.matches("Free")) ? false : true;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        };
        mUserReference.addValueEventListener(mUserChangeListener);

        // Keep copy of user listener so we can remove it when app stops
        mUserListener = mUserChangeListener;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAPTURE_IMAGE_REQUEST:
                // length() > 0 separates a real image from the empty file made by createTempFile
                // or a path that was never written, both of which report 0.
                if (resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0) {
                    // photoFile holds the path set before the camera was launched. The saved
                    // image is shrunk and rewritten in place.
                    Bitmap bitmap = scaleBitmapImage(photoFile);
                    mUrunResmi.setImageBitmap(bitmap);
                } else {
                    // No image came back, so the empty file made for it is not saved as the photo.
                    if (photoFile != null) oncekiResmiSil(photoFile.getAbsolutePath());
                    photoFile = null;
                    displayMessage(getBaseContext(), getString(R.string.photo_reguest_cancelled));
                }
                break;
            case REQUEST_CODE_BARCODE:
                if (resultCode == RESULT_OK){
                    // The scan activity returns the code under "taranan_barkod", and it replaces
                    // whatever number was typed.
                    String tmp_scanResult = data.getStringExtra("taranan_barkod");
                    mKovanNo.setText(tmp_scanResult);
                    }
                break;
        }
    }

    /**
     * Deletes the file if it exists. The outcome is only logged, and a missing file is a no-op.
     */
    private void oncekiResmiSil(String filePath){
        File fdelete = new File(filePath);
        if (fdelete.exists()) {
            if (fdelete.delete()) {
                Log.d(LOGTAG,filePath + " dosyası başarı ile silindi.");
            } else {
                Log.d(LOGTAG,filePath + " dosyası silinemedi.");
            }
        }
    }

    /**
     * Decodes the file, halves each side, recompresses as JPEG at quality 70 and overwrites the
     * same file, then returns the scaled bitmap for display. A 4000x3000 image becomes 2000x1500,
     * a quarter of the pixels; filter false means no smoothing when sampling.
     */
    private Bitmap scaleBitmapImage(File file) {

        Bitmap original = BitmapFactory.decodeFile(file.getAbsolutePath());
        int width = original.getWidth();
        int height = original.getHeight();

        // Scaling the bitmap
        Bitmap resized = Bitmap.createScaledBitmap(original, width/2, height/2, false);

        //compressing the bitmap
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.JPEG, 70, stream);

        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            fo.write(stream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return resized;
    }

    /**
     * Display Alert Message
     *
     * @param context      Context
     * @param message      String
     */
    private void displayMessage(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Path used before Lollipop. photoFile is set before the camera starts so onActivityResult can
     * read it, and any exception is shown with the camera_notavail text.
     */
    private void captureImageWithFileUri() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Only a path is built here; the camera app creates the file itself.
            photoFile = createPublicImageFile();

            if(photoFile != null)
            {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, CAPTURE_IMAGE_REQUEST);
            }
        } catch (Exception ex) {
            displayMessage(getBaseContext(),getString(R.string.camera_notavail)+ex.toString());
        }
    }

    // Capture Image
    private void captureImage() {

        //Check Camera
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Without the camera grant, camera and storage permissions are requested and nothing
            // is launched. The capture starts only on a later tap once the permission is granted.
            ActivityCompat
                    .requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            0);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // A null result means no app can handle the capture intent.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    photoFile = createImageFile();

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The authority string must match the FileProvider declared in the
                        // manifest. The resulting content URI lets the camera app write into this
                        // app's directory.
                        Uri photoURI = FileProvider.getUriForFile(this,
                                    "com.landalin.aricilik.fileprovider",
                                   photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, CAPTURE_IMAGE_REQUEST);
                    }
                } catch (Exception ex) {
                    // Display some message to the user
                    displayMessage(getBaseContext(), ex.getMessage().toString());
                }
            } else {
                displayMessage(getBaseContext(), "Nullll");
            }
        }
    }

    /**
     * Builds Pictures/MYCA/HIVE_<number>_<yyyyMMdd_HHmmss>.jpg in public storage, creating the
     * folder when needed. It returns null after a message if the folder cannot be made.
     */
    private File createPublicImageFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                displayMessage(getBaseContext(), getString(R.string.goruntu_yolu_sorunu));
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "HIVE_" + kovan.getKovan_no() + "_" + timeStamp + ".jpg");
        return mediaFile;
    }


    /**
     * Creates an empty file in the app's external Pictures folder. createTempFile adds a random
     * part to the name, so two captures in the same second still get distinct files. An
     * IOException reaches captureImage's catch block.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HIVE_" + kovan.getKovan_no() + "_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        return image;
    }
}
