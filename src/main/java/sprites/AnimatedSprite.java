/*
 * Sprite that falls, or rises when reversed, under a simple gravity while cutting a horizontal
 * strip of numFrames frames into a FrameAnimation. Each update advances that animation, steps its
 * own coarser frameIndex every 100 ms, and updates the vertical speed and y.
 */
package sprites;

import android.graphics.Bitmap;

import animation.FrameAnimation;

import app.sprite.Sprite;

public class AnimatedSprite extends Sprite {

    public FrameAnimation animation = new FrameAnimation();
    public boolean reversed;
    public boolean playing;
    public long lastFrameTime;
    public int frameIndex;

    public AnimatedSprite(Bitmap image, int w, int h, int numFrames) {

        x = 100;
        y = 240;
        speedY = 0;
        width = w;
        height = h;
        frameIndex = 0;

        lastFrameTime = System.nanoTime();

        Bitmap[] imageArray = new Bitmap[numFrames];


        for(int i = 0; i < imageArray.length; i++){
            // Frame i starts at x = i * w, so the strip must be at least numFrames * w pixels
            // wide.
            imageArray[i] = Bitmap.createBitmap(image, i * width, 0, width, height);
        }

        animation.frames = imageArray;
        animation.currentFrame = 0;
        animation.lastFrameTime = System.nanoTime();
        animation.frameDuration = 10;

    }

    public int getFrameIndex(){
        return frameIndex;
    }

    public void update() {


        long now = System.nanoTime();

        // if you need time in milli = 1000000L  in nano = 1L
        if((now - lastFrameTime) / 1000000L > 100L){
            frameIndex++;
            // restart the timer for the next frame index
            lastFrameTime = System.nanoTime();
        }

        animation.update();
        // Adds 2 per call while falling and subtracts 1 when reversed; starting at 0, falling
        // gives y steps of 2, 4, 6, 6.
        speedY = (reversed) ? speedY -1 : speedY + 2;
        // keep the vertical speed between -4 and 6
        if (speedY > 6) speedY = 6;

        if (speedY < -4 ) speedY = -4;

        y += speedY;

    }


}
