/*
 * Gson reads a reply's success number and the two totals into int fields by their annotated keys;
 * an absent key leaves its field at 0, Java's default for int.
 */
package com.talronex.reviewmanagersystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's totals: pending review requests and completed reviews.
 */
public class ReviewStatusResponse {
    @Expose
    @SerializedName("success")
    private int success;
    @Expose
    @SerializedName("complete")
    private int complete;
    @Expose
    @SerializedName("pending")
    private int pending;

    public int getSuccess() {
        return success;
    }

    public int getComplete() {
        return complete;
    }

    public int getPending() {
        return pending;
    }
}
