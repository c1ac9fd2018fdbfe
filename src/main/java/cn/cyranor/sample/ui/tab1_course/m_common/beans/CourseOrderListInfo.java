/*
 * Carries one line of an order request: a goods id, a flag held as an int, a goods category and a
 * quantity. The constructor sets all four together, and the setters can change them afterwards.
 */
package cn.cyranor.sample.ui.tab1_course.m_common.beans;

public class CourseOrderListInfo {

    // 商品ID
    private String goodsId;
    // 是否是VIP
    private int isVip;
    // 商品分类
    private int goodsCategory;
    // 购买数量
    private int quantity;

    /**
     * Stores the arguments as given, with no checks; a null goodsId or a zero or negative quantity
     * is kept unchanged.
     */
    public CourseOrderListInfo(String goodsId,int isVip, int goodsCategory, int quantity) {
        this.goodsId = goodsId;
        this.isVip = isVip;
        this.goodsCategory = goodsCategory;
        this.quantity = quantity;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getGoodsCategory() {
        return goodsCategory;
    }

    public void setGoodsCategory(int goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
