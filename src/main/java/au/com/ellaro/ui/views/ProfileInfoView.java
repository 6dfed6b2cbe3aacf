/*
 * Shows about text in infoText capped at three lines, with moreButton switching between the capped
 * and the full text. setupUi starts it capped, and each call to infoSectionButtonClicked inverts
 * the state through showWhole, which keeps the line cap and the button's label in step.
 */
package au.com.ellaro.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.ellaro.R;

/**
 * A profile's about text, cut to a few lines until its button shows it whole.
 */
public class ProfileInfoView extends LinearLayout {

	private static final int SHORT_LINES = 3;

	protected Button moreButton;
	protected TextView infoText;
	/**
	 * True while the text is shown whole; only showWhole changes it.
	 */
	private boolean whole;

	public ProfileInfoView(Context context) {
		super(context);
	}

	public ProfileInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void setupUi() {
		setOrientation(VERTICAL);
		showWhole(false);
	}

	public void setText(String text) {
		infoText.setText(text);
	}

	protected void infoSectionButtonClicked(View view) {
		showWhole(!whole);
	}

	private void showWhole(boolean whole) {
		this.whole = whole;
		infoText.setMaxLines(whole ? Integer.MAX_VALUE : SHORT_LINES);
		moreButton.setText(whole ? R.string.less : R.string.more);
	}
}
