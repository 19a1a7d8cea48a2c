package ll.formwork.chart.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.HanziToPinyin;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ll.formwork.chart.util.PinyinComparator;
import ll.formwork.interfaces.Qry;
import ll.formwork.jywy059.BaseActivity;
import ll.formwork.jywy059.R;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.FirendsList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;

/** 我的好友：按昵称拼音首字母排序，顶部为“申请与通知” */
public class FirendListActivity extends BaseActivity implements Qry,
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	private TextView unread_msg_number;// 未处理的申请数
	private List<FirendsList> firendsLists = new ArrayList<FirendsList>();
	private ListAdapter listAdapter;
	private DisplayImageOptions options;

	@Override
	public void initView() {
		setContentView(R.layout.activity_friendlist);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).build();
		findViewById(R.id.newfriend_click).setOnClickListener(this);
		unread_msg_number = (TextView) findViewById(R.id.unread_msg_number);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		listAdapter = new ListAdapter();
		listView.setAdapter(listAdapter);
	}

	@Override
	protected void onResume() {
		doQuery();
		super.onResume();
	}

	/**
	 * 请求好友列表和申请与通知
	 */
	@Override
	public void doQuery() {
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
				Static.queryUserFriendList, Static.urlqueryUserFriendList
						+ "&orginCode=" + Static.ORGINCODE + "&yhlsh="
						+ preferencesUtil.getLogId(), null));
		new LLAsyTask(this, this, false, false).execute(new HttpQry("GET",
				Static.nbh_neighbourhoodList, Static.urlnbh_neighbourhoodList
						+ "&yhlsh=" + preferencesUtil.getLogId() + "&orginCode="
						+ Static.ORGINCODE, new HashMap<String, Object>()));
	}

	@Override
	public void showResult(int bizId, Object result) {
		Commonality commonality = (Commonality) result;
		if (commonality == null || !"ok".equals(commonality.getCode())) {
			return;
		}
		if (bizId == Static.queryUserFriendList) {// 好友列表
			firendsLists.clear();
			for (FirendsList firend : commonality.getFirendsList()) {
				firend.setSortletter(getSortletter(firend.getNickname()));
				firendsLists.add(firend);
			}
			Collections.sort(firendsLists, new PinyinComparator());
			listAdapter.notifyDataSetChanged();
		} else if (bizId == Static.nbh_neighbourhoodList) {// 未处理的申请
			int count = 0;
			for (int i = 0; i < commonality.getMessageTongzhiList().size(); i++) {
				if ("0".equals(commonality.getMessageTongzhiList().get(i).getStatus()))
					count++;
			}
			unread_msg_number.setText(String.valueOf(count));
			unread_msg_number.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/** 昵称首字的拼音首字母，非字母为“#” */
	private String getSortletter(String nickname) {
		if (nickname == null || nickname.length() == 0) {
			return "#";
		}
		String letter = HanziToPinyin.getInstance().get(nickname.substring(0, 1))
				.get(0).target.substring(0, 1).toUpperCase();
		if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
			return "#";
		}
		return letter;
	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newfriend_click:// 申请与通知
			ScreenManager.getScreenManager().StartPage(this,
					new Intent(this, NewFriendsMsgActivity.class), true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("userId", firendsLists.get(position).getId());
		ScreenManager.getScreenManager().StartPage(this, intent, true);
	}

	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return firendsLists.size();
		}

		@Override
		public Object getItem(int position) {
			return firendsLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(FirendListActivity.this,
						R.layout.row_contact, null);
			}
			FirendsList firend = firendsLists.get(position);
			((TextView) convertView.findViewById(R.id.name)).setText(firend.getNickname());
			((TextView) convertView.findViewById(R.id.signature)).setText(firend.getAddr());
			mImagerLoader.displayImage(Static.getImgUrl(firend.getPic()),
					(ImageView) convertView.findViewById(R.id.avatar), options);
			return convertView;
		}
	}
}
