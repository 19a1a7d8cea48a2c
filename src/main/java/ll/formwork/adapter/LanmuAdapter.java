/*
 * Binds each PhotoWellBean post from the list inherited from MonarchessBaseAdpater to a card
 * showing a picture, a circle label, a title, a reply count and a relative post time. The label
 * color is chosen by keywords found in the circle name. The time shown is the gap between now and
 * the post's create time. The picture is loaded through FinalBitmap at a width of 100dp. Tapping
 * the picture opens CircleDetailsActivity through ScreenManager, passing the post's fields as
 * extras.
 */
package ll.formwork.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import ll.formwork.jywy059.CircleDetailsActivity;
import ll.formwork.jywy059.R;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.PhotoWellBean;
import ll.formwork.util.Static;
import ll.formwork.util.Util;

import net.tsz.afinal.FinalBitmap;

public class LanmuAdapter extends MonarchessBaseAdpater {

	/**
	 * This one pattern both formats the current time and parses gettCreateTime, so post times must
	 * be written in this form to be read.
	 */
	public DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private Context context;

	/**
	 * Eleven colors at indexes 0 to 10. The random fallback below only draws indexes 1 to 10.
	 */
	private int[] colorValue = { R.color.lamabang, R.color.lyou,
			R.color.xiaoliao, R.color.ershouwujian, R.color.chongwu,
			R.color.jiaoyou, R.color.tucao, R.color.qiuzhu, R.color.pinche,
			R.color.huodong, R.color.qita };

	private FinalBitmap fb;

	public LanmuAdapter(Context context) {
		super(context);
		fb = FinalBitmap.create(context);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Children are looked up once per inflated view and cached in a ViewHolder on the tag.
		if (convertView == null) {
			LayoutInflater layoutInflator = LayoutInflater
					.from(parent.getContext());
			convertView = layoutInflator.inflate(R.layout.show_imagedata, null);
			ViewHolder holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			holder.button_ftlx = (Button) convertView
					.findViewById(R.id.button_ftlx);
			holder.text_tzcontent = (TextView) convertView
					.findViewById(R.id.text_tzcontent); // 帖子标题
			holder.text_tshfnumber = (TextView) convertView
					.findViewById(R.id.text_tshfnumber); // 回复帖子的数量
			holder.text_fatietime = (TextView) convertView
					.findViewById(R.id.text_fatietime); // 发帖时间
			convertView.setTag(holder);
		}
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		/**
		 * 图片地址
		 */
		final List<PhotoWellBean> bean = list;
		System.out.println("cjp=============" + list.toString());

		String pic_url = Static.getImgUrl(bean.get(position).getPic()
				.getPurl());

		// Default label color, which stays in place when the circle name is null or empty.
		holder.button_ftlx.setBackgroundColor(context.getResources().getColor(
				R.color.lamabang));
		holder.button_ftlx.setText(bean.get(position).getCircleName());
		String circleName = bean.get(position).getCircleName();
		// Keywords are tested in this order and the first match wins. A name containing two
		// keywords therefore takes the color of the earlier one.
		if (circleName != null && !circleName.equals("")) {
			if (circleName.contains("辣妈帮")) {
				holder.button_ftlx.setBackgroundColor(context.getResources()
						.getColor(R.color.lamabang));
			} else if (circleName.contains("驴友")) {
				holder.button_ftlx.setBackgroundColor(context.getResources()
						.getColor(R.color.lyou));
			} else if (circleName.contains("闲聊")) {
				holder.button_ftlx.setBackgroundColor(context.getResources()
						.getColor(R.color.xiaoliao));
			} else if (circleName.contains("二手物件")) {
				holder.button_ftlx.setBackgroundColor(context.getResources()
						.getColor(R.color.ershouwujian));
			} else if (circleName.contains("宠物")) {
				holder.button_ftlx.setBackgroundColor(context.getResources()
						.getColor(R.color.chongwu));
			} else if (circleName.contains("交友")) {
				holder.button_ftlx.setBackgroundColor(context.getResources()
						.getColor(R.color.jiaoyou));
			} else if (circleName.contains("吐槽")) {
				holder.button_ftlx.setBackgroundColor(context.getResources()
						.getColor(R.color.tucao));
			} else if (circleName.contains("求助")) {
				holder.button_ftlx.setBackgroundColor(context.getResources()
						.getColor(R.color.qiuzhu));
			} else if (circleName.contains("拼车")) {
				holder.button_ftlx.setBackgroundColor(context.getResources()
						.getColor(R.color.pinche));
			} else if (circleName.contains("活动")) {
				holder.button_ftlx.setBackgroundColor(context.getResources()
						.getColor(R.color.huodong));
			} else {
				// A name with no known keyword gets a random color from indexes 1 to 10. The color
				// is redrawn on every bind, so the same post can change color when it scrolls back
				// into view.
				Random random = new Random();
				int number = random.nextInt(10) + 1;
				holder.button_ftlx
						.setBackgroundColor(context.getResources().getColor(
								colorValue[number]));
			}
		}

		holder.text_tzcontent.setText(bean.get(position).gettTitle());
		holder.text_tshfnumber.setText(bean.get(position).getiCount() + "条");

		String ftsj = bean.get(position).gettCreateTime();
		final Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// The current time is formatted and parsed back so that both dates are cut to whole
		// seconds before they are subtracted.
		String systime = df.format(curDate);
		try {
			Date d2 = df.parse(systime);
			Date d1 = df.parse(ftsj);

			// 毫秒ms
			long diff = d2.getTime() - d1.getTime();

			// For a gap of 26 hours 5 minutes, days = 1, hours = 2 and minutes = 5.
			long days = diff / (1000 * 60 * 60 * 24);

			long hours = (diff - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			// Only the largest nonzero unit is shown, so the 26-hour example reads 1天前. Under one
			// minute all three counts are zero and the label reads 刚刚.
			if (days != 0)
				holder.text_fatietime.setText(days + "天前");
			else if (hours != 0)
				holder.text_fatietime.setText(hours + "小时前");
			else if (minutes != 0)
				holder.text_fatietime.setText(minutes + "分钟前");
			else if (days + hours + minutes == 0)
				holder.text_fatietime.setText("刚刚");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 设置图片的宽度，高度
		int wdip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				100, context.getResources().getDisplayMetrics());

		// The launcher icon is passed to display for both of its bitmap arguments.
		Bitmap loadingBitmap = Util.readBitMap(context, R.drawable.ic_launcher);
		String imageHeight = bean.get(position).getPic().getPheight();
		// An empty pheight falls back to the zpq_height dimension in pixels. Any other value must
		// be a decimal integer string for Integer.valueOf.
		if (imageHeight.equals(""))
			imageHeight = String.valueOf(context.getResources().getDimensionPixelSize(R.dimen.zpq_height));
		fb.display(holder.imageView, pic_url, wdip, Integer
				.valueOf(imageHeight), loadingBitmap, loadingBitmap);

		// The listener captures position and the list, so it opens the post bound at this moment.
		// A reused view gets a fresh listener on every bind.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CircleDetailsActivity.class);
				intent.putExtra("tid", bean.get(position).getThemeId());
				intent.putExtra("name", bean.get(position).getiDetails());
				intent.putExtra("imgurl", bean.get(position).getHead());
				intent.putExtra("yhnc", bean.get(position).getYhnc());
				intent.putExtra("title", bean.get(position).getiDetails());
				// parseInt requires getiCount to hold a decimal integer string.
				intent.putExtra("number", Integer.parseInt(bean.get(position)
						.getiCount()));
				intent.putExtra("type", "1");
				intent.putExtra("delete", "1");
				// context is cast to Activity here, so the adapter must be built with an Activity
				// context.
				ScreenManager.getScreenManager().StartPage(
						(Activity) context, intent, true);
			}
		});
		return convertView;
	}

	/**
	 * Child views of one card, stored in the view's tag so they are found only once.
	 */
	class ViewHolder {
		ImageView imageView;
		Button button_ftlx; // 帖子类型
		TextView text_tzcontent; // 帖子标题
		TextView text_tshfnumber; // 帖子的回复数量
		TextView text_fatietime; // 发帖时间
	}
}
