// Stand-in for the afinal library's FinalBitmap: shows a web image in an ImageView,
// handed on to Universal Image Loader (initialised with its defaults if the app has
// not done so). The loading and fail bitmaps become the placeholder drawables, and
// the loaded picture is scaled to the requested width and height.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class FinalBitmap {

	private final Context context;

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static FinalBitmap create(Context context) {
		Context app = context.getApplicationContext();
		ImageLoader loader = ImageLoader.getInstance();
		synchronized (loader) {
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(app != null ? app : context));
			}
		}
		return new FinalBitmap(app != null ? app : context);
	}

	public void display(ImageView imageView, String uri, final int width, final int height, Bitmap loadingBitmap,
			Bitmap failBitmap) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true);
		if (loadingBitmap != null) {
			options.showImageOnLoading(new BitmapDrawable(context.getResources(), loadingBitmap));
		}
		if (failBitmap != null) {
			BitmapDrawable fail = new BitmapDrawable(context.getResources(), failBitmap);
			options.showImageOnFail(fail).showImageForEmptyUri(fail);
		}
		if (width > 0 && height > 0) {
			options.postProcessor(new BitmapProcessor() {
				@Override
				public Bitmap process(Bitmap bitmap) {
					if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
						return bitmap;
					}
					return Bitmap.createScaledBitmap(bitmap, width, height, true);
				}
			});
		}
		ImageLoader.getInstance().displayImage(uri, imageView, options.build());
	}
}
