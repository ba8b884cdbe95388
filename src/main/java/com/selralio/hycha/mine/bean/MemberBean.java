/*
 * Holds a company's membership summary together with a list of membership options, built from JSON
 * through StringUtils2.fromJsonGson or filled by setters. Each MemberListBean option carries
 * price, day and money figures plus two local flags, isOptional and isSelect. These start as true
 * and false and change only through their setters. The outer bean holds the list by reference, so
 * flags set on an entry obtained from getMemberList stay on that same entry.
 */
package com.selralio.hycha.mine.bean;

import app.strings.StringUtils2;

import java.util.List;

public class MemberBean {

    /**
     * All numeric fields here are boxed Integer and stay null when not set. Unboxing, as in int
     * days = getRemainDay(), throws NullPointerException on null.
     */
    private Integer companyId;
    private String companyName;
    private String companyImg;
    private Integer vipStatus;
    private Integer companyPeopleNum;
    private Integer companyMember;
    private Integer remainDay;
    private String memberEndTime;
    private Integer savePrice;
    /**
     * Null until set. getMemberList hands back this same list, so adding, removing or reordering
     * through the returned reference alters the bean.
     */
    private List<MemberListBean> memberList;

    /**
     * Makes one call to StringUtils2.fromJsonGson with MemberBean.class as the target. This method
     * does not call MemberListBean.objectFromData, so whatever fills memberList comes from that
     * single helper call.
     */
    public static MemberBean objectFromData(String json) {

        return StringUtils2.fromJsonGson(json, MemberBean.class);
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getCompanyImg() {
        return companyImg;
    }

    public Integer getCompanyMember() {
        return companyMember;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Integer getCompanyPeopleNum() {
        return companyPeopleNum;
    }

    public String getMemberEndTime() {
        return memberEndTime;
    }

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    public Integer getRemainDay() {
        return remainDay;
    }

    public Integer getSavePrice() {
        return savePrice;
    }

    public Integer getVipStatus() {
        return vipStatus;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setCompanyImg(String companyImg) {
        this.companyImg = companyImg;
    }

    public void setCompanyMember(Integer companyMember) {
        this.companyMember = companyMember;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyPeopleNum(Integer companyPeopleNum) {
        this.companyPeopleNum = companyPeopleNum;
    }

    public void setMemberEndTime(String memberEndTime) {
        this.memberEndTime = memberEndTime;
    }

    public void setMemberList(List<MemberListBean> memberList) {
        this.memberList = memberList;
    }

    public void setRemainDay(Integer remainDay) {
        this.remainDay = remainDay;
    }

    public void setSavePrice(Integer savePrice) {
        this.savePrice = savePrice;
    }

    public void setVipStatus(Integer vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * A static nested class, so entries can be created without an outer MemberBean instance.
     */
    public static class MemberListBean {

        private Integer id;
        private String gearName;
        private Integer originalPrice;
        private Integer gearOriginalPrice;
        private Integer gearPrice;
        private Integer gearDay;
        private Integer gearMoney;
        private Integer recommendStatus;
        /**
         * The field names start with "is", but the JavaBeans property names from
         * isOptional()/setOptional and isSelect()/setSelect are optional and select. This matters
         * for any tool that maps by property rather than by field.
         */
        private boolean isOptional = true;
        private boolean isSelect = false;

        /**
         * Parses a single option through StringUtils2.fromJsonGson, separately from parsing a
         * whole MemberBean.
         */
        public static MemberListBean objectFromData(String json) {

            return StringUtils2.fromJsonGson(json, MemberListBean.class);
        }

        public Integer getGearDay() {
            return gearDay;
        }

        public Integer getGearMoney() {
            return gearMoney;
        }

        public String getGearName() {
            return gearName;
        }

        public Integer getGearOriginalPrice() {
            return gearOriginalPrice;
        }

        public Integer getGearPrice() {
            return gearPrice;
        }

        public Integer getId() {
            return id;
        }

        public Integer getOriginalPrice() {
            return originalPrice;
        }

        public Integer getRecommendStatus() {
            return recommendStatus;
        }

        public boolean isOptional() {
            return isOptional;
        }

        public void setGearDay(Integer gearDay) {
            this.gearDay = gearDay;
        }

        public void setGearMoney(Integer gearMoney) {
            this.gearMoney = gearMoney;
        }

        public void setGearName(String gearName) {
            this.gearName = gearName;
        }

        public void setGearOriginalPrice(Integer gearOriginalPrice) {
            this.gearOriginalPrice = gearOriginalPrice;
        }

        public void setGearPrice(Integer gearPrice) {
            this.gearPrice = gearPrice;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setOptional(boolean optional) {
            isOptional = optional;
        }

        public void setOriginalPrice(Integer originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setRecommendStatus(Integer recommendStatus) {
            this.recommendStatus = recommendStatus;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
