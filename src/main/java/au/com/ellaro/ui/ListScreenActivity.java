/*
 * Shows either a list of sessions or my posts as one-line text rows in a ListView built in code.
 * onCreate picks the source: a session list passed in the intent is shown at once. Otherwise
 * BackgroundExecutor fetches my posts or all sessions from service, and any error is reported back
 * on the UI thread. show always posts its work to the UI thread, so it can be called from either
 * thread. It builds the row texts and a click listener that returns the tapped session only when
 * the screen was started for a result.
 */
package au.com.ellaro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import au.com.ellaro.R;
import au.com.ellaro.domain.CommentModel;
import au.com.ellaro.domain.ProgramSession;

import com.googlecode.androidannotations.api.BackgroundExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain list of sessions (the given ones, or all of the event's) or of my posts. Started for a
 * result, a tap on a session returns it.
 */
public class ListScreenActivity extends BaseActivity {

	/**
	 * Extra keys: EXTRA_SESSIONS carries a serializable ArrayList of sessions in, EXTRA_MY_POSTS a
	 * flag choosing my posts, and EXTRA_SESSION the session handed back as the result.
	 */
	public static final String EXTRA_SESSIONS = "SESSIONS";
	public static final String EXTRA_MY_POSTS = "MY_POSTS";
	public static final String EXTRA_SESSION = "SESSION";

	private ListView list;

	/** The sessions screen; with null sessions it shows all of the event's. */
	public static Intent sessions(Context context, ArrayList<ProgramSession> sessions) {
		return new Intent(context, ListScreenActivity.class).putExtra(EXTRA_SESSIONS, sessions);
	}

	/**
	 * No session list is put in, so onCreate falls through to the background fetch and asks for my
	 * posts.
	 */
	public static Intent myPosts(Context context) {
		return new Intent(context, ListScreenActivity.class).putExtra(EXTRA_MY_POSTS, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ListView(this);
		setContentView(list);
		setupActionBar();
		// A missing flag means sessions; the title follows the same choice.
		final boolean myPosts = getIntent().getBooleanExtra(EXTRA_MY_POSTS, false);
		setTitle(myPosts ? R.string.my_posts : R.string.sessions);
		@SuppressWarnings("unchecked")
		final List<ProgramSession> given = (List<ProgramSession>) getIntent().getSerializableExtra(EXTRA_SESSIONS);
		// A given list, even an empty one, is shown without fetching; only a null extra, as
		// sessions(context, null) or myPosts give, leads to the background fetch.
		if (given != null) {
			show(given);
			return;
		}
		BackgroundExecutor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// Runs off the UI thread; IOException is reported as a cache error and
					// RuntimeException as a network error.
					show(myPosts ? service.getMyPosts() : service.getSessions());
				} catch (final IOException e) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							displayCacheError(e, true);
						}
					});
				} catch (final RuntimeException e) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							displayNetworkError(e, true);
						}
					});
				}
			}
		});
	}

	private void show(final List<?> items) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				List<String> lines = new ArrayList<String>();
				// A session row reads its time, two spaces and its title, e.g. "10:00  Keynote";
				// any other item is cast to CommentModel and shows its text.
				for (Object item : items) {
					lines.add(item instanceof ProgramSession ? ((ProgramSession) item).getTime() + "  "
							+ ((ProgramSession) item).getTitle() : ((CommentModel) item).getText());
				}
				list.setAdapter(new ArrayAdapter<String>(ListScreenActivity.this, android.R.layout.simple_list_item_1, lines));
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// getCallingActivity is null unless the screen was started with
						// startActivityForResult, so taps select a session only then; in a plain
						// browse, and on post rows, they do nothing.
						if (getCallingActivity() != null && items.get(position) instanceof ProgramSession) {
							setResult(RESULT_OK, new Intent().putExtra(EXTRA_SESSION, (ProgramSession) items.get(position)));
							finish();
						}
					}
				});
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		// The action bar's up arrow goes to BaseActivity's home() and consumes the event.
		if (item.getItemId() == android.R.id.home) {
			home();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
