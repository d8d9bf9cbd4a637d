/*
 * Gson fills the success number and the reviews list of PendingReview entries from their annotated
 * keys; no setter exists, so only parsing sets them.
 */
package com.talronex.reviewmanagersystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingReviewResponse {
    @Expose
    @SerializedName("success")
    private int success;
    @Expose
    @SerializedName("reviews")
    private List<PendingReview> reviews;

    public int getSuccess() {
        return success;
    }

    public List<PendingReview> getReviews() {
        return reviews;
    }
}
