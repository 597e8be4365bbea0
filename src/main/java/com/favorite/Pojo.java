/*
 * Immutable record of one favourite story, set once by the constructor and read back through
 * getters in the order the favourites table stores its columns: id, title, description, category
 * id, image.
 */
package com.favorite;

/**
 * A favourite story as the favourites database stores it.
 */
public class Pojo {

    private final String SId;
    private final String STitle;
    private final String SDes;
    private final String SCatId;
    private final String SImg;

    public Pojo(String sId, String sTitle, String sDes, String sCatId, String sImg) {
        SId = sId;
        STitle = sTitle;
        SDes = sDes;
        SCatId = sCatId;
        SImg = sImg;
    }

    public String getSId() {
        return SId;
    }

    public String getSTitle() {
        return STitle;
    }

    public String getSDes() {
        return SDes;
    }

    public String getSCatId() {
        return SCatId;
    }

    public String getSImg() {
        return SImg;
    }
}
