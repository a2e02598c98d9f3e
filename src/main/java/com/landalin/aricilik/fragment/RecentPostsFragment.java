package com.landalin.aricilik.fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

/**
 * Lists posts from the shared "posts" node, capped at 100 items.
 */
public class RecentPostsFragment extends PostListFragment {

    public RecentPostsFragment() {}

    @Override
    public Query getQuery(DatabaseReference databaseReference) {
        // TÜM GÖNDERLER KISMINA GİDİYOR BU QUERY
        // posts düğümüne gidiyor, sonrasında da ilk 100 değeri alıyor.
        //TODO Bunu yukarı aşağı kendimize göre ayarlayabiliriz
        Query query = databaseReference.child("posts")
                .limitToFirst(100);

        return query;
    }
}
