/*
 * Drives the map and gallery screens against the stub. A tap on the floor plan selects the stand
 * under it and shows its exhibitor in the placemarker. Clicking the marker opens that exhibitor's
 * gallery, or, when the map was started for a result with an exhibitor, returns that exhibitor and
 * finishes. The gallery lists the exhibitor's products or shows its empty text.
 */
package au.com.ellaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import au.com.ellaro.CmsTest;
import au.com.ellaro.domain.Exhibitor;
import au.com.ellaro.domain.Product;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MapAndGalleryTest extends CmsTest {

	@Before
	public void startedFromTheLauncher() throws Exception {
		loadEventModel();
	}

	@Test
	public void aTapOnAStandShowsItsExhibitorAndTheMarkerOpensTheGallery() throws Exception {
		MapActivity_ activity = loadedMap();
		// Image pixel (155, 30) lies on stand C1, whose exhibitor has id 3.
		tap(activity, 155, 30);
		waitFor(() -> activity.placemarker.getVisibility() == View.VISIBLE);
		assertEquals("Tint Co", activity.placemarkerName.getText().toString());
		assertEquals("C1", activity.placemarkerStand.getText().toString());

		activity.placemarker.performClick();
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertEquals(GalleryActivity_.class.getName(), gallery.getComponent().getClassName());
		assertEquals(3, ((Exhibitor) gallery.getSerializableExtra("EXTRA_EXHIBITOR")).getId());

		// (115, 80) lies on no stand, so the marker hides.
		tap(activity, 115, 80);
		waitFor(() -> activity.placemarker.getVisibility() == View.GONE);
	}

	@Test
	public void startedForAResultTheMarkerReturnsTheGivenExhibitor() throws Exception {
		// Exhibitor index 1 has id 2.
		Exhibitor fadeLab = new au.com.ellaro.services.EllaRoService(RuntimeEnvironment.getApplication()).getExhibitors().get(1);
		ActivityController<MapActivity_> controller = Robolectric.buildActivity(MapActivity_.class,
				MapActivity_.intent(RuntimeEnvironment.getApplication()).extraExhibitor(fadeLab).get());
		MapActivity_ activity = controller.get();
		// Set before setup so the marker returns a result instead of opening the gallery.
		shadowOf(activity).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), CommentActivity.class));
		controller.setup().visible();
		// The given exhibitor is shown without a tap.
		waitFor(() -> activity.placemarker.getVisibility() == View.VISIBLE);
		assertEquals("Fade Lab", activity.placemarkerName.getText().toString());
		activity.placemarker.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(2, ((Exhibitor) shadowOf(activity).getResultIntent().getSerializableExtra("EXTRA_EXHIBITOR")).getId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theGalleryListsTheProductsOrSaysThereAreNone() throws Exception {
		GalleryActivity_ shine = gallery(0);
		waitFor(() -> shine.listview.getAdapter() != null);
		assertEquals(3, shine.listview.getAdapter().getCount());
		assertEquals("Shine Serum", ((Product) shine.listview.getAdapter().getItem(0)).getName());
		assertEquals(View.GONE, shine.noProducts.getVisibility());

		// Exhibitor index 2 has no products, so the empty text shows and the progress bar is gone.
		GalleryActivity_ tint = gallery(2);
		waitFor(() -> tint.listview.getAdapter() != null);
		assertEquals(View.VISIBLE, tint.noProducts.getVisibility());
		assertEquals(View.GONE, tint.progress.getVisibility());
	}

	private static GalleryActivity_ gallery(int exhibitor) throws Exception {
		Exhibitor chosen = new au.com.ellaro.services.EllaRoService(RuntimeEnvironment.getApplication()).getExhibitors()
				.get(exhibitor);
		return Robolectric.buildActivity(GalleryActivity_.class,
				GalleryActivity_.intent(RuntimeEnvironment.getApplication()).exhibitor(chosen).get()).setup().get();
	}

	private static MapActivity_ loadedMap() throws Exception {
		MapActivity_ activity = Robolectric.buildActivity(MapActivity_.class).setup().visible().get();
		// Returns only after the progress bar has hidden, so tests tap a map that has finished its
		// start-up work.
		waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
		return activity;
	}

	/** Taps the map where the floor plan image's pixel (x, y) shows. */
	private static void tap(MapActivity_ activity, float x, float y) {
		float[] point = { x, y };
		// The image matrix takes image pixels to view coordinates, so (x, y) hits the same spot at
		// any scale or offset.
		activity.map.getImageMatrix().mapPoints(point);
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make a tap rather than a drag.
		activity.map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
		activity.map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point[0], point[1], 0));
	}
}
