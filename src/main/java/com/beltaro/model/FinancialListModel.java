/*
 * Holds one configuration payload: summary titles and totals, text colours, a set of H5 page
 * addresses, and several lists of nested entries for products, discover and top-up items, and
 * background images, plus one switch entry. Every String getter here and in the nested classes,
 * except getMobileWebDNS, turns a null field into a fallback value. Every list getter and
 * getChangeKey do the same, so callers can read most fields without null checks. Setters store
 * what they are given without checks. The outer class and all four nested classes implement
 * Serializable and the lists are ArrayList, so a filled instance can pass through Java
 * serialization as one object graph.
 */
package com.beltaro.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No constructor is declared, so a new instance starts with every reference null and every number
 * 0 until setters or a JSON binder fill it.
 */
public class FinancialListModel implements Serializable {


    /**
     * footer图片
     */
    private String footer_bg_img;

    public String getFooter_bg_img() {
        // Only null is replaced. An empty string that was set comes back unchanged, and the same
        // holds for every fallback getter in this class.
        return footer_bg_img != null ? footer_bg_img :"";
    }

    public void setFooter_bg_img(String footer_bg_img) {
        this.footer_bg_img = footer_bg_img;
    }



    /**
     * 总金额标题
     */
    private String totalTitle;

    public String getTotalTitle() {
        // When unset this returns the fixed label 今日投资额(元) rather than an empty string, and
        // setting null again brings that label back.
        return totalTitle != null ? totalTitle : "今日投资额(元)";
    }

    public void setTotalTitle(String totalTitle) {
        this.totalTitle = totalTitle;
    }

    /**
     * 总投资人数标题
     */
    private String totalUserTitle;

    public String getTotalUserTitle() {
        // Like getTotalTitle, a null field falls back to a fixed label, here 加入用户(人), rather than
        // to an empty string.
        return totalUserTitle != null ? totalUserTitle : "加入用户(人)";
    }

    public void setTotalUserTitle(String totalUserTitle) {
        this.totalUserTitle = totalUserTitle;
    }

    /**
     * 总利润图标题
     */
    private String totalUserProfitTitle;

    public String getTotalUserProfitTitle() {
        // Unlike the two titles above, this one has no built-in label and falls back to an empty
        // string.
        return totalUserProfitTitle != null ? totalUserProfitTitle : "";
    }

    public void setTotalUserProfitTitle(String totalUserProfitTitle) {
        this.totalUserProfitTitle = totalUserProfitTitle;
    }


    /**
     * 安全保障H5
     */
    private String securityH5;

    public String getSecurityH5() {
        // Each H5 address getter returns an empty string when unset, so a caller that must tell
        // "absent" from "present" should test isEmpty() rather than null.
        return securityH5 != null ? securityH5 : "";
    }

    public void setSecurityH5(String securityH5) {
        this.securityH5 = securityH5;
    }

    /**
     * 帮助H5
     */
    private String helpH5;

    public String getHelpH5() {
        return helpH5 != null ? helpH5 : "";
    }

    public void setHelpH5(String helpH5) {
        this.helpH5 = helpH5;
    }

    private String gywmH5;

    public String getGywmH5() {
        return gywmH5 != null ? gywmH5 : "";
    }

    public void setGywmH5(String gywmH5) {
        this.gywmH5 = gywmH5;
    }


    /**
     * 车贷个人专区地址
     */
    private String cradUrl;

    public String getCradUrl() {
        return cradUrl != null ? cradUrl : "";
    }

    public void setCradUrl(String cradUrl) {
        this.cradUrl = cradUrl;
    }


    /**
     * 注册H5
     */
    private String agreementRegisteredH5;


    private String agreementInviteFriendsH5;
    /**
     * valueFontColor and fontColor are separate settings with different fallbacks: valueFontColor
     * defaults to white and fontColor to an empty string.
     */
    private String valueFontColor;

    public String getFontColor() {
        return fontColor != null ? fontColor : "";
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    private String fontColor;

    public String getValueFontColor() {
        // Falls back to the hex colour #ffffff, so code parsing it as a colour gets a valid value
        // when the payload left it out. An empty string that was set is still returned as is.
        return valueFontColor != null ? valueFontColor : "#ffffff";
    }

    public void setValueFontColor(String valueFontColor) {
        this.valueFontColor = valueFontColor;
    }

    public String getAgreementRegisteredH5() {
        return agreementRegisteredH5 != null ? agreementRegisteredH5 : "";
    }

    public void setAgreementRegisteredH5(String agreementRegisteredH5) {
        this.agreementRegisteredH5 = agreementRegisteredH5;
    }

    public String getAgreementInviteFriendsH5() {
        return agreementInviteFriendsH5 != null ? agreementInviteFriendsH5 : "";
    }

    public void setAgreementInviteFriendsH5(String agreementInviteFriendsH5) {
        this.agreementInviteFriendsH5 = agreementInviteFriendsH5;
    }
    /**
     * 营业部H5
     */
    private String outletURLH5;

    public void setOutLetUrlH5(String outletURLH5) {
        this.outletURLH5 = outletURLH5;
    }

    /**
     * Returns an empty string when setOutLetUrlH5 was never called or was given null.
     */
    public String getOutletURLH5() {
        return outletURLH5 != null ? outletURLH5 : "";
    }

    private String myCardRollURLH5;

    public String getMyCardRollURLH5() {
        return myCardRollURLH5 != null ? myCardRollURLH5 : "";
    }

    public void setMyCardRollURLH5(String myCardRollURLH5) {
        this.myCardRollURLH5 = myCardRollURLH5;
    }

    //总投资人数
    public void setTotalUserNum(double totalUserNum) {
        // Kept as a double, so a count of 1520 reads back as 1520.0 and needs integer formatting
        // for display.
        this.totalUserNum = totalUserNum;
    }

    public double getTotalUserNum() {
        return totalUserNum;
    }

    /**
     * All three totals are primitives, so a value that was never sent reads as 0.0 and cannot be
     * told apart from a real zero.
     */
    private double totalUserNum;

    //总投资额度
    public void setTotalBidAmout(double totalBidAmout) {
        this.totalBidAmout = totalBidAmout;
    }

    /**
     * Returns the stored double unrounded, so display code chooses the number of decimal places.
     */
    public double getTotalBidAmout() {
        return totalBidAmout;
    }

    private double totalBidAmout;


    //总利润
    public void setTotalUserProfit(double totalUserProfit) {
        this.totalUserProfit = totalUserProfit;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getProductlist.
     */
    public void setProductlist(ArrayList<ProductlistEntity> productlist) {
        this.productlist = productlist;
    }


    private ArrayList<ProductlistNewEntity> newproductlist;

    public ArrayList<ProductlistNewEntity> getNewproductlist() {
        // While the field is null, each call builds a new empty list, so items added to that
        // result are not kept. Fill the list and pass it to setNewproductlist instead. Once the
        // field is set, the stored list itself is returned, and edits to it change this model.
        return newproductlist != null ? newproductlist : new ArrayList<>();
    }

    public void setNewproductlist(ArrayList<ProductlistNewEntity> newproductlist) {
        this.newproductlist = newproductlist;
    }

    public double getTotalUserProfit() {
        return totalUserProfit;
    }

    private double totalUserProfit;
    private ArrayList<ProductlistEntity> productlist;

    //基金列表
    public ArrayList<ProductlistEntity> getProductlist() {
        // Same fallback as getNewproductlist: a fresh empty list when unset, the stored list
        // otherwise.
        return productlist != null ? productlist : new ArrayList<>();
    }

    /**
     * One entry of the newer product list. Every value, including the rate range and the term, is
     * kept as text, so callers must parse it themselves if they need numbers.
     */
    public static class ProductlistNewEntity implements Serializable {

        /**
         * 13个月
         */
        private String deadline;

        public String getInterestforyear() {
            return interestforyear != null ? interestforyear : "";
        }

        public void setInterestforyear(String interestforyear) {
            this.interestforyear = interestforyear;
        }

        private String interestforyear;

        /**
         * title:汽车
         */
        private String name;
        private String huoDongH5;
        /**
         * 8-8.2
         */
        private String interest;

        /**
         * 0
         */
        private String type;



        /**
         * 固定产品url必填
         */
        private String url;


        public String getType() {
            return type != null ? type : "";
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDeadline() {
            return deadline != null ? deadline : "";
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getInterest() {
            return interest != null ? interest : "";
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getName() {
            return name != null ? name : "";
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHuoDongH5() {
            return huoDongH5 != null ? huoDongH5 : "";
        }

        public void setHuoDongH5(String huoDongH5) {
            this.huoDongH5 = huoDongH5;
        }

        public String getUrl() {
            return url != null ? url : "";
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    //基金
    public static class ProductlistEntity implements Serializable {

        /**
         * Unlike ProductlistNewEntity, this entry carries an id, two extra link fields (hqfxLink
         * and hqH5) and a visibility flag, but has no url field.
         */
        private String hqfxLink;
        private String id;
        private String interest;
        private String name;
        private String interestforyear;
        private String type;
        private String deadline;
        private String hqH5;
        private String huoDongH5;

        /**
         * Reads false unless setIsshow(true) was called. Its getter is named isshow(), matching
         * the field, not isIsshow().
         */
        private boolean isshow;

        public String getHqfxLink() {
            return hqfxLink != null ? hqfxLink : "";
        }

        public void setHqfxLink(String hqfxLink) {
            this.hqfxLink = hqfxLink;
        }

        public String getHqH5() {
            return hqH5 != null ? hqH5 : "";
        }

        public void setHqH5(String hqH5) {
            this.hqH5 = hqH5;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setInterestforyear(String interestforyear) {
            this.interestforyear = interestforyear;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getId() {
            return id != null ? id : "";
        }

        public String getInterest() {
            return interest != null ? interest : "";
        }

        public String getName() {
            return name != null ? name : "";
        }

        public String getInterestforyear() {
            return interestforyear != null ? interestforyear : "";
        }

        public String getType() {
            return type != null ? type : "";
        }

        public String getDeadline() {
            return deadline != null ? deadline : "";
        }

        public String getHuoDongH5() {
            return huoDongH5 != null ? huoDongH5 : "";
        }

        public void setHuoDongH5(String huoDongH5) {
            this.huoDongH5 = huoDongH5;
        }

        public boolean isshow() {
            return isshow;
        }

        public void setIsshow(boolean isshow) {
            this.isshow = isshow;
        }
    }

    private ArrayList<DiscoverListEntity> discoverList;

    public ArrayList<DiscoverListEntity> getDiscoverList() {
        return discoverList != null ? discoverList : new ArrayList<>();
    }

    public void setDiscoverList(ArrayList<DiscoverListEntity> discoverList) {
        this.discoverList = discoverList;
    }

    //我的页面的次要banner
    public static class DiscoverListEntity implements Serializable {

        /**
         * Defaults to false when unset. Nothing in this class ties this flag to whether url is
         * empty.
         */
        private boolean ifurl;

        public boolean isIfurl() {
            return ifurl;
        }

        public void setIfurl(boolean ifurl) {
            this.ifurl = ifurl;
        }

        private String title;

        public String getTitle() {
            return title != null ? title : "";
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIconurl() {
            return iconurl != null ? iconurl : "";
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }

        public String getUrl() {
            return url != null ? url : "";
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private String iconurl;

        public String getType() {
            return type != null ? type : "";
        }

        public void setType(String type) {
            this.type = type;
        }

        private String url;

        private String type;

    }

    private ArrayList<BackgroundImgEntity> bimgList;

    public ArrayList<BackgroundImgEntity> getBimgList() {
        return bimgList != null ? bimgList : new ArrayList<>();
    }

    public void setBimgList(ArrayList<BackgroundImgEntity> bimgList) {
        this.bimgList = bimgList;
    }

    /**
     * Reuses DiscoverListEntity as its element type, so top-up entries have the same title, icon,
     * url, type and ifurl fields as discover entries.
     */
    private ArrayList<DiscoverListEntity> topupList;

    public ArrayList<DiscoverListEntity> getTopupList() {
        // Same per-call empty-list fallback as the other list getters.
        return topupList != null ? topupList : new ArrayList<>();
    }

    public void setTopupList(ArrayList<DiscoverListEntity> topupList) {
        this.topupList = topupList;
    }

    private ChangeEntity changeKey;

    public ChangeEntity getChangeKey() {
        // When unset, each call returns a new ChangeEntity whose isChange() is false and whose
        // strings are all empty. Changes made to that object are not stored back, so attach one
        // with setChangeKey.
        return changeKey != null ? changeKey : new ChangeEntity();
    }

    public void setChangeKey(ChangeEntity changeKey) {
        this.changeKey = changeKey;
    }

    private String mobileWebDNS;

    public String getMobileWebDNS() {
        // The only String getter in this class with no fallback: it returns null when the value
        // was never set, so callers must null-check it.
        return mobileWebDNS;
    }

    public void setMobileWebDNS(String mobileWebDNS) {
        this.mobileWebDNS = mobileWebDNS;
    }

    /**
     * One optional switch entry: a boolean flag plus title, icon, link and type strings, which
     * read as false or empty when not filled.
     */
    public static class ChangeEntity implements Serializable {
        private boolean change;

        private String changetitle;

        public String getChangeIcon() {
            return changeIcon != null ? changeIcon :"";
        }

        public void setChangeIcon(String changeIcon) {
            this.changeIcon = changeIcon;
        }

        public String getChangeLink() {
            return changeLink != null ? changeLink : "";
        }

        public void setChangeLink(String changeLink) {
            this.changeLink = changeLink;
        }

        public boolean isChange() {
            return change;
        }

        public void setChange(boolean change) {
            this.change = change;
        }

        public String getChangetitle() {
            return changetitle != null ? changetitle : "";
        }

        public void setChangetitle(String changetitle) {
            this.changetitle = changetitle;
        }

        private String changeIcon;
        private String changeLink;

        public String getChangeType() {
            return changeType != null ? changeType :"";
        }

        public void setChangeType(String changeType) {
            this.changeType = changeType;
        }

        private String changeType;
    }

    /**
     * Holds five background image addresses (left, my, newBid, start, cond), each read back as an
     * empty string when unset. getBimgList returns zero or more of these.
     */
    public static class BackgroundImgEntity implements Serializable {

        private String leftBimg;
        private String myBimg;

        public String getNewBidBimg() {
            return newBidBimg != null ? newBidBimg :"";
        }

        public void setNewBidBimg(String newBidBimg) {
            this.newBidBimg = newBidBimg;
        }

        private String newBidBimg;

        public String getStartBimg() {
            return startBimg != null ? startBimg : "";
        }

        public void setStartBimg(String startBimg) {
            this.startBimg = startBimg;
        }

        private String startBimg;

        public String getMyBimg() {
            return myBimg != null ? myBimg : "";
        }

        public void setMyBimg(String myBimg) {
            this.myBimg = myBimg;
        }

        public String getCondBimg() {
            return condBimg != null ? condBimg:"";
        }

        public void setCondBimg(String condBimg) {
            this.condBimg = condBimg;
        }

        private String condBimg;

        public String getLeftBimg() {
            return leftBimg != null ? leftBimg :"";
        }

        public void setLeftBimg(String leftBimg) {
            this.leftBimg = leftBimg;
        }

    }
}
