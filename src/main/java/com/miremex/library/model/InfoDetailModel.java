/*
 * Plain data holder for the full detail of one info entry: an int id, title, subtitle, author,
 * price, image, content, mall and link strings, plus int flags, counters and times kept as text.
 * Fields are set one by one through setters and read through matching getters; no method checks,
 * converts or links values, so every field is independent and unset ones stay null or 0.
 */
package com.miremex.library.model;

/**
 * 信息详情对象
 */
public class InfoDetailModel {

    /**
     * InfoListModel also uses an int InfoID, so ids copy across directly; it reads 0 until set.
     */
    private int InfoID;
    private String InfoTitle;
    /**
     * Each Eng-prefixed field is a separate value from its plain counterpart; setting InfoTitle
     * leaves EngInfoTitle untouched, and the same holds for price, content and mall name.
     */
    private String EngInfoTitle;
    private String Subtitle;
    private String Nickname;
    private String EditorName;
    /**
     * Prices stay strings, so any currency sign or decimal format passes through unchanged and
     * nothing here rounds or compares them.
     */
    private String CommodityPrice;
    private String EngPrice;
    private String MainImage;
    private String InfoContent;
    private String EngContent;
    private String MallName;
    private String RedirectUrl;
    /**
     * IsTop, IsGood and IsBad are ints here, but InfoListModel stores IsGood and IsBad as strings,
     * so moving a value between the two models needs an explicit parse or toString.
     */
    private int IsTop;
    private int IsGood;
    private int IsBad;
    private String MallUrl;
    /**
     * InfoCollection and InfoReview are ints here, whereas InfoCollectCountModel keeps both as
     * strings and InfoListModel keeps InfoReview as a string; for example the string 12 must be
     * parsed to the int 12 when copying.
     */
    private int InfoCollection;
    private int InfoReview;
    /**
     * InfoTime and UpdateTime are stored as raw strings; this class neither parses nor orders
     * them.
     */
    private String InfoTime;
    private String UpdateTime;
    /**
     * SaleStatus, HomeShow, HitCount and InfoType accept any int, negatives included, with no
     * range check.
     */
    private int SaleStatus;
    private int HomeShow;
    private String InfoUrl;
    private int HitCount;
    private String CatUrl;
    private int InfoType;
    private String EngMallName;

    /**
     * Accessors are not in field order; each getter returns its field as stored and each setter
     * overwrites it.
     */
    public int getHomeShow() {
        return HomeShow;
    }

    public void setHomeShow(int homeShow) {
        HomeShow = homeShow;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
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

    public String getMallUrl() {
        return MallUrl;
    }

    public void setMallUrl(String mallUrl) {
        MallUrl = mallUrl;
    }

    public String getInfoTime() {
        return InfoTime;
    }

    public void setInfoTime(String infoTime) {
        InfoTime = infoTime;
    }

    public String getInfoUrl() {
        return InfoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        InfoUrl = infoUrl;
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

    public String getSubtitle() {
        return Subtitle;
    }

    public void setSubtitle(String subtitle) {
        Subtitle = subtitle;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getEditorName() {
        return EditorName;
    }

    public void setEditorName(String editorName) {
        EditorName = editorName;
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

    public String getInfoContent() {
        return InfoContent;
    }

    public void setInfoContent(String infoContent) {
        InfoContent = infoContent;
    }

    public String getMallName() {
        return MallName;
    }

    public void setMallName(String mallName) {
        MallName = mallName;
    }

    public String getRedirectUrl() {
        return RedirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        RedirectUrl = redirectUrl;
    }

    public int getIsGood() {
        return IsGood;
    }

    public void setIsGood(int isGood) {
        IsGood = isGood;
    }

    public int getIsBad() {
        return IsBad;
    }

    public void setIsBad(int isBad) {
        IsBad = isBad;
    }

    public int getInfoCollection() {
        return InfoCollection;
    }

    public void setInfoCollection(int infoCollection) {
        InfoCollection = infoCollection;
    }

    public int getInfoReview() {
        return InfoReview;
    }

    public void setInfoReview(int infoReview) {
        InfoReview = infoReview;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public int getSaleStatus() {
        return SaleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        SaleStatus = saleStatus;
    }

    public int getHitCount() {
        return HitCount;
    }

    public void setHitCount(int hitCount) {
        HitCount = hitCount;
    }

    public String getCatUrl() {
        return CatUrl;
    }

    public void setCatUrl(String catUrl) {
        CatUrl = catUrl;
    }

    public int getInfoType() {
        return InfoType;
    }

    public void setInfoType(int infoType) {
        InfoType = infoType;
    }

    public String getEngMallName() {
        return EngMallName;
    }

    public void setEngMallName(String engMallName) {
        EngMallName = engMallName;
    }
}
