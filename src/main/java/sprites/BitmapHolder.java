package sprites;

import android.graphics.Bitmap;

public class BitmapHolder {

    public int backgroundOffsetX;
    public int backgroundOffsetY;
    public int scrollSpeed;
    public Bitmap bitmap;

    /**
     * backgroundOffsetX and backgroundOffsetY start at 0 and scrollSpeed starts at -5.
     */
    public BitmapHolder(Bitmap bitmap){

        this.bitmap = bitmap;
        // movement speed
        scrollSpeed = -5;

    }

}
