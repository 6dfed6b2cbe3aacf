/*
 * A plain Sherlock activity that hosts the comment fragment in the content area.
 */
package au.com.ellaro.ui;

import android.os.Bundle;

import au.com.ellaro.ui.fragments.CommentFragment_;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Hosts the comment screen.
 */
public class CommentActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is added only on first creation. After a restart the fragment manager
		// restores it, so adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, CommentFragment_.builder().build())
					.commit();
		}
	}
}
