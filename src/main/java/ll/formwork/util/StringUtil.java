/*
 * Static helpers that normalise strings. They map null, empty and the literal text "null" to a
 * blank or a zero, strip unwanted characters with regular expressions, and cut time text down to
 * its leading part.
 */
package ll.formwork.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * Treats null, "" and the word "null" as missing and returns ""; otherwise returns the trimmed
	 * text, so "  a " gives "a" and all-space input gives "".
	 */
	public static String handlingEmptyString(String field) {
		if (field != null && !field.equals("") && !field.equals("null")) {
			field = field.trim();
		} else {
			field = "";
		}
		return field;
	}
	/**
	 * Missing input yields 0.0f; otherwise the trimmed text goes to Float.parseFloat, which throws
	 * NumberFormatException for non-numeric text, and " " also fails because it trims to "".
	 */
	public static float handlingEmpty(String field) {
		if (field != null && !field.equals("") && !field.equals("null")) {
			field = field.trim();
		} else {
			field = "0";
		}
		return Float.parseFloat(field);
	}
	
	public static String filter(String str) {  
		str = str.replaceAll("[^(a-zA-Z\\u4e00-\\u9fa5)]","");  
        return str;  
    }  
	
	public static String filternumber(String str) {  
		// Keeps only digits and parentheses: "a(12)b3" becomes "(12)3".
		str = str.replaceAll("[^(0-9)]","");  
        return str;  
    }  
	
	public static boolean checkNumber(String str){
		String regex = "[(a-zA-Z\\u4e00-\\u9fa5)]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		// matches() needs the whole string to fit the single character class, so this is true only
		// for one letter, ideograph, '(' or ')': "a" gives true, while "ab" and "1" give false.
		return m.matches();

	}
	
	public static String SubTime(String s) {
		if (s != null && !s.equals("") && !s.equals("null")) {
			// Keeps everything up to two characters past the first colon: in "at 08:15:59" the
			// first ':' is at index 5, so the result is "at 08:15"; fewer than two characters
			// after that colon makes substring throw StringIndexOutOfBoundsException.
			int nu = s.indexOf(':');
			if (nu >= 0) {
				s = s.substring(0, nu + 3);
			} else {
				s = "";
			}
		} else {
			s = "";
		}
		return s;
	}
	
	public static String SubTimeNew(String s) {
		if (s != null && !s.equals("") && !s.equals("null")) {
			// Returns the text before the first space: "day 08:15" gives "day", and input that
			// starts with a space gives "".
			String [] time = s.split(" ");
			s =time[0].toString();
		} else {
			s = "";
		}
		return s;
	}

}
