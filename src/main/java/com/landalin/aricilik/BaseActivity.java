/*
 * Base activity the other screens extend. It gives them a shared blocking progress dialog and the
 * signed-in Firebase user's id. It also keeps an interstitial-ad counter in the private
 * "InterstitialAdCount" preferences file under the key "isAdCount".
 */
package com.landalin.aricilik;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily on the first show and reused after that, so repeated show and hide calls work
     * on one dialog per activity.
     */
    private ProgressDialog mProgressDialog;


    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.yukleniyor));
        }

        mProgressDialog.show();
    }


    public void hideProgressDialog() {
        // Does nothing when no dialog was ever created or it is already hidden, so callers may
        // hide at any time.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    public String getUid() {
        // Callers must have a signed-in user, because the id is read from FirebaseAuth's current
        // user on each call.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    public int getInterstitalCount(String calisanEkran) {
        SharedPreferences batchPrefs = getApplicationContext().getSharedPreferences("InterstitialAdCount", Context.MODE_PRIVATE);
        // Returns 0 when no count has been stored yet.
        int count = batchPrefs.getInt("isAdCount", 0);
        Log.d("BaseActivity", "çağıran ekran ="+calisanEkran +" getInterstitalCount: count = "+count);
        return  count;
    }

    public void setInterstitalCount(int count, String calisanEkran) {
        Log.d("BaseActivity", "çağıran ekran ="+calisanEkran+" setInterstitalCount: count = "+count);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("InterstitialAdCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("isAdCount", count);
        // commit() writes synchronously, so a get made right after a set reads the new value.
        editor.commit();

    }


}
