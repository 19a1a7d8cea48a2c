/*
 * Holds one product detail: descriptive and price fields as strings, two int counts, a picture
 * list and a list-count string, each behind plain accessors. number and pnumber start at 0 and
 * every other field is null until set. Nothing here parses pprice or checks number against
 * pnumber. Because the class implements Serializable, each PicList element must also be
 * serializable for an instance to serialize.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

public class CLdetail implements Serializable{
	private String pid;
	private String pname;
	private String ppic;
	private String pdescribe;
	private String pstate;
	private String pprice;
	private String porder;
	private String pcreatetime;
	private String power;
	private String pactivity;
	private String pgeneral;
	private String pvip;
	private int number;//数量
	private int pnumber;//库存
	/**
	 * Covers the string fields and number, each both directly and through its getter, plus
	 * getClass, hashCode and Object's toString; pnumber, PicList and pListCount are left out.
	 */
	@Override
	public String toString() {
		return "CLdetail [pid=" + pid + ", pname=" + pname + ", ppic=" + ppic
				+ ", pdescribe=" + pdescribe + ", pstate=" + pstate
				+ ", pprice=" + pprice + ", porder=" + porder
				+ ", pcreatetime=" + pcreatetime + ", power=" + power
				+ ", pactivity=" + pactivity + ", pgeneral=" + pgeneral
				+ ", pvip=" + pvip + ", number=" + number + ", getNumber()="
				+ getNumber() + ", getPid()=" + getPid() + ", getPname()="
				+ getPname() + ", getPpic()=" + getPpic() + ", getPdescribe()="
				+ getPdescribe() + ", getPstate()=" + getPstate()
				+ ", getPprice()=" + getPprice() + ", getPorder()="
				+ getPorder() + ", getPcreatetime()=" + getPcreatetime()
				+ ", getPower()=" + getPower() + ", getPactivity()="
				+ getPactivity() + ", getPgeneral()=" + getPgeneral()
				+ ", getPvip()=" + getPvip() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPpic() {
		return ppic;
	}

	public void setPpic(String ppic) {
		this.ppic = ppic;
	}

	public String getPdescribe() {
		return pdescribe;
	}

	public void setPdescribe(String pdescribe) {
		this.pdescribe = pdescribe;
	}

	public String getPstate() {
		return pstate;
	}

	public void setPstate(String pstate) {
		this.pstate = pstate;
	}

	public String getPprice() {
		return pprice;
	}

	public void setPprice(String pprice) {
		this.pprice = pprice;
	}

	public String getPorder() {
		return porder;
	}

	public void setPorder(String porder) {
		this.porder = porder;
	}

	public String getPcreatetime() {
		return pcreatetime;
	}

	public void setPcreatetime(String pcreatetime) {
		this.pcreatetime = pcreatetime;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public String getPactivity() {
		return pactivity;
	}

	public void setPactivity(String pactivity) {
		this.pactivity = pactivity;
	}

	public String getPgeneral() {
		return pgeneral;
	}

	public void setPgeneral(String pgeneral) {
		this.pgeneral = pgeneral;
	}

	public String getPvip() {
		return pvip;
	}

	public void setPvip(String pvip) {
		this.pvip = pvip;
	}

	/**
	 * The field has the same name as its element type, PicList. The setter assigns it without this
	 * because the parameter is spelled picList, with a lower-case p.
	 */
	private List<PicList> PicList;

	public List<PicList> getPicList() {
		return PicList;
	}

	public void setPicList(List<PicList> picList) {
		PicList = picList;
	}

	public String getpListCount() {
		return pListCount;
	}

	public void setpListCount(String pListCount) {
		this.pListCount = pListCount;
	}

	/**
	 * A count stored as a string, separate from the actual size of PicList; nothing here keeps the
	 * two in step.
	 */
	private String pListCount;

	public int getPnumber() {
		return pnumber;
	}

	public void setPnumber(int pnumber) {
		this.pnumber = pnumber;
	}
	
}
