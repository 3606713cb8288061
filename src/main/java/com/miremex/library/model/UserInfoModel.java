/*
 * Bean for the user object in the login reply. login reads it with getObject, passes it to
 * UserDataUtil.setUserInfo, and sends it to the handler as msg.obj. Every field has a plain getter
 * and setter.
 */
package com.miremex.library.model;

/**
 * 用户信息（登录应答的 user；DbUtils 以 id 为主键保存）
 */
public class UserInfoModel {
    /**
     * A local key, separate from the server's UserID string; as an int it is 0 when the JSON has
     * no id.
     */
    private int id;
    /**
     * A String, matching the String userid that the request methods send.
     */
    private String UserID;
    private String UserName;
    private String Nickname;
    private String HeadImage;
    private String UserDescription;
    private int UserExperience;
    private int UserGold;
    /**
     * An int here, while PostReview sends userrank as a String.
     */
    private int UserRank;
    /**
     * UserScore and CheckInCount come from login; checkIn stores newer values in UserDataUtil and
     * leaves this object unchanged.
     */
    private int UserScore;
    /**
     * A string, while the check-in day UserDataUtil keeps is the int from getToday.
     */
    private String CheckInDate;
    private int CheckInCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getUserDescription() {
        return UserDescription;
    }

    public void setUserDescription(String userDescription) {
        UserDescription = userDescription;
    }

    public int getUserExperience() {
        return UserExperience;
    }

    public void setUserExperience(int userExperience) {
        UserExperience = userExperience;
    }

    public int getUserGold() {
        return UserGold;
    }

    public void setUserGold(int userGold) {
        UserGold = userGold;
    }

    public int getUserRank() {
        return UserRank;
    }

    public void setUserRank(int userRank) {
        UserRank = userRank;
    }

    public int getUserScore() {
        return UserScore;
    }

    public void setUserScore(int userScore) {
        UserScore = userScore;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public int getCheckInCount() {
        return CheckInCount;
    }

    public void setCheckInCount(int checkInCount) {
        CheckInCount = checkInCount;
    }
}
