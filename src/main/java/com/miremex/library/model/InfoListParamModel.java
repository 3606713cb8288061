/*
 * Bundles seven values describing which info list to request: four ints and three strings, with
 * lower-case field names unlike the other models. They can be set all at once through the full
 * constructor or one by one after the empty constructor; nothing checks or combines them.
 */
package com.miremex.library.model;

/**
 * 信息列表参数对象
 */
public class InfoListParamModel {

    private int infoType;
    private int isTop;
    private int homeShow;
    private String infoNation;
    private String topic;
    private int menuType;
    private String menuUrl;

    /**
     * infoType, isTop and homeShow are three adjacent ints and infoNation and topic two adjacent
     * strings, so a swapped argument compiles without error.
     */
    public InfoListParamModel(int infoType, int isTop, int homeShow, String infoNation, String topic, int menuType, String menuUrl) {
        this.infoType = infoType;
        this.isTop = isTop;
        this.homeShow = homeShow;
        this.infoNation = infoNation;
        this.topic = topic;
        this.menuType = menuType;
        this.menuUrl = menuUrl;
    }

    /**
     * Leaves the ints at 0 and the strings null until setters run.
     */
    public InfoListParamModel(){
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getHomeShow() {
        return homeShow;
    }

    public void setHomeShow(int homeShow) {
        this.homeShow = homeShow;
    }

    public String getInfoNation() {
        return infoNation;
    }

    public void setInfoNation(String infoNation) {
        this.infoNation = infoNation;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }
}
