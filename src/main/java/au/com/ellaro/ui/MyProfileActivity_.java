/*
 * Wraps the profile screen, binding its many input and display views, wiring five click targets,
 * and adding a post menu item around the superclass logic. onCreate runs the superclass onCreate
 * and then sets the layout, which binds the views, attaches the listeners and calls setupUi and
 * setupActionBar. Results of the superclass work are shown through methods that queue onto the
 * handler. postProfile and getActivity run their superclass bodies on a background executor.
 * onActivityResult forwards camera and about results to their handlers by request code. The intent
 * builder here carries no extras.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.ellaro.R;
import au.com.ellaro.domain.MyProfile;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.googlecode.androidannotations.api.SdkVersionHelper;

import org.jraf.android.backport.switchwidget.Switch;

public final class MyProfileActivity_
    extends MyProfileActivity
{
    /**
     * Bound to the looper of the constructing thread, which for an activity is the main thread;
     * every display method and profileUpdated posts through it.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init is empty because this screen reads no intent extras, so nothing has to be set
        // before the superclass onCreate.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Goes through the override below, so all fields and listeners are ready when onCreate
        // returns.
        setContentView(R.layout.activity_myprofile);
    }

    private void init(Bundle savedInstanceState) {
    }

    /**
     * Each field is cast to the type the superclass declares, so changing a view's class in the
     * layout throws ClassCastException here; a removed id leaves the field null.
     */
    private void afterSetContentView() {
        notesText = ((TextView) findViewById(R.id.profile_notes));
        jobAndCompanyText = ((TextView) findViewById(R.id.profile_job_and_company_text));
        emailText = ((EditText) findViewById(R.id.profile_email_text));
        commentsText = ((TextView) findViewById(R.id.profile_comments));
        nameText = ((TextView) findViewById(R.id.profile_name_text));
        linkedinText = ((EditText) findViewById(R.id.profile_linkedin_text));
        visibilitySwitch = ((Switch) findViewById(R.id.profile_visibility_switch));
        lastNameText = ((EditText) findViewById(R.id.profile_last_name_text));
        websiteText = ((EditText) findViewById(R.id.profile_website_text));
        firstNameText = ((EditText) findViewById(R.id.profile_first_name_text));
        postionText = ((EditText) findViewById(R.id.profile_position_text));
        commentsProgress = ((ProgressBar) findViewById(R.id.profile_comments_progress));
        aboutText = ((TextView) findViewById(R.id.profile_about_hint));
        avatarImage = ((ImageView) findViewById(R.id.profile_avatar));
        twitterText = ((EditText) findViewById(R.id.profile_twitter_text));
        callText = ((EditText) findViewById(R.id.profile_call_text));
        addPhotoText = ((TextView) findViewById(R.id.profile_add_photo_text));
        companyText = ((EditText) findViewById(R.id.profile_company_text));
        favouritesText = ((TextView) findViewById(R.id.profile_favourites));
        faceboookText = ((EditText) findViewById(R.id.profile_facebook_text));
        {
            // Each click target is null-checked, so a layout lacking one just loses that listener
            // and the other listeners are still attached.
            View view = findViewById(R.id.profile_add_photo);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        addPhoto();
                    }

                });
            }
        }
        {
            View view = findViewById(R.id.profile_favourites_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        favouritesClicked();
                    }

                });
            }
        }
        {
            View view = findViewById(R.id.profile_comments_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        commentsClicked();
                    }

                });
            }
        }
        {
            View view = findViewById(R.id.profile_notes_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        notesClicked();
                    }

                });
            }
        }
        {
            View view = findViewById(R.id.profile_about_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        aboutClicked();
                    }

                });
            }
        }
        // Called last, after all fields and listeners are set, so setupUi can read any of them.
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
        // Before API level 5 the platform does not call onBackPressed for the back key, so the
        // first press (repeat count 0) calls it here.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflater comes from the action bar library, matching its Menu type; the post item is
        // inflated before the superclass method runs, so any code there can see it.
        MenuInflater menuInflater_ = getSupportMenuInflater();
        menuInflater_.inflate(R.menu.menu_post, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass decides first; after that, menu_post is checked before home, and any
        // other id returns false.
        boolean superResult_ = super.onOptionsItemSelected(item);
        boolean result_ = true;
        if (!superResult_) {
            int itemId_ = item.getItemId();
            if (itemId_ == R.id.menu_post) {
                post();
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
    public void displayActivity(final int totalComment) {
        // Posted so callers on the background thread used by getActivity can hand the count over;
        // the value is captured and passed unchanged.
        handler.post(new Runnable() {


            @Override
            public void run() {
                try {
                    MyProfileActivity_.super.displayActivity(totalComment);
                } catch (RuntimeException e) {
                    Log.e("MyProfileActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
                }
            }
        });
    }

    @Override
    public void profileUpdated() {
        // Like the display methods, this is queued on the handler, so it runs on the main thread
        // after earlier posts.
        handler.post(new Runnable() {


            @Override
            public void run() {
                try {
                    MyProfileActivity_.super.profileUpdated();
                } catch (RuntimeException e) {
                    Log.e("MyProfileActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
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
                    MyProfileActivity_.super.displayNetworkError(e, finish);
                } catch (RuntimeException e) {
                    // Inside run, the catch variable e hides the Exception parameter, so the
                    // RuntimeException is what gets logged.
                    Log.e("MyProfileActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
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
                    MyProfileActivity_.super.displayCacheError(e);
                } catch (RuntimeException e) {
                    Log.e("MyProfileActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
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
                    MyProfileActivity_.super.displayNetworkError(e);
                } catch (RuntimeException e) {
                    Log.e("MyProfileActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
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
                    MyProfileActivity_.super.displayCacheError(e, finish);
                } catch (RuntimeException e) {
                    Log.e("MyProfileActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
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
                    MyProfileActivity_.super.displayError(messageResourceId, titleResourceId);
                } catch (RuntimeException e) {
                    Log.e("MyProfileActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
                }
            }
        });
    }

    @Override
    public void postProfile(final MyProfile toPost) {
        // The same toPost object is handed to the background thread, so the caller should not
        // change it after this call; the method returns before the post completes.
        BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    MyProfileActivity_.super.postProfile(toPost);
                } catch (RuntimeException e) {
                    Log.e("MyProfileActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
                }
            }
        });
    }

    @Override
    public void getActivity() {
        // Runs on the executor and returns at once; results have to reach the screen through the
        // posting methods, such as displayActivity.
        BackgroundExecutor.execute(new Runnable() {


            @Override
            public void run() {
                try {
                    MyProfileActivity_.super.getActivity();
                } catch (RuntimeException e) {
                    Log.e("MyProfileActivity_", ("A runtime exception was thrown while executing code in a runnable"), e);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first; the switch then needs REQUEST_CAMERA and
        // REQUEST_ABOUT to be compile-time constants.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  REQUEST_CAMERA :
                onCamraResult(resultCode, data);
                break;
            case  REQUEST_ABOUT :
                onAboutResult(resultCode, data);
                break;
            // Any other request code gets only the superclass handling.
            default:
                break;
        }
    }

    public static class IntentBuilder_ {
        private Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context= context;
            // Targets this subclass so the launched screen gets the view binding, menu and thread
            // handling above.
            intent = new Intent(context, MyProfileActivity_.class);
        }

        public Intent get() {
            // Hands out the builder's own intent, so changes made to it are kept by later start
            // calls.
            return intent;
        }

        public IntentBuilder_ flags(int flags) {
            // Replaces every flag already on the intent.
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can start for a result; for any other Context, requestCode is
            // ignored and the screen starts normally.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
