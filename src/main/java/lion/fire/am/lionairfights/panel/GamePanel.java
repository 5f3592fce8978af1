/*
 * Runs a side-scrolling helicopter game on a SurfaceView. Touches set control flags, update
 * advances one tick of spawning, movement, collisions and scoring, and draw renders everything in
 * a fixed 856 by 480.5 logical space scaled to the view. surfaceCreated builds the player from the
 * stored fighter choice and the sprite lists before starting a GameThread that is given this
 * panel; surfaceDestroyed stops and joins that thread. State is shared through public fields and
 * static GameActivity fields. Play cycles from a crash path, which shows an explosion, waits 2500
 * ms and rebuilds the borders, to a prompt where a press starts the next run.
 */
package lion.fire.am.lionairfights.panel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.loop.GameThread;
import app.sprite.Sprite;
import sprites.AnimatedSprite;
import sprites.BitmapHolder;
import sprites.CircleSprite;
import sprites.FallingImageSprite;
import sprites.ImageSprite;
import sprites.LoopingSprite;
import sprites.MovingSprite;
import sprites.RandomAnimatedSprite;
import sprites.RandomFrameSprite;
import sprites.RandomSpeedSprite;
import sprites.ScrollingSprite;
import sprites.SpriteSheet;
import sprites.StaticImageSprite;

import java.util.ArrayList;
import java.util.Random;

import lion.fire.am.lionairfights.GameActivity;
import lion.fire.am.lionairfights.R;

/**
 * Sprite and text positions are in a logical space 856 wide and about 480 tall. draw scales that
 * space to the view, while onTouchEvent tests raw view pixels. Objects spawn at x 866, just past
 * the right edge. They are dropped once they pass fixed limits left of 0, or, for rockets, once
 * they pass x 1006.
 */
public class GamePanel extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * The chosen helicopter. loadPreferences reads it during construction, and only surfaceCreated
     * uses it, to pick the player's drawable; values outside 0 to 12 get the same image as 0. A
     * change to the stored choice therefore takes effect only on a newly constructed panel.
     */
    public int fighterIndex;
    public SharedPreferences fightersPrefs;
    /**
     * Created and started in surfaceCreated with the holder and this panel, then stopped, joined
     * and set to null in surfaceDestroyed.
     */
    public GameThread gameThread;
    /**
     * Replaced by loadBackground. update moves its backgroundOffsetX on each running tick, and
     * draw tiles two copies 856 apart.
     */
    public BitmapHolder background;
    /**
     * Its frameIndex is the run's progress counter. Score, HUD distance, best score, scenery
     * bands, spawn intervals and the difficulty values spawnRange and groundGap are all computed
     * from it.
     */
    public AnimatedSprite player;

    /**
     * Divisor for difficulty: update adds frameIndex / scoreStep to the base spawnRange and
     * groundGap. With 27, both grow by one for every 27 frames of progress.
     */
    public int scoreStep = 27;

    /**
     * Both button sprites are rebuilt from resources by loadMoveButton and loadFireButton to show
     * the pressed or released image. onTouchEvent reads moveButton's width and height to size the
     * touch zones.
     */
    public StaticImageSprite moveButton;
    public ImageSprite fireButton;
    /**
     * Holds 0 or 1. Each attack press leaves it at 1, which lets update launch rockets. It returns
     * to 0 when a rocket strikes a missile or bomb, on reset, and on surface creation.
     */
    public int rocketCharge = 0;

    public ArrayList<CircleSprite> smokeTrails;
    /**
     * A smoke puff is added once more than 120 ms have passed since this time.
     */
    public long lastSmokeTime;

    /**
     * Holds at most one rocket, because update adds one only while the list is empty; collision
     * checks read index 0.
     */
    public ArrayList<RandomAnimatedSprite> rockets;
    /**
     * Stamped on each attack press and on each passing launch check, so a rocket leaves at least
     * 100 ms after the press.
     */
    public long lastRocketTime;

    /**
     * Missiles and their spawn time. The spawn interval shrinks with progress as 2000 - frameIndex
     * / 4 ms, and the missile count has no cap.
     */
    public ArrayList<RandomSpeedSprite> missiles;
    public long lastMissileTime;

    /**
     * Ceiling tiles, 20 units apart. updateTopBorders adds one for each tile that scrolls off, and
     * topBorderUp carries the direction of height change from one call to the next.
     */
    public ArrayList<FallingImageSprite> topBorders;
    public boolean topBorderUp = true;

    /**
     * Ground tiles, 20 units apart. updateBottomBorders replaces tiles that scroll off, stepping
     * each new tile's y by one unit in the direction bottomBorderUp gives.
     */
    public ArrayList<ScrollingSprite> bottomBorders;
    public boolean bottomBorderUp = true;

    /**
     * Set on each running tick as 20 + frameIndex / scoreStep, capped at 60, and set to 30 in
     * resetGame. Spawns use 480 - spawnRange as their random y limit. Ground tiles use it as their
     * band, and ceiling tiles use it as their maximum height.
     */
    public int spawnRange;
    /**
     * Set on each running tick as 3 + frameIndex / scoreStep with no cap, and set to 5 in
     * resetGame. It is the ceiling height at which tiles turn to grow again, and resetGame uses it
     * for the starting ground clearance.
     */
    public int groundGap;

    /**
     * Bombs and their spawn time. At most two exist up to frameIndex 450, and at most three after
     * that.
     */
    public ArrayList<MovingSprite> bombs;
    public long lastBombTime;

    /**
     * Set by resetGame once the borders are rebuilt, and cleared when a crash is first handled.
     * Together with canRestart and a stopped player, it marks the start prompt.
     */
    public boolean ready;

    /**
     * Built anew in the crash path at the player's position. Its animation advances until it has
     * played once, and explosionTime stamps the start of the 2500 ms wait before resetGame.
     */
    public SpriteSheet explosion;
    public long explosionTime;
    /**
     * Set by touches during play or at the start prompt; nothing in this class sets it back to
     * false.
     */
    public boolean explosionShown;

    /**
     * True from the first crash-path pass until resetGame. While it is true, draw leaves out the
     * player sprite.
     */
    public boolean crashed;
    /**
     * Starts false, so the crash path also runs once when the panel first updates, before any run.
     * That pass leads to resetGame and the first prompt, roughly 2.5 s after the surface appears.
     */
    public boolean canRestart;

    /**
     * Copied from player.frameIndex at the end of each running tick, and zeroed by resetGame and
     * surfaceCreated; drawHud prints it.
     */
    public int score = 0;
    public ArrayList<RandomFrameSprite> coinsList;
    /**
     * At most one heart is on screen at a time. Hearts and coins move by their own speedX and are
     * dropped past x -100.
     */
    public ArrayList<LoopingSprite> hearts;
    /**
     * surfaceCreated does not set it, so starting from 0 it makes the first coin check pass at
     * once.
     */
    public long lastCoinTime;

    /**
     * Set by a press in the matching zone, and cleared on ACTION_UP and on reset. Each one picks
     * the pressed or released image for its button.
     */
    public boolean movePressed;
    public boolean attackPressed;

    public Context context;

    /**
     * Set just before each play call. The play methods clear them only once the sound has actually
     * started, and resetGame also clears them.
     */
    public boolean coinSoundPending, hitSoundPending;

    /**
     * Editors kept from loadPreferences. Coin pickups write coins under coins_key, and crashes
     * write bestScore under best_score, each with apply.
     */
    public SharedPreferences.Editor coinsEditor, bestScoreEditor;
    public SharedPreferences coinsPrefs, bestScorePrefs;
    public Random random = new Random();
    /**
     * coins is the persisted total carried across runs. bestScore is the highest frameIndex
     * reached, loaded at construction.
     */
    public int coins = 0, bestScore;

    /**
     * One flag per scenery band. update sets a band's flag when it loads that band's background,
     * so the image is decoded once per band per run. Indexes 0 to 12 are used, and resetGame
     * clears the whole array.
     */
    public boolean[] levelFlags = new boolean[14];

    /**
     * Each constructor registers this view for surface callbacks, which is what leads the holder
     * to call surfaceCreated and surfaceDestroyed. Each stores context before loadPreferences,
     * since that method does nothing without it.
     */
    public GamePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        getHolder().addCallback(this);
        setFocusable(true);

        rocketCharge = 0;
        loadPreferences();
    }

    /**
     * Same setup as the three-argument constructor; this is the form used when the view is
     * inflated from layout XML.
     */
    public GamePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getHolder().addCallback(this);
        setFocusable(true);
        rocketCharge = 0;
        loadPreferences();
    }

    /**
     * Same setup again, for creation from code.
     */
    public GamePanel(Context context) {
        super(context);
        this.context = context;
        getHolder().addCallback(this);
        setFocusable(true);
        rocketCharge = 0;
        loadPreferences();
    }

    /**
     * Only ACTION_DOWN and ACTION_UP are handled. Any other action, including a secondary
     * pointer's down with its index bits, goes straight to the superclass. A consumed press
     * returns true at once.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // These are raw view pixels, not the scaled logical space used in draw, so the
                // zones are measured from the physical view edges.
                int x = (int) event.getX();
                int y = (int) event.getY();
                // The move zone spans x from 20 to moveButton.width + 120. For a button 111 wide,
                // that is 20 to 231.
                if (x <= moveButton.width + 20 + 100 && x >= 20) {
                    // Vertical band shared by both zones: from getHeight() - 200 -
                    // moveButton.height up to getHeight() - 50. On a 1080-pixel-tall view with a
                    // 111-tall button, it runs from 769 to 1030.
                    if (y <= getHeight() - 50 && y >= getHeight() - 200 - moveButton.height) {
                        movePressed = true;
                        // Rebuilds the button with the pressed image, now that movePressed is set.
                        loadMoveButton();
                        // A move-zone press at the start prompt both starts the run and sets
                        // reversed, and clears canRestart so the run's crash is handled. It
                        // returns before the attack zone is tested.
                        if (!player.playing && ready && canRestart) {
                            player.playing = true;
                            player.reversed = true;
                            explosionShown = true;
                            canRestart = false;
                            return true;
                        }

                        // During a run, a move-zone press sets reversed and clears canRestart
                        // again.
                        if (player.playing) {
                            if (!explosionShown) {
                                explosionShown = true;
                            }
                            player.reversed = true;
                            canRestart = false;
                            return true;
                        }
                    }
                }

                // The attack zone spans view x from width - 350 to width - 10. On a 1920-pixel-wide
                // view that is 1570 to 1910.
                // Its vertical span reuses moveButton.height.
                if (x >= getWidth() - 350 && x <= getWidth() - 10){
                    if (y <= getHeight() - 50 && y >= getHeight() - 200 - moveButton.height) {
                        attackPressed = true;
                        loadFireButton();
                        // Whatever rocketCharge held, it ends at 1: a value of 1 or more is reset
                        // to 0 and then incremented, and 0 becomes 1. A second press before the
                        // launch only restamps lastRocketTime, which pushes the launch back by up
                        // to another 100 ms.
                        if (rocketCharge >= 1){
                            rocketCharge = 0;
                        }
                        rocketCharge++;
                        lastRocketTime = System.nanoTime();
                    }
                }

                // Any press at the start prompt starts the run here without setting reversed,
                // including a press in the attack zone or outside both zones. A move-zone press
                // does not reach this line at the prompt, because it returns above.
                if (!player.playing && ready && canRestart) {
                    player.playing = true;
                    explosionShown = true;
                    canRestart = false;
                    return true;
                }

                // During a run every press is consumed here, so a press in the attack zone or
                // elsewhere leaves reversed as it was.
                if (player.playing) {
                    if (!explosionShown) {
                        explosionShown = true;
                    }
                    canRestart = false;
                    return true;
                }
                // Reached only when no run is going and the prompt is not up, as during the crash
                // wait. The press is then left to the superclass.
                break;
            // A release clears both pressed flags at once, whichever zone the finger was in, and
            // restores the released images.
            case MotionEvent.ACTION_UP:
                movePressed = false;
                attackPressed = false;
                // The start prompt tells players to hold move to go up and release to go down.
                // reversed is the flag that a move press sets and that this line clears.
                player.reversed = false;
                loadMoveButton();
                loadFireButton();
                break;
        }
        // Returns the superclass result for unconsumed presses and for every release.
        return super.onTouchEvent(event);
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // On the first surface the player is still null, so loadBackground takes its default
        // desert2 image. On a recreated surface it uses the old player's frameIndex band.
        loadBackground();
        loadMoveButton();
        loadFireButton();

        // Maps fighterIndex to a helicopter drawable. The final branch gives any stored value
        // outside 0 to 12 the index-0 image.
        if (fighterIndex == 0){
            player = new AnimatedSprite(
                    BitmapFactory.decodeResource(getResources(), R.drawable.helicopter9),
                    65, 35, 3);
        } else if (fighterIndex == 1){
            player = new AnimatedSprite(
                    BitmapFactory.decodeResource(getResources(), R.drawable.helicopter4),
                    65, 35, 3);
        }else if (fighterIndex == 2){
            player = new AnimatedSprite(
                    BitmapFactory.decodeResource(getResources(), R.drawable.helicopter10),
                    65, 35, 3);
        }else if (fighterIndex == 3){
            player = new AnimatedSprite(
                    BitmapFactory.decodeResource(getResources(), R.drawable.helicopter1),
                    65, 35, 3);
        }else if (fighterIndex == 4){
            player = new AnimatedSprite(
                    BitmapFactory.decodeResource(getResources(), R.drawable.helicopter12),
                    65, 35, 3);
        }else if (fighterIndex == 5){
            player = new AnimatedSprite(
                    BitmapFactory.decodeResource(getResources(), R.drawable.helicopter5),
                    65, 35, 3);
        }else if (fighterIndex == 6){
            player = new AnimatedSprite(
                    BitmapFactory.decodeResource(getResources(), R.drawable.helicopter2),
                    65, 35, 3);
        }else if (fighterIndex == 7){
            player = new AnimatedSprite(
                    BitmapFactory.decodeResource(getResources(), R.drawable.helicopter8),
                    65, 35, 3);
        }else if (fighterIndex == 8){
            player = new AnimatedSprite(
                    BitmapFactory.decodeResource(getResources(), R.drawable.helicopter6),
                    65, 35, 3);
        }else if (fighterIndex == 9){
            player = new AnimatedSprite(
                    BitmapFactory.decodeResource(getResources(), R.drawable.helicopter11),
                    65, 35, 3);
        }else if (fighterIndex == 10){
            player = new AnimatedSprite(
                    BitmapFactory.decodeResource(getResources(), R.drawable.helicopter7),
                    65, 35, 3);
        }else if (fighterIndex == 11){
            player = new AnimatedSprite(
                    BitmapFactory.decodeResource(getResources(), R.drawable.helicopter3),
                    65, 35, 3);
        }else if (fighterIndex == 12){
            player = new AnimatedSprite(
                    BitmapFactory.decodeResource(getResources(), R.drawable.helicopter13),
                    65, 35, 3);
        }else{
            player = new AnimatedSprite(
                    BitmapFactory.decodeResource(getResources(), R.drawable.helicopter9),
                    65, 35, 3);
        }

        // Fresh lists drop anything left from an earlier surface. The borders stay empty until
        // resetGame fills them, so any running tick before then ends the run at once.
        smokeTrails = new ArrayList<>();
        missiles = new ArrayList<>();
        topBorders = new ArrayList<>();
        bottomBorders = new ArrayList<>();
        bombs = new ArrayList<>();
        coinsList = new ArrayList<>();
        hearts = new ArrayList<>();
        rockets = new ArrayList<>();
        // The missile, bomb and smoke timers start now, so the first missile and bomb checks wait
        // their full interval. lastCoinTime and lastRocketTime keep their earlier values.
        lastBombTime = System.nanoTime();
        lastSmokeTime = System.nanoTime();
        lastMissileTime = System.nanoTime();
        hitSoundPending = false;
        coinSoundPending = false;


        score = 0;
        // lives is a static field of GameActivity, shared with that class; it is reset here and in
        // resetGame.
        GameActivity.lives = 3;
        rocketCharge = 0;
        movePressed = false;
        attackPressed = false;

        // running is set before start, so it is already true when the new thread begins.
        gameThread = new GameThread(getHolder(), this);
        gameThread.running = true;
        gameThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Stops the loop: running is cleared, then join blocks until the thread's run method
        // returns. If the wait is interrupted, the join is retried, up to 1000 attempts. Only a
        // completed join sets gameThread to null.
        boolean retry = true;
        int counter = 0;
        while (retry && counter < 1000) {
            counter++;
            try {
                gameThread.running = false;
                gameThread.join();
                retry = false;
                gameThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Maps the logical 856 by 480.5 space onto the view. On a 1920 by 1080 view both factors
        // are about 2.24, so the logical point (731, 330) lands near pixel (1640, 742).
        final float scaleFactorX = getWidth() / (856.f);
        final float scaleFactorY = getHeight() / (480.5f);

        if (canvas != null) {
            // The saved count lets restoreToCount undo the scale, leaving the canvas as it was
            // handed in.
            int savedState = canvas.save();

            canvas.scale(scaleFactorX, scaleFactorY);

            canvas.drawBitmap(
                    background.bitmap,
                    background.backgroundOffsetX,
                    background.backgroundOffsetY,
                    null);
            // When the offset is negative, a second copy is drawn 856 to the right to fill the gap
            // the scroll opens on the right side.
            if (background.backgroundOffsetX < 0) {
                canvas.drawBitmap(
                        background.bitmap,
                        background.backgroundOffsetX + 856,
                        background.backgroundOffsetY,
                        null);
            }

            // The player is hidden from the first crash-path pass until resetGame clears crashed.
            if (!crashed) {
                canvas.drawBitmap(
                        player.animation.getCurrentFrame(),
                        player.x,
                        player.y,
                        null
                );
            }

            // Layers follow call order. Smoke, missiles, rockets and bombs come first, then both
            // border rows over them. Coins, hearts, the two buttons, the explosion and the HUD are
            // drawn last, on top.
            for (CircleSprite trail : smokeTrails){
                trail.draw(canvas);
            }

            for (RandomSpeedSprite missile : missiles){
                canvas.drawBitmap(
                        missile.animation.getCurrentFrame(),
                        missile.x,
                        missile.y,
                        null
                );
            }

            for (RandomAnimatedSprite rocket : rockets){
                canvas.drawBitmap(
                        rocket.animation.getCurrentFrame(),
                        rocket.x,
                        rocket.y,
                        null
                );
            }

            for (MovingSprite bomb : bombs){
                canvas.drawBitmap(
                        bomb.animation.getCurrentFrame(),
                        bomb.x,
                        bomb.y,
                        null
                );
            }

            for (FallingImageSprite topBorder : topBorders){
                canvas.drawBitmap(
                        topBorder.image,
                        topBorder.x,
                        topBorder.y,
                        null
                );
            }

            for (ScrollingSprite bottomBorder : bottomBorders){
                canvas.drawBitmap(
                        bottomBorder.image,
                        bottomBorder.x,
                        bottomBorder.y,
                        null
                );
            }

            for (RandomFrameSprite coin : coinsList){
                canvas.drawBitmap(
                        coin.animation.getCurrentFrame(),
                        coin.x,
                        coin.y,
                        null
                );
            }

            for (LoopingSprite heart : hearts){
                canvas.drawBitmap(
                        heart.animation.getCurrentFrame(),
                        heart.x,
                        heart.y,
                        null
                );
            }

            canvas.drawBitmap(
                    moveButton.image,
                    moveButton.x,
                    moveButton.y,
                    null
            );

            canvas.drawBitmap(
                    fireButton.image,
                    fireButton.x,
                    fireButton.y,
                    null
            );

            // The explosion is drawn only after the first run's start has set explosionShown, and
            // only until its animation finishes.
            if (explosionShown && !explosion.animation.isFinished()) {
                canvas.drawBitmap(
                        explosion.animation.getCurrentFrame(),
                        explosion.originX,
                        explosion.originY,
                        null
                );
            }

            // The HUD is drawn before the restore, so its text positions are in the scaled logical
            // space too.
            drawHud(canvas);
            canvas.restoreToCount(savedState);
        }
    }

    /**
     * Advances the game by one tick. When player.playing is false it runs the crash and reset
     * path; when it is true it runs the level. Spawn timers compare System.nanoTime differences
     * converted to milliseconds.
     */
    public void update() {
        // A touch sets player.playing to start a run and every fatal hit clears it, so this branch
        // covers both the crash sequence and waiting at the start prompt.
        if (!player.playing) {
            // the player has crashed: show the explosion, then restart
            player.speedY = 0;

            // canRestart false marks a crash that has not been handled yet. The touch that starts
            // a run clears it, so this block runs once per crash: it stamps the reset timer, builds
            // a new explosion and saves the best score.
            if (!canRestart) {
                canRestart = true;
                crashed = true;
                // Clearing ready hides the prompt and blocks touch starts until resetGame sets it
                // again after the wait.
                ready = false;
                explosionTime = System.nanoTime();
                explosion = new SpriteSheet(
                        BitmapFactory.decodeResource(getResources(), R.drawable.explosion1),
                        player.x,
                        player.y - 30,
                        100,
                        100,
                        25);

                // The best score is the highest frameIndex reached, the same number shown as
                // SCORE, not the tripled HUD distance. It is written only when beaten.
                if (player.frameIndex > bestScore){
                    bestScore = player.frameIndex;
                    bestScoreEditor.putInt("best_score", bestScore);
                    bestScoreEditor.apply();
                }
            }

            // The explosion animation advances on each crash-path tick until it has played once.
            // draw stops showing it once the animation reports that it is finished.
            if (!explosion.animation.playedOnce) {
                explosion.animation.update();
            }

            // Milliseconds since the crash was handled. resetGame sets ready, so it runs once per
            // crash, on the first tick more than 2500 ms after it. A crash handled at t = 0
            // rebuilds the borders just after 2.5 s.
            long resetElapsed = ((System.nanoTime() - explosionTime)/1000000);
            if (resetElapsed > 2500 && !ready) {
                resetGame();
            }
        } else {
            // Empty borders, the state before resetGame has run, end the run at once. Without this
            // check, the border updaters would call get(size - 1) on an empty list and throw.
            if (topBorders.isEmpty() || bottomBorders.isEmpty()){
                player.playing = false;
            } else {

                // Both buttons are rebuilt from their resources on each running tick, so their
                // images match the pressed flags.
                loadMoveButton();
                loadFireButton();

                // Each band's background is loaded once per run, on the first tick its flag is
                // clear. At frameIndex 201 the 201 to 550 band is entered: loadBackground picks
                // R.drawable.forest1, and levelFlags[1] blocks later reloads in that band.
                if ((player.frameIndex <= 200) && !levelFlags[0]) {
                    loadBackground();
                    levelFlags[0] = true;
                } else if ((player.frameIndex > 200 && (player.frameIndex <= 550)) && !levelFlags[1]) {
                    loadBackground();
                    levelFlags[1] = true;
                } else if ((player.frameIndex > 550 && (player.frameIndex <= 1000)) && !levelFlags[2]) {
                    loadBackground();
                    levelFlags[2] = true;
                } else if ((player.frameIndex > 1000 && (player.frameIndex <= 1500)) && !levelFlags[3]) {
                    loadBackground();
                    levelFlags[3] = true;
                } else if ((player.frameIndex > 1500 && (player.frameIndex <= 1850)) && !levelFlags[4]){
                    loadBackground();
                    levelFlags[4] = true;
                } else if ((player.frameIndex > 1850 && (player.frameIndex <= 2250)) && !levelFlags[5]){
                    loadBackground();
                    levelFlags[5] = true;
                } else if ((player.frameIndex > 2250 && (player.frameIndex <= 3000)) && !levelFlags[6]){
                    loadBackground();
                    levelFlags[6] = true;
                } else if ((player.frameIndex > 3000 && (player.frameIndex <= 3350)) && !levelFlags[7]){
                    loadBackground();
                    levelFlags[7] = true;
                } else if ((player.frameIndex > 3350 && (player.frameIndex <= 3750)) && !levelFlags[8]){
                    loadBackground();
                    levelFlags[8] = true;
                } else if ((player.frameIndex > 3750 && (player.frameIndex <= 4300)) && !levelFlags[9]){
                    loadBackground();
                    levelFlags[9] = true;
                } else if ((player.frameIndex > 4300 && (player.frameIndex <= 4550)) && !levelFlags[10]){
                    loadBackground();
                    levelFlags[10] = true;
                } else if ((player.frameIndex > 4550 && (player.frameIndex <= 6000)) && !levelFlags[11]){
                    loadBackground();
                    levelFlags[11] = true;
                } else if (player.frameIndex > 6000 && !levelFlags[12]){
                    loadBackground();
                    levelFlags[12] = true;
                }

                //scrolling background
                background.backgroundOffsetX += background.scrollSpeed;
                // Wrapping at -856 is seamless because draw puts a second copy 856 to the right,
                // so the view at offset -856 matches the view at offset 0.
                if (background.backgroundOffsetX < -856) {
                    background.backgroundOffsetX = 0;
                }

                player.update();

                // Integer division gives the step. At frameIndex 540 the step is 20, so spawnRange
                // is 40 and groundGap is 23. At 1200 the step is 44, so spawnRange caps at 60 and
                // groundGap is 47.
                int spawnMultiplier = player.frameIndex / scoreStep;
                spawnRange = 20 + spawnMultiplier;
                groundGap = 3 + spawnMultiplier;
                if (spawnRange > 60){
                    spawnRange = 60;
                }

                // Touching any ceiling or ground tile ends the run outright, whatever the lives
                // count, and adds one to GameActivity.rewardCount. break stops the loop at the
                // first tile hit.
                for (int i = 0; i < topBorders.size(); i++) {
                    if (collides(player, topBorders.get(i))) {
                        GameActivity.lives = 0;
                        player.playing = false;
                        hitSoundPending = true;
                        playHitSound();
                        GameActivity.rewardCount++;
                        break;
                    }
                }

                for (int i = 0; i < bottomBorders.size(); i++) {
                    if (collides(player, bottomBorders.get(i))) {
                        GameActivity.lives = 0;
                        player.playing = false;
                        hitSoundPending = true;
                        playHitSound();
                        GameActivity.rewardCount++;
                        break;
                    }
                }

                // The rest of the tick still runs after a fatal hit. The crash path begins on the
                // next update, because only then is player.playing read again.
                updateTopBorders();
                updateBottomBorders();


                // The interval is 2000 - frameIndex / 4 ms: 2000 at the start and 1500 at
                // frameIndex 2000. Once frameIndex passes 8000 it drops below 0, and every check
                // spawns a missile.
                long missileElapsed = ((System.nanoTime() - lastMissileTime)/1000000);
                if(missileElapsed > (2000 - player.frameIndex/4)){
                    // The missile image depends on the band: missile2 up to 350 and past 1400,
                    // missile1 from 351 to 900, and missile3 from 901 to 1400.
                    if (player.frameIndex <= 350){
                        // When the list is empty, the missile spawns at y 240, mid-height.
                        // Otherwise y is random from 0 to just under 480 - spawnRange. Each
                        // missile starts at x 866, off the right edge.
                        if (missiles.size() == 0) {
                            missiles.add(new RandomSpeedSprite(
                                    BitmapFactory.decodeResource(getResources(), R.drawable.missile2),
                                    866,
                                    240,
                                    45, 15, player.frameIndex, 13));
                        } else {
                            missiles.add(new RandomSpeedSprite(
                                    BitmapFactory.decodeResource(getResources(), R.drawable.missile2),
                                    866,
                                    (int) (random.nextDouble() * (480 - spawnRange)),
                                    45, 15, player.frameIndex, 13));
                        }
                    }else if (player.frameIndex > 350 && player.frameIndex <= 900){
                        if (missiles.size() == 0) {
                            missiles.add(new RandomSpeedSprite(
                                    BitmapFactory.decodeResource(getResources(), R.drawable.missile1),
                                    866,
                                    240,
                                    45, 15, player.frameIndex, 13));
                        } else {
                            missiles.add(new RandomSpeedSprite(
                                    BitmapFactory.decodeResource(getResources(), R.drawable.missile1),
                                    866,
                                    (int) (random.nextDouble() * (480 - spawnRange)),
                                    45, 15, player.frameIndex, 13));
                        }
                    }else if (player.frameIndex > 900 && player.frameIndex <= 1400){
                        if (missiles.size() == 0) {
                            missiles.add(new RandomSpeedSprite(
                                    BitmapFactory.decodeResource(getResources(), R.drawable.missile3),
                                    866,
                                    240,
                                    45, 15, player.frameIndex, 13));
                        } else {
                            missiles.add(new RandomSpeedSprite(
                                    BitmapFactory.decodeResource(getResources(), R.drawable.missile3),
                                    866,
                                    (int) (random.nextDouble() * (480 - spawnRange)),
                                    45, 15, player.frameIndex, 13));
                        }
                    } else {
                        if (missiles.size() == 0) {
                            missiles.add(new RandomSpeedSprite(
                                    BitmapFactory.decodeResource(getResources(), R.drawable.missile2),
                                    866,
                                    240,
                                    45, 15, player.frameIndex, 13));
                        } else {
                            missiles.add(new RandomSpeedSprite(
                                    BitmapFactory.decodeResource(getResources(), R.drawable.missile2),
                                    866,
                                    (int) (random.nextDouble() * (480 - spawnRange)),
                                    45, 15, player.frameIndex, 13));
                        }
                    }

                    lastMissileTime = System.nanoTime();
                }

                // Each missile moves left by its own speed and animates. Any removal ends the pass
                // with break, because the indexes shift after a removal; missiles after the
                // removed one then skip movement until the next tick.
                for (int i = 0; i < missiles.size(); i++){
                    missiles.get(i).x -= missiles.get(i).speed;
                    missiles.get(i).animation.update();

                    // A missile hit costs one life, and a hit landing at 1 life ends the run.
                    // Starting from 3 lives, the first hit leaves 2, the second leaves 1, and the
                    // third is fatal.
                    if (collides(player, missiles.get(i))) {
                        if (GameActivity.lives == 1) {
                            GameActivity.lives = 0;
                            player.playing = false;
                            missiles.remove(i);
                            hitSoundPending = true;
                            playHitSound();
                            GameActivity.rewardCount++;
                        } else  {
                            missiles.remove(i);
                            GameActivity.lives--;
                        }
                        break;
                    }

                    // Only rockets.get(0) is tested, which covers the list because it holds one
                    // rocket at most. A strike removes both and sets rocketCharge to 0, so no
                    // rocket launches again until the next attack press.
                    if (rockets.size() != 0) {
                        if (collides(rockets.get(0), missiles.get(i))) {
                            missiles.remove(i);
                            rockets.remove(0);
                            rockets.clear();
                            rocketCharge = 0;
                            break;
                        }
                    }

                    // Missiles are dropped once they are 100 units past the left edge.
                    if (missiles.get(i).x < -100) {
                        missiles.remove(i);
                        break;
                    }
                }

                // A heart appears on a tick where frameIndex is a multiple of 350, including 0,
                // provided none is on screen. Its y is random below 480 - spawnRange.
                if (player.frameIndex%350 == 0){
                    if (hearts.size() < 1) {
                        hearts.add(new LoopingSprite(BitmapFactory.decodeResource(getResources(), R.drawable.life_heart),
                                866,
                                (int) (random.nextDouble() * (480 - spawnRange)),
                                29, 38, 3));
                    }
                }

                for (int i = 0; i < hearts.size(); i++){
                    hearts.get(i).x += hearts.get(i).speedX;
                    hearts.get(i).animation.update();

                    // Collecting a heart removes it and adds a life, up to the 3-life maximum; at
                    // 3 lives the heart is taken with no gain.
                    if (collides(hearts.get(i) , player)){
                        hearts.remove(i);
                        if (GameActivity.lives < 3) {
                            GameActivity.lives++;
                        }
                        break;
                    }

                    if (hearts.get(i).x < - 100){
                        hearts.remove(i);
                        break;
                    }
                }

                // Coins come on their own timer; hearts use none. The interval is 1500 -
                // frameIndex / 4 ms. The size check allows up to four coins at once.
                long coinsElapse = ((System.nanoTime() - lastCoinTime)/1000000);
                if (coinsElapse > (1500-player.frameIndex/4)){
                    if (coinsList.size() <=3){
                        coinsList.add(new RandomFrameSprite(BitmapFactory.decodeResource(getResources(), R.drawable.coins),
                                866,
                                (int) (random.nextDouble() * (480 - spawnRange)),
                                29, 38, 3));
                    }
                    lastCoinTime = System.nanoTime();
                }

                for (int i = 0; i < coinsList.size(); i++){
                    coinsList.get(i).x += coinsList.get(i).speedX;
                    coinsList.get(i).animation.update();

                    // Each pickup stores the new total under coins_key straight away with apply,
                    // not only at the end of the run.
                    if (collides(coinsList.get(i) , player)){
                        coinsList.remove(i);
                        coins++;
                        coinsEditor.putInt("coins_key", coins);
                        coinsEditor.apply();
                        coinSoundPending = true;
                        playCoinSound();
                        break;
                    }

                    if (coinsList.get(i).x < - 100){
                        coinsList.remove(i);
                        break;
                    }
                }



                // Bombs use the same 2000 - frameIndex / 4 ms interval as missiles, with their own
                // timer.
                long bombElapsed = ((System.nanoTime() - lastBombTime)/1000000);
                if(bombElapsed > (2000-player.frameIndex/4)){
                    // The size tests cap bombs at two up to frameIndex 450 and three after it. An
                    // empty list gets a bomb at mid-height y 240; a list below the cap gets one at
                    // a random y. A check that finds the cap reached still restamps the timer, so
                    // the next try waits a full interval.
                    if (player.frameIndex <= 450) {
                        if (bombs.size() == 0) {
                            bombs.add(new MovingSprite(BitmapFactory.decodeResource(getResources(), R.drawable.bomb1), 866, 240, 35, 35, 3));
                        } else if (bombs.size() <= 1) {
                            bombs.add(new MovingSprite(BitmapFactory.decodeResource(getResources(), R.drawable.bomb1), 866, (int) (random.nextDouble() * (480 - spawnRange)), 35, 35, 3));
                        }
                    } else {
                        if (bombs.size() == 0) {
                            bombs.add(new MovingSprite(BitmapFactory.decodeResource(getResources(), R.drawable.bomb1), 866, 240, 35, 35, 3));
                        } else if (bombs.size() <= 2) {
                            bombs.add(new MovingSprite(BitmapFactory.decodeResource(getResources(), R.drawable.bomb1), 866, (int) (random.nextDouble() * (480 - spawnRange)), 35, 35, 3));
                        }
                    }

                    lastBombTime = System.nanoTime();
                }

                for (int i = 0; i < bombs.size(); i++){
                    bombs.get(i).x = bombs.get(i).x + bombs.get(i).speedX;
                    bombs.get(i).animation.update();

                    // Unlike a missile, a bomb is fatal at any lives count.
                    if (collides(player, bombs.get(i))) {
                        GameActivity.lives = 0;
                        player.playing = false;
                        bombs.remove(i);
                        hitSoundPending = true;
                        playHitSound();
                        GameActivity.rewardCount++;
                        break;
                    }

                    // Shooting down a bomb plays the hit sound, which intercepting a missile does
                    // not. Either strike ends the rocket charge.
                    if (rockets.size() != 0) {
                        if (collides(rockets.get(0), bombs.get(i))) {
                            bombs.remove(i);
                            rockets.remove(0);
                            rockets.clear();
                            rocketCharge = 0;
                            hitSoundPending = true;
                            playHitSound();
                            break;
                        }
                    }

                    // Bombs are dropped 50 units past the left edge, sooner than missiles and
                    // pickups.
                    if (bombs.get(i).x < -50) {
                        bombs.remove(i);
                        break;
                    }
                }

                // While rocketCharge is 1, a check more than 100 ms after the last stamp launches
                // a rocket from just ahead of the player, if none is in flight, and then restamps.
                // A rocket that flies off leaves rocketCharge at 1, so another launches at a check
                // about 100 ms later.
                if (rocketCharge == 1){
                    long elapsed = ((System.nanoTime() - lastRocketTime)/1000000);
                    if (elapsed > 100) {

                        if (rockets.size() < 1){
                            rockets.add(new RandomAnimatedSprite(BitmapFactory.decodeResource(getResources(), R.drawable.missile4),
                                    player.x + 5,
                                    player.y,
                                    45, 15, 13));
                        }

                        lastRocketTime = System.nanoTime();
                    }
                }

                // Rockets fly right 15 units per tick and are dropped once past x 1006, which is
                // 150 beyond the right edge.
                for (int i = 0; i < rockets.size(); i++){
                    rockets.get(i).x += 15;
                    rockets.get(i).animation.update();

                    if (rockets.get(i).x > 1006) {
                        rockets.remove(i);
                        rockets.clear();
                        break;
                    }
                }

                //add smoke trail
                long elapsed = ((System.nanoTime() - lastSmokeTime)/1000000);
                // A smoke puff is added roughly every 120 ms, at the player's position shifted 10
                // units lower.
                if(elapsed > 120){
                    smokeTrails.add(new CircleSprite(player.x, player.y + 10));
                    lastSmokeTime = System.nanoTime();
                }

                // Puffs drift left 10 units per tick and are removed once they reach x 10 or less.
                for (int i = 0; i < smokeTrails.size(); i++){
                    smokeTrails.get(i).x -= 10;

                    if (smokeTrails.get(i).x <= 10){
                        smokeTrails.remove(i);
                    }
                }

                // score follows the progress counter exactly. drawHud shows it beside the
                // distance, which is three times frameIndex.
                score = player.frameIndex;
            }
        }
    }

    /**
     * Draws the HUD text in the scaled logical space: distance at the bottom left, score at the
     * bottom right and, at the start prompt, the instructions near the middle.
     */
    public void drawHud(Canvas canvas) {
        Paint p = new Paint();

        p.setColor(Color.WHITE);
        p.setTextSize(25);
        Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        p.setTypeface(bold);
        // The distance shown is frameIndex times 3; at frameIndex 540 it reads 1620.
        canvas.drawText("DISTANCE: " + (player.frameIndex * 3), 7, 470, p);

        Paint p1 = new Paint();

        p1.setColor(Color.WHITE);
        p1.setTextSize(25);
        Typeface bold1 = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        p1.setTypeface(bold1);
        canvas.drawText("SCORE: " + score, 661, 470, p1);

        // The prompt uses the same test onTouchEvent uses to start a run, so the text is shown
        // exactly while a press would start one.
        if (!player.playing && ready && canRestart) {
            Paint pause = new Paint();

            pause.setColor(Color.WHITE);
            pause.setTextSize(40);

            Typeface bold3 = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            pause.setTypeface(bold3);

            canvas.drawText("PRESS TO START", 293, 240, pause);

            pause.setTextSize(20);
            canvas.drawText("PRESS AND HOLD MOVE BUTTON TO GO UP", 293, 260, pause);
            canvas.drawText("DOUBLE CLICK ATTACK BUTTON TO ATTACK", 293, 280, pause);
            canvas.drawText("RELEASE TO GO DOWN", 293, 300, pause);
        }
    }

    /**
     * Rect.intersects counts only overlap with positive area, so two bounds that merely share an
     * edge do not collide. The order of the arguments does not matter.
     */
    public boolean collides(Sprite movingSprite, Sprite sprite) {
        return Rect.intersects(movingSprite.getBounds(), sprite.getBounds());
    }

    /**
     * Prepares a new run after a crash. It restores lives and per-run values, clears every sprite
     * list, the press and sound flags and levelFlags, and rebuilds both border rows across the
     * screen. It ends by setting ready, which, with canRestart still true, brings up the start
     * prompt; player.playing stays false until a touch.
     */
    public void resetGame(){
        GameActivity.lives = 3;
        // These starting values shape the rebuilt borders. The next running tick recomputes both
        // from frameIndex 0, giving spawnRange 20 and groundGap 3.
        groundGap = 5;
        spawnRange = 30;
        score = 0;
        crashed = false;

        // Returning frameIndex to 0 restarts score, distance, difficulty and the scenery bands.
        player.frameIndex = 0;
        player.speedY = 0;
        player.y = 240;

        topBorders.clear();
        bottomBorders.clear();
        smokeTrails.clear();
        missiles.clear();
        bombs.clear();
        coinsList.clear();
        hearts.clear();
        rockets.clear();
        rocketCharge = 0;
        movePressed = false;
        attackPressed = false;

        coinSoundPending = false;
        hitSoundPending = false;

        for (int i = 0; i < levelFlags.length; i++){
            levelFlags[i] = false;
        }

        if (player.frameIndex > bestScore){
            bestScore = player.frameIndex;
            bestScoreEditor.putInt("best_score", bestScore);
            bestScoreEditor.apply();
        }

        // Tiles at x 0, 20, up to 880 make 45 per row, covering the 856-wide screen with a tile to
        // spare. Each ceiling tile after the first is given the previous tile's height plus one,
        // starting from 10.
        for (int i = 0; i < 896; i += 20) {
            if (i == 0){
                topBorders.add(new FallingImageSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border21),
                        i,
                        0,
                        10
                ));
            } else {
                topBorders.add(new FallingImageSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border21),
                        i,
                        0,
                        topBorders.get(topBorders.size() - 1).height + 1
                ));
            }
        }

        // The first ground tile sits at y 480 - groundGap, which is 475 with the gap of 5. Each
        // next tile is given the previous tile's y minus one.
        for (int i = 0; i < 896; i += 20) {
            if (i == 0){
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border21),
                        i,
                        480 - groundGap));
            } else {
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border21),
                        i,
                        bottomBorders.get(bottomBorders.size() - 1).y - 1));
            }
        }
        // Set last, after both rows exist, so a run cannot start with empty borders.
        ready = true;
    }

    /**
     * Keeps the ground row filled. It adds a random tile every 40 frames, moves every tile, and
     * replaces each tile that scrolls off with one a unit away from the last tile's y. Tile images
     * follow frameIndex bands like the backgrounds.
     */
    public void updateBottomBorders(){
        // On ticks where frameIndex is a multiple of 40, an extra tile goes 20 units right of the
        // last one, at a random y from 480 - spawnRange to 479. With spawnRange 40, that is 440 to
        // 479.
        if (player.frameIndex % 40 == 0) {
            if (player.frameIndex <= 200) {
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border21),
                        bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                        480 - spawnRange + (int) (random.nextDouble() * spawnRange)));
            }else if (player.frameIndex > 200 && player.getFrameIndex() <= 550){
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border8),
                        bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                        480 - spawnRange + (int) (random.nextDouble() * spawnRange)));
            }else if (player.getFrameIndex() > 550 && player.getFrameIndex() <= 1000){
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border9),
                        bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                        480 - spawnRange + (int) (random.nextDouble() * spawnRange)));
            }else if (player.getFrameIndex() > 1000 && player.getFrameIndex() <= 1500){
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                        bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                        480 - spawnRange + (int) (random.nextDouble() * spawnRange)));
            }else if (player.getFrameIndex() > 1500 && player.getFrameIndex() <= 1850){
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border1),
                        bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                        480 - spawnRange + (int) (random.nextDouble() * spawnRange)));
            }else if (player.getFrameIndex() > 1850 && player.getFrameIndex() <= 2250){
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border8),
                        bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                        480 - spawnRange + (int) (random.nextDouble() * spawnRange)));
            }else if (player.getFrameIndex() > 2250 && player.getFrameIndex() <= 3000){
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border22),
                        bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                        480 - spawnRange + (int) (random.nextDouble() * spawnRange)));
            }else if (player.getFrameIndex() > 3000 && player.getFrameIndex() <= 3350){
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border7),
                        bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                        480 - spawnRange + (int) (random.nextDouble() * spawnRange)));
            }else if (player.getFrameIndex() > 3350 && player.getFrameIndex() <= 3750){
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border1),
                        bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                        480 - spawnRange + (int) (random.nextDouble() * spawnRange)));
            }else if (player.getFrameIndex() > 3750 && player.getFrameIndex() <= 4300){
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border12),
                        bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                        480 - spawnRange + (int) (random.nextDouble() * spawnRange)));
            }else if (player.getFrameIndex() > 4300 && player.getFrameIndex() <= 4550){
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border6),
                        bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                        480 - spawnRange + (int) (random.nextDouble() * spawnRange)));
            } else if (player.getFrameIndex() > 4550){
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                        bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                        480 - spawnRange + (int) (random.nextDouble() * spawnRange)));
            } else{
                bottomBorders.add(new ScrollingSprite(
                        BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                        bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                        480 - spawnRange + (int) (random.nextDouble() * spawnRange)));
            }
        }

        // The loop reads size on each pass, so a tile appended during the loop is moved in the
        // same pass.
        for (int i = 0; i < bottomBorders.size(); i++){
            bottomBorders.get(i).move();
            if (bottomBorders.get(i).getX() < -20){
                // Stepping i back keeps the next tile from being skipped. Each removal appends a
                // replacement, so removals do not shorten the row.
                bottomBorders.remove(i--);

                // Between them the two tests cover every y, so the direction is set fresh each
                // time; a y exactly on the line gives false. With spawnRange 40 the line is 440. A
                // last tile at 445 gives false and a next tile of 444, and the row steps up to
                // 440. From there it gives 439, then 440 again.
                if (bottomBorders.get(bottomBorders.size() - 1).getY() <= 480 - spawnRange){
                    bottomBorderUp = true;
                }

                if (bottomBorders.get(bottomBorders.size() - 1).getY() >= 480 - spawnRange){
                    bottomBorderUp = false;
                }

                // When bottomBorderUp is true, the new tile's y is one larger, which is lower on
                // screen; otherwise it is one smaller.
                if (bottomBorderUp){
                    if (player.getFrameIndex() <= 200) {
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border21),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() + 1));
                    }else if (player.getFrameIndex() > 200 && player.getFrameIndex() <= 550){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border8),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() + 1));
                    }else if (player.getFrameIndex() > 550 && player.getFrameIndex() <= 1000){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border9),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() + 1));
                    }else if (player.getFrameIndex() > 1000 && player.getFrameIndex() <= 1500){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() + 1));
                    }else if (player.getFrameIndex() > 1500 && player.getFrameIndex() <= 1850){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border1),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() + 1));
                    }else if (player.getFrameIndex() > 1850 && player.getFrameIndex() <= 2250){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border8),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() + 1));
                    }else if (player.getFrameIndex() > 2250 && player.getFrameIndex() <= 3000){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border22),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() + 1));
                    }else if (player.getFrameIndex() > 3000 && player.getFrameIndex() <= 3350){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border7),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() + 1));
                    }else if (player.getFrameIndex() > 3350 && player.getFrameIndex() <= 3750){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border1),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() + 1));
                    }else if (player.getFrameIndex() > 3750 && player.getFrameIndex() <= 4300){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border12),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() + 1));
                    }else if (player.getFrameIndex() > 4300 && player.getFrameIndex() <= 4550){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border6),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() + 1));
                    }else if (player.getFrameIndex() > 4550){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() + 1));
                    }else{
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() + 1));
                    }
                } else {

                    if (player.getFrameIndex() <= 200) {
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border21),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() - 1));
                    }else if (player.getFrameIndex() > 200 && player.getFrameIndex() <= 550){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border8),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() - 1));
                    }else if (player.getFrameIndex() > 550 && player.getFrameIndex() <= 1000){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border9),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() - 1));
                    }else if (player.getFrameIndex() > 1000 && player.getFrameIndex() <= 1500){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() - 1));
                    }else if (player.getFrameIndex() > 1500 && player.getFrameIndex() <= 1850){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border1),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() - 1));
                    }else if (player.getFrameIndex() > 1850 && player.getFrameIndex() <= 2250){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border8),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() - 1));
                    }else if (player.getFrameIndex() > 2250 && player.getFrameIndex() <= 3000){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border22),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() - 1));
                    }else if (player.getFrameIndex() > 3000 && player.getFrameIndex() <= 3350){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border7),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() - 1));
                    }else if (player.getFrameIndex() > 3350 && player.getFrameIndex() <= 3750){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border1),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() - 1));
                    }else if (player.getFrameIndex() > 3750 && player.getFrameIndex() <= 4300){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border12),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() - 1));
                    }else if (player.getFrameIndex() > 4300 && player.getFrameIndex() <= 4550){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border6),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() - 1));
                    }else if (player.getFrameIndex() > 4550){
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() - 1));
                    }else{
                        bottomBorders.add(new ScrollingSprite(
                                BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                                bottomBorders.get(bottomBorders.size() - 1).getX() + 20,
                                bottomBorders.get(bottomBorders.size() - 1).getY() - 1));
                    }
                }
            }
        }
    }

    /**
     * Keeps the ceiling row filled like updateBottomBorders, but varies tile height instead of y.
     * It adds a random tile every 50 frames, and each tile that scrolls off is replaced by one a
     * unit taller or shorter than the last.
     */
    public void updateTopBorders(){
        if (player.frameIndex % 50 == 0){
            if (player.frameIndex <= 200) {
                // The random tile's height argument runs from 1 to spawnRange; with spawnRange 30,
                // that is 1 to 30.
                topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border21),
                        topBorders.get(topBorders.size() - 1).x + 20,
                        0,
                        (int) (random.nextDouble() * spawnRange) + 1));
            }else if (player.frameIndex > 200 && player.getFrameIndex() <= 550){
                topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border8),
                        topBorders.get(topBorders.size() - 1).getX() + 20,
                        0,
                        (int) (random.nextDouble() * spawnRange) + 1));
            }else if (player.getFrameIndex() > 550 && player.getFrameIndex() <= 1000){
                topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border9),
                        topBorders.get(topBorders.size() - 1).getX() + 20,
                        0,
                        (int) (random.nextDouble() * spawnRange) + 1));
            }else if (player.getFrameIndex() > 1000 && player.getFrameIndex() <= 1500){
                topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                        topBorders.get(topBorders.size() - 1).getX() + 20,
                        0,
                        (int) (random.nextDouble() * spawnRange) + 1));
            }else if (player.getFrameIndex() > 1500 && player.getFrameIndex() <= 1850){
                topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border1),
                        topBorders.get(topBorders.size() - 1).getX() + 20,
                        0,
                        (int) (random.nextDouble() * spawnRange) + 1));
            }else if (player.getFrameIndex() > 1850 && player.getFrameIndex() <= 2250){
                topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border8),
                        topBorders.get(topBorders.size() - 1).getX() + 20,
                        0,
                        (int) (random.nextDouble() * spawnRange) + 1));
            }else if (player.getFrameIndex() > 2250 && player.getFrameIndex() <= 3000){
                topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border22),
                        topBorders.get(topBorders.size() - 1).getX() + 20,
                        0,
                        (int) (random.nextDouble() * spawnRange) + 1));
            }else if (player.getFrameIndex() > 3000 && player.getFrameIndex() <= 3350){
                topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border7),
                        topBorders.get(topBorders.size() - 1).getX() + 20,
                        0,
                        (int) (random.nextDouble() * spawnRange) + 1));
            }else if (player.getFrameIndex() > 3350 && player.getFrameIndex() <= 3750){
                topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border1),
                        topBorders.get(topBorders.size() - 1).getX() + 20,
                        0,
                        (int) (random.nextDouble() * spawnRange) + 1));
            }else if (player.getFrameIndex() > 3750 && player.getFrameIndex() <= 4300){
                topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border12),
                        topBorders.get(topBorders.size() - 1).getX() + 20,
                        0,
                        (int) (random.nextDouble() * spawnRange) + 1));
            }else if (player.getFrameIndex() > 4300 && player.getFrameIndex() <= 4550){
                topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border6),
                        topBorders.get(topBorders.size() - 1).getX() + 20,
                        0,
                        (int) (random.nextDouble() * spawnRange) + 1));
            } else if (player.getFrameIndex() > 4550){
                topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                        topBorders.get(topBorders.size() - 1).getX() + 20,
                        0,
                        (int) (random.nextDouble() * spawnRange) + 1));
            } else{
                topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                        topBorders.get(topBorders.size() - 1).getX() + 20,
                        0,
                        (int) (random.nextDouble() * spawnRange) + 1));
            }
        }

        // As in updateBottomBorders, stepping i back after a removal avoids skipping a tile, and
        // the appended replacement is moved in the same pass.
        for (int i = 0; i < topBorders.size(); i++){
            topBorders.get(i).move();
            if (topBorders.get(i).getX() < -20){
                topBorders.remove(i--);

                // Unlike the ground tests, these leave the direction unchanged for heights between
                // groundGap and spawnRange, so heights bounce between the two. With groundGap 23
                // and spawnRange 40, a last height of 40 sends the row down through 39 to 23,
                // where it turns up again. If groundGap reaches spawnRange, a height can match
                // both tests, and the later test leaves the direction up.
                if (topBorders.get(topBorders.size() - 1).getHeight() >= spawnRange){
                    topBorderUp = false;
                }

                if (topBorders.get(topBorders.size() - 1).getHeight() <= groundGap){
                    topBorderUp = true;
                }

                // A true topBorderUp gives the new tile the last tile's height plus one; false
                // gives minus one.
                if (topBorderUp){
                    if (player.getFrameIndex() <= 200) {
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border21),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() + 1));
                    }else if (player.getFrameIndex() > 200 && player.getFrameIndex() <= 550){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border8),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() + 1));
                    }else if (player.getFrameIndex() > 550 && player.getFrameIndex() <= 1000){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border9),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() + 1));
                    }else if (player.getFrameIndex() > 1000 && player.getFrameIndex() <= 1500){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() + 1));
                    }else if (player.getFrameIndex() > 1500 && player.getFrameIndex() <= 1850){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border1),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() + 1));
                    }else if (player.getFrameIndex() > 1850 && player.getFrameIndex() <= 2250){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border8),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() + 1));
                    }else if (player.getFrameIndex() > 2250 && player.getFrameIndex() <= 3000){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border22),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() + 1));
                    }else if (player.getFrameIndex() > 3000 && player.getFrameIndex() <= 3350){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border7),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() + 1));
                    }else if (player.getFrameIndex() > 3350 && player.getFrameIndex() <= 3750){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border1),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() + 1));
                    }else if (player.getFrameIndex() > 3750 && player.getFrameIndex() <= 4300){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border12),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() + 1));
                    }else if (player.getFrameIndex() > 4300 && player.getFrameIndex() <= 4550){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border6),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() + 1));
                    }else if (player.getFrameIndex() > 4550){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() + 1));
                    }else{
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() + 1));
                    }
                } else {

                    if (player.getFrameIndex() <= 200) {
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border21),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() - 1));
                    }else if (player.getFrameIndex() > 200 && player.getFrameIndex() <= 550){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border8),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() - 1));
                    }else if (player.getFrameIndex() > 550 && player.getFrameIndex() <= 1000){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border9),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() - 1));
                    }else if (player.getFrameIndex() > 1000 && player.getFrameIndex() <= 1500){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() - 1));
                    }else if (player.getFrameIndex() > 1500 && player.getFrameIndex() <= 1850){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border1),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() - 1));
                    }else if (player.getFrameIndex() > 1850 && player.getFrameIndex() <= 2250){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border8),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() - 1));
                    }else if (player.getFrameIndex() > 2250 && player.getFrameIndex() <= 3000){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border22),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() - 1));
                    }else if (player.getFrameIndex() > 3000 && player.getFrameIndex() <= 3350){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border7),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() - 1));
                    }else if (player.getFrameIndex() > 3350 && player.getFrameIndex() <= 3750){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border1),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() - 1));
                    }else if (player.getFrameIndex() > 3750 && player.getFrameIndex() <= 4300){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border12),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() - 1));
                    }else if (player.getFrameIndex() > 4300 && player.getFrameIndex() <= 4550){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border6),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() - 1));
                    }else if (player.getFrameIndex() > 4550){
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() - 1));
                    }else{
                        topBorders.add(new FallingImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.border23),
                                topBorders.get(topBorders.size() - 1).getX() + 20,
                                0,
                                topBorders.get(topBorders.size() - 1).getHeight() - 1));
                    }
                }
            }
        }
    }

    /**
     * Starts the coin sound unless GameActivity.muted is set, provided the player exists and it is
     * not already playing. Otherwise coinSoundPending stays set until a later call succeeds.
     */
    public void playCoinSound(){
        if (coinSoundPending) {
            if (!GameActivity.muted && GameActivity.coinPlayer != null) {
                if (!GameActivity.coinPlayer.isPlaying()) {
                    GameActivity.coinPlayer.start();
                    GameActivity.coinPlayer.setLooping(false);
                    coinSoundPending = false;
                }
            }
        }
    }

    /**
     * Starts the explosion sound under the same rules as playCoinSound. It is called only at hit
     * sites, so a request blocked because the sound is still playing waits for the next hit;
     * resetGame drops it.
     */
    public void playHitSound(){
        if (hitSoundPending) {
            if (!GameActivity.muted && GameActivity.explosionPlayer != null) {
                if (!GameActivity.explosionPlayer.isPlaying()) {
                    GameActivity.explosionPlayer.start();
                    GameActivity.explosionPlayer.setLooping(false);
                    hitSoundPending = false;
                }
            }
        }
    }

    /**
     * Picks the background for the player's frameIndex band, using the same bands as the
     * levelFlags checks in update. Before a player exists, as on the first surfaceCreated call,
     * desert2 is used.
     */
    public final void loadBackground() {
        if (player != null) {

            if (player.frameIndex <= 200) {
                background = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.desert2));
            }else if (player.frameIndex > 200 && player.frameIndex <= 550) {
                background = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.forest1));
            }else if (player.frameIndex > 550 && player.frameIndex <= 1000) {
                background = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.night1));
            }else if (player.frameIndex > 1000 && player.frameIndex <= 1500) {
                background = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.sunrize1));
            }else if (player.frameIndex > 1500 && player.frameIndex <= 1850){
                background = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.desert6));
            }else if (player.frameIndex > 1850 && player.frameIndex <= 2250) {
                background = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.forest3));
            }else if (player.frameIndex > 2250 && player.frameIndex <= 3000) {
                background = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.desert5));
            }else if (player.frameIndex > 3000 && player.frameIndex <= 3350) {
                background = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.forest2));
            }else if (player.frameIndex > 3350 && player.frameIndex <= 3750) {
                background = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.desert1));
            }else if (player.frameIndex > 3750 && player.frameIndex <= 4300) {
                background = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.snow1));
            }else if (player.frameIndex > 4300 && player.frameIndex <= 4550) {
                background = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.night2));
            }else if (player.frameIndex > 4550 && player.frameIndex <= 6000) {
                background = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.desert3));
            } else if (player.frameIndex > 6000){
                background = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.desert2));
            }
        } else {
            background = new BitmapHolder(BitmapFactory.decodeResource(getResources(), R.drawable.desert2));
        }
    }

    /**
     * The fire button sits at logical x 731 (856 - 125) and y 330. The attack touch zone in
     * onTouchEvent is measured separately, in pixels from the view's right edge.
     */
    public final void loadFireButton() {
        if (attackPressed) {
            fireButton = new ImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.fire_ic),
                    856 - 125, 330, 111, 111);
        } else {
            fireButton = new ImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.fire_ic2),
                    856 - 125, 330, 111, 111);
        }
    }

    /**
     * The move button sits at logical x 25 and y 330; its width and height also size the move
     * touch zone.
     */
    public final void loadMoveButton() {
        if (movePressed) {
            moveButton = new StaticImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.move_ic),
                    25, 330, 111, 111);
        } else {
            moveButton = new StaticImageSprite(BitmapFactory.decodeResource(getResources(), R.drawable.move_ic2),
                    25, 330, 111, 111);
        }
    }

    /**
     * Reads the fighter choice, coin total and best score from three separate preference files,
     * each using a key equal to its file name, and keeps editors for the coin and best-score
     * files. Missing entries give 0. Constructors call this after storing context.
     */
    public final void loadPreferences(){
        if (context != null) {
            fighterIndex = 0;
            fightersPrefs = context.getSharedPreferences("fighters_preference", Context.MODE_PRIVATE);
            fighterIndex = fightersPrefs.getInt("fighters_preference", 0);

            coins = 0;
            coinsPrefs = context.getSharedPreferences("coins_key", Context.MODE_PRIVATE);
            coinsEditor = coinsPrefs.edit();
            coins = coinsPrefs.getInt("coins_key", coins);

            bestScore = 0;
            bestScorePrefs = context.getSharedPreferences("best_score", Context.MODE_PRIVATE);
            bestScoreEditor = bestScorePrefs.edit();
            bestScore = bestScorePrefs.getInt("best_score", bestScore);
        }
    }
}
