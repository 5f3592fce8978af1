/*
 * Reaches a running GamePanel as a player would: menu, Play, a pick of fighter 3, then the
 * GameActivity that pick started, and feeds the fake holder's surface callbacks to start and stop
 * the panel's GameThread. One test lets the thread run and waits on panel state with a wall-clock
 * poll. The rest stop the thread and call update by hand after placing a sprite at the player's
 * position, so each collision rule shows in one step. Touches go straight to onTouchEvent at
 * points in the move and fire zones near the bottom of the view.
 */
package lion.fire.am.lionairfights.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.function.BooleanSupplier;

import lion.fire.am.lionairfights.FightersActivity;
import lion.fire.am.lionairfights.GameActivity;
import lion.fire.am.lionairfights.MainActivity;
import lion.fire.am.lionairfights.R;
import sprites.FallingImageSprite;
import sprites.LoopingSprite;
import sprites.MovingSprite;
import sprites.RandomAnimatedSprite;
import sprites.RandomFrameSprite;
import sprites.RandomSpeedSprite;

/** A run of the game, reached from the menu and a fighter pick, through GamePanel and GameThread. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w856dp-h480dp-land")
public class GamePanelTest {
    /** A view x inside the MOVE zone, which spans 20 to 231. */
    private static final float MOVE_X = 60;

    private GamePanel panel;
    private ShadowSurfaceView.FakeSurfaceHolder holder;

    @Before
    public void openGame() {
        // Media info lets the coin and explosion players be created; muted is static and is reset
        // so sound checks start with sounds on.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        GameActivity.muted = false;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.play_button).performClick();
        FightersActivity fighters = Robolectric.buildActivity(FightersActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ((GridView) fighters.findViewById(R.id.gridView_id)).performItemClick(null, 3, 0);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class,
                shadowOf(fighters).getNextStartedActivity()).setup().get();
        // GameActivity's content view is the GamePanel, the first child of the content frame.
        panel = (GamePanel) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        holder = shadowOf(panel).getFakeSurfaceHolder();
        // The fake holder makes no surface itself; calling surfaceCreated on each registered
        // callback is what lets the panel start its thread.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * surfaceDestroyed is how the panel is stopped; the first test expects gameThread to be null
     * afterwards.
     */
    private void stopThread() {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
    }

    private void touch(int action, float x, float y) {
        // Only action and coordinates matter to the panel, so down and event times are 0.
        panel.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void press(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private float buttonY() {
        // 100 pixels above the view's bottom, the row where the move and fire buttons sit.
        return panel.getHeight() - 100;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 8 seconds of wall time, because the game thread sleeps in
        // real time rather than on Robolectric's clock; the assert fails the test on timeout.
        for (long end = System.currentTimeMillis() + 8000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /** Stops the thread and starts a run by hand, for the rules that update applies. */
    private void startRunByHand() {
        // Stopping the thread first keeps it from updating the panel between the test's own update
        // calls.
        if (panel.gameThread != null) {
            stopThread();
        }
        // Setting canRestart directly skips waiting for the thread; the press at the top centre,
        // outside both button zones, then starts play.
        panel.canRestart = true;
        panel.resetGame();
        press(panel.getWidth() / 2f, 10);
        assertTrue(panel.player.playing);
    }

    private Bitmap art(int id) {
        return BitmapFactory.decodeResource(panel.getResources(), id);
    }

    @Test
    public void threadRunsARunThatClimbsFallsCrashesAndRestarts() throws Exception {
        // Waits until the thread has made the panel ready to start a run.
        await(() -> panel.ready && panel.canRestart);
        // fighterIndex comes from the stored pick of position 3.
        assertEquals(3, panel.fighterIndex);
        // A press in the move zone starts the run, after which missiles and coins are waited for.
        press(MOVE_X, buttonY());
        await(() -> !panel.missiles.isEmpty() && !panel.coinsList.isEmpty());
        int missileX = panel.missiles.get(0).x;
        int top = panel.player.y;

        // Holding move must lift the player more than 20 above where it was; releasing must let it
        // fall more than 20 below that high point unless it crashes first.
        touch(MotionEvent.ACTION_DOWN, MOVE_X, buttonY());
        await(() -> panel.player.y < top - 20);
        touch(MotionEvent.ACTION_UP, MOVE_X, buttonY());
        int high = panel.player.y;
        await(() -> panel.player.y > high + 20 || panel.crashed);
        // Missiles travel left, so the first one, if any remains, has a smaller x than before.
        assertTrue(panel.missiles.isEmpty() || panel.missiles.get(0).x < missileX);

        // Left alone, the run ends in a crash with the explosion shown, after which the panel
        // becomes ready again with lives back at 3 and the player not playing.
        await(() -> panel.crashed);
        assertTrue(panel.explosionShown);
        await(() -> panel.ready && !panel.crashed);
        assertEquals(3, GameActivity.lives);
        assertFalse(panel.player.playing);
        stopThread();
        assertNull(panel.gameThread);
    }

    @Test
    public void frameShowsBackgroundPlayerBordersButtonsAndHud() throws Exception {
        await(() -> panel.ready && panel.canRestart);
        startRunByHand();
        // Draws one frame by hand into a bitmap of the view's size.
        Bitmap frame = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(frame));
        // sx and sy map the 856 by 480.5 logical space to view pixels, e.g. logical x 400 lands at
        // 400 * sx; every pixel check below places its point this way.
        float sx = panel.getWidth() / 856f, sy = panel.getHeight() / 480.5f;
        int background = art(R.drawable.desert2).getPixel(0, 0);
        // Checks a background pixel, a player pixel at offset (32, 17) of its art, border rows at
        // y 2 and 478, and button pixels at offset (55, 10) from (25, 330) and (731, 330).
        assertEquals(background, frame.getPixel((int) (400 * sx), (int) (200 * sy)));
        assertEquals(art(R.drawable.helicopter1).getPixel(32, 17),
                frame.getPixel((int) ((panel.player.x + 32) * sx), (int) ((panel.player.y + 17) * sy)));
        assertEquals(art(R.drawable.border21).getPixel(0, 0), frame.getPixel((int) (300 * sx), (int) (2 * sy)));
        assertEquals(art(R.drawable.border21).getPixel(0, 0), frame.getPixel((int) (300 * sx), (int) (478 * sy)));
        assertEquals(art(R.drawable.move_ic2).getPixel(55, 10),
                frame.getPixel((int) ((25 + 55) * sx), (int) ((330 + 10) * sy)));
        assertEquals(art(R.drawable.fire_ic2).getPixel(55, 10),
                frame.getPixel((int) ((731 + 55) * sx), (int) ((330 + 10) * sy)));
        // Any white pixel along logical row 463 between x 7 and 150 counts as the HUD text being
        // drawn.
        boolean white = false;
        for (int x = (int) (7 * sx); x < (int) (150 * sx); x++) {
            white |= frame.getPixel(x, (int) (463 * sy)) == Color.WHITE;
        }
        assertTrue("HUD text", white);
    }

    @Test
    public void coinRaisesStoredTotalAndSoundsStaySilentWhileMuted() {
        startRunByHand();
        int coins = panel.coins;
        GameActivity.muted = true;
        // A coin placed on the player is collected in one update: the stored coins_key total rises
        // by one while, muted, the coin player stays silent.
        panel.coinsList.add(new RandomFrameSprite(art(R.drawable.coins), panel.player.x, panel.player.y, 29, 38, 3));
        panel.update();
        assertEquals(coins + 1, RuntimeEnvironment.getApplication()
                .getSharedPreferences("coins_key", Context.MODE_PRIVATE).getInt("coins_key", -1));
        assertFalse(GameActivity.coinPlayer.isPlaying());

        GameActivity.muted = false;
        // Unmuted, a second coin brings the panel's count to two above the start and plays the
        // coin sound.
        panel.coinsList.add(new RandomFrameSprite(art(R.drawable.coins), panel.player.x, panel.player.y, 29, 38, 3));
        panel.update();
        assertEquals(coins + 2, panel.coins);
        assertTrue(GameActivity.coinPlayer.isPlaying());

        // With one life, a missile hit marks the hit sound pending, but while muted the explosion
        // player does not start.
        GameActivity.muted = true;
        GameActivity.lives = 1;
        panel.missiles.add(new RandomSpeedSprite(art(R.drawable.missile2), panel.player.x, panel.player.y, 45, 15, 0, 13));
        panel.update();
        assertTrue(panel.hitSoundPending);
        assertFalse(GameActivity.explosionPlayer.isPlaying());
    }

    @Test
    public void missileCostsALifeWhileBombAndBorderEndTheRun() {
        startRunByHand();
        // A missile hit takes lives from 3 to 2, removes the missile and leaves the run going.
        panel.missiles.add(new RandomSpeedSprite(art(R.drawable.missile2), panel.player.x, panel.player.y, 45, 15, 0, 13));
        panel.update();
        assertEquals(2, GameActivity.lives);
        assertTrue(panel.player.playing);
        assertTrue(panel.missiles.isEmpty());

        // A bomb hit takes lives from 2 straight to 0 and stops play.
        panel.bombs.add(new MovingSprite(art(R.drawable.bomb1), panel.player.x, panel.player.y, 35, 35, 3));
        panel.update();
        assertEquals(0, GameActivity.lives);
        assertFalse(panel.player.playing);

        startRunByHand();
        // A top border sprite at the player's x ends a fresh run the same way.
        panel.topBorders.add(new FallingImageSprite(art(R.drawable.border21), panel.player.x, 0, 300));
        panel.update();
        assertEquals(0, GameActivity.lives);
        assertFalse(panel.player.playing);
    }

    @Test
    public void crashSavesBestScoreAndANewRunFollows() {
        startRunByHand();
        // A score counter of 500 makes the saved best score a known non-zero value; the value
        // after the bomb's update is what must be saved.
        panel.player.frameIndex = 500;
        panel.bombs.add(new MovingSprite(art(R.drawable.bomb1), panel.player.x, panel.player.y, 35, 35, 3));
        panel.update();
        int reached = panel.player.frameIndex;
        panel.update();
        assertTrue(panel.crashed && panel.explosionShown);
        assertEquals(reached, RuntimeEnvironment.getApplication()
                .getSharedPreferences("best_score", Context.MODE_PRIVATE).getInt("best_score", -1));

        // explosionTime is in nanoseconds, so moving it 3 seconds back makes the explosion look
        // long over and the next update resets: not crashed, ready, score 0, lives 3.
        panel.explosionTime -= 3_000_000_000L;
        panel.update();
        assertFalse(panel.crashed);
        assertTrue(panel.ready);
        assertEquals(0, panel.player.frameIndex);
        assertEquals(3, GameActivity.lives);
    }

    @Test
    public void heartNeverLiftsLivesAboveThree() {
        startRunByHand();
        // A heart at 2 lives and at 3 both end at 3, so a pickup at full lives adds nothing.
        for (int lives : new int[] {2, 3}) {
            GameActivity.lives = lives;
            panel.hearts.add(new LoopingSprite(art(R.drawable.life_heart), panel.player.x, panel.player.y, 29, 38, 3));
            panel.update();
            assertEquals(3, GameActivity.lives);
        }
    }

    @Test
    public void rocketRemovesAMissile() {
        startRunByHand();
        // One charge and a rocket 30 to the left of a missile on the same row: one update must
        // remove both and use the charge.
        panel.rocketCharge = 1;
        panel.rockets.add(new RandomAnimatedSprite(art(R.drawable.missile4), 500, 100, 45, 15, 13));
        panel.missiles.add(new RandomSpeedSprite(art(R.drawable.missile2), 530, 100, 45, 15, 0, 13));
        panel.update();
        assertTrue(panel.missiles.isEmpty());
        assertTrue(panel.rockets.isEmpty());
        assertEquals(0, panel.rocketCharge);
    }

    @Test
    public void touchZonesPressMoveAndFire() {
        startRunByHand();
        // Holding the move zone sets movePressed and reverses the player; releasing clears both.
        touch(MotionEvent.ACTION_DOWN, MOVE_X, buttonY());
        assertTrue(panel.movePressed && panel.player.reversed);
        assertFalse(panel.attackPressed);
        touch(MotionEvent.ACTION_UP, MOVE_X, buttonY());
        assertFalse(panel.movePressed || panel.player.reversed);

        // Pressing the fire zone, 100 pixels from the right edge, sets attackPressed and gives one
        // rocket charge.
        touch(MotionEvent.ACTION_DOWN, panel.getWidth() - 100, buttonY());
        assertTrue(panel.attackPressed);
        assertFalse(panel.movePressed);
        assertEquals(1, panel.rocketCharge);
        touch(MotionEvent.ACTION_UP, panel.getWidth() - 100, buttonY());

        // The centre, between the two zones, presses neither.
        touch(MotionEvent.ACTION_DOWN, panel.getWidth() / 2f, buttonY());
        assertFalse(panel.movePressed || panel.attackPressed);
    }
}
