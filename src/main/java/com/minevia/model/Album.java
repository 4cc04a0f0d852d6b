package com.minevia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of images: its name and its photos, newest first.
 */
public class Album {

    private String name;
    private List<Photo> photos = new ArrayList<>();

    public Album(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
