/*
 * Carries four String fields through plain accessors: the version text, a download location, an
 * update time and a description. toString joins three of them for logs. Version values stay text,
 * so ordering them correctly needs parsing.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * @ClassName: Versions
 * @Description:（版本）
 */
public class Versions implements Serializable {

    /**
     * Compared as strings, values order character by character: "2.0".compareTo("10.0") is
     * positive and "1.10" sorts before "1.9".
     */
    private String bbh;     //版本号
    private String xzdz;    //下载地址
    private String bbgxrq;  //版本更新时间
    private String pcontent; //描述

    public String getPcontent() {
        return pcontent;
    }

    public void setPcontent(String pcontent) {
        this.pcontent = pcontent;
    }

    public String getBbh() {
        return bbh;
    }

    public void setBbh(String bbh) {
        this.bbh = bbh;
    }

    public String getXzdz() {
        return xzdz;
    }

    public void setXzdz(String xzdz) {
        this.xzdz = xzdz;
    }

    public String getBbgxrq() {
        return bbgxrq;
    }

    public void setBbgxrq(String bbgxrq) {
        this.bbgxrq = bbgxrq;
    }

    @Override
    public String toString() {
        // Prints bbh, xzdz and bbgxrq twice, directly and through getters. It ends with
        // getClass(), the identity hashCode and Object's toString of class name, "@" and hex hash.
        return "Versions [bbh=" + bbh + ", xzdz=" + xzdz + ", bbgxrq="
                + bbgxrq + ", getBbh()=" + getBbh() + ", getXzdz()=" + getXzdz()
                + ", getBbgxrq()=" + getBbgxrq() + ", getClass()=" + getClass()
                + ", hashCode()=" + hashCode() + ", toString()="
                + super.toString() + "]";
    }
}
