/*
 * Holds a single originalImageUrl string, null until it is set; nothing else is carried.
 */
package com.calvalia.shopkeeper.bean;

public class UploadFileResultBean {

    private String originalImageUrl;

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }
}
