/*
 * Holds one reply as seven strings, set only by the constructor; this class has no getters or
 * setters.
 */
package com.miremex.library.model;

/**
 * 评论下的一条回复（楼层），由 ModelUtil 从 ReviewModel 的 Floor* 字段拆出
 */
public class ReplyModel {
    private String ReviewID;
    private String UserID;
    private String UserName;
    private String Nickname;
    private String ReviewContent;
    private String IsGood;
    private String IsBad;

    /**
     * Arguments are assigned in the order listed, so callers must pass reviewID first and isBad
     * last, as all are Strings and the compiler cannot catch a swap.
     */
    public ReplyModel(String reviewID, String userID, String userName, String nickname,
            String reviewContent, String isGood, String isBad) {
        ReviewID = reviewID;
        UserID = userID;
        UserName = userName;
        Nickname = nickname;
        ReviewContent = reviewContent;
        IsGood = isGood;
        IsBad = isBad;
    }
}
