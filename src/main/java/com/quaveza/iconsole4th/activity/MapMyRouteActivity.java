/*
 * Runs a route workout on a Google map. Before the start, the user builds a route in one of three
 * ways: long-pressing start, end and waypoint markers, searching an address, or picking a default
 * route. MapUtil computes the path and reports back through mapUtilListener. Sliding the slider
 * opens device connection, and a successful result calls startWorkout, which locks the markers,
 * sends machine-specific start commands over BLE and swaps the search and slider panes for the
 * data pager and altitude profile. BLE status callbacks then push distance into the data pages,
 * the altitude view, MapUtil (which moves the runner marker) and FlowControl. They stop the
 * workout when the target distance is reached or the machine reports idle too long. Almost every
 * step depends on mMarkers keeping the runner, start, end and waypoints in fixed positions.
 */
package com.quaveza.iconsole4th.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEManagerListener;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.adapter.RouteDataViewPagerAdapter;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.def.DefaultRoute;
import com.quaveza.iconsole4th.util.ElevationPoint;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.ManualBikeHelper;
import com.quaveza.iconsole4th.util.MapUtil;
import com.quaveza.iconsole4th.util.MapUtilListener;
import com.quaveza.iconsole4th.util.PathPoint;
import com.quaveza.iconsole4th.util.PlayServiceHelp;
import com.quaveza.iconsole4th.util.RegionCheck;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.quaveza.iconsole4th.view.AltitudeView;
import com.quaveza.iconsole4th.view.EasyDialog;
import com.quaveza.slideview.SlideView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.relex.circleindicator.CircleIndicator;

/**
 * Gets workout flags such as bTrainingStarted and bCanceled, the control panel dialog and the
 * data-page helpers from BaseWorkoutActivity. It implements OnMapReadyCallback because
 * SupportMapFragment delivers the GoogleMap asynchronously, some time after onCreate.
 */
public class MapMyRouteActivity extends BaseWorkoutActivity   implements OnMapReadyCallback{

    /**
     * The only provider value; every provider branch below compares mMapProvider against it, so
     * the Google path is the one that runs.
     */
    public static final int MAP_PROVIDER_GOOGLE = 0;





    /**
     * Null until onMapReady fires, which can be after location updates, BLE callbacks or delayed
     * runnables arrive, so map calls check it first.
     */
    private GoogleMap mGoogleMap;
    private LocationManager mLocationManager = null;
    /**
     * Raw list of Google Maps markers with a fixed layout: index 0 is the runner avatar, 1 is the
     * start, 2 is the end, and 3 onward are waypoints. Direction requests, marker clicks and
     * runner updates all read by these positions, so every path that clears the list re-adds the
     * runner first.
     */
    private ArrayList mMarkers = new ArrayList();

    private ImageButton btnReset;
    private ImageButton btnSearch;
    private SlideView slideView;

    private TextView txvSlideToStartTitle;
    private RelativeLayout layoutInfoPane;
    private TextView txvLevel;
    private RelativeLayout layoutSearchPane;
    private EditText etSearchBox;
    private RelativeLayout layoutSlider;
    private AVLoadingIndicatorView avLoadingIndicator;
    private RouteDataViewPagerAdapter mViewPagerAdapter = null;

    private int mMapProvider = MAP_PROVIDER_GOOGLE;          // 0: GoogleMap

    /**
     * Starts at 1, which is GoogleMap.MAP_TYPE_NORMAL. The layer button cycles it, and
     * MAP_TYPE_NONE (0) switches the view to street view images instead of map tiles.
     */
    private int mMapType = 1;

    MapUtil mMapUtil = null;

    /**
     * Set when showWorkoutStartedUI runs, so onResume does not rebuild the workout UI a second
     * time after a restore.
     */
    boolean bShowWorkoutUI = false;
    /**
     * True only when onCreate found a running workout and a saved bundle; onResume uses it to
     * redraw the workout UI on the recreated activity.
     */
    boolean bHasSavedState  = false;
    /**
     * Set by the control panel level buttons when the user picks a level by hand.
     */
    boolean bUserManualLevel= false;
    ImageButton mBtnChangeMapProvider = null;
    boolean bLockMapProvider = false;
    boolean bShowChinaMapWarning = true;
    /**
     * Initialize UI
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_my_route);

        // initWorkoutState must run before the restore below, because it creates mMapUtil.
        // prepareUI binds the panes that the restore and onResume later show or hide.
        initWorkoutState();
        setupInitActionbar();
        prepareUI();

        if (bTrainingStarted && savedInstanceState!=null) {
            bHasSavedState = true;
            // The bundle key must match the one written in onSaveInstanceState character for
            // character, or nothing is restored. The JSON list of ElevationPoint is fed to MapUtil
            // as both path and elevation points, the same way presentDefaultRoute uses one list
            // for both.
            String json = savedInstanceState.getString("String json = new Gson().toJson(mMapUtil.getElevationPoints());");
            if (json != null) {
                ArrayList<ElevationPoint> points = SharedGson.fromJson(json, new TypeToken<ArrayList<ElevationPoint>>() {
                }.getType());
                if (points != null) {
                    mMapUtil.setPathPoints(points);
                    mMapUtil.setElevationPoints(points);
                }
            }
        }
    }

    /**
     * Lets the camera jump to the user's location only once, so later location fixes do not pull
     * the map away from where the user panned.
     */
    boolean mIsFirstZoomTo = true;
    /**
     * OnMapReadyCallback
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Store the map before setupMap and moveToCurrentLocation, because both return early while
        // mGoogleMap is null.
        mGoogleMap = googleMap;
        setupMap();
        moveToCurrentLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The manager listener is registered on each resume and removed in onStop, so disconnect
        // events only reach a visible activity. The peripheral listener is set again because the
        // peripheral may have changed while the activity was stopped.
        BLEManager.getInstance().registerListener(bleManagerListener);
        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().getPeripheral().setListener(blePeripheralListener);
        }

        // Reattach the pager state after returning. mPagerCurrentPage is kept by the page change
        // listener, and the elevation points are pushed again because the altitude view inside the
        // pager may have been recreated.
        if (mViewPagerAdapter !=null) {
            mViewPagerAdapter.notifyDataSetChanged();
            rvDataPager.setCurrentItem(mPagerCurrentPage, true);
            indicator.setViewPager(rvDataPager);
            updateAltitudeViewElevationPoints(mMapUtil.getElevationPoints());
        }

        // After recreation with a running workout, the panes and markers must be rebuilt because
        // the new views start in their pre-workout state.
        if (!bShowWorkoutUI && bTrainingStarted && bHasSavedState) {
            showWorkoutStartedUI();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unregister before super.onStop so no disconnect toast or stopWorkout runs while the
        // activity is in the background.
        BLEManager.getInstance().unregisterListener(bleManagerListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the requestLocationUpdates call in initWorkoutState; without it the listener
        // would keep receiving fixes after the activity is gone.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Save only while a workout is live and not cancelled, because a finished or pre-start
        // screen has nothing to resume. The points go in as JSON under the key onCreate reads.
        if (bTrainingStarted && !bCanceled) {
            String json = SharedGson.toJson(mMapUtil.getElevationPoints());
            savedInstanceState.putString("String json = new Gson().toJson(mMapUtil.getElevationPoints());", json);
        }
    }

    /**
     * Press Back button
     */
    @Override
    public void onBackPressed() {
       // Back is ignored once training has started, so a workout can only end through stopWorkout.
       // Before the start it simply closes the screen.
       if (!bTrainingStarted) {
           finish();
       }
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        // Color.parseColor throws on a malformed string, so LogoUtil.getThemeColor must return a
        // valid color string such as "#RRGGBB".
        slideView.setTextColor(Color.parseColor(LogoUtil.getThemeColor()));


    }

    @Override
    protected void initWorkoutState() {
        super.initWorkoutState();

        // The provider is chosen once here; updates come every 1000 ms or 1 m. They are only
        // requested when fine location permission is held and a provider exists, and onDestroy
        // removes them.
        mLocationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        String provider = getLocationProvider();
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED&&
                provider!= null) {

            mLocationManager.requestLocationUpdates(provider,1000, (float) 1, locationListener);

        }
        // MapUtil reports directions, geocoding, elevation, street view and runner position back
        // through mapUtilListener, so every route result lands in that one listener.
        mMapUtil = new MapUtil(mContext, mapUtilListener);

        // Get HR source
        int iHrSource = getIntent().getIntExtra("HRSOURCE", 1);
        // The heart-rate source from the launching intent defaults to 1 when absent. It goes to
        // both FlowControl and the activity record, and onActivityResult may overwrite it after
        // device connection.
        FlowControl.getInstance().setHrSource(iHrSource);
        mActivityRecord = FlowControl.getInstance().getActivityRecord();
        mActivityRecord.setHeart_rate_source(iHrSource);
        mActivityRecord.setType(3);
        // The map is requested only when Play Services is available. Without it onMapReady never
        // runs, mGoogleMap stays null, and every map step is skipped by its null check.
        if (PlayServiceHelp.checkPlayServices(mContext) ) {
            SupportMapFragment mapFrag = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.google_map);
            mapFrag.getMapAsync(this);
            try {
                MapsInitializer.initialize(this.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

    /**
     * Show workout started UI Elements changes
     */
    @Override
    protected void showWorkoutStartedUI() {
        // Swaps the route-building panes for the data pane and marks the UI as shown. The map
        // rebuild is delayed because after a restore the map may not be ready yet.
        bShowWorkoutUI = true;
        setupWorkoutActionbar();
        layoutSearchPane.setVisibility(View.INVISIBLE);
        layoutSlider.setVisibility(View.INVISIBLE);
        layoutInfoPane.setVisibility(View.VISIBLE);

        // Re-draw the map after 1000ms, make sure the map is initialized!!
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mGoogleMap!=null){
                    mGoogleMap.clear();
                }

                mMarkers.clear();
                initRunnerMarker();

                presentRoute(mMapUtil.getElevationPoints());

                // Disable dragging of the markers
                if (mMapProvider == MAP_PROVIDER_GOOGLE) {
                    Iterator<Marker> it = mMarkers.iterator();
                    while(it.hasNext()) {
                        Marker marker = it.next();
                        marker.setDraggable(false);
                    }
                }
            }
        }, 1000);
    }

    /**
     * Pre-workout action bar: the left arrow closes the screen, and the first right button opens
     * the default route list. showDefaultRouteDialog anchors its popup to the second right button.
     */
    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        View mCustomView = mInflater.inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = (TextView) mCustomView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = (ImageButton) mCustomView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = (ImageButton) mCustomView.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = (ImageButton) mCustomView.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.pageTitleMapMyRoute);

        ibLeft.setImageResource(R.drawable.selector_btn_left_arrow);
        ibRight1.setImageResource(R.drawable.ic_default_route);

        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ibRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDefaultRouteDialog();
            }
        });
    }

    /**
     * Inflates a fresh custom view, which replaces the pre-workout bar and its listeners entirely.
     * The left button toggles the data pane and the first right button cycles the map type.
     */
    private void setupWorkoutActionbar() {
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        View mCustomView = mInflater.inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = (TextView) mCustomView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = (ImageButton) mCustomView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = (ImageButton) mCustomView.findViewById(R.id.ibRight1);

        txvTitle.setText(R.string.pageTitleMapMyRoute);

        ibLeft.setImageResource(R.drawable.ic_switch_data);
        ibRight1.setImageResource(R.drawable.ic_map_layer);

        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (layoutInfoPane!=null) {
                        if (layoutInfoPane.getVisibility() == View.VISIBLE) {
                            layoutInfoPane.setVisibility(View.INVISIBLE);
                        } else {
                            layoutInfoPane.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        ibRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycle: NORMAL (1) goes to SATELLITE (2), SATELLITE goes to NONE (0), and
                // anything else goes back to NORMAL. In NONE the map tiles are not changed; the
                // street view image is shown over them instead.
                if (mMapType == GoogleMap.MAP_TYPE_NORMAL) {
                    mMapType = GoogleMap.MAP_TYPE_SATELLITE;
                } else if (mMapType == GoogleMap.MAP_TYPE_SATELLITE) {
                    mMapType = GoogleMap.MAP_TYPE_NONE;
                    // Resetting the last request distance to zero and requesting at once shows an
                    // image right away; requestStreetView then refreshes it every 0.1 of distance.
                    mLatestRequestDistance = 0.0f;
                    makeStreetViewRequest();
                } else {
                    mMapType = GoogleMap.MAP_TYPE_NORMAL;
                }
                // Any value above 0 is a real map type, so the map is switched and the street view
                // image hidden again.
                if (mMapType>0) {
                    if (mGoogleMap!=null){
                        mGoogleMap.setMapType(mMapType);
                    }
                    View ivStreetView = findViewById(R.id.ivStreetView);
                    ivStreetView.setVisibility(View.INVISIBLE);
                }
            }
        });

        applyThemeToActionBar();
    }

    /**
     * Init UI components
     */
    private void prepareUI(){
        // Binds the views the rest of the activity uses. btnPin, indicator, rvDataPager and
        // mPagerCurrentPage are not declared here, so they come from the base class.
        txvSlideToStartTitle   = (TextView)findViewById(R.id.txvSlideToStartTitle);
        btnReset        = (ImageButton)findViewById(R.id.btnReset);
        btnPin          = (ImageButton)findViewById(R.id.btnPin);
        slideView       = (SlideView)findViewById(R.id.slideView);
        layoutInfoPane  = (RelativeLayout)findViewById(R.id.layoutInfoPane);
        txvLevel        = (TextView) findViewById(R.id.txvLevel);
        indicator       = (CircleIndicator) findViewById(R.id.indicator);
        rvDataPager     = (ViewPager)findViewById(R.id.rvDataPageer);

        layoutSearchPane       = (RelativeLayout)findViewById(R.id.layoutSearchPane);
        btnSearch        = (ImageButton)findViewById(R.id.btnSearch);

        etSearchBox        = (EditText)findViewById(R.id.etSearchBox);
        layoutSlider        = (RelativeLayout)findViewById(R.id.layoutSlider);
        avLoadingIndicator = (AVLoadingIndicatorView)findViewById(R.id.avLoadingIndicator);

        // Both panes stay hidden until a route is ready (slider) or a workout starts (info pane);
        // only the search pane is visible at first.
        layoutInfoPane.setVisibility(View.INVISIBLE);
        layoutSlider.setVisibility(View.INVISIBLE);

        mViewPagerAdapter = new RouteDataViewPagerAdapter(mContext);
        rvDataPager.setAdapter(mViewPagerAdapter);
        // findViewWithTag only finds pages the ViewPager has created, so keeping up to four
        // offscreen pages alive lets the DATA_PAGE and ALTITUDE_VIEW lookups succeed whichever
        // page is showing.
        rvDataPager.setOffscreenPageLimit(4);

        indicator.setViewPager(rvDataPager);

        rvDataPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so onResume can return the pager to the same page.
                mPagerCurrentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Slider view listener
        slideView.setOnSlideCompleteListener(new SlideView.OnSlideCompleteListener() {
            @Override
            public void onSlideComplete(SlideView slideView) {
                // Completing the slide does not start the workout itself. It opens device
                // connection, and the workout begins in onActivityResult on success.
                connectDevice();
            }
        });

        etSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Keyboard search, done and go, or a hardware Enter key-down, all run the same
                // search as btnSearch. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchBox.getWindowToken(), 0);

                    // The geocode result arrives later in onGetGeocodeLocation, which hides the
                    // spinner shown here and moves the camera.
                    mMapUtil.getGeocoderLoation(etSearchBox.getEditableText().toString());
                    avLoadingIndicator.show();

                    return true;    // consume.
                }
                return false; // pass on to other listeners.
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearchBox.getWindowToken(), 0);

                mMapUtil.getGeocoderLoation(etSearchBox.getEditableText().toString());
                avLoadingIndicator.show();
            }
        });
    }

    private Bitmap prepareAvatar() {
        // Builds a round avatar sized in density-independent pixels. For example, at density 3.0
        // the icon is 90×90 px.
        int iconWidth = (int)(30*getResources().getDisplayMetrics().density);
        Bitmap avatarUser = UserProfile.getUserProfile().getUserAvatar();

        Bitmap bmAvatar = Bitmap.createScaledBitmap(avatarUser, iconWidth, iconWidth, false);

        Bitmap output = Bitmap.createBitmap(bmAvatar.getWidth(),
                bmAvatar.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xffffffff;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bmAvatar.getWidth(), bmAvatar.getHeight());

        paint.setAntiAlias(true);
        // Clear to transparent, draw an opaque white circle, then draw the avatar with SRC_IN so
        // only pixels inside the circle are kept and the corners stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(bmAvatar.getWidth() / 2, bmAvatar.getHeight() / 2, bmAvatar.getWidth()/2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmAvatar, rect, rect, paint);

        return output;
    }
    private void initRunnerMarker() {

        Bitmap bmAvatar = prepareAvatar();

        if (mMapProvider == MAP_PROVIDER_GOOGLE){

            if (mGoogleMap==null)
                return;

            // The runner marker starts hidden at 0,0 and anchored at bottom centre.
            // onUpdateLocation shows it and moves it once MapUtil reports a position.
            Marker gMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromBitmap(bmAvatar))
                    .anchor(0.5f, 1)
                    .visible(false)
                    .position(new LatLng(0 , 0)));
            mMarkers.add(gMarker);
        }
    }

    private void setupMap() {
        if (mGoogleMap == null) return;

        // Enables the my-location button and hides the zoom controls and map toolbar. The blue
        // location dot is only enabled when fine location permission has been granted.
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            mGoogleMap.setMyLocationEnabled(true);
        }

        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });

        mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                showControlPanel();
            }
        });

        mGoogleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng point) {
                // Markers can only be added before training. With the runner at index 0, the first
                // long press (size 1) adds the green start and the second (size 2) adds the red
                // end. At size 3 the route is requested.
                if (bTrainingStarted) return;
                int numMarkers = mMarkers.size();

                if (numMarkers < 3 ) {
                    int resId = (numMarkers==1)?R.drawable.ic_map_green:R.drawable.ic_map_red;
                    Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                            .position(point)
                            .draggable(true)
                            .icon(BitmapDescriptorFactory.fromResource(resId)));
                    mMarkers.add(marker);
                    getgetDirectionPath();
                } else if ( numMarkers < 11) {
                    Marker marker = mGoogleMap.addMarker(new MarkerOptions().position(point).draggable(false)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_blue)));

                    mMarkers.add(marker);
                    reloadMapObjects();

                } else {
                    Toast.makeText(mContext, R.string.strTooManyWaypoints, Toast.LENGTH_LONG).show();
                }
            }
        });

        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (bTrainingStarted)
                    return false;

                // Only waypoints (index 3 and above) are removed by a tap, and the route is
                // recomputed without them. Tapping the runner, start or end returns false so the
                // map's default marker behaviour runs.
                int iMarkerPos = mMarkers.indexOf(marker);
                if (iMarkerPos >=3 && iMarkerPos <=11) {
                    marker.remove();
                    mMarkers.remove(marker);
                    reloadMapObjects();
                    return true;
                }
                return false;
            }
        });

        mGoogleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {

            }

            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Only start and end are draggable before the workout, so dropping one requests a
                // new route from the new positions.
                reloadMapObjects();
            }
        });

        // Added last in setup so the runner occupies index 0 before any long press can add start
        // or end.
        initRunnerMarker();
    }

    // Return  Location Provider: GPS / NETWORK
    private String getLocationProvider() {
        // Prefers GPS, then network. When neither is enabled it asks getBestProvider with
        // enabledOnly false, which can name a disabled provider. Returns null only when there is
        // no LocationManager.
        if (mLocationManager != null) {
            // Check whether the GPS and network providers are enabled.
            boolean gpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gpsEnabled) {
                // Try to use GPS aka Fine Location provider.
                return LocationManager.GPS_PROVIDER;
            } else if (networkEnabled) {
                // Fallback to less accurate NETWORK_PROVIDER
                return LocationManager.NETWORK_PROVIDER;
            }  else {
                // Neither provider is enabled.
                return mLocationManager.getBestProvider(new Criteria(), false);
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the provider's last known fix, which is null without permission or when the provider
     * has no cached location yet.
     */
    private Location  getCurrentLocation(){
        Location  loc = null;
        if (mLocationManager != null && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            String provider = getLocationProvider();
            if (provider != null ) {
                loc = mLocationManager.getLastKnownLocation(provider);
            }
        }
        return loc;
    }

    /**
     * Both onMapReady and the location listener call this, so whichever comes second with a valid
     * fix moves the camera to street-level zoom 15, just once.
     */
    private void moveToCurrentLocation() {
        if (mGoogleMap == null) return;

        // Getting location information
        Location location = getCurrentLocation();
        if (location != null) {
            double Latitude = location.getLatitude();
            double Longitude = location.getLongitude();
            LatLng latLng = new LatLng(Latitude, Longitude);
            if (mIsFirstZoomTo) {
                mIsFirstZoomTo = false;
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,15));
            }
        }
    }

    /**
     * Used only to get a first fix for the initial camera move; once mIsFirstZoomTo is false each
     * update does nothing.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mIsFirstZoomTo) {
                moveToCurrentLocation();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    private void reloadMapObjects() {
        getgetDirectionPath();
    }

    // Get direction path
    private void getgetDirectionPath() {
        // Need at least 3 markers (runner, start, end)
        if (mMarkers.size() < 3 ) return;

        // Waypoints are read from index 3 onward, and start and end from indices 1 and 2. The
        // runner at index 0 is never part of the route.
        ArrayList<LatLng> waypoints = new ArrayList<LatLng>();
        for (int i=3;i<mMarkers.size();i++) {
            if (mMapProvider == MAP_PROVIDER_GOOGLE) {
                Marker marker = (Marker) mMarkers.get(i);
                LatLng position = marker.getPosition();
                waypoints.add(position);
            }
        }

        Marker marker = (Marker) mMarkers.get(1);
        LatLng start = marker.getPosition();

        marker = (Marker) mMarkers.get(2);
        LatLng end = marker.getPosition();

        // The spinner is hidden in onGetDirectionPath. The request is posted one second later on
        // mHander, and the runnable captures the positions read now, so a marker moved during that
        // second is only picked up by the next request.
        avLoadingIndicator.show();

        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Get the direction path. After the task has been finished, the event onGetDirectionPath will be invoked.
                mMapUtil.getDirection(start, end, waypoints, mMapProvider);
            }
        }, 1000);        // execute after 1000 milliseconds
    }


    /**
     * The current direction polyline, kept so a new route can remove the old line. Default route
     * polylines are not stored here; they are removed by mGoogleMap.clear().
     */
    Polyline mGoogleMapPolyline = null;

    MapUtilListener mapUtilListener = new MapUtilListener() {
        @Override
        public void onRequestRouteImageFinished(Drawable imageDrawable) {

        }

        @Override
        public void onGetDirectionPath(double totalDistance, List<LatLng> pathPoints) {
            // Routes longer than 25, in the unit passed to setTargetDistance, get a warning and a
            // disabled slider, so the workout cannot be started on them. The route is still drawn
            // and the target still set.
            if (totalDistance > 25) {
                AlertDialog alert =   new AlertDialog.Builder(mContext).setTitle(R.string.strInfo)
                        .setTitle(R.string.str_warning)
                        .setMessage(R.string.msg_distance_too_long_warning)
                        .setPositiveButton(R.string.strOK, new  DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                alert.show();
                slideView.setEnabled(false);
            }  else {
                slideView.setEnabled(true);
            }

            FlowControl.getInstance().setTargetDistance(totalDistance);
            avLoadingIndicator.hide();
            // An empty path resets all markers and shows the search pane again, so the user starts
            // the route over.
            if (pathPoints.size() == 0 )
            {
                Toast.makeText(MapMyRouteActivity.this, getString(R.string.strNoRouteFound), Toast.LENGTH_LONG).show();
                resetBtnPressed(null);
            } else {
                layoutSearchPane.setVisibility(View.INVISIBLE);
                layoutSlider.setVisibility(View.VISIBLE);

                // Only the number is enlarged: for "12.34 km" the span covers the first five
                // characters at twice the size, leaving the unit at normal size.
                String strDistance =  UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(totalDistance));
                String strDistanceUnit =    UnitUtil.getDistanceUnit();
                String strSlideToStart = strDistance + " " + strDistanceUnit;
                SpannableString distanceSpan = new SpannableString(strSlideToStart );
                distanceSpan.setSpan(new RelativeSizeSpan(2f), 0, strDistance.length(), 0);
                slideView.setText(distanceSpan);

                if (mMapProvider == MAP_PROVIDER_GOOGLE){

                    // Remove the previous line before drawing, so only one direction path is on
                    // the map. zIndex 5 keeps it below the runner marker's 1000.
                    if (mGoogleMapPolyline!=null) {
                        mGoogleMapPolyline.remove();
                    }
                    if (mGoogleMap!=null) {
                        mGoogleMapPolyline = mGoogleMap.addPolyline(new PolylineOptions().addAll(pathPoints)
                                .width(8)
                                .color(Color.parseColor("#b4191d"))
                                .geodesic(false)
                                .zIndex(5));
                    }
                }
            }

        }

        @Override
        public void onUpdateLocation(LatLng center, List<LatLng> points) {
            // Index 0 is the runner marker. It is shown on the first update, kept on top with
            // z-index 1000, and the camera follows it without changing zoom.
            if (mMarkers.size() == 0) return;
            if (mMapProvider == MAP_PROVIDER_GOOGLE) {
                Marker marker = (Marker) mMarkers.get(0);
                if (!marker.isVisible()) {
                    marker.setVisible(true);
                }
                marker.setPosition(center);
                marker.setZIndex(1000);
                if (mGoogleMap != null) {
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(center));
                }
            }
        }

        @Override
        public void onGetGeocodeLocation(LatLng latLng) {
            // The spinner is hidden even when no location was found. A null result leaves the
            // camera where it is.
            avLoadingIndicator.hide();
            if (latLng!=null) {
                try {
                    if (mMapProvider == MAP_PROVIDER_GOOGLE) {
                        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onGetElevation(List<ElevationPoint> elevationPoints) {
            // Elevation results go to the altitude view. An empty list makes the view fill itself
            // with generated points instead.
            updateAltitudeViewElevationPoints(elevationPoints);
        }

        @Override
        public void onGetStreetView(Drawable imageDrawable) {
            // Displays the image requested by makeStreetViewRequest in the view it made visible.
            ImageView ivStreetView = (ImageView)findViewById(R.id.ivStreetView);
            ivStreetView.setImageDrawable(imageDrawable);
        }
    };

    /**
     * Clears the map, markers and MapUtil state, then re-adds the runner so mMarkers again starts
     * at index 0. Also called with null from onGetDirectionPath and presentDefaultRoute.
     */
    public void resetBtnPressed(View view) {
        if (mGoogleMap!=null){
            mGoogleMap.clear();
        }
        mMarkers.clear();
        mMapUtil.clear();
        initRunnerMarker();

        layoutSearchPane.setVisibility(View.VISIBLE);
        layoutSlider.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void prepareControlPanel() {
        // The panel layout depends on machine type. Some layouts lack some of the buttons looked
        // up below, which is why each lookup is null-checked.
        mControlPanel= new Dialog(mContext, R.style.AppTheme);
        if (WorkoutStatus.getInstance().isConsole()) {
            mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel);
        } else if (WorkoutStatus.getInstance().isTreadmill()) {
            mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_treadmill_empty);
        } else if (WorkoutStatus.getInstance().isIBiking() || WorkoutStatus.getInstance().isManualBikeWithWatt()) {
            mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_manual_bike);
        } else if (WorkoutStatus.getInstance().isLateral()) {
            mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_lateral);
        } else {
            mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel);
        }
        mControlPanel.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        applyThemeToStatusBar(mControlPanel.getWindow());

        RelativeLayout layout1         = (RelativeLayout)mControlPanel.findViewById(R.id.layout1);
        ImageButton btnLevelDown = (ImageButton)mControlPanel.findViewById(R.id.btnLevelDown);
        ImageButton btnLevelUp   = (ImageButton)mControlPanel.findViewById(R.id.btnLevelUp);

        if (layout1!=null) {
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlPanel.dismiss();
                }
            });
        }

        if (btnLevelUp!=null) {
            btnLevelUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // availableLoadLevel adjusts the requested level to one the machine supports.
                    // Clearing bChangeSent marks the new level as not yet sent; while bChangeSent
                    // is true, onGetWorkoutStatusResponse overwrites mChangeToLevel with the
                    // machine's reported level.
                    mChangeToLevel = WorkoutStatus.getInstance().availableLoadLevel(mChangeToLevel+1);
                    bChangeSent = false;
                    bUserManualLevel = true;
                }
            });
        }

        if (btnLevelDown!=null) {
            btnLevelDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChangeToLevel = WorkoutStatus.getInstance().availableLoadLevel(mChangeToLevel-1);
                    bChangeSent = false;
                    bUserManualLevel = true;
                }
            });
        }

        if (!WorkoutStatus.getInstance().isTreadmill()) {
            ImageButton btnStartWorkout = (ImageButton)mControlPanel.findViewById(R.id.btnStartWorkout);
            ImageButton btnStopWorkout = (ImageButton)mControlPanel.findViewById(R.id.btnStopWorkout);

            // Button to start/stop workout
            if (btnStartWorkout != null) {
                // Starts selected because the workout is already running when the panel is built.
                // Each tap flips it, sending start when selected and pause when not, and the
                // manual bike helper follows for iBiking machines.
                btnStartWorkout.setSelected(true);

                btnStartWorkout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnStartWorkout.setSelected(!btnStartWorkout.isSelected());

                        if (BLEManager.getInstance().getPeripheral() != null) {
                            if (btnStartWorkout.isSelected()) {
                                BLEManager.getInstance().getPeripheral().startWorkout();
                                if (WorkoutStatus.getInstance().isIBiking()) {
                                    ManualBikeHelper.start();
                                }
                            } else {
                                BLEManager.getInstance().getPeripheral().pauseWorkout();
                                if (WorkoutStatus.getInstance().isIBiking()) {
                                    ManualBikeHelper.pause();
                                }
                            }
                        }
                    }
                });
            }

            if (btnStopWorkout != null) {
                btnStopWorkout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends stop to the peripheral when one is connected, then runs this
                        // activity's stopWorkout, which guards against running twice.
                        showControlPanel();
                        if (BLEManager.getInstance().getPeripheral() != null) {
                            BLEManager.getInstance().getPeripheral().stopWorkout();
                        }
                        stopWorkout();
                    }
                });
            }

            final ImageButton btnBleBelt = (ImageButton)mControlPanel.findViewById(R.id.btnBleBelt);
            if (btnBleBelt != null) {
                btnBleBelt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
    }

    /**
     * The popup is anchored below the second right action bar button and closes on an outside tap.
     * Picking a row loads that default route and dismisses it.
     */
    private void showDefaultRouteDialog() {
        ActionBar actionBar = getSupportActionBar();
        ImageButton ibRight2 = (ImageButton) actionBar.getCustomView().findViewById(R.id.ibRight2);

        // create a layout view
        View layout = getLayoutInflater().inflate(R.layout.layout_dialog_default_route, null);

        final EasyDialog dialog = new EasyDialog(this)
                .setLayout(layout)
                .setBackgroundColor(Color.WHITE)
                .setLocationByAttachedView(ibRight2)
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setAnimationTranslationShow(0, 1000, -600, 100, -50, 50, 0)
                .setAnimationTranslationDismiss(0, 500, -50, 800)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(0, 0);

        dialog.show();

        String[] routeTitles = DefaultRoute.getTitles(mMapProvider);
        ListView lvDefaultRoute = (ListView) layout.findViewById(R.id.lvDefaultRoute);

        ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.layout_default_route_item, R.id.txvTitle, routeTitles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Alternating white and light grey rows; even positions are white.
                if (position % 2 == 0) {
                    view.setBackgroundColor(Color.WHITE);
                } else {
                    view.setBackgroundColor(Color.parseColor("#e4e4e4"));
                }
                return view;
            }

        };

        lvDefaultRoute.setAdapter(adapter);
        lvDefaultRoute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes the same DefaultRoute table that supplied the titles.
                List<ElevationPoint> pathPoints = DefaultRoute.getDefaultRote(position, mMapProvider);
                presentDefaultRoute(pathPoints);
                dialog.dismiss();
            }
        });
    }

    private void presentDefaultRoute(List<ElevationPoint> pathPoints) {

        // Resetting first leaves only the runner at index 0, so presentGoogleMapDefaultRoute can
        // add start and end at indices 1 and 2.
        resetBtnPressed(null);

        // A route needs at least two points so start and end exist; otherwise the map is left
        // reset with the search pane showing.
        if (pathPoints == null || pathPoints.size() < 2) return;

        mMapUtil.setPathPoints(pathPoints);
        mMapUtil.setElevationPoints(pathPoints);

        // getTotalDistance is divided by 1000 before it becomes the target, the same scale the
        // workout distance uses. The altitude view works in the finer unit, so distances are
        // multiplied by 1000 before they go to it.
        double totalDistance = mMapUtil.getTotalDistance() / 1000;
        FlowControl.getInstance().setTargetDistance(totalDistance);
        layoutSearchPane.setVisibility(View.INVISIBLE);
        layoutSlider.setVisibility(View.VISIBLE);

        String strDistance =  UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(totalDistance));
        String strDistanceUnit =    UnitUtil.getDistanceUnit();
        String strSlideToStart = strDistance + " " + strDistanceUnit;

        SpannableString distanceSpan = new SpannableString(strSlideToStart );
        distanceSpan.setSpan(new RelativeSizeSpan(2f), 0, strDistance.length(), 0);

        slideView.setText(distanceSpan);
        slideView.setEnabled(true);
        presentRoute(pathPoints);

    }

    /**
     * Elevation points go to the altitude view if its page exists yet, and the route to the map. A
     * drawing exception is printed instead of ending the caller.
     */
    private void presentRoute(List<ElevationPoint> pathPoints) {

        AltitudeView altitudeView = getAltitudeView();
        if (altitudeView!=null){
            altitudeView.setElevationPoints(pathPoints);
        }

        try {
            if (mMapProvider == MAP_PROVIDER_GOOGLE){
                presentGoogleMapDefaultRoute(pathPoints);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds start (green) and end (red) markers in that order, so they take indices 1 and 2 after
     * the runner. Every point also goes into the bounds builder used to fit the camera.
     */
    private void presentGoogleMapDefaultRoute(List<ElevationPoint> pathPoints) {
        if (mGoogleMap == null)
            return;

        // Add start / end markers to map
        LatLng start    =   pathPoints.get(0).getLatLng();
        Marker startMarker = mGoogleMap.addMarker(new MarkerOptions()
                .position(start)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_green)));
        mMarkers.add(startMarker);

        LatLng end      =   pathPoints.get(pathPoints.size()-1).getLatLng();
        Marker endMarker = mGoogleMap.addMarker(new MarkerOptions()
                .position(end)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_red)));
        mMarkers.add(endMarker);

        List<LatLng> points = new  ArrayList<LatLng>();

        // Collect the path points and their bounds
        LatLngBounds.Builder b = new LatLngBounds.Builder();


        for (ElevationPoint pp: pathPoints){
            LatLng latLng=pp.getLatLng();
            points.add(latLng);
            b.include(latLng);
        }

        mGoogleMap.addPolyline(new PolylineOptions().addAll(points)
                .width(8)
                .color(Color.parseColor("#800080"))
                .geodesic(false)
                .zIndex(5));

        //Change the padding as per needed
        LatLngBounds bounds = b.build();
        // Fits the whole route with 50 px padding. newLatLngBounds without a map size throws if
        // the map has no layout yet, which presentRoute's try block absorbs.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,50));
    }

    /**
     * Returns the altitude view of the data pager, or null if it is not created yet.
     *
     * @return
     */
    public AltitudeView getAltitudeView() {

        // The altitude page is found by tag, so this returns null until the pager has created that
        // page.
        View altitudeView = rvDataPager.findViewWithTag("ALTITUDE_VIEW");
        if (altitudeView != null) {
            return (AltitudeView)altitudeView.findViewById(R.id.viewAltitude);
        }
        return null;
    }


    private void updateAltitudeView(double currentDisance) {
        AltitudeView altitudeView = getAltitudeView();
        if (altitudeView == null) return;

        // Workout distance is scaled by 1000 to match the altitude view's unit; for example 1.25
        // becomes 1250.
        altitudeView.setCurrentDistance(currentDisance*1000);

        //调整阻力水平
        if (!RegionCheck.isNorthAmerica()) {
            // The slope at the current distance gives a resistance level, adjusted by
            // availableLoadLevel. A command is sent only when it differs from the machine's
            // current level, which avoids a BLE write on every update.
            int iLevel = altitudeView.calcResistance();
            iLevel = WorkoutStatus.getInstance().availableLoadLevel(iLevel);

            if (WorkoutStatus.getInstance().getLoadLevel()!=iLevel) {
                if (BLEManager.getInstance().getPeripheral() != null) {
                    BLEManager.getInstance().getPeripheral().setResistanceLevel(iLevel);
                }
            }
        }
    }

    /**
     * Uses real elevation data when there is any. Otherwise it builds a flat profile with small
     * random noise along the original path points and gives it to MapUtil.
     */
    private void updateAltitudeViewElevationPoints(List<ElevationPoint> elevationPoints) {
        AltitudeView altitudeView = getAltitudeView();
        if (altitudeView!=null) {

            if(elevationPoints.size()>0) {
                altitudeView.setElevationPoints(elevationPoints);
            } else {

                // Create random elevation points
                Random rn = new Random();
                int integer;


                double elevation,start;
                ElevationPoint elevationPoint;
                // nextInt() % 200 is between -199 and 199. Each point then adds or subtracts
                // nextInt() % 5 (-4 to 4), so with start 120 every elevation lies between 116 and
                // 124.
                start = rn.nextInt()%200;

                ArrayList<PathPoint> originPathPoints = mMapUtil.getOriginPathPoints();
                ArrayList<ElevationPoint> ret = new ArrayList<ElevationPoint>();
                for (PathPoint pp: originPathPoints) {
                    integer = rn.nextInt()%5;
                    elevation = start + integer*(rn.nextInt()%2==0?1:-1);
                    elevationPoint = new ElevationPoint(pp.getLat(), pp.getLng(), elevation);
                    elevationPoint.setDistance(pp.getDistance());
                    ret.add(elevationPoint);
                }
                mMapUtil.setElevationPoints(ret);
            }
        }
    }

    /**
     * Manual-bike refresh: values come from ManualBikeHelper and FlowControl, not from the
     * arguments. Only two data pages are filled and the level label is hidden.
     */
    protected void updateData(int cadence_count, int cadence_rpm) {
        int time = ManualBikeHelper.getTime();
        double tmp_distance= ManualBikeHelper.getDistance();
        double tmp_speed = ManualBikeHelper.getSpeed();
        double tmp_calories = ManualBikeHelper.getCalories();
        int tmp_pulse = FlowControl.getInstance().getBleHeartRate();
        int tmp_cadence  = ManualBikeHelper.getRPM();

        try {
            txvLevel.setVisibility(View.GONE);
            ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();

            ArrayList<ViewGroup> pages = new ArrayList<ViewGroup>();
            ViewGroup page1 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_1");
            ViewGroup page2 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_2");
            pages.add(page1);
            pages.add(page2);

            items.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time), getString(R.string.strTime), UnitUtil.timeString(time), null));
            items.add(makeDataMap(String.valueOf(R.drawable.ic_distance), getString(R.string.strCompletedDIstance), UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(tmp_distance)), UnitUtil.getDistanceUnit()));
            items.add(makeDataMap(String.valueOf(R.drawable.ic_speed), getString(R.string.strSpeed), UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(tmp_speed)), UnitUtil.getSpeedUnit()));
            items.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories), getString(R.string.strCalories), UnitUtil.intString((int) tmp_calories), getString(R.string.strCal)));

            String readableHrZone = UnitUtil.getReadableHrZone(tmp_pulse);
            items.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone), getString(R.string.strHrZone), readableHrZone, ""));
            items.add(makeDataMap(String.valueOf(getHeartRateIconRes()), getString(R.string.strHeartReate), UnitUtil.intString(tmp_pulse), null));
            items.add(makeDataMap(String.valueOf(R.drawable.ic_cadence), getString(R.string.strRpm), UnitUtil.intString(tmp_cadence), getString(R.string.strRpm)));
            items.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm), UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai().intValue()), ""));

            updateData(items, pages);

            // Update distance to AltitudeView
            AltitudeView altitudeView = getAltitudeView();
            if (altitudeView != null) {
                altitudeView.setCurrentDistance(tmp_distance * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Handler created with no looper uses the looper of the thread that creates the activity, so
     * the delayed route and map runnables run on that thread.
     */
    Handler mHander = new Handler();

    @Override
    protected void updateData(int duration, double speed, int cadence, double distance, double calories, int pulse, double watt, int resistance) {

        // Builds the data pages from one status report. Pages 1 and 2 are always filled; page 3 is
        // only added for non-treadmills, and updateData(items, pages) spreads the items over the
        // pages in order.
        ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
        ArrayList<ViewGroup> pages = new ArrayList<ViewGroup>();

        ViewGroup page1 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_1");
        ViewGroup page2 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_2");
        ViewGroup page3 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_3");

        pages.add(page1);
        pages.add(page2);

        // iBiking, lateral and manual curve treadmills hide the level label. Other machines show
        // "Level" with the reported resistance, which the treadmill branch below relabels as
        // incline.
        if (WorkoutStatus.getInstance().isIBiking() || WorkoutStatus.getInstance().isLateral() || (WorkoutStatus.getInstance().isCurveTreadmill() && WorkoutStatus.getInstance().isManual())) {
            txvLevel.setVisibility(View.GONE);
        } else {
            txvLevel.setText(String.format("%s %d", getString(R.string.strLevel),resistance));
        }

        String readableHrZone = UnitUtil.getReadableHrZone(pulse);
        items.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time),                  getString(R.string.strTime),                UnitUtil.timeString(duration), null));
        items.add(makeDataMap(String.valueOf(R.drawable.ic_distance),                   getString(R.string.strCompletedDIstance),   UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)), UnitUtil.getDistanceUnit()));
        items.add(makeDataMap(String.valueOf(R.drawable.ic_speed),                      getString(R.string.strSpeed),               UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(speed)), UnitUtil.getSpeedUnit()));
        items.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories),              getString(R.string.strCalories),            UnitUtil.intString((int)calories), getString(R.string.strCal)));
        items.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone),               getString(R.string.strHrZone),              readableHrZone, ""));

        if (WorkoutStatus.getInstance().isTreadmill()) {
            if (WorkoutStatus.getInstance().isIBiking() || WorkoutStatus.getInstance().isLateral()) {
                txvLevel.setVisibility(View.GONE);
            } else {
                txvLevel.setText(String.format("%s %d", getString(R.string.strIncline), resistance));
            }
            items.add(makeDataMap(String.valueOf(getHeartRateIconRes()),                    getString(R.string.strHeartReate),          UnitUtil.intString(pulse), null));

            double pace = 0;
            // Pace is workout duration divided by distance in the user's unit, skipped until more
            // than 0.01 is covered. For example, 600 s over 2.0 gives 300, shown as a time per
            // unit.
            if (distance>0.01) pace = WorkoutStatus.getInstance().getDuration()/ UnitUtil.distanceToUserUnit(distance);
            items.add(makeDataMap(String.valueOf(R.drawable.ic_avg_pace),                   getString(R.string.strAvgPace),             UnitUtil.timeString((int)pace), UnitUtil.getPaceUnit()));
            items.add(makeDataMap(String.valueOf(R.drawable.ic_bai),                        getString(R.string.str_bai_tm),             UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai().intValue()), ""));
        } else if (WorkoutStatus.getInstance().isCurveTreadmill()) {
            items.add(makeDataMap(String.valueOf(getHeartRateIconRes()),                    getString(R.string.strHeartReate),          UnitUtil.intString(pulse), null));
            double pace = 0;
            if (distance>0.01) pace = WorkoutStatus.getInstance().getDuration()/UnitUtil.distanceToUserUnit(distance);
            items.add(makeDataMap(String.valueOf(R.drawable.ic_avg_pace),                   getString(R.string.strAvgPace),             UnitUtil.timeString((int)pace), UnitUtil.getPaceUnit()));
            items.add(makeDataMap(String.valueOf(R.drawable.ic_watt),                       getString(R.string.strWatt),                UnitUtil.floatString1f(watt), ""));
        } else {
            items.add(makeDataMap(String.valueOf(getHeartRateIconRes()),                    getString(R.string.strHeartReate),          UnitUtil.intString(pulse), null));
            items.add(makeDataMap(String.valueOf(R.drawable.ic_cadence),                    getString(R.string.str_general_cadence),    UnitUtil.intString(cadence), getString(R.string.strRpm)));

            if (WorkoutStatus.getInstance().isIBiking() || WorkoutStatus.getInstance().isLateral()) {
                items.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm), UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai().intValue()), ""));
            } else {
                items.add(makeDataMap(String.valueOf(R.drawable.ic_watt),                       getString(R.string.strWatt),                UnitUtil.floatString1f(watt), ""));
            }
            if (WorkoutStatus.getInstance().isStrideAdjustableBike()) {
                if (WorkoutStatus.getInstance().getLevelMode() == 0) { // level mode 0 shows the stride length instead of the incline
                    items.add(makeDataMap(String.valueOf(R.drawable.ic_stride), getString(R.string.str_workout__stride_length), UnitUtil.intString(WorkoutStatus.getInstance().getInclineLevel()), ""));
                } else {
                    items.add(makeDataMap(String.valueOf(R.drawable.incline), getString(R.string.strIncline), UnitUtil.intString(WorkoutStatus.getInstance().getInclineLevel()), ""));
                }
            }
        }

        // Non-treadmills get a third page, and a BAI item is appended for them. iBiking and
        // lateral machines thus list BAI twice.
        if (!WorkoutStatus.getInstance().isTreadmill()) {
            pages.add(page3);
            items.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm), UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai().intValue()), ""));
        }

        updateData(items, pages);

        // Update distance to AltitudeView
        AltitudeView altitudeView = getAltitudeView();
        if (altitudeView!=null) {
            // Keeps the altitude view's marker in step with the reported distance, scaled by 1000.
            altitudeView.setCurrentDistance(distance*1000);
        }
    }

    /**
     * Workout distance at the last street view request; requestStreetView asks for a new image
     * only after at least 0.1 more distance.
     */
    double mLatestRequestDistance = 0;
    private void requestStreetView() {

        // Runs on each UI refresh tick but only acts on every tenth value of mPagingCounter, and
        // only while the map type is NONE.
        if ((mPagingCounter % 10)!=0) {
            return;
        }

        if (mMapType == GoogleMap.MAP_TYPE_NONE) {
            if (FlowControl.getInstance().getCurrentDistance()-mLatestRequestDistance>=0.1) {
                mLatestRequestDistance = FlowControl.getInstance().getCurrentDistance();
                makeStreetViewRequest();
            } else {
                return;
            }
        }

    }

    /**
     * Shows the image view and asks MapUtil for an image at the current route distance, using half
     * the view's size for the width and height arguments. The result arrives in onGetStreetView.
     */
    private void makeStreetViewRequest() {
        View ivStreetView = findViewById(R.id.ivStreetView);
        ivStreetView.setVisibility(View.VISIBLE);
        mMapUtil.getStreetViewRequset(FlowControl.getInstance().getCurrentDistance(),  ivStreetView.getWidth()/2, ivStreetView.getHeight()/2, mMapProvider);
    }

    /**
     * Start workout
     */
    @Override
    protected void startWorkout() {
        // Switches to the workout UI and locks all markers, so the route cannot change once the
        // machine has started.
        super.startWorkout();

        layoutSlider.setVisibility(View.INVISIBLE);
        layoutInfoPane.setVisibility(View.VISIBLE);

        showWorkoutStartedUI();

        // Disable draggable for markers
        if (mMapProvider == MAP_PROVIDER_GOOGLE) {
            Iterator<Marker> it = mMarkers.iterator();
            while(it.hasNext()) {
                Marker marker = it.next();
                marker.setDraggable(false);
            }
        }

        // Initial level
        int iInitLevel ;


		// Treadmills start from level 0 and other machines from 1. The zeroed updateData call
		// fills the pages before the first status report arrives.
		if (WorkoutStatus.getInstance().isTreadmill()) {
            iInitLevel = 0;
        }  else {
            iInitLevel = 1;
        }

        updateData(0,0,0,0,0,0,0,iInitLevel);

        // Set activity record parameters
        FlowControl.getInstance().getActivityRecord().setBrand(WorkoutStatus.getInstance().getClientID()&0x00FF);
        // Like the brand above, keeps only the low byte of the machine ID; for example 0x0A12
        // becomes 0x12.
        FlowControl.getInstance().getActivityRecord().setMachine(WorkoutStatus.getInstance().getMeterID()&0x00FF);
        FlowControl.getInstance().getActivityRecord().setWaypointLatLng(mMapUtil.getWaypoints());
        FlowControl.getInstance().getActivityRecord().setPathLatLng(mMapUtil.getPathPoints());
        FlowControl.getInstance().getActivityRecord().setMaxAltitude((int)mMapUtil.getMaxAltitude());
        FlowControl.getInstance().markWorkoutStarted();

        // Default workout parameters for the meter
        WorkoutStatus.getInstance().setAge(20);
        WorkoutStatus.getInstance().setHeight(180);
        WorkoutStatus.getInstance().setWeight(80);
        WorkoutStatus.getInstance().setUnit(0);

        // Every branch needs a connected peripheral. Console, iBiking, lateral and watt manual
        // bikes start at once with the UI timer. Other machines only receive the target and wait;
        // onWaitForStart later shows the press-start dialog and starts the timer.
        if (BLEManager.getInstance().getPeripheral() != null) {
			if (WorkoutStatus.getInstance().isConsole())
            {
                BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(0,0,0,0,0);
                BLEManager.getInstance().getPeripheral().startWorkout();
                startRefreshUITimer();
            }  else if (WorkoutStatus.getInstance().isIBiking()) {
                ManualBikeHelper.clear();
                ManualBikeHelper.start();
                BLEManager.getInstance().getPeripheral().startWorkout();
                startRefreshUITimer();
            } else if (WorkoutStatus.getInstance().isLateral()) {
                BLEManager.getInstance().getPeripheral().startWorkout();
                ManualBikeHelper.clear();
                ManualBikeHelper.setTick(1);
                ManualBikeHelper.start();
                startRefreshUITimer();
            } else if (WorkoutStatus.getInstance().isManualBikeWithWatt()) {
                BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(0,0,0,0,0);
                BLEManager.getInstance().getPeripheral().startWorkout();
                startRefreshUITimer();
            }
			else {
				
				// The target is the route length divided by 1000, sent with workout mode 3
				// together with the starting level and a key lock flag.
				WorkoutStatus.getInstance().setTargetDistance(mMapUtil.getTotalDistance()/1000);

				BLEManager.getInstance().getPeripheral().setWorkoutMode(3);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(0, WorkoutStatus.getInstance().getTargetDistance(),0,0,0);
                BLEManager.getInstance().getPeripheral().setResistanceLevel(iInitLevel);
                BLEManager.getInstance().getPeripheral().setTMKeyLock(1);
            }

		}
    }

    // Stop workout
    @Override
    public void stopWorkout() {
        // Only the first call gets past the bCanceled check, because BLE callbacks, the stop
        // button and the distance check can each call this.
        synchronized (getClass().getName()) {
            if (bCanceled) return;
            bCanceled = true;
        }

        cancelRefreshUITimer();

        BLEManager.getInstance().unregisterListener(bleManagerListener);
        try {
            BLEManager.getInstance().getPeripheral().stopWorkout();
            BLEManager.getInstance().getPeripheral().setListener(null);
            BLEManager.getInstance().cancelPeripheralConnection();

        } catch (Exception e) {
            e.printStackTrace();
        }

        FlowControl.getInstance().markWorkoutEnded();
        mActivityRecord.calcAvgs();

        // The summary screen opens only for workouts of at least 30 in getDuration's unit. Shorter
        // ones just end and the activity finishes.
        if (FlowControl.getInstance().getActivityRecord().getDuration()>=30  ) {
            // Go to Workout Summary Page
            Intent intent = new Intent(mContext, WorkoutSummaryActivity.class);
            intent.putExtra("MapProvider", mMapProvider);
            startActivity(intent);
        }
        super.stopWorkout();
        finish();
    }

    /**
     * The request code here must match the one checked in onActivityResult, or a successful
     * connection will not start the workout.
     */
    public void connectDevice() {
        Intent i = new Intent(mContext, ConnectDeviceActivity.class);
        startActivityForResult(i, 1233);
    }

    @Override
	protected void onActivityResult(final int requestCode,final int resultCode,final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result from connectDevice starts the workout. The heart-rate source
		// picked there replaces the one from the launching intent, defaulting to 1.
		if(1233==requestCode && RESULT_OK==resultCode)
		{
            if (data!=null) {
                int iHrSource = data.getIntExtra("HRSOURCE", 1);
                FlowControl.getInstance().setHrSource(iHrSource);
                if (mActivityRecord!=null)
                    mActivityRecord.setHeart_rate_source(iHrSource);
            }
            startWorkout();
		}
	}

    void showDeniedForLocation() {
        Toast.makeText(mContext, R.string.msgNeedsBluetoothPermission, Toast.LENGTH_LONG).show();
    }

    BLEManagerListener bleManagerListener = new BLEManagerListener() {
        @Override
        public void bleDidDiscoverPeripheral(final BLEPeripheral peripheral) {}
        @Override
        public void bleDidConnectPeripheral(final BLEPeripheral peripheral) {
        }
        @Override
        public void bleDidDisconnectPeripheral(final BLEPeripheral peripheral) {
            // Stops only when the lost device is the current peripheral or no peripheral is
            // connected any more, so other devices dropping does not end the workout.
            if (peripheral == BLEManager.getInstance().getPeripheral() || !BLEManager.getInstance().isPeripheralConnected()) {
                Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected), peripheral.getName()), Toast.LENGTH_LONG).show();
                stopWorkout(STOP_REASON_DISCONNECT);
            }
        }
    };

    BLEPeripheralListener blePeripheralListener = new BLEPeripheralListener() {
        // Makes sure the press-start dialog and refresh timer start once per wait. onErrorOccur
        // clears it so a later wait can show the dialog again.
        boolean bShow = false;

        @Override
        public void peripheralInitialized() {
        }

        @Override
        public void resistanceLevelChanged(int level) {
        }

        @Override
        public void onAckResponse() {
        }

        @Override
        public void onSetProgramResponsed() {
        }

        @Override
        public void onSetControlStateResponse(int accept) {
            // A rejected control state (0) ends the workout except on treadmills and watt manual
            // bikes. An accepted one (1) on a console marks the level as not yet sent.
            if (accept==0) {
                // Check if Treadmill workout has stopped
                if (!WorkoutStatus.getInstance().isTreadmill() && !WorkoutStatus.getInstance().isManualBikeWithWatt()) {
                stopWorkout();
                }
            }

            if (accept==1) {
                if (WorkoutStatus.getInstance().isConsole()){
                    bChangeSent = false;
                }
            }
        }

        @Override
        public void onGetMaxResistanceLevelResponse(int maxLevel) {
        }

        @Override
        public void onSetResistanceLevelResponse(int level) {
        }

        @Override
        public void onGetRowerWorkoutStatusResponse(int duration, int stroke, int spm,
                                                    double distance, double calories, int pulse, double watt,
                                                    int time500, int level, int state) {

        }

        @Override
        public void onGetTreadmillWarmUpState(int warmUpState, int restState) {

        }

        @Override
        public void onErrorOccur(int errorCode) {
            // 7: safety key error
            if (errorCode==7){
                // Only while not cancelled: the press-start dialog is closed and bShow cleared
                // before the safety key dialog appears, so the two dialogs never overlap.
                if (!bCanceled) {
                    dismissPressStartDialog();
                    bShow=false;
                    showSafetyKeyDialog();
                }
            }
        }

        @Override
        public void onWaitForStart() {
            // The dialog and UI timer are started only once while a workout is live, even though
            // the machine may report waiting repeatedly.
            if (bTrainingStarted && !bCanceled) {
                if (!bShow) {
                    bShow = true;
                    showPressStartDialog();
					startRefreshUITimer();
                }
            }
        }


		@Override
		public void workoutStateChanged(int cadence_count, int cadence_rpm, int direction, int hr_from_meter, int watt) {
			// Feeding the cadence into ManualBikeHelper updates its time, distance and speed
			// before the pages read them. Map and altitude updates run only when the helper's
			// distance differs from the last one stored in FlowControl.
			ManualBikeHelper.tick(cadence_rpm);
            updateData(cadence_count,cadence_rpm);			
			double currentDistance = ManualBikeHelper.getDistance();
			if (FlowControl.getInstance().getCurrentDistance()!=currentDistance) {
	            mMapUtil.updateCurrentDistance(currentDistance);
                FlowControl.getInstance().setCurrentDistance(currentDistance);
                updateAltitudeView(currentDistance);
            }

            FlowControl.getInstance().getBleHeartRate();
            // Records the stored direction before this report's direction is applied below, so
            // each call logs the previous report's direction; the first call logs 0.
            FlowControl.getInstance().keepDirection(tmp_direction, ManualBikeHelper.getTime());

			// The time check keeps a zero target or leftover distance from ending the workout
			// before the first tick.
			if (currentDistance >= FlowControl.getInstance().getTargetDistance() &&
				ManualBikeHelper.getTime()>=1)
            {
                stopWorkout();
            }
			// Any direction other than 2 is stored as 1, so after the first report tmp_direction
			// is always 1 or 2.
			if(direction != tmp_direction)
			{
				if(direction == 2)
				{
					tmp_direction =2;
				}
				else
				{
					tmp_direction =1;
				}
			}
		} 

        // Counts status reports in a row with state 0 while the workout state is not 2. At the
        // sixth such report stopWorkout runs; any other report resets it.
        private int pauseCheck = 0;
        // True when the reported treadmill distance counts up. Set false during the first 3 s when
        // the report already equals the target within 0.01, and the reading is then converted as
        // shown below.
        boolean distanceAdc = true;
        int tmp_direction = 0 ;
        @Override
        public void onGetWorkoutStatusResponse(int duration, double speed, int cadence, double distance, double calories, int pulse, double watt, int resistance, int state) {
            // A treadmill whose countdown is below 3 resets the count before it is incremented, so
            // it never reaches the stop while counting down.
            if (state == 0 && WorkoutStatus.getInstance().getWorkoutState() != 2) {

                // Treadmill should make sure "Countdown" has complete
                if (WorkoutStatus.getInstance().isTreadmill() && mCountdown < 3) {
                    pauseCheck=0;
                }

                if (pauseCheck<5) {
                    pauseCheck++;
                }
                else {
                    stopWorkout();
                }
            } else {
                pauseCheck=0;
            }

            // A negative mCountdown means the countdown has not begun. The first running state (1)
            // replaces the press-start dialog with the countdown dialog.
            if (WorkoutStatus.getInstance().isTreadmill() && mCountdown<0 && state == 1) {
                dismissPressStartDialog();
                mCountdown=0;
                showCountdownDialog();
            }


            // A treadmill that drops to state 0 after the countdown started but before it finished
            // ends the workout.
            if (WorkoutStatus.getInstance().isTreadmill() && mCountdown >=0 && !bCountdownFinished && state == 0) {
                stopWorkout();
            }

            // While the last level change counts as sent, the machine's reported resistance is the
            // starting point for the next up or down press.
            if (bChangeSent) {
                mChangeToLevel = resistance;
            }

            // The reported pulse is replaced according to the chosen heart-rate source before it
            // is shown and stored.
            int tmpPulse = FlowControl.getInstance().getHeartRateBySource(pulse);

            if(WorkoutStatus.getInstance().isTreadmill()) {
                if(duration < 3 &&
                   FlowControl.getInstance().getTargetDistance() <  (double)(distance + 0.01)) {
                    distanceAdc = false;
                } else if(duration<3) {
                    distanceAdc = true;
                }

                if(!distanceAdc) {
                    // Treats the reading as the remaining distance: with target 5.0 and a reading
                    // of 3.5 the covered distance becomes 1.501. The 0.001 keeps it above zero at
                    // the start.
                    distance = (FlowControl.getInstance().getTargetDistance() - distance)+(0.001f);
                }
            }

			// iBiking distance and time come from ManualBikeHelper, and these reports neither
			// refresh the pages nor store the status. Other machines show and store the reported
			// values.
			if (WorkoutStatus.getInstance().isIBiking()){
                ManualBikeHelper.tick(cadence);
                distance = ManualBikeHelper.getDistance();
				duration = ManualBikeHelper.getTime();
            } else {
                updateData(duration, speed, cadence, distance, calories, tmpPulse, watt, resistance);
                FlowControl.getInstance().keepWorkoutStatus(duration, speed, cadence, distance, calories, tmpPulse, watt, resistance);
            }

            // Map, altitude and FlowControl are updated only when distance changes, so repeated
            // identical reports do not move the runner or resend resistance.
            if (FlowControl.getInstance().getCurrentDistance()!=distance) {
                updateAltitudeView(distance);

                // Update distance to MapUtil
                mMapUtil.updateCurrentDistance(distance);
                FlowControl.getInstance().setCurrentDistance(distance);
            }

            // Compare whether current distance has already reach target distance
            if (distance >= FlowControl.getInstance().getTargetDistance() && duration>=3) {
                // Reached once distance meets the target after at least 3 s, which keeps a stale
                // or converted distance at startup from ending the workout at once.
                stopWorkout();
            }
        }
    };


    @Override
    protected void refreshUiTaskRun() {
        // Adds street view throttling to the base class refresh tick.
        super.refreshUiTaskRun();
        requestStreetView();
    }

    private double baoliu(double distance, int levelMode) {
        return distance;
    }
}
