package com.landalin.aricilik.fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

/**
 * Lists the current user's posts ordered by the starCount child. In Firebase, posts that lack that
 * key sort first.
 */
public class MyTopPostsFragment extends PostListFragment {

    public MyTopPostsFragment() {}

    @Override
    public Query getQuery(DatabaseReference databaseReference) {
        // Benim gönderilerime gidiyor
        //TOOD Bu tekrar eden kısma değerlendirme yapılabilir
        String myUserId = getUid();
        Query myTopPostsQuery = databaseReference.child("user-posts")
                .child(myUserId)
                //TODO Ben starCount eklemedim, bunun öyle bir kullanımı yoksa işimize yaramayacak
                .orderByChild("starCount");
        return myTopPostsQuery;
    }
}
