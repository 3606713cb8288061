/*
 * Contract for a paged list screen: setup hooks for views, listeners and data, then matching
 * Refresh and LoadMore families that each report timeout, Quan, success with an untyped list,
 * completion or no data.
 */
package com.miremex.library.Interface;

/**
 * 抽象出来的信息列表继承接口
 */
public interface InfoListViewInterface {

    public void initViewID();

    public void setListener();

    public void initData();

    public void Refresh();

    public void RefreshTimeout();

    public void RefreshQuan();

    public void RefreshSuccess(Object list);

    public void RefreshComplete();

    public void RefreshNoData();

    public void LoadMore();

    public void LoadMoreTimeout();

    public void LoadMoreQuan();

    public void LoadMoreSuccess(Object list);

    public void LoadMoreComplete();

    public void LoadMoreNoData();
}
