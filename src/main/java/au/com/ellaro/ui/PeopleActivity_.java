/*
 * Activity subclass that completes PeopleActivity: it reads a person list from the launching
 * Intent, binds the sticky-header list and progress bar, dispatches menu items and moves work
 * between threads. Extras are injected in init_ before super.onCreate, so the parent sees
 * extraDisplayList already set during its own onCreate, and afterSetContentView_ binds listView
 * and progressBar before setupUi and setupActionBar. loadObjects runs the parent's version on a
 * BackgroundExecutor thread, while displayObjects and the display*Error methods post the parent's
 * versions to handler_, so loading stays off the UI thread and drawing stays on it. IntentBuilder_
 * writes the same extra key that injectExtras_ reads.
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
import android.widget.ProgressBar;

import au.com.ellaro.R;
import au.com.ellaro.domain.Person;

import com.actionbarsherlock.view.MenuItem;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.googlecode.androidannotations.api.SdkVersionHelper;

import java.io.Serializable;
import java.util.List;

public final class PeopleActivity_ extends PeopleActivity {

    /**
     * Bound to the constructing thread's Looper, the main thread for platform-created activities;
     * posts made from background loads land there.
     */
    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_sticky_header);
    }

    /**
     * Runs before super.onCreate, so any field set from extras is available to the parent's
     * onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        injectExtras_();
    }

    /**
     * Repeated after every setContentView overload; a lookup returns null if the current layout
     * lacks its id, and setup runs only after both fields are assigned.
     */
    private void afterSetContentView_() {
        listView = (StickyListHeadersListView) findViewById(R.id.list_sticky_header_listview);
        progressBar = (ProgressBar) findViewById(R.id.list_sticky_header_progress);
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
        // Below platform level 5 the back key's first key-down (repeat count 0) is sent to
        // onBackPressed by hand; super.onKeyDown runs afterwards either way.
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
     * Unchecked cast erased at run time, so the real type check happens where the result is
     * assigned; that is why the ClassCastException is caught around the assignment in
     * injectExtras_ rather than here.
     */
    private <T> T cast_(Object object) {
        return (T) object;
    }

    /**
     * With no extras, or no "EXTRA_PERSON_LIST" key, the field is left unchanged; a value of the
     * wrong type is logged and also leaves it unchanged, while a null stored under the key sets
     * the field to null.
     */
    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("EXTRA_PERSON_LIST")) {
                try {
                    extraDisplayList = cast_(extras_.get("EXTRA_PERSON_LIST"));
                } catch (ClassCastException e) {
                    Log.e("PeopleActivity_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    /**
     * Re-reads the extras so extraDisplayList follows any Intent later set on this activity, not
     * only the launching one.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent handles the item first; if it declines, home calls home() and menu_filter
        // calls filterMenuClicked(), both returning true, and any other id returns false.
        boolean result_ = true;
        boolean superHasOnOptionsItemSelected_ = super.onOptionsItemSelected(item);
        if (superHasOnOptionsItemSelected_) {
            result_ = superHasOnOptionsItemSelected_;
        } else {
            int itemId_ = item.getItemId();
            if (itemId_ == android.R.id.home) {
                home();
            } else {
                if (itemId_ == R.id.menu_filter) {
                    filterMenuClicked();
                } else {
                    result_ = false;
                }
            }
        }
        return result_;
    }

    @Override
    public void displayCacheError(final Exception e) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    PeopleActivity_.super.displayCacheError(e);
                } catch (RuntimeException e) {
                    Log.e("PeopleActivity_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    PeopleActivity_.super.displayError(message, title);
                } catch (RuntimeException e) {
                    Log.e("PeopleActivity_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    PeopleActivity_.super.displayNetworkError(e);
                } catch (RuntimeException e) {
                    Log.e("PeopleActivity_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    PeopleActivity_.super.displayNetworkError(e, finish);
                } catch (RuntimeException e) {
                    Log.e("PeopleActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * Only the post happens on the calling thread; the parent's displayObjects runs later on the
     * main thread, and a RuntimeException there is logged and dropped.
     */
    @Override
    public void displayObjects() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    PeopleActivity_.super.displayObjects();
                } catch (RuntimeException e) {
                    Log.e("PeopleActivity_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    PeopleActivity_.super.displayCacheError(e, finish);
                } catch (RuntimeException e) {
                    Log.e("PeopleActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void loadObjects() {
        // The parent's loadObjects runs on a BackgroundExecutor worker and this call returns
        // immediately; exceptions thrown there are logged, never rethrown to the caller, so UI
        // work it triggers belongs in the posted display methods above.
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    PeopleActivity_.super.loadObjects();
                } catch (RuntimeException e) {
                    Log.e("PeopleActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder for Intents that start PeopleActivity_; flags replaces earlier flags instead
     * of combining with them.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, PeopleActivity_.class);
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
         * A non-Activity context cannot receive a result, so the Intent is started plainly and
         * requestCode is dropped.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        /**
         * The list is stored as a Serializable under the key injectExtras_ reads; a List
         * implementation that is not Serializable, unlike ArrayList, makes this cast throw
         * ClassCastException, while a null list passes and is stored as null.
         */
        public IntentBuilder_ extraDisplayList(List<Person> extraDisplayList) {
            intent_.putExtra("EXTRA_PERSON_LIST", (Serializable) extraDisplayList);
            return this;
        }

    }

}
