package ll.formwork.chart.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.chart.util.UserUtils;
import ll.formwork.interfaces.Qry;
import ll.formwork.jywy059.BaseActivity;
import ll.formwork.jywy059.R;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.MessageInfoBean;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;

/** 即时聊天：最近的会话，显示对方昵称、头像、最后一条消息和未读数 */
public class MessageHistoryListActivity extends BaseActivity implements Qry,
		AdapterView.OnItemClickListener {

	private ListView listView;
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private Map<String, MessageInfoBean> userInfos = new HashMap<String, MessageInfoBean>();
	private ListAdapter listAdapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_messagehistorylist);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		listAdapter = new ListAdapter();
		listView.setAdapter(listAdapter);
		registerReceiver(newMessageReceiver, new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction()));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(newMessageReceiver);
		super.onDestroy();
	}

	/** 新消息：会话的最后一条消息和未读数随之更新 */
	private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadConversations();
		}
	};

	@Override
	protected void onResume() {
		loadConversations();
		super.onResume();
	}

	/** 取得会话，按最后一条消息的时间排序 */
	private void loadConversations() {
		conversationList.clear();
		conversationList.addAll(EMChatManager.getInstance().getAllConversations().values());
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation c1, EMConversation c2) {
				return Long.valueOf(c2.getLastMessage().getMsgTime()).compareTo(
						c1.getLastMessage().getMsgTime());
			}
		});
		listAdapter.notifyDataSetChanged();
		doQuery();
	}

	/**
	 * 请求会话对方的昵称和头像
	 */
	@Override
	public void doQuery() {
		if (conversationList.size() == 0) {
			return;
		}
		StringBuilder users = new StringBuilder();
		for (EMConversation conversation : conversationList) {
			users.append(users.length() == 0 ? "" : ",").append(conversation.getUserName());
		}
		new LLAsyTask(this, this, false, false).execute(new HttpQry("GET",
				Static.queryUserInfo, Static.urlqueryUserInfo + "&orginCode="
						+ Static.ORGINCODE + "&yhlsh=" + users, null));
	}

	@Override
	public void showResult(int bizId, Object result) {
		if (bizId == Static.queryUserInfo) {
			Commonality commonality = (Commonality) result;
			if (commonality != null && "ok".equals(commonality.getCode())) {
				for (MessageInfoBean info : commonality.getMessageInfoBean()) {
					userInfos.put(info.getYhlsh(), info);
				}
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("userId", conversationList.get(position).getUserName());
		ScreenManager.getScreenManager().StartPage(this, intent, true);
	}

	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return conversationList.size();
		}

		@Override
		public Object getItem(int position) {
			return conversationList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(MessageHistoryListActivity.this,
						R.layout.row_chat_history, null);
			}
			EMConversation conversation = conversationList.get(position);
			String username = conversation.getUserName();
			MessageInfoBean info = userInfos.get(username);
			((TextView) convertView.findViewById(R.id.name)).setText(info == null ? username : info.getNikeName());
			UserUtils.setUserAvatar(MessageHistoryListActivity.this, username,
					(ImageView) convertView.findViewById(R.id.avatar),
					info == null || info.getFaceUrl().equals("") ? "" : Static.getImgUrl(info.getFaceUrl()));
			TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
			unread.setText(String.valueOf(conversation.getUnreadMsgCount()));
			unread.setVisibility(conversation.getUnreadMsgCount() > 0 ? View.VISIBLE : View.INVISIBLE);
			((TextView) convertView.findViewById(R.id.message)).setText(
					((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());
			((TextView) convertView.findViewById(R.id.time)).setText(new SimpleDateFormat(
					"MM-dd HH:mm").format(new Date(conversation.getLastMessage().getMsgTime())));
			return convertView;
		}
	}
}
