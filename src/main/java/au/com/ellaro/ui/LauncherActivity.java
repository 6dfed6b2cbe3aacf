/*
 * onCreate wires five buttons to onClick and starts loading the event model on a background
 * thread. A failure comes back on the UI thread as a cache or network dialog, and the screen stays
 * open.
 */
package au.com.ellaro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import au.com.ellaro.R;

import com.googlecode.androidannotations.api.BackgroundExecutor;

import java.io.IOException;

/**
 * The app's start: loads the event model into the device store and leads to the top screens.
 */
public class LauncherActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		for (int id : new int[] { R.id.launcher_people, R.id.launcher_map, R.id.launcher_my_profile, R.id.launcher_notes,
				R.id.launcher_new_comment }) {
			findViewById(id).setOnClickListener(this);
		}
		// On a first run, until this finishes, the store holds no event model, and screens that
		// need the edition fail with a cache error.
		BackgroundExecutor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					service.loadEventModel();
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// An IOException means the device store failed. Anything else is
							// treated as a web service failure.
							if (e instanceof IOException) {
								displayCacheError(e);
							} else {
								displayNetworkError(e);
							}
						}
					});
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.launcher_people) {
			PeopleActivity_.intent(this).start();
		} else if (id == R.id.launcher_map) {
			MapActivity_.intent(this).start();
		} else if (id == R.id.launcher_my_profile) {
			MyProfileActivity_.intent(this).start();
		} else if (id == R.id.launcher_notes) {
			NotedActivity_.intent(this).start();
		} else {
			// Any other id, which is the new-comment button.
			startActivity(new Intent(this, CommentActivity.class));
		}
	}
}
