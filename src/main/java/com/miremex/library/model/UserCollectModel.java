/*
 * Bean for one entry in the collection list. ListTask fills a list of these from collect/list
 * replies through the setters, and readers use the getters.
 */
package com.miremex.library.model;

/**
 * 用户收藏的资讯
 */
public class UserCollectModel {
    /**
     * An int, matching the int infoid that collectInfo and cancelCollectInfo send.
     */
    private int InfoID;
    private String InfoTitle;
    /**
     * EngInfoTitle and EngPrice are separate fields beside InfoTitle; nothing here falls back from
     * one to the other.
     */
    private String EngInfoTitle;
    private String EngPrice;
    private String InfoImage;
    /**
     * Kept as the server's string, with no date parsing.
     */
    private String CollectTime;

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

    public String getEngPrice() {
        return EngPrice;
    }

    public void setEngPrice(String engPrice) {
        EngPrice = engPrice;
    }

    public String getInfoImage() {
        return InfoImage;
    }

    public void setInfoImage(String infoImage) {
        InfoImage = infoImage;
    }

    public String getCollectTime() {
        return CollectTime;
    }

    public void setCollectTime(String collectTime) {
        CollectTime = collectTime;
    }
}
