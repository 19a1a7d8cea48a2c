/*
 * Lets the user take a photo or pick one from the gallery, and returns the image's file path to
 * the caller under "photo_path". takePhoto reserves a timestamped file on external storage and
 * asks the camera to write there. pickPhoto asks the gallery for an image, whose content address
 * getPath turns into a path. onActivityResult finishes with RESULT_OK only when the path exists as
 * a file; otherwise it shows a toast and stays open. picPath is saved and restored with the
 * instance state, so the camera path survives the activity being recreated.
 */
package ll.formwork.jywy059;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import java.io.File;

import ll.formwork.wight.CustomizeToast;

/**
 * 选择图片：拍照、从相册中选择或取消；选好后把图片文件路径以 "photo_path" 返回
 */
public class SelectPicActivity extends BaseActivity implements View.OnClickListener {

	/** 拍照 */
	public static final int SELECT_PIC_BY_TAKE_PHOTO = 1;
	/** 从相册中选择 */
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	/** 返回的图片路径 */
	public static final String KEY_PHOTO_PATH = "photo_path";

	private Button takePhotoBtn, pickPhotoBtn, cancelBtn;
	private CustomizeToast customizeToast;
	/**
	 * The launching intent, reused as the result, so the caller gets its own extras back along
	 * with the photo path.
	 */
	private Intent lastIntent;
	/**
	 * For the camera, the path reserved before capture; for the gallery, the path resolved from
	 * the returned address.
	 */
	private String picPath;

	@Override
	public void initView() {
		setContentView(R.layout.select_pic_layout);
		customizeToast = new CustomizeToast(this);
		lastIntent = getIntent();
		takePhotoBtn = (Button) findViewById(R.id.btn_take_photo);
		takePhotoBtn.setOnClickListener(this);
		pickPhotoBtn = (Button) findViewById(R.id.btn_pick_photo);
		pickPhotoBtn.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera result carries no path, so the reserved one has to survive recreation through
		// the saved state.
		outState.putString(KEY_PHOTO_PATH, picPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		picPath = savedInstanceState.getString(KEY_PHOTO_PATH);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			takePhoto();
			break;
		case R.id.btn_pick_photo:
			pickPhoto();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

	/**
	 * 拍照，照片存到内存卡上
	 */
	private void takePhoto() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Photos go to liul/photo under external storage. mkdirs creates any missing folders,
			// and the millisecond timestamp gives each capture its own file name.
			File dir = new File(Environment.getExternalStorageDirectory(), "liul/photo");
			dir.mkdirs();
			picPath = new File(dir, System.currentTimeMillis() + ".jpg").getPath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write to picPath, which onActivityResult checks later.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));
			startActivityForResult(intent, SELECT_PIC_BY_TAKE_PHOTO);
		} else {
			customizeToast.SetToastShow("内存卡不存在！");
		}
	}

	/**
	 * 从相册中选择
	 */
	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Only the gallery branch sets picPath from the returned data; the camera branch
			// reuses the path reserved in takePhoto.
			if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
				if (data == null || data.getData() == null) {
					customizeToast.SetToastShow("选择图片文件出错！");
					return;
				}
				picPath = getPath(data.getData());
			}
			// In both cases the file must exist on disk; a camera that returns OK without writing
			// the file ends here with a toast.
			if (picPath != null && new File(picPath).exists()) {
				lastIntent.putExtra(KEY_PHOTO_PATH, picPath);
				setResult(Activity.RESULT_OK, lastIntent);
				finish();
			} else {
				customizeToast.SetToastShow("选择图片文件不正确！");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 相册返回的图片地址转为文件路径
	 */
	private String getPath(Uri uri) {
		// A file address already holds the path. Any other address is looked up in MediaStore's
		// DATA column, giving null when the query yields no cursor or no row.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null,
				null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			// The cursor is closed whether or not a row was found.
			cursor.close();
		}
		return path;
	}
}
