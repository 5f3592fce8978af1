package app.sprite;

import android.graphics.Rect;

/**
 * Base of every sprite: a position, a size and a speed in the 856 by 480 logical space.
 */
public abstract class Sprite {
    public int x;
    public int y;
    public int width;
    public int height;
    public int speedX;
    public int speedY;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }

    public Rect getBounds() {
        return new Rect(x, y, x + width, y + height);
    }
}
