/*
 * Picks a speed from 7 upward, with a random bonus scaled by fps, and uses it to set how fast its
 * vertically stacked frames animate.
 */
package sprites;

import android.graphics.Bitmap;

import animation.FrameAnimation;

import app.sprite.Sprite;

import java.util.Random;

public class RandomSpeedSprite extends Sprite {

    public Random random = new Random();
    public FrameAnimation animation = new FrameAnimation();
    public int speed;

    public RandomSpeedSprite(Bitmap image, int x, int y, int w, int h, int fps, int numFrames) {

        this.x = x;
        this.y = y;
        height = h;
        width = w;

        // nextDouble is below 1, so the bonus stays under fps/30: at fps 60 the speed is 7 or 8,
        // and anything above 40 is clamped to 40.
        speed = 7 + (int)(random.nextDouble()*fps/30);

        if (speed > 40) speed = 40;

        Bitmap[] imageArray = new Bitmap[numFrames];


        for(int i = 0; i < imageArray.length; i++){
            imageArray[i] = Bitmap.createBitmap(image, 0, i * h, w, h);
        }

        // Speed 7 gives a 93 ms frame duration and the cap of 40 gives 60 ms.
        animation.frames = imageArray;
        animation.currentFrame = 0;
        animation.lastFrameTime = System.nanoTime();
        // faster sprites animate faster
        animation.frameDuration = 100 - speed;

    }

}
