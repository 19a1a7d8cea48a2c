/*
 * Shows a paged list of comments for the item whose id arrives as the "tid" intent extra, and lets
 * the user post a new comment. doQuery sends a GET for the current start/end window through
 * LLAsyTask, and the answer comes back in showResult keyed by interface id. That method appends
 * each page to totalArrayList, clearing it first on a refresh, and rebinds the list through
 * setContent. Pull-to-refresh and load-more only issue a request once the previous COMMENT answer
 * has arrived, moving start by 20 and moving it back when a page comes back empty or fails.
 * Posting uses a separate COMMENTSUBMIT request, and its success reloads the list from offset 0.
 */
package ll.formwork.jywy059;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.CommentItem;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.XListView;

/**
 * 简介:用于展示详情评论列表
 */
public class CommentActivity extends BaseActivity implements Qry, View.OnClickListener, XListView.IXListViewListener {

    private RelativeLayout initLayout;
    private XListView mListView;
    private ImageView details_comment;
    private EditText d_edittext;
    private ImageButton d_cancel;
    private ImageButton d_submit;
    private LinearLayout layout_comment;
    private ImageView imageView_pop;

    private InputMethodManager inputManager;
    private Handler mHandler;
    private LinearLayout back_image_left;
    private TextView restartTextView;
    private ProgressBar progressBar;
    private ListAdapter listAdapter;
    /**
     * Offset of the first comment requested. It is 0 for a refresh and grows by 20 for each
     * load-more.
     */
    private int start = 0;
    /**
     * Sent unchanged with every request. Nothing in this class reassigns it.
     */
    private int end = 20;
    private CustomizeToast customizeToast;
    /**
     * Backing list for ListAdapter, accumulated across pages until a refresh clears it.
     */
    private ArrayList<CommentItem> totalArrayList = new ArrayList<CommentItem>();
    /**
     * When true, the next successful page replaces the list and gets a fresh adapter. When false,
     * the page is appended and the adapter is only notified.
     */
    private boolean isRefresh = true;
    /**
     * Gate for the pull callbacks. It is set when a COMMENT answer arrives and cleared when a new
     * page request starts, so only one list request runs at a time.
     */
    private boolean isSucceed = false;
    private Intent intentUp;
    private Commonality commonality;
    private PopupWindow mPopupWindow;
    /**
     * Marks that the pending request came from load-more, so a failed or empty answer can undo its
     * start += 20.
     */
    private boolean isLoadMore = false;

    /**
     * Shared by the list avatars and the first popup image. Each placeholder slot uses the same
     * profile drawable.
     */
    private DisplayImageOptions options;

    @Override
    public void initView() {
        // Kept so doQuery and the submit request can read the "tid" extra each time they run.
        intentUp = getIntent();
        customizeToast = new CustomizeToast(this);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.activity_comment);
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.profile_s).showImageForEmptyUri(R.drawable.profile_s)
                .showImageOnFail(R.drawable.profile_s).build();
        setTitle();
        initContent();
        // Requests the first page (start 0) as soon as the views exist. The progress bar stays up
        // until showResult or isSucceed answers.
        doQuery();
    }

    private void setTitle() {
        Button leftButton = (Button) findViewById(R.id.item1);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.item2);
        titleView.setText("评论");
        titleView.setVisibility(View.VISIBLE);
        Button rightButton = (Button) findViewById(R.id.item3);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        rightButton.setBackgroundResource(R.drawable.back_home);
        rightButton.setText("首页");
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
    }

    private void initContent() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        restartTextView = (TextView) findViewById(R.id.restart_textView);
        restartTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
        mListView = (XListView) findViewById(R.id.xListView_c);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        details_comment = (ImageView) findViewById(R.id.details_comment);
        details_comment.setOnClickListener(this);
        layout_comment = (LinearLayout) findViewById(R.id.layout_bottom);
        d_cancel = (ImageButton) findViewById(R.id.d_cancel);
        d_cancel.setOnClickListener(this);
        d_submit = (ImageButton) findViewById(R.id.d_submit);
        d_submit.setOnClickListener(this);
        // The comment input bar stays hidden until the details_comment icon is tapped in onClick.
        d_edittext = (EditText) findViewById(R.id.d_edittext);

    }

    /**
     * Called only after a non-empty page has been merged into totalArrayList. Setting a new
     * adapter on refresh also resets the list position, while notifyDataSetChanged keeps the
     * user's place when a page is appended.
     */
    private void setContent() {
        progressBar.setVisibility(View.GONE);
        initLayout.setVisibility(View.GONE);
        if (isRefresh) {
            listAdapter = new ListAdapter();
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 简介:下拉刷新
     */
    @Override
    public void onRefresh() {
        mHandler.post(new Runnable() {
            public void run() {
                // Pulls made while a request is still pending are ignored, but the indicator is
                // still stopped below.
                if (isSucceed) {
                    isRefresh = true;
                    start = 0;
                    doQuery();
                    isSucceed = false;
                }
                onLoad();
            }
        });
    }

    /**
     * 简介:底部加载
     */
    @Override
    public void onLoadMore() {
        mHandler.post(new Runnable() {
            public void run() {
                if (isSucceed) {
                    isRefresh = false;
                    // Worked example: after the first page start goes 0 -> 20, and the request
                    // carries start=20&end=20. If that page is empty, showResult returns start to
                    // 0.
                    start += 20;
                    doQuery();
                    isSucceed = false;
                    isLoadMore = true;
                }
                onLoad();
            }
        });
    }

    /**
     * Stops both the header and footer indicators whichever one triggered. The refresh label is
     * set to a fixed "just now" text, not a timestamp.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details_comment:
                layout_comment.setVisibility(View.VISIBLE);
                details_comment.setVisibility(View.GONE);
                // Focus must be on the field before showSoftInput, or the keyboard will not attach
                // to it.
                d_edittext.requestFocus();
                inputManager.showSoftInput(d_edittext, 0);
                break;
            case R.id.d_cancel:
                layout_comment.setVisibility(View.GONE);
                details_comment.setVisibility(View.VISIBLE);
                inputManager.hideSoftInputFromWindow(d_edittext.getWindowToken(), 0);
                break;
            case R.id.d_submit:
                // Only non-blank text is submitted, although the untrimmed text is what gets sent.
                // The input bar and keyboard are closed before the request goes out.
                if (d_edittext.getText().toString().trim() != null
                        && !d_edittext.getText().toString().trim().equals("")) {
                    layout_comment.setVisibility(View.GONE);
                    details_comment.setVisibility(View.VISIBLE);
                    inputManager.hideSoftInputFromWindow(d_edittext.getWindowToken(), 0);
                    Map<String, Object> params = new HashMap<String, Object>();
                    // "rower" carries the item id from the intent, and "yhlsh" carries the
                    // logged-in id from preferencesUtil. The current coordinates from Static are
                    // added as well.
                    params.put("rower", intentUp.getStringExtra("tid"));
                    params.put("yhlsh", preferencesUtil.getLogId());
                    params.put("rcontent", d_edittext.getText().toString());
                    params.put("longitude", Static.mLongitude);
                    params.put("latitude", Static.mLatitude);
                    new LLAsyTask(this, this, true, true).execute(new HttpQry[]{new HttpQry("GET",
                            Static.COMMENTSUBMIT, Static.urlStringCommentSubmit + "&orginCode=" + Static.ORGINCODE,
                            params)});
                } else {
                    customizeToast.SetToastShow("内容不能为空！");
                }
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.item3:
                // Clears every tracked activity before opening MainActivity, so back from the home
                // screen does not return here.
                ScreenManager.getScreenManager().clearAllActivity();
                Intent intent = new Intent(CommentActivity.this, MainActivity.class);
                ScreenManager.getScreenManager().StartPage(CommentActivity.this, intent, false);
                break;
            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            case R.id.restart_textView:
                // Retries with the current start and isRefresh, for example after linkDead or
                // dataIsEmpty showed the restart text.
                doQuery();
                break;
        }
    }


    @Override
    public void showResult(int interfaceId, Object interfaceData) {
        //通过接口类型进行判断
        if (interfaceId == Static.COMMENT) {
            // Set as soon as any COMMENT answer arrives, even an empty or error one, so the next
            // pull gesture is allowed again.
            isSucceed = true;
            commonality = (Commonality) interfaceData;
            if (commonality != null) {
                if ("ok".equals(commonality.getCode())) {
                    if (commonality.getCommentItems().size() != 0) {
                        if (isRefresh) {
                            totalArrayList.clear();
                        }
                        int count = commonality.getCommentItems().size();
                        for (int i = 0; i < count; i++) {
                            totalArrayList.add(commonality.getCommentItems().get(i));
                        }
                        setContent();
                        // After the first page is bound, later appends go through
                        // notifyDataSetChanged until a refresh sets this back to true.
                        isRefresh = false;
                    } else {
                        dataIsEmpty();
                        if (isLoadMore) {
                            // Undoes the load-more offset, so the next load-more asks for the same
                            // page again instead of skipping one.
                            start -= 20;
                        }
                    }
                } else {
                    //连接失败
                    if (isLoadMore) {
                        start -= 20;
                    }
                    linkDead();
                }
                // Cleared after every non-null answer, so a later refresh failure does not roll
                // start back.
                isLoadMore = false;
            }
        }

        if (interfaceId == Static.COMMENTSUBMIT) {
            Commonality jieguo = (Commonality) interfaceData;
            if (jieguo != null) {
                if ("ok".equals(jieguo.getCode())) {
                    customizeToast.SetToastShow("发表成功！");
                    // A successful post reloads from offset 0 so the new comment appears. onLoad
                    // also closes any pull indicator left open.
                    isRefresh = true;
                    start = 0;
                    doQuery();
                    onLoad();
                } else {
                    customizeToast.SetToastShow(jieguo.getMsg());
                }
            }
        }
    }

    /**
     * 数据为空
     */
    private void dataIsEmpty() {
        restartTextView.setText("暂无信息！");
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shares its layout with dataIsEmpty and differs only in the text. Tapping the text retries
     * through onClick.
     */
    private void linkDead() {
        restartTextView.setText("暂无数据！");
        restartTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 简介:请求数据
     */
    @Override
    public void doQuery() {
        progressBar.setVisibility(View.VISIBLE);
        restartTextView.setVisibility(View.GONE);
        // The two boolean flags differ from the submit request, which passes true for both. The
        // full query string is built here, with the item id appended directly after
        // urlStringComment.
        new LLAsyTask(this, this, false, true).execute(new HttpQry[]{new HttpQry(
                "GET", Static.COMMENT, Static.urlStringComment + intentUp.getStringExtra("tid")
                + "&start=" + start + "&end=" + end + "&orginCode=" + Static.ORGINCODE, null)});
    }

    @Override
    public void showSuggestMsg() {
    }

    @Override
    public void isSucceed(boolean isSucceed) {
        if (!isSucceed && isLoadMore) {
            start -= 20;
            isLoadMore = false;
        }
        linkDead();
    }

    /**
     * 简介:弹出窗口显示大图
     */
    private void initPopuptWindow(String url) {
        // The popup is built once and reused. Later calls only swap the image, and that reload
        // does not pass the display options.
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(CommentActivity.this).inflate(R.layout.imageview_pop, null);
            imageView_pop = (ImageView) view.findViewById(R.id.img_pop);
            mImagerLoader.displayImage(Static.getImgUrl(url), imageView_pop, options);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setFocusable(true);
            // A background drawable is what lets PopupWindow react to outside touches and dismiss
            // itself.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.update();
            imageView_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else {
                        mPopupWindow.showAsDropDown(v);
                    }
                }
            });
        } else {
            mImagerLoader.displayImage(Static.getImgUrl(url), imageView_pop);
        }
        // Centred over the view with id layout_comment. The popup is full-screen, and tapping the
        // image dismisses it.
        mPopupWindow.showAtLocation((View) findViewById(R.id.layout_comment), Gravity.CENTER, 0, 0);
    }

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
            // Every row reports id 0, so the list cannot tell rows apart by id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses the inflated row and its ViewHolder when the list recycles a view, and
            // inflates a new one only for fresh rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CommentActivity.this).inflate(R.layout.list_comment_item, null);
                holder.img_p = (ImageView) convertView.findViewById(R.id.img_c);
                holder.text_number = (TextView) convertView.findViewById(R.id.text_number_c);
                holder.text_name = (TextView) convertView.findViewById(R.id.text_name_c);
                holder.text_date = (TextView) convertView.findViewById(R.id.text_date_c);
                holder.text_content = (TextView) convertView.findViewById(R.id.text_content_c);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text_number.setText(totalArrayList.get(position).getRfloor() + "楼:");
            holder.text_name.setText(totalArrayList.get(position).getRname());
            holder.text_date.setText(totalArrayList.get(position).getRcreatetime());
            holder.text_content.setText(totalArrayList.get(position).getRcontent());
            mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(position).getRpic()), holder.img_p, options);
            // The listener is replaced on every bind, so a recycled row opens the picture for its
            // current position, not the one it was first built for.
            holder.img_p.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initPopuptWindow(totalArrayList.get(position).getRpic());
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    public class ViewHolder {
        private ImageView img_p;
        private TextView text_number;
        private TextView text_name;
        private TextView text_date;
        private TextView text_content;
    }

}
