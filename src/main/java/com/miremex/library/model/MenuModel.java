/*
 * Plain holder for a menu entry's title, URL, name and int type, set either by the four-argument
 * constructor or by setters after the empty one.
 */
package com.miremex.library.model;

/**
 * 菜单对象
 */
public class MenuModel {

    private String MenuTitle;
    private String MenuUrl;
    private String MenuName;
    private int MenuType;

    /**
     * Fields stay null and MenuType stays 0.
     */
    public MenuModel() {

    }

    /**
     * Order is title, URL, name, type; the three strings are adjacent, so swapping them compiles.
     */
    public MenuModel(String menuTitle, String menuUrl, String menuName, int menuType) {
        MenuTitle = menuTitle;
        MenuUrl = menuUrl;
        MenuName = menuName;
        MenuType = menuType;
    }

    public String getMenuTitle() {
        return MenuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        MenuTitle = menuTitle;
    }

    public String getMenuUrl() {
        return MenuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        MenuUrl = menuUrl;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public int getMenuType() {
        return MenuType;
    }

    public void setMenuType(int menuType) {
        MenuType = menuType;
    }
}
