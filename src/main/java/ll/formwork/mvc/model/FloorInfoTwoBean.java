/*
 * Second level of the FloorInfo tree: a name plus a list of FloorInfoThreeBean nodes, kept by
 * reference, so edits to the returned list change this node.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

public class FloorInfoTwoBean implements Serializable {
	private String name;
	private List<FloorInfoThreeBean> childList;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<FloorInfoThreeBean> getChildList() {
		return childList;
	}
	public void setChildList(List<FloorInfoThreeBean> childList) {
		this.childList = childList;
	}
}
