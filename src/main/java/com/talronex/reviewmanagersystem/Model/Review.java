/*
 * Gson fills each field from the key named in its annotation, and the getters hand the values back
 * unchanged; created_at stays text rather than a date type.
 */
package com.talronex.reviewmanagersystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A completed review: its site, rating, author, text and when it was written
 * ("yyyy-mm-dd hh:mm:ss").
 */
public class Review {
    @Expose
    @SerializedName("source")
    private String source;
    /**
     * A float, so half-star values such as 4.5 survive; a non-numeric value makes Gson's parse of
     * the whole reply fail.
     */
    @Expose
    @SerializedName("rating")
    private float rating;
    @Expose
    @SerializedName("author")
    private String author;
    @Expose
    @SerializedName("review")
    private String review;
    @Expose
    @SerializedName("created_at")
    private String created_at;

    public String getSource() {
        return source;
    }

    public float getRating() {
        return rating;
    }

    public String getAuthor() {
        return author;
    }

    public String getReview() {
        return review;
    }

    public String getCreated_at() {
        return created_at;
    }
}
