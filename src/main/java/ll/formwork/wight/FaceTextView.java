/*
 * Renders text with inline images. The text is passed through FaceUtils.convertTag and newlines
 * become HTML breaks. Each image source in the resulting HTML is then looked up by name among the
 * drawable resources and sized to the font.
 */
package ll.formwork.wight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import ll.formwork.jywy059.R;
import ll.formwork.util.FaceUtils;

/**
 * 能显示表情的 TextView：[微笑] 等标签换成 expression_N 图片
 */
public class FaceTextView extends TextView {

	public FaceTextView(Context context) {
		super(context);
	}

	public FaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FaceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setFaceText(String text) {
		if (text == null) {
			text = "";
		}
		String html = FaceUtils.convertTag(text).replace("\n", "<br/>");
		setText(Html.fromHtml(html, imageGetter, null));
	}

	private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			int id;
			try {
				// Reflection maps the source name to a drawable id; any lookup failure returns
				// null, so no drawable is supplied for that image.
				id = R.drawable.class.getField(source).getInt(null);
			} catch (Exception e) {
				return null;
			}
			Drawable drawable = getResources().getDrawable(id);
			// Images are square at 1.3 times the text size, e.g. 20 px text gives 26 px images.
			int size = (int) (getTextSize() * 1.3f);
			drawable.setBounds(0, 0, size, size);
			return drawable;
		}
	};
}
