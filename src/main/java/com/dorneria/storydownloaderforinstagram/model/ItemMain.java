/*
 * Gson model of a response whose "items" array is read into a list of Item objects.
 */
package com.dorneria.storydownloaderforinstagram.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemMain {
    @SerializedName("items")
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
