/*
 * Lets a person create an account or log in with email and password through Firebase
 * Authentication, and on sign-up stores a profile record in the Realtime Database. Clicks on the
 * sign-up button, the existing-account text and the policy text all arrive in onClick, which sends
 * them to signUp, signIn or the policy screen. signUp validates every form field and captures the
 * entered values. Only after account creation succeeds does it hand them to onAuthSuccess, which
 * writes the record under users/<uid> through writeNewUser and moves on to OnBoardingActivity.
 * Each path that ends signed in, including onStart finding an existing session, finishes this
 * activity so Back does not return here.
 */
package com.landalin.aricilik;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.landalin.aricilik.models.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SignInActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SignInActivity.class.getSimpleName();

    /**
     * Passed as the neccOfSamples argument for every new profile written after sign-up.
     */
    private static final int IZIN_VERILEN_KOVAN_SAYISI = 20;

    private DatabaseReference mDatabase;

    private FirebaseAuth mAuth;

    private EditText mEmailField;
    private EditText mPasswordField;
    private CheckBox mPrivacy;
    private Button mSignUpButton;
    private TextView mSignIn;
    private TextView mReadPolicy;

    private EditText mRealName;
    private EditText mLocation;
    private EditText mPhone;
    private CheckBox mAcceptDataCollection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);

        // Initializes Firebase before getInstance is called on the database and auth singletons
        // below.
        FirebaseApp.initializeApp(this);
        mDatabase = FirebaseDatabase.getInstance().getReference();

        mAuth = FirebaseAuth.getInstance();

        // Views
        mEmailField = findViewById(R.id.fieldEmail);
        mPasswordField = findViewById(R.id.fieldPassword);
        mRealName = findViewById(R.id.fieldName);
        mLocation = findViewById(R.id.fieldLocation);
        mPhone = findViewById(R.id.fieldPhone);

        mSignUpButton = findViewById(R.id.buttonSignUp);
        mSignIn = findViewById(R.id.tvKayitli);
        mReadPolicy = findViewById(R.id.tvReadPolicy);

        mPrivacy = findViewById(R.id.cbPrivacy);
        mAcceptDataCollection = findViewById(R.id.cbAcceptDataCollection);

        // Button listeners
        mSignUpButton.setOnClickListener(this);
        mSignIn.setOnClickListener(this);
        mReadPolicy.setOnClickListener(this);

    }


    @Override
    public void onStart() {
        super.onStart();
        // Check auth on Activity start
        if (mAuth.getCurrentUser() != null) {
            // Finishing removes this screen from the back stack, so a user who is already signed
            // in never sees the form.
            startActivity(new Intent(SignInActivity.this, OnBoardingActivity.class));
            finish();
        }
    }

    /**
     * Logs in an existing account and checks only that email and password are non-empty, not the
     * privacy box or the profile fields. The first empty field gets a required-field error and
     * stops the method, so a blank email hides any password error until it is filled. The
     * completion listener is tied to this activity, so Play services drops it if the activity
     * stops before Firebase answers.
     */
    private void signIn() {

        if (TextUtils.isEmpty(mEmailField.getText().toString())) {
            mEmailField.setError(getString(R.string.gerekli));
            return;
        }
        if (TextUtils.isEmpty(mPasswordField.getText().toString())) {
            mPasswordField.setError(getString(R.string.gerekli));
            return;
        }
        // Shown before the asynchronous call and hidden first thing in the callback on both
        // success and failure.
        showProgressDialog();
        String email = mEmailField.getText().toString();

        mAuth.signInWithEmailAndPassword(email, mPasswordField.getText().toString())
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        hideProgressDialog();

                        if (task.isSuccessful()) {
                            Intent intent = new Intent(SignInActivity.this,
                                    OnBoardingActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(SignInActivity.this, getString(R.string.login_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Creates the account and, on success, the profile record. The form values and checkbox states
     * are read before the asynchronous call, so the record holds what was on screen at the moment
     * of the tap even if fields change while waiting. Checkboxes become 1 when checked and 0
     * otherwise.
     */
    private void signUp() {

        if (!validateForm()) {

            return;
        }

        showProgressDialog();
        String email = mEmailField.getText().toString();

        //Registration Date:
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
        // Registration timestamp as text, ending in a numeric zone offset such as +0300; Locale.US
        // keeps the digits ASCII whatever the device language is.
        String datekey = df.format(Calendar.getInstance().getTime());

        final String realname = mRealName.getText().toString();
        final String location = mLocation.getText().toString();
        final String phone = mPhone.getText().toString();
        // validateForm refuses an unchecked privacy box, so this is 1 whenever execution reaches
        // this line.
        final int termsAccepted = mPrivacy.isChecked() ? 1 : 0;
        final int dataCollectionAccepted = mAcceptDataCollection.isChecked() ? 1 : 0;


        mAuth.createUserWithEmailAndPassword(email, mPasswordField.getText().toString())
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        hideProgressDialog();

                        if (task.isSuccessful()) {

                            // getResult is read only inside the success branch, where the task has
                            // a result.
                            onAuthSuccess(task.getResult().getUser(), realname, location, phone,
                                    datekey, IZIN_VERILEN_KOVAN_SAYISI,
                                    termsAccepted, dataCollectionAccepted);


                        } else {
                            Toast.makeText(SignInActivity.this, getString(R.string.signup_failed),
                                    Toast.LENGTH_SHORT).show();
                        }


                    }

                });


    }

    /**
     * Builds the profile from the new Firebase user plus the form values and the device locale,
     * writes it, then opens OnBoardingActivity. The database write is started but not awaited, so
     * navigation happens right away regardless of its outcome.
     */
    private void onAuthSuccess(FirebaseUser user, String realname, String location, String phone,
                               String datekey, int neccOfSamples, int termsAccepted
            , int dataCollectionAccepted) {
        String usr = usernameFromEmail(user.getEmail());

        //Get language and country

        String localeLang = Locale.getDefault().getLanguage().toLowerCase();
        // Country code of the default locale followed by the display name of the configuration
        // locale's country, for example TR plus that country's name. If both parts are empty the
        // result is just ", ".
        String userLocation = Locale.getDefault().getCountry() + ", " +
                getApplicationContext().getResources().getConfiguration().locale.getDisplayCountry();



        // Write new user on DB
        writeNewUser(user.getUid(), usr, user.getEmail(), realname, location, phone,
                datekey, neccOfSamples, termsAccepted, dataCollectionAccepted,
                "Ücretsiz", localeLang, userLocation);

        // Go to OnBoardingActivity
        Intent intent = new Intent(SignInActivity.this, OnBoardingActivity.class);
        startActivity(intent);
        finish();


    }

    /**
     * Returns the text before the first @, so name@host gives name and a@b@c gives a; an address
     * without @ comes back whole. An address starting with @ gives an empty string, because split
     * keeps the leading empty element.
     */
    private String usernameFromEmail(String email) {
        if (email.contains("@")) {
            return email.split("@")[0];
        } else {
            return email;
        }
    }

    /**
     * Runs every check without stopping at the first failure, so all missing fields show their
     * error at once and errors on fields that are now filled get cleared. A failed privacy check
     * shows a toast instead of a field error. Returns true only when all six checks pass.
     */
    private boolean validateForm() {
        boolean result = true;

        if (!mPrivacy.isChecked()) {
            Toast.makeText(this, getString(R.string.tc_kabulet),
                    Toast.LENGTH_SHORT).show();
            result = false;
        }

        if (TextUtils.isEmpty(mEmailField.getText().toString())) {
            mEmailField.setError(getString(R.string.gerekli));
            result = false;
        } else {
            mEmailField.setError(null);
        }

        if (TextUtils.isEmpty(mPasswordField.getText().toString())) {
            mPasswordField.setError(getString(R.string.gerekli));
            result = false;
        } else {
            mPasswordField.setError(null);
        }

        if (TextUtils.isEmpty(mRealName.getText().toString())) {
            mRealName.setError(getString(R.string.gerekli));
            result = false;
        } else {
            mRealName.setError(null);
        }

        if (TextUtils.isEmpty(mLocation.getText().toString())) {
            mLocation.setError(getString(R.string.gerekli));
            result = false;
        } else {
            mLocation.setError(null);
        }

        if (TextUtils.isEmpty(mPhone.getText().toString())) {
            mPhone.setError(getString(R.string.gerekli));
            result = false;
        } else {
            mPhone.setError(null);
        }

        return result;
    }


    /**
     * Writes the profile to users/<userId>; setValue replaces whatever was stored at that path.
     * userId serves as the path key and is also passed into the record's constructor, along with
     * several empty-string arguments.
     */
    private void writeNewUser(String userId, String username, String email, String realname,
                              String location, String phone, String datekey,
                              int neccOfSamples,
                              int termsAccepted, int dataCollectionAccepted,
                              String uye_turu,
                              String language,
                              String country
    ) {
        User user = new User(username, email, realname, location, phone, datekey,
                neccOfSamples, termsAccepted, dataCollectionAccepted,
                uye_turu,
                "", "",
                userId, language, country, "" );
        mDatabase.child("users").child(userId).setValue(user);


    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Each view id matches at most one branch. tvKayitli is the text that starts login rather
        // than sign-up.
        if (i == R.id.buttonSignUp) {
            signUp();
        }
        if (i == R.id.tvKayitli) {
            signIn();
        }

        if (i == R.id.tvReadPolicy) {
            startActivity(new Intent(SignInActivity.this, PolicyActivity.class));
        }
    }


}
