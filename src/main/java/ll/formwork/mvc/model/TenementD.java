/*
 * Holds one record of fourteen String fields, among them phone, orginCode, replyTime,
 * replyContent, a praise count and an isPraise flag. Each setter stores its value unchanged and
 * each getter returns it. No value is parsed or checked, so counts and flags stay text that
 * callers must compare or parse. Nothing here ties praise to isPraise, and every field is null
 * until set.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * @ClassName: TenementD
 */
public class TenementD implements Serializable {

    private String sid;
    private String stitle;
    private String scontent;
    private String sstate;
    private String screatetime;
    private String sname;
    private String phone;
    private String orginCode;
    private String replyTime;
    /**
     * A plain String; getPic returns it unchanged with no further handling.
     */
    private String pic; //回复昵称
    private String replyContent;
    /**
     * Count as text. After a new praise the caller must parse it and write it back, e.g. "4"
     * becomes "5". setIsPraise must be called separately, since neither setter touches the other
     * field.
     */
    private String praise;// 点赞数
    private String icount;
    /**
     * Flag as text; compare it with equals on the expected value, which returns false rather than
     * throwing while the field is null.
     */
    private String isPraise;// 是否对应用户已点赞

    public String getIcount() {
        return icount;
    }

    public void setIcount(String icount) {
        this.icount = icount;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        // Debug string with eleven fields from sid to replyContent, then the same eleven again
        // through their getters. It ends with getClass(), the identity hashCode and Object's
        // toString of class name, "@" and hex hash.
        return "TenementD [sid=" + sid + ", stitle=" + stitle + ", scontent="
                + scontent + ", sstate=" + sstate + ", screatetime="
                + screatetime + ", sname=" + sname + ", phone=" + phone
                + ", orginCode=" + orginCode + ", replyTime=" + replyTime
                + ", pic=" + pic + ", replyContent=" + replyContent
                + ", getPhone()=" + getPhone() + ", getSid()=" + getSid()
                + ", getStitle()=" + getStitle() + ", getScontent()="
                + getScontent() + ", getSstate()=" + getSstate()
                + ", getScreatetime()=" + getScreatetime() + ", getSname()="
                + getSname() + ", getOrginCode()=" + getOrginCode()
                + ", getReplyTime()=" + getReplyTime() + ", getPic()="
                + getPic() + ", getReplyContent()=" + getReplyContent()
                + ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
                + ", toString()=" + super.toString() + "]";
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getScontent() {
        return scontent;
    }

    public void setScontent(String scontent) {
        this.scontent = scontent;
    }

    public String getSstate() {
        return sstate;
    }

    public void setSstate(String sstate) {
        this.sstate = sstate;
    }

    public String getScreatetime() {
        return screatetime;
    }

    public void setScreatetime(String screatetime) {
        this.screatetime = screatetime;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getOrginCode() {
        return orginCode;
    }

    public void setOrginCode(String orginCode) {
        this.orginCode = orginCode;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
