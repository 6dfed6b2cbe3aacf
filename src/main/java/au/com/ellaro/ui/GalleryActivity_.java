/*
 * Wraps the gallery screen so that view lookup, intent extras, menu handling and thread switching
 * happen around the superclass logic. Creation first injects the exhibitor extra, then runs the
 * superclass onCreate, then sets the layout, which binds the views and calls setupUi and
 * setupActionBar. The display methods queue their superclass body on the handler, and loadGallery
 * runs its superclass body on a background executor; none of them waits for the work to finish.
 * IntentBuilder_ builds the launch intent and stores the exhibitor under the same key that
 * injectExtras reads back.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.ellaro.R;
import au.com.ellaro.domain.Exhibitor;
import au.com.ellaro.domain.ProductList;

import com.actionbarsherlock.view.MenuItem;
import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.googlecode.androidannotations.api.SdkVersionHelper;

public final class GalleryActivity_
    extends GalleryActivity
{
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * activity, which for an Android activity is the main thread; every display method below
     * relies on this.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are injected before the superclass onCreate so the exhibitor field is already
        // filled when the superclass code runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This call goes through the override below, so the views are bound and setupUi runs as
        // part of it, after the superclass onCreate.
        setContentView(R.layout.activity_gallery);
    }

    private void init(Bundle savedInstanceState) {
        injectExtras();
    }

    /**
     * Binds the view fields before setupUi and setupActionBar so those methods find them set; a
     * missing id leaves a field null, and a view of another type throws ClassCastException here.
     */
    private void afterSetContentView() {
        progress = ((ProgressBar) findViewById(R.id.gallery_progress));
        noProducts = ((TextView) findViewById(R.id.gallery_no_products));
        listview = ((ListView) findViewById(R.id.gallery_listview));
        setupUi();
        setupActionBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not route the back key to onBackPressed, so a first
        // press (repeat count 0) calls it here; held-key repeats are ignored.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Unchecked cast: the erased T is checked only where the result is assigned, so a wrong extra
     * type throws ClassCastException in injectExtras, not here.
     */
    private<T >T cast(Object object) {
        return((T) object);
    }

    private void injectExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // With no extras or no EXTRA_EXHIBITOR key, the field is not assigned and keeps whatever
        // value it had.
        if (extras_!= null) {
            if (extras_.containsKey("EXTRA_EXHIBITOR")) {
                try {
                    exhibitor = cast(extras_.get("EXTRA_EXHIBITOR"));
                } catch (ClassCastException e) {
                    Log.e("GalleryActivity_", ("Could not cast extra to expected type, the field is left to its default value"), e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again so that a replacement intent also updates the exhibitor field.
        super.setIntent(newIntent);
        injectExtras();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass gets the first chance; only an item it did not consume is matched here,
        // and the result is true unless the id is unrecognised.
        boolean superResult_ = super.onOptionsItemSelected(item);
        boolean result_ = true;
        if (!superResult_) {
            int itemId_ = item.getItemId();
            // android.R.id.home is the id the action bar gives its home/up item.
            if (itemId_ == android.R.id.home) {
                home();
            } else {
                result_ = false;
            }
        }
        return result_;
    }

    @Override
    public void displayGallery(final ProductList items) {
        // Callers may be on a background thread, such as the one loadGallery uses; posting moves
        // the superclass UI work to the handler's thread and returns at once.
        handler.post(new Runnable() {


            @Override
            public void run() {
                try {
                    GalleryActivity_.super.displayGallery(items);
                } catch (RuntimeException e) {
                    // Logged rather than rethrown, so a failure in the posted work does not
                    // propagate out of the handler's message loop.
                    Log.e("GalleryActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
                }
            }
        });
    }

    @Override
    public void displayError(final int messageResourceId, final int titleResourceId) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                try {
                    GalleryActivity_.super.displayError(messageResourceId, titleResourceId);
                } catch (RuntimeException e) {
                    Log.e("GalleryActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
                }
            }
        });
    }

    @Override
    public void displayCacheError(final Exception e, final boolean finish) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                try {
                    GalleryActivity_.super.displayCacheError(e, finish);
                } catch (RuntimeException e) {
                    // Inside run, e in this catch names the caught RuntimeException and hides the
                    // exception parameter, so the log records the new failure.
                    Log.e("GalleryActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
                }
            }
        });
    }

    @Override
    public void displayCacheError(final Exception e) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                try {
                    GalleryActivity_.super.displayCacheError(e);
                } catch (RuntimeException e) {
                    Log.e("GalleryActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
                }
            }
        });
    }

    @Override
    public void displayNetworkError(final Exception e, final boolean finish) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                try {
                    GalleryActivity_.super.displayNetworkError(e, finish);
                } catch (RuntimeException e) {
                    Log.e("GalleryActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
                }
            }
        });
    }

    @Override
    public void displayNetworkError(final Exception e) {
        handler.post(new Runnable() {


            @Override
            public void run() {
                try {
                    GalleryActivity_.super.displayNetworkError(e);
                } catch (RuntimeException e) {
                    Log.e("GalleryActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
                }
            }
        });
    }

    @Override
    public void loadGallery() {
        // Runs the superclass load off the calling thread and returns at once; any UI update from
        // that work has to go through the posting methods above.
        BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    GalleryActivity_.super.loadGallery();
                } catch (RuntimeException e) {
                    Log.e("GalleryActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
                }
            }
        });
    }

    public static class IntentBuilder_ {
        private Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context= context;
            // Targets this subclass rather than GalleryActivity, so the launched activity gets the
            // extra injection and thread switching above.
            intent = new Intent(context, GalleryActivity_.class);
        }

        public Intent get() {
            // Returns the builder's own intent, so later builder calls still change it.
            return intent;
        }

        public IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags set earlier instead of adding to them.
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can receive a result; for any other Context the intent is started
            // normally and requestCode is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }

        public IntentBuilder_ exhibitor(Exhibitor exhibitor_) {
            // Uses the key that injectExtras reads, so the two strings must stay the same.
            intent.putExtra("EXTRA_EXHIBITOR", exhibitor_);
            return this;
        }
    }
}
