/*
 * Holds four string fields and an ArrayList of ImgItem entries in a serializable bean, with the
 * list kept and returned by reference.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Introduction implements Serializable {
	private String sId;
	private String sTitle;
	private String sContent;
	private String sState;
	private ArrayList<ImgItem> imgItems;
	/**
	 * The accessors keep the lowercase first letter (getsId, setsTitle), so JavaBeans-style tools
	 * name these properties sId, sTitle, sContent and sState.
	 */
	public String getsId() {
		return sId;
	}
	public void setsId(String sId) {
		this.sId = sId;
	}
	public String getsTitle() {
		return sTitle;
	}
	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}
	public String getsContent() {
		return sContent;
	}
	public void setsContent(String sContent) {
		this.sContent = sContent;
	}
	public String getsState() {
		return sState;
	}
	public void setsState(String sState) {
		this.sState = sState;
	}
	public ArrayList<ImgItem> getImgItems() {
		return imgItems;
	}
	public void setImgItems(ArrayList<ImgItem> imgItems) {
		this.imgItems = imgItems;
	}
}
