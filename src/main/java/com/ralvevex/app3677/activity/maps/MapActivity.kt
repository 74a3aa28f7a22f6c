/*
 * Shows a Google map in one of two modes chosen by an intent extra: picking a location, or
 * displaying a given location with a pin. onCreate wires the buttons, asks for the map
 * asynchronously and creates the presenter. onMapReady then styles the map, installs the
 * camera-idle listener and calls initMapMode, so code that touches map runs only after that
 * callback. In pick mode the presenter requests location permission and sends the device position
 * back through showCurrentLocation. Each settled camera move also ends there, and that method asks
 * the presenter for an address. The send button returns latitude, longitude and the shown address
 * as the activity result, which getLocation reads back.
 */
package com.ralvevex.app3677.activity.maps

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseActivity
import com.ralvevex.app3677.model.Location
import com.ralvevex.app3677.model.about.Coordinates
import com.ralvevex.app3677.util.bitmapDescriptorFromVector
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.toast.showErrorToast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.activity_maps.*

class MapActivity : BaseActivity(), MapContract.View {

    // Assigned only in onMapReady. showCurrentLocation and showLocation call into it, so reaching
    // them earlier throws an uninitialized-property exception.
    private lateinit var map: GoogleMap
    private lateinit var presenter: MapContract.Presenter
    // The last camera position the idle listener acted on, compared by value with each new idle
    // position.
    private var previousCameraPosition: CameraPosition? = null
    // Stays null until some position has been shown, and onSendLocationClicked ignores clicks
    // while it is null.
    private var currentLocation: LatLng? = null
    // Holds pick mode until initMapMode reads the extra, so isPickLocation answers true before the
    // map is ready.
    private var mode = PICK_LOCATION_MODE

    override fun isPickLocation(): Boolean {
        return mode == PICK_LOCATION_MODE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before any content is added, so this
        // comes before super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_ACTION_BAR)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_maps)

        backButton.setOnClickListener { onBackClicked() }
        backButton.drawable.colorizeDrawable(Color.BLACK)

        sendLocationButton.setOnClickListener { onSendLocationClicked() }

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        presenter = MapPresenter(this, this)
    }

    override fun goBack() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    // Runs only in pick mode and tints the pick controls and icons with brandColor.
    private fun initViews() {
        with(sendLocationButton) {
            compoundDrawablesRelative.forEach { it?.colorizeDrawable(brandColor) }
            setTextColor(brandColor)
        }
        markerImageView.drawable.colorizeDrawable(brandColor)
        locationIcon.drawable.colorizeDrawable(brandColor)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap
        // The map look comes from the raw JSON style resource.
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json))
        map.setOnCameraIdleListener {
            val newCameraPosition = map.cameraPosition
            // Only react when the position differs from the last handled position
            if (previousCameraPosition == newCameraPosition) {
                return@setOnCameraIdleListener
            }
            // This stores the position this idle settled on. showCurrentLocation animates the
            // camera, which causes another idle at the same position, and that idle is skipped here.
            // Without this, each animation would trigger another one without end.
            previousCameraPosition = googleMap.cameraPosition
            // Passes false so the user's zoom is kept; the picked location is always the camera
            // target where the map settled.
            showCurrentLocation(newCameraPosition.target, false)
        }
        // Mode setup happens here rather than in onCreate because both modes move the camera,
        // which needs map.
        initMapMode()
    }

    override fun showRootView() {
        findViewById<FrameLayout>(R.id.rootView).visibility = View.VISIBLE
    }

    override fun showPermissionToast() {
        showErrorToast(this, R.string.PERMISSION_LOCATION)
    }

    override fun showCurrentLocation(latLng: LatLng, isZoom: Boolean) {
        currentLocation = latLng
        // true is used for the first device fix and for a shown location, jumping to zoom 18;
        // false only recenters.
        val cameraUpdate = if (isZoom) {
            CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL)
        } else {
            CameraUpdateFactory.newLatLng(latLng)
        }
        map.animateCamera(cameraUpdate)
        // Every shown position triggers a lookup, which comes back through onGetAddressSuccess.
        presenter.getAddressFromCoordinates(latLng)
    }

    override fun showLocationError() {
        showErrorToast(this, R.string.CANNOT_FIND_LOCATION)
    }

    override fun onGetAddressSuccess(address: String) {
        // An empty lookup result clears the text instead of keeping the previous
        // address.
        if (address.isNotEmpty()) {
            addressTextView.text = address
        } else {
            addressTextView.text = ""
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets the presenter's PermissionHelper fire its granted or denied listener for this
        // request.
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onBackClicked() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onSendLocationClicked() {
        // The button does nothing until a location has been shown. The address returned is
        // whatever addressTextView shows, which may be empty.
        currentLocation?.let {
            val intent = Intent()
            intent.putExtra(LTD_PREF, it.latitude)
            intent.putExtra(LNG_PREF, it.longitude)
            intent.putExtra(ADDRESS_PREF, addressTextView.text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun initMapMode() {
        // A missing extra means pick mode. A value other than 0 or 1 matches neither branch, so no
        // views are set up and the camera is not moved.
        mode = intent.getIntExtra(MODE_PREF, PICK_LOCATION_MODE)
        when (mode) {
            PICK_LOCATION_MODE -> {
                showPickLocationViews()
                initViews()
                // After permission is granted, the root view is shown and the device location is
                // requested.
                presenter.attemptRequestLocation(this)
            }
            SHOW_LOCATION_MODE -> {
                hidePickLocationsViews()
                showLocation()
            }
        }
    }

    private fun showLocation() {
        // Without a Location extra, no marker is added and the camera stays where the map started.
        intent.getParcelableExtra<Location>(LOCATION_PREF)?.let {
            val latLng = LatLng(it.coordinates.latitude, it.coordinates.longitude)
            map.addMarker(MarkerOptions().position(latLng)
                    .icon(bitmapDescriptorFromVector(this, R.drawable.ic_event_location_pin)))
            // This also runs an address lookup, although the pick controls are hidden in this
            // mode.
            showCurrentLocation(latLng, true)
        }
    }

    private fun showPickLocationViews() {
        markerImageView.setVisible(true)
        sendLocationButton.setVisible(true)
    }

    private fun hidePickLocationsViews() {
        markerImageView.setVisible(false)
        sendLocationButton.setVisible(false)
    }

    companion object {
        private const val LTD_PREF = "LTD_PREF"
        private const val LNG_PREF = "LNG_PREF"
        private const val ADDRESS_PREF = "ADDRESS_PREF"
        private const val MODE_PREF = "MODE_PREF"
        private const val LOCATION_PREF = "LOCATION_PREF"

        private const val SHOW_LOCATION_MODE = 1
        private const val PICK_LOCATION_MODE = 0

        private const val DEFAULT_ZOOM_LEVEL = 18.0f

        /**
         * Opens the screen in show mode without expecting a result.
         */
        fun showLocation(context: Context, location: Location) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, SHOW_LOCATION_MODE)
            intent.putExtra(LOCATION_PREF, location)
            context.startActivity(intent)
        }

        /**
         * The result reaches the fragment's onActivityResult under requestCode; read it with
         * getLocation.
         */
        fun pickLocation(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, PICK_LOCATION_MODE)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * A non-null intent always gives a Location; absent extras become 0.0 coordinates and a
         * null address. A cancelled result set without data arrives as null and returns null.
         */
        fun getLocation(intent: Intent?): Location? {
            if (intent != null) {
                val ltd = intent.getDoubleExtra(LTD_PREF, 0.0)
                val lng = intent.getDoubleExtra(LNG_PREF, 0.0)
                val address = intent.getStringExtra(ADDRESS_PREF)
                return Location(address, Coordinates(ltd, lng))
            }
            return null
        }
    }



}
