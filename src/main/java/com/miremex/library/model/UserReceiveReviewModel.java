/*
 * Bean for one row of the review/user reply. ListTask builds these in
 * GetUserReviewListRefresh_English and GetUserReviewListLoadMore_English.
 */
package com.miremex.library.model;

/**
 * 用户发表的评论，带所评资讯的 ID、标题和图片
 */
public class UserReceiveReviewModel {
    /**
     * An int, the same type as the infoid that getInfoDetail takes, so a row can lead to the
     * reviewed info.
     */
    private int InfoID;
    private String InfoTitle;
    /**
     * A separate field beside InfoTitle; neither falls back to the other here.
     */
    private String EngInfoTitle;
    private String InfoImage;
    private String ReviewContent;
    /**
     * Kept as the server's string, with no date parsing.
     */
    private String ReviewTime;

    public int getInfoID() {
        return InfoID;
    }

    public void setInfoID(int infoID) {
        InfoID = infoID;
    }

    public String getInfoTitle() {
        return InfoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        InfoTitle = infoTitle;
    }

    public String getEngInfoTitle() {
        return EngInfoTitle;
    }

    public void setEngInfoTitle(String engInfoTitle) {
        EngInfoTitle = engInfoTitle;
    }

    public String getInfoImage() {
        return InfoImage;
    }

    public void setInfoImage(String infoImage) {
        InfoImage = infoImage;
    }

    public String getReviewContent() {
        return ReviewContent;
    }

    public void setReviewContent(String reviewContent) {
        ReviewContent = reviewContent;
    }

    public String getReviewTime() {
        return ReviewTime;
    }

    public void setReviewTime(String reviewTime) {
        ReviewTime = reviewTime;
    }
}
