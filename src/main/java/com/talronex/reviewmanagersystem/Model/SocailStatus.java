/*
 * Pairs a review type string with a status string in a plain mutable holder; both fields are
 * public, so code can change them without going through the setters.
 */
package com.talronex.reviewmanagersystem.Model;

public class SocailStatus {
    public String reviewType, socailStatus;

    public String getReviewType() {
        return reviewType;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    public String getSocailStatus() {
        return socailStatus;
    }

    public void setSocailStatus(String socailStatus) {
        this.socailStatus = socailStatus;
    }

    public SocailStatus(String reviewType, String socailStatus) {
        this.reviewType = reviewType;
        this.socailStatus = socailStatus;
    }
}
