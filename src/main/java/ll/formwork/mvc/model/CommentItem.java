/*
 * Holds one comment as string fields plus a list of CommentItemPhoto entries in pList, with plain
 * getters and setters and no checks; every field stays null until it is set.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

public class CommentItem implements Serializable{
	private String rid;//评论id
	private String rcreatetime;//评论时间
	private String rstate;//评论状态
	private String rfloor;//评论楼层
	private String rower;//评论人
	private String rname;//评论人名称
	private String rcontent;//评论内容
	private String rroot;//评论产品id
	private String rpic;//评论图片
	private String ppid;//消息id
	private String ishxuser;//电铺还是用户
	/**
	 * Can hold several photos per comment, while rpic is a single string; the two are stored
	 * independently of each other.
	 */
	private List<CommentItemPhoto> pList;
	
	public String getIshxuser() {
		return ishxuser;
	}

	public void setIshxuser(String ishxuser) {
		this.ishxuser = ishxuser;
	}

	public String getPpid() {
		return ppid;
	}

	public void setPpid(String ppid) {
		this.ppid = ppid;
	}

	public List<CommentItemPhoto> getpList() {
		return pList;
	}

	public void setpList(List<CommentItemPhoto> pList) {
		this.pList = pList;
	}

	/**
	 * Leaves out ppid, ishxuser and pList, and appends getClass, hashCode and Object's own
	 * toString.
	 */
	@Override
	public String toString() {
		return "CommentItem [rid=" + rid + ", rcreatetime=" + rcreatetime
				+ ", rstate=" + rstate + ", rfloor=" + rfloor + ", rower="
				+ rower + ", rname=" + rname + ", rcontent=" + rcontent
				+ ", rroot=" + rroot + ", rpic=" + rpic + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRcreatetime() {
		return rcreatetime;
	}

	public void setRcreatetime(String rcreatetime) {
		this.rcreatetime = rcreatetime;
	}

	public String getRstate() {
		return rstate;
	}

	public void setRstate(String rstate) {
		this.rstate = rstate;
	}

	public String getRfloor() {
		return rfloor;
	}

	public void setRfloor(String rfloor) {
		this.rfloor = rfloor;
	}

	public String getRower() {
		return rower;
	}

	public void setRower(String rower) {
		this.rower = rower;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getRcontent() {
		return rcontent;
	}

	public void setRcontent(String rcontent) {
		this.rcontent = rcontent;
	}

	public String getRroot() {
		return rroot;
	}

	public void setRroot(String rroot) {
		this.rroot = rroot;
	}

	public String getRpic() {
		return rpic;
	}

	public void setRpic(String rpic) {
		this.rpic = rpic;
	}

}
