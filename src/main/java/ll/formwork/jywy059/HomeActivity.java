package ll.formwork.jywy059;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.mvc.model.FloorInfoBean;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity {

	/** 地址：msgType 为 "1" 时按楼层树 lists1，为 "0" 时按 stage/floor/unit/homeNum 列表 */
	public static String msgType = "";
	public static List<FloorInfoBean> lists1 = new ArrayList<FloorInfoBean>();
	public static String[] stage, floor, unit, homeNum;
	public static String strFloor, strSlist, strUnit, strHomeNum;

	@Override
	public void initView() {
	}
}
