/*
 * ImageView that draws its image as a centred circle cropped to the smaller padded side, with up
 * to two concentric stroke rings. Each non-zero border colour reserves one borderThickness of
 * radius outside the image. The image is scaled through a shader matrix to cover the circle.
 * ImageView's own drawing is replaced entirely, since super.onDraw is not called.
 */
package ll.formwork.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import ll.formwork.jywy059.R;

/**
 * 圆形头像，可选内外两圈边框
 */
public class RoundImageView extends ImageView {

	private int borderThickness;
	private int borderInsideColor;
	private int borderOutsideColor;

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		borderInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		borderOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		// A BitmapDrawable's bitmap is reused; any other drawable is rendered into a new bitmap on
		// every draw.
		Bitmap bitmap = toBitmap(drawable, width, height);
		if (bitmap == null) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		float outer = Math.min(width, height) / 2f;

		// A colour value of 0, the default, means that ring is absent.
		int borders = 0;
		if (borderInsideColor != 0) {
			borders++;
		}
		if (borderOutsideColor != 0) {
			borders++;
		}
		// For a 100 px square with thickness 5 and both colours set, outer is 50 and the image
		// radius is 40. If the rings would use up the whole radius, they are dropped and the image
		// takes all of it.
		float radius = outer - borders * borderThickness;
		if (radius <= 0) {
			radius = outer;
			borders = 0;
		}

		// 图片居中裁剪填满圆
		float diameter = radius * 2;
		// Taking the larger scale makes the image cover the circle. A 200×100 bitmap in an 80 px
		// circle scales by max(0.4, 0.8) = 0.8 to 160×80, and is then centred on cx, cy.
		float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
		shaderMatrix.reset();
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, bitmapPaint);

		if (borders > 0 && borderThickness > 0) {
			borderPaint.setStrokeWidth(borderThickness);
			// Strokes are centred on their radius, so the first ring sits half a thickness out to
			// fill the band just outside the image. The next ring is one thickness further out;
			// when only the outside colour is set, it takes the inner band.
			float r = radius + borderThickness / 2f;
			if (borderInsideColor != 0) {
				borderPaint.setColor(borderInsideColor);
				canvas.drawCircle(cx, cy, r, borderPaint);
				r += borderThickness;
			}
			if (borderOutsideColor != 0) {
				borderPaint.setColor(borderOutsideColor);
				canvas.drawCircle(cx, cy, r, borderPaint);
			}
		}
	}

	private Bitmap toBitmap(Drawable drawable, int width, int height) {
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null) {
				return bitmap;
			}
		}
		// Drawables with no intrinsic size, such as plain colours, are rendered at the padded view
		// size.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
