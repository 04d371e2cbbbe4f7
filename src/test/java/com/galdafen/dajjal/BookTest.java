/*
 * Robolectric tests that drive book and menu as a user would, through clicks, spinner choices and
 * built pinch gestures, then read the outcome from views and shadows. Each action is followed by
 * idling the main looper, so that posted work such as ad loads or selection callbacks runs before
 * the next check. The page on screen is identified by the drawable resource its bitmap was decoded
 * from, and the zoom by the x scale of the image matrix.
 */
package com.galdafen.dajjal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BookTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so layout and
     * listeners are in place before any test step.
     */
    private static book open(Intent intent) {
        return Robolectric.buildActivity(book.class, intent).setup().get();
    }

    private static book open(int chap) {
        return open(new Intent().putExtra("chap", chap));
    }

    /**
     * Works only while the ImageView holds a BitmapDrawable, or the cast throws;
     * getCreatedFromResId gives the resource id Robolectric recorded when the bitmap was decoded.
     */
    private static int page(book b) {
        ImageView image = b.findViewById(R.id.imageView1);
        return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    /**
     * Idles after every click rather than once at the end, so each click sees the state the
     * previous one left.
     */
    private static void tap(book b, int id, int times) {
        for (int i = 0; i < times; i++) {
            b.findViewById(id).performClick();
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chapterOneStepsThroughItsPagesAndStopsAtBothEnds() {
        book b = open(1);
        assertEquals(R.drawable.cert001, page(b));
        tap(b, R.id.back, 1);
        assertEquals(R.drawable.cert001, page(b));
        // From page 1, 81 taps reach page 82; the 82nd tap must leave it there, which checks the
        // upper end.
        tap(b, R.id.next, 82);
        assertEquals(R.drawable.cert082, page(b));
        tap(b, R.id.back, 1);
        assertEquals(R.drawable.cert081, page(b));
    }

    @Test
    public void chapterTwoHasEightPagesAndTheSpinnerChoosesOne() {
        book b = open(2);
        assertEquals(R.drawable.cert083, page(b));
        Spinner spinner = b.findViewById(R.id.spinner1);
        assertEquals(8, spinner.getCount());
        assertEquals("Page 8", spinner.getItemAtPosition(7));
        spinner.setSelection(5);
        // The page changes only after idling, because the spinner's selection callback is posted;
        // position 5 maps to cert083 + 5 = cert088.
        idle();
        assertEquals(R.drawable.cert088, page(b));
        // 088 goes to 089 and then 090, and the third tap is ignored at the last page; eight backs
        // need only seven steps to return to 083.
        tap(b, R.id.next, 3);
        assertEquals(R.drawable.cert090, page(b));
        tap(b, R.id.back, 8);
        assertEquals(R.drawable.cert083, page(b));
    }

    @Test
    public void launcherChapterTwoButtonOpensBookOnChapterTwo() {
        menu launcher = Robolectric.setupActivity(menu.class);
        launcher.findViewById(R.id.chapter2).performClick();
        // Robolectric records the started intent instead of launching it, so the same intent is
        // then handed to open to check which page book shows.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(book.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("chap", 0));
        assertEquals(R.drawable.cert083, page(open(started)));
    }

    @Test
    public void bannerIsAddedToRow3Once() {
        ViewGroup row = open(1).findViewById(R.id.Row3);
        assertEquals(1, row.getChildCount());
        ((AdView) row.getChildAt(0)).loadAd(new AdRequest.Builder().build());
        // Idling runs any callback posted by the load above; the count must still be 1, so
        // handling a load must not add a second banner.
        idle();
        assertEquals(1, row.getChildCount());
    }

    @Test
    public void interstitialShowsOnTheFirstAndTwelfthNextTap() {
        book b = open(1);
        tap(b, R.id.next, 1);
        // ShadowDialog keeps every dialog shown in this test, so the count rises by one per
        // interstitial: taps 1 and 12 show one, taps 2 to 11 show none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        tap(b, R.id.next, 10);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        tap(b, R.id.next, 1);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /**
     * With no rotation in the matrix, MSCALE_X is the zoom of the page.
     */
    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Places pointer 0 at -reach and pointer 1 at +reach from the view centre along (0.7, 0.6), so
     * two pointers sit 2 × reach × about 0.92 apart and the span grows in proportion to reach.
     */
    private static void touch(View view, int action, int pointers, float reach) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            float side = i == 0 ? -reach : reach;
            coords[i].x = view.getWidth() / 2f + side * 0.7f;
            coords[i].y = view.getHeight() / 2f + side * 0.6f;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void pinch(View view, float from, float to) {
        // Pointer index 1 shifted into the action's index bits, which tells POINTER_DOWN and
        // POINTER_UP which pointer changed.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(view, MotionEvent.ACTION_DOWN, 1, from);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | second, 2, from);
        // Ten moves take reach from from to to, e.g. 100 to 210 in steps of 11, so one pinch
        // changes the span by a factor of 2.1.
        for (int step = 1; step <= 10; step++) touch(view, MotionEvent.ACTION_MOVE, 2, from + (to - from) * step / 10);
        touch(view, MotionEvent.ACTION_POINTER_UP | second, 2, to);
        touch(view, MotionEvent.ACTION_UP, 1, to);
    }

    @Test
    public void pinchZoomsThePageBetweenFittedAndDoubleSize() {
        ImageView image = open(1).findViewById(R.id.imageView1);
        // The expected fitted scale assumes a 90 by 120 page scaled to fit inside the view, so the
        // smaller of the two ratios applies.
        float fitted = Math.min(image.getWidth() / 90f, image.getHeight() / 120f);
        assertEquals(fitted, scale(image), 1e-4);
        // Two pinches ask for 2.1 × 2.1 = 4.41 times the fit, and the test expects the zoom to
        // stop at 2 times.
        for (int i = 0; i < 2; i++) pinch(image, 100, 210);
        assertEquals(2 * fitted, scale(image), 1e-4);
        // Two pinches back divide by 4.41, which would fall below the fit, so the zoom must stop
        // at the fitted scale.
        for (int i = 0; i < 2; i++) pinch(image, 210, 100);
        assertEquals(fitted, scale(image), 1e-4);
    }
}
