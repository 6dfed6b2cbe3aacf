/*
 * Subclasses call super.onCreate to get the service and store, and may then call setupActionBar.
 * All display methods funnel into showDialog and differ only in their strings and in whether the
 * screen closes.
 */
package au.com.ellaro.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import au.com.ellaro.R;
import au.com.ellaro.services.DeviceStore;
import au.com.ellaro.services.EllaRoService;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * What every screen shares: the action bar's up button and the error dialogs. Web service failures
 * show as network errors, device store failures as cache errors; with finish set the screen closes
 * once the dialog is dismissed.
 */
public abstract class BaseActivity extends SherlockFragmentActivity {

	protected EllaRoService service;
	protected DeviceStore store;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so they are ready for any code that runs during it.
		service = new EllaRoService(this);
		store = new DeviceStore(this);
		super.onCreate(savedInstanceState);
	}

	public void setupActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/** Back to where the user came from. */
	public void home() {
		finish();
	}

	public void displayError(int message, int title) {
		showDialog(message, title, false);
	}

	public void displayNetworkError(Exception e) {
		showDialog(R.string.error_network_message, R.string.error_network_title, false);
	}

	public void displayNetworkError(Exception e, boolean finish) {
		showDialog(R.string.error_network_message, R.string.error_network_title, finish);
	}

	public void displayCacheError(Exception e) {
		showDialog(R.string.error_cache_message, R.string.error_cache_title, false);
	}

	public void displayCacheError(Exception e, boolean finish) {
		showDialog(R.string.error_cache_message, R.string.error_cache_title, finish);
	}

	/** The job title and company, as much of them as there is. */
	static String jobAndCompany(String jobTitle, String company) {
		// Null and empty count alike as absent. Examples: ("Chef", "Co") gives "Chef, Co",
		// ("Chef", null) gives "Chef", and (null, "") gives "".
		boolean job = jobTitle != null && jobTitle.length() > 0;
		boolean at = company != null && company.length() > 0;
		return job && at ? jobTitle + ", " + company : job ? jobTitle : at ? company : "";
	}

	/**
	 * The OK button has no listener of its own and only dismisses. The dismiss listener runs
	 * however the dialog closes, whether by OK, Back or a touch outside. It finishes the screen
	 * only when finish was true.
	 */
	private void showDialog(int message, int title, final boolean finish) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (finish) {
					finish();
				}
			}
		});
		dialog.show();
	}
}
