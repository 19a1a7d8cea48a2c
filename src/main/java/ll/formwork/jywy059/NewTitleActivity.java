/*
 * Lets the user write a post, choose a circle from a grid and attach up to nine compressed photos,
 * then uploads it all in one POST. initView loads the circle list, whose reply fills the grid;
 * tapping a cell stores that circle's id on the application object. Each picked photo is
 * downsampled, re-encoded as a JPEG of at most about 100 KB and saved, and its path is appended to
 * strings while its thumbnail view is added to layout. The same submit runs from the publish
 * button and from a "posted" broadcast, and a successful THEME reply clears the draft and
 * broadcasts "success_posted".
 */
package ll.formwork.jywy059;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.adapter.HomeGridViewAdapter1;
import ll.formwork.app.TclApplication;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Circle;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyImageTask;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.MyGridView;

public class NewTitleActivity extends BaseActivity implements Qry, View.OnClickListener {  // 新增观点界面 
	private GridView gridview;
	private EditText edit_content_post; //输入框
	/**
	 * Tag given to each new thumbnail; it only ever increases. Removal finds a thumbnail by its
	 * position in layout, not by this tag.
	 */
	private int viewId = 0;
	private HomeGridViewAdapter1 ga;
	private Bitmap photo;
    private ImageView img_add_post;
    private HorizontalScrollView scrollView;
    private LinearLayout layout;
    /**
     * Paths of the saved JPEGs, kept in the same order as the thumbnail views in layout, so index
     * i in one matches child i in the other.
     */
    private List<String> strings = new ArrayList<String>();
    private Bitmap bitmap;
    private TclApplication app;
    private Commonality commonality;
	public static final int TO_SELECT_PHOTO = 3;
    /**
     * Circles gathered from every successful CIRCLE reply; a grid position is used directly as an
     * index into this list.
     */
    private ArrayList<Circle> totalCircleList = new ArrayList<Circle>();
	// 水平间距
	private int hSpacing = 0;
	// 垂直间距
	private int vSpacing = 20;
	private CustomizeToast customizeToast;
	private LinearLayout back_image_left;
	private MyBroadcast reBroadcast1;

	@Override
	public void initView() {
		// findByID must run before doQuery, because the circle reply is drawn into the grid that
		// findByID looks up.
		setContentView(R.layout.activity_newtitle);
		customizeToast = new CustomizeToast(this);
		app = (TclApplication) getApplication();
		findByID();
		doQuery();	
		regiestReceiver1();
	}
	/**
	 * Registered here and unregistered in onDestroy, so the receiver lives only as long as this
	 * screen.
	 */
	private void regiestReceiver1() {
		reBroadcast1 = new MyBroadcast();
		IntentFilter filter = new IntentFilter("posted");
		registerReceiver(reBroadcast1, filter);
	}

	@Override
	protected void onDestroy() {
		if (reBroadcast1 != null) {
			unregisterReceiver(reBroadcast1);
		}
		super.onDestroy();
	}

	@Override
	public void doQuery() {
		new HashMap<String, String>();
		// The reply is delivered to showResult with id Static.CIRCLE.
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET",
				Static.CIRCLE, Static.urlStringCircle + "1&orginCode="+Static.ORGINCODE+"&yhlsh="+preferencesUtil.getLogId(),null));

	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int id, Object object) {
		if (id == Static.CIRCLE) {
			commonality = (Commonality) object;
			if (commonality != null) {
				// The grid is built only when the code is "ok" and at least one circle came back;
				// any other reply leaves it empty.
				if ("ok".equals(commonality.getCode()) && commonality.getCircles().size()!=0) {

					Log.d("ljl", "---圈子的长度---"+commonality.getCircles().size());

		            int size1 = commonality.getCircles().size();
		            for (int i=0;i<size1;i++) {
						totalCircleList.add(commonality.getCircles().get(i));
					}
					setContentTwoType();
				}

		}}
		if (id == Static.THEME) {
			commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					 
					customizeToast.SetToastShow("发表成功！");
					
					
					
					// Thumbnails, their paths and the text are cleared together, so the next post
					// starts with no attachments and index alignment is kept.
					scrollView.removeAllViews();
					strings.removeAll(strings);
					layout.removeAllViews();
					
					edit_content_post.setText("");
					
					Intent intent = new Intent("success_posted");
					sendBroadcast(intent);
					
				}else if ("error".equals(commonality.getCode())) {
					
					customizeToast.SetToastShow(commonality.getMsg());
				}
			}
		}
		
	}

	 private void findByID() {
		 edit_content_post = (EditText) findViewById(R.id.edit_content_post);
		 gridview = (MyGridView) findViewById(R.id.gridview);
		 scrollView = (HorizontalScrollView) findViewById(R.id.h_scrollview_add);
		 img_add_post = (ImageView) findViewById(R.id.img_add_post);
		 img_add_post.setOnClickListener(this);
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 // Created in code rather than inflated; it holds the thumbnails and is put back into
		 // scrollView each time the set changes.
		 layout = new LinearLayout(NewTitleActivity.this);
		 layout.setLayoutParams(params);
		
    }
	 private void setContentTwoType() {
		// The dimension string has its unit and a trailing ".0" removed before parsing, so a value
		// such as "80.0dip" becomes 80.
		int cWidth = Integer.parseInt(getResources().getString(
				R.dimen.image_width).replace("dip", "").replace(".0", ""));
		ga = new HomeGridViewAdapter1(this,
					commonality.getCircles());
		    gridview.setAdapter(ga);
			gridview.setColumnWidth(cWidth);
			gridview.setHorizontalSpacing(hSpacing);
			gridview.setVerticalSpacing(vSpacing);
			gridview.setStretchMode(GridView.STRETCH_SPACING);
			gridview.setNumColumns(4);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
						ga.selectList(arg2);
						Log.d("ljl", "----圈子类型----"+totalCircleList.size());
						
						// arg2 is the tapped grid position. The chosen circle id is read back from
						// the application as "tcircle" when the post is sent.
						app.setCirclecid(totalCircleList.get(arg2).getCid());
				}
			});	
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.img_add_post:
			// The child count of layout equals the number of attached images, which keeps the
			// total at nine or fewer.
			if(layout.getChildCount() < 9){
				Intent intent = new Intent(NewTitleActivity.this, SelectPicActivity.class);
				intent.putExtra("type", 0);
				// The chosen path comes back in onActivityResult under TO_SELECT_PHOTO.
				startActivityForResult(intent, TO_SELECT_PHOTO);
			}else{
				customizeToast.SetToastShow("最多可以添加9张图片！");
			}
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			// Whitespace-only text counts as empty, and nothing is sent.
			if (edit_content_post.getText().toString().trim()
					.equals("")) {
				customizeToast.SetToastShow("内容不能为空！");
			}else{
				Map<String, String> paramsInfo = new HashMap<String, String>();
				paramsInfo.put("yhlsh", preferencesUtil.getLogId());
				paramsInfo.put("ttitle", "");
				paramsInfo.put("iDetails",
						edit_content_post.getText().toString().trim());
				paramsInfo.put("tcircle", app.getCirclecid());//圈子代号
				paramsInfo.put("longitude", Static.mLongitude);//经度
				paramsInfo.put("latitude", Static.mLatitude);  //纬度
				// orderId carries the number of attached images; with none it is "0" and files is
				// an empty array.
				paramsInfo.put("orderId", strings.size()+"");
				
				File[] files = new File[strings.size()];
				for(int i = 0;i < strings.size();i++){
					files[i] = new File(strings.get(i));
					System.out.println(""+files[i].length());
				}
				
				// The reply is delivered to showResult with id Static.THEME.
				new LLAsyImageTask(NewTitleActivity.this, this, true, true).execute(new HttpQry("POST",
						Static.THEME, Static.urlStringTheme + "&orginCode=" +Static.ORGINCODE, paramsInfo, files));
			}
			break;
		default:
			break;
		}
	}
	
	//用于返回图片路径的回调函数
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			if(resultCode == RESULT_OK){
				if (requestCode == TO_SELECT_PHOTO) {
					final String picPath = data.getStringExtra("photo_path");
					// The image is first downsampled on decode and then recompressed to a file. A
					// null bitmap makes saveBitmap return null, and nothing is attached.
					Bitmap image = getimage(picPath);
					
					String NewPicPath = saveBitmap(image);
					if (NewPicPath != null) {

						// The thumbnail is decoded from the recompressed file, so it shows what
						// will be uploaded.
						photo = BitmapFactory.decodeFile(NewPicPath);
						
						Drawable drawable = new BitmapDrawable(photo);						
								
						final View view = LayoutInflater.from(this).inflate(R.layout.imageview_delete, null);
						ImageView imageView = (ImageView) view.findViewById(R.id.img_add_h_f);
						imageView.setBackgroundDrawable(drawable);
						imageView.setTag(viewId);
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								
								final CustomizeDialog custom = new CustomizeDialog(NewTitleActivity.this);
								custom.setMessage("是否移除图片？");
								custom.setLeftButton(R.string.common_ok,
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												
												// 图片路径与缩略图按相同顺序保存
												int index = layout.indexOfChild(view);
												if (index >= 0) {
													strings.remove(index);
												}
												layout.removeView(view);
												
												// The scroll view is emptied and the same layout
												// added back, so it shows the current set of
												// thumbnails.
												scrollView.removeAllViews();
												scrollView.addView(layout);
												
												custom.dismiss();
											}
										});
								custom.setRightButton(R.string.common_cancel,
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {

												custom.dismiss();
											}
										});
								custom.FullWithCostomizeShow();
							}
						});
					    // Adding the path and the view one after the other keeps strings and
					    // layout children in the same order.
					    strings.add(NewPicPath);
					    layout.addView(view);
						scrollView.removeAllViews();
						scrollView.addView(layout);
						viewId++;	
					}
				}

			}

			super.onActivityResult(requestCode, resultCode, data);
		}
		
		//压缩本地图片的方法
		private Bitmap getimage(String srcPath) {
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
			newOpts.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels
			// are decoded.
			bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

			newOpts.inJustDecodeBounds = false;
			int w = newOpts.outWidth;
			int h = newOpts.outHeight;
			float hh = 600f;// 这里设置高度为600f
			float ww = 340f;// 这里设置宽度为340f
			// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
			int be = 1;// be=1表示不缩放
			// Landscape images scale by width and others by height, with integer truncation; a
			// 1360x1000 image gives be = 1360/340 = 4, so about 340x250 is decoded.
			if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
				be = (int) (newOpts.outWidth / ww);
			} else if (w <= h && h > hh) {// 如果高度高的话根据高度固定大小缩放
				be = (int) (newOpts.outHeight / hh);
			}
			// Keeps the sample size at least 1, which means no downsampling.
			if (be <= 0)
				be = 1;
			newOpts.inSampleSize = be;// 设置缩放比例
			// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
			bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
			

			return bitmap;// 压缩好比例大小后再进行质量压缩
		}
		
		/**
		 * Writes a JPEG named by the current time to the external storage root and returns its
		 * absolute path, or null when given no bitmap.
		 */
		public String saveBitmap(Bitmap bitmap) {
			if (bitmap != null) {
				File fileNew = new File(Environment.getExternalStorageDirectory(),
						getPhotoFileName());
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int options = 50;// 初始压缩质量

				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
				// Size is checked in whole kilobytes, so anything under 101 KB passes. A 180 KB
				// result at quality 50 is re-encoded at 40, then 30, and so on until it fits.
				while (baos.toByteArray().length / 1024 > 100) {
					baos.reset();// 重置baos即清空baos
					options -= 10;// 每次都减少10
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%
				}

				try {
					FileOutputStream fos;
					fos = new FileOutputStream(fileNew);

					fos.write(baos.toByteArray());
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return fileNew.getAbsolutePath();
			}
			return null;
		}
		private String getPhotoFileName() {
			Date date = new Date(System.currentTimeMillis());

			// 'IMG' is quoted as literal text, and the name goes down to seconds.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"'IMG'_yyyyMMdd_HHmmss");

			return dateFormat.format(date) + ".jpg";

		}
		/**
		 * Handles the "posted" broadcast by running the same validation and upload as the publish
		 * button, using the current text, circle and images.
		 */
		class MyBroadcast extends BroadcastReceiver{

			@Override
			public void onReceive(Context arg0, Intent arg1) {
				
				// Builds the same parameters and file array as the publish button; the reply again
				// reaches showResult with id Static.THEME.
				if (!edit_content_post.getText().toString().trim()
						.equals("")) {
					
					Map<String, String> paramsInfo = new HashMap<String, String>();
					paramsInfo.put("yhlsh", preferencesUtil.getLogId());
					paramsInfo.put("ttitle", "");
					paramsInfo.put("iDetails",
							edit_content_post.getText().toString().trim());
					paramsInfo.put("tcircle", app.getCirclecid());//圈子代号
					paramsInfo.put("longitude", Static.mLongitude);//经度
					paramsInfo.put("latitude", Static.mLatitude);  //纬度
					paramsInfo.put("orderId", strings.size()+"");
					
					File[] files = new File[strings.size()];
					for(int i = 0;i < strings.size();i++){
						files[i] = new File(strings.get(i));
						System.out.println(""+files[i].length());
					}
					
					new LLAsyImageTask(NewTitleActivity.this, NewTitleActivity.this, true, true).execute(new HttpQry("POST",
							Static.THEME, Static.urlStringTheme + "&orginCode=" +Static.ORGINCODE, paramsInfo, files));
					
				}else{
					
				customizeToast.SetToastShow("内容不能为空！");
				}
			}}
	}
