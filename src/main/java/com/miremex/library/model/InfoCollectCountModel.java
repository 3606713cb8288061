/*
 * Holds InfoCollection and InfoReview as strings with plain getters and setters; InfoDetailModel
 * keeps both as ints, so copying across needs a parse.
 */
package com.miremex.library.model;

/**
 * 收藏回复Model
 */
public class InfoCollectCountModel {

    private String InfoCollection;
    private String InfoReview;

    public String getInfoCollection() {
        return InfoCollection;
    }

    public void setInfoCollection(String infoCollection) {
        InfoCollection = infoCollection;
    }

    public String getInfoReview() {
        return InfoReview;
    }

    public void setInfoReview(String infoReview) {
        InfoReview = infoReview;
    }


}
