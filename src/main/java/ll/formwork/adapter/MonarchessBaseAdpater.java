/*
 * Base list adapter whose rows come from the public list field, which callers assign or replace
 * and then notify. Subclasses supply getView and read rows through list or getItem.
 */
package ll.formwork.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类，数据放在 list 中
 */
public abstract class MonarchessBaseAdpater<T> extends BaseAdapter {

	protected Context mContext;
	public List<T> list;

	public MonarchessBaseAdpater(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data is assigned.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
