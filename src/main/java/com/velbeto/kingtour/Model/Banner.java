package com.velbeto.kingtour.Model;

/**
 * Holds a banner's image link and menu id, read through two getters; the id is stored but has no
 * getter.
 */
public class Banner {


    private int id;
    private String imagelink;
    private String menuID;

    public Banner(int id, String imagelink, String menuID) {
        this.id = id;
        this.imagelink = imagelink;
        this.menuID = menuID;
    }

    public final String getImageLink() {
        return imagelink;
    }

    public final String getMenuId() {
        return menuID;
    }
}
