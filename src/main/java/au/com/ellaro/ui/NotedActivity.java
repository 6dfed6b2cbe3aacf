/*
 * Lists my notes from the store, with an empty view when there are none, and adds new ones through
 * a menu item and a text dialog. setupUi builds a new adapter from the store each time. After a
 * note is saved it simply runs again to show the updated list.
 */
package au.com.ellaro.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import au.com.ellaro.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;

/**
 * My notes, kept on the device, and the one place to add one.
 */
public class NotedActivity extends BaseActivity {

	protected ListView list;
	protected TextView emptyText;

	public void setupUi() {
		list.setEmptyView(emptyText);
		try {
			list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, store.getNotes()));
		} catch (IOException e) {
			displayCacheError(e, true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_noted, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_add_note) {
			addNote();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void addNote() {
		final EditText text = new EditText(this);
		new AlertDialog.Builder(this).setTitle(R.string.add_note).setView(text)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Whitespace-only input counts as empty and is refused with an error; the
						// dialog has closed by then either way.
						String note = text.getText().toString().trim();
						if (note.length() == 0) {
							displayError(R.string.note_empty, R.string.add_note);
							return;
						}
						try {
							// Saved first, then the list is rebuilt from the store; if saving
							// fails the list is left as it was.
							store.addNote(note);
							setupUi();
						} catch (IOException e) {
							displayCacheError(e);
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
