/*
 * One-to-one text chat with the account named by the userId extra. The screen opens that account's
 * local conversation, shows every message in a list with separate sent and received row layouts,
 * and sends typed text through the chat manager. Each refresh reloads the whole conversation and
 * clears its unread count, and a refresh runs when the screen opens, when a send succeeds, and
 * when a new-message broadcast arrives from this peer. A server query for the peer's profile
 * replaces the title with their nickname and supplies the avatar URL used on received rows.
 */
package ll.formwork.chart.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ll.formwork.chart.util.UserUtils;
import ll.formwork.interfaces.Qry;
import ll.formwork.jywy059.BaseActivity;
import ll.formwork.jywy059.R;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;

/** 单聊：与 userId 的文字聊天 */
public class ChatActivity extends BaseActivity implements Qry,
		View.OnClickListener {

	private String toChatUsername;// 对方的环信账号
	/**
	 * Stays empty until the profile query returns a face URL, so received rows first draw their
	 * avatar with an empty URL.
	 */
	private String toChatAvatar = "";// 对方的头像
	private EMConversation conversation;
	/**
	 * Replaced as a whole in refresh; the adapter reads this field directly, so it must point at
	 * the current conversation's list.
	 */
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	private ListView listView;
	private EditText et_sendmessage;
	private TextView item2;
	private MessageAdapter adapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_chat);
		toChatUsername = getIntent().getStringExtra("userId");

		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		findViewById(R.id.back_image_left).setOnClickListener(this);
		item2 = (TextView) findViewById(R.id.item2);
		item2.setText(toChatUsername);
		item2.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.list);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.btn_send).setOnClickListener(this);

		// The conversation is fetched before the first refresh because refresh reads its messages
		// and resets its unread count.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		// The adapter is attached before this call because refresh notifies it and scrolls the
		// list to the last row.
		refresh();
		doQuery();
		// Registered last and unregistered in onDestroy, so the receiver exists for exactly as
		// long as the activity.
		registerReceiver(newMessageReceiver, new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction()));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(newMessageReceiver);
		super.onDestroy();
	}

	/** 新消息：对方发来的显示出来 */
	private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts from other senders are ignored, so their conversations keep their unread
			// counts.
			if (toChatUsername.equals(intent.getStringExtra("from"))) {
				refresh();
			}
		}
	};

	/**
	 * 请求对方的昵称和头像
	 */
	@Override
	public void doQuery() {
		// The user id is the peer's chat account, and the reply arrives in showResult under the
		// queryUserInfo id.
		new LLAsyTask(this, this, false, false).execute(new HttpQry("GET",
				Static.queryUserInfo, Static.urlqueryUserInfo + "&orginCode="
						+ Static.ORGINCODE + "&yhlsh=" + toChatUsername, null));
	}

	@Override
	public void showResult(int bizId, Object result) {
		if (bizId == Static.queryUserInfo) {
			Commonality commonality = (Commonality) result;
			if (commonality != null && "ok".equals(commonality.getCode())
					&& commonality.getMessageInfoBean().size() > 0) {
				// Only the first profile record is used: its nickname replaces the account id
				// shown in the title.
				item2.setText(commonality.getMessageInfoBean().get(0).getNikeName());
				String faceUrl = commonality.getMessageInfoBean().get(0).getFaceUrl();
				// An empty face URL stays empty; any other value is expanded into a full image
				// address.
				toChatAvatar = faceUrl.equals("") ? "" : Static.getImgUrl(faceUrl);
				// Redraws the list so received rows pick up the new avatar.
				adapter.notifyDataSetChanged();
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:// 发送
			sendText(et_sendmessage.getText().toString());
			break;
		case R.id.item1:
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}

	/** 发送文字消息 */
	private void sendText(String content) {
		// Empty text is not sent; the text is not trimmed, so input made only of spaces is still
		// sent.
		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(content));
			message.setReceipt(toChatUsername);
			// The callback runs off the main thread, so both success and failure switch to the UI
			// thread before touching views or showing a toast.
			EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
				@Override
				public void onSuccess() {
					runOnUiThread(new Runnable() {
						public void run() {
							refresh();
						}
					});
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, final String error) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(ChatActivity.this, "消息发送失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
			// The input is cleared as soon as the send is queued, without waiting for success, so
			// text that fails to send is not restored.
			et_sendmessage.setText("");
		}
	}

	/** 显示会话的消息，显示出来即为已读 */
	private void refresh() {
		// Resetting the unread count whenever the list is shown is what marks this conversation's
		// messages as read.
		conversation.resetUnreadMsgCount();
		// Takes the whole list from the conversation each time rather than appending new messages.
		messages = conversation.getAllMessages();
		adapter.notifyDataSetChanged();
		// Scrolls to the newest message, which is the last in the list.
		listView.setSelection(messages.size() - 1);
	}

	class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types, matching getItemViewType's 0 for sent and 1 for received, so a
			// recycled row is only reused for a message going the same way.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Sent messages use type 0 and everything else type 1; getView chooses the layout by
			// the same test.
			return messages.get(position).direct == EMMessage.Direct.SEND ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = messages.get(position);
			boolean send = message.direct == EMMessage.Direct.SEND;
			// A recycled row already has the layout for its view type, so only a new row needs to
			// be inflated.
			if (convertView == null) {
				convertView = View.inflate(ChatActivity.this, send ? R.layout.row_sent_message
						: R.layout.row_received_message, null);
			}
			((TextView) convertView.findViewById(R.id.tv_chatcontent))
					.setText(((TextMessageBody) message.getBody()).getMessage());
			((TextView) convertView.findViewById(R.id.timestamp)).setText(new SimpleDateFormat(
					"MM-dd HH:mm").format(new Date(message.getMsgTime())));
			// Sent rows show the logged-in account's avatar with no URL; received rows show the
			// peer's account with the URL from the profile query.
			UserUtils.setUserAvatar(ChatActivity.this, send ? preferencesUtil.getLogId() : toChatUsername,
					(ImageView) convertView.findViewById(R.id.iv_userhead), send ? "" : toChatAvatar);
			return convertView;
		}
	}
}
