/*
 * Gson maps a reply's success number and its locations array of Location entries onto these fields
 * by the annotated keys; nothing else writes them.
 */
package com.talronex.reviewmanagersystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationResponse {
    @Expose
    @SerializedName("success")
    private int success;
    @Expose
    @SerializedName("locations")
    private List<Location> locations;

    public int getSuccess() {
        return success;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
