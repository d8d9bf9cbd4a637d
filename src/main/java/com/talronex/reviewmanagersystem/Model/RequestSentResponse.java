/*
 * Gson reads only the message key of a reply into this object; getMessage returns it unchanged.
 */
package com.talronex.reviewmanagersystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestSentResponse {
    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
