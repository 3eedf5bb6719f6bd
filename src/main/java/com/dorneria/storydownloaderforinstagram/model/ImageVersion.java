/*
 * Gson model for a list of candidates. The list stays null when the JSON has no "candidates" key.
 */
package com.dorneria.storydownloaderforinstagram.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageVersion {
    @SerializedName("candidates")
    private List<CandidateData> candidateData = null;

    public List<CandidateData> getCandidates() {
        return candidateData;
    }

    public void setCandidates(List<CandidateData> candidateData) {
        this.candidateData = candidateData;
    }
}
