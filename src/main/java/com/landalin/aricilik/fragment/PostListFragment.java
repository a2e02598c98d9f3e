/*
 * Shows a RecyclerView built in code. onStart asks the subclass for a query on the database root
 * and attaches a value listener. On each change the listener rebuilds the whole list and installs
 * a new adapter whose simple_list_item_2 rows show author above body. onStop removes that
 * listener, so updates arrive only while the fragment is started. Each onStart adds a fresh
 * listener, so the two calls must stay paired.
 */
package com.landalin.aricilik.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.landalin.aricilik.models.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the posts that the subclass's query selects, author and text, kept current while shown.
 */
public abstract class PostListFragment extends Fragment {

    private RecyclerView mRecycler;
    /**
     * Both the query and its listener are kept so onStop can detach exactly what onStart attached.
     */
    private Query mPostsQuery;
    private ValueEventListener mPostsListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecycler = new RecyclerView(getActivity());
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        return mRecycler;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getQuery chooses the path and ordering; the root reference is all it receives.
        mPostsQuery = getQuery(FirebaseDatabase.getInstance().getReference());
        mPostsListener = mPostsQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot replaces the list wholesale, in the query's child order, with no
                // diffing.
                final List<Post> posts = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Post's empty constructor and public fields let Firebase map each child;
                    // unknown keys are ignored.
                    posts.add(postSnapshot.getValue(Post.class));
                }
                // A new adapter for every change, which redraws every row.
                mRecycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(android.R.layout.simple_list_item_2, parent, false)) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(posts.get(position).author);
                        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(posts.get(position).body);
                    }

                    @Override
                    public int getItemCount() {
                        return posts.size();
                    }
                });
            }

            // Errors are dropped, so the list keeps whatever it last showed.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Relies on onStart having set mPostsQuery, which the fragment lifecycle ensures.
        mPostsQuery.removeEventListener(mPostsListener);
    }

    public String getUid() {
        // Needs a signed-in user, since getCurrentUser is null when no one is signed in.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Subclasses return the query whose direct children are the posts to list.
     */
    public abstract Query getQuery(DatabaseReference databaseReference);
}
