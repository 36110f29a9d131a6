/*
 * Gson fills title and pageId; a download's file name joins them with PAGEID_EXTENSION.
 */
package com.FenmeTix.service.model;

/** One result of /restapi/find/. */
public class ExternalSong {
    private String title;
    private int pageId;

    public String getTitle() {
        return title;
    }

    public int getPageId() {
        return pageId;
    }
}
