/*
 * Cuts a horizontal strip of numFrames frames, each w by h, into a FrameAnimation with a 150 ms
 * frame duration and sets a leftward speed of 5. Nothing here advances the animation or moves the
 * sprite.
 */
package sprites;

import android.graphics.Bitmap;

import animation.FrameAnimation;

import app.sprite.Sprite;

public class LoopingSprite extends Sprite {

    public FrameAnimation animation = new FrameAnimation();

    public LoopingSprite(Bitmap image, int x, int y, int w, int h, int numFrames) {

        this.x = x;
        this.y = y;
        width = w;
        height = h;
        speedX = -5;

        Bitmap[] imageArray = new Bitmap[numFrames];


        for(int i = 0; i < imageArray.length; i++){
            // frames are laid out horizontally in the source bitmap
            imageArray[i] = Bitmap.createBitmap(image, i * w, 0, w, h);
        }

        // A frame changes only after more than 150 ms, so a 4-frame strip takes at least 0.6 s per
        // loop.
        animation.frameDuration = 150;
        animation.frames = imageArray;
        animation.currentFrame = 0;
        animation.lastFrameTime = System.nanoTime();

    }
}
