/*
 * Lists the users whose membership type is stored as exactly "Ücretli" and opens
 * UserDetailsActivity for the one tapped. onCreate builds the query and the click handler. onStart
 * attaches a listener that rebuilds userList and a new UserListAdapter on every change, and onStop
 * detaches it. The click handler reads userList by position, so it depends on the adapter having
 * been built from that same list.
 */
package com.landalin.aricilik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.models.User;

import java.util.ArrayList;

public class UserListActivity extends BaseActivity {


    private static final String TAG = UserListActivity.class.getSimpleName();

    private DatabaseReference mDatabase;
    private Query mQuery;
    private ValueEventListener mUserListener;
    private ArrayList<User> userList;
    private User sysUser;

    private TextView mUserInfoTitle;

    private UserListAdapter adapter;
    private ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlist);



        // Initialize UI
        mUserInfoTitle = findViewById(R.id.tvUserInfoTitle);

        listView = findViewById(R.id.listFBUsers);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes userList directly; this lines up because the current adapter
                // was created over this list.
                User u = userList.get(position);
                // if fb user id does not exist..

                if (u.user_key != null) {
                    // UserDetailsActivity needs the user_key extra at launch and throws if it is
                    // absent.
                    Intent intent = new Intent(UserListActivity.this,
                            UserDetailsActivity.class);
                    intent.putExtra("user_key", u.user_key);

                    startActivity(intent);
                } else {
                    Toast.makeText(UserListActivity.this, u.email + " kullanıcısı için " +
                            "FB kodu boş, devam edilemeyecek!!", Toast.LENGTH_LONG).show();
                }


            }
        });

        // Initialize Firebase Database
        mDatabase = FirebaseDatabase.getInstance().getReference().child("users");

        //ÜCRETLİ UYELERI LİSTE
        mQuery = FirebaseDatabase.getInstance().getReference()
                .child("users").orderByChild("uyelik_turu").equalTo("Ücretli");

    }


    @Override
    protected void onStart() {
        super.onStart();

        // Add value event listener to the query
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each delivery builds a fresh list, so users who no longer match disappear and
                // nobody is listed twice.
                userList = new ArrayList<>();
                for (DataSnapshot userSnapshot :
                        dataSnapshot.getChildren()) {
                    User u1 = userSnapshot.getValue(User.class);
                    // Each record's path key is copied into user_key, so the click handler has a
                    // key to pass even for records stored without one.
                    u1.user_key = userSnapshot.getKey();
                    userList.add(u1);
                }

                // The count covers only users who match the query, not every registered user.
                mUserInfoTitle.setText("Kayıtlı Kullanıcılar (" + String.valueOf(userList.size()) + ")");

                // A new adapter replaces the old one each time instead of updating it in place.
                adapter = new UserListAdapter(UserListActivity.this, userList);
                listView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(UserListActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        mQuery.addValueEventListener(userListener);

        // Keep copy of user listener so we can remove it when the activity stops
        mUserListener = userListener;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Remove user value event listener
        mQuery.removeEventListener(mUserListener);
    }
}
