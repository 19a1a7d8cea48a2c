/*
 * Reuses PropertyQueryActivity unchanged except for the title-bar text, which is set after the
 * parent has built the layout.
 */
package ll.formwork.jywy059;

import android.widget.TextView;

/**
 * 物业缴费明细查询：户主姓名、身份证号后6位和房号查询各期缴费明细
 */
public class PropertyCostsQueryActivity extends PropertyQueryActivity {

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.item2)).setText("物业缴费明细查询");
	}
}
