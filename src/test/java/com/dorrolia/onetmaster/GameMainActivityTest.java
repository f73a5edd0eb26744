/*
 * Drives GameMainActivity under Robolectric: launch shows the first promo and pauses the game, and
 * Back shows the second. Each test finds buttons by their text and presses them with raw touch
 * events. It then checks dismissal, the paused flag and any started store intent, and one test
 * runs in a French locale.
 */
package com.dorrolia.onetmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// Real image decoding, so that a button's background shows which asset it holds.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameMainActivityTest {

    /**
     * Searches the view tree depth-first for a TextView whose text equals text exactly, and
     * returns null when none matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static TextView find(Dialog dlg, String text) {
        TextView view = find(dlg.getWindow().getDecorView(), text);
        // Fails with the missing text as the message, so a wrong label shows in the report.
        assertNotNull(text, view);
        return view;
    }

    private static void touch(View view, int action) {
        // Sends an event at (0, 0) with down and event times of 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static void tap(View view) {
        // Sends down then up, and the tests show that the dialogs act on the release, not the
        // press.
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    private static int backgroundColour(View view) {
        // Reads the top-left pixel of the background bitmap, which is enough to tell the normal
        // and pressed assets apart.
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void launchShowsFirstPromoWhichOnlyLaterCloses() throws Exception {
        GameMainActivity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertSame(activity, GameMainActivity.mPlay);
        assertTrue(dlg.isShowing());
        // The promo has paused the game while it shows.
        assertTrue(activity.paused);
        find(dlg, "Fruit Link NEW");
        find(dlg, "Install Now!");

        // A full Back press on the dialog leaves it open, so only a button closes this promo.
        dlg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dlg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dlg.isShowing());

        TextView later = find(dlg, "Later");
        int normal = backgroundColour(later);
        touch(later, MotionEvent.ACTION_DOWN);
        // Decodes the pressed asset straight from assets to compare it with the button's
        // background.
        int pressed = BitmapFactory.decodeStream(activity.getAssets().open("mbappss_rate_btn_pressed.9.png")).getPixel(0, 0);
        assertEquals(pressed, backgroundColour(later));
        // Guards against a pass where both images share the same corner pixel.
        assertTrue(normal != pressed);
        assertTrue(dlg.isShowing());
        touch(later, MotionEvent.ACTION_UP);
        assertEquals(normal, backgroundColour(later));
        // Release restores the normal image, closes the dialog and resumes the game, and since
        // onCreate passes no left listener, no activity starts.
        assertFalse(dlg.isShowing());
        assertFalse(activity.paused);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backShowsSecondPromoWhoseRightButtonOpensTheStore() {
        GameMainActivity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        // Closes the launch promo so that the Back key goes to the activity.
        tap(find(first, "Later"));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg != first && dlg.isShowing());
        assertTrue(activity.paused);
        find(dlg, "Animal Connect Deluxe");
        find(dlg, "Back to Game");

        // The right button runs storeSearch's listener, which opens a market search, and
        // getQueryParameter decodes the Uri.encode'd title back.
        tap(find(dlg, "Install Now!"));
        assertFalse(dlg.isShowing());
        assertFalse(activity.paused);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri uri = intent.getData();
        assertEquals("market", uri.getScheme());
        assertEquals("search", uri.getHost());
        assertEquals("Animal Connect Deluxe", uri.getQueryParameter("q"));
    }

    @Test
    public void leftListenerGetsTheDismissedDialogAndNullListenersAreSkipped() {
        GameMainActivity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        final Dialog[] pressed = new Dialog[1];
        final boolean[] showingAtPress = new boolean[1];
        // The fourth argument is the left listener, and the arrays let the anonymous class record
        // what it saw.
        IAdOnetDeluxeDialog.showRateDialog(activity, false, null, new IButtonListener() {
            @Override
            public void onPress(Dialog dlg) {
                pressed[0] = dlg;
                showingAtPress[0] = dlg.isShowing();
            }
        }, null, true);
        Dialog dlg = ShadowDialog.getLatestDialog();
        tap(find(dlg, "Back to Game"));
        assertSame(dlg, pressed[0]);
        // The dialog is already dismissed when the listener runs.
        assertFalse(showingAtPress[0]);

        // With every listener null, pressing a button still closes the dialog without throwing.
        IAdOnetDeluxeDialog.showRateDialog(activity, false, null, null, null, true);
        dlg = ShadowDialog.getLatestDialog();
        tap(find(dlg, "Install Now!"));
        assertFalse(dlg.isShowing());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void otherLanguagesShowTheEnglishTexts() {
        // The French locale still gets the English title and body.
        Robolectric.buildActivity(GameMainActivity.class).setup();
        Dialog dlg = ShadowDialog.getLatestDialog();
        find(dlg, "Fruit Link NEW");
        find(dlg, "Do you know that this game have a Fruit version?");
    }
}
