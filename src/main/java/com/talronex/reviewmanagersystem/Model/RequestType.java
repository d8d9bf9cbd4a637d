package com.talronex.reviewmanagersystem.Model;

/**
 * A request type that an ABC client picks for a review request, such as Client or Caregiver.
 */
public class RequestType {
    /**
     * Made in code rather than read from a reply. type is the label the request type spinner
     * shows.
     */
    private String id;
    private String type;

    public RequestType(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
