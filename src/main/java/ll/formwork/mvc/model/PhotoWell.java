/*
 * Holds one picture's data as text: height, width, order, ids, an organisation code and a URL,
 * each read and written through plain accessors with no checks. PhotoWellBean keeps one of these
 * in its pic field.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * @ClassName: PhotoWell
 * @Description:图片模块
 */
public class PhotoWell implements Serializable {
    /**
     * Height and width are text, so layout code must parse them. For example,
     * Integer.parseInt("480") gives 480, but it throws NumberFormatException on null or on a value
     * such as "480.0".
     */
    private String pheight;
    private String porder;
    private String pid;
    private String pwidth;
    private String pfkid;
    private String orginCode;
    private String purl;

    public String getPheight() {
        return pheight;
    }

    public void setPheight(String pheight) {
        this.pheight = pheight;
    }

    public String getPorder() {
        return porder;
    }

    public void setPorder(String porder) {
        this.porder = porder;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPwidth() {
        return pwidth;
    }

    public void setPwidth(String pwidth) {
        this.pwidth = pwidth;
    }

    public String getPfkid() {
        return pfkid;
    }

    public void setPfkid(String pfkid) {
        this.pfkid = pfkid;
    }

    public String getOrginCode() {
        return orginCode;
    }

    public void setOrginCode(String orginCode) {
        this.orginCode = orginCode;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    @Override
    public String toString() {
        // Prints all seven fields by name, with null shown as "null" and no hash tail, so two
        // instances with equal fields print identically.
        return "PhotoWell [pheight=" + pheight + ", porder=" + porder + ", pid=" + pid + ", pwidth=" + pwidth + ", pfkid=" + pfkid + ", orginCode=" + orginCode + ", purl=" + purl + "]";
    }
}
