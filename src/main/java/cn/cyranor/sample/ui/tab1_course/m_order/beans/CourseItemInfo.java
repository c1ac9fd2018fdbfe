/*
 * Serializable holder for one course or goods entry, so the whole entry can be stored or passed as
 * one object. It carries the cover, name, ids, teacher names, VIP flag and two prices.
 * CourseItemAdapter reads the cover, name, VIP flag and both prices to draw a row.
 */
package cn.cyranor.sample.ui.tab1_course.m_order.beans;

import java.io.Serializable;

public class CourseItemInfo implements Serializable {
    private String CoverImg;
    private String GoodsName;
    private String extID;
    /**
     * Boxed, so it may be null until set. CourseItemAdapter treats 0 as non-VIP and any other
     * value as VIP, and it needs a non-null value because it unboxes this field.
     */
    private Integer IsVip;
    /**
     * Shown as the row price when IsVip is 0; VipPrice is shown for any other IsVip.
     */
    private Double OriginalPrice;
    private Double VipPrice;
    private String TeacherNames;
    private String GoodsId;   //商品Id
    private Integer CoursePackage;  //是否是课程包
    private Integer goodsCategory;

    public Integer getGoodsCategory() {
        return goodsCategory;
    }

    public void setGoodsCategory(Integer goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public Integer getCoursePackage() {
        return CoursePackage;
    }

    public void setCoursePackage(Integer coursePackage) {
        CoursePackage = coursePackage;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    /**
     * Parameter order differs from field order: teacherNames comes fourth, before isVip, and
     * goodsCategory comes last. Positional callers must follow this list rather than the field
     * list. Every value is stored as given, nulls included.
     */
    public CourseItemInfo(String coverImg, String goodsName, String extID, String teacherNames, Integer isVip, Double originalPrice, Double vipPrice, String goodsId, Integer coursePackage,Integer goodsCategory) {
        CoverImg = coverImg;
        GoodsName = goodsName;
        this.extID = extID;
        TeacherNames = teacherNames;
        IsVip = isVip;
        OriginalPrice = originalPrice;
        VipPrice = vipPrice;
        GoodsId = goodsId;
        CoursePackage = coursePackage;
        this.goodsCategory=goodsCategory;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getExtID() {
        return extID;
    }

    public void setExtID(String extID) {
        this.extID = extID;
    }

    public Integer getIsVip() {
        return IsVip;
    }

    public void setIsVip(Integer isVip) {
        IsVip = isVip;
    }

    public Double getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(Double originalPrice) {
        OriginalPrice = originalPrice;
    }

    public Double getVipPrice() {
        return VipPrice;
    }

    public void setVipPrice(Double vipPrice) {
        VipPrice = vipPrice;
    }

    public String getTeacherNames() {
        return TeacherNames;
    }

    public void setTeacherNames(String teacherNames) {
        TeacherNames = teacherNames;
    }
}
