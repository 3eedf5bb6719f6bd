/*
 * Gson model of a response wrapping a single "user" object as a User.
 */
package com.dorneria.storydownloaderforinstagram.model;

import com.google.gson.annotations.SerializedName;

public class ModelUser {
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
