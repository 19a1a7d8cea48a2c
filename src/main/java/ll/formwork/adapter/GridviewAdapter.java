package ll.formwork.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import ll.formwork.jywy059.R;
import ll.formwork.util.Static;

/**
 * 物业服务列表
 * 
 */
public class GridviewAdapter extends CommonAdapter<Integer> {

	/**
	 * ImageLoader.getInstance() returns one process-wide loader, so the configuration passed to
	 * init below is shared with every other screen that uses it.
	 */
	protected ImageLoader mImagerLoader = ImageLoader.getInstance();
	private File cacheDir;
	private DisplayImageOptions options, options2;// 需要每种样式

	public GridviewAdapter(Context context) {
		super(context);
		// Images cached on disk go under this subpath of the app's own cache directory.
		cacheDir = StorageUtils.getOwnCacheDirectory(context,// 缓存路径
				"liul/imgCache");
		// 配置通用的ImageLoader配置参数
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				// Can slow ImageLoader, use it carefully (Better don't use it)/设置缓存的详细信息，最好不要设置这个
				.memoryCacheExtraOptions(480, 800)
				// 线程池内加载的数量
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).discCache(
						new UnlimitedDiscCache(cacheDir))
				.discCacheFileCount(1000).defaultDisplayImageOptions(
						DisplayImageOptions.createSimple()).writeDebugLogs()// 打印log信息
				.build();
		// Both memory caches are capped at 2 * 1024 * 1024 = 2,097,152 bytes, and at most 3 images
		// load at once.
		mImagerLoader.init(config);

		// Default style: the loading drawable shows while loading, for an empty URI and on
		// failure. RGB_565 takes 2 bytes per pixel instead of 4, and IN_SAMPLE_INT shrinks by
		// whole-number factors, keeping decoded bitmaps small.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(
						ImageScaleType.IN_SAMPLE_INT).bitmapConfig(
						Bitmap.Config.RGB_565).showImageOnLoading(
						R.drawable.loading).showImageForEmptyUri(
						R.drawable.loading)
				.showImageOnFail(R.drawable.loading).build();

		// Same settings with more_wyfw as the placeholder; used only for the item named 更多.
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(
						ImageScaleType.IN_SAMPLE_INT).bitmapConfig(
						Bitmap.Config.RGB_565).showImageOnLoading(
						R.drawable.more_wyfw).showImageForEmptyUri(
						R.drawable.more_wyfw).showImageOnFail(
						R.drawable.more_wyfw).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A non-null convertView is a recycled row and is reused as it is; only a null one is
		// inflated.
		if (convertView == null) {
			LayoutInflater layoutInflator = LayoutInflater.from(context);
			convertView = layoutInflator.inflate(R.layout.wuye_item, null);
		}
		TextView my_community_point = (TextView) convertView
				.findViewById(R.id.my_community_point);
		ImageView imageview = (ImageView) convertView
				.findViewById(R.id.imageview);
		TextView textView = (TextView) convertView.findViewById(R.id.textview);
		ImageView my_community_point_iv = (ImageView) convertView
				.findViewById(R.id.my_community_point_iv);

		textView.setText(getItem(position).getPname());
		// Corner badge by sign: 0 hides it, 1 shows new1, 2 shows hot1, 3 shows red.
		if (getItem(position).getCornerSign().equals("0")) {
			my_community_point_iv.setVisibility(View.GONE);
		} else if (getItem(position).getCornerSign().equals("1")) {
			my_community_point_iv.setVisibility(View.VISIBLE);
			my_community_point_iv.setBackgroundResource(R.drawable.new1);
		} else if (getItem(position).getCornerSign().equals("2")) {
			my_community_point_iv.setVisibility(View.VISIBLE);
			my_community_point_iv.setBackgroundResource(R.drawable.hot1);
		} else if (getItem(position).getCornerSign().equals("3")) {
			my_community_point_iv.setVisibility(View.VISIBLE);
			my_community_point_iv.setBackgroundResource(R.drawable.red);
		}

		// Items named 更多 get the more_wyfw placeholder and all others the loading one; both still
		// load the item's pic URL.
		if (!getItem(position).getPname().equals("更多")) {
			mImagerLoader.displayImage(Static.getImgUrl(getItem(position).getPic()),
					imageview, options);
		} else {
			mImagerLoader.displayImage(Static.getImgUrl(getItem(position).getPic()),
					imageview, options2);
		}
		// Only the 小区公告 item shows the unread count from Static.msgXQNum, and a count of zero
		// hides it.
		if (getItem(position).getPname().equals("小区公告")) {
			if (Static.msgXQNum != 0) {
				my_community_point.setVisibility(View.VISIBLE);
				my_community_point.setText(Static.msgXQNum + "");
			} else {
				my_community_point.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

}
