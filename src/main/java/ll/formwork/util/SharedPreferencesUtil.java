/*
 * Persists app settings and user profile values as key/value pairs in the private
 * shared-preferences file named "config", with one getter and setter pair per key. Every getter
 * reads straight from the SharedPreferences instance with a fallback default. Every setter writes
 * through one Editor created in the constructor and then calls commit, so the value is on disk
 * before the setter returns. Most values are strings, two keys hold booleans, and clean wipes the
 * whole file.
 */
package ll.formwork.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	/**
	 * Both handles are bound once to the "config" file; the single editor is shared by every
	 * setter and by clean, and each commit flushes whatever it holds.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * Key names inside the "config" file; changing a value here leaves data already saved under
	 * the old name unreachable.
	 */
	public static final String ISFIRST = "isfirst";
    public static final String USERIMG = "userimg";							
    public static final String TIME = "time";	
	public static final String LOGID = "logid";	
	public static final String NIKE = "nike";
	public static final String ADDRESS = "address";
	public static final String PHONE = "phone";
	public static final String WPHONE = "wphone";
	public static final String ISLOG="islog";
	public static final String PUSHID="pushid";
	public static final String ISHXUSER="ishxuser";
	public static final String PASSWORD = "password";
	public static final String PASSWORDID = "passwordid";
	public static final String USERID = "userid";
	public static final String signtime = "signtime";
	public static final String signnum = "signnum";
	public static final String XQREDPOINT="xqredpoint";
	public static final String guide="guide";
	public static final String POINTTIME="pointtime";
	public static final String DONGTAIQIANG="dongtaiqiang";
	public static final String MOREPOINTTIME="morepointtime";
	public static final String Item4="item4";
	public static final String TZPOINTTIME="tzpointtime";
	public static final String PLPOINTTIME="plpointtime";
	public static final String SETGESHI="geshi";
	
	public SharedPreferencesUtil(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app; every instance opens the same
		// "config" file, whatever Context it was given, so all of them see the same keys.
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	
	public void setSETGESHI(String geshi) {
		editor.putString(SharedPreferencesUtil.SETGESHI, geshi);
		// commit writes synchronously and returns a success flag that is ignored here; every
		// setter below follows the same put-then-commit pattern.
		editor.commit();
	}
	
	public String getSETGESHI() {
		// Returns "0" when the key was never set; the point-time and flag getters use the same "0"
		// default, while the profile fields default to an empty string.
		return sp.getString(SharedPreferencesUtil.SETGESHI, "0");
	}
	
	public String getDONGTAIQIANG() {
		return sp.getString(SharedPreferencesUtil.DONGTAIQIANG, "0");
	}
	
	public void setDONGTAIQIANG(String DONGTAIQIANG) {
		editor.putString(SharedPreferencesUtil.DONGTAIQIANG, DONGTAIQIANG);
		editor.commit();
	}
	
	
	
	
	public String getitem4() {
		return sp.getString(SharedPreferencesUtil.Item4, "");
	}
	
	public void setitem4(String item4) {
		editor.putString(SharedPreferencesUtil.Item4, item4);
		editor.commit();
	}
	/**
	 * Reads and writes the value stored under the ISFIRST key, not PASSWORD or PASSWORDID.
	 */
	public String getPassword() {
		return sp.getString(SharedPreferencesUtil.ISFIRST, "");
	}
	
	public void setPassword(String password) {
		editor.putString(SharedPreferencesUtil.ISFIRST, password);
		editor.commit();
	}
	public String getPushId() {
		return sp.getString(SharedPreferencesUtil.PUSHID, "");
	}
	
	public void setPushId(String PushId) {
		editor.putString(SharedPreferencesUtil.PUSHID, PushId);
		editor.commit();
	}
	public String getguide() {
		return sp.getString(SharedPreferencesUtil.guide, "");
	}
	
	public void setguide(String guide) {
		editor.putString(SharedPreferencesUtil.guide, guide);
		editor.commit();
	}
	
	public String getTime() {
		return sp.getString(SharedPreferencesUtil.TIME, "");
	}
	
	public void setTime(String Time) {
		editor.putString(SharedPreferencesUtil.TIME, Time);
		editor.commit();
	}
	
	
	public String getXQRedPoint() {
		return sp.getString(SharedPreferencesUtil.XQREDPOINT, "0");
	}
	
	public void setXQRedPoint(String XQRedPoint) {
		editor.putString(SharedPreferencesUtil.XQREDPOINT, XQRedPoint);
		editor.commit();
	}
	
	public String getPointTime() {
		return sp.getString(SharedPreferencesUtil.POINTTIME, "0");
	}
	
	public void setPointTime(String PointTime) {
		editor.putString(SharedPreferencesUtil.POINTTIME, PointTime);
		editor.commit();
	}
	
	public String getTZPointTime() {
		return sp.getString(SharedPreferencesUtil.TZPOINTTIME, "0");
	}
	
	public void setTZPointTime(String PointTime) {
		editor.putString(SharedPreferencesUtil.TZPOINTTIME, PointTime);
		editor.commit();
	}
	
	
	
	public String getMorePointTime() {
		return sp.getString(SharedPreferencesUtil.MOREPOINTTIME, "0");
	}
	
	public void setMorePointTime(String PointTime) {
		editor.putString(SharedPreferencesUtil.MOREPOINTTIME, PointTime);
		editor.commit();
	}
	
	
	public String getISHXUSER() {
		return sp.getString(SharedPreferencesUtil.ISHXUSER, "0");
	}
	
	public void setISHXUSER(String isxuser) {
		editor.putString(SharedPreferencesUtil.ISHXUSER, isxuser);
		editor.commit();
	}
	
	/**
	 * Shares the TIME key with getTime and setTime, so writing through either pair changes what
	 * both pairs return; only the default differs, "0" here versus "" there.
	 */
	public String getMorePointTimeNew() {
		return sp.getString(SharedPreferencesUtil.TIME, "0");
	}
	
	public void setMorePointTimeNew(String PointTime) {
		editor.putString(SharedPreferencesUtil.TIME, PointTime);
		editor.commit();
	}
	
	public String getPLPointTime() {
		return sp.getString(SharedPreferencesUtil.PLPOINTTIME, "0");
	}
	
	public void setPLPointTime(String PointTime) {
		editor.putString(SharedPreferencesUtil.PLPOINTTIME, PointTime);
		editor.commit();
	}
	
	
	
	/**
	 * Stored as a boolean under the PASSWORD key with default false; reading that key with
	 * getString would throw ClassCastException.
	 */
	public boolean getisFirst() {
		return sp.getBoolean(SharedPreferencesUtil.PASSWORD, false);
	}
	
	public void setisFirst(boolean password) {
		editor.putBoolean(SharedPreferencesUtil.PASSWORD, password);
		editor.commit();
	}

	
	
	public String getWphone() {
		return sp.getString(SharedPreferencesUtil.WPHONE, "");
	}
	
	public void setWphone(String wphone) {
		editor.putString(SharedPreferencesUtil.WPHONE, wphone);
		editor.commit();
	}
	
	
	public String getPhone() {
		return sp.getString(SharedPreferencesUtil.PHONE, "");
	}
	
	public void setPhone(String password) {
		editor.putString(SharedPreferencesUtil.PHONE, password);
		editor.commit();
	}
	
	public String getAddress() {
		return sp.getString(SharedPreferencesUtil.ADDRESS, "");
	}
	
	public void setAddress(String password) {
		editor.putString(SharedPreferencesUtil.ADDRESS, password);
		editor.commit();
	}
	
	public String getNike() {
		return sp.getString(SharedPreferencesUtil.NIKE, "");
	}
	
	public void setNike(String password) {
		editor.putString(SharedPreferencesUtil.NIKE, password);
		editor.commit();
	}
	
	public String getUserImg() {
		return sp.getString(SharedPreferencesUtil.USERIMG, "");
	}
	
	public void setUserImg(String userimg) {
		editor.putString(SharedPreferencesUtil.USERIMG, userimg);
		editor.commit();
	}
	
	public String getLogId() {
		return sp.getString(SharedPreferencesUtil.LOGID, "");
	}
	
	public void setLogId(String password) {
		editor.putString(SharedPreferencesUtil.LOGID, password);
		editor.commit();
	}
	
	public String getUserId() {
		return sp.getString(SharedPreferencesUtil.USERID, "");
	}
	
	public void setUserId(String password) {
		editor.putString(SharedPreferencesUtil.USERID, password);
		editor.commit();
	}
	
	public String getPasswordId() {
		return sp.getString(SharedPreferencesUtil.PASSWORDID, "");
	}
	
	public void setPasswordId(String password) {
		editor.putString(SharedPreferencesUtil.PASSWORDID, password);
		editor.commit();
	}
	
	
	public String getsigntime() {
		return sp.getString(SharedPreferencesUtil.signtime, "");
	}
	
	public void setsigntime(String password) {
		editor.putString(SharedPreferencesUtil.signtime, password);
		editor.commit();
	}
	
	
	public String getsignnum() {
		return sp.getString(SharedPreferencesUtil.signnum, "");
	}
	
	public void setsignnum(String password) {
		editor.putString(SharedPreferencesUtil.signnum, password);
		editor.commit();
	}
	
	
	public boolean getIsLog() {
		return sp.getBoolean(SharedPreferencesUtil.ISLOG, false);
	}
	
	public void setIsLog(boolean background) {
		editor.putBoolean(SharedPreferencesUtil.ISLOG, background);
		editor.commit();
	}
	
	public void clean() {
		// Removes every key in the "config" file, so afterwards every getter falls back to its
		// default.
		editor.clear();
		editor.commit();
	}
}
