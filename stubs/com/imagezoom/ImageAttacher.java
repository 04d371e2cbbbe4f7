// Working replacement for the com.imagezoom zoom library, written from book's calls alone: fits the
// page to its ImageView, pinch-zooms it within MIN_ZOOM..MAX_ZOOM of that fit, drags it, reports taps.
package com.imagezoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ImageAttacher implements View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {
    public static float MAX_ZOOM = 3.0f;
    public static float MIN_ZOOM = 1.0f;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    private final ImageView view;
    private final Matrix base = new Matrix(), zoom = new Matrix(), shown = new Matrix();
    private final ScaleGestureDetector scaler;
    private final GestureDetector gestures;
    private Drawable fitted;
    private int fittedWidth, fittedHeight;
    private OnPhotoTapListener tapListener;
    private OnMatrixChangedListener matrixListener;

    public ImageAttacher(ImageView imageView) {
        view = imageView;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        view.getViewTreeObserver().addOnPreDrawListener(this);
        scaler = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] values = new float[9];
                zoom.getValues(values);
                float scale = values[Matrix.MSCALE_X];
                float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale * detector.getScaleFactor()));
                zoom.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent first, MotionEvent current, float dx, float dy) {
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = displayRect();
                if (tapListener != null && rect.contains(e.getX(), e.getY())) {
                    tapListener.onPhotoTap(view, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        tapListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        matrixListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }

    // A new page, or a new size of the view, starts again from the fitted page.
    @Override
    public boolean onPreDraw() {
        if (view.getDrawable() != fitted || view.getWidth() != fittedWidth || view.getHeight() != fittedHeight) {
            fitted = view.getDrawable();
            fittedWidth = view.getWidth();
            fittedHeight = view.getHeight();
            zoom.reset();
            if (fitted != null) {
                base.setRectToRect(new RectF(0, 0, fitted.getIntrinsicWidth(), fitted.getIntrinsicHeight()),
                        new RectF(0, 0, fittedWidth, fittedHeight), Matrix.ScaleToFit.CENTER);
                apply();
            }
        }
        return true;
    }

    // Centres the page where it is smaller than the view, else keeps its edges outside the view.
    private void apply() {
        shown.set(base);
        shown.postConcat(zoom);
        RectF rect = displayRect();
        float dx = offset(rect.left, rect.right, fittedWidth), dy = offset(rect.top, rect.bottom, fittedHeight);
        zoom.postTranslate(dx, dy);
        shown.postTranslate(dx, dy);
        rect.offset(dx, dy);
        view.setImageMatrix(shown);
        if (matrixListener != null) matrixListener.onMatrixChanged(rect);
    }

    private RectF displayRect() {
        RectF rect = new RectF(0, 0, fitted.getIntrinsicWidth(), fitted.getIntrinsicHeight());
        shown.mapRect(rect);
        return rect;
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        if (start > 0) return -start;
        return end < size ? size - end : 0;
    }
}
