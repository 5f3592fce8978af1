package animation;

import android.graphics.Bitmap;

public class FrameAnimation {
    public Bitmap[] frames;
    public int currentFrame;
    public long frameDuration;
    public long lastFrameTime;
    public boolean playedOnce;

    public FrameAnimation() {
    }

    public Bitmap getCurrentFrame() {
        return frames[currentFrame];
    }

    public boolean isFinished() {
        return playedOnce;
    }

    /**
     * Steps at most one frame per call, once more than frameDuration milliseconds have passed.
     * After the last frame it wraps to 0 and sets playedOnce, which stays set.
     */
    public void update(){

        long now = System.nanoTime();
        // if you need time in milli = 1000000L  in micro = 1000L
        if((now - lastFrameTime) / 1000000L > frameDuration){
            currentFrame++;
            // restart the timer for the next frame
            lastFrameTime = System.nanoTime();
        }

        if(currentFrame == frames.length){
            currentFrame = 0;
            playedOnce = true;
        }

    }
}
