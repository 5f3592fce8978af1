/*
 * Drives FightersActivity through Robolectric the way a user reaches it. Each test stores a coin
 * total in the coins_key preferences, opens the menu, clicks Play and builds the fighters screen
 * from the intent that click started. The helpers read icon drawables from the grid's adapter,
 * pick icons either by performItemClick or by a dispatched tap, and inspect the started intents,
 * the stored preferences, the music player's shadow state and the pending transitions. The static
 * opened controller lets a test drive later lifecycle steps on the screen the last open call
 * built.
 */
package lion.fire.am.lionairfights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The fighters screen: icons by coins, a pick of an unlocked or a locked fighter, and Back. */
@RunWith(RobolectricTestRunner.class)
public class FightersActivityTest {
    /**
     * Controller of the screen built by the most recent open call; each open overwrites it, so
     * only the last screen can be paused, stopped or restarted through it.
     */
    private static ActivityController<FightersActivity> opened;

    @Before
    public void mediaExists() {
        // Runs before each test and gives every data source an empty media info, because a shadow
        // MediaPlayer needs media info for its data source before the activity's music and sounds
        // can be set up.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * The tests use the same string as file name and key, for example coins_key inside the
     * coins_key file.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static FightersActivity open(int coins) {
        // commit writes synchronously, so the coin total is in place before the fighters screen
        // reads it on creation.
        prefs("coins_key").edit().putInt("coins_key", coins).commit();
        // A phone has an ANDROID_ID for the banner request to hash; Robolectric leaves it unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Goes through the menu's Play button rather than building the screen directly, so the
        // intent MainActivity starts is covered too.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.play_button).performClick();
        // Builds the screen from that started intent and takes it through create, start and
        // resume.
        opened = Robolectric.buildActivity(FightersActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        return opened.get();
    }

    private static int icon(FightersActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridView_id);
        // A fresh adapter view with no recycled view, so even positions not laid out on screen can
        // be checked.
        return drawable(grid.getAdapter().getView(position, null, grid));
    }

    private static int drawable(View icon) {
        // Compares icons by the resource id the drawable was created from, not by pixels.
        return shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId();
    }

    /** A finger's tap on the centre of a laid-out grid icon. */
    private static void tap(GridView grid, View icon) {
        // getLeft and getTop are relative to the grid, so this is the child's centre in the grid's
        // own coordinates.
        float x = icon.getLeft() + icon.getWidth() / 2f, y = icon.getTop() + icon.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at one spot goes through the grid's own touch handling; the looper is then
        // run for a second of fake time so the click it recognises reaches the item-click
        // listener.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean released(MediaPlayer music) {
        // END is the state a shadow MediaPlayer enters after release, so this tells whether the
        // screen released the player it held.
        return shadowOf(music).getState() == ShadowMediaPlayer.State.END;
    }

    private static void pick(FightersActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridView_id);
        // Calls the item-click listener directly with the position, skipping layout and touch.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    /**
     * The 856 by 480 landscape screen lets the grid lay out rows of icons and gives the banner a
     * height.
     */
    @Test
    @Config(qualifiers = "w856dp-h480dp-land")
    public void iconsUnlockAtTheCoinThresholds() {
        FightersActivity below = open(199);
        // Lets pending layout work finish before sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = below.findViewById(R.id.gridView_id);
        assertEquals(50, below.findViewById(R.id.addMobBanner4_id).getHeight());
        assertTrue(grid.getHeight() > 0);
        assertTrue("rows of icons are shown", grid.getChildCount() > grid.getNumColumns());
        assertEquals(13, grid.getAdapter().getCount());
        // With 199 coins, one below UNLOCK_COINS[0] = 200, position 6 shows its locked icon while
        // position 1 shows its usual one.
        assertEquals(R.drawable.hel4_bg, drawable(grid.getChildAt(1)));
        assertEquals(R.drawable.hel2_bg, icon(below, 6));
        assertTrue(below.music.isPlaying());
        // Taps a real laid-out child rather than calling the listener, so the grid's
        // touch-to-click path is checked; the pick stores position 1 and starts GameActivity.
        tap(grid, grid.getChildAt(1));
        assertEquals(1, prefs("fighters_preference").getInt("fighters_preference", -1));
        assertEquals(GameActivity.class.getName(),
                shadowOf(below).getNextStartedActivity().getComponent().getClassName());

        // 200 equals the threshold of position 6 (6 − FIRST_LOCKED = 0), so its icon changes; 3500
        // is the last threshold, UNLOCK_COINS[4], which belongs to position 10.
        FightersActivity at = open(200);
        assertEquals(R.drawable.hel2_2_bg, icon(at, 6));
        assertEquals(R.drawable.hel8_bg, icon(at, 7));
        assertEquals(R.drawable.hel7_2_bg, icon(open(3500), 10));
    }

    @Test
    public void unlockedPickStoresLevelStopsMusicAndStartsGame() {
        // 450 is position 7's threshold (index 1), so the pick goes through: the level is stored,
        // the music released and GameActivity started.
        FightersActivity activity = open(450);
        MediaPlayer music = activity.music;
        pick(activity, 7);
        assertEquals(7, prefs("fighters_preference").getInt("fighters_preference", -1));
        // The screen must drop its reference to the player as well as release it.
        assertNull(activity.music);
        assertTrue(released(music));
        assertEquals(GameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedPickOpensStorePageAndStoresNothing() {
        // 449 is one below position 7's threshold, so openStorePage runs and the listener returns
        // before the level or preferences are touched.
        FightersActivity activity = open(449);
        pick(activity, 7);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().contains("details?id="));
        assertFalse(prefs("fighters_preference").contains("fighters_preference"));
        // level keeps its initial 0.
        assertEquals(0, activity.level);

        // With checkActivities on, startActivity throws when nothing resolves the store intent;
        // picking locked position 10 then must show the market-app toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pick(activity, 10);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backStartsMenuWithTransitions() {
        // Back must release the music, finish the screen, start the menu and set the left-side
        // enter and exit animations.
        FightersActivity activity = open(0);
        MediaPlayer music = activity.music;
        activity.onBackPressed();
        assertNull(activity.music);
        assertTrue(released(music));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.enter_from_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.exit_from_left, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void stopReleasesMusicAndReturningPlaysItAgain() {
        FightersActivity activity = open(0);
        MediaPlayer music = activity.music;
        // Pausing and stopping must release the player; after restart and resume, activity.music
        // is read again since it must be a new, playing player.
        opened.pause().stop();
        assertTrue(released(music));
        opened.restart().resume();
        assertTrue(activity.music.isPlaying());
    }

    @Test
    public void md5IsLowercaseHexAndNullGivesTheFallback() {
        // abc gives the well-known MD5 digest of that string in lowercase hex; null gives a fixed
        // uppercase string instead of throwing.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FightersActivity.md5("abc"));
        assertEquals("28C057998BF104DDC78BE1D6F9DFEEDB", FightersActivity.md5(null));
    }
}
