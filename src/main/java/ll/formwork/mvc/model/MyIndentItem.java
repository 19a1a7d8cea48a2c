/*
 * Holds one line of an order: product id, name, picture, prices, state and quantity, plus a list
 * of PicList entries. All values are Strings filled through setters, so prices and counts stay
 * unparsed text. Nothing computes pgeneral from pprice and pcount or checks that they agree. A
 * MyIndent keeps a list of these in myIndentItems.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: MyIndentItem
 * @Description:（添加订单详情列表）
 */
public class MyIndentItem implements Serializable {

    /**
     * pkId and lfkid are separate fields: pkId is this record's id, while lfkid carries the order
     * number text.
     */
    private String pkId;//订单ID
    private String lfkid;// 订单号
    private String pid;// 商品ID
    private String pname;//商品名称
    private String ppic;//图片
    private String pdescribe;//商品简介
    /**
     * Text state, so test it with "1".equals(getPstate()). A null field then matches neither the
     * on-shelf nor the off-shelf value.
     */
    private String pstate;//商品状态；1上架，0下架
    private String pprice;//商品原价
    private String porder;//编号
    private String pcreatetime;//添加时间
    private String power;//商品利润
    private String pactivity;//商品活动价
    /**
     * Total kept as text. new BigDecimal("29.70") parses it exactly, while a null or empty field
     * makes that constructor throw.
     */
    private String pgeneral;//总价
    private String pcount;//购买数量
    private String pvip;//vip价格
    /**
     * The field shares its name with the PicList type. Inside this class the name in an expression
     * resolves to the field, which is why the setter's bare PicList = picList assigns the field.
     */
    private List<PicList> PicList;

    public List<PicList> getPicList() {
        return PicList;
    }

    public void setPicList(List<PicList> picList) {
        // Stores the given list reference without copying; null is accepted and later returned as
        // null.
        PicList = picList;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */

    @Override
    public String toString() {
        // Debug text of the fields from pkId to pvip, with null fields printed as "null". It ends
        // with getClass(), the identity hashCode and super.toString, which is the class name, "@"
        // and that hash in hex.
        return "MyIndentItem [pkId=" + pkId + ", lfkid=" + lfkid + ", pid="
                + pid + ", pname=" + pname + ", ppic=" + ppic + ", pdescribe="
                + pdescribe + ", pstate=" + pstate + ", pprice=" + pprice
                + ", porder=" + porder + ", pcreatetime=" + pcreatetime
                + ", power=" + power + ", pactivity=" + pactivity
                + ", pgeneral=" + pgeneral + ", pcount=" + pcount + ", pvip="
                + pvip + ", getClass()=" + getClass() + ", hashCode()="
                + hashCode() + ", toString()=" + super.toString() + "]";
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getLfkid() {
        return lfkid;
    }

    public void setLfkid(String lfkid) {
        this.lfkid = lfkid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPpic() {
        return ppic;
    }

    public void setPpic(String ppic) {
        this.ppic = ppic;
    }

    public String getPdescribe() {
        return pdescribe;
    }

    public void setPdescribe(String pdescribe) {
        this.pdescribe = pdescribe;
    }

    public String getPstate() {
        return pstate;
    }

    public void setPstate(String pstate) {
        this.pstate = pstate;
    }

    public String getPprice() {
        return pprice;
    }

    public void setPprice(String pprice) {
        this.pprice = pprice;
    }

    public String getPorder() {
        return porder;
    }

    public void setPorder(String porder) {
        this.porder = porder;
    }

    public String getPcreatetime() {
        return pcreatetime;
    }

    public void setPcreatetime(String pcreatetime) {
        this.pcreatetime = pcreatetime;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPactivity() {
        return pactivity;
    }

    public void setPactivity(String pactivity) {
        this.pactivity = pactivity;
    }

    public String getPgeneral() {
        return pgeneral;
    }

    public void setPgeneral(String pgeneral) {
        this.pgeneral = pgeneral;
    }

    public String getPcount() {
        return pcount;
    }

    public void setPcount(String pcount) {
        this.pcount = pcount;
    }

    public String getPvip() {
        return pvip;
    }

    public void setPvip(String pvip) {
        this.pvip = pvip;
    }
}
