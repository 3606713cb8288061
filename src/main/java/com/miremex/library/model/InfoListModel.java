/*
 * Plain data holder for one row of an info list, a lighter set of the fields found in
 * InfoDetailModel plus BrightUrl, BrightName and a local timeout flag. Values enter only through
 * setters and leave through getters unchanged; nothing is parsed or validated. Several shared
 * names carry a different type here, so code copying between the two models must convert them.
 */
package com.miremex.library.model;

/**
 * 信息列表对象
 */
public class InfoListModel {

    private int InfoID;
    private String InfoTitle;
    private String EngInfoTitle;
    private String CommodityPrice;
    private String EngContent;
    private String EngPrice;
    private String MainImage;
    private String MallName;
    private String EngMallName;
    /**
     * IsGood and IsBad are strings in this model but ints in InfoDetailModel; the string 3 and the
     * int 3 need an explicit conversion.
     */
    private String IsGood;
    private String IsBad;
    /**
     * BrightUrl and BrightName exist only in this model among the models shown.
     */
    private String BrightUrl;
    /**
     * IsTop, SaleStatus and InfoType remain ints, matching InfoDetailModel, and default to 0 when
     * unset.
     */
    private int IsTop;
    private String BrightName;
    /**
     * InfoReview is a string here, as in InfoCollectCountModel, but an int in InfoDetailModel.
     */
    private String InfoReview;
    private String UpdateTime;
    private int SaleStatus;
    private String InfoUrl;
    private int InfoType;
    private String MallUrl;
    private String InfoTime;

    /**
     * The only field with an initializer and the only boolean; it starts false and changes only
     * through setIstimeout, independent of every other field.
     */
    private boolean istimeout= false;

    public String getMallUrl() {
        return MallUrl;
    }

    public void setMallUrl(String mallUrl) {
        MallUrl = mallUrl;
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

    public String getEngContent() {
        return EngContent;
    }

    public void setEngContent(String engContent) {
        EngContent = engContent;
    }

    public int getInfoType() {
        return InfoType;
    }

    public void setInfoType(int infoType) {
        InfoType = infoType;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    public String getInfoTime() {
        return InfoTime;
    }

    public void setInfoTime(String infoTime) {
        InfoTime = infoTime;
    }

    /**
     * Named by putting the is-prefix on the field name istimeout, so bean-style tools see a
     * property called istimeout.
     */
    public boolean isIstimeout() {
        return istimeout;
    }

    public void setIstimeout(boolean istimeout) {
        this.istimeout = istimeout;
    }

    public int getSaleStatus() {
        return SaleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        SaleStatus = saleStatus;
    }

    public String getIsGood() {
        return IsGood;
    }

    public void setIsGood(String isGood) {
        IsGood = isGood;
    }

    public String getIsBad() {
        return IsBad;
    }

    public void setIsBad(String isBad) {
        IsBad = isBad;
    }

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

    public String getCommodityPrice() {
        return CommodityPrice;
    }

    public void setCommodityPrice(String commodityPrice) {
        CommodityPrice = commodityPrice;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    public String getMallName() {
        return MallName;
    }

    public void setMallName(String mallName) {
        MallName = mallName;
    }

    public String getBrightUrl() {
        return BrightUrl;
    }

    public void setBrightUrl(String brightUrl) {
        BrightUrl = brightUrl;
    }

    public String getBrightName() {
        return BrightName;
    }

    public void setBrightName(String brightName) {
        BrightName = brightName;
    }

    public String getInfoReview() {
        return InfoReview;
    }

    public void setInfoReview(String infoReview) {
        InfoReview = infoReview;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getInfoUrl() {
        return InfoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        InfoUrl = infoUrl;
    }

    public String getEngMallName() {
        return EngMallName;
    }

    public void setEngMallName(String engMallName) {
        EngMallName = engMallName;
    }
}
