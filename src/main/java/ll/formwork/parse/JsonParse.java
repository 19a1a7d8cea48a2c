/*
 * Turns the JSON text of a server reply into one Commonality object, choosing how to read it by an
 * integer type code taken from the Static constants. Every reply is first read for its shared
 * header fields. A long if-else chain then maps the type code to an array key (mostly items, for a
 * few types object) and to the model class built from each element, storing the list through the
 * matching Commonality setter. Some branches also write parsed values straight into static fields
 * of Static and HomeActivity, so parsing those replies changes shared app state. A null result
 * means the type code is not handled or the JSON lacked the shape its branch needs.
 */
package ll.formwork.parse;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.chart.model.OpenDoor;
import ll.formwork.jywy059.HomeActivity;
import ll.formwork.mvc.model.Announcement;
import ll.formwork.mvc.model.CLItem;
import ll.formwork.mvc.model.CLdetail;
import ll.formwork.mvc.model.Circle;
import ll.formwork.mvc.model.CircleDetails;
import ll.formwork.mvc.model.CommentItem;
import ll.formwork.mvc.model.CommentItemPhoto;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.CommunityFWList;
import ll.formwork.mvc.model.CommunitySelectList;
import ll.formwork.mvc.model.ConutNumber;
import ll.formwork.mvc.model.FirendsList;
import ll.formwork.mvc.model.FloorInfoBean;
import ll.formwork.mvc.model.FloorInfoFireBean;
import ll.formwork.mvc.model.FloorInfoThreeBean;
import ll.formwork.mvc.model.FloorInfoTwoBean;
import ll.formwork.mvc.model.FriendHelpList;
import ll.formwork.mvc.model.GoodsInfoBean;
import ll.formwork.mvc.model.GoodsTypeList;
import ll.formwork.mvc.model.HavaGoodsCLdetail;
import ll.formwork.mvc.model.HomePhone;
import ll.formwork.mvc.model.HouseModel;
import ll.formwork.mvc.model.ImageTitle;
import ll.formwork.mvc.model.ImgItem;
import ll.formwork.mvc.model.Introduction;
import ll.formwork.mvc.model.LiftAssertletList;
import ll.formwork.mvc.model.LoginReturn;
import ll.formwork.mvc.model.LuncherImageInfoBean;
import ll.formwork.mvc.model.MessageInfoBean;
import ll.formwork.mvc.model.MessageTongzhiList;
import ll.formwork.mvc.model.MoreList;
import ll.formwork.mvc.model.MyIndent;
import ll.formwork.mvc.model.MyIndentItem;
import ll.formwork.mvc.model.NeighborList;
import ll.formwork.mvc.model.OrderPjList;
import ll.formwork.mvc.model.PayforUrlModel;
import ll.formwork.mvc.model.PeopleInfoBean;
import ll.formwork.mvc.model.Personal;
import ll.formwork.mvc.model.Phone;
import ll.formwork.mvc.model.PhoneItem;
import ll.formwork.mvc.model.PhotoWell;
import ll.formwork.mvc.model.PhotoWellBean;
import ll.formwork.mvc.model.PicList;
import ll.formwork.mvc.model.PropertyQuery;
import ll.formwork.mvc.model.PropertyQueryList;
import ll.formwork.mvc.model.Purl;
import ll.formwork.mvc.model.Push;
import ll.formwork.mvc.model.ScorePayfor;
import ll.formwork.mvc.model.TenementD;
import ll.formwork.mvc.model.TenementI;
import ll.formwork.mvc.model.TenementList;
import ll.formwork.mvc.model.Versions;
import ll.formwork.mvc.model.VoteInfo;
import ll.formwork.mvc.model.VoteOptions;
import ll.formwork.mvc.model.WarrantyFaultDetail;
import ll.formwork.mvc.model.WarrantyFaultList;
import ll.formwork.mvc.model.WarrantyFaultTimeLocation;
import ll.formwork.mvc.model.WarrantyFaultTypeList;
import ll.formwork.mvc.model.WeatherBean;
import ll.formwork.mvc.model.ifSignTable;
import ll.formwork.tcpip.Jresp;
import ll.formwork.util.Static;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析封装
 */
public class JsonParse{
	
	/**
	 * Lazily created single instance handed out by getInstance. JsonParse has no other fields, so
	 * calls on it share no per-parse state inside this class; the shared state they touch lives in
	 * Static and HomeActivity.
	 */
	private static JsonParse jsonParse = null;
	
	
	/**
	 * Synchronized so two threads calling at once cannot both see null and each build an instance.
	 * After the first call the same object is returned every time.
	 */
	public static synchronized JsonParse getInstance() {
		if (jsonParse == null) {
			jsonParse = new JsonParse();
		}
		return jsonParse;
	}

	/**
	 * Parses jresp.message for the reply kind named by typeId and returns a Commonality. It
	 * returns null in two cases: typeId matches no branch, or an org.json call throws
	 * JSONException (malformed text, a required key absent, or a value of the wrong JSON type).
	 * The get, getString, getJSONArray and getJSONObject calls are strict and throw. The optString
	 * and optInt calls fall back to an empty string or zero. So the accessor a branch uses decides
	 * whether a missing field drops the whole reply or only leaves one property blank.
	 */
	public Object toJsonParse(Jresp jresp,int typeId) {
		try {
			// The raw reply text goes to standard output and to the Android debug log under the
			// tag data before any parsing. Even a reply that later fails to parse is therefore
			// visible in the log.
			System.out.println(jresp.message);
			Log.d("data", "获取数据---"+jresp.message);
			// Throws JSONException if the message is not a JSON object. The catch at the end turns
			// that into a null result, so no header fields are returned for unparsable text.
			JSONObject jsonObj = new JSONObject(jresp.message);
			Commonality commonality = new Commonality();
			// The code, msg and updateTime fields are read with getString, so a reply missing any
			// of them fails as a whole. getString also turns a numeric value into its text, so a
			// code of 0 arrives as the string 0.
			commonality.setCode(jsonObj.getString("code"));
			// SHSHAREIMAGE is the only reply kind read without a money field. For every other
			// typeId, a missing money key throws here and the method returns null before any
			// branch runs.
			if (typeId!=Static.SHSHAREIMAGE) {
				commonality.setMoney(jsonObj.getString("money"));
			}
			
			commonality.setMsg(jsonObj.getString("msg"));
			commonality.setUpdatetime(jsonObj.getString("updateTime"));
			
			// From here each branch handles one or a few typeIds, and only the first matching
			// condition runs. A typeId that reaches the final else gets null rather than a
			// header-only result, so every new reply kind must be added to this chain.
			if (typeId == Static.UPDATE) {
				// Guard shared by almost every list branch. get throws when the key is absent,
				// while a JSON null value prints as the text null; in that case the header-only
				// Commonality is returned with no list set. For example, items:null gives a
				// Commonality whose versions list is never assigned, and items:[] passes the guard
				// and yields an empty list.
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// One Versions object per array element, appended in array order, so list position
				// matches the server's element order.
				List<Versions> lists = new ArrayList<Versions>();
				// getJSONArray requires items to really be an array. An object or a plain string
				// here throws, and the whole reply becomes null even though the null check above
				// passed.
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					Versions versions = new Versions();
					// Each element must be a JSON object, but its fields are read with optString.
					// A version entry missing xzdz or pcontent is still added, with that property
					// set to an empty string.
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					versions.setBbh(item.optString("bbh"));
					versions.setXzdz(item.optString("xzdz"));
					versions.setBbgxrq(item.optString("bbgxrq"));
					versions.setPcontent(item.optString("pcontent"));
					lists.add(versions);
				}
				commonality.setVersions(lists);
			}
			
			else  if(typeId == Static.GETUSER){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Same element-to-model pattern as the update branch: one LoginReturn per array
				// element, in order, stored on the Commonality after the loop.
				List<LoginReturn> lists = new ArrayList<LoginReturn>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					LoginReturn loginReturn = new LoginReturn();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					// Static.logID is overwritten for every element. After the loop it holds the
					// yhlsh of the last element, or an empty string if that element lacks yhlsh.
					// The field keeps whichever value the most recent of the GETUSER, UPDATEINFO,
					// REGISTER, LOGINID or ANNOUNCEMENT branches wrote.
					Static.logID = item.optString("yhlsh");
					loginReturn.setYhlsh(item.optString("yhlsh"));
					loginReturn.setYhnc(item.optString("yhnc"));
					loginReturn.setYhmc(item.optString("yhmc"));
					loginReturn.setPhone(item.optString("phone"));
					loginReturn.setHead(item.optString("head"));
					loginReturn.setSex(item.optString("sex"));
					loginReturn.setAddress(item.optString("address"));
					
					lists.add(loginReturn);
				}
				commonality.setLoginReturns(lists);
			}
			else if(typeId == Static.ANNOUNCEMENT){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Announcements are collected in array order; each is added exactly once,
				// whichever image path below it takes.
				List<Announcement> lists = new ArrayList<Announcement>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					Announcement announcement = new Announcement();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					// Unlike the login branches, this branch touches Static.logID only when an
					// element actually carries yhlsh. Announcements without it leave the current
					// value alone.
					if (item.has("yhlsh")) {
						Static.logID = item.optString("yhlsh");
					}
					announcement.setnId(item.optString("nId"));
					announcement.setnTitle(item.optString("nTitle"));
					announcement.setnContent(item.optString("nContent"));
					announcement.setnCreateTime(item.optString("nCreateTime"));
					
					announcement.setnOwer(item.optString("nOwer"));
					
					
					announcement.setnPic(item.optString("nPic"));
					
					announcement.setDueDate(item.optString("dueDate"));
					announcement.setCptime(item.optString("cptime"));
					
					announcement.setShopsign(item.optString("shopsign"));
					
					announcement.setnUrl(item.optString("nUrl"));
					
					// pList is optional per announcement. A JSON null adds the announcement
					// without an image list, while a missing pList key makes get throw and aborts
					// the whole reply. A present array must hold objects, each becoming an
					// ImgItem.
					String str1 = item.get("pList") + "";
					if (str1 == "" || "null".equals(str1)) {
						lists.add(announcement);
					}
					else {
						// Image fields, including pwidth, pheight and porder, are stored as text
						// exactly as sent, with no numeric conversion here.
						ArrayList<ImgItem> imgItems = new ArrayList<ImgItem>();
						JSONArray childs = item.getJSONArray("pList");
						for (int j = 0; j < childs.length(); j++) {
							ImgItem imgItem = new ImgItem();
							JSONObject child = (JSONObject) childs.getJSONObject(j);
							imgItem.setPid(child.optString("pid"));
							imgItem.setPurl(child.optString("purl"));
							imgItem.setPfkid(child.optString("pfkid"));
							imgItem.setPwidth(child.optString("pwidth"));
							imgItem.setPorder(child.optString("porder"));
							imgItem.setPheight(child.optString("pheight"));
							imgItems.add(imgItem);
						}
						announcement.setImgItems(imgItems);
						lists.add(announcement);
					}
				}
				commonality.setAnnouncements(lists);
				
			}else if(typeId == Static.nbh_applyForNeighbourhood || typeId == Static.signinfo
					|| typeId == Static.save_theme || typeId == Static.AUTH ||typeId == Static.AUTHYY
					|| typeId == Static.DELETETHEME|| typeId == Static.createVoteOptionInfoCode
					|| typeId == Static.JUBAO|| typeId == Static.CXHJN
					|| typeId == Static.JGQH|| typeId == Static.CCDD
					|| typeId == Static.CHECKISVERIFY|| typeId == Static.CLICKZAN
					|| typeId == Static.CLICKCANCELZAN
					|| typeId == Static.urlfaultPraiseCode|| typeId == Static.urlfaultPraiseCode1
					|| typeId == Static.urlsuggestPraiseCode|| typeId == Static.urlsuggestPraiseCode1
					||typeId == Static.QUERY|| typeId == Static.SHSHAREIMAGE
					|| typeId == Static.THEME||typeId == Static.INDENT
					|| typeId == Static.SUGGEST || typeId == Static.MALFUNCTION
					|| typeId == Static.THEMEIMG || typeId == Static.nbh_auditForNeighbourhood
					|| typeId == Static.VOTE || typeId == Static.APPLYCIRCLE || typeId == Static.TENANTS
					|| typeId ==Static.ibeaconPush){
				
			} else if(typeId == Static.MYSELF){
				
				// For MYSELF, items is not walked as an array. Its printed JSON text has the
				// square brackets removed and the rest becomes the jf number string: [35] becomes
				// 35. A string element keeps its double quotes, so an array holding the string 35
				// yields the quotes as well.
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				
				String jfmsg = str.replace("[", "").replace("]", "");
				commonality.setJfnumber(jfmsg);
				
			}else if(typeId == Static.JXFK){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// JXFK and CONFIRM read the same shape: an array of objects each carrying one text
				// field, collected into PayforUrlModel entries in order. An element without text
				// yields an entry holding an empty string.
				List<PayforUrlModel> lists = new ArrayList<PayforUrlModel>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					PayforUrlModel tenementList = new PayforUrlModel();
					JSONObject child = (JSONObject) jsonArrayItem.getJSONObject(i);
					String html1 =child.optString("text");
					tenementList.setText(html1);
					lists.add(tenementList);
				}
				commonality.setPayforUrl(lists);
			}else if(typeId == Static.FORGETPASSSUBMIT || typeId == Static.ALTERPASS
					|| typeId == Static.EVALUATE|| typeId == Static.THEMEIMG
					||typeId ==Static.personalPraise){
				
			}else if(typeId == Static.CONFIRM){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Same element mapping as the JXFK branch, and the result goes through the same
				// setPayforUrl setter.
				List<PayforUrlModel> lists = new ArrayList<PayforUrlModel>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					PayforUrlModel tenementList = new PayforUrlModel();
					JSONObject child = (JSONObject) jsonArrayItem.getJSONObject(i);
					String html1 =child.optString("text");
					tenementList.setText(html1);
					lists.add(tenementList);
				}
				commonality.setPayforUrl(lists);
				
			}else if(typeId == Static.ADDRESS){
				// ADDRESS replies come in two shapes, told apart by msg. When msg is the text 0,
				// the first items element holds four flat string arrays that go into static fields
				// on HomeActivity, and nothing is set on the Commonality. Any other msg means
				// items is a tree of names, parsed into FloorInfoBean lists.
				if (jsonObj.getString("msg").equals("0")) {
					
					String str = jsonObj.get("items") + "";
					if (str == "" || "null".equals(str)) {
						return commonality;
					}
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					// Only index 0 is read. An empty items array makes getJSONObject(0) throw, so
					// the reply returns null rather than the header-only result.
					JSONObject items = jsonArrayItem.getJSONObject(0);
					// length counts the keys of that first object, so an empty object skips the
					// update and leaves the HomeActivity fields with their earlier values. When
					// keys exist, all four of flist, slist, ulist and hlist must be arrays, or the
					// reply fails.
					if (items.length() > 0) {
						
						// Each array is flattened from its JSON text by deleting brackets and
						// double quotes, leaving a comma-separated string: an array of the strings
						// 1, 2 and 3 becomes 1,2,3. The removal is purely textual, so brackets or
						// quotes inside a value are removed too.
						HomeActivity.strFloor =  items.getJSONArray("flist")
								.toString().replace("[", "").replace("]", "")
								.replace("\"", "");
						HomeActivity.strSlist =  items.getJSONArray("slist")
								.toString().replace("[", "").replace("]", "")
								.replace("\"", "");
						HomeActivity.strUnit =  items.getJSONArray("ulist")
								.toString().replace("[", "").replace("]", "")
								.replace("\"", "");
						HomeActivity.strHomeNum =   items.getJSONArray("hlist")
								.toString().replace("[", "").replace("]", "")
								.replace("\"", "");
					}
				}else{
					String str = jsonObj.get("items") + "";
					if (str == "" || "null".equals(str)) {
						return commonality;
					}
					// Builds a four-level tree in which each node has a name and a childList
					// array. childList is read with getJSONArray at the first three levels, so
					// every node above the leaves must carry that key, even as an empty array, or
					// the reply fails.
					List<FloorInfoBean> lists = new ArrayList<FloorInfoBean>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						FloorInfoBean floor =new FloorInfoBean();
						JSONObject items =jsonArrayItem.getJSONObject(i);
						floor.setName(items.optString("name"));
						
						
						JSONArray jsonArrayItem1 = items.getJSONArray("childList");
						
						List<FloorInfoTwoBean> lists1 = new ArrayList<FloorInfoTwoBean>(); 
						for (int j = 0; j < jsonArrayItem1.length(); j++) {
							FloorInfoTwoBean floorTwo =new FloorInfoTwoBean();
							JSONObject items1 =jsonArrayItem1.getJSONObject(j);
							floorTwo.setName(items1.optString("name"));
							
							JSONArray jsonArrayItem2 = items1.getJSONArray("childList");
							
							List<FloorInfoThreeBean> lists2 = new ArrayList<FloorInfoThreeBean>(); 
							for (int k = 0; k < jsonArrayItem2.length(); k++) {
								FloorInfoThreeBean floorTwo1 =new FloorInfoThreeBean();
								JSONObject items2 =jsonArrayItem2.getJSONObject(k);
								floorTwo1.setName(items2.optString("name"));
								
								JSONArray jsonArrayItem3 = items2.getJSONArray("childList");
								
								List<FloorInfoFireBean> lists3 = new ArrayList<FloorInfoFireBean>(); 
								for (int m = 0; m < jsonArrayItem3.length(); m++) {
									FloorInfoFireBean floorTwo2 =new FloorInfoFireBean();
									JSONObject items3 =jsonArrayItem3.getJSONObject(m);
									// The fourth level keeps only its name; any childList it
									// carries is not read.
									floorTwo2.setName(items3.optString("name"));
									
									lists3.add(floorTwo2);
								}
								floorTwo1.setChildList(lists3);
								lists2.add(floorTwo1);
							}
							floorTwo.setChildList(lists2);
							lists1.add(floorTwo);
						}
						floor.setChildList(lists1);
						lists.add(floor);
					}
					// The tree is stored only in this branch; the msg 0 branch above sets no
					// FloorInfoBean list.
					commonality.setFloorInfoBean(lists);
				
				}
			}else if(typeId ==Static.REDPOINT){
				// Four badge counters are written directly into Static with optInt, which gives 0
				// for a missing or non-numeric field. Every element overwrites them, so with
				// several elements the last one wins. An empty array leaves the counters
				// unchanged, and no list is set on the Commonality.
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					Static.msgNum = item.optInt("redPoint");
					Static.msgTzNum = item.optInt("tzhd");
					Static.msgHfNum = item.optInt("hfhd");
					Static.moreHfNum = item.optInt("morehd");
				}
				
				
			}else if(typeId ==Static.NREDPOIONT){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					// Same last-element-wins pattern as REDPOINT, for the single xqhd counter
					// only.
					Static.msgXQNum = item.optInt("xqhd");
				}
			}else if(typeId == Static.PERSONNERL){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// One Personal per element. JSON keys are case-sensitive, so the description comes
				// only from pDesc with a capital D, and a reply sending pdesc leaves it empty.
				List<Personal> lists = new ArrayList<Personal>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					Personal personal = new Personal();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setPid(item.optString("pid"));
					personal.setPname(item.optString("pname"));
					personal.setPwork(item.optString("pwork"));
					personal.setPstate(item.optString("pstate"));
					personal.setPstate(item.optString("pstate"));
					personal.setPhotopath(item.optString("photopath"));
					personal.setPhPhone(item.optString("phPhone"));
					personal.setPdesc(item.optString("pDesc"));
					personal.setPraiseNum(item.optString("praiseNum"));
					personal.setIsPraise(item.optString("isPraise"));
					
					lists.add(personal);
				}
				commonality.setPersonals(lists);
			}else if(typeId == Static.PROPETYQ){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<PropertyQuery> lists = new ArrayList<PropertyQuery>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					PropertyQuery propertyQuery = new PropertyQuery();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					propertyQuery.setWyId(item.optString("wyId"));
					propertyQuery.setHid(item.optString("hid"));
					propertyQuery.setOrginCode(item.optString("orginCode"));
					propertyQuery.setEwyf(item.optString("ewyf"));
					propertyQuery.setEdtf(item.optString("edtf"));
					propertyQuery.setEdf(item.optString("edf"));
					propertyQuery.setDatetime(item.optString("datetime"));
					propertyQuery.setTotalfee(item.optString("totalfee"));
					propertyQuery.setState(item.optString("state"));
					// The fee breakdown under list is read with optJSONArray. A missing or
					// non-array list leaves the query's list unset instead of failing the reply as
					// getJSONArray would.
					JSONArray childs = item.optJSONArray("list");
					if (childs != null) {
						List<PropertyQueryList> items = new ArrayList<PropertyQueryList>();
						for (int j = 0; j < childs.length(); j++) {
							PropertyQueryList child = new PropertyQueryList();
							// getJSONObject(j) is called once per field, and each call returns the
							// same element, so type and price always come from one breakdown
							// entry.
							child.setType(childs.getJSONObject(j).optString("type"));
							child.setPrice(childs.getJSONObject(j).optString("price"));
							items.add(child);
						}
						propertyQuery.setList(items);
					}
					lists.add(propertyQuery);
				}
				commonality.setPropertyQueries(lists);
			}else if(typeId == Static.INTRODUCTION){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<Introduction> lists = new ArrayList<Introduction>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					Introduction introduction = new Introduction();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					// Introduction reuses the announcement keys nId, nTitle, nContent and nState
					// and maps them onto its s-prefixed setters. The JSON keys and model property
					// names therefore do not match one to one.
					introduction.setsId(item.optString("nId"));
					introduction.setsTitle(item.optString("nTitle"));
					introduction.setsContent(item.optString("nContent"));
					introduction.setsState(item.optString("nState"));
					// Same optional pList rule as announcements: a JSON null adds the introduction
					// without images, and a missing key aborts the reply.
					String str1 = item.get("pList") + "";
					if (str1 == "" || "null".equals(str1)) {
						lists.add(introduction);
					}
					else {
						ArrayList<ImgItem> imgItems = new ArrayList<ImgItem>();
						JSONArray childs = item.getJSONArray("pList");
						for (int j = 0; j < childs.length(); j++) {
							ImgItem imgItem = new ImgItem();
							JSONObject child = (JSONObject) childs.getJSONObject(j);
							imgItem.setPid(child.optString("pid"));
							imgItem.setPurl(child.optString("purl"));
							imgItem.setPfkid(child.optString("pfkid"));
							imgItem.setPwidth(child.optString("pwidth"));
							imgItem.setPorder(child.optString("porder"));
							imgItem.setPheight(child.optString("pheight"));
							imgItems.add(imgItem);
						}
						introduction.setImgItems(imgItems);
						lists.add(introduction);
					}
				}
				commonality.setIntroductions(lists);
			}else if(typeId == Static.PHONE){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Phone groups are collected in order. Each may carry a nested pList of contacts
				// parsed into PhoneItem entries.
				List<Phone> phones = new ArrayList<Phone>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					Phone phone = new Phone();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					phone.setPhId(item.optString("phId"));
					phone.setPhTitle(item.optString("phTitle"));
					phone.setPhContent(item.optString("phContent"));
					phone.setPhState(item.optString("phState"));
					// The photo path is read from phPhotopath with a lowercase p, which differs in
					// case from the setter name.
					phone.setPhphotoPath(item.optString("phPhotopath"));
					// A JSON null pList yields the group without contacts. A present array turns
					// each contact into a PhoneItem with every field kept as text.
					String str1 = item.get("pList") + "";
					if (str1 == "" || "null".equals(str1)) {
						phones.add(phone);
					}else{
						List<PhoneItem> phoneItems =new ArrayList<PhoneItem>();
						JSONArray childs = item.getJSONArray("pList");
						for (int j = 0; j < childs.length(); j++) {
							PhoneItem phoneItem =new PhoneItem();
							JSONObject child =(JSONObject)childs.getJSONObject(j);
							phoneItem.setPid(child.optString("pid"));
							phoneItem.setPname(child.optString("pname"));
							phoneItem.setPnum(child.optString("pnum"));
							phoneItem.setPstate(child.optString("pstate"));
							phoneItem.setPower(child.optString("power"));
							phoneItem.setPtype(child.optString("ptype"));
							phoneItems.add(phoneItem);
						}
						phone.setPhoneItems(phoneItems);
						phones.add(phone);
						
					}
				}
				commonality.setPhones(phones);
			}else if(typeId == Static.UPDATEINFO){
				
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				
				// After a profile update, the reply is read like the login reply, and Static.logID
				// is refreshed from each element. This branch reads pnum but not sex, while
				// GETUSER does the reverse.
				List<LoginReturn> lists = new ArrayList<LoginReturn>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					LoginReturn loginReturn = new LoginReturn();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					Static.logID = item.optString("yhlsh");
					loginReturn.setYhlsh(item.optString("yhlsh"));
					loginReturn.setYhnc(item.optString("yhnc"));
					loginReturn.setYhmc(item.optString("yhmc"));
					loginReturn.setPhone(item.optString("phone"));
					loginReturn.setHead(item.optString("head"));
					loginReturn.setAddress(item.optString("address"));
					
					loginReturn.setPnum(item.optString("pnum"));
					lists.add(loginReturn);
				}
				commonality.setLoginReturns(lists);
			}else if(typeId == Static.ALTERPASS||typeId == Static.COLLECT){
				
			}
			else if (typeId == Static.COMMENTSUBMIT) {
				
				// Reading items with get still requires the key to exist. A comment-submit reply
				// without items throws and returns null, while any value, even JSON null, lets the
				// header-only Commonality through.
				String s = jsonObj.get("items")+"";
				
			}
			
			else if (typeId == Static.REGISTER) {
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Registration reply: the UPDATEINFO fields plus ishxuser. Like the other account
				// branches, it rewrites Static.logID for each element.
				List<LoginReturn> lists = new ArrayList<LoginReturn>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					LoginReturn loginReturn = new LoginReturn();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					Static.logID = item.optString("yhlsh");
					loginReturn.setYhlsh(item.optString("yhlsh"));
					loginReturn.setYhnc(item.optString("yhnc"));
					loginReturn.setYhmc(item.optString("yhmc"));
					loginReturn.setPhone(item.optString("phone"));
					loginReturn.setHead(item.optString("head"));
					loginReturn.setAddress(item.optString("address"));
					loginReturn.setPnum(item.optString("pnum"));
					loginReturn.setIshxuser(item.optString("ishxuser"));
					lists.add(loginReturn);
				}
				commonality.setLoginReturns(lists);
			}else if(typeId == Static.CIRCLE){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<Circle> lists = new ArrayList<Circle>();
				
				// A synthetic first circle named 全部 is inserted before the server circles, with
				// empty ids and redPoint 0. The server's circles therefore begin at index 1. An
				// empty items array yields a list holding only this entry.
				Circle circle1 = new Circle();
				circle1.setCid("");
				circle1.setCname("全部");
				circle1.setCstate("");
				circle1.setCorder("");
				circle1.setCower("");
				circle1.setCtype("");
				circle1.setAndro("");
				circle1.setRedPoint("0");
				circle1.setCmoudle("");
				lists.add(circle1);
				
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					Circle circle = new Circle();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					circle.setCid(item.optString("cid"));
					circle.setCname(item.optString("cname"));
					circle.setCstate(item.optString("cstate"));
					circle.setCorder(item.optString("corder"));
					circle.setCower(item.optString("cower"));
					circle.setCtype(item.optString("ctype"));
					circle.setAndro(item.optString("andro"));
					circle.setCpic(item.optString("cpic"));
					circle.setRedPoint(item.optString("redPoint"));
					circle.setCmoudle(item.optString("cmoudle"));
					lists.add(circle);
				}
				commonality.setCircles(lists);
			}else if(typeId == Static.CIRCLE1){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Same element mapping as CIRCLE but without the synthetic 全部 entry, so index 0 is
				// the server's first circle.
				List<Circle> lists = new ArrayList<Circle>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					Circle circle = new Circle();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					circle.setCid(item.optString("cid"));
					circle.setCname(item.optString("cname"));
					circle.setCstate(item.optString("cstate"));
					circle.setCorder(item.optString("corder"));
					circle.setCower(item.optString("cower"));
					circle.setCtype(item.optString("ctype"));
					circle.setAndro(item.optString("andro"));
					circle.setCpic(item.optString("cpic"));
					circle.setRedPoint(item.optString("redPoint"));
					circle.setCmoudle(item.optString("cmoudle"));
					lists.add(circle);
				}
				commonality.setCircles(lists);
			}
			else if(typeId == Static.CIRCLE2){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<Circle> lists = new ArrayList<Circle>();
				
				// Also prepends a 全部 circle, but its redPoint is an empty string rather than 0.
				// Neither it nor the server circles get cpic or cmoudle set, so those properties
				// keep whatever default Circle gives them.
				Circle circle1 = new Circle();
				circle1.setCid("");
				circle1.setCname("全部");
				circle1.setCstate("");
				circle1.setCorder("");
				circle1.setCower("");
				circle1.setCtype("");
				circle1.setAndro("");
				circle1.setRedPoint("");
				lists.add(circle1);
				
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					Circle circle = new Circle();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					circle.setCid(item.optString("cid"));
					circle.setCname(item.optString("cname"));
					circle.setCstate(item.optString("cstate"));
					circle.setCorder(item.optString("corder"));
					circle.setCower(item.optString("cower"));
					circle.setCtype(item.optString("ctype"));
					circle.setAndro(item.optString("andro"));
					circle.setRedPoint(item.optString("redPoint"));
					lists.add(circle);
				}
				commonality.setCircles(lists);
			}else if(typeId == Static.LOGINID){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Login reply, with the fullest LoginReturn mapping: it adds lastlogintime and
				// ishxuser. Like the other account branches, it stores the last element's yhlsh in
				// Static.logID.
				List<LoginReturn> lists = new ArrayList<LoginReturn>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					LoginReturn loginReturn = new LoginReturn();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					Static.logID = item.optString("yhlsh");
					loginReturn.setYhlsh(item.optString("yhlsh"));
					loginReturn.setYhnc(item.optString("yhnc"));
					loginReturn.setYhmc(item.optString("yhmc"));
					loginReturn.setPhone(item.optString("phone"));
					loginReturn.setHead(item.optString("head"));
					loginReturn.setAddress(item.optString("address"));
					loginReturn.setPnum(item.optString("pnum"));
					loginReturn.setLastlogintime(item.optString("lastlogintime"));
					loginReturn.setIshxuser(item.optString("ishxuser"));
					lists.add(loginReturn);
				}
				commonality.setLoginReturns(lists);
			}else if(typeId == Static.IMAGE){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<ImageTitle> lists = new ArrayList<ImageTitle>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				// A fixed first entry goes in before the server images, with ppic set to pic** and
				// ptitle to weather** and the other fields empty. Server images therefore start at
				// index 1, and this entry never gets plinkaddr or an image list.
				ImageTitle imageTitle1 =new ImageTitle();
				imageTitle1.setPid("");
				imageTitle1.setPpic("pic**");
				imageTitle1.setPintroduct("");
				imageTitle1.setPtitle("weather**");
				imageTitle1.setPstate("");
				imageTitle1.setPcreatetime("");
				imageTitle1.setOwer("");
				lists.add(imageTitle1);
				
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					ImageTitle imageTitle = new ImageTitle();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					imageTitle.setPid(item.optString("pid"));
					imageTitle.setPpic(item.optString("ppic"));
					imageTitle.setPintroduct(item.optString("pintroduct"));
					imageTitle.setPtitle(item.optString("ptitle"));
					imageTitle.setPstate(item.optString("pstate"));
					imageTitle.setPcreatetime(item.optString("pcreatetime"));
					imageTitle.setOwer(item.optString("ower"));
					imageTitle.setPlinkaddr(item.optString("plinkaddr"));
					// Each image entry may carry its own pList of pictures. A JSON null adds the
					// entry without pictures, and a missing key aborts the reply, as in the
					// announcement branch.
					String str1 = item.get("pList") + "";
					if (str1 == "" || "null".equals(str1)) {
						lists.add(imageTitle);
					}
					else {
						ArrayList<ImgItem> imgItems = new ArrayList<ImgItem>();
						JSONArray childs = item.getJSONArray("pList");
						for (int j = 0; j < childs.length(); j++) {
							ImgItem imgItem = new ImgItem();
							JSONObject child = (JSONObject) childs.getJSONObject(j);
							imgItem.setPid(child.optString("pid"));
							imgItem.setPurl(child.optString("purl"));
							imgItem.setPfkid(child.optString("pfkid"));
							imgItem.setPwidth(child.optString("pwidth"));
							imgItem.setPorder(child.optString("porder"));
							imgItem.setPheight(child.optString("pheight"));
							imgItems.add(imgItem);
						}
						imageTitle.setImgItems(imgItems);
						lists.add(imageTitle);
					}
				}
				commonality.setImageTitles(lists);
			}else if(typeId == Static.CIRCLEITEM){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<HouseModel> lists = new ArrayList<HouseModel>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					HouseModel houseModel = new HouseModel();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					houseModel.setTid(item.optString("tid"));
					houseModel.setTtitle(item.optString("ttitle"));
					houseModel.setTstate(item.optString("tstate"));
					houseModel.setTorder(item.optString("torder"));
					houseModel.setTower(item.optString("tower"));
					houseModel.setTcreatetime(item.optString("tcreatetime"));
					houseModel.setTcircle(item.optString("tcircle"));
					houseModel.setiDetails(item.optString("iDetails"));
					houseModel.setiCount(item.optString("iCount"));
					// The JSON key tpic feeds setIpic. The seven extra1 to extra7 strings that
					// follow are copied through unchanged.
					houseModel.setIpic(item.optString("tpic"));
					houseModel.setYhnc(item.optString("yhnc"));
					
					houseModel.setExtra1(item.optString("extra1"));
					houseModel.setExtra2(item.optString("extra2"));
					houseModel.setExtra3(item.optString("extra3"));
					houseModel.setExtra4(item.optString("extra4"));
					houseModel.setExtra5(item.optString("extra5"));
					houseModel.setExtra6(item.optString("extra6"));
					houseModel.setExtra7(item.optString("extra7"));
					lists.add(houseModel);
				}
				commonality.setHouseModels(lists);
				// After the list is built, msg is replaced by the top-level pre_1 value, so getMsg
				// returns pre_1 for this reply type. A reply lacking pre_1 throws here, and the
				// whole result, list included, becomes null.
				commonality.setMsg(jsonObj.getString("pre_1"));
			}else if(typeId == Static.CLDETAIL){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Product entries for one listing. Most fields are strings, but pnumber and number
				// are integers on this model.
				List<CLdetail> lists = new ArrayList<CLdetail>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					CLdetail cLdetail = new CLdetail();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					cLdetail.setPid(item.optString("pid"));
					cLdetail.setPname(item.optString("pname"));
					cLdetail.setPpic(item.optString("ppic"));
					cLdetail.setPdescribe(item.optString("pdescribe"));
					cLdetail.setPstate(item.optString("pstate"));
					cLdetail.setPprice(item.optString("pprice"));
					cLdetail.setPorder(item.optString("porder"));
					cLdetail.setPcreatetime(item.optString("pcreatetime"));
					cLdetail.setPower(item.optString("power"));
					cLdetail.setpListCount(item.optString("pListCount"));
					cLdetail.setPactivity(item.optString("pactivity"));
					cLdetail.setPgeneral(item.optString("pgeneral"));
					cLdetail.setPvip(item.optString("pvip"));
					// pnumber is parsed with optInt, so a missing or non-numeric value becomes 0.
					// The order_product_list branch reads the same key as a string instead.
					cLdetail.setPnumber(item.optInt("pnumber"));
					
					
					// number is set to 0 on every parse rather than read from the reply, so each
					// freshly parsed product starts at zero.
					cLdetail.setNumber(0);
					
					List<PicList> picItemList= new ArrayList<PicList>();
					// picList is required for every product. getJSONArray throws if it is missing
					// or null, which fails the whole reply.
					JSONArray childsthree = item.getJSONArray("picList");
					for (int k = 0; k < childsthree.length(); k++) {
						PicList piclist =new PicList();
						JSONObject childittem =(JSONObject)childsthree.getJSONObject(k);
						piclist.setPurl(childittem.optString("purl"));
						piclist.setPfkid(childittem.optString("pfkid"));
						piclist.setPwidth(childittem.optString("pwidth"));
						piclist.setPheight(childittem.optString("pheight"));
						picItemList.add(piclist);
					}
					
					cLdetail.setPicList(picItemList);
					lists.add(cLdetail);
				}
				commonality.setcLdetails(lists);
			}else if(typeId == Static.CLITEM){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Merchant entries. The JSON key huodaofukuan is stored through setIshdfk, and all
				// values stay strings, fees and counts included.
				List<CLItem> lists = new ArrayList<CLItem>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					CLItem clItem = new CLItem();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					clItem.setCid(item.optString("cid"));
					clItem.setCname(item.optString("cname"));
					clItem.setClinkman(item.optString("clinkman"));
					clItem.setCaddress(item.optString("caddress"));
					clItem.setCstate(item.optString("cstate"));
					clItem.setCphone(item.optString("cphone"));
					clItem.setCintro(item.optString("cintro"));
					clItem.setCpic(item.optString("cpic"));
					clItem.setCprivilege(item.optString("cprivilege"));
					clItem.setCpromotion(item.optString("cpromotion"));
					clItem.setCower(item.optString("cower"));
					clItem.setCprobability(item.optString("cprobability"));
					clItem.setCbook(item.optString("cbook"));
					clItem.setCsend(item.optString("csend"));
					clItem.setCopentime(item.optString("copentime"));
					clItem.setEnshrine(item.optString("enshrine"));
					clItem.setActualname(item.optString("actualname"));
					clItem.setCbespeak(item.optString("cbespeak"));
					
					clItem.setCworkingtime(item.optString("cworkingtime"));
					clItem.setPdescribe(item.optString("pdescribe"));
					clItem.setIsOnline(item.optString("isOnline"));
					clItem.setIshdfk(item.optString("huodaofukuan"));
					clItem.setHasInvoice(item.optString("hasInvoice"));
					clItem.setCnum(item.optString("cnum"));
					clItem.setcListCount(item.optString("cListCount"));
					clItem.setEvaluateCount(item.optString("evaluateCount"));
					clItem.setDeliveryFee(item.optString("deliveryFee"));
					clItem.setExDeliveryFee(item.optString("exDeliveryFee"));
					clItem.setHasDelivery(item.optString("hasDelivery"));
					clItem.setMitiFee(item.optString("mitiFee"));
					clItem.setWarning(item.optString("warning"));
					
					
					clItem.setIsScorePay(item.optString("isScorePay"));
					lists.add(clItem);
				}
				commonality.setClItems(lists);
			}else if(typeId == Static.MYCOLLECT){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Favourites use the CLITEM mapping minus pdescribe, cnum, cListCount and
				// evaluateCount, which stay unset on these entries.
				List<CLItem> lists = new ArrayList<CLItem>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					CLItem clItem = new CLItem();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					clItem.setCid(item.optString("cid"));
					clItem.setCname(item.optString("cname"));
					clItem.setClinkman(item.optString("clinkman"));
					clItem.setCaddress(item.optString("caddress"));
					clItem.setCstate(item.optString("cstate"));
					clItem.setCphone(item.optString("cphone"));
					clItem.setCintro(item.optString("cintro"));
					clItem.setCpic(item.optString("cpic"));
					clItem.setCprivilege(item.optString("cprivilege"));
					clItem.setCpromotion(item.optString("cpromotion"));
					clItem.setCower(item.optString("cower"));
					clItem.setCprobability(item.optString("cprobability"));
					clItem.setCbook(item.optString("cbook"));
					clItem.setCsend(item.optString("csend"));
					clItem.setCopentime(item.optString("copentime"));
					
					clItem.setEnshrine(item.optString("enshrine"));
					clItem.setActualname(item.optString("actualname"));
					clItem.setCbespeak(item.optString("cbespeak"));
					clItem.setCworkingtime(item.optString("cworkingtime"));
					clItem.setIsOnline(item.optString("isOnline"));
					clItem.setIshdfk(item.optString("huodaofukuan"));
					clItem.setHasInvoice(item.optString("hasInvoice"));
					clItem.setDeliveryFee(item.optString("deliveryFee"));
					clItem.setExDeliveryFee(item.optString("exDeliveryFee"));
					clItem.setHasDelivery(item.optString("hasDelivery"));
					clItem.setMitiFee(item.optString("mitiFee"));
					clItem.setWarning(item.optString("warning"));
					clItem.setIsScorePay(item.optString("isScorePay"));
					lists.add(clItem);
				}
				commonality.setClItems(lists);
			}else if(typeId == Static.MYCONMENT){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Same HouseModel mapping as CIRCLEITEM plus redPoint. Unlike CIRCLEITEM, this
				// branch keeps the reply's own msg instead of replacing it with pre_1.
				List<HouseModel> lists = new ArrayList<HouseModel>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					HouseModel houseModel = new HouseModel();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					houseModel.setTid(item.optString("tid"));
					houseModel.setTtitle(item.optString("ttitle"));
					houseModel.setTstate(item.optString("tstate"));
					houseModel.setTorder(item.optString("torder"));
					houseModel.setTower(item.optString("tower"));
					houseModel.setTcreatetime(item.optString("tcreatetime"));
					houseModel.setTcircle(item.optString("tcircle"));
					houseModel.setiDetails(item.optString("iDetails"));
					houseModel.setiCount(item.optString("iCount"));
					houseModel.setIpic(item.optString("tpic"));
					houseModel.setYhnc(item.optString("yhnc"));
					houseModel.setRedPoint(item.optString("redPoint"));
					
					houseModel.setExtra1(item.optString("extra1"));
					houseModel.setExtra2(item.optString("extra2"));
					houseModel.setExtra3(item.optString("extra3"));
					houseModel.setExtra4(item.optString("extra4"));
					houseModel.setExtra5(item.optString("extra5"));
					houseModel.setExtra6(item.optString("extra6"));
					houseModel.setExtra7(item.optString("extra7"));
					lists.add(houseModel);
				}
				commonality.setHouseModels(lists);
			}else if(typeId == Static.MYINVITATION){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Like MYCONMENT, but without the extra1 to extra7 fields.
				List<HouseModel> lists = new ArrayList<HouseModel>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					HouseModel houseModel = new HouseModel();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					houseModel.setTid(item.optString("tid"));
					houseModel.setTtitle(item.optString("ttitle"));
					houseModel.setTstate(item.optString("tstate"));
					houseModel.setTorder(item.optString("torder"));
					houseModel.setTower(item.optString("tower"));
					houseModel.setTcreatetime(item.optString("tcreatetime"));
					houseModel.setTcircle(item.optString("tcircle"));
					houseModel.setiDetails(item.optString("iDetails"));
					houseModel.setiCount(item.optString("iCount"));
					houseModel.setIpic(item.optString("tpic"));
					houseModel.setYhnc(item.optString("yhnc"));
					houseModel.setRedPoint(item.optString("redPoint"));
					lists.add(houseModel);
				}
				commonality.setHouseModels(lists);
			}else if(typeId == Static.PUSH){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Only the title and content of each pushed notice are kept; all other keys in an
				// element are ignored.
				List<Push> lists = new ArrayList<Push>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					Push push = new Push();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					push.setnTitle(item.optString("nTitle"));
					push.setnContent(item.optString("nContent"));
					lists.add(push);
				}
				commonality.setPushs(lists);
			}
			else if(typeId == Static.COMMENT){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<CommentItem> lists = new ArrayList<CommentItem>();
				JSONArray jsonArrayItem =jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					CommentItem commentItem = new CommentItem();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					commentItem.setRid(item.optString("rid"));
					commentItem.setPpid(item.optString("ppid"));
					commentItem.setRcreatetime(item.optString("rcreatetime"));
					commentItem.setRstate(item.optString("rstate"));
					commentItem.setRfloor(item.optString("rfloor"));
					commentItem.setRower(item.optString("rower"));
					commentItem.setRname(item.optString("rname"));
					commentItem.setRcontent(item.optString("rcontent"));
					
					commentItem.setRroot(item.optString("rroot"));
					commentItem.setRpic(item.optString("rpic"));
					
					commentItem.setIshxuser(item.optString("ishxuser"));
					// Each comment's pList is fetched with getJSONArray, so unlike the
					// announcement branch a null or missing pList fails the whole reply. Each
					// picture keeps only its purl, stored through setPicImage.
					JSONArray childs = item.getJSONArray("pList");
					List<CommentItemPhoto> purls = new ArrayList<CommentItemPhoto>();
					for (int j = 0; j < childs.length(); j++) {
						CommentItemPhoto purl =new CommentItemPhoto();
						JSONObject child =(JSONObject)childs.getJSONObject(j);
						purl.setPicImage(child.optString("purl"));
						
						purls.add(purl);
					}
					commentItem.setpList(purls);
					lists.add(commentItem);
				}
				commonality.setCommentItems(lists);
			}else if(typeId == Static.CIRCLEDETAILS){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<CircleDetails> lists = new ArrayList<CircleDetails>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					CircleDetails circleDetails = new CircleDetails();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					
					circleDetails.setTid(item.optString("tid"));
					circleDetails.setYhlsh(item.optString("yhlsh"));
					circleDetails.setTtitle(item.optString("ttitle"));
					circleDetails.setTstate(item.optString("tstate"));
					circleDetails.setTorder(item.optString("torder"));
					circleDetails.setTower(item.optString("tower"));
					circleDetails.setTcreatetime(item.optString("tcreatetime"));
					circleDetails.setTcircle(item.optString("tcircle"));
					circleDetails.setiDetails(item.optString("iDetails"));
					circleDetails.setiCount(item.optString("iCount"));
					circleDetails.setYhnc(item.optString("yhnc"));
					circleDetails.setTpic(item.optString("tpic"));
					circleDetails.setPraise(item.optString("praise"));
					circleDetails.setIsPraise(item.optString("isPraise"));
					circleDetails.setIshxuser(item.optString("ishxuser"));
					
					circleDetails.setExtra1(item.optString("extra1"));
					circleDetails.setExtra2(item.optString("extra2"));
					circleDetails.setExtra3(item.optString("extra3"));
					circleDetails.setExtra4(item.optString("extra4"));
					circleDetails.setExtra5(item.optString("extra5"));
					circleDetails.setExtra6(item.optString("extra6"));
					circleDetails.setExtra7(item.optString("extra7"));
					// A post's pictures sit under picchild, handled like pList elsewhere: a JSON
					// null adds the post without pictures, and a present array becomes Purl
					// entries.
					String str1 = item.get("picchild") + "";
					if (str1 == "" || "null".equals(str1)) {
						lists.add(circleDetails);
					}else{
						List<Purl> purls =new ArrayList<Purl>();
						JSONArray childs = item.getJSONArray("picchild");
						for (int j = 0; j < childs.length(); j++) {
							Purl purl =new Purl();
							JSONObject child =(JSONObject)childs.getJSONObject(j);
							purl.setPid(child.optString("pid"));
							purl.setPurl(child.optString("purl"));
							purl.setPfkid(child.optString("pfkid"));
							purl.setPwidth(child.optString("pwidth"));
							purl.setPheight(child.optString("pheight"));
							purls.add(purl);
						}
						circleDetails.setPurls(purls);
						lists.add(circleDetails);
					}
				}
				commonality.setCircleDetails(lists);
			}else if(typeId == Static.MYINDENT){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<MyIndent> lists = new ArrayList<MyIndent>();
				// The per-status counters are collected alongside the order list but filled only
				// after the loop, from the top-level map object.
				ConutNumber conutNumber =new ConutNumber();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					MyIndent myIndent = new MyIndent();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					myIndent.setOrderId(item.optString("orderId"));
					myIndent.setCustName(item.optString("custName"));
					myIndent.setOrderTime(item.optString("orderTime"));
					myIndent.setOrderly(item.optString("orderly"));
					myIndent.setPhone(item.optString("phone"));
					myIndent.setAddress(item.optString("address"));
					myIndent.setTotalPrice(item.optString("totalPrice"));
					myIndent.setSqkPrice(item.optString("sqkPrice"));
					myIndent.setOrderPj(item.optString("orderPj"));
					myIndent.setOpic(item.optString("opic"));
					myIndent.setQrcode(item.optString("qrcode"));
					myIndent.setLpurchase(item.optString("lpurchase"));
					myIndent.setLfetchtime(item.optString("lfetchtime"));
					myIndent.setLstate(item.optString("lstate"));
					myIndent.setLpaymode(item.optString("lpaymode"));
					myIndent.setLpaystate(item.optString("lpaystate"));
					myIndent.setPayScore(item.optString("payScore"));
					myIndent.setCountDown(item.optString("countDown"));
					myIndent.setCintro(item.optString("cintro"));
					
					
					// listproduct follows the optional-child rule: a JSON null adds the order
					// without products. Inside each product, picList is required, so one product
					// lacking it fails the whole order list.
					String str1 = item.get("listproduct") + "";
					if (str1 == "" || "null".equals(str1)) {
						lists.add(myIndent);
					} else{
						List<MyIndentItem> myIndentItems = new ArrayList<MyIndentItem>(); 
						JSONArray childs = item.getJSONArray("listproduct");
						for (int j = 0; j < childs.length(); j++) {
							MyIndentItem myIndentItem = new MyIndentItem();
							JSONObject child = (JSONObject)childs.getJSONObject(j);
							myIndentItem.setPkId(child.optString("pkId"));
							myIndentItem.setLfkid(child.optString("lfkid"));
							myIndentItem.setPname(child.optString("pname"));
							myIndentItem.setPpic(child.optString("ppic"));
							myIndentItem.setPdescribe(child.optString("pdescribe"));
							myIndentItem.setPstate(child.optString("pstate"));
							myIndentItem.setPprice(child.optString("pprice"));
							myIndentItem.setPorder(child.optString("porder"));
							myIndentItem.setPcreatetime(child.optString("pcreatetime"));
							myIndentItem.setPower(child.optString("power"));
							myIndentItem.setPactivity(child.optString("pactivity"));
							myIndentItem.setPgeneral(child.optString("pgeneral"));
							myIndentItem.setPcount(child.optString("pcount"));
							myIndentItem.setPvip(child.optString("pvip"));
							
							List<PicList> picItemList= new ArrayList<PicList>();
							JSONArray childsthree = child.getJSONArray("picList");
							for (int k = 0; k < childsthree.length(); k++) {
								PicList piclist =new PicList();
								JSONObject childittem =(JSONObject)childsthree.getJSONObject(k);
								piclist.setPurl(childittem.optString("purl"));
								piclist.setPfkid(childittem.optString("pfkid"));
								piclist.setPwidth(childittem.optString("pwidth"));
								piclist.setPheight(childittem.optString("pheight"));
								picItemList.add(piclist);
							}
							
							myIndentItem.setPicList(picItemList);
							
							myIndentItems.add(myIndentItem);
						}
						myIndent.setMyIndentItems(myIndentItems);
						lists.add(myIndent);
					}
				}
				// map is required whenever items got past the guard, even for an empty array, and
				// an absent map throws here. count_0 to count_5 are read with optInt, so any
				// missing counter becomes 0.
				JSONObject map = jsonObj.getJSONObject("map");
				conutNumber.setCount_0(map.optInt("count_0"));
				conutNumber.setCount_1(map.optInt("count_1"));
				conutNumber.setCount_2(map.optInt("count_2"));
				conutNumber.setCount_3(map.optInt("count_3"));
				conutNumber.setCount_4(map.optInt("count_4"));
				conutNumber.setCount_5(map.optInt("count_5"));
				commonality.setConutNumber(conutNumber);
				commonality.setMyIndents(lists);
			}else if(typeId == Static.INDENTDETAIL){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Order detail reuses the MYINDENT element mapping minus cintro. It reads no map,
				// so no counters are set on the result.
				List<MyIndent> lists = new ArrayList<MyIndent>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					MyIndent myIndent = new MyIndent();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					myIndent.setOrderId(item.optString("orderId"));
					myIndent.setCustName(item.optString("custName"));
					myIndent.setOrderTime(item.optString("orderTime"));
					myIndent.setOrderly(item.optString("orderly"));
					myIndent.setPhone(item.optString("phone"));
					myIndent.setAddress(item.optString("address"));
					myIndent.setTotalPrice(item.optString("totalPrice"));
					myIndent.setSqkPrice(item.optString("sqkPrice"));
					myIndent.setOrderPj(item.optString("orderPj"));
					myIndent.setOpic(item.optString("opic"));
					myIndent.setQrcode(item.optString("qrcode"));
					myIndent.setLpurchase(item.optString("lpurchase"));
					myIndent.setLfetchtime(item.optString("lfetchtime"));
					myIndent.setLstate(item.optString("lstate"));
					myIndent.setLpaymode(item.optString("lpaymode"));
					myIndent.setPayScore(item.optString("payScore"));
					myIndent.setLpaystate(item.optString("lpaystate"));
					myIndent.setCountDown(item.optString("countDown"));
					
					
					String str1 = item.get("listproduct") + "";
					if (str1 == "" || "null".equals(str1)) {
						lists.add(myIndent);
					} else{
						List<MyIndentItem> myIndentItems = new ArrayList<MyIndentItem>(); 
						JSONArray childs = item.getJSONArray("listproduct");
						for (int j = 0; j < childs.length(); j++) {
							MyIndentItem myIndentItem = new MyIndentItem();
							JSONObject child = (JSONObject)childs.getJSONObject(j);
							myIndentItem.setPkId(child.optString("pkId"));
							myIndentItem.setLfkid(child.optString("lfkid"));
							myIndentItem.setPname(child.optString("pname"));
							myIndentItem.setPpic(child.optString("ppic"));
							myIndentItem.setPdescribe(child.optString("pdescribe"));
							myIndentItem.setPstate(child.optString("pstate"));
							myIndentItem.setPprice(child.optString("pprice"));
							myIndentItem.setPorder(child.optString("porder"));
							myIndentItem.setPcreatetime(child.optString("pcreatetime"));
							myIndentItem.setPower(child.optString("power"));
							myIndentItem.setPactivity(child.optString("pactivity"));
							myIndentItem.setPgeneral(child.optString("pgeneral"));
							myIndentItem.setPcount(child.optString("pcount"));
							myIndentItem.setPvip(child.optString("pvip"));
							List<PicList> picItemList= new ArrayList<PicList>();
							JSONArray childsthree = child.getJSONArray("picList");
							for (int k = 0; k < childsthree.length(); k++) {
								PicList piclist =new PicList();
								JSONObject childittem =(JSONObject)childsthree.getJSONObject(k);
								piclist.setPurl(childittem.optString("purl"));
								piclist.setPfkid(childittem.optString("pfkid"));
								piclist.setPwidth(childittem.optString("pwidth"));
								piclist.setPheight(childittem.optString("pheight"));
								picItemList.add(piclist);
							}
							myIndentItem.setPicList(picItemList);
							myIndentItems.add(myIndentItem);
						}
						myIndent.setMyIndentItems(myIndentItems);
						lists.add(myIndent);
					}
				}
				commonality.setMyIndents(lists);
			}else if(typeId == Static.GZBXLB){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Repair report list. Every field, star and the time fields included, is copied as
				// text without checks.
				List<WarrantyFaultList> lists = new ArrayList<WarrantyFaultList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					WarrantyFaultList personal = new WarrantyFaultList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setFid(item.optString("fid"));
					personal.setFtitle(item.optString("ftitle"));
					personal.setFcontent(item.optString("fcontent"));
					personal.setFcreatetime(item.optString("fcreatetime"));
					personal.setFstate(item.optString("fstate"));
					personal.setFdeal(item.optString("fdeal"));
					personal.setFpic(item.optString("fpic"));
					personal.setFphone(item.optString("fphone"));
					personal.setFlinkman(item.optString("flinkman"));
					personal.setOrginCode(item.optString("orginCode"));
					
					personal.setFtid(item.optString("ftid"));
					personal.setFaddress(item.optString("faddress"));
					personal.setDisposetime(item.optString("disposetime"));
					personal.setEvaluation(item.optString("evaluation"));
					personal.setYhlsh(item.optString("yhlsh"));
					personal.setCompletetime(item.optString("completetime"));
					personal.setEvaluationtime(item.optString("evaluationtime"));
					personal.setStar(item.optString("star"));
					personal.setYhmc(item.optString("yhmc"));
					personal.setFtname(item.optString("ftname"));
					lists.add(personal);
				}
				commonality.setWarrantyFaultList(lists);
				// Prints the finished Commonality to standard output through its toString.
				System.out.println("commonality"+commonality);
			}else if(typeId == Static.GZBXXQ){
				// This detail reply keeps its array under object, not items, so both the guard and
				// the array read use that key. A reply with only items throws on get and returns
				// null.
				String str = jsonObj.get("object") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<WarrantyFaultDetail> lists = new ArrayList<WarrantyFaultDetail>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("object");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					WarrantyFaultDetail personal = new WarrantyFaultDetail();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setFid(item.optString("fid"));
					personal.setFtitle(item.optString("ftitle"));
					personal.setFcontent(item.optString("fcontent"));
					personal.setFcreatetime(item.optString("fcreatetime"));
					personal.setFstate(item.optString("fstate"));
					personal.setFdeal(item.optString("fdeal"));
					personal.setFpic(item.optString("fpic"));
					personal.setFphone(item.optString("fphone"));
					personal.setFlinkman(item.optString("flinkman"));
					personal.setOrginCode(item.optString("orginCode"));
					
					personal.setFtid(item.optString("ftid"));
					personal.setFaddress(item.optString("faddress"));
					personal.setDisposetime(item.optString("disposetime"));
					personal.setEvaluation(item.optString("evaluation"));
					personal.setYhlsh(item.optString("yhlsh"));
					personal.setCompletetime(item.optString("completetime"));
					personal.setEvaluationtime(item.optString("evaluationtime"));
					personal.setStar(item.optString("star"));
					personal.setFtname(item.optString("ftname"));
					personal.setDealDesc(item.optString("dealDesc"));
					
					
					// Besides the list fields, detail entries carry dealDesc and the counters
					// icount, praise and isPraise.
					personal.setIcount(item.optString("icount"));
					personal.setPraise(item.optString("praise"));
					personal.setIsPraise(item.optString("isPraise"));
					
					lists.add(personal);
				}
				commonality.setWarrantyFaultDetail(lists);
			}else if(typeId == Static.GZBXLXLB){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Fault type choices, one WarrantyFaultTypeList per element, each holding id,
				// name, content, state and orginCode as text.
				List<WarrantyFaultTypeList> lists = new ArrayList<WarrantyFaultTypeList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					WarrantyFaultTypeList personal = new WarrantyFaultTypeList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setFtid(item.optString("ftid"));
					personal.setFtname(item.optString("ftname"));
					personal.setFcontent(item.optString("fcontent"));
					personal.setFstate(item.optString("fstate"));
					personal.setOrginCode(item.optString("orginCode"));
					lists.add(personal);
				}
				commonality.setWarrantyFaultTypeList(lists);
			}else if(typeId == Static.TENEMENT){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// One TenementList per element, with the s-prefixed keys copied as text; this list
				// has no nested images.
				List<TenementList> lists = new ArrayList<TenementList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					TenementList tenementList = new TenementList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					tenementList.setSid(item.optString("sid"));
					tenementList.setStitle(item.optString("stitle"));
					tenementList.setScontent(item.optString("scontent"));
					tenementList.setSstate(item.optString("sstate"));
					tenementList.setScreatetime(item.optString("screatetime"));
					tenementList.setSname(item.optString("sname"));
					
					lists.add(tenementList);
				}
				commonality.setTenementLists(lists);
			}else if(typeId == Static.TENEMENTI){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<TenementI> lists = new ArrayList<TenementI>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					TenementI tenementI = new TenementI();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					tenementI.setId(item.optString("id"));
					tenementI.setTitle(item.optString("title"));
					tenementI.setContent(item.optString("content"));
					tenementI.setState(item.optString("state"));
					tenementI.setCreateTime(item.optString("createTime"));
					tenementI.setOrginCode(item.optString("orginCode"));
					tenementI.setTpic(item.optString("tpic"));
					
					// Entries may hold a pList of images, handled by the same rule as
					// announcements: JSON null means none, and a missing key fails the reply.
					String str1 = item.get("pList") + "";
					if (str1 == "" || "null".equals(str1)) {
						lists.add(tenementI);
					}
					else {
						ArrayList<ImgItem> imgItems = new ArrayList<ImgItem>();
						JSONArray childs = item.getJSONArray("pList");
						for (int j = 0; j < childs.length(); j++) {
							ImgItem imgItem = new ImgItem();
							JSONObject child = (JSONObject) childs.getJSONObject(j);
							imgItem.setPid(child.optString("pid"));
							imgItem.setPurl(child.optString("purl"));
							imgItem.setPfkid(child.optString("pfkid"));
							imgItem.setPwidth(child.optString("pwidth"));
							imgItem.setPorder(child.optString("porder"));
							imgItem.setPheight(child.optString("pheight"));
							imgItems.add(imgItem);
						}
						tenementI.setImgItems(imgItems);
						lists.add(tenementI);
					}
				}
				commonality.setTenementIs(lists);
			}else if(typeId ==Static.TENEMENTD){
				// Like GZBXXQ, this detail reply is read from the object key rather than items.
				String str = jsonObj.get("object") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<TenementD> lists = new ArrayList<TenementD>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("object");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					TenementD tenementD = new TenementD();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					tenementD.setSid(item.optString("sid"));
					tenementD.setStitle(item.optString("stitle"));
					tenementD.setScontent(item.optString("scontent"));
					tenementD.setSstate(item.optString("sstate"));
					tenementD.setScreatetime(item.optString("screatetime"));
					tenementD.setSname(item.optString("sname"));
					tenementD.setPhone(item.optString("phone"));
					tenementD.setOrginCode(item.optString("orginCode"));
					tenementD.setReplyTime(item.optString("replyTime"));
					tenementD.setPic(item.optString("pic"));
					tenementD.setReplyContent(item.optString("replyContent"));
					
					tenementD.setIcount(item.optString("icount"));
					tenementD.setIsPraise(item.optString("isPraise"));
					tenementD.setPraise(item.optString("praise"));
					
					lists.add(tenementD);
				}
				commonality.setTenementDs(lists);
			}else if(typeId == Static.GZBXSJ){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Each element becomes a WarrantyFaultTimeLocation with type_code, type_name and
				// kind_name copied as text.
				List<WarrantyFaultTimeLocation> lists = new ArrayList<WarrantyFaultTimeLocation>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					WarrantyFaultTimeLocation personal = new WarrantyFaultTimeLocation();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setType_code(item.optString("type_code"));
					personal.setType_name(item.optString("type_name"));
					personal.setKind_name(item.optString("kind_name"));
					lists.add(personal);
				}
				commonality.setwWarrantyFaultTimeLocation(lists);
			}else if(typeId ==Static.COMMUNITYSELECT){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Community records carry separate Android and iOS version and content fields. All
				// are copied as text, and nothing here compares them with anything.
				List<CommunitySelectList> lists = new ArrayList<CommunitySelectList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					CommunitySelectList personal = new CommunitySelectList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setOrgId(item.optString("orgId"));
					personal.setOrginCode(item.optString("orginCode"));
					personal.setOrgName(item.optString("orgName"));
					personal.setOrgState(item.optString("orgState"));
					personal.setOrgDescribe(item.optString("orgDescribe"));
					personal.setOrgCreatetime(item.optString("orgCreatetime"));
					personal.setOrgNumber(item.optString("orgNumber"));
					personal.setOrgAndroidVersion(item.optString("orgAndroidVersion"));
					personal.setOrgAndroidContent(item.optString("orgAndroidContent"));
					
					personal.setOrgIosVersion(item.optString("orgIosVersion"));
					personal.setOrgIosContent(item.optString("orgIosContent"));
					personal.setOrgAppName(item.optString("orgAppName"));
					lists.add(personal);
				}
				commonality.setCommunitySelectList(lists);
			}else if(typeId ==Static.GOODSTYPE){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// GOODSTYPE and PERSONNERLTYPE share the GoodsTypeList shape and the same setter,
				// so either reply fills the same Commonality property.
				List<GoodsTypeList> lists = new ArrayList<GoodsTypeList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					GoodsTypeList personal = new GoodsTypeList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setPtid(item.optString("ptid"));
					personal.setPtname(item.optString("ptname"));
					personal.setState(item.optString("state"));
					personal.setCreateTime(item.optString("createTime"));
					personal.setOrginCode(item.optString("orginCode"));
					lists.add(personal);
				}
				commonality.setGoodsTypeList(lists);
			}else if(typeId ==Static.MORE){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Each MoreList entry keeps islogin and isRedPoint as strings exactly as sent.
				List<MoreList> lists = new ArrayList<MoreList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					MoreList personal = new MoreList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setId(item.optString("id"));
					personal.setTitle(item.optString("title"));
					personal.setUrl(item.optString("url"));
					personal.setIsRedPoint(item.optString("isRedPoint"));
					personal.setOperDate(item.optString("operDate"));
					personal.setStatus(item.optString("status"));
					personal.setOrginCode(item.optString("orginCode"));
					personal.setOrgName(item.optString("orgName"));
					personal.setIslogin(item.optString("islogin"));
					lists.add(personal);
				}
				commonality.setMoreList(lists);
			}else if(typeId ==Static.PICTUREWELL){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<PhotoWellBean> lists = new ArrayList<PhotoWellBean>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					PhotoWellBean personal = new PhotoWellBean();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.settTitle(item.optString("iDetails"));
					personal.setiDetails(item.optString("iDetails"));
					personal.setiCount(item.optString("iCount"));
					personal.setOrginCode(item.optString("orginCode"));
					personal.setCircleId(item.optString("circleId"));
					personal.setThemeId(item.optString("themeId"));
					personal.setCircleName(item.optString("circleName"));
					personal.settCreateTime(item.optString("tCreateTime"));
					personal.setHead(item.optString("head"));
					personal.setYhnc(item.optString("yhnc"));
					personal.setCmoudle(item.optString("cmoudle"));
					personal.setIsTop(item.optString("isTop"));
					personal.setPraise(item.optString("praise"));
					personal.setHitnumber(item.optString("hitnumber"));
					// pic holds a JSON object, either nested or as an escaped string; optString
					// yields its text in both cases, and the next line parses it again. A missing
					// pic gives an empty string, which the JSONObject constructor rejects, so one
					// entry without pic turns the whole reply into null.
					System.out.println("r"+item.optString("pic"));
					JSONObject photo = new JSONObject(item.optString("pic"));
					PhotoWell photoWell = new PhotoWell();
					photoWell.setPwidth(photo.optString("pwidth"));
					photoWell.setPheight(photo.optString("pheight"));
					photoWell.setPurl(photo.optString("purl"));
					personal.setPic(photoWell);
					lists.add(personal);
				}
				commonality.setPhotoWell(lists);
			}else if(typeId ==Static.PERSONNERLTYPE){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Identical to the GOODSTYPE branch, field for field.
				List<GoodsTypeList> lists = new ArrayList<GoodsTypeList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					GoodsTypeList personal = new GoodsTypeList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setPtid(item.optString("ptid"));
					personal.setPtname(item.optString("ptname"));
					personal.setState(item.optString("state"));
					personal.setCreateTime(item.optString("createTime"));
					personal.setOrginCode(item.optString("orginCode"));
					lists.add(personal);
				}
				commonality.setGoodsTypeList(lists);
			}else if(typeId ==Static.SHANGHUPINGJIALIST){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Each review element keeps its text, user picture, user name and time, all as
				// strings.
				List<OrderPjList> lists = new ArrayList<OrderPjList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					OrderPjList personal = new OrderPjList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setListingAssess(item.optString("listingAssess"));
					personal.setListingUserPic(item.optString("listingUserPic"));
					personal.setListingUserName(item.optString("listingUserName"));
					personal.setListingTime(item.optString("listingTime"));
				
					lists.add(personal);
				}
				commonality.setOrderPjList(lists);
			}else if(typeId ==Static.query_propertyServices){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
						return commonality;
				}
				// Full service grid with no size limit and no added tiles; ismodule and cornerSign
				// are copied as text.
				List<CommunityFWList> lists = new ArrayList<CommunityFWList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					CommunityFWList personal = new CommunityFWList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setOperDate(item.optString("operDate"));
					personal.setStatus(item.optString("status"));
					personal.setPurl(item.optString("purl"));
					personal.setPname(item.optString("pname"));
					personal.setPorder(item.optString("porder"));
					personal.setPid(item.optString("pid"));
					personal.setPic(item.optString("pic"));
					personal.setIslogin(item.optString("islogin"));
					personal.setOrginCode(item.optString("orginCode"));
					
					personal.setIsmodule(item.optString("ismodule"));
					personal.setCornerSign(item.optString("cornerSign"));
					
					lists.add(personal);
				}
				commonality.setCommunityFWList(lists);
			}else if(typeId ==Static.query_propertyServices2){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<CommunityFWList> lists = new ArrayList<CommunityFWList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					CommunityFWList personal = new CommunityFWList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setOperDate(item.optString("operDate"));
					personal.setStatus(item.optString("status"));
					personal.setPurl(item.optString("purl"));
					personal.setPname(item.optString("pname"));
					personal.setPorder(item.optString("porder"));
					personal.setPid(item.optString("pid"));
					personal.setPic(item.optString("pic"));
					personal.setIslogin(item.optString("islogin"));
					personal.setOrginCode(item.optString("orginCode"));
					
					personal.setIsmodule(item.optString("ismodule"));
					personal.setCornerSign(item.optString("cornerSign"));
					
					// The check runs before each add, so elements are accepted while the list
					// holds 0 to 8. At most 9 server entries survive, and later ones are dropped
					// in array order.
					if (lists.size() <= 8 ) {
						lists.add(personal);
					}
				}
				// A 更多 tile with purl moreurl is always appended last, even when items is an empty
				// array, so this list holds between 1 and 10 entries.
				CommunityFWList personal = new CommunityFWList();
				personal.setOperDate("");
				personal.setStatus("");
				personal.setPurl("moreurl");
				personal.setPname("更多");
				personal.setPorder("");
				personal.setPid("");
				personal.setPic("");
				personal.setIslogin("");
				personal.setOrginCode("");
				
				personal.setIsmodule("");
				personal.setCornerSign("");
				lists.add(personal);
				
				
				commonality.setCommunityFWList(lists);
			}else if(typeId ==Static.query_propertyServices3){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<CommunityFWList> lists = new ArrayList<CommunityFWList>();
				int number = 0;
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					CommunityFWList personal = new CommunityFWList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setOperDate(item.optString("operDate"));
					personal.setStatus(item.optString("status"));
					personal.setPurl(item.optString("purl"));
					personal.setPname(item.optString("pname"));
					personal.setPorder(item.optString("porder"));
					personal.setPid(item.optString("pid"));
					personal.setPic(item.optString("pic"));
					personal.setIslogin(item.optString("islogin"));
					personal.setOrginCode(item.optString("orginCode"));
					
					personal.setIsmodule(item.optString("ismodule"));
					personal.setCornerSign(item.optString("cornerSign"));
					// Accepts entries while the list holds up to 18, keeping at most 19 server
					// entries. With the 更多 tile added below, the list holds at most 20.
					if (lists.size() <= 18 ) {
						lists.add(personal);
					}
				}
				// The appended 更多 tile means the list is never empty, so the size check that
				// follows always passes.
				CommunityFWList personal = new CommunityFWList();
				personal.setOperDate("");
				personal.setStatus("");
				personal.setPurl("moreurl");
				personal.setPname("更多");
				personal.setPorder("");
				personal.setPid("");
				personal.setPic("");
				personal.setIslogin("");
				personal.setOrginCode("");
				
				personal.setIsmodule("");
				personal.setCornerSign("");
				lists.add(personal);
				
				
				// pad the grid with empty placeholder cells
				if (lists.size() >0) {
					
				// For sizes 1 to 8, the padding count is 10 minus the size: a list of 4 gets 6
				// blanks and ends at 10. Sizes 9 and 10 match no case, so number stays 0 and no
				// blanks are added.
				if (lists.size() <=10) {
					int num = lists.size() % 10;
					if (num == 1) {
						number = 9;
					}else if (num == 2) {
						number = 8;
					} else if (num == 3) {
						number = 7;
					}else if (num == 4) {
						number = 6;
					}else if (num == 5) {
						number = 5;
					}else if (num == 6) {
						number = 4;
					}else if (num == 7) {
						number = 3;
					}else if (num == 8) {
						number = 2;
					}
					
					
					// Placeholder cells have purl set to the text null, unlike the moreurl tile
					// and real entries, and every other field empty.
					for (int i = 0; i < number; i++) {
						CommunityFWList personalnum = new CommunityFWList();
						personalnum.setOperDate("");
						personalnum.setStatus("");
						personalnum.setPurl("null");
						personalnum.setPname("");
						personalnum.setPorder("");
						personalnum.setPid("");
						personalnum.setPic("");
						personalnum.setIslogin("");
						personalnum.setOrginCode("");
						
						personalnum.setIsmodule("");
						personalnum.setCornerSign("");
						lists.add(personalnum);
					}
				}else {
					// Lists of 11 to 19 entries are padded up to 20: size 13 gives num 13 and 7
					// blanks, and size 19 gives 1. Size 20 gives num 0 and no blanks. The 19-entry
					// cap above keeps the size from going past 20.
					int num = lists.size() % 20;
					if (num == 11) {
						number = 9;
					}else if (num == 12) {
						number = 8;
					} else if (num == 13) {
						number = 7;
					}else if (num == 14) {
						number = 6;
					}else if (num == 15) {
						number = 5;
					}else if (num == 16) {
						number = 4;
					}else if (num == 17) {
						number = 3;
					}else if (num == 18) {
						number = 2;
					}else if (num == 19) {
						number = 1;
					}
					
					for (int i = 0; i < number; i++) {
						CommunityFWList personalnum = new CommunityFWList();
						personalnum.setOperDate("");
						personalnum.setStatus("");
						personalnum.setPurl("null");
						personalnum.setPname("");
						personalnum.setPorder("");
						personalnum.setPid("");
						personalnum.setPic("");
						personalnum.setIslogin("");
						personalnum.setOrginCode("");
						
						personalnum.setIsmodule("");
						personalnum.setCornerSign("");
						lists.add(personalnum);
					}
				}
			}	
				// The stored list holds real entries first, then the 更多 tile, then any blank
				// placeholders.
				commonality.setCommunityFWList(lists);
			}else if(typeId ==Static.query_propertyServices4){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Same mapping as query_propertyServices, without a cap, a 更多 tile or padding.
				List<CommunityFWList> lists = new ArrayList<CommunityFWList>();
				
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					CommunityFWList personal = new CommunityFWList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setOperDate(item.optString("operDate"));
					personal.setStatus(item.optString("status"));
					personal.setPurl(item.optString("purl"));
					personal.setPname(item.optString("pname"));
					personal.setPorder(item.optString("porder"));
					personal.setPid(item.optString("pid"));
					personal.setPic(item.optString("pic"));
					personal.setIslogin(item.optString("islogin"));
					personal.setOrginCode(item.optString("orginCode"));
					
					personal.setIsmodule(item.optString("ismodule"));
					personal.setCornerSign(item.optString("cornerSign"));
					lists.add(personal);
				}
				commonality.setCommunityFWList(lists);
			}else if(typeId ==Static.query_lifeAssistant){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Life-assistant entries keep their laurl and islogin as text. There is no cap and
				// no added tile.
				List<LiftAssertletList> lists = new ArrayList<LiftAssertletList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					LiftAssertletList personal = new LiftAssertletList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setOperDate(item.optString("operDate"));
					personal.setLaorder(item.optString("laorder"));
					personal.setStatus(item.optString("status"));
					personal.setLaname(item.optString("laname"));
					personal.setLaid(item.optString("laid"));
					personal.setPic(item.optString("pic"));
					
					personal.setOrginCode(item.optString("orginCode"));
					personal.setLaurl(item.optString("laurl"));
					personal.setIslogin(item.optString("islogin"));
					lists.add(personal);
				}
				commonality.setLiftAssertletList(lists);
			}else if(typeId ==Static.get_startpage){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Start-page entries are kept in server order, each with its image and link fields
				// and ismodule as text.
				List<LuncherImageInfoBean> lists = new ArrayList<LuncherImageInfoBean>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					LuncherImageInfoBean personal = new LuncherImageInfoBean();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setSpurl(item.optString("spurl"));
					personal.setBstatus(item.optString("bstatus"));
					personal.setPicurl(item.optString("picurl"));
					personal.setBurl(item.optString("burl"));
					personal.setBname(item.optString("bname"));
					
					personal.setIsmodule(item.optString("ismodule"));
					
					lists.add(personal);
				}
				commonality.setLuncherImageInfoBean(lists);
			}else if(typeId ==Static.query_footInfo){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Each footer entry keeps only fiurl, fiorder and pic.
				List<GoodsInfoBean> lists = new ArrayList<GoodsInfoBean>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					GoodsInfoBean personal = new GoodsInfoBean();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setFiurl(item.optString("fiurl"));
					personal.setFiorder(item.optString("fiorder"));
					personal.setPic(item.optString("pic"));
					lists.add(personal);
				}
				commonality.setGoodsInfoBean(lists);
			}else if(typeId ==Static.PEOPLENUMBER){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<PeopleInfoBean> lists = new ArrayList<PeopleInfoBean>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					PeopleInfoBean personal = new PeopleInfoBean();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setOrgName(item.optString("orgName"));
					personal.setStatus(item.optString("status"));
					// Each element's own msg goes into the PeopleInfoBean, separate from the
					// reply-level msg already on the Commonality.
					personal.setMsg(item.optString("msg"));
					lists.add(personal);
				}
				commonality.setPeopleInfoBean(lists);
			}else if(typeId ==Static.weather_getWeatherInfo){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// All weather values, temperatures and pollution figures included, are kept as
				// strings exactly as sent.
				List<WeatherBean> lists = new ArrayList<WeatherBean>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					WeatherBean personal = new WeatherBean();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setArea(item.optString("area"));
					personal.setArea_code(item.optString("area_code"));
					personal.setTemp_num(item.optString("temp_num"));
					personal.setTemp_pic(item.optString("temp_pic"));
					personal.setTemp_desc(item.optString("temp_desc"));
					personal.setPollute_kpi(item.optString("pollute_kpi"));
					personal.setPollute_desc(item.optString("pollute_desc"));
					personal.setWash_car_kpi(item.optString("wash_car_kpi"));
					personal.setDress_kpi(item.optString("dress_kpi"));
					personal.setPm10(item.optString("pm10"));
					personal.setPm2_5(item.optString("pm2_5"));
					personal.setTimes(item.optString("times"));
					personal.setWeekDay(item.optString("weekDay"));
					personal.setDayStr(item.optString("dayStr"));
					lists.add(personal);
				}
				commonality.setWeatherBean(lists);
			}else if(typeId ==Static.queryfinancialBusinesses2){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// This reply and query_communityLifePicture both fill the HomePhone list. This one
				// reads only status, purl, pname and pic.
				List<HomePhone> lists = new ArrayList<HomePhone>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					HomePhone personal = new HomePhone();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setStatus(item.optString("status"));
					personal.setPurl(item.optString("purl"));
					personal.setPname(item.optString("pname"));
					personal.setPic(item.optString("pic"));
					lists.add(personal);
				}
				commonality.setHomePhone(lists);
			}else if(typeId ==Static.getUserScoreAndConvertRate){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<ScorePayfor> lists = new ArrayList<ScorePayfor>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					ScorePayfor personal = new ScorePayfor();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setScore(item.optString("score"));
					personal.setConvertRate(item.optString("convertRate"));
					personal.setScoreRate(item.optString("scoreRate"));
					lists.add(personal);
				}
				commonality.setScorePayfor(lists);
			}else if(typeId ==Static.query_communityLifePicture){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Uses the same HomePhone list as queryfinancialBusinesses2 but also reads pid,
				// skipwhere and islogin.
				List<HomePhone> lists = new ArrayList<HomePhone>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					HomePhone personal = new HomePhone();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setStatus(item.optString("status"));
					personal.setPurl(item.optString("purl"));
					personal.setPname(item.optString("pname"));
					personal.setPic(item.optString("pic"));
					personal.setPid(item.optString("pid"));
					personal.setSkipwhere(item.optString("skipwhere"));
					personal.setIslogin(item.optString("islogin"));
					lists.add(personal);
				}
				commonality.setHomePhone(lists);
			}else if(typeId ==Static.queryUserInfo){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Each element becomes a MessageInfoBean with nikeName, yhlsh, faceUrl and addr.
				// Unlike the account branches, this does not touch Static.logID.
				List<MessageInfoBean> lists = new ArrayList<MessageInfoBean>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					MessageInfoBean personal = new MessageInfoBean();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setNikeName(item.optString("nikeName"));
					personal.setYhlsh(item.optString("yhlsh"));
					personal.setFaceUrl(item.optString("faceUrl"));
					personal.setAddr(item.optString("addr"));
					lists.add(personal);
				}
				commonality.setMessageInfoBean(lists);
			}else if(typeId ==Static.queryUserFriendList){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Friend entries keep id, nickname, pic and addr as text.
				List<FirendsList> lists = new ArrayList<FirendsList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					FirendsList personal = new FirendsList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setId(item.optString("id"));
					personal.setNickname(item.optString("nickname"));
					personal.setPic(item.optString("pic"));
					personal.setAddr(item.optString("addr"));
					
					lists.add(personal);
				}
				commonality.setFirendsList(lists);
			}else if(typeId ==Static.queryUserNeighborList){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<NeighborList> lists = new ArrayList<NeighborList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					NeighborList personal = new NeighborList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setId(item.optString("id"));
					personal.setNickname(item.optString("nickname"));
					personal.setPic(item.optString("pic"));
					personal.setAddr(item.optString("addr"));
					
					// Neighbour entries add isFriend to the friend fields, kept as a string.
					personal.setIsFriend(item.optString("isFriend"));
					
					lists.add(personal);
				}
				commonality.setNeighborList(lists);
			}else if(typeId ==Static.getDailySetting){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<ifSignTable> lists = new ArrayList<ifSignTable>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					ifSignTable personal = new ifSignTable();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setIsSigned(item.optString("isSigned"));
					personal.setSpoint(item.optString("spoint"));
					lists.add(personal);
				}
				commonality.setIfSignTable(lists);
				// As in CIRCLEITEM, msg is replaced by the top-level pre_1 value. A missing pre_1
				// throws and discards the parsed sign-in list.
				commonality.setMsg(jsonObj.getString("pre_1"));
			}else if(typeId ==Static.nbh_neighbourhoodList){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Each notice element becomes a MessageTongzhiList with content, ids, status and
				// the sender's nickname, addr and pic.
				List<MessageTongzhiList> lists = new ArrayList<MessageTongzhiList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					MessageTongzhiList personal = new MessageTongzhiList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setContent(item.optString("content"));
					personal.setId(item.optString("id"));
					personal.setStatus(item.optString("status"));
					personal.setNickname(item.optString("nickname"));
					personal.setAddr(item.optString("addr"));
					personal.setAid(item.optString("aid"));
					personal.setPic(item.optString("pic"));
					lists.add(personal);
				}
				commonality.setMessageTongzhiList(lists);
			}else if(typeId ==Static.getInviteCode){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<FriendHelpList> lists = new ArrayList<FriendHelpList>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					FriendHelpList personal = new FriendHelpList();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					personal.setId(item.optString("id"));
					personal.setYhlsh(item.optString("yhlsh"));
					personal.setCode(item.optString("code"));
					personal.setUpdatedate(item.optString("updatedate"));
					
					personal.setShareContent(item.optString("shareContent"));
					// The share link comes from the JSON key shareURL and is stored through
					// setShardurl.
					personal.setShardurl(item.optString("shareURL"));
					
					lists.add(personal);
				}
				commonality.setFriendHelpList(lists);
			}else if(typeId ==Static.registHXUser){
			}else if (typeId ==Static.order_product_list) {
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				// Product entries carry pnumber as a string, unlike CLDETAIL's optInt, and also
				// carry the merchant's delivery and payment fields from the same element.
				List<HavaGoodsCLdetail> lists = new ArrayList<HavaGoodsCLdetail>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					HavaGoodsCLdetail cLdetail = new HavaGoodsCLdetail();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					cLdetail.setPid(item.optString("pid"));
					cLdetail.setPname(item.optString("pname"));
					cLdetail.setPpic(item.optString("ppic"));
					cLdetail.setPdescribe(item.optString("pdescribe"));
					cLdetail.setPstate(item.optString("pstate"));
					cLdetail.setPprice(item.optString("pprice"));
					cLdetail.setPower(item.optString("power"));
					cLdetail.setpListCount(item.optString("pListCount"));
					cLdetail.setPactivity(item.optString("pactivity"));
					cLdetail.setPgeneral(item.optString("pgeneral"));
					cLdetail.setPvip(item.optString("pvip"));
					//商品数量
					cLdetail.setPnumber(item.optString("pnumber"));
					
					
					cLdetail.setHasInvoice(item.optString("hasInvoice"));
					cLdetail.setExDeliveryFee(item.optString("exDeliveryFee"));
					cLdetail.setMitiFee(item.optString("mitiFee"));
					cLdetail.setHasDelivery(item.optString("hasDelivery"));
					cLdetail.setCid(item.optString("cid"));
					
					cLdetail.setIsOnline(item.optString("isOnline"));
					cLdetail.setPtid(item.optString("ptid"));
					cLdetail.setHuodaofukuan(item.optString("huodaofukuan"));
					cLdetail.setCnum(item.optString("cnum"));
					cLdetail.setWarning(item.optString("warning"));
					cLdetail.setDeliveryFee(item.optString("deliveryFee"));
					
					cLdetail.setCsend(item.optString("csend"));
					cLdetail.setCbespeak(item.optString("cbespeak"));
					cLdetail.setCbook(item.optString("cbook"));
					cLdetail.setIsScorePay(item.optString("isScorePay"));
					List<PicList> picItemList= new ArrayList<PicList>();
					// picList is required here as in CLDETAIL; a product without it fails the
					// reply.
					JSONArray childsthree = item.getJSONArray("picList");
					for (int k = 0; k < childsthree.length(); k++) {
						PicList piclist =new PicList();
						JSONObject childittem =(JSONObject)childsthree.getJSONObject(k);
						piclist.setPurl(childittem.optString("purl"));
						piclist.setPfkid(childittem.optString("pfkid"));
						piclist.setPwidth(childittem.optString("pwidth"));
						piclist.setPheight(childittem.optString("pheight"));
						picItemList.add(piclist);
					}
					cLdetail.setPicList(picItemList);
					
					lists.add(cLdetail);
				}
				commonality.setHavaGoodsCLdetail(lists);
			}else if(typeId ==Static.getopendoorCode){
				String str = jsonObj.get("items") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<OpenDoor> lists = new ArrayList<OpenDoor>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					OpenDoor personal = new OpenDoor();
					// aid is read with optInt and defaults to 0. The key fields are stored as text
					// exactly as received.
					personal.setAid(item.optInt("aid"));
					personal.setSecrectkey(item.optString("secrectkey"));
					personal.setDeviceName(item.optString("deviceName"));
					personal.setDeviceKey(item.optString("deviceKey"));
					personal.setOrginCode(item.optString("orginCode"));
					personal.setCreatedate(item.optString("createdate"));
					personal.setUpdatedate(item.optString("updatedate"));
					personal.setOrginName(item.optString("orginName"));
					
					lists.add(personal);
				}
				commonality.setOpenList(lists);
			}else if(typeId == Static.getVoteInfoListCode){
				// Votes are read from object rather than items, with the same null guard.
				String str = jsonObj.get("object") + "";
				if (str == "" || "null".equals(str)) {
					return commonality;
				}
				List<VoteInfo> lists = new ArrayList<VoteInfo>();
				JSONArray jsonArrayItem = jsonObj.getJSONArray("object");
				for (int i = 0; i < jsonArrayItem.length(); i++) {
					List<VoteOptions> VoteOptionslist = new ArrayList<VoteOptions>();
					JSONObject item = (JSONObject) jsonArrayItem.getJSONObject(i);
					VoteInfo VoteInfo=new VoteInfo();
					VoteInfo.setTid(item.optString("tid"));
					VoteInfo.setTtitle(item.optString("ttitle"));
					VoteInfo.setTcreatetime(item.optString("tcreatetime"));
					VoteInfo.setHitNumber(item.optString("hitNumber"));
					VoteInfo.setiCount(item.optString("iCount"));
					
					
					// Options come from optJSONArray, and the loop condition checks for null, so a
					// vote without voteOptions gets an empty list instead of failing.
					JSONArray voteOptions=item.optJSONArray("voteOptions");
					for (int j = 0; voteOptions != null && j < voteOptions.length(); j++) {
						JSONObject items = (JSONObject) voteOptions.getJSONObject(j);
						VoteOptions voteOption =new VoteOptions();
						voteOption.setVid(items.optString("vid"));
						voteOption.setOptionName(items.optString("optionName"));
						voteOption.setOptionPoll(items.optString("optionPoll"));
						VoteOptionslist.add(voteOption);
					}
					VoteInfo.setList(VoteOptionslist);
					
					lists.add(VoteInfo);
				}
				commonality.setVoteInfos(lists);
			
			}else{
				// Any typeId not named in the chain ends here. To the caller, this null looks the
				// same as a parse failure.
				return null;
			}
			// Reached by every branch that did not return early, including those with empty bodies
			// such as signinfo, VOTE, ALTERPASS and registHXUser. Those branches return only the
			// header fields.
			return commonality;
			
		} catch (JSONException e) {
			// The stack trace goes to standard error, and the method then returns null. Any lists
			// built before the failure are discarded with the unreturned Commonality.
			e.printStackTrace();
		}
		return null;
		
	}

}
