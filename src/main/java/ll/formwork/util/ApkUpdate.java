/*
 * Offers the user an app update, then downloads and installs the new APK. The constructor takes
 * the download URL and the server's message text. CheckUpdate either shows a toast when that text
 * reports the latest version or opens a confirm dialog. Confirming starts a worker thread that
 * posts to the Handler. The Handler shows a progress dialog and starts a second thread, which
 * streams the file to app external storage and then opens the installer. Declining, cancelling or
 * a download error reaches the optional UpdateListener with false.
 */
package ll.formwork.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ll.formwork.jywy059.R;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ProgressCustomizeDialog;

public class ApkUpdate {

	/**
	 * Confirmation dialog built in CheckUpdate, kept as a field so its button listeners can
	 * dismiss it.
	 */
	protected CustomizeDialog m_updateDlg = null;
	/**
	 * Message codes read by the Handler: 0 starts the download, while 1 and 2 report false to the
	 * listener.
	 */
	private static final int UPDATA_CLIENT = 0;
	private static final int GET_UNDATAINFO_ERROR = 1;
	private static final int DOWN_ERROR = 2;

	private Context context;
	private String updateURL;
	private String contentstr;
	/**
	 * Created in the constructor, so it is bound to the Looper of the constructing thread. That
	 * thread must have a Looper, and the dialogs are later shown on it.
	 */
	private Handler handler = null;
	private UpdateListener listener = null;
	private String versionId;
	private CustomizeToast customizeToast;

	/**
	 * Every call in this class passes false (on decline, cancel or error), and the returned
	 * boolean is ignored.
	 */
	public interface UpdateListener {
		public boolean updateResult(boolean cancel);
	}

	public ApkUpdate(Context cont, String url, String version, String content,
			int id) {
		context = cont;
		updateURL = url;
		versionId = version;
		contentstr = content;
        this.id=id;
		customizeToast = new CustomizeToast(context);
		// Must run before any worker thread posts a message, since handler is null until then.
		intialData();
	}

	public void setUpdateListener(UpdateListener list) {
		listener = list;
	}

	private void intialData() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Runs on the Handler's thread, so downLoadApk builds and shows its progress
				// dialog there rather than on a worker thread.
				switch (msg.what) {
				case UPDATA_CLIENT:
					downLoadApk();
					break;
				case GET_UNDATAINFO_ERROR:
					if (listener != null){
						listener.updateResult(false);
					}
					break;
				case DOWN_ERROR:
					if (listener != null){
						listener.updateResult(false);
					}
					break;
				}
			}

		};

	}
    /**
     * Set in the constructor; a value of 1 suppresses the up-to-date toast in CheckUpdate.
     */
    private int id;
	/**
	 * Decides from the server text alone. Text with the up-to-date phrase ends in at most a toast.
	 * Any other text opens a dialog whose OK starts the download and whose other exits report
	 * false.
	 */
	public void CheckUpdate() {

		Log.d("lll","---contentstr---"+contentstr);
		if (contentstr.contains("最新版本")) {// 最新版本
			if (id != 1) {
				customizeToast.SetToastShow("您安装的已是最新版本");
			}

		} else {
			m_updateDlg = new CustomizeDialog(context);
			m_updateDlg.setTitle(R.string.warm_prompt);
			// Text containing the word null is shown as an empty message instead.
			if (contentstr != null&&!contentstr.contains("null")) {
				m_updateDlg.setMessage(contentstr);
			} else {
				m_updateDlg.setMessage("");
			}
			m_updateDlg.setLeftButton(R.string.common_ok_new,
					new View.OnClickListener() {

						public void onClick(View v) {
							m_updateDlg.dismiss();
							Update();
						}
					});

			m_updateDlg.setRightButton(R.string.common_cancel_new,
					new View.OnClickListener() {

						public void onClick(View v) {
							m_updateDlg.dismiss();
							if (listener != null)
								listener.updateResult(false);
						}
					});
			m_updateDlg
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
							if (listener != null)
								listener.updateResult(false);
						}
					});
			m_updateDlg.FullWithCostomizeShow();
		}
	}

	/*
	 * 开始更新
	 */
	private void Update() {
		// The runnable only posts UPDATA_CLIENT, so the download itself starts back on the
		// Handler's thread.
		CheckVersionTask cv = new CheckVersionTask();
		/* 使用执行绪进行档案下载 */
		new Thread(cv).start();
	}

	/*
	 * 声明一个子执行绪来更新版本
	 */
	protected class CheckVersionTask implements Runnable {// 向后台进行检查版本 目前是模拟

		public void run() {
			try {
				// 发送讯息 UPDATA_CLIENT
				Message msg = new Message();
				msg.what = UPDATA_CLIENT;
				handler.sendMessage(msg);
			} catch (Exception e) {
				// A failure to post is turned into GET_UNDATAINFO_ERROR so the listener still
				// hears false.
				Message msg = new Message();
				msg.what = GET_UNDATAINFO_ERROR;
				handler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}

	/*
	 * 下载新版本
	 */

	private void downLoadApk() {
		final ProgressCustomizeDialog pd; // 进度条对话框
		pd = new ProgressCustomizeDialog(context);
		pd.setProgressStyle(1);
		pd.setMessage("正在下载最新版本");

		// Cancelling reports false at once. The download thread then sees the dialog is no longer
		// showing, stops reading and skips the install.
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null)
					listener.updateResult(false);
			}
		});
		pd.FullWithCostomizeShow();

		new Thread() {
			@Override
			public void run() {
				try {
					// 取得档案， 第一个参数是伺服器URL， 第二个参数是进度条对话框控制代码
					File file = getFileFromServer(updateURL, pd);
					// Waits three seconds after the download; the file is installed only if the
					// dialog was not cancelled meanwhile.
					sleep(3000);
					if (pd.isShowing()) {
						installApk(file);
					}
					pd.dismiss(); // 结束掉进度条对话框
				} catch (Exception e) {
					// Any exception from downloading or installing is posted as DOWN_ERROR, so the
					// listener is told on the Handler's thread.
					System.out.println("" + e.getMessage());
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/*
	 * 下载更新档案
	 */

	private File getFileFromServer(String path, ProgressCustomizeDialog pd)
			throws Exception {
		// 外部存储已挂载时才下载
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(20 * 1000);
			// Progress is counted in bytes, with the maximum taken from the response's declared
			// content length.
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			// Saved under the app's external files directory with a name from resources; an
			// earlier download with that name is overwritten.
			File file = new File(context.getExternalFilesDir(null),
					context.getResources().getString(R.string.apk_name));
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			// total holds the bytes written so far. For a 2500-byte file read as 1024, 1024 and
			// 452 bytes, progress goes 1024, 2048, 2500.
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// A closed dialog ends the loop after the current chunk is written, leaving a
				// partial file that the caller does not install.
				if (!pd.isShowing())
					break;
				pd.setProgress(total);

			}
			fos.close();
			bis.close();
			is.close();

			return file;
		} else {
			return null;
		}
	}

	/*
	 * installApk更新版本
	 */

	private void installApk(File file) {
		// The package-archive MIME type with ACTION_VIEW makes the system hand the file URI to the
		// package installer.
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
