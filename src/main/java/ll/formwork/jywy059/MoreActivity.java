/*
 * Shows a server-supplied "more" menu as a list, with a red dot on items that are newer than a
 * stored point time, and opens each item's URL in AboutActivity. initView builds the views and
 * sends a GET request through LLAsyTask. The response comes back in showResult, which fills
 * totalArrayList and attaches a ListAdapter that reads that same list. A tap opens the item when
 * its islogin is "0" or the user is logged in, otherwise it goes to LoginActivity. Opening an item
 * advances the stored point time and records the item in SQLite, and onResume rebuilds the adapter
 * so the dots are recomputed.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import ll.formwork.db.SqliteTools;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.MoreList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;

/**
 * 更多页面
 *
 */
public class MoreActivity extends BaseActivity implements Qry, View.OnClickListener {
	// 消息list
	private ArrayList<MoreList> totalArrayList = new ArrayList<MoreList>();
	// 标识是否刷新
	private boolean isRefresh = true;
	// 返回上一页
	private LinearLayout back_image_left;
	// 进度条
	private ProgressBar progressBar;
	// 初始化页面
	private RelativeLayout initLayout;
	// 初始化界面中的重启textview
	private TextView restartTextView;
	// 消息list
	private ListView mListView;
	/**
	 * Reads totalArrayList directly instead of holding its own copy, and is replaced with a new
	 * instance by setContent and by every onResume.
	 */
	private ListAdapter listAdapter;
	// 通用型容器
	private Commonality commonality;
	// 更新时间
	private String updatetime;
	// 应用版本名，请求时作为参数传递
	private String version;
	private Intent intentUp;
	// 图片
	private DisplayImageOptions options;
	// 数据库
	private SqliteTools sqliteTools;
	// 消息提示框
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		customizeToast = new CustomizeToast(this);
		setContentView(R.layout.activity_more);
		sqliteTools = new SqliteTools(this);
		customizeToast = new CustomizeToast(this);
		initContent();
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		// If the package lookup throws NameNotFoundException, version stays null and the query
		// string carries the text "null" as the version.
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Static.MORE is the request id, and showResult uses it to tell that a result belongs to
		// this request.
		new LLAsyTask(this, this, true, true)
				.execute(new HttpQry(
						"GET",
						Static.MORE,
						Static.urlMore + "&orginCode="+Static.ORGINCODE+"&yhlsh="
								+ preferencesUtil.getLogId() + "&version="
								+ version + "&device=1", null));
	}

	/**
	 * 初始化页面内容
	 */
	private void initContent() {
		// item1 (a back button) and item2 (the title "更多") are header views that are hidden unless
		// shown here.
		Button button1 = (Button) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("更多");
		textView.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (ListView) findViewById(R.id.xListView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Items whose islogin is "0" open without a login check. Any other value requires
				// Static.isLog, and when that is false the user is sent to the login page instead.
				if (totalArrayList.get(position).getIslogin().equals("0")) {
					String cptime = preferencesUtil.getMorePointTime();
					String systemTime = totalArrayList.get(position)
							.getOperDate();
					// The stored point time only moves forward: when the stored value sorts at or
					// before this item's operDate (for example "A" vs "B" gives a negative code),
					// it becomes the item's operDate. compareTo orders the strings
					// lexicographically, so this matches time order only if both use the same
					// fixed-width format.
					int code = cptime.compareTo(systemTime);
					if (code <= 0) {
						preferencesUtil.setMorePointTime(totalArrayList.get(
								position).getOperDate());
					}
					// 通过跳转进入“关于我们”，“帮助中心”等页面
					Intent intent = new Intent(MoreActivity.this,
							AboutActivity.class);
					intent.putExtra("name", totalArrayList.get(position)
							.getTitle());
					intent.putExtra("url", totalArrayList.get(position)
							.getUrl());
					ScreenManager.getScreenManager().StartPage(
							MoreActivity.this, intent, true);

					// point is the inverse of the item's red-point flag: "0" gives "1", and
					// anything else gives "0".
					String point;
					if (totalArrayList.get(position).getIsRedPoint()
							.equals("0")) {
						point = "1";
					} else {
						point = "0";
					}
					// Upserts by title: an existing row gets its operDate updated, and a missing
					// row is inserted with the title, the current flag and the operDate. Either
					// way the flag is then overwritten with point by updateIFRedPointMore, so a
					// newly inserted row ends with the inverted flag.
					boolean flag = sqliteTools.selectMore(totalArrayList.get(
							position).getTitle());
					if (flag) {
						boolean ifupdate = sqliteTools.updateMore(
								totalArrayList.get(position).getOperDate(),
								totalArrayList.get(position).getTitle());
						if (ifupdate) {
							System.out.println("更新成功");
						} else {
							System.out.println("更新失败");
						}
					} else {
						boolean ifadd = sqliteTools.insertMoreInfo(
								totalArrayList.get(position).getTitle(),
								totalArrayList.get(position).getIsRedPoint(),
								totalArrayList.get(position).getOperDate());
						if (ifadd) {
							System.out.println("添加成功");
						} else {
							System.out.println("添加失败");
						}
					}
					boolean ifupdate = sqliteTools.updateIFRedPointMore(point,
							totalArrayList.get(position).getTitle());
					if (ifupdate) {
						System.out.println("更新成功");
					} else {
						System.out.println("更新失败");
					}
				} else {
					// Repeats the islogin "0" branch step for step, once the user is logged in.
					if (Static.isLog) {
						// 通过跳转进入“关于我们”，“帮助中心”等页面
						String cptime = preferencesUtil.getMorePointTime();
						String systemTime = totalArrayList.get(position)
								.getOperDate();
						int code = cptime.compareTo(systemTime);
						if (code <= 0) {
							preferencesUtil.setMorePointTime(totalArrayList
									.get(position).getOperDate());
						}
						Intent intent = new Intent(MoreActivity.this,
								AboutActivity.class);
						intent.putExtra("name", totalArrayList.get(position)
								.getTitle());
						intent.putExtra("url", totalArrayList.get(position)
								.getUrl());
						ScreenManager.getScreenManager().StartPage(
								MoreActivity.this, intent, true);

						String point;
						if (totalArrayList.get(position).getIsRedPoint()
								.equals("0")) {
							point = "1";
						} else {
							point = "0";
						}
						boolean flag = sqliteTools.selectMore(totalArrayList
								.get(position).getTitle());
						if (flag) {
							boolean ifupdate = sqliteTools.updateMore(
									totalArrayList.get(position).getOperDate(),
									totalArrayList.get(position).getTitle());
							if (ifupdate) {
								System.out.println("更新成功");
							} else {
								System.out.println("更新失败");
							}
						} else {
							boolean ifadd = sqliteTools.insertMoreInfo(
									totalArrayList.get(position).getTitle(),
									totalArrayList.get(position)
											.getIsRedPoint(),
									totalArrayList.get(position).getOperDate());
							if (ifadd) {
								System.out.println("添加成功");
							} else {
								System.out.println("添加失败");
							}
						}
						boolean ifupdate = sqliteTools.updateIFRedPointMore(
								point, totalArrayList.get(position).getTitle());
						if (ifupdate) {
							System.out.println("更新成功");
						} else {
							System.out.println("更新失败");
						}
					} else {
						// Users who are not logged in get no point-time or database update, only
						// the login page and a toast.
						Intent intent = new Intent(MoreActivity.this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(
								MoreActivity.this, intent, true);
						customizeToast.SetToastShow("请您先登录！");
					}
				}
			}

		});

	}

	/**
	 * 获取数据成功后显示
	 */
	private void setContent() {
		// Hides the spinner and the initial placeholder layout, then binds a new adapter over the
		// now-filled list.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header button and the back layout do the same thing: step back in ScreenManager and
		// finish this activity.
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			doQuery();
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Rebuilding the adapter makes getView run again, so the red dots are rechecked against
		// the point time that item clicks and the last-row binding may have changed since the last
		// display.
		listAdapter = new ListAdapter();
		mListView.setAdapter(listAdapter);
		super.onResume();

	}

	@Override
	public void showResult(int id, Object object) {
		// Ignores any other request id. A null result leaves the views as they are.
		if (id == Static.MORE) {
			commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// Items are appended to totalArrayList, not swapped in. A non-empty list also
					// saves updatetime for the adapter, an empty list shows "暂无信息！", and a code
					// other than "ok" shows the no-data message.
					if (commonality.getMoreList().size() != 0) {
						int size = commonality.getMoreList().size();
						for (int j = 0; j < size; j++) {
							totalArrayList.add(commonality.getMoreList().get(j));
						}
						updatetime = commonality.getUpdatetime();
						setContent();
					} else {
						dataIsEmpty();
					}
				} else {
					linkDead();
				}
			}
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Every call shows the no-data message, whatever the argument.
		linkDead();
	}

	/**
	 * 暂无返回数据提示
	 */
	private void dataIsEmpty() {
		// Swaps the spinner for the restart text. linkDead does the same with a different message.
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 网络中断提示
	 */
	private void linkDead() {
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * ListView接口
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Inflates a row only when none is recycled, and caches its child views in the row's
			// tag so reused rows skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MoreActivity.this).inflate(
						R.layout.adapter_more_list, null);

				viewHolder.more_about = (TextView) convertView
						.findViewById(R.id.more_about);
				viewHolder.imageView_more = (ImageView) convertView
						.findViewById(R.id.imageView_more);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.more_about.setText(totalArrayList.get(position).getTitle());
			// A dot shows only when isRedPoint is "0" and the item's operDate sorts strictly after
			// the stored point time. Equal or earlier items, and all items with any other flag,
			// get no dot.
			if (totalArrayList.get(position).getIsRedPoint().equals("0")) {
				String cptime = totalArrayList.get(position).getOperDate();
				String systemTime = preferencesUtil.getMorePointTime();
				int code = cptime.compareTo(systemTime);
				if (code > 0) {
					viewHolder.imageView_more.setVisibility(View.VISIBLE);
				} else {
					viewHolder.imageView_more.setVisibility(View.GONE);
				}
			} else {
				viewHolder.imageView_more.setVisibility(View.GONE);
			}
			// Binding the last row sets the stored point time to the server's updatetime. Any
			// later rebinding compares against that value, so items whose operDate is not after
			// updatetime lose their dots.
			if (position == (totalArrayList.size() - 1)) {
				// 所有条目读完后更新更多时间
				preferencesUtil.setMorePointTime(updatetime);

			}
			return convertView;
		}

	}

	/**
	 * Holds one row's title text and red-dot image, so a recycled row can be refilled without
	 * looking its views up again.
	 */
	public class ViewHolder {
		private TextView more_about;
		private ImageView imageView_more;
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {

	}
}
