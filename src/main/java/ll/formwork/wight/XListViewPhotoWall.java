/*
 * A list view that adds nothing of its own to XListView: each constructor passes its arguments to
 * the matching parent constructor, and the nested listener only extends the parent's listener, so
 * implementers supply the same refresh and load-more callbacks.
 */
package ll.formwork.wight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 照片墙列表：与 XListView 相同的下拉刷新、加载更多，回调用本类的 IXListViewListener
 */
public class XListViewPhotoWall extends XListView {

	public XListViewPhotoWall(Context context) {
		super(context);
	}

	public XListViewPhotoWall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListViewPhotoWall(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 下拉刷新、加载更多的回调
	 */
	public interface IXListViewListener extends XListView.IXListViewListener {
	}
}
