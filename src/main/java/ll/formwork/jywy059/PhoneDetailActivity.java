/*
 * Shows the phone numbers of one entry passed in through the launching intent and lets the user
 * dial any of them. initView reads the Phone object, then setTitle sets the header text and binds
 * a list adapter over the entry's phone items. No network query is made. The Qry methods are
 * empty, and the only actions are going back or opening the dialer from a row's image.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Phone;

public class PhoneDetailActivity extends BaseActivity implements Qry,OnClickListener{
	private LinearLayout back_image_left;
	private Phone phone;
	private Bundle bundle;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_phonedetail);
		Intent intent=this.getIntent();
		bundle=intent.getExtras();
		// Requires the launching intent to carry extras holding a Phone under pList. Without
		// extras, bundle is null and this line throws.
		phone=(Phone)bundle.get("pList");
		setTitle();
	}
	
	private void setTitle() {
		Button button1 =(Button)findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		TextView textView1 =(TextView)findViewById(R.id.item2);
		// The title shows the chosen entry's content text.
		textView1.setText(phone.getPhContent());
		textView1.setVisibility(View.VISIBLE);
		ListView listView=(ListView)findViewById(R.id.p_i_ListView);
		ListAdapter listAdapter=new ListAdapter(); 
		listView.setAdapter(listAdapter);
	}

	/**
	 * Left empty because all data for this screen comes from the intent.
	 */
	@Override
	public void doQuery() {
			
	}

	@Override
	public void showResult(int what, Object obj) {
		
	}

	@Override
	public void showSuggestMsg() {
		
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void isSucceed(boolean isSuccess) {
		
	}
	
	/**
	 * 适配器
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Rows are the phone items of the passed entry, so that list must be non-null.
			return phone.getPhoneItems().size();
		}

		@Override
		public Object getItem(int position) {
			return phone.getPhoneItems().get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder hold=null;
			if(convertView==null){
				hold=new ViewHolder();
				convertView=LayoutInflater.from(PhoneDetailActivity.this).inflate(R.layout.p_d_listitem, null);
				hold.text_name=(TextView)convertView.findViewById(R.id.p_d_l_name);
				hold.text_phone=(TextView)convertView.findViewById(R.id.p_d_l_phone);
				hold.imageView=(ImageView)convertView.findViewById(R.id.p_d_l_img);
				convertView.setTag(hold);
			}else{
				hold=(ViewHolder)convertView.getTag();
			}
			
			hold.text_name.setText(phone.getPhoneItems().get(position).getPname());
			hold.text_phone.setText(phone.getPhoneItems().get(position).getPnum());
			// Only the image starts dialing. ACTION_DIAL opens the dialer with the number filled
			// in and does not place the call itself.
			hold.imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent_ = new Intent();
					intent_.setAction(Intent.ACTION_DIAL);
					// The number is looked up again at tap time from the captured position.
					intent_.setData(Uri.parse("tel:"+phone.getPhoneItems().get(position).getPnum()));
					startActivity(intent_);
				}
			});
			return convertView;
		}
		
	}
	
	public class ViewHolder {
		private TextView text_name,text_phone;
		private ImageView imageView;
	}
}
