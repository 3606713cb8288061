/*
 * Holds three int counts from the search-count reply, one per result type; any count left out of
 * the JSON stays 0.
 */
package com.miremex.library.model;

/**
 * 搜索结果按类型的数量：优惠、发现、海淘
 */
public class SearchCountModel {
    /**
     * Ints, so a missing count and a zero count both read as 0.
     */
    private int RecommendCount;
    private int DiscoveryCount;
    private int HaitaoCount;

    public int getRecommendCount() {
        return RecommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        RecommendCount = recommendCount;
    }

    public int getDiscoveryCount() {
        return DiscoveryCount;
    }

    public void setDiscoveryCount(int discoveryCount) {
        DiscoveryCount = discoveryCount;
    }

    public int getHaitaoCount() {
        return HaitaoCount;
    }

    public void setHaitaoCount(int haitaoCount) {
        HaitaoCount = haitaoCount;
    }
}
