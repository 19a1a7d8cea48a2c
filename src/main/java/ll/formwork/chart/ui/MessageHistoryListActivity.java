package ll.formwork.chart.ui;

import ll.formwork.jywy059.BaseActivity;

/**
 * Skeleton: the issue that brings this screen writes it.
 */
public class MessageHistoryListActivity extends BaseActivity {

	@Override
	public void initView() {
	}
}
