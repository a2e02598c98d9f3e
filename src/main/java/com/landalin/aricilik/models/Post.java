/*
 * A plain Firebase model. The public fields and empty constructor let the database read a post
 * back, and toMap gives the same three fields as a map for multi-path writes.
 */
package com.landalin.aricilik.models;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * A message-board post, stored under posts/<key> and user-posts/<uid>/<key>.
 */
@IgnoreExtraProperties
public class Post {

    public String uid;
    public String author;
    public String body;

    /**
     * Firebase needs this public no-arg constructor.
     */
    public Post() {
    }

    public Post(String uid, String author, String body) {
        this.uid = uid;
        this.author = author;
        this.body = body;
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("uid", uid);
        result.put("author", author);
        result.put("body", body);
        return result;
    }
}
