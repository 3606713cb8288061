/*
 * Plain holder for a check-in result: three int values, CheckInCount, UserScore and
 * UserExperience, and a result string, each read and written by its own getter and setter without
 * checks.
 */
package com.miremex.library.model;

public class CheckInModel {
    /**
     * Unset int fields read 0, indistinguishable from a real zero.
     */
    private int CheckInCount;
    private int UserScore;
    private int UserExperience;
    private String result;

    public int getCheckInCount() {
        return CheckInCount;
    }

    public void setCheckInCount(int checkInCount) {
        CheckInCount = checkInCount;
    }

    public int getUserScore() {
        return UserScore;
    }

    public void setUserScore(int userScore) {
        UserScore = userScore;
    }

    public int getUserExperience() {
        return UserExperience;
    }

    public void setUserExperience(int userExperience) {
        UserExperience = userExperience;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
