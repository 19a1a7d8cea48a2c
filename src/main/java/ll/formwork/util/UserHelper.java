/*
 * Holds one process-wide Boolean exit flag, false at start, read and set through static accessors.
 */
package ll.formwork.util;

public class UserHelper {
	private static Boolean isExit = false;

	public static Boolean getIsExit() {
		return isExit;
	}

	public static void setIsExit(Boolean isExit) {
		UserHelper.isExit = isExit;
	}
}
