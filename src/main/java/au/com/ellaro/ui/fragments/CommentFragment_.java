/*
 * Extends CommentFragment to wire up the comment-posting screen. Saved selections and post flags
 * are restored before the parent's onCreate runs. Once the view exists, widgets are looked up,
 * click and menu actions are routed to the parent's handlers, and then setupUi runs. postComment
 * runs the parent's work on BackgroundExecutor, and postSuccessfull and postFailed move the
 * parent's reaction back onto the handler's thread. Activity results are dispatched by request
 * code to the matching parent method.
 */
package au.com.ellaro.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.ellaro.R;
import au.com.ellaro.domain.Comment;
import au.com.ellaro.domain.Exhibitor;
import au.com.ellaro.domain.ProgramSession;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.googlecode.androidannotations.api.BackgroundExecutor;

public final class CommentFragment_
    extends CommentFragment
{
    private View contentView_;
    /**
     * Created at construction with no Looper argument, so it posts to the Looper of the thread
     * that builds the fragment.
     */
    private Handler handler_ = new Handler();

    private void init_(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        restoreSavedInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the restored fields and the options-menu flag are already
        // set when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs only from onViewCreated, after contentView_ is stored, so these lookups search the
     * inflated layout. A listener is attached only when its id exists in the layout, and setupUi
     * comes last so that every widget field is assigned first.
     */
    private void afterSetContentView_() {
        facebookButton = ((TextView) findViewById(R.id.comment_facebook));
        twitterButton = ((TextView) findViewById(R.id.comment_twitter));
        sessionText = ((TextView) findViewById(R.id.comment_session));
        image = ((ImageView) findViewById(R.id.comment_image));
        exhibitorText = ((TextView) findViewById(R.id.comment_exhibitor));
        commentText = ((EditText) findViewById(R.id.comment_text));
        View view = findViewById(R.id.comment_photo);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    CommentFragment_.this.photoClicked();
                }

            }
            );
        }
        view = findViewById(R.id.comment_exhibitor);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    CommentFragment_.this.exhibitorClicked();
                }

            }
            );
        }
        view = findViewById(R.id.comment_session);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    CommentFragment_.this.sessionClicked();
                }

            }
            );
        }
        view = findViewById(R.id.comment_facebook);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    CommentFragment_.this.facebookClicked();
                }

            }
            );
        }
        view = findViewById(R.id.comment_twitter);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    CommentFragment_.this.twitterClicked();
                }

            }
            );
        }
        setupUi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view; only if it returns null is fragment_comment
        // inflated, passing false so the fragment manager, not inflate, attaches it to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_comment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Returns null before onCreateView has stored a view, for example if called during onCreate.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static CommentFragment_.FragmentBuilder_ builder() {
        return new CommentFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is inflated before super, so the parent's callback sees menu_post's items
        // already present.
        menuInflater.inflate(R.menu.menu_post, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The parent gets first chance at the item; only when it returns false is menu_post
        // checked, and any other id returns false so the activity can still handle it.
        boolean supportResult = super.onOptionsItemSelected(menuItem);
        if (supportResult) {
            return supportResult;
        }
        switch (menuItem.getItemId()) {
            case R.id.menu_post:
                postClicked();
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns at once; the parent's method runs later on the handler's thread. A RuntimeException
     * there is logged instead of propagating into the message loop.
     */
    public void postSuccessfull() {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    CommentFragment_.super.postSuccessfull();
                } catch (RuntimeException e) {
                    Log.e("CommentFragment_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    public void postFailed() {
        handler_.post(new Runnable() {
            public void run() {
                try {
                    CommentFragment_.super.postFailed();
                } catch (RuntimeException e) {
                    Log.e("CommentFragment_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    /**
     * Returns at once and runs the parent's postComment on a BackgroundExecutor thread; the
     * comment is final so the Runnable can capture it. Failures are logged only, so callers learn
     * the outcome through postSuccessfull or postFailed if the parent calls them.
     */
    public void postComment(final Comment comment) {
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                try {
                    CommentFragment_.super.postComment(comment);
                } catch (RuntimeException e) {
                    Log.e("CommentFragment_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in restoreSavedInstanceState exactly; selectedSession
        // and selectedExhibitor are stored as Serializable.
        outState.putBoolean("tryingToPostToFacebook", tryingToPostToFacebook);
        outState.putBoolean("postToFacebook", postToFacebook);
        outState.putSerializable("selectedSession", selectedSession);
        outState.putSerializable("selectedExhibitor", selectedExhibitor);
        outState.putBoolean("postToTwitter", postToTwitter);
        outState.putString("newImageUrl", newImageUrl);
        outState.putString("localImageUrl", localImageUrl);
    }

    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        // On first creation the Bundle is null and fields keep their defaults. A missing boolean
        // key reads as false and a missing string or serializable as null.
        if (savedInstanceState!= null) {
            tryingToPostToFacebook = savedInstanceState.getBoolean("tryingToPostToFacebook");
            postToFacebook = savedInstanceState.getBoolean("postToFacebook");
            selectedSession = ((ProgramSession) savedInstanceState.getSerializable("selectedSession"));
            selectedExhibitor = ((Exhibitor) savedInstanceState.getSerializable("selectedExhibitor"));
            postToTwitter = savedInstanceState.getBoolean("postToTwitter");
            newImageUrl = savedInstanceState.getString("newImageUrl");
            localImageUrl = savedInstanceState.getString("localImageUrl");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than the three listed are left to super alone; for example
        // REQUEST_CAMERA goes to onCamraResult with the untouched resultCode and data.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  REQUEST_EXHIBITOR:
                exhibitorResult(resultCode, data);
                break;
            case  REQUEST_CAMERA:
                onCamraResult(resultCode, data);
                break;
            case  REQUEST_SESSION:
                sessionResult(resultCode, data);
                break;
        }
    }

    /**
     * Holds an argument Bundle; each build call creates a new CommentFragment_ so the wiring above
     * applies, and passes it that same Bundle instance.
     */
    public static class FragmentBuilder_ {

        private Bundle args;

        private FragmentBuilder_() {
            args = new Bundle();
        }

        public CommentFragment build() {
            CommentFragment_ fragment_ = new CommentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
