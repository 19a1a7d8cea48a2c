/*
 * Shows an in-app web page whose title and address both come from the launching intent's "name"
 * and "url" extras.
 */
package ll.formwork.jywy059;

/**
 * 社区生活轮播图的站内页面
 */
public class HomeImageActivity extends TariffActivity {

	@Override
	protected String getPageTitle() {
		return getIntent().getStringExtra("name");
	}

	@Override
	protected String getPageUrl() {
		return getIntent().getStringExtra("url");
	}
}
