/*
 * Serializable holder for seven string fields plus a list of ImgItem objects, all set and read
 * through plain accessors with no defaults, so the list is null until setImgItems runs.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TenementI implements Serializable {
	private String id;
	private String title;
	private String content;
	private String state;
	private String createTime;
	private String orginCode;
	private String tpic;
	/**
	 * Serializing this object also serializes each list element, so every ImgItem must be
	 * serializable or writing throws NotSerializableException.
	 */
	private ArrayList<ImgItem> imgItems;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getOrginCode() {
		return orginCode;
	}
	public void setOrginCode(String orginCode) {
		this.orginCode = orginCode;
	}
	public String getTpic() {
		return tpic;
	}
	public void setTpic(String tpic) {
		this.tpic = tpic;
	}
	/**
	 * Returns the stored list itself rather than a copy, so a caller adding or removing items
	 * changes this object.
	 */
	public ArrayList<ImgItem> getImgItems() {
		return imgItems;
	}
	public void setImgItems(ArrayList<ImgItem> imgItems) {
		this.imgItems = imgItems;
	}
}
