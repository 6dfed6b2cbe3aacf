/*
 * Extends ProfileInfoView to fill it from view_profile_info, bind moreButton and infoText, route
 * the button's clicks to infoSectionButtonClicked and then call setupUi. Inflation happens once in
 * onFinishInflate, whether the framework calls it after XML inflation or a static build method
 * calls it for views made in code.
 */
package au.com.ellaro.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import au.com.ellaro.R;

public final class ProfileInfoView_
    extends ProfileInfoView
{

    private Context context_;
    /**
     * Stops a second onFinishInflate call from inflating the layout's children into this view
     * again.
     */
    private boolean alreadyInflated_ = false;

    public ProfileInfoView_(Context context) {
        super(context);
        init_();
    }

    public ProfileInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProfileInfoView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        context_ = getContext();
    }

    private void afterSetContentView_() {
        moreButton = ((Button) findViewById(R.id.profile_info_button));
        infoText = ((TextView) findViewById(R.id.profile_info_text));
        View view = findViewById(R.id.profile_info_button);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    ProfileInfoView_.this.infoSectionButtonClicked(view);
                }

            }
            );
        }
        setupUi();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root adds the layout's children directly to this view.
            inflate(getContext(), R.layout.view_profile_info, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Views constructed directly in code get no framework onFinishInflate call, so each build
     * method makes that call itself to inflate and wire the view.
     */
    public static ProfileInfoView build(Context context) {
        ProfileInfoView_ instance = new ProfileInfoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileInfoView build(Context context, AttributeSet attrs) {
        ProfileInfoView_ instance = new ProfileInfoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProfileInfoView build(Context context, AttributeSet attrs, int defStyle) {
        ProfileInfoView_ instance = new ProfileInfoView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
