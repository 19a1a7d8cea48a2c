/*
 * Carries the full record of one repair order, from its contact and address data through handling,
 * completion and rating, plus the praise and comment figures shown with it. Every value is a
 * String with a plain getter and setter and no checks, so null, empty or non-numeric input is
 * stored as given. It repeats the fields of WarrantyFaultList and adds dealDesc, isPraise, praise
 * and icount; the two classes share no parent, so a field added to one must be added to the other
 * by hand.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * ClassName: WarrantyFaultDetail 
 * Description: 维修单详情对象
 */
public class WarrantyFaultDetail implements Serializable {
	private String fid;// 表主键
	private String ftitle;// 标题
	private String fcontent;// 内容
	private String fcreatetime;// 创建时间
	/**
	 * Held as text, so compare with equals against "1", "2" or "3"; nothing here keeps other
	 * values out.
	 */
	private String fstate;// 状态（1：待受理2：待评价3：已结单）
	private String fdeal;// 描述
	/**
	 * To read the images, split on commas: "a.jpg,b.jpg" gives two names, while an empty string
	 * still splits into one empty name, so check for empty before splitting.
	 */
	private String fpic;// 图片使用,分割（在使用的时候有可能为空值）
	private String fphone;// 联系人电话
	private String flinkman;// 联系人姓名
	private String faddress;// 维修地址
	private String orginCode;// 学校编码
	private String ftid;// 类型ID

	private String disposetime;// 处理时间
	private String evaluation;// 评价
	private String yhlsh;// 评价人
	private String completetime;// 完成时间
	private String evaluationtime;// 评价时间
	private String star;// 星级评分
	private String yhmc;// 用户名称（创建人，评价人都可以取）
	private String ftname;// 维修类型名称
	private String dealDesc;// 维修处理结果
	/**
	 * The flag is text, not a boolean, so the check is a string equals against "0".
	 */
	private String isPraise;// 是否能点赞标识符0能点赞，1不能
	/**
	 * praise and icount are counts kept as strings; parse them with Integer.parseInt before any
	 * increment, which throws on null or empty.
	 */
	private String praise;// 点赞，问题件的点赞数
	private String icount;// 点评，问题件的点评数

	public String getIcount() {
		return icount;
	}

	public void setIcount(String icount) {
		this.icount = icount;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getDealDesc() {
		return dealDesc;
	}

	public void setDealDesc(String dealDesc) {
		this.dealDesc = dealDesc;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFtitle() {
		return ftitle;
	}

	public void setFtitle(String ftitle) {
		this.ftitle = ftitle;
	}

	public String getFcontent() {
		return fcontent;
	}

	public void setFcontent(String fcontent) {
		this.fcontent = fcontent;
	}

	public String getFcreatetime() {
		return fcreatetime;
	}

	public void setFcreatetime(String fcreatetime) {
		this.fcreatetime = fcreatetime;
	}

	public String getFstate() {
		return fstate;
	}

	public void setFstate(String fstate) {
		this.fstate = fstate;
	}

	public String getFdeal() {
		return fdeal;
	}

	public void setFdeal(String fdeal) {
		this.fdeal = fdeal;
	}

	public String getFpic() {
		return fpic;
	}

	public void setFpic(String fpic) {
		this.fpic = fpic;
	}

	public String getFphone() {
		return fphone;
	}

	public void setFphone(String fphone) {
		this.fphone = fphone;
	}

	public String getFlinkman() {
		return flinkman;
	}

	public void setFlinkman(String flinkman) {
		this.flinkman = flinkman;
	}

	public String getOrginCode() {
		return orginCode;
	}

	public void setOrginCode(String orginCode) {
		this.orginCode = orginCode;
	}

	public String getFtid() {
		return ftid;
	}

	public void setFtid(String ftid) {
		this.ftid = ftid;
	}

	public String getFaddress() {
		return faddress;
	}

	public void setFaddress(String faddress) {
		this.faddress = faddress;
	}

	public String getDisposetime() {
		return disposetime;
	}

	public void setDisposetime(String disposetime) {
		this.disposetime = disposetime;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getYhlsh() {
		return yhlsh;
	}

	public void setYhlsh(String yhlsh) {
		this.yhlsh = yhlsh;
	}

	public String getCompletetime() {
		return completetime;
	}

	public void setCompletetime(String completetime) {
		this.completetime = completetime;
	}

	public String getEvaluationtime() {
		return evaluationtime;
	}

	public void setEvaluationtime(String evaluationtime) {
		this.evaluationtime = evaluationtime;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getYhmc() {
		return yhmc;
	}

	public void setYhmc(String yhmc) {
		this.yhmc = yhmc;
	}

	public String getFtname() {
		return ftname;
	}

	public void setFtname(String ftname) {
		this.ftname = ftname;
	}

	/**
	 * Builds a one-line dump of the fields shared with WarrantyFaultList; dealDesc, isPraise,
	 * praise and icount are left out, and null fields print as the word null.
	 */
	@Override
	public String toString() {
		return "WarrantyFaultDetail [fid=" + fid + ", ftitle=" + ftitle
				+ ", fcontent=" + fcontent + ", fcreatetime=" + fcreatetime
				+ ", fstate=" + fstate + ", fdeal=" + fdeal + ", fpic=" + fpic
				+ ", fphone=" + fphone + ", flinkman=" + flinkman
				+ ", orginCode=" + orginCode + ", ftid=" + ftid + ", faddress="
				+ faddress + ", disposetime=" + disposetime + ", evaluation="
				+ evaluation + ", yhlsh=" + yhlsh + ", completetime="
				+ completetime + ", evaluationtime=" + evaluationtime
				+ ", star=" + star + ", yhmc=" + yhmc + ", ftname=" + ftname
				+ "]";
	}

}
