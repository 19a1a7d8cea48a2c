/*
 * Orders friend entries by their sort letter: equal letters tie, "@" goes before everything and
 * "#" after everything, and any other letters compare as strings.
 */
package ll.formwork.chart.util;

import java.util.Comparator;

import ll.formwork.mvc.model.FirendsList;

/**
 * 用户信息比较器
 * 
 */
public class PinyinComparator implements Comparator<FirendsList> {

	@Override
	public int compare(FirendsList o1, FirendsList o2) {
		if (o1.getSortletter().equals(o2.getSortletter())) {
			return 0;
		}
		// For example, "@" against "A" gives -1 and "#" against "Z" gives 1, whichever side each
		// value is on.
		if (o1.getSortletter().equals("@")
				|| o2.getSortletter().equals("#")) {
			return -1;
		} else if (o1.getSortletter().equals("#")
				|| o2.getSortletter().equals("@")) {
			return 1;
		} else {
			return o1.getSortletter().compareTo(o2.getSortletter());
		}
	}

}
