/*
 * Builds three post-list tabs through RaporAnaActivity.sekmeleriKur, plus a send field and button.
 * gonder trims the text and rejects it if empty. It then reads users/<uid> once to get the
 * username. After that it writes the new post under one fresh push key, both to posts and to
 * user-posts/<uid>, in a single updateChildren call.
 */
package com.landalin.aricilik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.fragment.MyPostsFragment;
import com.landalin.aricilik.fragment.MyTopPostsFragment;
import com.landalin.aricilik.fragment.RecentPostsFragment;
import com.landalin.aricilik.models.Post;
import com.landalin.aricilik.models.User;

import java.util.HashMap;
import java.util.Map;

/**
 * The message board: recent posts, my posts and my top posts, and a field to send a new post.
 */
public class PostMainActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    private EditText mMesaj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_main);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // activity_post_main must contain the pager and tabs views that sekmeleriKur looks up.
        // Fragment order must match mesaj_sekmeleri.
        RaporAnaActivity.sekmeleriKur(this, new Fragment[]{new RecentPostsFragment(), new MyPostsFragment(),
                new MyTopPostsFragment()}, getResources().getStringArray(R.array.mesaj_sekmeleri));
        mMesaj = findViewById(R.id.etMesaj);
        findViewById(R.id.btnGonder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gonder();
            }
        });
    }

    private void gonder() {
        final String body = mMesaj.getText().toString().trim();
        // Text made only of spaces is rejected too, since it was trimmed. The error shows on the
        // field and nothing is read or written.
        if (TextUtils.isEmpty(body)) {
            mMesaj.setError(getString(R.string.gerekli));
            return;
        }
        final String userId = getUid();
        mDatabase.child("users").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Assumes users/<uid> exists, because its username becomes the post's author.
                User user = dataSnapshot.getValue(User.class);
                // The post goes to the shared list and to the author's own list in one update.
                String key = mDatabase.child("posts").push().getKey();
                Map<String, Object> postValues = new Post(userId, user.username, body).toMap();
                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/posts/" + key, postValues);
                childUpdates.put("/user-posts/" + userId + "/" + key, postValues);
                // Both paths go in one update, so either both copies appear or neither does.
                mDatabase.updateChildren(childUpdates);
                // Clears the field as soon as the write is issued, without waiting for it to
                // finish.
                mMesaj.setText("");
            }

            // A cancelled read sends nothing and leaves the text in the field.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
