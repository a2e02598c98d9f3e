/*
 * Lists each child of the Firebase "ziyaretler" node that has more than 10 children, showing the
 * child's key and its child count. A value listener attached in onStart refills the list and
 * rebuilds the RecyclerView adapter on each change. onStop detaches that listener.
 */
package com.landalin.aricilik;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class FBUserVisitsActivty extends BaseActivity {
    public static final String TAG= FBUserVisitsActivty.class.getSimpleName();

    private RecyclerView mRV_FBUserVisits;
    private UserVisitsAdapter mAdapter;
    private DatabaseReference mUserReference;
    private ValueEventListener mListener;
    private String mUserKey;

    /**
     * Shared between the listener and the adapter; it is cleared and refilled on every snapshot.
     */
    private ArrayList<FUser> fuserList;
    private Query mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_fbuservisits);


        mUserKey = getUid();

        // The listener reads this whole node, so every change delivers all of its children.
        mQuery = FirebaseDatabase.getInstance().getReference().child("ziyaretler");

        fuserList = new ArrayList<>();



    }

    @Override
    protected void onStart() {
        super.onStart();

        //veri sorgusu çekiliyor
        ValueEventListener userListener = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                fuserList.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    //10'dan fazla ziyareti olan kullanıcılar listeleniyor
                    int sayi;
                    // The test is strictly greater than 10. A key with 11 children gives
                    // FUser(key, 11, ""), while one with exactly 10 is left out. getChildrenCount
                    // returns a long, which is narrowed to int for display.
                    if (postSnapshot.getChildrenCount() > 10){
                             sayi = (int) postSnapshot.getChildrenCount();
                            fuserList.add(new FUser( postSnapshot.getKey(), sayi,""));
                    }
                }
            // Runs on every snapshot, including the first one delivered after the listener is
            // attached.
            refreshDisplay();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        mQuery.addValueEventListener(userListener);

        //keep copy of listener for removal in onStop
        mListener = userListener;
    }

    /**
     * Each call looks up the view and sets a new layout manager and a fresh adapter over
     * fuserList. The list therefore redraws from scratch instead of through change notifications.
     */
    private void refreshDisplay() {

        //USER VISITS VIEW CREATE START
        mRV_FBUserVisits = findViewById(R.id.rvFBUserVisits);
        mRV_FBUserVisits.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new UserVisitsAdapter(this, fuserList);
        mRV_FBUserVisits.setAdapter(mAdapter);
        //USER VISITS VIEW CREATE END
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the listener saved in onStart, so no snapshots arrive while the activity is
        // stopped; onStart attaches a new one.
        mQuery.removeEventListener(mListener);
    }


    /**
     * Row model: email holds the snapshot key, sayi holds its child count, and kod is passed empty
     * here.
     */
    private class FUser{
        String email;
        int sayi;
        String kod;

        private FUser(String email, int sayi, String kod) {

            this.email = email;
            this.sayi = sayi;
            this.kod = kod;

        }

        private FUser() {
        }
    }



    private class  UserVisitsAdapter extends RecyclerView.Adapter<UserVisitsAdapter.ViewHolder> {

        private Context mContext;
        private ArrayList<FUser> uList;


        public UserVisitsAdapter(Context context, ArrayList<FUser> uList) {
            mContext = context;
            this.uList = uList;

        }

        @Override
        public UserVisitsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_fbuservisit, parent, false);
            return new UserVisitsAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(UserVisitsAdapter.ViewHolder holder, int position) {

            holder.mEmail.setText(uList.get(position).email);
            // Converted to text so setText treats the number as a string, not as a resource id.
            holder.mSayi.setText(String.valueOf(uList.get(position).sayi));
        }

        @Override
        public int getItemCount() {
            return uList.size();
        }


        /**
         * Holds the two row text views, found once per inflated row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            TextView mEmail;
            TextView mSayi;

            public ViewHolder(View itemView) {
                super(itemView);

                mEmail = itemView.findViewById(R.id.tvFB_Email);
                mSayi = itemView.findViewById(R.id.tvToplamSayi);

            }
        }
    }

}
