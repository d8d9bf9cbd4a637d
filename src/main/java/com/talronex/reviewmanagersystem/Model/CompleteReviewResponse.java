/*
 * Holds one completed-review page as Gson reads it: a success code, the page's review list, and a
 * total review count that is reported apart from that list.
 */
package com.talronex.reviewmanagersystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompleteReviewResponse {
    private int success;
    @Expose
    @SerializedName("reviews")
    private List<Review> reviews;
    @Expose
    @SerializedName("total_reviews")
    private int totalReviews;

    public int getSuccess() {
        return success;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public int getTotalReviews() {
        return totalReviews;
    }
}
