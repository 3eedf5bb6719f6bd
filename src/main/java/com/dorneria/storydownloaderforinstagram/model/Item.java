package com.dorneria.storydownloaderforinstagram.model;

import f.d.e.d0.b;

import java.util.List;

public class Item {
    @b("image_versions2")
    private ImageVersion imageVersion;

    @b("taken_at")
    private long takenAt;

    /**
     * Stays null when no video versions are supplied; check before iterating.
     */
    @b("video_versions")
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
