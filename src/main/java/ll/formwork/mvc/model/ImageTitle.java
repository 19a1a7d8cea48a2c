/*
 * Holds one item's string fields and an ArrayList of ImgItem entries in a serializable bean.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageTitle implements Serializable {
	private String pid;
	private String ppic;
	private String pintroduct;
	private String ptitle;
	private String pstate;
	private String pcreatetime;
	private String ower;
	/**
	 * plinkaddr is stored with no format check, so null or empty values pass through unchanged.
	 */
	private String plinkaddr;
	/**
	 * Typed as ArrayList rather than List, so callers must pass an ArrayList; the setter keeps
	 * that reference and the getter returns it, so changes made through either are shared.
	 * ArrayList and ImgItem are both serializable, so the whole object can be serialized.
	 */
	private ArrayList<ImgItem> imgItems;
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPpic() {
		return ppic;
	}
	public void setPpic(String ppic) {
		this.ppic = ppic;
	}
	public String getPintroduct() {
		return pintroduct;
	}
	public void setPintroduct(String pintroduct) {
		this.pintroduct = pintroduct;
	}
	public String getPtitle() {
		return ptitle;
	}
	public void setPtitle(String ptitle) {
		this.ptitle = ptitle;
	}
	public String getPstate() {
		return pstate;
	}
	public void setPstate(String pstate) {
		this.pstate = pstate;
	}
	public String getPcreatetime() {
		return pcreatetime;
	}
	public void setPcreatetime(String pcreatetime) {
		this.pcreatetime = pcreatetime;
	}
	public String getOwer() {
		return ower;
	}
	public void setOwer(String ower) {
		this.ower = ower;
	}
	public String getPlinkaddr() {
		return plinkaddr;
	}
	public void setPlinkaddr(String plinkaddr) {
		this.plinkaddr = plinkaddr;
	}
	public ArrayList<ImgItem> getImgItems() {
		return imgItems;
	}
	public void setImgItems(ArrayList<ImgItem> imgItems) {
		this.imgItems = imgItems;
	}
}
