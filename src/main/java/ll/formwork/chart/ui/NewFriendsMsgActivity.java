/*
 * Lists friend applications and notifications for the signed-in user and reloads them from the
 * server with a GET request every time the screen resumes. The LLAsyTask answers through the Qry
 * callbacks: showSuggestMsg shows a loading dialog, and showResult copies the returned
 * MessageTongzhiList rows into messageInfoBean and attaches a new adapter. Pending entries (status
 * "0") offer a button that opens FriendsValidationInfoActivity with the applicant's details.
 * Handled entries show a passed or refused label instead.
 */
package ll.formwork.chart.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.chart.model.InviteMessage;
import ll.formwork.interfaces.Qry;
import ll.formwork.jywy059.BaseActivity;
import ll.formwork.jywy059.FriendsValidationInfoActivity;
import ll.formwork.jywy059.R;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.MessageTongzhiList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.ShowProgress;

public class NewFriendsMsgActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	private LinearLayout back_image_left;
	private Button item3;
	private ShowProgress showProgress;
	/**
	 * Backing list for the adapter; it is cleared and refilled on each non-empty response.
	 */
	private List<MessageTongzhiList> messageInfoBean = new ArrayList<MessageTongzhiList>();
	private List<InviteMessage> msgs;
	private TextView text_info;
	private ListView listView;
	private ListAdapter listAdapter;
	private LinearLayout menu_image_right;
	private DisplayImageOptions options;
	private LinearLayout liner_changdu;

	@Override
	public void initView() {
		setContentView(R.layout.activity_new_friends_msg);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).build();
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText("申请与通知");
		item2.setVisibility(View.VISIBLE);
		liner_changdu = (LinearLayout) findViewById(R.id.liner_changdu);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setVisibility(View.VISIBLE);
		back_image_left.setOnClickListener(this);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.GONE);
		item3.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.list);
		text_info = (TextView) findViewById(R.id.text_info);
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, so a decision made in FriendsValidationInfoActivity shows up on
		// returning here.
		getYhlsh();
		super.onResume();
	}

	/**
	 * 请求申请与通知列表
	 */
	public void getYhlsh() {
		// Empty map; the query parameters travel in the GET URL itself.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		new LLAsyTask(
				this,
				this,
				true, true).execute(new HttpQry[] { new HttpQry("GET",
				Static.nbh_neighbourhoodList, Static.urlnbh_neighbourhoodList
						+ "&yhlsh=" + preferencesUtil.getLogId() + "&orgincode="
						+ Static.ORGINCODE, paramMap) });
	}

	@Override
	public void showResult(int bizId, Object result) {
		Commonality commonality;
		if (bizId == Static.nbh_neighbourhoodList) { // 社区信息列表
			commonality = (Commonality) result;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// An empty list, a non-ok code or a null result leaves the earlier rows and
					// visibility unchanged.
					if (commonality.getMessageTongzhiList().size() != 0) {
						messageInfoBean.clear();
						int count = commonality.getMessageTongzhiList().size();
						for (int i = 0; i < count; i++) {
							MessageTongzhiList userInfoBean = commonality
									.getMessageTongzhiList().get(i);
							messageInfoBean.add(userInfoBean);
						}
						if (messageInfoBean.size() > 0) {
							// A new adapter is set on each response instead of notifying the old
							// one, because messageInfoBean has just been rebuilt.
							listAdapter = new ListAdapter();
							listView.setAdapter(listAdapter);
							text_info.setVisibility(View.GONE);
						} else {
							text_info.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	/**
	 * Loading starts from getYhlsh, so this hook does nothing. The isSucceed callback below
	 * likewise takes no action on a failed request.
	 */
	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this, this.getResources()
				.getString(R.string.loading));
		// handler is inherited from BaseActivity; posting through it runs the dialog call on the
		// main looper.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(NewFriendsMsgActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {// 集合的长度
			return messageInfoBean.size();
		}

		@Override
		public Object getItem(int arg0) {// 每个Item所指向的对象
			return messageInfoBean.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {// Item的ID
			return 0L;
		}

		@Override
		public View getView(final int position, View arg1ConvertView, // 每一个ITem的显示
				ViewGroup arg2) {
			final ViewHolder holder;
			View convertView = arg1ConvertView;
			// Views are looked up once per inflated row and cached in ViewHolder. Recycled rows
			// rebind text, visibility and the listener below.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(NewFriendsMsgActivity.this,
						R.layout.adapter_messagelist, null);

				holder.neighbor_name = (TextView) convertView
						.findViewById(R.id.neighbor_name);
				holder.neighbor_add = (TextView) convertView
						.findViewById(R.id.neighbor_add);
				holder.neighbor_overadd = (TextView) convertView
						.findViewById(R.id.neighbor_overadd);
				holder.neighbor_addres = (TextView) convertView
						.findViewById(R.id.neighbor_addres);
				holder.img_arrows = (ImageView) convertView
						.findViewById(R.id.img_arrows);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.neighbor_name.setText(messageInfoBean.get(position)
					.getNickname());
			holder.neighbor_addres.setText(messageInfoBean.get(position)
					.getAddr());
			// Status "0" is pending and shows the action button. "1" puts 通过 in neighbor_overadd
			// and any other value puts 拒绝 there. The label text is set in each branch because a
			// recycled view may still hold another row's text.
			if (messageInfoBean.get(position).getStatus().equals("0")) {
				holder.neighbor_overadd.setVisibility(View.GONE);
				holder.neighbor_add.setVisibility(View.VISIBLE);
			} else if (messageInfoBean.get(position).getStatus().equals("1")) {
				holder.neighbor_overadd.setText("通过");
				holder.neighbor_overadd.setVisibility(View.VISIBLE);
				holder.neighbor_add.setVisibility(View.GONE);
			} else {
				holder.neighbor_overadd.setText("拒绝");
				holder.neighbor_overadd.setVisibility(View.VISIBLE);
				holder.neighbor_add.setVisibility(View.GONE);
			}
			// Passes aid, pic, name, addres and content so the next page can show the applicant
			// without another request. The final position ties the listener to the row of this
			// bind.
			holder.neighbor_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						// 此处为同意申请
						Intent intent = new Intent(
								NewFriendsMsgActivity.this,
								FriendsValidationInfoActivity.class);
						intent.putExtra("aid", messageInfoBean.get(position)
								.getAid());
						intent.putExtra("pic", messageInfoBean.get(position)
								.getPic());
						intent.putExtra("name", messageInfoBean.get(position)
								.getNickname());
						intent.putExtra("addres",
								messageInfoBean.get(position).getAddr());
						intent.putExtra("content", messageInfoBean.get(position).getContent());
						ScreenManager.getScreenManager().StartPage(NewFriendsMsgActivity.this,
								intent, true);
				}
			});
			mImagerLoader.displayImage(
					Static.getImgUrl(messageInfoBean.get(position).getPic()),
					holder.img_arrows, options);
			return convertView;
		}
	}

	public class ViewHolder {
		private TextView neighbor_name;
		private TextView neighbor_add;
		private TextView neighbor_addres;
		private TextView neighbor_overadd;
		private ImageView img_arrows;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			goBack();
			break;
		case R.id.back_image_left:
			goBack();
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by the title button and the left back area.
	 */
	private void goBack() {
		ScreenManager.getScreenManager().goBlackPage();
		finish();
	}
}
