/*
 * Holds one order as plain text fields plus the list of its line items (MyIndentItem), filled by
 * setters, read back by getters and passed around as Serializable. Every scalar field is a String,
 * so prices, states and times are kept as unparsed text. Any arithmetic or comparison needs the
 * caller to parse the value or match its text. No method checks or converts a value, and no
 * constructor sets one, so every field is null until its setter runs.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: MyIndent
 * @Description:我的订单
 */
public class MyIndent implements Serializable {

    /**
     * Order number as text; nothing here checks its format or uniqueness.
     */
    private String orderId;//订单号
    private String custName;//收货人姓名
    private String orderTime;//下单时间
    private String orderly;//下单者名字
    private String phone;//手机号码
    private String address;//收货地址
    /**
     * Total kept as text, e.g. "12.50". Adding it to sqkPrice needs a parse such as new
     * BigDecimal(getTotalPrice()), which throws on null or non-numeric text.
     */
    private String totalPrice;//商品总价
    private String sqkPrice;//十全卡抵价
    private String orderPj;//评价状态
    private String opic;//商品图片
    private String lpurchase;// 金装购买名称
    private String lfetchtime;//金装提醒时间
    /**
     * Because the state is a String, tests must match text, e.g. "2".equals(getLstate()) rather
     * than ==. Calling equals on the literal also gives false instead of throwing when the field
     * is still null.
     */
    private String lstate;//订单状态  1代支付 2 代评价  3已完成 4已过期
    private String qrcode;//二维码
    /**
     * Matched as text like lstate: "1".equals(getLpaystate()) is true only for the exact string
     * "1", not " 1" or "01".
     */
    private String lpaystate;//0是未付款  1是付款
    private String lpaymode;//支付方式
    private String cintro;//商家姓名
    private String payScore;// 支付的捐赠仙份
    /**
     * Kept as text; nothing here decrements it or ties it to orderTime.
     */
    private String countDown;
    /**
     * Null until setMyIndentItems is called, so callers must check it before iterating.
     */
    private List<MyIndentItem> myIndentItems;//列表

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public String getPayScore() {
        return payScore;
    }

    public void setPayScore(String payScore) {
        this.payScore = payScore;
    }

    public String getCintro() {
        return cintro;
    }

    public void setCintro(String cintro) {
        this.cintro = cintro;
    }

    public String getLpaystate() {
        return lpaystate;
    }

    public void setLpaystate(String lpaystate) {
        this.lpaystate = lpaystate;
    }

    public String getLpaymode() {
        return lpaymode;
    }

    public void setLpaymode(String lpaymode) {
        this.lpaymode = lpaymode;
    }

    public String getLstate() {
        return lstate;
    }

    public void setLstate(String lstate) {
        this.lstate = lstate;
    }

    public String getLpurchase() {
        return lpurchase;
    }

    public void setLpurchase(String lpurchase) {
        this.lpurchase = lpurchase;
    }

    public String getLfetchtime() {
        return lfetchtime;
    }

    public void setLfetchtime(String lfetchtime) {
        this.lfetchtime = lfetchtime;
    }

    public String getOpic() {
        return opic;
    }

    public void setOpic(String opic) {
        this.opic = opic;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderly() {
        return orderly;
    }

    public void setOrderly(String orderly) {
        this.orderly = orderly;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSqkPrice() {
        return sqkPrice;
    }

    public void setSqkPrice(String sqkPrice) {
        this.sqkPrice = sqkPrice;
    }

    public String getOrderPj() {
        return orderPj;
    }

    public void setOrderPj(String orderPj) {
        this.orderPj = orderPj;
    }

    public List<MyIndentItem> getMyIndentItems() {
        return myIndentItems;
    }

    /**
     * Stores the caller's list reference itself, so later adds or removes on that list show up
     * through getMyIndentItems.
     */
    public void setMyIndentItems(List<MyIndentItem> myIndentItems) {
        this.myIndentItems = myIndentItems;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */

    @Override
    public String toString() {
        // Builds a debug string in which orderId through qrcode and the item list each appear
        // twice, once read directly and once through their getter. Null fields print as "null".
        // The item list prints through the list's own toString, which for standard lists calls
        // each MyIndentItem.toString. The tail adds getClass(), the identity hashCode, and
        // super.toString, which is the class name, "@" and that hash in hex.
        return "MyIndent [orderId=" + orderId + ", custName=" + custName
                + ", orderTime=" + orderTime + ", orderly=" + orderly
                + ", phone=" + phone + ", address=" + address + ", totalPrice="
                + totalPrice + ", sqkPrice=" + sqkPrice + ", orderPj="
                + orderPj + ", opic=" + opic + ", lpurchase=" + lpurchase
                + ", lfetchtime=" + lfetchtime + ", lstate=" + lstate
                + ", qrcode=" + qrcode + ", myIndentItems=" + myIndentItems
                + ", getLstate()=" + getLstate() + ", getLpurchase()="
                + getLpurchase() + ", getLfetchtime()=" + getLfetchtime()
                + ", getOpic()=" + getOpic() + ", getQrcode()=" + getQrcode()
                + ", getOrderId()=" + getOrderId() + ", getCustName()="
                + getCustName() + ", getOrderTime()=" + getOrderTime()
                + ", getOrderly()=" + getOrderly() + ", getPhone()="
                + getPhone() + ", getAddress()=" + getAddress()
                + ", getTotalPrice()=" + getTotalPrice() + ", getSqkPrice()="
                + getSqkPrice() + ", getOrderPj()=" + getOrderPj()
                + ", getMyIndentItems()=" + getMyIndentItems()
                + ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
                + ", toString()=" + super.toString() + "]";
    }

}
