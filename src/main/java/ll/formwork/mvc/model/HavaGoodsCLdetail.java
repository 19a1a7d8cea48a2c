/*
 * Carries one product's details as string fields plus a list of PicList objects in a serializable
 * bean. Fields named for prices, fees, counts and flags are all Strings. Every setter stores what
 * it is given, so any arithmetic, comparison or flag test happens in the code that reads them.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

public class HavaGoodsCLdetail implements Serializable {
	private String pid;
	private String pname;
	private String ppic;
	private String pdescribe;
	private String pstate;
	/**
	 * pprice is text: Double.parseDouble turns "12.50" into 12.5, while null throws
	 * NullPointerException and an empty string throws NumberFormatException.
	 */
	private String pprice;
	private String power;
	private String pListCount;
	private String pactivity;
	private String pgeneral;
	private String pvip;
	private String pnumber;
	/**
	 * hasInvoice, like hasDelivery, isOnline and isScorePay, is a String, so an unset value is
	 * null rather than false, and tests must compare text.
	 */
	private String hasInvoice;
	private String exDeliveryFee;
	private String mitiFee;
	private String hasDelivery;
	private String cid;
	private String isOnline;
	private String ptid;
	private String huodaofukuan;
	private String cnum;
	private String warning;
	/**
	 * deliveryFee, exDeliveryFee and mitiFee are separate strings and nothing here relates them,
	 * so any total built from them is computed by callers after parsing each one.
	 */
	private String deliveryFee;
	private String csend;
	private String cbespeak;
	private String cbook;
	private String isScorePay;
	/**
	 * Stored and returned by reference without copying, so the caller that sets the list and any
	 * caller that gets it share one list; serialization needs the list and each PicList element to
	 * be serializable.
	 */
	private List<PicList> picList;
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
	public String getPower() {
		return power;
	}
	public void setPower(String power) {
		this.power = power;
	}
	/**
	 * The accessor keeps the field's lowercase first letter (getpListCount), so tools that derive
	 * property names from getter names under the JavaBeans convention report the property as
	 * pListCount.
	 */
	public String getpListCount() {
		return pListCount;
	}
	public void setpListCount(String pListCount) {
		this.pListCount = pListCount;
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
	public String getPnumber() {
		return pnumber;
	}
	public void setPnumber(String pnumber) {
		this.pnumber = pnumber;
	}
	public String getHasInvoice() {
		return hasInvoice;
	}
	public void setHasInvoice(String hasInvoice) {
		this.hasInvoice = hasInvoice;
	}
	public String getExDeliveryFee() {
		return exDeliveryFee;
	}
	public void setExDeliveryFee(String exDeliveryFee) {
		this.exDeliveryFee = exDeliveryFee;
	}
	public String getMitiFee() {
		return mitiFee;
	}
	public void setMitiFee(String mitiFee) {
		this.mitiFee = mitiFee;
	}
	public String getHasDelivery() {
		return hasDelivery;
	}
	public void setHasDelivery(String hasDelivery) {
		this.hasDelivery = hasDelivery;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getIsOnline() {
		return isOnline;
	}
	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}
	public String getPtid() {
		return ptid;
	}
	public void setPtid(String ptid) {
		this.ptid = ptid;
	}
	public String getHuodaofukuan() {
		return huodaofukuan;
	}
	public void setHuodaofukuan(String huodaofukuan) {
		this.huodaofukuan = huodaofukuan;
	}
	public String getCnum() {
		return cnum;
	}
	public void setCnum(String cnum) {
		this.cnum = cnum;
	}
	public String getWarning() {
		return warning;
	}
	public void setWarning(String warning) {
		this.warning = warning;
	}
	public String getDeliveryFee() {
		return deliveryFee;
	}
	public void setDeliveryFee(String deliveryFee) {
		this.deliveryFee = deliveryFee;
	}
	public String getCsend() {
		return csend;
	}
	public void setCsend(String csend) {
		this.csend = csend;
	}
	public String getCbespeak() {
		return cbespeak;
	}
	public void setCbespeak(String cbespeak) {
		this.cbespeak = cbespeak;
	}
	public String getCbook() {
		return cbook;
	}
	public void setCbook(String cbook) {
		this.cbook = cbook;
	}
	public String getIsScorePay() {
		return isScorePay;
	}
	public void setIsScorePay(String isScorePay) {
		this.isScorePay = isScorePay;
	}
	public List<PicList> getPicList() {
		return picList;
	}
	public void setPicList(List<PicList> picList) {
		this.picList = picList;
	}
}
