/*
 * Holds a fixed 20 by 200 slice from the top-left of a bitmap and moves it 5 pixels left on each
 * move call.
 */
package sprites;

import android.graphics.Bitmap;

import app.sprite.Sprite;

public class ScrollingSprite extends Sprite {

    public Bitmap image;

    public ScrollingSprite(Bitmap bitmap, int x, int y) {

        this.x = x;
        this.y = y;
        width = 20;
        height = 200;
        speedX = -5;

        image = Bitmap.createBitmap(bitmap, 0, 0, width, height);

    }


    public void move() {
        x += speedX;
    }
}
