/*
 * Holds a 20-pixel-wide slice from the top-left of a bitmap, at the given height, and moves it 5
 * pixels left on each move call.
 */
package sprites;

import android.graphics.Bitmap;

import app.sprite.Sprite;

public class FallingImageSprite extends Sprite {


    public Bitmap image;


    public FallingImageSprite(Bitmap bitmap, int x, int y, int height) {

        this.x = x;
        this.y = y;
        this.height = height;
        width = 20;
        speedX = -5;
        image = Bitmap.createBitmap(bitmap, 0, 0, width, height);

    }



    public void move() {
        x += speedX;
    }

}
