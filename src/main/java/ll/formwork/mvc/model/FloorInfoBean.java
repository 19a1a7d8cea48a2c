/*
 * Root of a four-level name tree: childList at this level holds FloorInfoTwoBean nodes, which nest
 * FloorInfoThreeBean nodes and then FloorInfoFireBean leaves, and each list is null until set.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

public class FloorInfoBean implements Serializable {
	private String name;
	private List<FloorInfoTwoBean> childList;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<FloorInfoTwoBean> getChildList() {
		return childList;
	}
	public void setChildList(List<FloorInfoTwoBean> childList) {
		this.childList = childList;
	}
}
