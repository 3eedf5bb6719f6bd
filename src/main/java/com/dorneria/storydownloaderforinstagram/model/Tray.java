/*
 * Gson model for one tray entry that maps id, latest_reel_media, ranked_position, title, user and
 * cover_media from JSON. Plain getters and setters expose each field.
 */
package com.dorneria.storydownloaderforinstagram.model;

import com.google.gson.annotations.SerializedName;

public class Tray {
    private boolean fav = false;
    @SerializedName("id")
    private String id;
    @SerializedName("latest_reel_media")
    private Integer latest_reel_media;
    /**
     * This field is public and also has a getter and setter, so it can be changed either way.
     */
    public long dbID;
    @SerializedName("ranked_position")
    private Integer ranked_position;
    @SerializedName("title")
    private String title;
    @SerializedName("user")
    private User user;
    @SerializedName("cover_media")
    private CoverMediaNew coverMediaNew;

    public CoverMediaNew getCoverMediaNew() {
        return coverMediaNew;
    }

    public void setCoverMediaNew(CoverMediaNew coverMediaNew) {
        this.coverMediaNew = coverMediaNew;
    }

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

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getLatest_reel_media() {
        return this.latest_reel_media;
    }

    public void setLatest_reel_media(Integer latest_reel_media) {
        this.latest_reel_media = latest_reel_media;
    }

    public Integer getRanked_position() {
        return this.ranked_position;
    }

    public void setRanked_position(Integer ranked_position) {
        this.ranked_position = ranked_position;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
