/*
 * Bundles an icon name and profile text with a User object; the constructor sets all three, and
 * the public fields plus setters let any of them change afterwards.
 */
package com.talronex.reviewmanagersystem.Model;

public class UserInfo {
    public String iconName, profileInfo;
    public User user;

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getProfileInfo() {
        return profileInfo;
    }

    public void setProfileInfo(String profileInfo) {
        this.profileInfo = profileInfo;
    }

    public UserInfo(String iconName, String profileInfo, User user) {
        this.iconName = iconName;
        this.profileInfo = profileInfo;
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
