/*
 * Lays its children out vertically whatever the layout XML says, since the constructor sets the
 * orientation after the attributes are read.
 */
package au.com.ellaro.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A profile section: a vertical run of views under the section's header, shown or hidden whole.
 */
public class HeaderLinearLayout extends LinearLayout {

	public HeaderLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
