/*
 * Gson model of a search response whose "users" array is read into a list of User objects.
 */
package com.dorneria.storydownloaderforinstagram.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchUsers {
    @SerializedName("users")
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }
}
