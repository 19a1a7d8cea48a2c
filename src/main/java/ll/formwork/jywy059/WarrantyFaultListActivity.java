/*
 * Shows a paged list of fault repair records fetched over HTTP, with two tabs that switch the
 * query type, pull-to-refresh and load-more. doQuery builds a GET request from type, start and end
 * and hands it to LLAsyTask, which reports back through showResult or isSucceed. showResult merges
 * rows into warrantyFaultList, and setContent either installs a fresh ListAdapter or notifies the
 * existing one. Flags shared across callbacks gate the flow: isSucceed allows one refresh or
 * load-more query per response, isOnClick blocks tab switching until showResult gets a non-null
 * result, and isLoadMore lets an empty or failed page roll start back.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.WarrantyFaultList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.SharedPreferencesUtil;
import ll.formwork.util.Static;
import ll.formwork.util.StringUtil;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.XListView;

/**
 * 维修故障列表 Activity
 * 
 */
public class WarrantyFaultListActivity extends BaseActivity implements Qry,
		View.OnClickListener,XListView.IXListViewListener{
    private Button item3;
    private LinearLayout back_image_left;
    private TextView text_wei, text_yi;
    private XListView mListView;
    private ProgressBar progressBar;
    private TextView restartTextView;
    private Handler mHandler;
    private RelativeLayout initLayout;
    private CustomizeToast customizeToast;
    /**
     * Offset of the first row requested; load-more advances it by 20, and it is rolled back by 20
     * when that page comes back empty or fails.
     */
    private int start = 0;
    /**
     * Page size sent as the size parameter; start moves in steps of 20 to match it.
     */
    private int end = 20;
	private ArrayList<WarrantyFaultList> warrantyFaultList = new ArrayList<WarrantyFaultList>();
	private ListAdapter listAdapter;
	private Intent intentUp;
	/**
	 * True when the next successful result should replace the list and install a new adapter;
	 * false means the rows are appended to the current ones.
	 */
	private boolean isRefresh = true;
	/**
	 * Set by showResult once a list response arrives; refresh and load-more only send a new query
	 * while it is true, so a second pull before the answer sends nothing.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks that start was advanced by load-more, so an empty or failed page can undo that step.
	 */
	private boolean isLoadMore=false;
	private Commonality commonality;
	/**
	 * Selects the query: "0" adds the stored login id to the URL, and any other value omits it.
	 */
	private String type="0";
	/**
	 * Cleared when a tab or a returning screen starts a query and restored in showResult, so
	 * repeated tab taps do not stack requests.
	 */
	private boolean isOnClick=true;
	
	/**
	 * 初始化数据
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_warrantyfaultlist);
		customizeToast = new CustomizeToast(this);
		intentUp = getIntent();
		setTitle();
		initContent();
		// The first load uses type "1", the same query the text_yi tab sends, with start 0 and
		// isRefresh true from the field defaults.
		type="1";
		doQuery();
	}
    /***
     * 初始化title
     */
    private void setTitle() {
    	Button button1 = (Button) findViewById(R.id.item1);
        // 0 is View.VISIBLE.
        button1.setVisibility(0);
        button1.setOnClickListener(this);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        TextView textView2 = (TextView) findViewById(R.id.item2);
        // The title comes from the starting intent's "name" extra, which is also forwarded when
        // opening the repair form.
        textView2.setText(intentUp.getStringExtra("name"));
        textView2.setVisibility(0);
        item3 = (Button) findViewById(R.id.item3);
        item3.setText("报修");
        item3.setVisibility(0);
        item3.setOnClickListener(this);
    }

    /***
     * 初始化主体区域
     */
    private void initContent() {
    	progressBar = (ProgressBar) findViewById(R.id.progress);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        
        initLayout=(RelativeLayout) findViewById(R.id.initView_layout);
        //listview初始
        mListView = (XListView) findViewById(R.id.xListView);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        // Created on the UI thread; the refresh and load-more callbacks post their work through
        // it.
        mHandler = new Handler();
        
        text_wei = (TextView) findViewById(R.id.text_wei);
        text_wei.setOnClickListener(this);
        text_yi = (TextView) findViewById(R.id.text_yi);
        text_yi.setOnClickListener(this);
    }
	
    /**
     * Hides the loading views and shows the rows: a refresh gets a new adapter, while appended
     * pages only notify the existing one.
     */
    private void setContent(){
    	progressBar.setVisibility(View.GONE);
    	initLayout.setVisibility(View.GONE);
    	if (isRefresh) {
    		listAdapter = new ListAdapter();
    		mListView.setAdapter(listAdapter);
    		
    	} else {
    		listAdapter.notifyDataSetChanged();
    	}
    }

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Queries only when the previous response has arrived. In both cases onLoad stops
				// the pull indicators at once, so they do not wait for the network.
				if(isSucceed){
					isRefresh=true;
	    			start=0;
	    			doQuery();
	    			isSucceed=false;
				}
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
					// Advances to the next page, e.g. start goes from 0 to 20 and the request asks
					// for offset 20 with size 20.
					start+=20;
					doQuery();
					isSucceed=false;
					// Remembered so that showResult or isSucceed can subtract the 20 again if this
					// page yields nothing.
					isLoadMore=true;
				}
				onLoad();
			}
		});
	}

	/**
     * 停止加载
     */ 
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.text_wei:
			// Ignored while a tab query is pending; otherwise it shows the progress views,
			// highlights this tab and restarts the list from offset 0 with type "0".
			if(isOnClick){
				progressBar.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				initLayout.setVisibility(View.VISIBLE);
				text_wei.setTextColor(getResources().getColor(R.color.text_color));
				text_yi.setTextColor(getResources().getColor(R.color.text_color_nomal));
				start=0;
				isRefresh = true;
				type="0";
				doQuery();
				isOnClick=false;
			}
			break;
		case R.id.text_yi:
			// Same as the other tab, but with type "1" and the highlight colours swapped.
			if(isOnClick){
				progressBar.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				initLayout.setVisibility(View.VISIBLE);
				text_wei.setTextColor(getResources().getColor(R.color.text_color_nomal));
				text_yi.setTextColor(getResources().getColor(R.color.text_color));
				start=0;
				isRefresh = true;
				type="1";
				doQuery();
				isOnClick=false;
			}
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			// Opening the repair form requires login; otherwise a toast is shown and the login
			// screen opens instead.
			if(Static.isLog){
				Intent intent=new Intent(WarrantyFaultListActivity.this,
						SuggestActivity.class);
				intent.putExtra("name", intentUp.getStringExtra("name"));
				// Passes this screen's own "name" and "type" intent extras on, not the local type
				// field.
				intent.putExtra("type", intentUp.getStringExtra("type"));
				ScreenManager.getScreenManager().StartPage(WarrantyFaultListActivity.this, intent, true);
			}else{
				customizeToast.SetToastShow("请您先登录！");
				Intent intent=new Intent(WarrantyFaultListActivity.this,
						LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(WarrantyFaultListActivity.this, intent, true);
			}
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			// Retries with the current type, start and isRefresh unchanged.
			doQuery();
			break;
		default:
			break;
		}
	}

	@Override
	public void showResult(int requestCode, Object result) {
		if (requestCode == Static.GZBXLB) { // 故障保修列表
			// Any response for this request code re-enables refresh and load-more, including one
			// with an error code.
			isSucceed=true;
			commonality = (Commonality) result;
			if (commonality != null) {
				//加入正确判断
				if ("ok".equals(commonality.getCode())) {
					// Non-empty page: a refresh replaces the rows, otherwise they are appended.
					// isRefresh is then cleared so that the next page appends.
					if(commonality.getWarrantyFaultList().size()!=0){
						if (isRefresh) {
							warrantyFaultList.clear();
						}
						int size=commonality.getWarrantyFaultList().size();
						for (int i = 0; i < size; i++) {
							warrantyFaultList.add(commonality.getWarrantyFaultList().get(i));
						}
						setContent();
						isRefresh=false;
					}else{
						// An empty page on refresh clears the old rows and rebinds the adapter so
						// the list shows nothing. On load-more the offset steps back, e.g. start
						// 40 returns to 20, so the next pull asks for the same page again.
						if (isRefresh) {
							warrantyFaultList.clear();
							mListView.setAdapter(listAdapter);
						}
						this.dataIsEmpty();
						if(isLoadMore){
							start-=20;
						}
					}
					//联网失败
		        }else {
		        	// A code other than "ok" is shown like a network failure, and any load-more
		        	// step is undone.
		        	if(isLoadMore){
		        		start-=20;
					}
		        	this.linkDead();
		        }
				// Reached only with a non-null result; a null result leaves isOnClick false and
				// isLoadMore unchanged.
				isLoadMore=false;
				isOnClick=true;
			}
		}
	}
	/**
	 * 数据空
	 */
	private void dataIsEmpty(){
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
	}
	/**
	 * 联网失败
	 */
	private void linkDead(){
		restartTextView.setText("暂无数据！");
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
	}
	@Override
	public void showSuggestMsg() {
		
	}
	@Override
	public void isSucceed(boolean isSucceed) {
		// The request task calls this with a success flag; a failure after load-more undoes the
		// offset step. The failure text is shown whatever the flag is.
		if(!isSucceed&&isLoadMore){
			start-=20;
			isLoadMore=false;
		}
		this.linkDead();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//返回后刷新列表
		if(resultCode==RESULT_OK && data.getBooleanExtra("isRefresh", false)){
			progressBar.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			initLayout.setVisibility(View.VISIBLE);
			text_wei.setTextColor(getResources().getColor(R.color.text_color_nomal));
			text_yi.setTextColor(getResources().getColor(R.color.text_color));
			type="1";
			isRefresh = true;
			start=0;
			doQuery();
			// Stops any pull indicators that may still be showing.
			onLoad();
			isOnClick=false;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Holds a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder {
		public RatingBar atingbars;//星级
		private TextView bx_evulation;// 评价
		private TextView bx_content;// 内容
		private TextView bx_timelocation;// 处理时间
		private TextView guzhang_title;//故障标题
		private ImageView img_state;
		private TextView state_ytj;
		private TextView state_ysl;
		private TextView state_ywc;
		private TextView state_ypj;
	}

	/**
	 * 故障列表适配器
	 */
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return warrantyFaultList.size();
		}

		@Override
		public Object getItem(int position) {
			return warrantyFaultList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable id; every row reports 0.
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder;
			// A null view means there is no row to recycle, so one is inflated and its children
			// cached; otherwise the cached holder is reused.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(WarrantyFaultListActivity.this).inflate(
						R.layout.adapter_warrantyfault, null);
				viewHolder.bx_evulation=(TextView) view.findViewById(R.id.bx_evulation);
				viewHolder.bx_content=(TextView) view.findViewById(R.id.bx_content);
				viewHolder.bx_timelocation=(TextView) view.findViewById(R.id.bx_timelocation);
				viewHolder.img_state=(ImageView) view.findViewById(R.id.img_state);
				viewHolder.state_ytj=(TextView) view.findViewById(R.id.state_ytj);
				viewHolder.state_ysl=(TextView) view.findViewById(R.id.state_ysl);
				viewHolder.state_ywc=(TextView) view.findViewById(R.id.state_ywc);
				viewHolder.state_ypj=(TextView) view.findViewById(R.id.state_ypj);
				viewHolder.atingbars=(RatingBar) view.findViewById(R.id.atingbars);
				viewHolder.guzhang_title=(TextView) view.findViewById(R.id.guzhang_title);
				view.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder) view.getTag();
			}
			viewHolder.bx_evulation.setText(StringUtil.handlingEmptyString(warrantyFaultList.get(position).getEvaluation()));
			viewHolder.bx_content.setText(StringUtil.handlingEmptyString(warrantyFaultList.get(position).getFcontent()));
			viewHolder.bx_timelocation.setText(StringUtil.handlingEmptyString(warrantyFaultList.get(position).getDisposetime()));
			viewHolder.guzhang_title.setText(StringUtil.handlingEmptyString(warrantyFaultList.get(position).getFtitle()));
			
			// The star field is converted to a float by StringUtil.handlingEmpty and shown on the
			// rating bar.
			float starSize=StringUtil.handlingEmpty(warrantyFaultList.get(position).getStar());
			viewHolder.atingbars.setRating(starSize);
			
			// fstate selects the progress image and how many of the four status labels use the
			// active colour: "0" one, "1" two, "2" three, and "3" all four, with the same image as
			// "2".
			String fstate=StringUtil.handlingEmptyString(warrantyFaultList.get(position).getFstate());
			if(fstate.equals("0")){
				viewHolder.img_state.setBackgroundResource(R.drawable.dt_1);
				viewHolder.state_ytj.setTextColor(getResources().getColor(R.color.statecolor));
				viewHolder.state_ysl.setTextColor(getResources().getColor(R.color.statecolor_nomal));
				viewHolder.state_ywc.setTextColor(getResources().getColor(R.color.statecolor_nomal));
				viewHolder.state_ypj.setTextColor(getResources().getColor(R.color.statecolor_nomal));
			}else if(fstate.equals("1")){
				viewHolder.img_state.setBackgroundResource(R.drawable.dt_2);
				viewHolder.state_ytj.setTextColor(getResources().getColor(R.color.statecolor));
				viewHolder.state_ysl.setTextColor(getResources().getColor(R.color.statecolor));
				viewHolder.state_ywc.setTextColor(getResources().getColor(R.color.statecolor_nomal));
				viewHolder.state_ypj.setTextColor(getResources().getColor(R.color.statecolor_nomal));
			}else if(fstate.equals("2")){
				viewHolder.img_state.setBackgroundResource(R.drawable.dt_3);
				viewHolder.state_ytj.setTextColor(getResources().getColor(R.color.statecolor));
				viewHolder.state_ysl.setTextColor(getResources().getColor(R.color.statecolor));
				viewHolder.state_ywc.setTextColor(getResources().getColor(R.color.statecolor));
				viewHolder.state_ypj.setTextColor(getResources().getColor(R.color.statecolor_nomal));
			}
			if(fstate.equals("3")){
				viewHolder.img_state.setBackgroundResource(R.drawable.dt_3);
				viewHolder.state_ytj.setTextColor(getResources().getColor(R.color.statecolor));
				viewHolder.state_ysl.setTextColor(getResources().getColor(R.color.statecolor));
				viewHolder.state_ywc.setTextColor(getResources().getColor(R.color.statecolor));
				viewHolder.state_ypj.setTextColor(getResources().getColor(R.color.statecolor));
			}
			//进入详情界面
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(WarrantyFaultListActivity.this,
							WarrantyFaultDetailActivity.class);
					intent.putExtra("faultId",StringUtil.handlingEmptyString(warrantyFaultList.get(position).getFid()));
					intent.putExtra("ftitle",StringUtil.handlingEmptyString(warrantyFaultList.get(position).getFtname()));
					ScreenManager.getScreenManager().StartPage(WarrantyFaultListActivity.this, intent, true);
				}
			});
			return view;
		}
	}
	
	/**
	 * 查询列表
	 */
	@Override
	public void doQuery() {
		// Shows the spinner and hides any earlier message before the request goes out.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String, Object> param = new HashMap<String, Object>();
		SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(this);
		// Type "0" appends the stored login id as yhlsh. Both forms send the org code, start and
		// size, e.g. start=20&size=20 for the second page. The param map stays empty because all
		// values travel in the URL, and the result returns to showResult under Static.GZBXLB.
		if(type.equals("0")){
			new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",Static.GZBXLB,
					Static.urlWarrantFanltList + "&orginCode=" + Static.ORGINCODE + "&start="
							+ start + "&size="+end+"&yhlsh="+preferencesUtil.getLogId(), param));
		}else{
			new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.GZBXLB,
					Static.urlWarrantFanltList + "&orginCode=" + Static.ORGINCODE + "&start=" 
                            + start + "&size="+end, param));
		}
	}
}
