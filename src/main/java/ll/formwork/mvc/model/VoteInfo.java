/*
 * Holds one vote's header data as eight String fields plus a list of VoteOptions, each stored and
 * returned unchanged by its accessor pair. No toString is defined, so printing one gives Object's
 * class name, "@" and hex hash.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: VoteInfo
 * @Description:投票标题信息
 */
public class VoteInfo implements Serializable {

    private String tid;
    private String ttitle;
    private String tstate;
    private String torder;
    private String tower;
    private String tcreatetime;
    /**
     * iCount and hitNumber are counts kept as text. A combined figure needs parsing, e.g.
     * Integer.parseInt("12") + Integer.parseInt("3") = 15.
     */
    private String iCount;
    private String hitNumber;
    /**
     * Options of this vote; null until setList runs, and the list reference is kept as given.
     */
    private List<VoteOptions> list;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTtitle() {
        return ttitle;
    }

    public void setTtitle(String ttitle) {
        this.ttitle = ttitle;
    }

    public String getTstate() {
        return tstate;
    }

    public void setTstate(String tstate) {
        this.tstate = tstate;
    }

    public String getTorder() {
        return torder;
    }

    public void setTorder(String torder) {
        this.torder = torder;
    }

    public String getTower() {
        return tower;
    }

    public void setTower(String tower) {
        this.tower = tower;
    }

    public String getTcreatetime() {
        return tcreatetime;
    }

    public void setTcreatetime(String tcreatetime) {
        this.tcreatetime = tcreatetime;
    }

    /**
     * The spelling getiCount matches the lowercase-first field iCount. JavaBeans introspection
     * reports the property as iCount from this name.
     */
    public String getiCount() {
        return iCount;
    }

    public void setiCount(String iCount) {
        this.iCount = iCount;
    }

    public String getHitNumber() {
        return hitNumber;
    }

    public void setHitNumber(String hitNumber) {
        this.hitNumber = hitNumber;
    }

    public List<VoteOptions> getList() {
        return list;
    }

    public void setList(List<VoteOptions> list) {
        this.list = list;
    }

}
