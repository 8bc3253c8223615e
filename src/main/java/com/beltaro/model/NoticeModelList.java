/*
 * Wraps a list of banner records. Each record carries display data (title, background images,
 * url), placement data (type, bannerType, orderIndex) and bookkeeping data (id, times, version,
 * staff id). A record's String getters turn null into an empty string, while unset int and boolean
 * fields read as 0 and false. The @SerializedName annotation shows the records are meant to be
 * bound from JSON by Gson.
 */
package com.beltaro.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NoticeModelList {

    private ArrayList<HBannersEntity> hBanners;

    public void setHBanners(ArrayList<HBannersEntity> hBanners) {
        this.hBanners = hBanners;
    }

    public ArrayList<HBannersEntity> getHBanners() {
        // While hBanners is null, each call builds a new empty list, so adding to that result
        // stores nothing. Pass a filled list to setHBanners instead.
        return hBanners != null ? hBanners : new ArrayList<>();
    }

    public static class HBannersEntity {

        private String createTime;

        /**
         * 类型(位置,参数,链接)
         * 图文链接 128 1 url
         * 存钱罐 128 2 tag
         * 标列表 外往内 精选标 筹款标2 普通 新手
         * Plan 随心包 自动投标 加入
         * Asset 理财账户
         * Fund 基金 h5
         */
        private String type;
        private String bannerType;
        private String title;
        private boolean enabled;
        private String bgimg;
        /**
         * 第二张背景图
         */
        private String bgimg1;
        private String startTime;
        /**
         * Gson maps the JSON key "new" onto this field because new is a Java keyword and cannot be
         * used as a field name. Without the annotation the key would be skipped and newX would
         * stay false.
         */
        @SerializedName("new")
        private boolean newX;
        /**
         * 在三个rootview中的位置
         */
        private int orderIndex;
        /**
         * Typed as Object, so Gson fills it with whatever JSON type arrives: a String, a Double
         * for any number, a map for an object, or null. Callers must check the runtime type before
         * casting.
         */
        private Object loanId;
        /**
         * 第几个
         */
        private int id;
        /**
         * Same Object typing as loanId. getEndTime returns it raw and possibly null, unlike the
         * String time getters, which fall back to an empty string.
         */
        private Object endTime;
        /**
         * H5网页地址比如
         * 图文链接
         * 存钱罐地址
         * Plan 网址
         * Asset 网址
         * Fund 网址
         * ...
         */
        private String url;
        private String updateTime;
        private boolean show;
        private String strDate;
        private int staffId;
        private int version;

        public void setId(int id) {
            this.id = id;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setBgimg(String bgimg) {
            this.bgimg = bgimg;
        }

        public String getBgimg1() {
            return bgimg1 != null ? bgimg1 : "";
        }

        public void setBgimg1(String bgimg1) {
            this.bgimg1 = bgimg1;
        }

        public void setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setStaffId(int staffId) {
            this.staffId = staffId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setLoanId(Object loanId) {
            this.loanId = loanId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public void setBannerType(String bannerType) {
            this.bannerType = bannerType;
        }

        public void setStrDate(String strDate) {
            this.strDate = strDate;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setNewX(boolean newX) {
            this.newX = newX;
        }

        public int getId() {
            return id;
        }

        public int getVersion() {
            return version;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getCreateTime() {
            return createTime != null ? createTime : "";
        }

        public String getUpdateTime() {
            return updateTime != null ? updateTime : "";
        }

        public String getBgimg() {
            return bgimg != null ? bgimg : "";
        }

        /**
         * Returns 0 when the JSON left this field out, which is the same value as an explicit
         * first position.
         */
        public int getOrderIndex() {
            return orderIndex;
        }

        public String getUrl() {
            return url != null ? url : "";
        }

        public int getStaffId() {
            return staffId;
        }

        public String getType() {
            return type != null ? type : "";
        }

        public Object getLoanId() {
            return loanId;
        }

        public String getTitle() {
            return title != null ? title : "";
        }

        public String getStartTime() {
            return startTime != null ? startTime :"";
        }

        public Object getEndTime() {
            return endTime;
        }

        public String getBannerType() {
            return bannerType != null ? bannerType :"";
        }

        public String getStrDate() {
            return strDate != null ? strDate :"";
        }

        public boolean isShow() {
            return show;
        }

        public boolean isNewX() {
            return newX;
        }
    }
}
