/*
 * Shows the fee records that PropertyQueryActivity passes in its extras: a serialized Commonality
 * under "PropertyQueryD" and a title under "title". The records are listed in an
 * ExpandableListView through ElistAdapter. Both the back area and the title button pop the page
 * through ScreenManager and finish the activity.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ll.formwork.adapter.ElistAdapter;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;

public class PropertyQueryDActivity extends BaseActivity implements OnClickListener{
	private LinearLayout  back_image_left;
	private Bundle bundle;
	private ExpandableListView elistview;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_propertyqueryd);
		Intent intent = this.getIntent();
		bundle = intent.getExtras();
		// The previous screen opens this page only when the record list is not null, so the
		// adapter receives a filled result.
		Commonality commonality = (Commonality) bundle.get("PropertyQueryD");
        commonality.getPropertyQueries().size();
		commonality.getPropertyQueries();
		
		setTitle();
		elistview = (ExpandableListView) findViewById(R.id.elist);
		// Passing null removes the default expand arrow from each group row.
		elistview.setGroupIndicator(null);
		
		elistview.setAdapter(new ElistAdapter(this, commonality));
		
		// keep only one group expanded at a time
		elistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					
					
					@Override
					public void onGroupExpand(int groupPosition) {
						// Walks group indexes 0 through 6 and collapses each one except the group
						// just expanded.
						for (int i = 0; i < 7; i++) {
							if (groupPosition != i) {
								elistview.collapseGroup(i);
							}
						}
					}
				});
	}
	private void setTitle() {
		TextView item2=(TextView)findViewById(R.id.item2);
		String title=bundle.getString("title");
		item2.setText(title);
		item2.setVisibility(View.VISIBLE);
		Button item1=(Button)findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		back_image_left.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ScreenManager.getScreenManager().goBlackPage();
						finish();
					}
				});
		item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
	}
	@Override
	public void onClick(View v) {
	}
}
