/*
 * Holds one decoded response payload as a serializable bean: four status strings (token, code,
 * msg, updatetime) and a few other strings sit beside dozens of typed lists. Nothing here parses
 * or validates anything. Values arrive only through the setters and leave through the getters,
 * which hand back the very references that were stored. No field is initialised, so every getter
 * returns null until its setter has run, and readers must check for null before iterating a list.
 * toString reports a chosen subset of the fields.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

import ll.formwork.chart.model.OpenDoor;

/**
 * 网络请求数据的json中 里面的实体对象参数
 *
 */
public class Commonality implements Serializable{
	
	/**
	 * The field shares its name with its type. Inside this class a bare ConutNumber in an
	 * expression resolves to this field, which is how the getter and setter reach it, while in a
	 * declaration position the same word still names the type.
	 */
	private ConutNumber ConutNumber;
	
	
	
	public ConutNumber getConutNumber() {
		return ConutNumber;
	}
	public void setConutNumber(ConutNumber conutNumber) {
		// The parameter differs from the field only in the case of its first letter, so the
		// unqualified left side is the field. If the parameter were renamed to ConutNumber, this
		// line would assign the parameter to itself and the field would stay null.
		ConutNumber = conutNumber;
	}
	
	
	
	/**
	 * OpenDoor is the only element type here that is imported from another package. The other
	 * element types are referenced without imports.
	 */
	private List<OpenDoor> openList;
	
	
	/**
	 * Returns the stored list itself, not a copy, as every list getter in this class does. A
	 * caller that adds or removes items is therefore changing this object's contents.
	 */
	public List<OpenDoor> getOpenList() {
		return openList;
	}
	public void setOpenList(List<OpenDoor> openList) {
		this.openList = openList;
	}
	private List<FriendHelpList> friendHelpList;
	public List<FriendHelpList> getFriendHelpList() {
		return friendHelpList;
	}
	public void setFriendHelpList(List<FriendHelpList> friendHelpList) {
		this.friendHelpList = friendHelpList;
	}
	
	private List<MessageTongzhiList> messageTongzhiList;
	public List<MessageTongzhiList> getMessageTongzhiList() {
		return messageTongzhiList;
	}
	public void setMessageTongzhiList(List<MessageTongzhiList> messageTongzhiList) {
		this.messageTongzhiList = messageTongzhiList;
	}
	/**
	 * A plain string held apart from the lists. It keeps whatever text was stored, including an
	 * empty string, and is null until set.
	 */
	private String pre_1;
	public String getPre_1() {
		return pre_1;
	}
	public void setPre_1(String pre_1) {
		this.pre_1 = pre_1;
	}
	
	/**
	 * The element type has a lower-case name and the field reuses it. As with ConutNumber, a bare
	 * ifSignTable in an expression here means the field.
	 */
	private List<ifSignTable> ifSignTable;
	
	
	public List<ifSignTable> getIfSignTable() {
		return ifSignTable;
	}
	public void setIfSignTable(List<ifSignTable> ifSignTable) {
		this.ifSignTable = ifSignTable;
	}
	private List<NeighborList> neighborList; 
	
	
	public List<NeighborList> getNeighborList() {
		return neighborList;
	}
	public void setNeighborList(List<NeighborList> neighborList) {
		this.neighborList = neighborList;
	}
	private List<FirendsList> firendsList;

	public List<FirendsList> getFirendsList() {
		return firendsList;
	}
	public void setFirendsList(List<FirendsList> firendsList) {
		this.firendsList = firendsList;
	}
	
	private List<MessageInfoBean> messageInfoBean; 
	
	
	
	public List<MessageInfoBean> getMessageInfoBean() {
		return messageInfoBean;
	}
	public void setMessageInfoBean(List<MessageInfoBean> messageInfoBean) {
		this.messageInfoBean = messageInfoBean;
	}
	private List<ScorePayfor> scorePayfor;
	public List<ScorePayfor> getScorePayfor() {
		return scorePayfor;
	}
	public void setScorePayfor(List<ScorePayfor> scorePayfor) {
		this.scorePayfor = scorePayfor;
	}
	private List<HomePhone> homePhone;
	public List<HomePhone> getHomePhone() {
		return homePhone;
	}
	public void setHomePhone(List<HomePhone> homePhone) {
		this.homePhone = homePhone;
	}
	private List<HavaGoodsCLdetail> havaGoodsCLdetail;
	public List<HavaGoodsCLdetail> getHavaGoodsCLdetail() {
		return havaGoodsCLdetail;
	}
	public void setHavaGoodsCLdetail(List<HavaGoodsCLdetail> havaGoodsCLdetail) {
		this.havaGoodsCLdetail = havaGoodsCLdetail;
	}
	private List<WeatherBean>weatherBean;
	public List<WeatherBean> getWeatherBean() {
		return weatherBean;
	}
	public void setWeatherBean(List<WeatherBean> weatherBean) {
		this.weatherBean = weatherBean;
	}
	private List<PeopleInfoBean> peopleInfoBean;
	
	
	public List<PeopleInfoBean> getPeopleInfoBean() {
		return peopleInfoBean;
	}
	public void setPeopleInfoBean(List<PeopleInfoBean> peopleInfoBean) {
		this.peopleInfoBean = peopleInfoBean;
	}
	private List<GoodsInfoBean> goodsInfoBean;
	
	
	
	public List<GoodsInfoBean> getGoodsInfoBean() {
		return goodsInfoBean;
	}
	public void setGoodsInfoBean(List<GoodsInfoBean> goodsInfoBean) {
		this.goodsInfoBean = goodsInfoBean;
	}
	private List<LuncherImageInfoBean>luncherImageInfoBean;
	public List<LuncherImageInfoBean> getLuncherImageInfoBean() {
		return luncherImageInfoBean;
	}
	public void setLuncherImageInfoBean(List<LuncherImageInfoBean> luncherImageInfoBean) {
		this.luncherImageInfoBean = luncherImageInfoBean;
	}
	private List<LiftAssertletList>liftAssertletList;
	
	public List<LiftAssertletList> getLiftAssertletList() {
		return liftAssertletList;
	}
	public void setLiftAssertletList(List<LiftAssertletList> liftAssertletList) {
		this.liftAssertletList = liftAssertletList;
	}
	private List<CommunityFWList>communityFWList;//查看信息列表
	
	
	
	public List<CommunityFWList> getCommunityFWList() {
		return communityFWList;
	}
	public void setCommunityFWList(List<CommunityFWList> communityFWList) {
		this.communityFWList = communityFWList;
	}
	private List<FloorInfoBean> floorInfoBean;//楼层标识
	
	
	
	public List<FloorInfoBean> getFloorInfoBean() {
		return floorInfoBean;
	}
	public void setFloorInfoBean(List<FloorInfoBean> floorInfoBean) {
		this.floorInfoBean = floorInfoBean;
	}
	private List<OrderPjList> orderPjList;
	
	
	public List<OrderPjList> getOrderPjList() {
		return orderPjList;
	}
	public void setOrderPjList(List<OrderPjList> orderPjList) {
		this.orderPjList = orderPjList;
	}
	private List<PhotoWellBean> photoWell;
	public List<PhotoWellBean> getPhotoWell() {
		return photoWell;
	}
	public void setPhotoWell(List<PhotoWellBean> photoWell) {
		this.photoWell = photoWell;
	}
	private List<VoteInfo> voteInfos;
	public List<VoteInfo> getVoteInfos() {
		return voteInfos;
	}
	public void setVoteInfos(List<VoteInfo> voteInfos) {
		this.voteInfos = voteInfos;
	}
	/**
	 * Held as text with no format check, so a reader that wants a number must parse it and handle
	 * null or non-numeric input itself.
	 */
	private String jfnumber;	
	public String getJfnumber() {
		return jfnumber;
	}
	public void setJfnumber(String jfnumber) {
		this.jfnumber = jfnumber;
	}
	private List<MoreList>moreList;
	public List<MoreList> getMoreList() {
		return moreList;
	}
	public void setMoreList(List<MoreList> moreList) {
		this.moreList = moreList;
	}
	private List<GoodsTypeList> goodsTypeList;
	public List<GoodsTypeList> getGoodsTypeList() {
		return goodsTypeList;
	}
	public void setGoodsTypeList(List<GoodsTypeList> goodsTypeList) {
		this.goodsTypeList = goodsTypeList;
	}
	/**
	 * Kept as a String rather than a numeric type, so it holds exactly what was set, for example
	 * "12.50", "" or null. Any conversion or arithmetic is left to the reader.
	 */
	private String money;
	
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	private List<PayforUrlModel>payforUrl;
	
	public List<PayforUrlModel> getPayforUrl() {
		return payforUrl;
	}
	public void setPayforUrl(List<PayforUrlModel> payforUrl) {
		this.payforUrl = payforUrl;
	}
	private List<CommunitySelectList> communitySelectList;
	
	public List<CommunitySelectList> getCommunitySelectList() {
		return communitySelectList;
	}
	public void setCommunitySelectList(List<CommunitySelectList> communitySelectList) {
		this.communitySelectList = communitySelectList;
	}
	/**
	 * These three lists are declared together but are independent, each with its own accessor pair
	 * below. Setting one neither clears nor fills the others.
	 */
	private List<TenementD> tenementDs;//查询租赁日志详情
	private List<TenementI> tenementIs;//查询租赁信息详情
	private List<TenementList> tenementLists;//租赁列表
	
	
	
	
	public List<TenementD> getTenementDs() {
		return tenementDs;
	}
	public void setTenementDs(List<TenementD> tenementDs) {
		this.tenementDs = tenementDs;
	}
	public List<TenementI> getTenementIs() {
		return tenementIs;
	}
	public void setTenementIs(List<TenementI> tenementIs) {
		this.tenementIs = tenementIs;
	}
	public List<TenementList> getTenementLists() {
		return tenementLists;
	}
	public void setTenementLists(List<TenementList> tenementLists) {
		this.tenementLists = tenementLists;
	}
	private List<WarrantyFaultTimeLocation> wWarrantyFaultTimeLocation;
	/**
	 * The accessors keep the field's lower-case w right after get and set. The JavaBeans property
	 * name derived from them is therefore wWarrantyFaultTimeLocation, the same as the field, and
	 * renaming the methods would change that derived name.
	 */
	public List<WarrantyFaultTimeLocation> getwWarrantyFaultTimeLocation() {
		return wWarrantyFaultTimeLocation;
	}
	public void setwWarrantyFaultTimeLocation(List<WarrantyFaultTimeLocation> wWarrantyFaultTimeLocation) {
		this.wWarrantyFaultTimeLocation = wWarrantyFaultTimeLocation;
	}

	/**
	 * These accessors come before their field's declaration, as do several pairs that follow.
	 * Instance fields are visible throughout the class body whatever their order, so moving
	 * declarations does not change behaviour.
	 */
	public List<WarrantyFaultTypeList> getWarrantyFaultTypeList() {
		return warrantyFaultTypeList;
	}
	public void setWarrantyFaultTypeList(List<WarrantyFaultTypeList> warrantyFaultTypeList) {
		this.warrantyFaultTypeList = warrantyFaultTypeList;
	}
	private List<WarrantyFaultTypeList> warrantyFaultTypeList;
	public List<WarrantyFaultDetail> getWarrantyFaultDetail() {
		return warrantyFaultDetail;
	}
	public void setWarrantyFaultDetail(List<WarrantyFaultDetail> warrantyFaultDetail) {
		this.warrantyFaultDetail = warrantyFaultDetail;
	}
	private List<WarrantyFaultDetail> warrantyFaultDetail;
	public List<WarrantyFaultList> getWarrantyFaultList() {
		return warrantyFaultList;
	}
	public void setWarrantyFaultList(List<WarrantyFaultList> warrantyFaultList) {
		this.warrantyFaultList = warrantyFaultList;
	}
	private List<WarrantyFaultList> warrantyFaultList;
	public List<PropertyQuery> getPropertyQueries() {
		return propertyQueries;
	}
	public void setPropertyQueries(List<PropertyQuery> propertyQueries) {
		this.propertyQueries = propertyQueries;
	}
	private List<PropertyQuery> propertyQueries;
	public List<Push> getPushs() {
		return pushs;
	}
	public void setPushs(List<Push> pushs) {
		this.pushs = pushs;
	}
	private List<Push> pushs;
	public List<Personal> getPersonals() {
		return personals;
	}
	public void setPersonals(List<Personal> personals) {
		this.personals = personals;
	}
	private List<Personal> personals;
	private List<Introduction> introductions;

	public List<Introduction> getIntroductions() {
		return introductions;
	}
	public void setIntroductions(List<Introduction> introductions) {
		this.introductions = introductions;
	}
	

	public List<Phone> getPhones() {
		return phones;
	}
	public void setPhones(List<Phone> phones) {
		this.phones = phones;
	}
	private List<Phone> phones;
	public List<MyIndent> getMyIndents() {
		return myIndents;
	}
	public void setMyIndents(List<MyIndent> myIndents) {
		this.myIndents = myIndents;
	}
	private List<MyIndent> myIndents;
	public List<Announcement> getAnnouncements() {
		return announcements;
	}
	public void setAnnouncements(List<Announcement> announcements) {
		this.announcements = announcements;
	}
	private List<Announcement> announcements;
	/**
	 * getcLdetails keeps the field's lower-case c after get, so the bean property derived from it
	 * is cLdetails, matching the field declared further down.
	 */
	public List<CLdetail> getcLdetails() {
		return cLdetails;
	}
	public void setcLdetails(List<CLdetail> cLdetails) {
		this.cLdetails = cLdetails;
	}
	public List<CLItem> getClItems() {
		return clItems;
	}
	public void setClItems(List<CLItem> clItems) {
		this.clItems = clItems;
	}
	public List<Circle> getCircles() {
		return circles;
	}
	public void setCircles(List<Circle> circles) {
		this.circles = circles;
	}
	public List<CommentItem> getCommentItems() {
		return commentItems;
	}
	public void setCommentItems(List<CommentItem> commentItems) {
		this.commentItems = commentItems;
	}
	
	public List<ImageTitle> getImageTitles() {
		return imageTitles;
	}
	public void setImageTitles(List<ImageTitle> imageTitles) {
		this.imageTitles = imageTitles;
	}
	public List<CircleDetails> getCircleDetails() {
		return circleDetails;
	}
	public void setCircleDetails(List<CircleDetails> circleDetails) {
		this.circleDetails = circleDetails;
	}
	
	public List<LoginReturn> getLoginReturns() {
		return loginReturns;
	}
	public void setLoginReturns(List<LoginReturn> loginReturns) {
		this.loginReturns = loginReturns;
	}
	public List<HouseModel> getHouseModels() {
		return houseModels;
	}
	public void setHouseModels(List<HouseModel> houseModels) {
		this.houseModels = houseModels;
	}
	
	
	
	
	/**
	 * Four scalar strings that are independent of the lists. A payload can have code and msg set
	 * while every list stays null, and the reverse.
	 */
	private String token;
	private String code;
	private String msg;
	private String updatetime;
	
	private List<CLItem> clItems;//小区公告
	
	
	private List<CLdetail> cLdetails;//小区公告详情
	
	
	private List<Circle> circles;//查询动态列表
	
	private List<LoginReturn> loginReturns;//登陆
	
	private List<ImageTitle> imageTitles;//中间导读
	
	private List<CommentItem> commentItems;//查询动态评论列表
	
	private List<CircleDetails> circleDetails;//查询动态详情
	
	
	/**
	 * Read by toString both directly and through its getter, so it appears twice in that output.
	 */
	private List<Versions> versions;
	
	private List<HouseModel> houseModels;
	
	

	/**
	 * toString calls these getters as well as reading the fields, so changing what a getter
	 * returns also changes that string.
	 */
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public List<Versions> getVersions() {
		return versions;
	}
	public void setVersions(List<Versions> versions) {
		this.versions = versions;
	}
	/**
	 * Builds a one-line dump by string concatenation. Null fields print as null, and non-null
	 * lists print through their own toString. Every field included appears twice, once read
	 * directly and once through its getter. Fields such as ConutNumber, openList, friendHelpList,
	 * money and most of the earlier lists are not included, so a new field shows up here only if
	 * it is added by hand.
	 */
	@Override
	public String toString() {
		// The tail appends getClass(), hashCode() and super.toString(). This class extends only
		// Object and overrides neither method, so these give the class name and an identity hash,
		// which differ between two instances holding the same data.
		return "Commonality [token=" + token + ", code=" + code + ", msg=" + msg + ", updatetime=" + updatetime
				+ ", versions=" + versions + ", loginReturns=" + loginReturns + ", circleDetails=" + circleDetails
				+ ", imageTitles=" + imageTitles + ", commentItems=" + commentItems + ", circles=" + circles
				+ ", clItems=" + clItems + ", cLdetails=" + cLdetails + ", announcements=" + announcements
				+ ", myIndents=" + myIndents + ", phones=" + phones + ", introductions=" + introductions
				+ ", personals=" + personals + ", pushs=" + pushs + ", propertyQueries=" + propertyQueries
				+ ", warrantyFaultList=" + warrantyFaultList + ", warrantyFaultDetail=" + warrantyFaultDetail
				+ ", warrantyFaultTypeList=" + warrantyFaultTypeList + ", wWarrantyFaultTimeLocation="
				+ wWarrantyFaultTimeLocation + ", tenementLists=" + tenementLists + ", tenementIs=" + tenementIs
				+ ", tenementDs=" + tenementDs + ", houseModels=" + houseModels + ", getTenementDs()="
				+ getTenementDs() + ", getTenementIs()=" + getTenementIs() + ", getTenementLists()="
				+ getTenementLists() + ", getwWarrantyFaultTimeLocation()=" + getwWarrantyFaultTimeLocation()
				+ ", getWarrantyFaultTypeList()=" + getWarrantyFaultTypeList() + ", getWarrantyFaultDetail()="
				+ getWarrantyFaultDetail() + ", getWarrantyFaultList()=" + getWarrantyFaultList()
				+ ", getPropertyQueries()=" + getPropertyQueries() + ", getPushs()=" + getPushs() + ", getPersonals()="
				+ getPersonals() + ", getIntroductions()=" + getIntroductions() + ", getPhones()=" + getPhones()
				+ ", getMyIndents()=" + getMyIndents() + ", getAnnouncements()=" + getAnnouncements()
				+ ", getcLdetails()=" + getcLdetails() + ", getClItems()=" + getClItems() + ", getCircles()="
				+ getCircles() + ", getCommentItems()=" + getCommentItems() + ", getImageTitles()=" + getImageTitles()
				+ ", getCircleDetails()=" + getCircleDetails() + ", getLoginReturns()=" + getLoginReturns()
				+ ", getHouseModels()=" + getHouseModels() + ", getToken()=" + getToken() + ", getCode()=" + getCode()
				+ ", getMsg()=" + getMsg() + ", getUpdatetime()=" + getUpdatetime() + ", getVersions()=" + getVersions()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString()
				+ "]";
	}
	
	
	
	
	
	

}
