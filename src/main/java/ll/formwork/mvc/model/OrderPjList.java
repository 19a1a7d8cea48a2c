/*
 * Carries one evaluation entry: its text, the user's picture and name, and the time, all as
 * Strings set and read through plain accessors. toString joins the four values for logs.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * @ClassName: OrderPjList
 * @Description:订单评价列表
 */
public class OrderPjList implements Serializable {

    private String listingAssess;//评价
    private String listingUserPic;//用户头像
    private String listingUserName;//用户名字
    private String listingTime;//评论时间

    public String getListingUserPic() {
        return listingUserPic;
    }

    public void setListingUserPic(String listingUserPic) {
        this.listingUserPic = listingUserPic;
    }

    public String getListingUserName() {
        return listingUserName;
    }

    public void setListingUserName(String listingUserName) {
        this.listingUserName = listingUserName;
    }

    public String getListingTime() {
        return listingTime;
    }

    public void setListingTime(String listingTime) {
        this.listingTime = listingTime;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */

    @Override
    public String toString() {
        // Prints just these four fields, with null shown as "null". Unlike the order classes the
        // output has no hash or class tail, so two entries with equal fields print the same text.
        return "OrderPjList [listingAssess=" + listingAssess
                + ", listingUserPic=" + listingUserPic + ", listingUserName="
                + listingUserName + ", listingTime=" + listingTime + "]";
    }

    public String getListingAssess() {
        return listingAssess;
    }

    public void setListingAssess(String listingAssess) {
        this.listingAssess = listingAssess;
    }

}
