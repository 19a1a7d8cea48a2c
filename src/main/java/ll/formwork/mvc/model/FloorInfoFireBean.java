/*
 * Leaf of the FloorInfo name tree, holding only a name string and no child list.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

public class FloorInfoFireBean implements Serializable {
	private String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
