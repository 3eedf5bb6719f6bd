/*
 * Gson model of a JSON object carrying one "url" string, null when absent.
 */
package com.dorneria.storydownloaderforinstagram.model;

import com.google.gson.annotations.SerializedName;

public class CandidateData {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
