package ll.formwork.jywy059;

/**
 * Skeleton: the issue that brings this screen writes it.
 */
public class CLDetailsActivity extends BaseActivity {

	@Override
	public void initView() {
	}
}
