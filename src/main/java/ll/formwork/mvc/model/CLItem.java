/*
 * A serializable holder of 32 string fields with plain getters and setters; it does no checking or
 * conversion.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * Serializable lets instances be put into an Intent or Bundle as a whole.
 */
public class CLItem implements Serializable {
	private String cid;
	private String cname;
	private String clinkman;
	private String caddress;
	private String cstate;
	private String cphone;
	private String cintro;
	private String cpic;
	/**
	 * Like the other fields, this stays null until its setter is called.
	 */
	private String cprivilege;
	private String cpromotion;
	private String cower;
	private String cprobability;
	private String cbook;
	private String csend;
	private String copentime;
	private String enshrine;
	private String actualname;
	private String cbespeak;
	private String cworkingtime;
	private String pdescribe;
	private String isOnline;
	private String ishdfk;
	private String hasInvoice;
	/**
	 * Count and fee values such as cnum, cListCount, evaluateCount, deliveryFee, exDeliveryFee and
	 * mitiFee are kept as text; a caller that needs a number must parse it and handle text that is
	 * null or not numeric.
	 */
	private String cnum;
	private String cListCount;
	private String evaluateCount;
	private String deliveryFee;
	private String exDeliveryFee;
	/**
	 * Flag-like fields such as hasDelivery, hasInvoice, isOnline and isScorePay are also strings;
	 * this class does not say which values mean yes or no.
	 */
	private String hasDelivery;
	private String mitiFee;
	private String warning;
	private String isScorePay;
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getClinkman() {
		return clinkman;
	}
	public void setClinkman(String clinkman) {
		this.clinkman = clinkman;
	}
	public String getCaddress() {
		return caddress;
	}
	public void setCaddress(String caddress) {
		this.caddress = caddress;
	}
	public String getCstate() {
		return cstate;
	}
	public void setCstate(String cstate) {
		this.cstate = cstate;
	}
	public String getCphone() {
		return cphone;
	}
	public void setCphone(String cphone) {
		this.cphone = cphone;
	}
	public String getCintro() {
		return cintro;
	}
	public void setCintro(String cintro) {
		this.cintro = cintro;
	}
	public String getCpic() {
		return cpic;
	}
	public void setCpic(String cpic) {
		this.cpic = cpic;
	}
	public String getCprivilege() {
		return cprivilege;
	}
	public void setCprivilege(String cprivilege) {
		this.cprivilege = cprivilege;
	}
	public String getCpromotion() {
		return cpromotion;
	}
	public void setCpromotion(String cpromotion) {
		this.cpromotion = cpromotion;
	}
	public String getCower() {
		return cower;
	}
	public void setCower(String cower) {
		this.cower = cower;
	}
	public String getCprobability() {
		return cprobability;
	}
	public void setCprobability(String cprobability) {
		this.cprobability = cprobability;
	}
	public String getCbook() {
		return cbook;
	}
	public void setCbook(String cbook) {
		this.cbook = cbook;
	}
	public String getCsend() {
		return csend;
	}
	public void setCsend(String csend) {
		this.csend = csend;
	}
	public String getCopentime() {
		return copentime;
	}
	public void setCopentime(String copentime) {
		this.copentime = copentime;
	}
	public String getEnshrine() {
		return enshrine;
	}
	public void setEnshrine(String enshrine) {
		this.enshrine = enshrine;
	}
	public String getActualname() {
		return actualname;
	}
	public void setActualname(String actualname) {
		this.actualname = actualname;
	}
	public String getCbespeak() {
		return cbespeak;
	}
	public void setCbespeak(String cbespeak) {
		this.cbespeak = cbespeak;
	}
	public String getCworkingtime() {
		return cworkingtime;
	}
	public void setCworkingtime(String cworkingtime) {
		this.cworkingtime = cworkingtime;
	}
	public String getPdescribe() {
		return pdescribe;
	}
	public void setPdescribe(String pdescribe) {
		this.pdescribe = pdescribe;
	}
	public String getIsOnline() {
		return isOnline;
	}
	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}
	public String getIshdfk() {
		return ishdfk;
	}
	public void setIshdfk(String ishdfk) {
		this.ishdfk = ishdfk;
	}
	public String getHasInvoice() {
		return hasInvoice;
	}
	public void setHasInvoice(String hasInvoice) {
		this.hasInvoice = hasInvoice;
	}
	public String getCnum() {
		return cnum;
	}
	public void setCnum(String cnum) {
		this.cnum = cnum;
	}
	/**
	 * The accessors keep the field's lowercase "c", so callers must write getcListCount and
	 * setcListCount.
	 */
	public String getcListCount() {
		return cListCount;
	}
	public void setcListCount(String cListCount) {
		this.cListCount = cListCount;
	}
	public String getEvaluateCount() {
		return evaluateCount;
	}
	public void setEvaluateCount(String evaluateCount) {
		this.evaluateCount = evaluateCount;
	}
	public String getDeliveryFee() {
		return deliveryFee;
	}
	/**
	 * Setters store the given reference unchanged, including null or an empty string.
	 */
	public void setDeliveryFee(String deliveryFee) {
		this.deliveryFee = deliveryFee;
	}
	public String getExDeliveryFee() {
		return exDeliveryFee;
	}
	public void setExDeliveryFee(String exDeliveryFee) {
		this.exDeliveryFee = exDeliveryFee;
	}
	public String getHasDelivery() {
		return hasDelivery;
	}
	public void setHasDelivery(String hasDelivery) {
		this.hasDelivery = hasDelivery;
	}
	public String getMitiFee() {
		return mitiFee;
	}
	public void setMitiFee(String mitiFee) {
		this.mitiFee = mitiFee;
	}
	public String getWarning() {
		return warning;
	}
	public void setWarning(String warning) {
		this.warning = warning;
	}
	public String getIsScorePay() {
		return isScorePay;
	}
	/**
	 * The last accessor pair; each field has exactly one getter and one setter, with no side
	 * effects.
	 */
	public void setIsScorePay(String isScorePay) {
		this.isScorePay = isScorePay;
	}
}
