package com.tortabex.user.models;

/**
 * A row of a simple list: a side-menu entry with the screen it opens, or a document type with its
 * id.
 */
public class SimpleItem {
    private int id;
    private String title;
    private Class<?> activity;

    public SimpleItem(String title, Class<?> activity) {
        this.title = title;
        this.activity = activity;
    }

    public SimpleItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getActivity() {
        return activity;
    }
}
