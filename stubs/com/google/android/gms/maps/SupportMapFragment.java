/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment of Google Maps, not the real class:
 * the real one hosts a renderer that needs Google Play services, which Robolectric lacks, so its
 * map never becomes ready here. This one is a plain androidx Fragment whose view is an empty
 * FrameLayout. getMapAsync hands the fragment's GoogleMap to the callback in a task posted on the
 * main looper, once the fragment's view exists (at once if it does, else after onViewCreated).
 * The same GoogleMap serves the fragment for its whole life.
 *
 * For tests (the stand-in's own): getMapIfReady() returns the GoogleMap once it has been handed
 * out, else null; a test may also call getMapAsync itself and idle the main looper.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;
    private boolean handedOut;

    public SupportMapFragment() {}

    public static SupportMapFragment newInstance() { return new SupportMapFragment(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        if (map == null) map = new GoogleMap(view);
        else map.setView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!waiting.isEmpty()) handler.post(this::handOut);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (callback == null) throw new NullPointerException("callback must not be null.");
        waiting.add(callback);
        if (getView() != null) handler.post(this::handOut);
    }

    private void handOut() {
        if (getView() == null || map == null || waiting.isEmpty()) return;
        List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        boolean first = !handedOut;
        handedOut = true;
        for (OnMapReadyCallback callback : callbacks) callback.onMapReady(map);
        if (first) map.onLoaded();
    }

    /** Stand-in only: the GoogleMap once getMapAsync has handed it out, else null. */
    public GoogleMap getMapIfReady() { return handedOut ? map : null; }
}
