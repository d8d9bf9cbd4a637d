/*
 * Gson binds each field to the snake_case key in its annotation, both when reading and when
 * writing JSON, so the Java names can differ from the keys. isAbcClient is the one public field
 * and has no getter; the others are private with read-only getters, so nothing in this class
 * changes a user after parsing.
 */
package com.talronex.reviewmanagersystem.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in business user, as the sign-in reply carries it and as it is stored under
 * user_info.
 */
public class User {
    /**
     * A number, unlike the other fields apart from isAbcClient, which are strings; a value that is
     * not a number makes parsing fail.
     */
    @Expose
    @SerializedName("id")
    private int id;
    /**
     * 1 for an ABC client, who gets the alternate colours and the request type spinner.
     */
    @Expose
    @SerializedName("is_abc_client")
    public int isAbcClient;
    @Expose
    @SerializedName("logo_url")
    private String logoUrl;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    @Expose
    @SerializedName("company_name")
    private String companyName;
    @Expose
    @SerializedName("work_phone")
    private String workPhone;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("address_line1")
    private String addressLine1;
    /**
     * The two address lines are kept apart; a reply without address_line2 leaves it null.
     */
    @Expose
    @SerializedName("address_line2")
    private String addressLine2;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("state")
    private String state;
    /**
     * A string rather than a number, so leading zeros in a zip code survive.
     */
    @Expose
    @SerializedName("zipcode")
    private String zipcode;

    public int getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipcode() {
        return zipcode;
    }
}
