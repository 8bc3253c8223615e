/*
 * Holds a list of news entries for the discovery screen. Each NewsEntity is a flat record whose
 * String getters replace null with "", and getNews replaces a null list with an empty one, so list
 * code can read fields and iterate without null checks. Numbers and booleans fall back to 0 and
 * false when never set. staff is kept as an untyped Object, and isVisible uses the getter and
 * setter pair isVisible and setVisible rather than names built from the field.
 */
package com.beltaro.model;

import java.util.ArrayList;

public class DiscoverNoteModel {


    private ArrayList<NewsEntity> news;

    public void setNews(ArrayList<NewsEntity> news) {
        this.news = news;
    }

    public ArrayList<NewsEntity> getNews() {
        // The fallback list is new on each call and never stored, so items added to it are lost
        // while news is null.
        return news != null ? news : new ArrayList<NewsEntity>();
    }

    /**
     * Static, so entries can be created and held without an enclosing DiscoverNoteModel instance.
     */
    public static class NewsEntity {
        private int id;
        private boolean enabled;
        private String enabledDescr;
        private String createTime;
        private String updateTime;
        private String title;
        private int staffId;
        private String content;
        private String url;
        private String urlTrans;
        private int orderIndex;
        /**
         * Untyped; its type depends on what was stored, so callers must check before casting.
         */
        private Object staff;
        private String newsType;
        private String img;
        private String introduction;
        private String preimg;
        private String newsTypeDescr;
        /**
         * Starts false; it is the only boolean here whose setter name, setVisible, differs from
         * the field name.
         */
        private boolean isVisible;

        public void setId(int id) {
            this.id = id;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setEnabledDescr(String enabledDescr) {
            this.enabledDescr = enabledDescr;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStaffId(int staffId) {
            this.staffId = staffId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlTrans(String urlTrans) {
            this.urlTrans = urlTrans;
        }

        public void setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        public void setStaff(Object staff) {
            this.staff = staff;
        }

        public void setNewsType(String newsType) {
            this.newsType = newsType;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setPreimg(String preimg) {
            this.preimg = preimg;
        }

        public void setNewsTypeDescr(String newsTypeDescr) {
            this.newsTypeDescr = newsTypeDescr;
        }

        public int getId() {
            return id;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * Returns "" for null, so an absent description and an empty one look the same.
         */
        public String getEnabledDescr() {
            return enabledDescr != null ? enabledDescr : "";
        }

        public String getCreateTime() {
            return createTime != null ? createTime : "";
        }

        public String getUpdateTime() {
            return updateTime != null ? updateTime : "";
        }

        public String getTitle() {
            return title != null ? title : "";
        }

        public int getStaffId() {
            return staffId;
        }

        public String getContent() {
            return content != null ? content : "";
        }

        public String getUrl() {
            return url != null ? url : "";
        }

        public String getUrlTrans() {
            return urlTrans != null ? urlTrans : "";
        }

        public int getOrderIndex() {
            return orderIndex;
        }

        /**
         * Unlike the String getters, this returns null when nothing was set.
         */
        public Object getStaff() {
            return staff;
        }

        public String getNewsType() {
            return newsType != null ? newsType : "";
        }

        public String getImg() {
            return img != null ? img : "";
        }

        public String getIntroduction() {
            return introduction != null ? introduction : "";
        }

        public String getPreimg() {
            return preimg != null ? preimg : "";
        }

        public String getNewsTypeDescr() {
            return newsTypeDescr != null ? newsTypeDescr : "";
        }

        /**
         * Reads the flag set through setVisible, false by default.
         */
        public boolean isVisible() {
            return isVisible;
        }

        public void setVisible(boolean visible) {
            isVisible = visible;
        }
    }
}
