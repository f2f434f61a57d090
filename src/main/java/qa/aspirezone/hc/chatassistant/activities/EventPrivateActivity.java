/*
 * Shows private-vehicle navigation on a map. It reads a coordinate string from the
 * "transpocoordinates" extra, makes sure the runtime permissions are granted, then creates
 * MapFragmentView and gives it the coordinates. initView binds the navigation widgets to public
 * fields, so anything holding this activity, such as MapFragmentView, can reach them. The map view
 * is created either directly in onCreate or after the permission prompt returns. onDestroy passes
 * destruction on to it.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import net.cachapa.expandablelayout.ExpandableLayout;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.fragments.MapFragmentView;

public class EventPrivateActivity extends LocalizationActivity{

    /////CONSTANTS///////
    private static final String[] RUNTIME_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE
    };

    private MapFragmentView m_mapFragmentView;

    public ExpandableLayout turnExpandView;
    public RecyclerView recyclerView;
    public AppCompatImageView navigation;
    public AppCompatImageView imgTransportView;
    public CustomFontTextView txtETA;
    public CustomFontTextView txtTotalDistance;
    public CustomFontTextView txtTimeArrival;
    public LinearLayout linNavigationView;
    public CustomFontTextView txtRootName;

    /**
     * Holds the extra with spaces removed. It is passed unchanged to MapFragmentView.
     */
    String coordinates = "";

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_private);

        initView();
        Intent intent = getIntent();
        // The extra must be present, because replace is called on it directly.
        String value = intent.getStringExtra("transpocoordinates");
        coordinates = value.replace(" ","");

        // INTERNET, ACCESS_WIFI_STATE and ACCESS_NETWORK_STATE are normal permissions granted at
        // install, so the prompt in practice concerns location and storage.
        if (hasPermissions(this, RUNTIME_PERMISSIONS)) {
            setupMapFragmentView();
        } else {
            ActivityCompat.requestPermissions(this, RUNTIME_PERMISSIONS, REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    private void initView() {
        navigation = (AppCompatImageView) findViewById(R.id.imgStartStopNavigation);
        txtETA = (CustomFontTextView) findViewById(R.id.txtETA);
        txtTotalDistance = (CustomFontTextView) findViewById(R.id.txtTotalDistance);
        imgTransportView = (AppCompatImageView) findViewById(R.id.imgTransportView);
        txtTimeArrival = (CustomFontTextView) findViewById(R.id.txtTimeArrival);
        turnExpandView = (ExpandableLayout) findViewById(R.id.turn_list_expandable_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        linNavigationView = (LinearLayout)findViewById(R.id.linNavigationView);
        txtRootName = (CustomFontTextView)findViewById(R.id.txtRootName);
    }

    /**
     * Below Android 6.0 (M) permissions are granted at install, so everything counts as granted. A
     * null array also returns true.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each refused permission gets its own toast. When shouldShowRequestPermissionRationale
     * returns false after a refusal, the app can no longer ask for it, so the user is pointed to
     * settings instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                for (int index = 0; index < permissions.length; index++) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {

                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {
                            Toast.makeText(this, "Required permission " + permissions[index]
                                            + " not granted. "
                                            + "Please go to settings and turn on for sample app",
                                    Toast.LENGTH_LONG).show();
                        }

                        else {
                            Toast.makeText(this, "Required permission " + permissions[index]
                                    + " not granted", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // The map view is set up whatever the permission answers were.
                setupMapFragmentView();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void setupMapFragmentView() {
        // The coordinates are given after construction, so setCoordinates must follow new
        // MapFragmentView.
        m_mapFragmentView = new MapFragmentView(EventPrivateActivity.this);
        m_mapFragmentView.setCoordinates(coordinates);
    }

    @Override
    public void onDestroy(){
        // The map is made only once the permission prompt has been answered.
        if (m_mapFragmentView != null) {
            m_mapFragmentView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Click handler from the layout that runs the normal back behaviour.
     */
    public void backPressed(View view){
        super.onBackPressed();
    }
}
