/*
 * Loads one repair order by its "faultId" extra and fills the screen's progress stages from its
 * fstate, plus pictures, praise count and an evaluate button. Praise or cancel-praise replies, and
 * an evaluation that returns with isRefresh, each trigger a full reload through doQuery. The
 * static showPictures is also used by TenementListActivity's suggestion dialog.
 */
package ll.formwork.jywy059;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.WarrantyFaultDetail;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 报修详情：进度、图片、点赞、评价
 */
public class WarrantyFaultDetailActivity extends BaseActivity implements Qry, View.OnClickListener {
	private Intent intentUp;
	private TextView item2;
	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private WarrantyFaultDetail detail;
	private String faultId;

	@Override
	public void initView() {
		setContentView(R.layout.activity_warrantyfaultdetail);
		intentUp = getIntent();
		faultId = intentUp.getStringExtra("faultId");
		customizeToast = new CustomizeToast(this);
		setTitle();
		findViewById(R.id.gzdetail_detailinfo).setOnClickListener(this);
		findViewById(R.id.show_detail_zan).setOnClickListener(this);
		doQuery();
	}

	private void setTitle() {
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		findViewById(R.id.back_image_left).setOnClickListener(this);
		item2 = (TextView) findViewById(R.id.item2);
		// The "ftitle" extra is used as the title; without it the title falls back to "报修详情".
		// setContent later replaces it with the fault type name.
		item2.setText(intentUp.getStringExtra("ftitle") == null ? "报修详情" : intentUp.getStringExtra("ftitle"));
		item2.setVisibility(View.VISIBLE);
	}

	@Override
	public void doQuery() {
		// The reply comes back as Static.GZBXXQ, and its first record becomes detail.
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.GZBXXQ, Static.urlWarrantFanltDetail
				+ "&orginCode=" + Static.ORGINCODE + "&fid=" + faultId + "&yhlsh=" + preferencesUtil.getLogId(), null));
	}

	/**
	 * 显示报修进度
	 */
	private void setContent() {
		item2.setText(detail.getFtname());
		((TextView) findViewById(R.id.gzdetail_code)).setText("报修单号：" + detail.getFid());
		((TextView) findViewById(R.id.gzdetail_type)).setText("故障类型：" + detail.getFtname());
		((TextView) findViewById(R.id.gzdetail_fjh)).setText("房号：" + detail.getFaddress());
		((TextView) findViewById(R.id.gzdetail_timelocation)).setText("上门时间：" + detail.getDisposetime());
		((TextView) findViewById(R.id.gzdetail_submittime)).setText("已提交：" + detail.getFcreatetime());
		((TextView) findViewById(R.id.gzdetail_submitcontent)).setText("故障描述：" + detail.getFcontent());
		showPictures((LinearLayout) findViewById(R.id.gzdetail_imageloading), detail.getFpic());
		// fstate must not be null: "0" hides the accepted stage, and "3" shows the completed
		// stage.
		String fstate = detail.getFstate();
		findViewById(R.id.ysl_linerlayout).setVisibility(fstate.equals("0") ? View.GONE : View.VISIBLE);
		((TextView) findViewById(R.id.gzdetail_shoulicontent)).setText("物业已受理，将在" + detail.getDisposetime() + "上门维修");
		findViewById(R.id.ywc_linerlayout).setVisibility(fstate.equals("3") ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.gzdetail_wctime)).setText("已完成：" + detail.getCompletetime());
		((TextView) findViewById(R.id.gzdetail_wc_content)).setText("处理结果：" + detail.getDealDesc());
		// A non-empty evaluation shows the evaluated stage; getEvaluation must not be null.
		boolean evaluated = detail.getEvaluation().length() > 0;
		findViewById(R.id.ypj_linerlayout).setVisibility(evaluated ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.gzdetail_pjtime)).setText("已评价：" + detail.getEvaluationtime());
		((TextView) findViewById(R.id.gzdetail_pj_content)).setText("评价内容：" + detail.getEvaluation());
		// The evaluate button appears only for a completed order (fstate "3") that has not yet
		// been evaluated.
		findViewById(R.id.gzdetail_detailinfo).setVisibility(fstate.equals("3") && !evaluated ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.show_detail_zannumber)).setText("赞 " + detail.getPraise());
		((TextView) findViewById(R.id.show_detail_plnumber)).setText("评价 " + detail.getIcount());
		findViewById(R.id.show_detail_zanimage).setBackgroundResource(
				"1".equals(detail.getIsPraise()) ? R.drawable.zan_pressed_image : R.drawable.zan_normal_image);
	}

	/**
	 * 显示逗号分隔的图片（建议详情也用）
	 */
	static void showPictures(LinearLayout images, String pics) {
		// Clearing first keeps repeated calls from stacking pictures.
		images.removeAllViews();
		// An empty string adds no images; pics must not be null. "a.jpg,b.jpg" gives two square
		// views, each a quarter of Static.windos_With_ per side, so 1080 gives 270.
		if (pics.length() > 0) {
			for (String pic : pics.split(",")) {
				ImageView imageView = new ImageView(images.getContext());
				imageView.setLayoutParams(new LinearLayout.LayoutParams(Static.windos_With_ / 4, Static.windos_With_ / 4));
				ImageLoader.getInstance().displayImage(Static.getImgUrl(pic), imageView);
				images.addView(imageView);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.gzdetail_detailinfo:
			// Opened for a result; if it returns isRefresh, onActivityResult reloads this order.
			Intent intent = new Intent(this, WarrantEvaluateActivity.class);
			intent.putExtra("number", detail.getFid());
			intent.putExtra("type", detail.getFtname());
			intent.putExtra("faddress", detail.getFaddress());
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		case R.id.show_detail_zan:
			// Ignored until the first detail reply has set detail.
			if (detail == null) {
				break;
			}
			// When praised is "1", the cancel URL is sent with code urlfaultPraiseCode1; otherwise
			// the praise URL is sent with urlfaultPraiseCode.
			boolean praised = "1".equals(detail.getIsPraise());
			new LLAsyTask(this, this, true, true).execute(new HttpQry("GET",
					praised ? Static.urlfaultPraiseCode1 : Static.urlfaultPraiseCode,
					(praised ? Static.urlfaultCancelPraise : Static.urlfaultPraise) + "&orginCode=" + Static.ORGINCODE
							+ "&fid=" + detail.getFid() + "&yhlsh=" + preferencesUtil.getLogId(), null));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("isRefresh", false)) {
			doQuery();
			// Passes the same result up, so the screen that opened this one can also refresh.
			setResult(Activity.RESULT_OK, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		if (id == Static.GZBXXQ) {
			if (commonality != null && "ok".equals(commonality.getCode()) && commonality.getWarrantyFaultDetail() != null
					&& commonality.getWarrantyFaultDetail().size() > 0) {
				detail = commonality.getWarrantyFaultDetail().get(0);
				setContent();
			} else if (commonality != null) {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
		if (id == Static.urlfaultPraiseCode || id == Static.urlfaultPraiseCode1) {
			if (commonality != null && "ok".equals(commonality.getCode())) {
				// A successful praise toggle reloads the whole order to pick up the new count and
				// icon.
				doQuery();
			} else if (commonality != null) {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
	}

	@Override
	public void showSuggestMsg() {
		// Builds the loading dialog here and posts the call that shows it to handler.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(WarrantyFaultDetailActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}
}
