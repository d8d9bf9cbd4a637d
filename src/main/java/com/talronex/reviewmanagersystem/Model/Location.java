package com.talronex.reviewmanagersystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the user's business locations; its id goes with a review request.
 */
public class Location {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("location")
    private String location;

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }
}
