/*
 * Flat list adapter that shows the ptname of each GoodsTypeList entry in an adapter_goods_type
 * row, recycling rows through a ViewHolder stored in each view's tag.
 */
package ll.formwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ll.formwork.jywy059.R;
import ll.formwork.mvc.model.GoodsTypeList;

public class GoodsListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
    private List<GoodsTypeList>  goodsTypelists;
    private  int  pointion_id = -1;

	
	public GoodsListAdapter(Context context,List<GoodsTypeList>  goodsTypelists){
	this.mInflater =LayoutInflater.from(context);
	this.goodsTypelists=goodsTypelists;
	}
	
	@Override
	public int getCount() {
		 // A null list shows no rows.
		 return  goodsTypelists!=null?goodsTypelists.size():0; 
	}

	@Override
	public Object getItem(int position) {
		return goodsTypelists!=null?goodsTypelists.get(position):0;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A new row is inflated once and its views are cached in the tag; a recycled row reuses
		// the cached holder.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_goods_type, null);
			holder.lv_adapter =(TextView)convertView.findViewById(R.id.lv_adapter);
			holder.liner_bg= (LinearLayout)convertView.findViewById(R.id.liner_bg);
			convertView.setTag(holder);
				
			} else { 
		        holder = (ViewHolder) convertView.getTag();
		        }
		
		// The text comes from the entry at this row's position.
		if(goodsTypelists.size()>0){
		holder.lv_adapter.setText(goodsTypelists.get(position).getPtname());
		}
		
		return convertView;
	}
	
	/**
	 * Caches a row's text view and background layout, so findViewById runs only when that row is
	 * first inflated.
	 */
	public class ViewHolder {
		private TextView lv_adapter;
		private LinearLayout  liner_bg;
	}

}
