/*
 * Shows an ARCore camera scene with floating labels for six fixed venue points, each showing its
 * title and live distance. initView fills the venue list, and onResume calls setupSession, which
 * creates the ARCore session and the LocationScene. On the first run, setupSession also starts
 * LocationAsyncTask, which waits for a device fix while a loading dialog shows. The task hands the
 * fix to fetchVenues, which builds a view renderable and a LocationMarker per venue and posts each
 * one to arHandler after a short delay. Scene updates feed frames to the LocationScene until the
 * last venue's marker is attached, and each render event refreshes that marker's distance text and
 * scale.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableException;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.rendering.ViewRenderable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.models.ARMarkerItems;
import qa.aspirezone.hc.chatassistant.utils.AugmentedRealityLocationUtils;
import qa.aspirezone.hc.chatassistant.utils.Geolocation;

import uk.co.appoly.arcorelocation.LocationMarker;
import uk.co.appoly.arcorelocation.LocationScene;
import uk.co.appoly.arcorelocation.rendering.LocationNode;
import uk.co.appoly.arcorelocation.rendering.LocationNodeRender;

public class ARViewActivity extends LocalizationActivity {
    private ArSceneView arSceneView;
    /**
     * Passed to the session helper. It becomes true once the helper returns no session, so the
     * next setupSession call from onResume tells the helper an install was already requested.
     */
    private Boolean arCoreInstallRequested = false;
    private Toolbar toolbar = null;
    private AlertDialog loadingDialog;
    /**
     * Created once in setupSession and reused after that. It is null until then, which is why
     * onPause and resumeArElementsTask check it.
     */
    LocationScene locationScene = null;

    /**
     * Venue titles with latitude and longitude strings, rebuilt in initView. List order decides
     * which venue's marker post sets areAllMarkersLoaded.
     */
    private ArrayList<ARMarkerItems> arMarkerItems = new ArrayList<>();
    /**
     * Main-thread handler for the delayed marker posts; onDestroy removes everything still queued
     * on it.
     */
    private Handler arHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the shared EMPTY_GEOLOCATION instance until fetchVenues stores a fix.
     */
    private Geolocation userGeolocation = Geolocation.EMPTY_GEOLOCATION;
    /**
     * False while markers are still being attached. The scene update listener processes frames
     * only while it is false, and the post for the last venue in arMarkerItems sets it true.
     */
    private Boolean areAllMarkersLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ar_view);

        initView();
    }

    /**
     * Rebuilds the venue list, then sets up the toolbar and the loading dialog; onResume sets up the
     * AR session.
     */
    private void initView() {
        arSceneView = (ArSceneView) findViewById(R.id.arSceneView);
        arMarkerItems.clear();
        arMarkerItems.add(new ARMarkerItems("Main Entrance", "25.316578", "51.526340"));
        arMarkerItems.add(new ARMarkerItems("Restroom", "25.316359", "51.526438"));
        arMarkerItems.add(new ARMarkerItems("Medical assistance", "25.316239", "51.525919"));
        arMarkerItems.add(new ARMarkerItems("Prayer room", "25.316537", "51.525966"));
        arMarkerItems.add(new ARMarkerItems("Emergency Exit", "25.316688", "51.526193"));
        arMarkerItems.add(new ARMarkerItems("Cafeteria/Restaurant", "25.316215", "51.526369"));

        setToolbar();
        setupLoadingDialog();
    }

    /**
     * Sets up the session while there is none (first start, or back from an ARCore install or
     * permission request), else resumes the AR elements that onPause paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (arSceneView.getSession() == null) {
            setupSession();
        } else {
            resumeArElementsTask.run();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // There is nothing to pause before a session exists, for example while an ARCore install
        // has been requested.
        if (arSceneView.getSession() != null) {
            if (locationScene != null) {
                locationScene.pause();

            }
            if (arSceneView != null) {
                arSceneView.pause();
            }
        }
    }

    /**
     * Drops the marker posts still pending and releases the scene view, which onPause only paused.
     */
    @Override
    protected void onDestroy() {
        arHandler.removeCallbacksAndMessages(null);
        if (arSceneView != null) {
            arSceneView.destroy();
        }
        super.onDestroy();
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.icon_back_arrow));
        }
    }

    /**
     * When the helper yields no session, this returns before any location scene is built; the view
     * still has no session, so the next onResume runs this method again.
     */
    private void setupSession() {

        if (arSceneView == null) {
            return;
        }
        if (arSceneView.getSession() == null) {
            try {
                Session session = AugmentedRealityLocationUtils.INSTANCE.setupSession(this, arCoreInstallRequested);
                if (session == null) {
                    arCoreInstallRequested = true;
                    return;
                }
                arSceneView.setupSession(session);
            } catch (UnavailableException e) {
                AugmentedRealityLocationUtils.INSTANCE.handleSessionException(this, e);
            }
        }

        // Built only on the first pass, so later calls keep the same scene and its markers.
        if (locationScene == null) {
            locationScene = new LocationScene(this, arSceneView);
            locationScene.setMinimalRefreshing(true);
            locationScene.setOffsetOverlapping(true);
            locationScene.setAnchorRefreshInterval(2000);
        }
        // Resumes the session just set up, since onResume takes this branch instead of running the
        // task itself.
        resumeArElementsTask.run();

        // Reference comparison: only the initial empty value starts a new wait for a fix, so a
        // later setupSession call after fetchVenues starts none.
        if (userGeolocation == Geolocation.EMPTY_GEOLOCATION) {
            // The task holds the activity only weakly and receives the location scene as its
            // single parameter.
            LocationAsyncTask locationAsyncTask = new LocationAsyncTask(new WeakReference<ARViewActivity>(this));
            locationAsyncTask.execute(locationScene);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Runs on the main thread from onPostExecute with the first fix. It hides the loading dialog
     * and stores the fix as strings, then clears the scene's markers and resets the loaded flag so
     * frames are processed again before the markers are rebuilt.
     */
    private void fetchVenues(Double latitude, Double longitude) {

        loadingDialog.dismiss();
        userGeolocation = new Geolocation(latitude.toString(), longitude.toString());

        locationScene.clearMarkers();
        areAllMarkersLoaded = false;

        renderVenues();
    }

    private void renderVenues() {

        setupAndRenderVenuesMarkers();
        updateVenuesMarkers();
    }

    private void setupAndRenderVenuesMarkers() {

        // Each venue gets its own renderable, because the view inside it carries that venue's
        // title and distance.
        for (ARMarkerItems venue : arMarkerItems) {

            CompletableFuture<ViewRenderable> layoutRendarable = ViewRenderable.builder()
                    .setView(this, R.layout.layout_marker_view)
                    .build();

            try {
                // LocationMarker takes longitude before latitude, so the strings are parsed in
                // that order. A venue string that is not a number throws NumberFormatException,
                // which the catch below prints, and that venue gets no marker.
                LocationMarker venueMarker = new LocationMarker(
                        Double.valueOf(venue.getLongitude()),
                        Double.valueOf(venue.getLatitude()),
                        setVenueNode(venue, layoutRendarable)
                );

                // Attachment waits 200 ms on arHandler, and onDestroy cancels any post still
                // pending. Only the post for the last list entry marks all markers loaded; with
                // six venues that is index 5.
                arHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            attachMarkerToScene(venueMarker, layoutRendarable.get().getView());
                            if (arMarkerItems.indexOf(venue) == arMarkerItems.size() - 1) {
                                areAllMarkersLoaded = true;
                            }
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the marker to the scene on a later turn of the calling thread's looper, which is the
     * main one since this runs from an arHandler post. It then asks the scene to refresh anchors
     * so the marker gets placed, and unhides the distance row that setVenueNode hid.
     */
    private void attachMarkerToScene(LocationMarker locationMarker, View layoutRendarable) {

        Handler handler = new Handler();
        handler.post(() -> {
            // The marker keeps a fixed on-screen size, starting at half scale until a
            // distance-based value replaces it.
            locationMarker.setScalingMode(LocationMarker.ScalingMode.FIXED_SIZE_ON_SCREEN);
            locationMarker.setScaleModifier(0.5F);

            locationScene.mLocationMarkers.add(locationMarker);
            // The scene gives the marker its anchor node only when it refreshes the anchors.
            if (locationMarker.anchorNode != null) {
                locationMarker.anchorNode.setEnabled(true);
            }

            // The refresh is posted after the add so that it sees the new marker in
            // mLocationMarkers.
            arHandler.post(new Runnable() {
                @Override
                public void run() {
                    locationScene.refreshAnchors();
                    LinearLayout bestVenueParkingLayout = (LinearLayout) layoutRendarable.findViewById(R.id.layoutDistance);
                    bestVenueParkingLayout.setVisibility(View.VISIBLE);
                }
            });
        });

        // Runs on each render of the marker's node. It rewrites the distance label from the node's
        // distance, then posts the rescale, which may detach the marker, to run after the render
        // call returns.
        locationMarker.setRenderEvent(new LocationNodeRender() {
            @Override
            public void render(LocationNode locationNode) {
                CustomFontTextView eta = (CustomFontTextView) layoutRendarable.findViewById(R.id.txtParkingDistance);
                String distance = AugmentedRealityLocationUtils.INSTANCE.showDistance(locationNode.getDistance());
                eta.setText(distance);
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        computeNewScaleModifierBasedOnDistance(locationMarker, locationNode.getDistance());
                    }
                });
            }
        });
    }

    /**
     * A helper result of -1 signals that the marker should be detached instead of rescaled; any
     * other value becomes the new scale modifier.
     */
    private void computeNewScaleModifierBasedOnDistance(LocationMarker marker, Integer distance) {

        float newScaleModified = AugmentedRealityLocationUtils.INSTANCE.getScaleModifierBasedOnRealDistance(distance);

        if (newScaleModified == -1F) {
            detachMarker(marker);
            return;
        }
        marker.setScaleModifier(newScaleModified);
    }

    /**
     * Detaches the ARCore anchor, disables the node and clears anchorNode, which
     * attachMarkerToScene and the update listener check before use. requireNonNull throws
     * NullPointerException if the node has no anchor.
     */
    private void detachMarker(LocationMarker marker) {
        Objects.requireNonNull(marker.anchorNode.getAnchor()).detach();
        marker.anchorNode.setEnabled(false);
        marker.anchorNode = null;
    }

    /**
     * Blocks on the renderable future, then writes the venue title into its view and hides the
     * distance row until attachMarkerToScene shows it. If the future fails, the error is printed
     * and the node comes back without a renderable.
     */
    private Node setVenueNode(ARMarkerItems arMarkerItems, CompletableFuture<ViewRenderable> layoutRendarable) {
        Node base = null;

        try {
            base = new Node();
            base.setRenderable(layoutRendarable.get());
            View view = layoutRendarable.get().getView();
            CustomFontTextView tvNodeName = view.findViewById(R.id.txtParkingTitle);
            LinearLayout layoutDistance = view.findViewById(R.id.layoutDistance);

            tvNodeName.setText(arMarkerItems.getTitle());
            layoutDistance.setVisibility(View.GONE);

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return base;
    }

    /**
     * Registers a per-frame listener that feeds the current ARCore frame to the location scene
     * while markers are still loading. Once areAllMarkersLoaded is true, frames are skipped until
     * fetchVenues resets the flag.
     */
    private void updateVenuesMarkers() {

        arSceneView.getScene().addOnUpdateListener(new Scene.OnUpdateListener() {
            @Override
            public void onUpdate(FrameTime frameTime) {
                if (!areAllMarkersLoaded) {

                    // forEach on the marker list needs API 24, so older devices skip this pass.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        locationScene.mLocationMarkers.forEach(new Consumer<LocationMarker>() {
                            @Override
                            public void accept(LocationMarker locationMarker) {
                                if (locationMarker.anchorNode != null) {
                                    AugmentedRealityLocationUtils.INSTANCE.generateRandomHeightBasedOnDistance(locationMarker.anchorNode.getDistance());
                                }
                            }
                        });
                    }

                    Frame frame = arSceneView.getArFrame();
                    locationScene.processFrame(frame);
                }
            }
        });
    }

    /**
     * The location scene resumes before the scene view. If the camera is unavailable, the view stays
     * paused and the user is told that the AR view needs the camera.
     */
    private Runnable resumeArElementsTask =
            () -> {
                if (locationScene != null) {
                    locationScene.resume();
                }
                if (arSceneView != null) {
                    try {
                        arSceneView.resume();
                    } catch (CameraNotAvailableException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.ar_needs_permissions, Toast.LENGTH_LONG).show();
                    }
                }
            };

    /**
     * The dialog cannot be dismissed by tapping outside it; fetchVenues dismisses it once a fix
     * arrives.
     */
    private void setupLoadingDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(LayoutInflater.from(this).inflate(R.layout.loading_dialog, null));
        loadingDialog = dialogBuilder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Waits off the main thread for the first device fix and delivers it as a latitude and
     * longitude pair; a null result means no fix is delivered.
     */
    class LocationAsyncTask extends AsyncTask<LocationScene, Void, List<Double>> {
        WeakReference<ARViewActivity> activityWeakReference;

        LocationAsyncTask(WeakReference<ARViewActivity> activityWeakReference) {
            this.activityWeakReference = activityWeakReference;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading dialog on the main thread before the background wait starts.
            activityWeakReference.get().loadingDialog.show();
        }

        @Override
        protected List<Double> doInBackground(LocationScene... locationScenes) {
            // Only the first scene passed to execute is read. It has no location before the first
            // fix, so this waits for one, and gives up once the activity is gone.
            while (locationScenes[0].deviceLocation.currentBestLocation == null) {
                ARViewActivity activity = activityWeakReference.get();
                if (activity == null || activity.isDestroyed()) {
                    return null;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            // Example: a fix at 25.3165, 51.5262 returns the list [25.3165, 51.5262], which
            // onPostExecute reads back as indexes 0 and 1.
            Double latitude = locationScenes[0].deviceLocation.currentBestLocation.getLatitude();
            Double longitude = locationScenes[0].deviceLocation.currentBestLocation.getLongitude();

            return Arrays.asList(latitude, longitude);
        }

        @Override
        protected void onPostExecute(List<Double> location) {
            // Null means the activity went away or the wait was interrupted, so nothing is
            // delivered.
            if (location != null) {
                activityWeakReference.get().fetchVenues(location.get(0), location.get(1));
            }
            super.onPostExecute(location);
        }
    }
}
