/*
 * Slices a grid sheet with five frames per row into a FrameAnimation with a 10 ms frame duration,
 * keeping the given position as its origin.
 */
package sprites;

import android.graphics.Bitmap;

import animation.FrameAnimation;

public class SpriteSheet {

    public FrameAnimation animation = new FrameAnimation();
    public int row;
    public int originX;
    public int originY;

    public SpriteSheet(Bitmap image, int x, int y, int w, int h, int numFrames) {

        originX = x;
        originY = y;

        Bitmap[] imageArray = new Bitmap[numFrames];


        for(int i = 0; i < imageArray.length; i++){

            // the sheet holds five frames per row
            if (i % 5 == 0 && i > 0){
                row++;
            }

            // For i = 7 the row is 1, so that frame is cut at x = 2 * w, y = h; after the loop,
            // row holds the last row used.
            int xx = (i - (row * 5)) * w;
            int yy = row * h;

            imageArray[i] = Bitmap.createBitmap(image, xx, yy, w, h);
        }

        animation.frames = imageArray;
        animation.currentFrame = 0;
        animation.lastFrameTime = System.nanoTime();
        animation.frameDuration = 10;

    }

}
