/*
 * Serializable holder for fourteen string fields with getters and setters and no other logic; each
 * starts null and changes only through its setter.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * Fields such as temp_num, pollute_kpi, pm10 and pm2_5 are stored as text, so code doing
 * arithmetic on them must parse first and cope with null, empty or non-numeric strings, since
 * nothing here supplies a fallback.
 */
public class WeatherBean implements Serializable {
	private String area;
	private String area_code;
	private String temp_num;
	private String temp_pic;
	private String temp_desc;
	private String pollute_kpi;
	private String pollute_desc;
	private String wash_car_kpi;
	private String dress_kpi;
	private String pm10;
	/**
	 * The accessors keep the underscore as getPm2_5 and setPm2_5, so any code looking up this
	 * property by name must use pm2_5 exactly.
	 */
	private String pm2_5;
	private String times;
	/**
	 * weekDay and dayStr use camelCase while the fields above use underscores, so property names
	 * in this class follow no single style.
	 */
	private String weekDay;
	private String dayStr;
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getArea_code() {
		return area_code;
	}
	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}
	public String getTemp_num() {
		return temp_num;
	}
	public void setTemp_num(String temp_num) {
		this.temp_num = temp_num;
	}
	public String getTemp_pic() {
		return temp_pic;
	}
	public void setTemp_pic(String temp_pic) {
		this.temp_pic = temp_pic;
	}
	public String getTemp_desc() {
		return temp_desc;
	}
	public void setTemp_desc(String temp_desc) {
		this.temp_desc = temp_desc;
	}
	public String getPollute_kpi() {
		return pollute_kpi;
	}
	public void setPollute_kpi(String pollute_kpi) {
		this.pollute_kpi = pollute_kpi;
	}
	public String getPollute_desc() {
		return pollute_desc;
	}
	public void setPollute_desc(String pollute_desc) {
		this.pollute_desc = pollute_desc;
	}
	public String getWash_car_kpi() {
		return wash_car_kpi;
	}
	public void setWash_car_kpi(String wash_car_kpi) {
		this.wash_car_kpi = wash_car_kpi;
	}
	public String getDress_kpi() {
		return dress_kpi;
	}
	public void setDress_kpi(String dress_kpi) {
		this.dress_kpi = dress_kpi;
	}
	public String getPm10() {
		return pm10;
	}
	public void setPm10(String pm10) {
		this.pm10 = pm10;
	}
	public String getPm2_5() {
		return pm2_5;
	}
	public void setPm2_5(String pm2_5) {
		this.pm2_5 = pm2_5;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getWeekDay() {
		return weekDay;
	}
	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}
	public String getDayStr() {
		return dayStr;
	}
	public void setDayStr(String dayStr) {
		this.dayStr = dayStr;
	}
}
