package com.dorneria.storydownloaderforinstagram.model;

import f.d.e.d0.b;

/**
 * croppedImageVersion stays null until set, so callers must check it before use.
 */
public class CoverMediaNew {
    @b("cropped_image_version")
    private CroppedImageVersion croppedImageVersion;

    public CroppedImageVersion getCroppedImageVersion() {
        return croppedImageVersion;
    }

    public void setCroppedImageVersion(CroppedImageVersion croppedImageVersion) {
        this.croppedImageVersion = croppedImageVersion;
    }
}
