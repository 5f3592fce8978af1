package sprites;

import android.graphics.Bitmap;

public class BitmapHolder {

    public int offsetX;
    public int offsetY;
    public int speed;
    public Bitmap bitmap;

    /**
     * offsetX and offsetY start at 0 and speed starts at -5.
     */
    public BitmapHolder(Bitmap bitmap){

        this.bitmap = bitmap;
        // movement speed
        speed = -5;

    }

}
