/*
 * Downloads an image over HTTP on a background thread and shows a blurred copy in an ImageView.
 * getPicture stores the target and starts the thread. The runnable reads the whole response body
 * into picByte and posts message 1. The handler runs on the thread that created this object,
 * decodes the bytes, blurs them with radius 5 and sets the bitmap. Data passes between the threads
 * through instance fields, so a second call before the first finishes overwrites uri and
 * imageView.
 */
package ll.formwork.wight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ll.formwork.util.Blur;

public class NormalLoadPictrue {
	private Context context;
	private byte[] picByte ;     
	private ImageView imageView;
	private String uri;
	
	public NormalLoadPictrue(){    
	}  
		 
	public void getPicture(String uri,ImageView imageView,Context context){   
		this.uri=uri;
		this.imageView=imageView;
		new Thread(runnable).start(); 
		this.context=context;
	}
	
	Handler handle = new Handler(){
		@SuppressLint("HandlerLeak")public void handleMessage(android.os.Message msg) {
			Log.d("ljl", "----handleMessage----"+picByte.length);
			super.handleMessage(msg);  
			if(msg.what==1&&picByte!=null){  
				Bitmap bitmap=BitmapFactory.decodeByteArray (picByte, 0, picByte.length);  
				bitmap=Blur.fastblur(context, bitmap, 5);
				imageView.setImageBitmap(bitmap);  
			}
		}; 
	};
	
	Runnable runnable = new Runnable() {   
		public void run() {    
			URL url;    
			try {
				Log.d("ljl", "---------------------");
				url = new URL(uri);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();    
				conn.setRequestMethod("GET");   
				conn.setReadTimeout(10000);   
				// Only status 200 produces an image; other codes and any IOException end without
				// posting a message.
				if (conn.getResponseCode() == 200) {
					InputStream fis = conn.getInputStream();   
					ByteArrayOutputStream bos = new ByteArrayOutputStream();   
					// Copies the body in 1024-byte chunks until read returns -1.
					byte[] bytes = new byte[1024];   
					while(true){
						int length=fis.read(bytes);
						if(length==-1){
							break;
						}    
						bos.write(bytes, 0, length);
					}    
					picByte=bos.toByteArray();
					bos.close();  
					fis.close();  
					Message message = new Message();
					message.what = 1;   
					handle.sendMessage(message);    
				}    
			} catch (IOException e) 
			{ 
				e.printStackTrace(); 
			}   
		}
	};
}
