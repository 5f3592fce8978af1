/*
 * Cuts a vertical strip of numFrames frames, each w by h, into a FrameAnimation with a 15 ms frame
 * duration; it sets no speed.
 */
package sprites;

import android.graphics.Bitmap;

import animation.FrameAnimation;

import app.sprite.Sprite;

public class RandomAnimatedSprite extends Sprite {


    public FrameAnimation animation = new FrameAnimation();

    public RandomAnimatedSprite(Bitmap image, int x, int y, int w, int h, int numFrames) {

        this.x = x;
        this.y = y;
        width = w;
        height = h;

        Bitmap[] imageArray = new Bitmap[numFrames];


        for(int i = 0; i < imageArray.length; i++){
            // frames are stacked vertically in the source bitmap
            imageArray[i] = Bitmap.createBitmap(image, 0, i * h, w, h);
        }

        animation.frames = imageArray;
        animation.currentFrame = 0;
        animation.lastFrameTime = System.nanoTime();
        // At 15 ms per frame the animation advances on nearly every update whenever calls are more
        // than 15 ms apart.
        animation.frameDuration = 15;

    }

}
