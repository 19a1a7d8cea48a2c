/*
 * Draws a row of count dots centred in the view and fills the selected one with a different
 * colour. Sizes and colours come from FlowIndicator attributes, with defaults of 6 dp spacing and
 * 6 dp diameter. setCount triggers a new measure and redraw, while setSeletion only redraws
 * because the size does not change.
 */
package ll.formwork.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ll.formwork.jywy059.R;

/**
 * 轮播图下方的小圆点指示器
 */
public class FlowIndicator extends View {

	private int count;
	private float space;
	private float radius;
	private int pointNormalColor;
	private int pointSeletedColor;
	private int seleted = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context) {
		this(context, null);
	}

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
		count = a.getInteger(R.styleable.FlowIndicator_count, 0);
		space = a.getDimension(R.styleable.FlowIndicator_space, 6 * density);
		float size = a.getDimension(R.styleable.FlowIndicator_point_size, 6 * density);
		// An explicit radius attribute overrides half the point size.
		radius = a.getDimension(R.styleable.FlowIndicator_point_radius, size / 2);
		pointSeletedColor = a.getColor(R.styleable.FlowIndicator_point_seleted_color, 0xffff6600);
		pointNormalColor = a.getColor(R.styleable.FlowIndicator_point_normal_color, 0xffcccccc);
		a.recycle();
	}

	/**
	 * 设置圆点个数
	 */
	public void setCount(int count) {
		this.count = count;
		// Keeps the selection inside the new range; shrinking below the selected index falls back
		// to the first dot.
		if (seleted >= count) {
			seleted = 0;
		}
		requestLayout();
		invalidate();
	}

	/**
	 * 设置选中的圆点
	 */
	public void setSeletion(int index) {
		if (index < 0 || index >= count) {
			return;
		}
		seleted = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is padding plus count diameters plus the gaps between dots, with one extra pixel
		// to absorb float truncation. With 5 dots of radius 3, space 6 and no padding, this gives
		// 30 + 24 + 1 = 55.
		int w = (int) (getPaddingLeft() + getPaddingRight() + 2 * radius * count
				+ space * Math.max(count - 1, 0)) + 1;
		int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (count <= 0) {
			return;
		}
		float total = 2 * radius * count + space * (count - 1);
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == seleted ? pointSeletedColor : pointNormalColor);
			canvas.drawCircle(left + radius + i * (2 * radius + space), cy, radius, paint);
		}
	}
}
