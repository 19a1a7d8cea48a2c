/*
 * Holds one announcement as string fields plus a list of ImgItem entries, each with a plain getter
 * and setter, and implements Serializable. Nothing here checks or converts values: times such as
 * nCreateTime, dueDate and cptime stay strings, and every field is null until it is set.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Announcement implements Serializable{
	private String nId;//公告id
	private String nTitle;// 公告标题
	private String nContent;// 公告主要内容
	private String nCreateTime;// 公告发布时间
	private String nOwer;// 公告提交人
	private String nPic;//图片url
	private String dueDate;//录入时间
	private String shopsign;//是否商户 空为用户
	private String cptime;//发布时间
	public String getCptime() {
		return cptime;
	}

	public void setCptime(String cptime) {
		this.cptime = cptime;
	}

	/**
	 * The setter keeps the caller's list reference, and the getter returns that same list.
	 */
	private ArrayList<ImgItem> imgItems;

	public ArrayList<ImgItem> getImgItems() {
		return imgItems;
	}

	public void setImgItems(ArrayList<ImgItem> imgItems) {
		this.imgItems = imgItems;
	}

	public String getShopsign() {
		return shopsign;
	}

	public void setShopsign(String shopsign) {
		this.shopsign = shopsign;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getnPic() {
		return nPic;
	}

	public void setnPic(String nPic) {
		this.nPic = nPic;
	}

	public String getnId() {
		return nId;
	}

	public void setnId(String nId) {
		this.nId = nId;
	}

	public String getnTitle() {
		return nTitle;
	}

	public void setnTitle(String nTitle) {
		this.nTitle = nTitle;
	}

	public String getnContent() {
		return nContent;
	}

	public void setnContent(String nContent) {
		this.nContent = nContent;
	}

	public String getnCreateTime() {
		return nCreateTime;
	}

	public void setnCreateTime(String nCreateTime) {
		this.nCreateTime = nCreateTime;
	}

	public String getnOwer() {
		return nOwer;
	}

	public void setnOwer(String nOwer) {
		this.nOwer = nOwer;
	}

	public String getnUrl() {
		return nUrl;
	}

	public void setnUrl(String nUrl) {
		this.nUrl = nUrl;
	}

	/**
	 * Declared after its accessors; like cptime, it is left out of toString.
	 */
	private String nUrl;

	/**
	 * Lists most fields twice, once directly and once through their getters, then adds getClass,
	 * hashCode and Object's own toString; cptime and nUrl are not included.
	 */
	@Override
	public String toString() {
		return "Announcement [nId=" + nId + ", nTitle=" + nTitle
				+ ", nContent=" + nContent + ", nCreateTime=" + nCreateTime
				+ ", nOwer=" + nOwer + ", nPic=" + nPic + ", dueDate="
				+ dueDate + ", shopsign=" + shopsign + ", imgItems=" + imgItems
				+ ", getDueDate()=" + getDueDate() + ", getImgItems()="
				+ getImgItems() + ", getShopsign()=" + getShopsign()
				+ ", getnPic()=" + getnPic() + ", getnId()=" + getnId()
				+ ", getnTitle()=" + getnTitle() + ", getnContent()="
				+ getnContent() + ", getnCreateTime()=" + getnCreateTime()
				+ ", getnOwer()=" + getnOwer() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	
}
