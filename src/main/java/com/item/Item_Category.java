/*
 * Mutable holder for one category parsed from the API's JSON, with its id, display name and image
 * reference set one field at a time after construction.
 */
package com.item;

public class Item_Category {

    private String CategoryId;
    private String CategoryName;
    private String Imageurl;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getImageurl() {
        return Imageurl;
    }

    public void setImageurl(String imageurl) {
        Imageurl = imageurl;
    }
}
