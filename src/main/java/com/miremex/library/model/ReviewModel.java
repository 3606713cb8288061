/*
 * Plain bean for one review from the review/list reply, filled by fastjson in ListTask. It has a
 * getter and a setter for every field except ReplyList, which has only a setter. The Floor*
 * strings carry the replies in packed form, and ReplyList holds the same replies once they are
 * split.
 */
package com.miremex.library.model;

import java.util.ArrayList;

/**
 * 资讯的评论。Floor* 为该评论下的回复，多条时以逗号分隔（内容以 ||biyabi|| 分隔），
 * 由 ModelUtil.formatReviewModel 拆成 ReplyList
 */
public class ReviewModel {
    /**
     * Spelled NickName here, but Nickname in ReplyModel and UserInfoModel.
     */
    private String NickName;
    private String UserHeadImage;
    private String ReviewContent;
    /**
     * Kept as the server's string; no date parsing happens here.
     */
    private String ReviewTime;
    /**
     * FloorReviewID through FloorIsBad run side by side: the n-th entry of each belongs to the
     * same reply.
     */
    private String FloorReviewID;
    private String FloorUserID;
    private String FloorUserName;
    private String FloorNickname;
    private String FloorReviewContent;
    private String FloorIsGood;
    private String FloorIsBad;
    /**
     * Null until setReplyList is called.
     */
    private ArrayList<ReplyModel> ReplyList;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUserHeadImage() {
        return UserHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        UserHeadImage = userHeadImage;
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

    public String getFloorReviewID() {
        return FloorReviewID;
    }

    public void setFloorReviewID(String floorReviewID) {
        FloorReviewID = floorReviewID;
    }

    public String getFloorUserID() {
        return FloorUserID;
    }

    public void setFloorUserID(String floorUserID) {
        FloorUserID = floorUserID;
    }

    public String getFloorUserName() {
        return FloorUserName;
    }

    public void setFloorUserName(String floorUserName) {
        FloorUserName = floorUserName;
    }

    public String getFloorNickname() {
        return FloorNickname;
    }

    public void setFloorNickname(String floorNickname) {
        FloorNickname = floorNickname;
    }

    public String getFloorReviewContent() {
        return FloorReviewContent;
    }

    public void setFloorReviewContent(String floorReviewContent) {
        FloorReviewContent = floorReviewContent;
    }

    public String getFloorIsGood() {
        return FloorIsGood;
    }

    public void setFloorIsGood(String floorIsGood) {
        FloorIsGood = floorIsGood;
    }

    public String getFloorIsBad() {
        return FloorIsBad;
    }

    public void setFloorIsBad(String floorIsBad) {
        FloorIsBad = floorIsBad;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show here.
     */
    public void setReplyList(ArrayList<ReplyModel> replyList) {
        ReplyList = replyList;
    }
}
