package com.dorneria.storydownloaderforinstagram.model;

import f.d.e.d0.b;

import java.util.List;

public class ImageVersion {
    @b("candidates")
    private List<CandidateData> candidateData = null;

    public List<CandidateData> getCandidates() {
        return candidateData;
    }

    public void setCandidates(List<CandidateData> candidateData) {
        this.candidateData = candidateData;
    }
}
