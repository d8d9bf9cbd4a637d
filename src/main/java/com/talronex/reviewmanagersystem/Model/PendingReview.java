package com.talronex.reviewmanagersystem.Model;

/**
 * One review request sent to a customer, with the state of each tracked step and review site.
 * Field names match the snake_case keys.
 */
public class PendingReview {
    /**
     * These fields are public and carry no annotations, so Gson binds them by field name. Renaming
     * a field changes the key it reads.
     */
    public String id, name, email, phone;
    public Social social;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
