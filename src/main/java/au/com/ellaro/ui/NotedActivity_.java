/*
 * Activity subclass that adds view binding, menu dispatch, back-key handling and thread hopping on
 * top of NotedActivity. onCreate runs init_, then the parent's onCreate, then setContentView.
 * Every setContentView overload funnels into afterSetContentView_, which looks up emptyText and
 * list and only then calls setupUi and setupActionBar, so those setup methods can rely on both
 * fields being assigned. The display*Error methods post the parent's implementation to handler_,
 * so they may be called from any thread. IntentBuilder_ builds the Intent that launches this
 * class.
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
import android.widget.ListView;
import android.widget.TextView;

import au.com.ellaro.R;

import com.actionbarsherlock.view.MenuItem;
import com.googlecode.androidannotations.api.SdkVersionHelper;

public final class NotedActivity_ extends NotedActivity {

    /**
     * Created during construction, so it is bound to the Looper of the thread that builds the
     * activity, which is the main thread for activities the platform creates; every posted
     * Runnable runs there.
     */
    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noted);
    }

    /**
     * This screen injects no extras or other state before super.onCreate.
     */
    private void init_(Bundle savedInstanceState) {
    }

    /**
     * Runs after each setContentView, so calling any overload again re-finds both views in the new
     * layout and reruns setupUi and setupActionBar; a lookup returns null if the layout lacks that
     * id.
     */
    private void afterSetContentView_() {
        emptyText = (TextView) findViewById(R.id.notes_empty);
        list = (ListView) findViewById(R.id.noted_list);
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
        // Below platform level 5 the back key is routed to onBackPressed by hand, and only on the
        // first key-down (repeat count 0), so holding the key does not fire it repeatedly;
        // super.onKeyDown still runs afterwards in every case.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent handles the item first, and if it does the result is true and home() is never
        // called. Otherwise the up/home item calls home() and returns true, and any other id
        // returns false so dispatch can continue elsewhere.
        boolean result_ = true;
        boolean superHasOnOptionsItemSelected_ = super.onOptionsItemSelected(item);
        if (superHasOnOptionsItemSelected_) {
            result_ = superHasOnOptionsItemSelected_;
        } else {
            switch (item.getItemId()) {
                case android.R.id.home:
                    home();
                    break;
                default:
                    result_ = false;
                    break;
            }
        }
        return result_;
    }

    @Override
    public void displayCacheError(final Exception e) {
        // Posting returns at once, so the caller never waits for the parent's handling, and a
        // RuntimeException thrown inside is logged instead of reaching the caller or the main
        // thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    NotedActivity_.super.displayCacheError(e);
                } catch (RuntimeException e) {
                    Log.e("NotedActivity_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    NotedActivity_.super.displayCacheError(e, finish);
                } catch (RuntimeException e) {
                    Log.e("NotedActivity_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    NotedActivity_.super.displayNetworkError(e, finish);
                } catch (RuntimeException e) {
                    Log.e("NotedActivity_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    NotedActivity_.super.displayError(message, title);
                } catch (RuntimeException e) {
                    Log.e("NotedActivity_", "A runtime exception was thrown while executing code in a runnable", e);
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
                    NotedActivity_.super.displayNetworkError(e);
                } catch (RuntimeException e) {
                    Log.e("NotedActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder for the Intent that opens NotedActivity_; flags replaces any flags set
     * earlier rather than adding to them.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, NotedActivity_.class);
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
         * A non-Activity context has no caller to receive a result, so it falls back to a plain
         * start and requestCode is ignored.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
