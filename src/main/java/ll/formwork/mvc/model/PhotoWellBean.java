/*
 * Holds one picture wall entry as String fields such as title, creation time, details, counts and
 * circle data, plus one nested PhotoWell in pic. Values pass unchanged through the accessors and
 * start as null. Accessors for fields whose name starts with a lone lowercase letter, such as
 * iCount and tTitle, are spelled getiCount and settTitle. JavaBeans introspection derives the
 * property names iCount and tTitle from that spelling, so renaming the accessors changes those
 * property names.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * @ClassName: PhotoWellBean
 * @Description:   图片墙
 */
public class PhotoWellBean implements Serializable {
    private String iCount;
    private String tCreateTime;
    private String tTitle;
    /**
     * This is the only field that is not a String. It is null until setPic is called, so a chain
     * such as getPic().getPurl() needs a null check first.
     */
    private PhotoWell pic;
    private String iDetails;
    private String circleId;
    private String orginCode;
    private String circleName;
    private String yhnc;
    private String head;
    private String cmoudle;
    /**
     * praise and hitnumber are counts kept as text. Incrementing one means parsing and writing it
     * back, e.g. String.valueOf(Integer.parseInt("7") + 1) gives "8".
     */
    private String praise;
    private String hitnumber;
    /**
     * Flag kept as text; compare it with equals on the expected value.
     */
    private String isTop;

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getHitnumber() {
        return hitnumber;
    }

    public void setHitnumber(String hitnumber) {
        this.hitnumber = hitnumber;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getCmoudle() {
        return cmoudle;
    }

    public void setCmoudle(String cmoudle) {
        this.cmoudle = cmoudle;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * Declared among the accessors rather than with the other fields, but it is an ordinary
     * instance field like them.
     */
    private String themeId;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getYhnc() {
        return yhnc;
    }

    public void setYhnc(String yhnc) {
        this.yhnc = yhnc;
    }

    public String getiCount() {
        return iCount;
    }

    public void setiCount(String iCount) {
        this.iCount = iCount;
    }

    public String gettCreateTime() {
        return tCreateTime;
    }

    public void settCreateTime(String tCreateTime) {
        this.tCreateTime = tCreateTime;
    }

    public String gettTitle() {
        return tTitle;
    }

    public void settTitle(String tTitle) {
        this.tTitle = tTitle;
    }

    public PhotoWell getPic() {
        return pic;
    }

    public void setPic(PhotoWell pic) {
        this.pic = pic;
    }

    public String getiDetails() {
        return iDetails;
    }

    public void setiDetails(String iDetails) {
        this.iDetails = iDetails;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getOrginCode() {
        return orginCode;
    }

    public void setOrginCode(String orginCode) {
        this.orginCode = orginCode;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    @Override
    public String toString() {
        // Prints the first eight declared fields, iCount to circleName, with pic printed through
        // PhotoWell.toString. There is no hash tail.
        return "PhotoWellBean [iCount=" + iCount + ", tCreateTime=" + tCreateTime + ", tTitle=" + tTitle + ", pic=" + pic + ", iDetails=" + iDetails + ", circleId=" + circleId + ", orginCode=" + orginCode + ", circleName=" + circleName + "]";
    }
}
