/*
 * Gson model for one story item, holding its image versions, taken_at time and video versions.
 */
package com.dorneria.storydownloaderforinstagram.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Item {
    @SerializedName("image_versions2")
    private ImageVersion imageVersion;

    /**
     * This is a primitive long, so a missing taken_at leaves 0 rather than null.
     */
    @SerializedName("taken_at")
    private long takenAt;

    /**
     * Stays null when the JSON has no video_versions, so callers must check it before iterating.
     */
    @SerializedName("video_versions")
    private List<VideoVersion> videoVersions;

    public ImageVersion getImageVersion() {
        return imageVersion;
    }

    public long getTakenAt() {
        return takenAt;
    }

    public List<VideoVersion> getVideoVersions() {
        return videoVersions;
    }

    public void setImageVersion(ImageVersion imageVersion) {
        this.imageVersion = imageVersion;
    }

    public void setTakenAt(long takenAt) {
        this.takenAt = takenAt;
    }

    public void setVideoVersions(List<VideoVersion> videoVersions) {
        this.videoVersions = videoVersions;
    }
}
