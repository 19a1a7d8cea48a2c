package ll.formwork.jywy059;

/**
 * Skeleton: the issue that brings this screen writes it.
 */
public class HostoryDetailActivity extends BaseActivity {

	@Override
	public void initView() {
	}
}
