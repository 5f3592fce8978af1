/*
 * Keeps the top-left width by height region of a bitmap as its image at the given position; the
 * source must be at least that large.
 */
package sprites;

import android.graphics.Bitmap;

import app.sprite.Sprite;

public class ImageSprite extends Sprite {


    public Bitmap image;


    public ImageSprite(Bitmap bitmap, int x, int y, int width, int height) {

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        image = Bitmap.createBitmap(bitmap, 0, 0, width, height);

    }


}
