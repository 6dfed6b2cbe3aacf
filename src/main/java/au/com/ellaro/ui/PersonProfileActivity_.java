/*
 * Activity subclass that completes PersonProfileActivity: it takes the Person to show from the
 * launching Intent, binds the profile's text, image and section views, wires a click on the
 * sessions view, dispatches menu items and moves work between threads. init_ injects person before
 * super.onCreate; setContentView then triggers afterSetContentView_, which finds every view and
 * attaches the listener before calling setupUi and setupActionBar. loadSessions runs the parent's
 * version on a BackgroundExecutor thread, while showSessions and the display*Error methods post
 * the parent's versions to handler_ on the main thread. IntentBuilder_.person writes the "PERSON"
 * extra that injectExtras_ reads back.
 */
package au.com.ellaro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.ellaro.R;
import au.com.ellaro.domain.Person;
import au.com.ellaro.ui.views.HeaderLinearLayout;
import au.com.ellaro.ui.views.ProfileInfoView;

import com.actionbarsherlock.view.MenuItem;
import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.googlecode.androidannotations.api.SdkVersionHelper;

public final class PersonProfileActivity_ extends PersonProfileActivity {

    /**
     * Bound to the Looper of the constructing thread, the main thread for platform-created
     * activities; showSessions and the error methods run their work through it.
     */
    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_profile);
    }

    /**
     * Runs before super.onCreate so person is already set when the parent's onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        injectExtras_();
    }

    /**
     * Called after every setContentView overload, so a new layout rebinds all sixteen fields; an
     * id missing from the layout leaves its field null, and a view of another class makes its cast
     * throw ClassCastException.
     */
    private void afterSetContentView_() {
        sessionsText = (TextView) findViewById(R.id.person_profile_sessions_text);
        twitterText = (TextView) findViewById(R.id.person_profile_twitter_text);
        avatarImage = (ImageView) findViewById(R.id.person_profile_avatar);
        emailText = (TextView) findViewById(R.id.person_profile_email_text);
        activitySection = (HeaderLinearLayout) findViewById(R.id.person_profile_activity_section);
        nameText = (TextView) findViewById(R.id.person_profile_name_text);
        jobTitleAndCompanyText = (TextView) findViewById(R.id.person_profile_job_and_company_text);
        sessionsSection = (HeaderLinearLayout) findViewById(R.id.person_profile_sessions_section);
        activityText = (TextView) findViewById(R.id.person_profile_activity_text);
        categoryText = (TextView) findViewById(R.id.person_profile_category_text);
        linkedinText = (TextView) findViewById(R.id.person_profile_linkedin_text);
        connectSection = (HeaderLinearLayout) findViewById(R.id.person_profile_connect_section);
        websiteText = (TextView) findViewById(R.id.person_profile_website_text);
        phoneText = (TextView) findViewById(R.id.person_profile_phone_text);
        facebookText = (TextView) findViewById(R.id.person_profile_facebook_text);
        infoSection = (ProfileInfoView) findViewById(R.id.person_profile_info_section);
        {
            // The sessions view is optional: when the layout has no such id no listener is
            // attached; otherwise a click on it calls sessionsClicked on this activity.
            View view = findViewById(R.id.person_profile_sessions);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View view) {
                                PersonProfileActivity_.this.sessionsClicked();
                            }

                        }
                );
            }
        }
        // Runs only after all fields and the listener are set, so the parent's setup code can use
        // them.
        setupUi();
        setupActionBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below platform level 5 the first back key-down (repeat count 0) goes to onBackPressed by
        // hand; super.onKeyDown runs afterwards in every case.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Erased unchecked cast; the actual type check happens at the assignment in injectExtras_,
     * inside its try block.
     */
    private <T> T cast_(Object object) {
        return (T) object;
    }

    /**
     * Missing extras or a missing "PERSON" key leave person unchanged; a value of the wrong type
     * is logged and also leaves it unchanged.
     */
    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("PERSON")) {
                try {
                    person = cast_(extras_.get("PERSON"));
                } catch (ClassCastException e) {
                    Log.e("PersonProfileActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Re-reads the extras so person follows any Intent later set on the activity.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent handles the item first; otherwise the favourite item calls favourite() and
        // home calls home(), both returning true, and any other id returns false.
        boolean result_ = true;
        boolean superHasOnOptionsItemSelected_ = super.onOptionsItemSelected(item);
        if (superHasOnOptionsItemSelected_) {
            result_ = superHasOnOptionsItemSelected_;
        } else {
            int itemId_ = item.getItemId();
            if (itemId_ == R.id.menu_person_profile_favourite) {
                favourite();
            } else {
                if (itemId_ == android.R.id.home) {
                    home();
                } else {
                    result_ = false;
                }
            }
        }
        return result_;
    }

    @Override
    public void showSessions(final int numSessions) {
        // numSessions is captured and the parent's showSessions runs later on the main thread; the
        // caller returns at once, and a RuntimeException there is only logged.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    PersonProfileActivity_.super.showSessions(numSessions);
                } catch (RuntimeException e) {
                    Log.e("PersonProfileActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void displayError(final int message, final int title) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    PersonProfileActivity_.super.displayError(message, title);
                } catch (RuntimeException e) {
                    Log.e("PersonProfileActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void displayCacheError(final Exception e, final boolean finish) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    PersonProfileActivity_.super.displayCacheError(e, finish);
                } catch (RuntimeException e) {
                    Log.e("PersonProfileActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void displayNetworkError(final Exception e) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    PersonProfileActivity_.super.displayNetworkError(e);
                } catch (RuntimeException e) {
                    Log.e("PersonProfileActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void displayNetworkError(final Exception e, final boolean finish) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    PersonProfileActivity_.super.displayNetworkError(e, finish);
                } catch (RuntimeException e) {
                    Log.e("PersonProfileActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void displayCacheError(final Exception e) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    PersonProfileActivity_.super.displayCacheError(e);
                } catch (RuntimeException e) {
                    Log.e("PersonProfileActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void loadSessions() {
        // The parent's loadSessions runs on a BackgroundExecutor worker and this returns
        // immediately; exceptions there are logged and not passed on, and UI updates from that
        // worker belong in posted methods such as showSessions.
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    PersonProfileActivity_.super.loadSessions();
                } catch (RuntimeException e) {
                    Log.e("PersonProfileActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder for Intents that start PersonProfileActivity_; flags replaces any previously
     * set flags.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, PersonProfileActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A non-Activity context has no result channel, so the Intent is started plainly and
         * requestCode is ignored.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        /**
         * Stores the person under "PERSON", the key that injectExtras_ reads into the person field
         * when the activity is created or its Intent is replaced.
         */
        public IntentBuilder_ person(Person person) {
            intent_.putExtra("PERSON", person);
            return this;
        }

    }

}
