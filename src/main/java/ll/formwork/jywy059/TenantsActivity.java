/*
 * Reuses ApplyCircleActivity's form with merchant-entry labels and submits it as Static.TENANTS to
 * Static.urlStringTenants.
 */
package ll.formwork.jywy059;

import ll.formwork.util.Static;

/**
 * 简介:商家入驻，填写商家名称、联系电话和经营说明
 */
public class TenantsActivity extends ApplyCircleActivity {

	@Override
	protected void setTexts() {
		setTexts("商家入驻", "商家名称", "经营范围和地址");
	}

	@Override
	public void doQuery() {
		doQuery(Static.TENANTS, Static.urlStringTenants);
	}
}
