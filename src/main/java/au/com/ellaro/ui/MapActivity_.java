/*
 * Wraps the map screen, binding its views and marker click, reading the exhibitor extra, and
 * moving work between threads around the superclass logic. Creation injects extraExhibitor, runs
 * the superclass onCreate, and then sets the layout, which binds the views, attaches the marker
 * listener and calls setupUi and setupActionBar. Display calls and hideProgress are queued on the
 * handler, whose thread is the main one. mapTapped runs its superclass body on a background
 * executor. None of these calls waits for the work to finish. IntentBuilder_ stores the exhibitor
 * under the key that injectExtras reads.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.ellaro.R;
import au.com.ellaro.domain.Exhibitor;

import com.actionbarsherlock.view.MenuItem;
import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.googlecode.androidannotations.api.SdkVersionHelper;

public final class MapActivity_
    extends MapActivity
{
    /**
     * No looper is given, so posts go to the thread that constructs the activity, which Android
     * does on the main thread; all the display methods and hideProgress depend on that.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras come first so extraExhibitor is set before the superclass onCreate runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Routed through the override below, so views, the marker listener and setupUi are all in
        // place by the time onCreate returns.
        setContentView(R.layout.activity_map);
    }

    private void init(Bundle savedInstanceState) {
        injectExtras();
    }

    /**
     * Any setContentView overload rebinds every field from the new layout; an absent id gives
     * null, and a view of a different type throws ClassCastException.
     */
    private void afterSetContentView() {
        placemarker = findViewById(R.id.map_placemarker);
        placemarkerStand = ((TextView) findViewById(R.id.map_placemarker_stand));
        progressBar = ((ProgressBar) findViewById(R.id.map_progress));
        placemarkerName = ((TextView) findViewById(R.id.map_placemarker_name));
        map = ((ImageView) findViewById(R.id.map_image));
        mapError = ((TextView) findViewById(R.id.map_error));
        {
            // The placemarker is looked up again here; a layout without it simply gets no click
            // listener instead of a NullPointerException.
            View view = findViewById(R.id.map_placemarker);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Runs on the main thread as a click callback and delegates straight to
                        // the superclass.
                        markerClicked();
                    }

                });
            }
        }
        // setupUi runs only after the fields and the listener are set, so it can use both.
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
        // Before API level 5 the back key is not turned into onBackPressed by the platform, so the
        // first press (repeat count 0) does it here.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * The cast is unchecked because T is erased; a mismatched extra fails at the assignment in
     * injectExtras, where it is caught.
     */
    private<T >T cast(Object object) {
        return((T) object);
    }

    private void injectExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // A missing bundle or key leaves extraExhibitor untouched; a failed cast also leaves it
        // holding its earlier value.
        if (extras_!= null) {
            if (extras_.containsKey("EXTRA_EXHIBITOR")) {
                try {
                    extraExhibitor = cast(extras_.get("EXTRA_EXHIBITOR"));
                } catch (ClassCastException e) {
                    Log.e("MapActivity_", ("Could not cast extra to expected type, the field is left to its default value"), e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps extraExhibitor in step with the current intent when it is replaced.
        super.setIntent(newIntent);
        injectExtras();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only items the superclass did not consume reach the id check; an unknown id returns
        // false so the menu system can keep looking.
        boolean superResult_ = super.onOptionsItemSelected(item);
        boolean result_ = true;
        if (!superResult_) {
            int itemId_ = item.getItemId();
            if (itemId_ == android.R.id.home) {
                home();
            } else {
                result_ = false;
            }
        }
        return result_;
    }

    @Override
    public void displaySelectedExhibitor(final Exhibitor selectedExhibitor, final float percentX, final float percentY) {
        // The parameters are final, so the posted runnable captures their values and passes them
        // to the superclass unchanged.
        handler.post(new Runnable() {


            @Override
            public void run() {
                try {
                    MapActivity_.super.displaySelectedExhibitor(selectedExhibitor, percentX, percentY);
                } catch (RuntimeException e) {
                    // Swallowing and logging keeps one bad update from escaping the handler's
                    // message loop.
                    Log.e("MapActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
                }
            }
        });
    }

    @Override
    public void hideProgress() {
        // Queued like the display methods, so it runs after any work already posted to the same
        // handler.
        handler.post(new Runnable() {


            @Override
            public void run() {
                try {
                    MapActivity_.super.hideProgress();
                } catch (RuntimeException e) {
                    Log.e("MapActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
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
                    MapActivity_.super.displayNetworkError(e);
                } catch (RuntimeException e) {
                    // The catch variable e hides the Exception parameter inside run, so this logs
                    // the RuntimeException.
                    Log.e("MapActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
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
                    MapActivity_.super.displayCacheError(e);
                } catch (RuntimeException e) {
                    Log.e("MapActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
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
                    MapActivity_.super.displayError(messageResourceId, titleResourceId);
                } catch (RuntimeException e) {
                    Log.e("MapActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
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
                    MapActivity_.super.displayCacheError(e, finish);
                } catch (RuntimeException e) {
                    Log.e("MapActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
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
                    MapActivity_.super.displayNetworkError(e, finish);
                } catch (RuntimeException e) {
                    Log.e("MapActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
                }
            }
        });
    }

    @Override
    public void mapTapped(final float percentX, final float percentY) {
        // Tap handling runs on the executor and returns at once; the coordinates are passed to the
        // superclass unchanged.
        BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    MapActivity_.super.mapTapped(percentX, percentY);
                } catch (RuntimeException e) {
                    Log.e("MapActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
                }
            }
        });
    }

    public static class IntentBuilder_ {
        private Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context= context;
            // Explicit target of this subclass, so the wrapper behaviour above applies to the
            // launched screen.
            intent = new Intent(context, MapActivity_.class);
        }

        public Intent get() {
            // The live intent is returned, not a copy, so changes to it after this call affect
            // later start calls.
            return intent;
        }

        public IntentBuilder_ flags(int flags) {
            // Overwrites all existing flags rather than combining with them.
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        public void startForResult(int requestCode) {
            // Results need an Activity; from any other Context the screen still starts, but no
            // result comes back.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }

        public IntentBuilder_ extraExhibitor(Exhibitor extraExhibitor_) {
            // Must match the EXTRA_EXHIBITOR key read in injectExtras, or the extra is never
            // picked up.
            intent.putExtra("EXTRA_EXHIBITOR", extraExhibitor_);
            return this;
        }
    }
}
