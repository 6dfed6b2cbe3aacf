/*
 * Shows the floor plan image and lets a tap pick the exhibitor on the stand under it. setupUi
 * reads the floor plan from the store and loads its overview image. It records the image's pixel
 * size and, if an exhibitor came in, marks that exhibitor at its stand. A tap is turned from view
 * coordinates back into image fractions through the inverted image matrix. mapTapped finds the
 * stand and exhibitor, and displaySelectedExhibitor maps the fractions forward again to place the
 * placemarker. selectedExhibitor keeps the last pick for markerClicked.
 */
package au.com.ellaro.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.ellaro.domain.Exhibitor;
import au.com.ellaro.domain.FloorPlan;
import au.com.ellaro.domain.Stand;
import au.com.ellaro.domain.StandCoordinate;

import java.io.IOException;

/**
 * The floor plan. A tap on a stand shows its exhibitor on the placemarker, and the placemarker
 * opens the exhibitor's gallery, or hands the exhibitor back when this screen was started for a
 * result.
 */
public class MapActivity extends BaseActivity {

	public static final String EXTRA_EXHIBITOR = "EXTRA_EXHIBITOR";

	/**
	 * An exhibitor to mark once the image has loaded; null for none.
	 */
	protected Exhibitor extraExhibitor;

	protected ImageView map;
	protected ProgressBar progressBar;
	protected TextView mapError;
	protected View placemarker;
	protected TextView placemarkerName;
	protected TextView placemarkerStand;

	private FloorPlan floorPlan;
	/**
	 * Pixel size of the loaded overview bitmap; it stays zero until the load, and the touch
	 * listener ignores taps while imageWidth is zero.
	 */
	private int imageWidth;
	private int imageHeight;
	private Exhibitor selectedExhibitor;

	public void setupUi() {
		placemarker.setVisibility(View.GONE);
		try {
			// Without the floor plan nothing else can be set up, so setup stops after reporting
			// the error.
			floorPlan = store.getEventModel().getFloorPlan();
		} catch (IOException e) {
			displayCacheError(e, true);
			return;
		}
		ImageLoader.load(floorPlan.getOverviewImageUrl(), new ImageLoader.Listener() {

			@Override
			public void loaded(Bitmap bitmap) {
				imageWidth = bitmap.getWidth();
				imageHeight = bitmap.getHeight();
				map.setImageBitmap(bitmap);
				hideProgress();
				// Done only after the size is known, since showAtStand divides by it.
				if (extraExhibitor != null) {
					showAtStand(extraExhibitor);
				}
			}

			@Override
			public void failed(Exception e) {
				progressBar.setVisibility(View.GONE);
				mapError.setVisibility(View.VISIBLE);
			}
		});
		map.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Acts only when the finger lifts; returning true for every event keeps the whole
				// gesture, including its ACTION_UP, coming here.
				if (event.getAction() == MotionEvent.ACTION_UP && imageWidth > 0) {
					float[] point = { event.getX(), event.getY() };
					Matrix toImage = new Matrix();
					// The image matrix maps image pixels to view pixels, and its inverse maps
					// back. E.g. with the image drawn at half size from (0,0), a touch at (100,50)
					// becomes pixel (200,100), which on a 1000x500 image gives the fractions 0.2
					// and 0.2.
					map.getImageMatrix().invert(toImage);
					toImage.mapPoints(point);
					mapTapped(point[0] / imageWidth, point[1] / imageHeight);
				}
				return true;
			}
		});
	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	/** Finds the stand at the point (fractions of the image) and the exhibitor on it. */
	public void mapTapped(float percentX, float percentY) {
		Stand stand = floorPlan.getStandAt(percentX, percentY, imageWidth, imageHeight);
		Exhibitor onStand = null;
		try {
			if (stand != null) {
				// If several exhibitors name the same stand, the last one wins; with no stand or
				// no match, onStand stays null and the marker is hidden.
				for (Exhibitor exhibitor : service.getExhibitors()) {
					if (stand.getName().equals(exhibitor.getStand())) {
						onStand = exhibitor;
					}
				}
			}
			displaySelectedExhibitor(onStand, percentX, percentY);
		} catch (IOException e) {
			displayCacheError(e);
		} catch (RuntimeException e) {
			displayNetworkError(e);
		}
	}

	/** Places the placemarker at the point with the exhibitor, or hides it for none. */
	public void displaySelectedExhibitor(Exhibitor selectedExhibitor, float percentX, float percentY) {
		this.selectedExhibitor = selectedExhibitor;
		if (selectedExhibitor == null) {
			placemarker.setVisibility(View.GONE);
			return;
		}
		placemarkerName.setText(selectedExhibitor.getName());
		placemarkerStand.setText(selectedExhibitor.getStand());
		// Fractions back to image pixels, then through the image matrix to view pixels inside the
		// map.
		float[] point = { percentX * imageWidth, percentY * imageHeight };
		map.getImageMatrix().mapPoints(point);
		// Measured here, as a hidden placemarker has not been laid out with its new texts.
		placemarker.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Adds the map's offset in its parent, centres the marker horizontally and puts its bottom
		// edge on the point.
		placemarker.setX(map.getLeft() + point[0] - placemarker.getMeasuredWidth() / 2f);
		placemarker.setY(map.getTop() + point[1] - placemarker.getMeasuredHeight());
		placemarker.setVisibility(View.VISIBLE);
	}

	/** Shows the exhibitor at the middle of its stand. */
	private void showAtStand(Exhibitor exhibitor) {
		// Every stand with the exhibitor's stand name is visited, so with duplicate names the last
		// one places the marker.
		for (Stand stand : floorPlan.getStands()) {
			if (stand.getName().equals(exhibitor.getStand())) {
				// The centre is the plain average of the corners in image pixels. E.g. (10,10),
				// (30,10), (30,20) and (10,20) give (20,15), which is then divided by the image
				// size to make fractions.
				float x = 0;
				float y = 0;
				for (StandCoordinate coordinate : stand.getCoordinates()) {
					x += coordinate.getX();
					y += coordinate.getY();
				}
				int corners = stand.getCoordinates().size();
				displaySelectedExhibitor(exhibitor, x / corners / imageWidth, y / corners / imageHeight);
			}
		}
	}

	public void markerClicked() {
		// Started for a result, as the comment screen does, it hands back the exhibitor; otherwise
		// it opens the gallery for it.
		if (getCallingActivity() != null) {
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_EXHIBITOR, selectedExhibitor));
			finish();
		} else {
			GalleryActivity_.intent(this).exhibitor(selectedExhibitor).start();
		}
	}
}
