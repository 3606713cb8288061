/*
 * Plain holder for one mall: MallUrl, MallName, EngMallName, MallImage and GiftCount, all strings,
 * filled either through the five-argument constructor or through setters after the empty one.
 */
package com.miremex.library.model;

/**
 * 商城Model
 */
public class MallModel {

    private String MallUrl;
    private String MallName;
    private String EngMallName;
    private String MallImage;
    private String GiftCount;

    /**
     * The parameter mallEngName lands in EngMallName; the order is url, name, Eng name, image,
     * gift count, and since all five are strings a swapped argument compiles silently.
     */
    public MallModel(String mallUrl, String mallName, String mallEngName, String mallImage, String giftCount) {
        MallUrl = mallUrl;
        MallName = mallName;
        EngMallName = mallEngName;
        MallImage = mallImage;
        GiftCount = giftCount;
    }

    /**
     * Leaves every field null.
     */
    public MallModel(){

    }
    public String getMallUrl() {
        return MallUrl;
    }

    public void setMallUrl(String mallUrl) {
        MallUrl = mallUrl;
    }

    public String getMallName() {
        return MallName;
    }

    public void setMallName(String mallName) {
        MallName = mallName;
    }

    public String getMallImage() {
        return MallImage;
    }

    public void setMallImage(String mallImage) {
        MallImage = mallImage;
    }

    public String getGiftCount() {
        return GiftCount;
    }

    public void setGiftCount(String giftCount) {
        GiftCount = giftCount;
    }

    public String getEngMallName() {
        return EngMallName;
    }

    public void setEngMallName(String engMallName) {
        EngMallName = engMallName;
    }
}
