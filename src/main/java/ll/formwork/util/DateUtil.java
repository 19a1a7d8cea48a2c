/*
 * Formats the current time in the device's default time zone, building a new formatter each call
 * so the non-thread-safe SimpleDateFormat is never shared.
 */
package ll.formwork.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * 当前系统时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getSystemDateJson() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

}
