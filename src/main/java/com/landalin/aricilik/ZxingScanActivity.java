/*
 * Shows a full-screen ZXing camera scanner, makes sure the camera permission is held, and returns
 * the first decoded barcode text to the calling activity. onCreate builds the scanner view and
 * asks for the permission on API 23 and up. onResume starts the camera only once the permission is
 * held, and onPause stops it. The permission answer only shows a toast, and after a refusal it may
 * offer a dialog that asks again. handleResult puts the text into the result intent and finishes,
 * so the caller receives it through its activity result callback.
 */
package com.landalin.aricilik;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ZxingScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    /**
     * Created in onCreate and reused on every resume; the null check in onResume rebuilds it only
     * if it is missing.
     */
    private ZXingScannerView scannerView;

    private static int camId;

    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Set by requestPermission so that onResume, which runs again after the system permission
     * dialog closes, does not ask a second time on this instance.
     */
    private boolean izinIstendi = false;

    private void requestPermission() {
        izinIstendi = true;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    /**
     * The camera is stopped whenever the activity leaves the foreground; onResume starts it again
     * on each return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scannerView.stopCamera();
    }

    /**
     * Request code sent with every camera request and matched in onRequestPermissionsResult;
     * answers with any other code are ignored.
     */
    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermission();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Below API 23 the manifest grants the camera at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkPermission()) {
            if (scannerView == null) {
                scannerView = new ZXingScannerView(this);
                setContentView(scannerView);
            }
            // The handler must be set before startCamera so that decoded results reach
            // handleResult.
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        } else if (!izinIstendi) {
            // Asked once per screen; after a refusal only the explanation dialog asks again.
            requestPermission();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // An empty result array means the request was interrupted; it is treated as no
                // answer, and nothing is shown.
                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (cameraAccepted) {
                        Toast.makeText(getApplicationContext(), getString(R.string.cam_perm1), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.cam_perm2), Toast.LENGTH_LONG).show();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // True when the user has refused before but can still be asked. When
                            // it is false, no dialog appears and the camera stays off until the
                            // permission is granted.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                showMessageOKCancel(getString(R.string.cam_perm3),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                                                            REQUEST_CAMERA);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog and leaves the permission refused.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.cam_ok, okListener)
                .setNegativeButton(R.string.cam_cancel, null)
                .create()
                .show();
    }

    @Override
    public void handleResult(Result rawResult) {
        Intent intent = new Intent();
        // The caller reads the decoded text under this extra key.
        intent.putExtra("taranan_barkod", rawResult.getText());
        setResult(RESULT_OK,intent);
        finish();
    }
}
