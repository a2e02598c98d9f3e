/*
 * Lets the user move every visit recorded under one hive number to another hive number, and logs
 * each move. Tapping either hive field opens KovanSearchActivity for a result. onActivityResult
 * accepts a source hive only if it has visits, and then lists them. It accepts a target hive only
 * if it has none, and then shows the transfer panel. The transfer button checks both fields,
 * rewrites the listed visits' hive number through the data source, reloads the list under the new
 * number and stores a KovanTransfer record with the count; the data source is opened in onCreate
 * and onResume and closed in onPause and onDestroy.
 */
package com.landalin.aricilik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landalin.aricilik.db.MyDataSource;
import com.landalin.aricilik.models.KovanTransfer;
import com.landalin.aricilik.models.Ziyaret;

import java.util.ArrayList;

public class KovantransferActivty extends BaseActivity implements View.OnClickListener {

    public static final String TAG = KovantransferActivty.class.getSimpleName();
    public static final int REQUEST_CODE_ESKIKOVAN = 1001;
    public static final int REQUEST_CODE_YENIKOVAN = 1002;
    /**
     * Visits of the hive last passed to refreshDisplay; the transfer button rewrites exactly these
     * objects, so it must still hold the chosen source hive's visits when the button is pressed.
     */
    ArrayList<Ziyaret> ziyaretler;
    private LinearLayout mAciklama;
    private TextView mEskiKovan;
    private TextView mYeniKovan;
    private Button mAktar;
    private RecyclerView mKovanTransferZiyaretler;
    private KovanZiyaretleriAdapter mAdapter;
    private MyDataSource datasource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kovantransfer);

        datasource = new MyDataSource(this);
        datasource.open();
        mEskiKovan = findViewById(R.id.tvEskiKovan);
        mYeniKovan = findViewById(R.id.tvYeniKovan);
        mAktar = findViewById(R.id.btnAktar);
        mAciklama = findViewById(R.id.llAktarim);
        // The transfer panel stays hidden until a target hive with no visits has been picked.
        mAciklama.setVisibility(View.INVISIBLE);

        mKovanTransferZiyaretler = findViewById(R.id.rvKovanHareketleri);
        mKovanTransferZiyaretler.setLayoutManager(new LinearLayoutManager(this));

        mEskiKovan.setOnClickListener(this);
        mYeniKovan.setOnClickListener(this);
        mAktar.setOnClickListener(this);

    }

    /**
     * Reopens the data source, loads the visits whose kovan_no equals the given number, replaces
     * the ziyaretler field and binds a fresh adapter to it; hive 12 gives the filter
     * kovan_no="12".
     */
    public void refreshDisplay(String kovanno) {
        datasource.open();
        // Double quotes are escaped so the hive number stays inside the quoted value
        String filtre = "kovan_no=\"" + String.valueOf(kovanno).replace("\"", "\"\"") + "\"";
        // Orders by the calendar day of ziyaret_tarihi, newest day first, so visits on the same
        // day have no set order among themselves.
        String sortOrder = " date(ziyaret_tarihi) DESC";
        ziyaretler = datasource.findAllVisits(filtre, sortOrder);
        mAdapter = new KovanZiyaretleriAdapter(KovantransferActivty.this, ziyaretler);
        mKovanTransferZiyaretler.setAdapter(mAdapter);
    }

    /**
     * Runs the same hive filter as refreshDisplay but keeps the result in a local list, so
     * checking a target hive does not replace the source visits held in the field.
     */
    private boolean KovanZiyaretiVarmi(String kovanno) {

        datasource.open();
        // Double quotes are escaped so the hive number stays inside the quoted value
        String filtre = "kovan_no=\"" + String.valueOf(kovanno).replace("\"", "\"\"") + "\"";
        String sortOrder = "ziyaret_id";
        ArrayList<Ziyaret> ziyaretler = datasource.findAllVisits(filtre, sortOrder);
        return ziyaretler.size()>0 ? true : false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvEskiKovan:
                // Start an activity to get a Result
                Intent intent = new Intent(this, KovanSearchActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ESKIKOVAN);
                break;

            case R.id.tvYeniKovan:
                // Start an activity to get a Result
                Intent intent1 = new Intent(this, KovanSearchActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_YENIKOVAN);
                break;

            case R.id.btnAktar:
                // validateForm marks each empty field with an error before this toast is shown.
                if (!validateForm()) {
                    Toast.makeText(KovantransferActivty.this,R.string.kovan_uyari,Toast.LENGTH_SHORT).show();
                    return;
                }
                String eskiKovanNo = mEskiKovan.getText().toString().trim();
                String yeniKovanNo = mYeniKovan.getText().toString().trim();

                // Numbers are changed in memory first; kovanNumarasiGuncelle then writes these
                // same objects.
                for(Ziyaret ziyaret:ziyaretler) {
                    ziyaret.setKovan_no(yeniKovanNo);
                }
                // The number of updated records is used both in the stored transfer record and in
                // the toast.
                int kayit_sayisi = datasource.kovanNumarasiGuncelle(ziyaretler);
                // Reloading under the new number lists the moved visits and rebinds ziyaretler to
                // them.
                refreshDisplay(yeniKovanNo);

                KovanTransferKaydiYarat(eskiKovanNo,yeniKovanNo,kayit_sayisi);
                Toast.makeText(KovantransferActivty.this,kayit_sayisi + " " + getString(R.string.kovan_transfer_sonuc),Toast.LENGTH_SHORT).show();
                // Both fields are cleared, so the next transfer fails validation until a new
                // source and target have been picked.
                mEskiKovan.setText("");
                mYeniKovan.setText("");
                mAciklama.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       String uyari;
       String kovankodu;
        switch (requestCode) {
            // Did the first activity succeed?
            case REQUEST_CODE_ESKIKOVAN:
                // A source hive is accepted only if it has visits; on rejection the warning is
                // shown and the field keeps its earlier value.
                if (resultCode == RESULT_OK) {
                    kovankodu = data.getStringExtra("kovan_numarasi");
                    if (!KovanZiyaretiVarmi(kovankodu)) {
                        uyari = kovankodu + " " + getString(R.string.kovan_transfer_uyari1);
                        uyariGoster(uyari);
                    } else {
                        mEskiKovan.setText(kovankodu);
                        refreshDisplay(kovankodu);
                    }
                }
                break;

            // Did the second activity succeed?
            case REQUEST_CODE_YENIKOVAN:
                if (resultCode == RESULT_OK) {
                    kovankodu = data.getStringExtra("kovan_numarasi");
                    // A target hive must have no visits; on rejection the field is cleared and the
                    // panel hidden, so a rejected target cannot be used by the transfer button.
                    if (KovanZiyaretiVarmi(kovankodu)) {
                        uyari = kovankodu + " " + getString(R.string.kovan_transfer_uyari2);
                        uyariGoster(uyari);
                        mYeniKovan.setText("");
                        mAciklama.setVisibility(View.INVISIBLE);
                    } else {
                        mYeniKovan.setText(kovankodu);
                        mAciklama.setVisibility(View.VISIBLE);
                    }

                }
                break;

        }
    }

    /**
     * Builds the log record from the two trimmed hive numbers and the update count and writes it
     * through the data source.
     */
    private void KovanTransferKaydiYarat(String eskiKovanNo,String yeniKovanNo, int kayit_sayisi) {
        KovanTransfer kovanTransfer = KovanTransfer.getNew();
        kovanTransfer.setEski_kovan(eskiKovanNo);
        kovanTransfer.setYeni_kovan(yeniKovanNo);
        kovanTransfer.setKayit_sayisi(kayit_sayisi);

        datasource.createKovanTransfer(kovanTransfer);
    }




    /**
     * Both fields are checked without stopping early, so each empty one gets its own error mark in
     * one press.
     */
    private boolean validateForm() {
        boolean result = true;
        if (TextUtils.isEmpty(mEskiKovan.getText().toString())) {
            mEskiKovan.setError(getString(R.string.kovan_uyari));
            result = false;
        } else {
            mEskiKovan.setError(null);
        }

        if (TextUtils.isEmpty(mYeniKovan.getText().toString())) {
            mYeniKovan.setError(getString(R.string.kovan_uyari));
            result = false;
        } else {
            mYeniKovan.setError(null);
        }
        return result;
    }


    /**
     * Keeps the list reference it is given and shows one row per visit.
     */
    private class KovanZiyaretleriAdapter extends RecyclerView.Adapter<KovanZiyaretleriAdapter.ViewHolder> {
        private ArrayList<Ziyaret> ziyaretList;
        private Context mContext;


        public KovanZiyaretleriAdapter(Context context, ArrayList<Ziyaret> ziyaretler) {
            mContext = context;
            ziyaretList = ziyaretler;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_kovantransfer, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // Row text joins hive number, visit date and control result, e.g. hive 12 shows "12,
            // <visit date>, <control result>".
            viewHolder.mAciklama.setText(ziyaretList.get(i).getKovan_no()
                    + ", " + ziyaretList.get(i).getZiyaret_tarihi()
                    + ", " + ziyaretList.get(i).getKontrol_sonucu());
        }

        @Override
        public int getItemCount() {
            return ziyaretList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            TextView mAciklama;

            public ViewHolder(View itemView) {
                super(itemView);
                mAciklama = itemView.findViewById(R.id.tvAciklama);

            }
        }
    }

/**
 * Shows a titled dialog with the warning text between blank lines and a single cancel button; it
 * is used for both source and target rejections.
 */
private void uyariGoster(String uyari) {

    // Use the Builder class for convenient dialog construction
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.kovan_transfer));

    TextView view = new TextView(this);
    view.setTextSize(20);
    view.setPadding(10, 10, 10, 10);

    view.setText("\n" + uyari + "\n");
    builder.setView(view);

    // Set the action buttons
    builder.setNegativeButton(getString(R.string.cam_cancel), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    });

    // Create and show the dialog
    builder.show();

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
    protected void onDestroy() {
        super.onDestroy();
        datasource.close();
    }
}
