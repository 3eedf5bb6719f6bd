/*
 * Gson model that maps the JSON "cropped_image_version" object onto a CroppedImageVersion field.
 */
package com.dorneria.storydownloaderforinstagram.model;

import com.google.gson.annotations.SerializedName;

public class CoverMediaNew {
    @SerializedName("cropped_image_version")
    private CroppedImageVersion croppedImageVersion;

    public CroppedImageVersion getCroppedImageVersion() {
        return croppedImageVersion;
    }

    public void setCroppedImageVersion(CroppedImageVersion croppedImageVersion) {
        this.croppedImageVersion = croppedImageVersion;
    }
}
