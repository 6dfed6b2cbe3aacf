/*
 * Lists people, either a given list or all people from the service, sorted by last name under
 * sticky letter headers, with an optional category filter. setupUi sets the click that opens a
 * profile, then uses extraDisplayList if given or loads people. people holds the full unfiltered
 * list and category the current filter. displayObjects rebuilds the shown list from both each
 * time, so the filter dialog only changes category and calls it again.
 */
package au.com.ellaro.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.ellaro.R;
import au.com.ellaro.domain.Person;

import com.actionbarsherlock.view.Menu;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * The people of the event edition, or the given list (such as my favourites), by last name under
 * sticky headers of its first letter, narrowed to one category by the filter menu.
 */
public class PeopleActivity extends BaseActivity {

	protected StickyListHeadersListView listView;
	protected ProgressBar progressBar;
	/**
	 * A list to show instead of loading; when it is set the service is not asked for people.
	 */
	protected List<Person> extraDisplayList;

	private List<Person> people;
	/**
	 * The category to show, or null for everyone.
	 */
	private String category;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_people, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public void setupUi() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the item from the list view rather than from people, since the rows are
				// filtered and sorted.
				PersonProfileActivity_.intent(PeopleActivity.this).person((Person) parent.getItemAtPosition(position)).start();
			}
		});
		if (extraDisplayList != null) {
			people = extraDisplayList;
			displayObjects();
		} else {
			loadObjects();
		}
	}

	public void loadObjects() {
		try {
			people = service.getPeople();
			displayObjects();
		} catch (IOException e) {
			displayCacheError(e, true);
		} catch (RuntimeException e) {
			displayNetworkError(e, true);
		}
	}

	public void displayObjects() {
		List<Person> shown = new ArrayList<Person>();
		for (Person person : people) {
			// Category matching is exact and case-sensitive; people without a category show only
			// under all categories.
			if (category == null || category.equals(person.getCategory())) {
				shown.add(person);
			}
		}
		// Case-insensitive by last name, with a missing last name counted as empty so it sorts
		// first; the headers depend on this order to keep each letter together.
		Collections.sort(shown, new Comparator<Person>() {

			@Override
			public int compare(Person a, Person b) {
				return lastName(a).compareToIgnoreCase(lastName(b));
			}
		});
		listView.setAdapter(new PeopleAdapter(shown));
		progressBar.setVisibility(View.GONE);
	}

	public void filterMenuClicked() {
		// There is nothing to filter before the people have loaded.
		if (people == null) {
			return;
		}
		final List<String> categories = new ArrayList<String>();
		// Entry 0 is the all-categories item; the rest are the distinct non-null categories.
		categories.add(getString(R.string.all_categories));
		for (Person person : people) {
			if (person.getCategory() != null && !categories.contains(person.getCategory())) {
				categories.add(person.getCategory());
			}
		}
		// Only the entries after 0 are sorted, so all categories stays on top and which indexes
		// the same list: which 0 clears the filter.
		Collections.sort(categories.subList(1, categories.size()));
		new AlertDialog.Builder(this).setTitle(R.string.filter)
				.setItems(categories.toArray(new String[0]), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						category = which == 0 ? null : categories.get(which);
						displayObjects();
					}
				}).show();
	}

	private static String lastName(Person person) {
		// A null last name becomes empty, so sorting and headers need no null checks.
		return person.getLastName() == null ? "" : person.getLastName();
	}

	private class PeopleAdapter extends ArrayAdapter<Person> implements StickyListHeadersAdapter {

		PeopleAdapter(List<Person> people) {
			super(PeopleActivity.this, R.layout.list_item_person, people);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(R.layout.list_item_person, parent, false);
			Person person = getItem(position);
			((TextView) view.findViewById(R.id.person_name)).setText(person.getFirstName() + " " + lastName(person));
			((TextView) view.findViewById(R.id.person_job)).setText(person.getJobTitle());
			return view;
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			TextView header = (TextView) (convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(R.layout.list_header, parent, false));
			// The header id is a char code, turned back into its letter.
			header.setText(String.valueOf((char) getHeaderId(position)));
			return header;
		}

		@Override
		public long getHeaderId(int position) {
			String name = lastName(getItem(position));
			// Rows share a header while their ids match, e.g. "smith" gives 'S', code 83; an empty
			// last name gets '#'.
			return name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
		}
	}
}
