/*
 * Shows a server-supplied list of assistant entries and opens the chosen entry's page. initView
 * starts an asynchronous GET with this activity as the callback. Once the view is set up, the
 * result arrives in showResult, which appends entries to the shared lists field and attaches an
 * adapter that reads from it. Tapping a row opens GuideToActivity with the entry's name and URL,
 * or sends the user to LoginActivity when the entry needs a login and none is active.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.LiftAssertletList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 生活助手版块
 */
public class LifeAssistantActivity extends BaseActivity implements Qry, View.OnClickListener, AdapterView.OnItemClickListener {
	private LinearLayout back_image_left;

	private int queryState = 0;
	/**
	 * Filled only by showResult. The adapter and onItemClick both index into it by list position.
	 */
	private List<LiftAssertletList> lists = new ArrayList<LiftAssertletList>();
	private Commonality commonality;
	private Intent intent;
	private Handler handler;

	private DisplayImageOptions options;
	private CustomizeToast customizeToast;
	private RelativeLayout initLayout;
	private ListView gridView;
	private ShowProgress showProgress;

	@Override
	public void initView() {
		setContentView(R.layout.activity_lifeassert);
		customizeToast = new CustomizeToast(this);
		// Images are cached in memory and on disc and downsampled by a power of two. RGB_565 uses
		// 2 bytes per pixel instead of ARGB_8888's 4. The loading drawable is shown while loading,
		// for an empty URI and on failure.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading)
				.build();
		// 初始化
		handler = new Handler();
		// 获得intent
		intent = getIntent();
		// 去请求数据
		doInitDate();
		// 设置title
		setTitle();
		// 设置控件
		findByID();
	}

	public void doInitDate() {
		// 请求数据的接口
		Map<String, Object> parmas = new HashMap<String, Object>();
		// The parameter map stays empty because every argument travels in the query string. For
		// example, urlname "abc" gives "ms/abc?&orginCode=<code>&yhlsh=<log id>". The request id
		// Static.query_lifeAssistant is what showResult later matches on.
		LLAsyTask asyTask = new LLAsyTask(this, this, true, true);
		asyTask.execute(new HttpQry("GET", Static.query_lifeAssistant, "ms/" + intent.getStringExtra("urlname")
				+ "?&orginCode=" + Static.ORGINCODE+"&yhlsh="+preferencesUtil.getLogId(), parmas));
	}

	// 设置顶部的菜单
	private void setTitle() {
		// This button closes the page exactly like the back area; see onClick.
		Button button1 = (Button) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);

		// 设置标题
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.item2);
		// The title comes from the "name" extra of the launching intent.
		textView.setText(intent.getStringExtra("name"));
		textView.setVisibility(View.VISIBLE);
	}

	// 通过id查询页面上的控件
	private void findByID() {
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		initLayout.setVisibility(View.GONE);
		gridView = (ListView) findViewById(R.id.grid_gridview);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * A fresh adapter is built on each call and reads the shared lists field, so it shows whatever
	 * has been appended so far.
	 */
	private void setGirdView() {
		GridViewAdapter adapter = new GridViewAdapter();
		gridView.setAdapter(adapter);
	}

	class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int arg0) {
			return lists.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0, so onItemClick works from position alone.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(LifeAssistantActivity.this).inflate(R.layout.help_item_c, null);
				viewHolder.img_p = (ImageView) convertView.findViewById(R.id.ItemImage_c);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.ItemText_c);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The badge view is looked up on every call and reset to GONE first. Without the
			// reset, a recycled row that once showed the badge at position 2 would keep it
			// elsewhere.
			TextView img_p_p = (TextView) convertView.findViewById(R.id.ItemImage_c_p);
			img_p_p.setVisibility(View.GONE);
			// 第三项显示消息数
			if (position == 2) {
				if (Static.msgXQNum != 0) {
					img_p_p.setVisibility(View.VISIBLE);
					img_p_p.setText(Static.msgXQNum + "");
				} else {
					img_p_p.setVisibility(View.GONE);
				}
			}

			viewHolder.textView.setText(lists.get(position).getLaname());
			mImagerLoader.displayImage(Static.getImgUrl(lists.get(position).getPic()), viewHolder.img_p, options);
			return convertView;
		}

	}

	public class ViewHolder {
		private ImageView img_p;
		private TextView textView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// An islogin value of "0" opens the page directly. Any other value needs Static.isLog to
		// be true.
		if (lists.get(position).getIslogin().equals("0")) {// 0为不需要登录
			Intent intent = new Intent(this, GuideToActivity.class);
			intent.putExtra("name", lists.get(position).getLaname());
			intent.putExtra("url", lists.get(position).getLaurl());
			ScreenManager.getScreenManager().StartPage(this, intent, true);
		} else {
			if (Static.isLog) {
				Intent intent = new Intent(this, GuideToActivity.class);
				intent.putExtra("name", lists.get(position).getLaname());
				intent.putExtra("url", lists.get(position).getLaurl());
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			} else {
				// Without a login the user sees a toast and goes to the login screen instead of
				// the entry.
				customizeToast.SetToastShow("请您先登录！");
				Intent intent = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}
		}

	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// Nothing is shown once the activity is finishing. The handler was created in initView, so
		// the post runs on that thread's looper.
		if (!isFinishing()) {
			showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
			handler.post(new Runnable() {
				@Override
				public void run() {
					showProgress.showProgress(LifeAssistantActivity.this);
				}
			});

		}
	}

	@Override
	public void isSucceed(boolean _is) {
	}

	@Override
	public void showResult(int id, Object object) {
		// Results for other request ids are ignored, as is a null result.
		if (id == Static.query_lifeAssistant) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// Entries are appended rather than replacing earlier ones, so a second
					// successful result would add duplicates.
					int size = commonality.getLiftAssertletList().size();
					for (int i = 0; i < size; i++) {
						lists.add((LiftAssertletList) commonality.getLiftAssertletList().get(i));
					}
					setGirdView();
					doQuery();
				} else {
					// A non-"ok" code still attaches an adapter, which shows whatever lists
					// already holds, initially nothing.
					setGirdView();
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left://返回按钮
			// Both buttons go back through ScreenManager and then finish this activity.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}
}
