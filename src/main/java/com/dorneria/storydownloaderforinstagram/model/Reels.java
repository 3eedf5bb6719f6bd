package com.dorneria.storydownloaderforinstagram.model;

import f.d.e.d0.b;

import java.util.List;

public class Reels {
    @b("reels_media")
    private List<ItemMain> reelsMedia = null;

    public List<ItemMain> getReelsMedia() {
        return reelsMedia;
    }

    public void setReelsMedia(List<ItemMain> reelsMedia) {
        this.reelsMedia = reelsMedia;
    }
}
