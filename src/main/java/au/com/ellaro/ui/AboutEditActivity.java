/*
 * One text field and a Done button. Leaving by Back returns the default cancelled result, with no
 * text extra.
 */
package au.com.ellaro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import au.com.ellaro.R;

/**
 * Edits my about text: started for a result with the current text, it returns the new one.
 */
public class AboutEditActivity extends BaseActivity {

	public static final String EXTRA_TEXT = "TEXT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_edit);
		final EditText text = (EditText) findViewById(R.id.about_edit_text);
		// The field is filled from the intent only on first creation. After a restart it keeps its
		// restored content rather than the original text.
		if (savedInstanceState == null) {
			text.setText(getIntent().getStringExtra(EXTRA_TEXT));
		}
		findViewById(R.id.about_edit_done).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setResult(RESULT_OK, new Intent().putExtra(EXTRA_TEXT, text.getText().toString()));
				finish();
			}
		});
	}
}
