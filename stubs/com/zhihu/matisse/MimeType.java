// Stand-in for Matisse's MimeType (com.zhihu.matisse is not served): the media types a picker may offer.
package com.zhihu.matisse;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    BMP("image/x-ms-bmp", "bmp"),
    MPEG("video/mpeg", "mpeg", "mpg");

    private final String mimeTypeName;
    private final Set<String> extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = new HashSet<>(Arrays.asList(extensions));
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    public Set<String> getExtensions() {
        return extensions;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
