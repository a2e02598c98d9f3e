package com.landalin.aricilik.fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

/**
 * Lists only the current user's posts, from user-posts/<uid>.
 */
public class MyPostsFragment extends PostListFragment {

    public MyPostsFragment() {}

    @Override
    public Query getQuery(DatabaseReference databaseReference) {
        // Benim gönderilerim klasörüne gidiyor, bu klasörde öntanımlı olarak ID sıralaması var
        String myUserID = getUid();
        return databaseReference.child("user-posts")
                .child(myUserID);
    }
}
