/*
 * Stand-in for com.google.android.gms.maps.GoogleMap of Google Maps, not the real class: the real
 * one is a renderer that needs Google Play services, which Robolectric lacks, so its map never
 * becomes ready here. This one draws nothing; it keeps the camera, the markers, polylines and
 * polygons, the style and the listeners, so that tests can look at them.
 *
 * Camera moves, all on the main looper as on the real map:
 *  - moveCamera: the camera changes at once; onCameraMoveStarted(REASON_DEVELOPER_ANIMATION) and
 *    then onCameraIdle follow as posted tasks.
 *  - animateCamera: onCameraMoveStarted is posted; after the duration (DEFAULT_ANIMATION_MS when
 *    none is given) the camera takes its new position, the callback's onFinish runs, then
 *    onCameraIdle. A move started meanwhile cancels it (onCancel, no idle for it, camera unmoved).
 *  - once the map is handed out by SupportMapFragment, one onCameraIdle follows, as on the real
 *    map after it loads, unless a camera move is already under way.
 * Robolectric: shadowOf(Looper.getMainLooper()).idle() runs the posted tasks,
 * idleFor(Duration.ofMillis(ms)) also the ends of animations.
 *
 * The stand-in's own members, for tests: getMarkers, getPolylines, getPolygons, getMapStyle,
 * performMapClick, performMarkerClick, performCameraGesture, MIN_ZOOM, MAX_ZOOM,
 * DEFAULT_ANIMATION_MS.
 */
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final float MIN_ZOOM = 2f;
    public static final float MAX_ZOOM = 21f;
    public static final int DEFAULT_ANIMATION_MS = 300;

    public interface OnMapClickListener { void onMapClick(LatLng point); }

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener { void onCameraIdle(); }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private CameraMove cameraMove;
    private MapStyleOptions mapStyle;
    private int nextId;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap(View view) { this.view = view; }

    /** The view whose size the camera and the projection use (SupportMapFragment's view). */
    void setView(View view) { this.view = view; }

    // ---- camera

    public CameraPosition getCameraPosition() { return camera; }

    public float getMinZoomLevel() { return MIN_ZOOM; }

    public float getMaxZoomLevel() { return MAX_ZOOM; }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public void moveCamera(CameraUpdate update) {
        startCameraMove(apply(update), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, 0, null, true);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, DEFAULT_ANIMATION_MS, callback);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (durationMs <= 0) throw new IllegalArgumentException("durationMs must be positive");
        startCameraMove(apply(update), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, durationMs, callback, false);
    }

    public void stopAnimation() {
        CameraMove move = cameraMove;
        if (move != null) cancel(move);
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { cameraMoveStartedListener = listener; }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListener = listener; }

    private CameraPosition apply(CameraUpdate update) {
        if (update == null) throw new NullPointerException("CameraUpdate must not be null");
        return update.change.apply(camera, width(), height(), density());
    }

    private void startCameraMove(CameraPosition target, int reason, long durationMs, CancelableCallback callback, boolean now) {
        CameraMove previous = cameraMove;
        if (now) camera = target;
        CameraMove move = new CameraMove(target, reason, callback);
        cameraMove = move;
        handler.post(move.start);
        handler.postDelayed(move, durationMs);
        if (previous != null) cancel(previous);
    }

    private void cancel(CameraMove move) {
        handler.removeCallbacks(move.start);
        handler.removeCallbacks(move);
        if (cameraMove == move) cameraMove = null;
        if (move.callback != null) move.callback.onCancel();
    }

    /** Called by SupportMapFragment when it first hands the map out. */
    void onLoaded() {
        if (cameraMove != null) return;
        handler.post(() -> {
            if (cameraMove == null && cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    private final class CameraMove implements Runnable {
        final CameraPosition target;
        final CancelableCallback callback;
        final Runnable start;

        CameraMove(CameraPosition target, int reason, CancelableCallback callback) {
            this.target = target;
            this.callback = callback;
            start = () -> {
                if (cameraMoveStartedListener != null) cameraMoveStartedListener.onCameraMoveStarted(reason);
            };
        }

        @Override public void run() {
            if (cameraMove == this) cameraMove = null;
            camera = target;
            if (callback != null) callback.onFinish();
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        }
    }

    private int width() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    private int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    private float density() { return metrics().density; }

    private DisplayMetrics metrics() {
        return (view != null ? view.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    // ---- shapes

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + nextId++, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("pl" + nextId++, options);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon("pg" + nextId++, options);
        polygons.add(polygon);
        return polygon;
    }

    /** Removes every marker, polyline and polygon. */
    public void clear() {
        for (Marker marker : markers) marker.remove();
        for (Polyline polyline : polylines) polyline.remove();
        for (Polygon polygon : polygons) polygon.remove();
        markers.clear();
        polylines.clear();
        polygons.clear();
    }

    /** Stand-in only: the markers on the map (not removed), oldest first. */
    public List<Marker> getMarkers() {
        markers.removeIf(Marker::isRemoved);
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Stand-in only: the polylines on the map (not removed), oldest first. */
    public List<Polyline> getPolylines() {
        polylines.removeIf(Polyline::isRemoved);
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /** Stand-in only: the polygons on the map (not removed), oldest first. */
    public List<Polygon> getPolygons() {
        polygons.removeIf(Polygon::isRemoved);
        return Collections.unmodifiableList(new ArrayList<>(polygons));
    }

    // ---- style, settings, clicks

    /** Keeps the style; returns true (the style is not parsed). */
    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    /** Stand-in only: the last style set, or null. */
    public MapStyleOptions getMapStyle() { return mapStyle; }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    /** Stand-in only: a tap on the map at point. As on the real map it closes an open info window. */
    public void performMapClick(LatLng point) {
        for (Marker marker : getMarkers()) marker.hideInfoWindow();
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    /**
     * Stand-in only: a tap on marker. Unless the listener returns true (consumed), the default of
     * the real map follows: the marker's info window opens and the camera animates to it
     * (REASON_API_ANIMATION). Returns the listener's answer.
     */
    public boolean performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return true;
        marker.showInfoWindow();
        startCameraMove(apply(CameraUpdateFactory.newLatLng(marker.getPosition())),
                OnCameraMoveStartedListener.REASON_API_ANIMATION, DEFAULT_ANIMATION_MS, null, false);
        return false;
    }

    /**
     * Stand-in only: the user drags or pinches the map to where update says. The camera changes
     * at once; onCameraMoveStarted(REASON_GESTURE) and onCameraIdle follow as posted tasks.
     */
    public void performCameraGesture(CameraUpdate update) {
        startCameraMove(apply(update), OnCameraMoveStartedListener.REASON_GESTURE, 0, null, true);
    }
}
