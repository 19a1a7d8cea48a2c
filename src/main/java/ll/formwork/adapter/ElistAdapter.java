/*
 * Expandable list adapter for the property queries held by a Commonality object. Each query is a
 * group showing its date and total fee, and its list entries are the children, which show type and
 * price. Group rows are coloured by the query's state: state "1" is labelled unpaid in red on
 * white, and every other state is labelled paid. An icon beside the fee switches with expansion.
 * Each group and child view is inflated fresh on every call, and convertView is not reused.
 */
package ll.formwork.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ll.formwork.jywy059.R;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.PropertyQuery;
import ll.formwork.mvc.model.PropertyQueryList;

public class ElistAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private Commonality commonality;
	private Drawable img_off;//展开时图标
	private Drawable img_on;//收起时图标

	public ElistAdapter(Context mContext, Commonality commonality) {
		this.mContext = mContext;
		this.commonality = commonality;
		Resources res =mContext.getResources();
		img_on = res.getDrawable(R.drawable.group_n); 
		img_off = res.getDrawable(R.drawable.group_c); 
		// Both icons take img_off's minimum size as bounds, so they draw at the same size;
		// setCompoundDrawables draws nothing without bounds.
		img_off.setBounds(0, 0,img_off.getMinimumWidth(), img_off.getMinimumHeight()); 
		img_on.setBounds(0, 0,img_off.getMinimumWidth(), img_off.getMinimumHeight()); 
	}

	@Override
	public int getGroupCount() {
		// A null query list counts as no groups.
		return commonality.getPropertyQueries()==null?0:commonality.getPropertyQueries().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose child list is null has no children.
		return commonality.getPropertyQueries().get(groupPosition).getList()==null?0:commonality.getPropertyQueries().get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return commonality.getPropertyQueries().get(groupPosition).getDatetime();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child's type string also serves as its display text in getChildView.
		return commonality.getPropertyQueries().get(groupPosition).getList().get(childPosition).getType();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LinearLayout glayout = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.p_listitem, null);
		TextView tv = (TextView) glayout.findViewById(R.id.p_group_date);
		tv.setText(commonality.getPropertyQueries().get(groupPosition).getDatetime());
		TextView tv1 = (TextView) glayout.findViewById(R.id.p_group_price);
		// State "1" shows the fee as unpaid in red on white; any other state shows it as paid, in
		// black on the property colour.
		if (commonality.getPropertyQueries().get(groupPosition).getState().equals("1")) {
			tv1.setText("¥"+commonality.getPropertyQueries().get(groupPosition).getTotalfee()+" (未缴)");
			tv1.setTextColor(mContext.getResources().getColor(R.color.red));
			glayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}else {
			tv1.setText("¥"+commonality.getPropertyQueries().get(groupPosition).getTotalfee()+" (已缴)");
			tv1.setTextColor(mContext.getResources().getColor(R.color.text_black));
			glayout.setBackgroundColor(mContext.getResources().getColor(R.color.propety));
		}
		// The icon sits to the right of the fee text and is chosen again each time the group is
		// drawn.
		if (isExpanded) {
			tv1.setCompoundDrawables(null, null, img_off, null);
		} else {
			tv1.setCompoundDrawables(null, null, img_on, null);
		}
		return glayout;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		 LinearLayout clayout = (LinearLayout) LayoutInflater.from(
		 mContext).inflate(R.layout.department_groups, null);
		 TextView tv = (TextView) clayout.findViewById(R.id.p_child_type);
		 // Text comes from getChild, the type of this child entry.
		 tv.setText(getChild(groupPosition, childPosition).toString());
		 TextView tv1 = (TextView) clayout.findViewById(R.id.p_child_price);
		 // The price is read from the same child entry whose type fills the first text view.
		 tv1.setText("¥"+commonality.getPropertyQueries().get(groupPosition).getList().get(childPosition).getPrice());
		 return clayout;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
