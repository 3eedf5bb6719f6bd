package com.dorneria.storydownloaderforinstagram.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a user's names, pk, profile picture URL and HD profile picture info. It also has
 * fav and dbID fields that have no JSON name.
 */
public class User {
    /**
     * Gson maps these unannotated fields by their field names. Otherwise they keep false and 0.
     */
    private boolean fav = false;
    @SerializedName("full_name")
    private String fullName;
    public long dbID;
    @SerializedName("hd_profile_pic_url_info")
    private HdProfileInfo hdProfileInfo;
    /**
     * pk is held as a String, so Gson accepts either a JSON string or a number for it.
     */
    @SerializedName("pk")
    private String pk;
    @SerializedName("profile_pic_url")
    private String profilePicUrl;
    @SerializedName("username")
    private String username;

    public long getDbID() {
        return this.dbID;
    }

    public void setDbID(long dbID) {
        this.dbID = dbID;
    }

    public boolean isFav() {
        return this.fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public String getFullName() {
        return this.fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public HdProfileInfo getHdProfileInfo() {
        return this.hdProfileInfo;
    }

    public void setHdProfileInfo(HdProfileInfo hdProfileInfo) {
        this.hdProfileInfo = hdProfileInfo;
    }

    public String getPk() {
        return this.pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getProfilePicUrl() {
        return this.profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
