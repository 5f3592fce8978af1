/*
 * Checks FrameAnimation's stepping and SpriteSheet's cutting on small hand-built bitmaps, with
 * native graphics so pixels can be read back.
 */
package sprites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import animation.FrameAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The frame rules the game's sprites rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteRulesTest {

    @Test
    public void animationStepsOneFrameAtATimeThenWrapsAndStaysPlayedOnce() {
        FrameAnimation animation = new FrameAnimation();
        animation.frames = new Bitmap[3];
        // A duration of 10 000 against a lastFrameTime of now keeps the first update on frame 0; a
        // duration of -1 makes every later update advance one frame.
        animation.frameDuration = 10_000;
        animation.lastFrameTime = System.nanoTime();
        animation.update();
        assertEquals(0, animation.currentFrame);

        animation.frameDuration = -1;
        animation.update();
        assertEquals(1, animation.currentFrame);
        animation.update();
        assertEquals(2, animation.currentFrame);
        assertFalse(animation.isFinished());
        // Stepping past the last of three frames wraps to 0 and marks the animation finished, and
        // playedOnce stays set after further updates.
        animation.update();
        assertEquals(0, animation.currentFrame);
        assertTrue(animation.isFinished());
        animation.update();
        assertTrue(animation.playedOnce);
    }

    @Test
    public void spriteSheetCutsFiveFramesARow() {
        Bitmap sheet = Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888);
        // Marks the top-left pixel of each of seven 10 by 10 cells with its own colour, five cells
        // a row, e.g. i = 6 at (10, 10); each cut frame must carry its own mark.
        for (int i = 0; i < 7; i++) {
            sheet.setPixel((i % 5) * 10, (i / 5) * 10, 0xFF000000 + i + 1);
        }
        SpriteSheet sprite = new SpriteSheet(sheet, 0, 0, 10, 10, 7);
        for (int i = 0; i < 7; i++) {
            assertEquals(0xFF000000 + i + 1, sprite.animation.frames[i].getPixel(0, 0));
        }
    }
}
