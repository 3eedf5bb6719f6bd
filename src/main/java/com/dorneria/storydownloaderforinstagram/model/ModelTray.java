/*
 * Gson model of a response whose "tray" array is read into a list of Tray objects.
 */
package com.dorneria.storydownloaderforinstagram.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelTray {
    @SerializedName("tray")
    private List<Tray> tray;

    public List<Tray> getTray() {
        return tray;
    }
}
