/*
 * Holds process-wide state as public static fields: the server base, integer request codes,
 * relative endpoint paths, login and community state, badge counts, screen sizes and location,
 * plus small helpers. Callers build a request address with getURL by prefixing SERVER to one of
 * the path fields and then append parameters, as Connection_Params.get does. Apart from the
 * request codes and NETWORK_ERR, every field is non-final and can be reassigned by any code, so
 * its value is whatever was last written in this process.
 */
package ll.formwork.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 全局常量：服务器地址、请求编号、接口路径和运行状态
 */
public class Static {

	/** 服务器地址（本机上的服务端） */
	public static String SERVER = "http://127.0.0.1:8686/wuye/";

	/** 网络不通时的返回码 */
	public static final int NETWORK_ERR = 600;

	/** 请求编号，各不相同 */
	public static final int SHSHAREIMAGE = 101;
	/**
	 * Each request code is a static final int set to a literal, so it is a compile-time constant
	 * usable as a switch case label; this block runs from 101 to 199 with no gaps or repeats, so a
	 * new code fits at 200 or above, away from NETWORK_ERR at 600 and the 1601 to 1603 block
	 * below.
	 */
	public static final int UPDATE = 102;
	public static final int GETUSER = 103;
	public static final int ANNOUNCEMENT = 104;
	public static final int nbh_applyForNeighbourhood = 105;
	public static final int signinfo = 106;
	public static final int save_theme = 107;
	public static final int AUTH = 108;
	public static final int AUTHYY = 109;
	public static final int DELETETHEME = 110;
	public static final int createVoteOptionInfoCode = 111;
	public static final int JUBAO = 112;
	public static final int CXHJN = 113;
	public static final int JGQH = 114;
	public static final int CCDD = 115;
	public static final int CHECKISVERIFY = 116;
	public static final int CLICKZAN = 117;
	public static final int CLICKCANCELZAN = 118;
	public static final int urlfaultPraiseCode = 119;
	public static final int urlfaultPraiseCode1 = 120;
	public static final int urlsuggestPraiseCode = 121;
	public static final int urlsuggestPraiseCode1 = 122;
	public static final int QUERY = 123;
	public static final int THEME = 124;
	public static final int INDENT = 125;
	public static final int SUGGEST = 126;
	public static final int MALFUNCTION = 127;
	public static final int THEMEIMG = 128;
	public static final int ibeaconPush = 129;
	public static final int MYSELF = 130;
	public static final int JXFK = 131;
	public static final int FORGETPASSSUBMIT = 132;
	public static final int ALTERPASS = 133;
	public static final int EVALUATE = 134;
	public static final int personalPraise = 135;
	public static final int CONFIRM = 136;
	public static final int ADDRESS = 137;
	public static final int REDPOINT = 138;
	public static final int NREDPOIONT = 139;
	public static final int PERSONNERL = 140;
	public static final int PROPETYQ = 141;
	public static final int INTRODUCTION = 142;
	public static final int PHONE = 143;
	public static final int UPDATEINFO = 144;
	public static final int COLLECT = 145;
	public static final int COMMENTSUBMIT = 146;
	public static final int REGISTER = 147;
	public static final int CIRCLE = 148;
	public static final int CIRCLE1 = 149;
	public static final int CIRCLE2 = 150;
	public static final int LOGINID = 151;
	public static final int IMAGE = 152;
	public static final int CIRCLEITEM = 153;
	public static final int CLDETAIL = 154;
	public static final int CLITEM = 155;
	public static final int MYCOLLECT = 156;
	public static final int MYCONMENT = 157;
	public static final int MYINVITATION = 158;
	public static final int PUSH = 159;
	public static final int COMMENT = 160;
	public static final int CIRCLEDETAILS = 161;
	public static final int MYINDENT = 162;
	public static final int INDENTDETAIL = 163;
	public static final int GZBXLB = 164;
	public static final int GZBXXQ = 165;
	public static final int GZBXLXLB = 166;
	public static final int TENEMENT = 167;
	public static final int TENEMENTI = 168;
	public static final int TENEMENTD = 169;
	public static final int GZBXSJ = 170;
	public static final int COMMUNITYSELECT = 171;
	public static final int GOODSTYPE = 172;
	public static final int MORE = 173;
	public static final int PICTUREWELL = 174;
	public static final int PERSONNERLTYPE = 175;
	public static final int SHANGHUPINGJIALIST = 176;
	public static final int query_propertyServices = 177;
	public static final int query_propertyServices2 = 178;
	public static final int query_propertyServices3 = 179;
	public static final int query_propertyServices4 = 180;
	public static final int query_lifeAssistant = 181;
	public static final int get_startpage = 182;
	public static final int query_footInfo = 183;
	public static final int PEOPLENUMBER = 184;
	public static final int weather_getWeatherInfo = 185;
	public static final int queryfinancialBusinesses2 = 186;
	public static final int getUserScoreAndConvertRate = 187;
	public static final int query_communityLifePicture = 188;
	public static final int queryUserInfo = 189;
	public static final int queryUserFriendList = 190;
	public static final int queryUserNeighborList = 191;
	public static final int getDailySetting = 192;
	public static final int nbh_neighbourhoodList = 193;
	public static final int getInviteCode = 194;
	public static final int registHXUser = 195;
	public static final int order_product_list = 196;
	public static final int getopendoorCode = 197;
	public static final int getVoteInfoListCode = 198;
	public static final int nbh_auditForNeighbourhood = 199;

	/** 接口路径，拼在服务器地址之后 */
	public static String urlget_startpage = "ms/get_startpage.do?";
	/**
	 * Paths are relative with no leading slash because SERVER already ends in one and getURL adds
	 * no separator. A path ending in a question mark makes Connection_Params.get join its first
	 * parameter with &, giving for example ms/communitylist.do?&k=v.
	 */
	public static String urlCommunitySelect = "ms/communitylist.do?";
	public static String urlJgqh = "ms/switchCommunity.do?";
	public static String urlStringLog = "ms/login.do?";
	public static String urlStringReg = "ms/register.do?";
	/**
	 * Ends with type=, so the caller appends the type value directly; further parameters added by
	 * Connection_Params.get then start with & because a question mark is already present.
	 */
	public static String urlStringAuth = "ms/authcode.do?type=";
	public static String urlCheckIsVerify = "ms/checkIsVerify.do?";
	public static String urlStringForgetpassSubmit = "ms/forgetpass.do?";
	public static String urlStringAlterpass = "ms/alterpass.do?";
	public static String urlStringGetUser = "ms/getUser.do?";
	public static String urlStringUpDateInfo = "ms/updateUser.do?";
	public static String urlStringUpdate = "ms/update.do?";
	public static String urlStringAddress = "ms/address.do?";
	public static String urlregistHXUser = "ms/registHXUser.do?";
	public static String urlMyself = "ms/myPoint.do?";
	public static String urlCXHJN = "ms/checkPayOnline.do?";
	public static String urlMore = "ms/more.do?";
	public static String urlStringPush = "ms/push.do?";
	public static String urlpushinfo_list = "ms/pushinfo_list.do?";
	/**
	 * Unlike its neighbours this path has no trailing question mark, so Connection_Params.get
	 * begins its parameters with one.
	 */
	public static String urlNoticePush = "ms/noticePush.do";
	public static String urlStringNoticeRed = "ms/noticeRed.do?";
	public static String urlStringAnnouncement = "ms/noticelist.do?";
	public static String urlStringAnnouncementDetail = "ms/noticeDetail.do?";
	public static String urlStringLostlist = "ms/lostlist.do?";
	public static String urlquery_propertyServices = "ms/query_propertyServices.do?";
	public static String urlStringPhone = "ms/queryPublicPhone.do?";
	public static String urlStringPersonnel = "ms/queryPersonal.do?";
	public static String urlStringPersonnelType = "ms/queryPersonalType.do?";
	public static String urlpersonalPraise = "ms/personalPraise.do?";
	public static String urlStringSuggest = "ms/suggest.do?";
	public static String urlStringMalfunction = "ms/malfunction.do?";
	public static String urlWarrantFanltType = "ms/faultType.do?";
	public static String urlWarrantFanltTime = "ms/faultTime.do?";
	public static String urlWarrantFanltList = "ms/queryFault.do?";
	public static String urlWarrantEvaluate = "ms/faultEvaluate.do?";
	public static String urlPropetyQuery = "ms/propertyQuery.do?";
	/**
	 * These four paths end in an open parameter (type=, type=, cid=, tid=) whose value the caller
	 * must append before any other parameters.
	 */
	public static String urlStringCircle = "ms/circle.do?type=";
	public static String urlStringCircle1 = "ms/circleList.do?type=";
	public static String urlStringCircleItem = "ms/circleItem.do?cid=";
	public static String urlStringComment = "ms/comment.do?tid=";
	public static String urlStringCommentSubmit = "ms/commentSubmit.do?";
	public static String urlStringTheme = "ms/theme.do?";
	public static String urlStringThemeImg = "ms/themeImg.do?";
	public static String urlsave_theme = "ms/save_theme.do?";
	public static String urlPictureWell = "ms/pictureWell.do?";
	public static String getVoteInfoList = "ms/voteInfoList.do?";
	public static String urlStringMyComment = "ms/myComment.do?";
	public static String urlStringMyInvitation = "ms/myInvitation.do?";
	public static String urlStringMyCollect = "ms/myCollect.do?";
	public static String urlquery_communityLifePicture = "ms/query_communityLifePicture.do?";
	/**
	 * As above, cid= or pid= is left open for the caller to append its id.
	 */
	public static String urlStringCLI = "ms/sellerItem.do?cid=";
	public static String urlStringIsCL = "ms/sellerCollect.do?cid=";
	public static String urlSHJIANJIEFWB = "ms/sellerIntro.do?cid=";
	public static String urlSPJIANJIEFWB = "ms/goodsIntro.do?pid=";
	public static String urlShPJList = "ms/sellerEvaluateList.do?";
	public static String urlorder_customer_list = "ms/order_customer_list.do?";
	public static String urlorder_product_list = "ms/order_product_list.do?";
	public static String urlStringIndent = "ms/indent.do?";
	public static String urlStringConfirm = "ms/confirm.do?";
	public static String urlCCDD = "ms/payOrder.do?";
	public static String urlJiXuFuKuan = "ms/continuePay.do?";
	public static String urlQUERY = "ms/query.do?";
	public static String urlStringMyIndent = "ms/myIndent.do?";
	public static String urlStringIndentDetail = "ms/indentDetail.do?";
	public static String urlTOASSESS = "ms/toAssess.do?";
	public static String urlgetUserScoreAndConvertRate = "ms/getUserScoreAndConvertRate.do?";
	public static String urlto_trivilege = "ms/to_trivilege.do?";
	public static String urlnbh_neighbourhoodList = "ms/nbh_neighbourhoodList.do?";
	public static String urlnbh_applyForNeighbourhood = "ms/nbh_applyForNeighbourhood.do?";
	public static String urlnbh_auditForNeighbourhood = "ms/nbh_auditForNeighbourhood.do?";
	public static String urlqueryUserNeighborList = "ms/queryUserNeighborList.do?";

	/* 首页、更多、推送 */
	public static String urlImage = "ms/image.do?";
	/**
	 * Path fields are read at the moment a caller passes them, so reassigning one redirects only
	 * requests made after that.
	 */
	public static String urlweather_getWeatherInfo = "ms/weather_getWeatherInfo.do?";
	public static String urlquery_propertyServices2 = "ms/query_propertyServices2.do?";
	public static String urlquery_propertyServices3 = "ms/query_propertyServices3.do?";
	public static String urlquery_footInfo = "ms/query_footInfo.do?";
	public static String urlPeopleNumber = "ms/peopleNumber.do?";
	public static String urlRedPoint = "ms/redPoint.do?";
	public static String urlgetDailySetting = "ms/getDailySetting.do?";
	public static String urlsigninfo = "ms/signinfo.do?";
	public static String urlgetInviteCode = "ms/getInviteCode.do?";

	/* 账号 */

	/* 物业服务 */
	public static String urlStringTenement = "ms/suggestlist.do?";
	public static String urlStringTenementD = "ms/suggestDetail.do?";
	public static String urlsuggestPraise = "ms/suggestPraise.do?";
	public static String urlsuggestCancelPraise = "ms/suggestCancelPraise.do?";
	public static String urlStringTenementI = "ms/findTenementIntro.do?";
	public static String urlStringIntroduction = "ms/findSummary.do?";
	public static String urlWarrantFanltDetail = "ms/faultDetail.do?";
	public static String urlfaultPraise = "ms/faultPraise.do?";
	public static String urlfaultCancelPraise = "ms/faultCancelPraise.do?";

	/* 邻里圈子 */
	public static final int VOTE = 1601;
	/**
	 * These three codes sit in a separate 1601 to 1603 range, outside 101 to 199, so they cannot
	 * collide with the main block.
	 */
	public static final int APPLYCIRCLE = 1602;
	public static final int TENANTS = 1603;
	public static String urlStringCircleDetails = "ms/circleDetails.do?";
	public static String urlStringClickZan = "ms/clickZan.do?";
	public static String urlStringCancelZan = "ms/cancelZan.do?";
	public static String urlStringDeleteTheme = "ms/deleteTheme.do?";
	public static String urlStringJubao = "ms/jubao.do?";
	public static String urlcreateVoteOptionInfo = "ms/createVoteOptionInfo.do?";
	public static String urlStringVote = "ms/vote.do?";
	public static String urlStringApplyCircle = "ms/applyCircle.do?";
	public static String urlStringTenants = "ms/applyTenants.do?";

	/* 好友、聊天 */
	public static String urlqueryUserFriendList = "ms/queryUserFriendList.do?";
	public static String urlqueryUserInfo = "ms/queryUserInfo.do?";

	/* 社区商城 */
	public static String urlStringCLDetail = "ms/sellerGoods.do?";
	public static String urlGoodsType = "ms/goodsType.do?";
	public static String urlCollect = "ms/collect.do?";
	public static String urlShShareImage = "ms/shareImage.do?";

	/** 当前小区 */
	public static String ORGINCODE = "";
	/**
	 * Starts as an empty string, not null, so string calls on it work before any assignment.
	 */
	public static String orginName = "";
	/** 1：先选小区 */
	public static int OrgontionCode = 1;
	public static String projectName = "社区管家";
	/**
	 * Read once when the class is first loaded; the value is the device model string from
	 * android.os.Build.
	 */
	public static String EquipmentName = android.os.Build.MODEL;

	/** 登录状态 */
	public static boolean isLog = false;
	/**
	 * Three fields are declared on this line, all starting empty, while isLog above starts false.
	 */
	public static String logID = "", userID = "", ifLoginHX = "";

	/** 红点数 */
	public static int msgNum, msgTzNum, msgHfNum, moreHfNum, msgXQNum;

	/** 屏幕尺寸，BaseActivity 首次填写 */
	public static int windos_With_, windos_Height_, statusBarHeight_, titleBarHeight_, view_Height_;

	/** 定位 */
	public static String mLatitude = "", mLongitude = "";

	/** 启动页悬浮菜单 */
	public static String ismodule = "", bname = "", burl = "", picurl = "";

	/**
	 * Plain concatenation with no separator or encoding: getURL("ms/login.do?") gives SERVER
	 * followed by ms/login.do?, and a null path yields the text null at the end. SERVER is read at
	 * each call, so reassigning it redirects every later request.
	 */
	public static String getURL(String url) {
		return SERVER + url;
	}

	/**
	 * A value starting with http, which also covers https, is returned unchanged, as is null;
	 * anything else is treated as a path under SERVER, so upload/a.jpg becomes SERVER plus
	 * upload/a.jpg.
	 */
	public static String getImgUrl(String url) {
		if (url == null || url.startsWith("http")) {
			return url;
		}
		return SERVER + url;
	}

	/**
	 * Hashes the UTF-8 bytes and writes each byte as two lowercase hex digits, giving a
	 * 32-character string; masking with 0xff turns a byte of -1 into 255, printed ff. Any
	 * exception, including the NullPointerException from a null str, is rethrown as a
	 * RuntimeException, so callers get no checked exception to handle.
	 */
	public static String MD5(String str) {
		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * matches tests the whole string and + needs at least one character, so "" and "12a" give
	 * false while "0042" gives true; only ASCII digits count, and a null str throws.
	 */
	public static boolean isNumber(String str) {
		return str.matches("[0-9]+");
	}

	/**
	 * Same whole-string rule with ASCII letters only: "abc" is true, while "", "ab1" and accented
	 * letters are false.
	 */
	public static boolean isLetter(String str) {
		return str.matches("[a-zA-Z]+");
	}

	/** 设备标识，首次生成后保存 */
	public static String getAppuuid(Context context) {
		// The id lives under key appuuid in the private preferences file config; the first call,
		// seeing an empty value, stores a random UUID with a synchronous commit, and later calls
		// return that same value until the app's data is cleared.
		SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		String uuid = sp.getString("appuuid", "");
		if (uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString("appuuid", uuid).commit();
		}
		return uuid;
	}

	public static String getVersionCode(Context context) {
		try {
			// versionCode is an int in the package info and is returned as text; if the package
			// lookup fails the result is an empty string, not null.
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
