// Stand-in for Google Maps' GoogleMap (Play services draw the real one, and these machines lack
// them). It keeps its camera and what is added to it, fires the camera listeners on the main thread
// whenever the camera moves, as a drawn map does, and draws itself plainly in its view.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private float maxZoom = 21;
    private boolean myLocationEnabled;
    private OnCameraMoveListener onCameraMove;
    private OnCameraIdleListener onCameraIdle;

    private GoogleMap(View view) {
        this.view = view;
    }

    /** Fills a map view or fragment: the drawn map, and the my-location button (id 2) beside id 1. */
    static GoogleMap attach(ViewGroup parent) {
        Context context = parent.getContext();
        MapsInitializer.initialize(context);
        GoogleMap[] map = new GoogleMap[1];
        View canvas = new View(context) {
            @Override
            protected void onDraw(Canvas c) {
                map[0].draw(c, getWidth(), getHeight());
            }
        };
        map[0] = new GoogleMap(canvas);
        parent.addView(canvas, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout controls = new RelativeLayout(context);
        View zoomControls = new View(context);
        zoomControls.setId(1);
        controls.addView(zoomControls, new RelativeLayout.LayoutParams(0, 0));
        ImageView myLocation = new ImageView(context);
        myLocation.setId(2);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(0, 0);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        controls.addView(myLocation, buttonParams);
        parent.addView(controls, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return map[0];
    }

    static float density() {
        Context context = MapsInitializer.context();
        return context == null ? 1 : context.getResources().getDisplayMetrics().density;
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        move(update, null);
    }

    /**
     * Jumps at once in this stub, where the real map animates the camera over time.
     */
    public void animateCamera(CameraUpdate update) {
        move(update, null);
    }

    /**
     * durationMs is ignored and onFinish follows the jump at once, while the real map animates for
     * durationMs and calls onCancel if another move interrupts it.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        move(update, callback);
    }

    private void move(CameraUpdate update, CancelableCallback callback) {
        CameraPosition to = update.move.apply(camera, view.getWidth(), view.getHeight());
        camera = new CameraPosition(to.target, Math.min(to.zoom, maxZoom));
        view.invalidate();
        main.post(() -> {
            if (onCameraMove != null) {
                onCameraMove.onCameraMove();
            }
            if (callback != null) {
                callback.onFinish();
            }
            if (onCameraIdle != null) {
                onCameraIdle.onCameraIdle();
            }
        });
    }

    public void setMaxZoomPreference(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * Accepts any non-null style here, while the real map parses the JSON and returns false for a
     * style it cannot read.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        return style != null;
    }

    /**
     * Only stores the flag here, while the real map throws SecurityException without a location
     * permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
        view.invalidate();
    }

    /**
     * These list getters exist only in this stub and hand out its live lists; the real GoogleMap
     * has none.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public List<Circle> getCircles() {
        return circles;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMove = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdle = listener;
    }

    /** Markers are not tapped on this map, which takes no touches. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    /**
     * Runs on the next main-loop turn here, whereas the real map waits until it has finished
     * rendering.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        main.post(callback::onMapLoaded);
    }

    private float[] toScreen(LatLng point, int width, int height) {
        double world = 256 * Math.pow(2, camera.zoom) * density();
        double cx = (camera.target.longitude + 180) / 360 * world, cy = mercatorY(camera.target.latitude) * world;
        double x = (point.longitude + 180) / 360 * world - cx, y = mercatorY(point.latitude) * world - cy;
        float centreX = paddingLeft + (width - paddingLeft - paddingRight) / 2f;
        float centreY = paddingTop + (height - paddingTop - paddingBottom) / 2f;
        return new float[]{(float) (centreX + x), (float) (centreY + y)};
    }

    /**
     * Draws no tiles, labels, circle outlines or marker rotation, unlike the real map.
     */
    private void draw(Canvas canvas, int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawColor(0xffe8e4d8);
        double metresPerPx = 156543.03392 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom) / density();
        for (Circle circle : circles) {
            float[] p = toScreen(circle.getCenter(), width, height);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(p[0], p[1], (float) (circle.getRadius() / metresPerPx), paint);
        }
        for (Polyline line : polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            for (int i = 1; i < line.getPoints().size(); i++) {
                float[] a = toScreen(line.getPoints().get(i - 1), width, height);
                float[] b = toScreen(line.getPoints().get(i), width, height);
                canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
        for (Marker marker : markers) {
            float[] p = toScreen(marker.getPosition(), width, height);
            if (marker.getIcon() != null) {
                canvas.drawBitmap(marker.getIcon(), p[0] - marker.getIcon().getWidth() / 2f, p[1] - marker.getIcon().getHeight(), paint);
            }
        }
    }
}
