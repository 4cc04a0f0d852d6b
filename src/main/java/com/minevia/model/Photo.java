package com.minevia.model;

/**
 * One image of the media store, by its file path.
 */
public class Photo {

    private String path;

    public Photo() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
