package ll.formwork.jywy059;

import android.content.Intent;

import ll.formwork.util.Static;

/**
 * 首页框架
 */
public class MainActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_main);
		Intent intent = getIntent();
		if (intent.hasExtra("orginCode")) {
			Static.ORGINCODE = intent.getStringExtra("orginCode");
			Static.orginName = intent.getStringExtra("orginName");
			getSharedPreferences("host_ip", MODE_PRIVATE).edit().putString("host", Static.ORGINCODE)
					.putString("hostname", Static.orginName).commit();
		}
	}
}
