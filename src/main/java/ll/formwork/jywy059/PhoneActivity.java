/*
 * Shows a paged, pull-to-refresh list of phone entries fetched from the server, and opens a detail
 * screen when a row is tapped. initView builds the title bar and list, then calls doQuery, which
 * sends a GET with the current start and end window. Replies tagged Static.PHONE come back through
 * showResult, which fills or extends totalArrayList and then setContent binds it to the adapter.
 * The fields start, isRefresh, isSucceed and isLoadMore are shared between the pull callbacks and
 * the reply handlers, and they decide whether the next reply replaces the list or appends to it.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.Phone;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.XListView;
import ll.formwork.wight.XListView.IXListViewListener;

public class PhoneActivity extends BaseActivity implements Qry,OnClickListener, IXListViewListener{
	private DisplayImageOptions options;
	private LinearLayout back_image_left;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	
	private XListView mListView;
	private Handler mHandler;
	/**
	 * Offset of the first record requested. It moves in steps of 20 and is stepped back when a
	 * load-more page fails or comes back empty.
	 */
	private int  start=0;
	/**
	 * Sent unchanged as the end parameter with every query.
	 */
	private int  end=20;
	private ArrayList<Phone> totalArrayList=new ArrayList<Phone>();
	private Commonality commonality;
	private ListAdapter listAdapter;
	/**
	 * When true, the next successful reply clears the list and installs a new adapter. When false,
	 * the reply appends and only notifies the existing adapter.
	 */
	private boolean isRefresh=true;
	/**
	 * Set by any reply tagged Static.PHONE and cleared when a pull gesture starts a query, so a
	 * second pull made before the reply arrives sends nothing.
	 */
	private boolean isSucceed=false;
	/**
	 * Marks a pending load-more request so that showResult or isSucceed know to undo its offset
	 * step.
	 */
	private boolean isLoadMore=false;
	
	@Override
	public void initView() {
		Log.d("dbg", "---便民电话---PhoneActivity");
		setContentView(R.layout.activity_circleitem);
		// Rows are cached in memory and on disk and decoded as RGB_565. The loading drawable is
		// shown while an image loads, for an empty URI and on failure. The adapter reuses these
		// options for every row.
		options=new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.loading)  
	    .showImageForEmptyUri(R.drawable.loading)
	    .showImageOnFail(R.drawable.loading)
		.build();
		
		setTitle();
		initContent();
		doQuery();
	}

	/**
	 * 标题栏
	 */
	private void setTitle(){
		Button button1 =(Button)findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);	
		button1.setOnClickListener(this);
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		TextView textView1 =(TextView)findViewById(R.id.item2);
		textView1.setText("便民电话");
		textView1.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 内容区 
	 */
	private void initContent(){
		progressBar=(ProgressBar)findViewById(R.id.progress);
		restartTextView=(TextView)findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout=(RelativeLayout)findViewById(R.id.initView_layout);
		mListView=(XListView)findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler=new Handler();
	}
	
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// A refresh needs a new adapter. Appended pages only redraw the existing one, which reads
		// totalArrayList directly.
		if(isRefresh){
			listAdapter=new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onRefresh() {

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(isSucceed){
					isRefresh=true;
					start=0;
					doQuery();
					isSucceed=false;
				}
				// Runs whether or not a query was sent, so the pull indicator stops at once rather
				// than when the reply arrives.
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(isSucceed){
					isRefresh=false;
					// Example: after the first page start is 0. A pull-up makes it 20, and an
					// empty or failed reply moves it back to 0.
					start+=20;
					doQuery();
					isSucceed=false;
					isLoadMore=true;
				}
				onLoad();
			}
		});
	}
	
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			// Retry reissues the query with the current start and isRefresh, without the isSucceed
			// check that the pull gestures use.
			doQuery();
			break;
		default:
			break;
		}
	}
	@Override
	public void showResult(int what, Object obj) {
		if(what==Static.PHONE){
			isSucceed=true;
			commonality=(Commonality)obj;
			if(commonality!=null){
				if("ok".equals(commonality.getCode())){
					// An empty page shows the no-information message and leaves the list and
					// adapter unchanged.
					if(commonality.getPhones().size()!=0){
						if(isRefresh){
							totalArrayList.clear();
						}
						int listSize=commonality.getPhones().size();
						for(int i=0;i<listSize;i++){
							totalArrayList.add(commonality.getPhones().get(i));
						}
						setContent();
						// After the first fill, later replies append until onRefresh sets this
						// back to true.
						isRefresh=false;
					}else{
						dataIsEmpty();
						if(isLoadMore){
							start=start-20;
						}
					}
				}else{
					if(isLoadMore){
						start=start-20;
					}
					linkDead();
				}
				// Cleared only when the reply object is non-null.
				isLoadMore=false;
			}

		}
	}
	
	private void dataIsEmpty() {
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void showSuggestMsg() {
		
	}

	@Override
	public void isSucceed(boolean isSuccess) {
		// Rolls back the offset only for a failed load-more. The error message is shown in every
		// case.
		if(!isSuccess&&isLoadMore){
			start=start-20;
			isLoadMore=false;
		}
		linkDead();
	}

	private void linkDead() {
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void doQuery() {
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		LLAsyTask asyTask=new LLAsyTask(this, this, false,true);
		// The URL carries the org code and the paging window start and end.
		asyTask.execute(new HttpQry("GET", Static.PHONE, Static.urlStringPhone+"&orginCode="+Static.ORGINCODE+"&start="+start+"&end="+end, null));
	}
	
	/**
	 * 适配器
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
			// Row ids are not used, and every row reports 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.d("dbg", "---便民电话---PhoneActivity----适配器---getview");
			ViewHolder hold=null;
			// Inflates a row only when no recycled view is offered, and caches its child views in
			// the tag for reuse.
			if(convertView==null){
				hold=new ViewHolder();
				convertView=LayoutInflater.from(PhoneActivity.this).inflate(R.layout.phone_list_item, null);
				hold.text_name=(TextView)convertView.findViewById(R.id.p_l_i_text);
				hold.imageView=(ImageView)convertView.findViewById(R.id.p_l_i_img);
				convertView.setTag(hold);
			}else{
				hold=(ViewHolder)convertView.getTag();
			}
			
			hold.text_name.setText(totalArrayList.get(position).getPhContent());
			mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(position).getPhphotoPath()), hold.imageView,options);
			// The listener is replaced on every bind so that the captured position matches the row
			// currently shown.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(totalArrayList.size()>0){
						Intent intent = new Intent(PhoneActivity.this,PhoneDetailActivity.class);
						Bundle mBundle=new Bundle();  
						// Passes the tapped Phone under the key pList, which PhoneDetailActivity
						// reads back.
						mBundle.putSerializable("pList", totalArrayList.get(position));
						intent.putExtras(mBundle);  
						ScreenManager.getScreenManager().StartPage(PhoneActivity.this,intent,true);
					}
				}
			});
			return convertView;
		}
		
	}
	
	public class ViewHolder {
		private TextView text_name;
		private ImageView imageView;
	}
	
}
