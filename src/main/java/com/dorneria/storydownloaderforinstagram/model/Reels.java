/*
 * Gson model that wraps the "reels_media" list, which stays null when that key is absent.
 */
package com.dorneria.storydownloaderforinstagram.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Reels {
    @SerializedName("reels_media")
    private List<ItemMain> reelsMedia = null;

    public List<ItemMain> getReelsMedia() {
        return reelsMedia;
    }

    public void setReelsMedia(List<ItemMain> reelsMedia) {
        this.reelsMedia = reelsMedia;
    }
}
