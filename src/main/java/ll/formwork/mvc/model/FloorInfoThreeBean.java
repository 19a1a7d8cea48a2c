/*
 * Third level of the FloorInfo tree: a name plus a list of FloorInfoFireBean leaves, which the
 * setter stores and the getter returns by reference, null until set.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

public class FloorInfoThreeBean implements Serializable {
	private String name;
	private List<FloorInfoFireBean> childList;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<FloorInfoFireBean> getChildList() {
		return childList;
	}
	public void setChildList(List<FloorInfoFireBean> childList) {
		this.childList = childList;
	}
}
