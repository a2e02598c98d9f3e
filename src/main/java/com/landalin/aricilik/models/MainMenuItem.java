/*
 * Plain holder of a count and three strings, menuItem, colorId and imageId, reachable both as
 * public fields and through getters and setters. The four-argument constructor takes count first,
 * so its argument order differs from the field order.
 */
package com.landalin.aricilik.models;

public class MainMenuItem {
    public String menuItem;
    public String colorId;
    public String imageId;
    public int count;

    /**
     * Leaves count at 0 and the strings null.
     */
    public MainMenuItem() {}

    public MainMenuItem(int count, String menuItem, String colorId,String imageId) {
        this.count = count;
        this.menuItem = menuItem;
        this.colorId = colorId;
        this.imageId = imageId;
    }

    public String getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(String menuItem) {
        this.menuItem = menuItem;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
