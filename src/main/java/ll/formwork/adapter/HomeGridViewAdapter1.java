/*
 * Shows category names from a list of Circle items in a grid of recycled views, with one item
 * highlighted in orange on the fenlei_click1 background. Every other item is drawn in black on
 * fenlei_normal1. The highlighted index lives in pointion_id, which selectList replaces before
 * triggering a redraw. Before any selection is made, item 0 is highlighted.
 */
package ll.formwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import ll.formwork.jywy059.R;
import ll.formwork.mvc.model.Circle;

/**
 * 公共发布界面商品分类gridViewAdapter界面
 * 
 * */
public class HomeGridViewAdapter1 extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<Circle> productlist;
	/**
	 * Highlighted index. The starting value -1 stands for no choice yet, which getView renders as
	 * item 0 being chosen.
	 */
	private int pointion_id=-1;
	private DisplayImageOptions options;
	private DisplayImageOptions option;
	Animation myAnimation_Rotate;
	public HomeGridViewAdapter1(Context context,
			List<Circle> productlist) {
		super();
		inflater=LayoutInflater.from(context);
		mContext=context;
		// Stored by reference, so edits to the caller's list show once the adapter is notified.
		this.productlist=productlist;
	}
	@Override
	public int getCount() {
		return productlist.size();
	}

	@Override
	public Object getItem(int position) {
		return productlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only newly inflated views build a Holder. Reused views take the cached Holder from their
		// tag.
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.adapter_homegridviewitem, null);
			holder = new Holder();
			holder.product_name=(TextView) convertView.findViewById(R.id.product_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}
		holder.product_name.setText(productlist.get(position).getCname());   //商品分类名称
		//当前点击和选中分类，字体的颜色变化
		if(pointion_id == position){
			holder.product_name.setTextColor(mContext.getResources().getColor(R.color.orange));
			holder.product_name.setBackgroundResource(R.drawable.fenlei_click1);
		}else{
			holder.product_name.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.product_name.setBackgroundResource(R.drawable.fenlei_normal1);
		}
		// A -1 index matches no position, so this block decides the styling alone: item 0 becomes
		// orange and the rest stay black.
		if(pointion_id==-1){
			if(position==0){
				holder.product_name.setTextColor(mContext.getResources().getColor(R.color.orange));
				holder.product_name.setBackgroundResource(R.drawable.fenlei_click1);
			}else{
				holder.product_name.setTextColor(mContext.getResources().getColor(R.color.black));
				holder.product_name.setBackgroundResource(R.drawable.fenlei_normal1);
			}
		}
		return convertView;
	} 
	/**
	 * 获取要显示的商品分类索引位置，并刷新界面
	 * 
	 * */
	public void  selectList(int id){
		// For example, selectList(2) highlights the third item and clears the others when the grid
		// redraws.
		pointion_id=id;
		notifyDataSetChanged();  //刷新界面
	}
	
	public class Holder
	{
		TextView product_name;
	}
}
