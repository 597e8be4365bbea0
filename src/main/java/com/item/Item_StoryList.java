/*
 * Mutable holder for one story parsed from the API's JSON. CategoryList_Activity fills its five
 * fields through setters right after construction, and the same five values (id, title,
 * description, category id, image) are what a favourite Pojo stores.
 */
package com.item;

public class Item_StoryList {

    private String StoryId;
    private String StoryTitle;
    private String StoryDes;
    private String StoryCatId;
    private String StoryImg;

    public String getStoryId() {
        return StoryId;
    }

    public void setStoryId(String storyId) {
        StoryId = storyId;
    }

    public String getStoryTitle() {
        return StoryTitle;
    }

    public void setStoryTitle(String storyTitle) {
        StoryTitle = storyTitle;
    }

    public String getStoryDes() {
        return StoryDes;
    }

    public void setStoryDes(String storyDes) {
        StoryDes = storyDes;
    }

    public String getStoryCatId() {
        return StoryCatId;
    }

    public void setStoryCatId(String storyCatId) {
        StoryCatId = storyCatId;
    }

    public String getStoryImg() {
        return StoryImg;
    }

    public void setStoryImg(String storyImg) {
        StoryImg = storyImg;
    }
}
