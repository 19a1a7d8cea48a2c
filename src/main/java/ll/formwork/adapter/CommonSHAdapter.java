/*
 * Paged list adapter over CommunityFWList items held in listsh, using the same page arithmetic as
 * CommonAdapter and adding copyAdapter. The current page and page size select which slice of
 * listsh the list view sees. getCount, getItem and remove offset positions by (currentPage - 1) *
 * pageSize, while setCurrentPage clamps the page and notifies a PageListener. copyAdapter builds a
 * second adapter over the same list object, and this adapter's getView draws its rows.
 */
package ll.formwork.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.List;

import ll.formwork.mvc.model.CommunityFWList;

/**
 * 适配器的扩展，提供分页功能
 * Adapter - 单据通用适配器抽象类
 * 
 */
public abstract class CommonSHAdapter<V> extends BaseAdapter {
	
	private static final String TAG = CommonSHAdapter.class.getSimpleName();
	
	private PageListener pageListener;
	
	protected Context context;
	/**
	 * 列表数据
	 */
	@SuppressWarnings("rawtypes")
	protected List<CommunityFWList> listsh = null;
	/**
	 * 当前页
	 */
	private int currentPage = 1;
	/**
	 * 每页数据总数
	 */
	private int pageSize = 5;
	/**
	 * 游标
	 */
	protected int cursor = 0;
	/**
	 * 是否分页
	 */
	private boolean autoPaging = true;
	/**
	 * Adapter备注
	 */
	private Object tag;

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 */
	public CommonSHAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Settings are applied in this order because setData resets the page to 1, so setCurrentPage
	 * must follow it. The listener is attached after setCurrentPage, so any clamping during the
	 * copy fires no PageListener callbacks. The copy holds the same list object rather than a
	 * duplicate, so removals through either adapter show in both.
	 */
	public CommonSHAdapter<V> copyAdapter(){
		CommonSHAdapter<V> adapter = new CommonSHAdapter<V>(context) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Logs the copy's size next to this adapter's size; the two match because both
				// refer to one list.
				Log.i("copyAdapter", getData().size()+","+CommonSHAdapter.this.getData().size());
				return CommonSHAdapter.this.getView(position, convertView, parent);
			}
		};
		adapter.setData(listsh);
		adapter.setCurrentPage(currentPage);
		adapter.setPageSize(pageSize);
		adapter.setAutoPaging(autoPaging);
		adapter.setPageListener(pageListener);
		adapter.setTag(tag);
		return adapter;
	}
	
	/**
	 * 重写父类获取Adapter大小的方法，实现分页
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (listsh != null && listsh.size() > 0) {
			// 重新计算count
			if (this.autoPaging) {
				// 如果是自动分页状态
				cursor = (currentPage - 1) * this.pageSize;
				// Example: 7 items with pageSize 5: page 2 has cursor 5 and shows 2 rows.
				if (listsh.size() > cursor) {
					int c = listsh.size() - cursor;
					if (c < this.pageSize) {
						count = c;
					} else {
						count = this.pageSize;
					}
				} else {
					// The page is beyond the data, so setCurrentPage lowers it by one and the
					// recursive call retries. Example: 6 items (2 pages) at page 4 go to 3, then
					// to 2, where cursor 5 leaves 1 row.
					if (currentPage != 1) {
						// 当前页已超出数据范围，回退页码后重新计算
						this.setCurrentPage(this.currentPage);
						return getCount();
					} else {
						count = 0;
					}
				}
			}else{
				// Without paging every item is a row.
				count = listsh.size();
			}
		}
		return count;
	}

	/**
	 * 重写父类获取单个Item的方法，实现分页
	 */
	@Override
	public CommunityFWList getItem(int position) {
		CommunityFWList list = null;
		if (this.autoPaging) {
			// 如果是自动分页状态
			int cursor = (currentPage - 1) * this.pageSize;
			// position counts from the start of the current page; a row past the end gives null.
			if (cursor + position < this.listsh.size()) {
				list = this.listsh.get(cursor + position);
			}
		} else {
			if (position < this.listsh.size()) {
				list = this.listsh.get(position);
			}
		}
		return list;
	}

	/**
	 * 设置列表数据，并回到第一页
	 * 
	 * @param list
	 *            列表数据
	 */
	@SuppressWarnings("rawtypes")
	public void setData(List<CommunityFWList> list) {
		this.listsh = list;
		// cursor keeps its old value until getCount or setCurrentPage recomputes it.
		this.currentPage = 1;
	}
	
	/**
	 * 获取条目的bean对象。
	 * 
	 * @return
	 */
	@SuppressWarnings({ "rawtypes" })
	public List<CommunityFWList> getData(){
		return this.listsh;
	}
	
	/**
	 * 移除一个Item
	 * 
	 * @param position
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void remove(int position) {
		if (listsh != null && listsh.size() > 0) {
			if (this.autoPaging) {
				int cursor = (currentPage - 1) * this.pageSize;
				// Converts to an absolute index only when one exists at cursor + position;
				// otherwise the raw position is removed.
				if (listsh.size() > cursor + position) {
					position = cursor + position;
				}
			}
			this.listsh.remove(position);
		}
	}

	/**
	 * 移除一个Item
	 * 
	 * @param v
	 */
	@SuppressWarnings("rawtypes")
	public void remove(V v) {
		if (listsh != null && listsh.size() > 0) {
			this.listsh.remove(v);
		}
	}

	/**
	 * 移除所有的Item
	 */
	public void removeAll() {
		if (this.listsh != null) {
			this.listsh.clear();
		}
	}

	/**
	 * 
	 * @param collection
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void removeAll(Collection<?> collection) {
		if (this.listsh != null) {
			this.listsh.removeAll(collection);
		}
	}

	/**
	 * 在现有数据后追加数据
	 */
	@SuppressWarnings("unchecked")
	public void append(List<CommunityFWList> list) {
		if (list != null) {
			// Items go into the list object passed to setData, so the caller's list grows too;
			// before setData nothing is added.
			if (this.listsh != null) {
				this.listsh.addAll(list);
			}
		}
	}

	/**
	 * 重写父类的获取Item ID的方法
	 */
	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	/**
	 * 
	 * 
	 * @return 当前页码
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * 设置当前页码
	 * 
	 * @param currentPage
	 */
	public void setCurrentPage(int currentPage) {
		if (autoPaging) {
			if (listsh != null && listsh.size() > 0) {
				int pageCount = getPageCount();
				// A page past the last is lowered by one and isLastPage fires. Example: 11 items
				// at 5 per page make 3 pages, so a request for 4 becomes 3.
				if (currentPage > pageCount) {
					currentPage = currentPage - 1;
					if (pageListener != null) {
						pageListener.isLastPage();
					}
				}
				// A page below 1 is raised to 1 and isFirstPage fires.
				if (currentPage < 1) {
					currentPage = 1;
					if (pageListener != null) {
						pageListener.isFirstPage();
					}
				}
			} else {
				currentPage = 1;
			}
		}
		this.currentPage = currentPage;
		// cursor is the absolute index of the first row on the page: page 3 at size 5 gives 10.
		cursor = (currentPage - 1) * this.pageSize;
	}

	/**
	 * 获取每页的数据总数
	 * 
	 * @return pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * 设置每页数据总数
	 * 
	 * @param pageSize
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		cursor = (currentPage - 1) * this.pageSize;
	}

	/**
	 * 
	 * @return
	 */
	public int getPageCount() {
		int pageCount = 0;
		if (listsh != null && listsh.size() > 0) {
			// Rounds up: 11 items at pageSize 5 make 3 pages. A pageSize of 0 throws
			// ArithmeticException here.
			if (listsh.size() % this.pageSize == 0) {
				// 刚好页满
				pageCount = listsh.size() / this.pageSize;
			} else {
				pageCount = listsh.size() / this.pageSize + 1;
			}
		}
		return pageCount;
	}

	/**
	 * 
	 * @return
	 */
	public boolean isAutoPaging() {
		return autoPaging;
	}

	/**
	 * 
	 * @param autoPaging
	 */
	public void setAutoPaging(boolean autoPaging) {
		this.autoPaging = autoPaging;
	}

	/**
	 * 重写父类的获取View的方法的抽象方法
	 */
	@Override
	public abstract View getView(int position, View convertView,
			ViewGroup parent);

	public PageListener getPageListener() {
		return pageListener;
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * 分页逻辑接口
	 */
	public interface PageListener {
		/**
		 * 第一页执行的方法
		 */
		public void isFirstPage();

		/**
		 * 最后一页执行的方法
		 */
		public void isLastPage();
	}

	/**
	 * 取得Adapter备注
	 * 
	 * @return tag
	 */
	public Object getTag() {
		return tag;
	}

	/**
	 * 设置Adapter备注
	 * 
	 * @param tag
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * 注销“观察者”，用于解除与数据源之间的订阅关系
	 * 
	 * @param observer
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is skipped rather than passed to the superclass.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
