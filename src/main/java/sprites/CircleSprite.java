/*
 * Draws a small gray puff of three overlapping filled circles near the sprite's position.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.sprite.Sprite;

public class CircleSprite extends Sprite {

    public int radius;

    public CircleSprite(int x, int y) {

        this.x = x;
        this.y = y;
        radius = 5;

    }

    public void draw(Canvas canvas) {

        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        // With radius 5 at (100, 100) the three centers land at (95, 95), (97, 93) and (99, 96).
        canvas.drawCircle(x - radius, y - radius, radius, paint);
        canvas.drawCircle(x - radius + 2, y - radius - 2, radius, paint);
        canvas.drawCircle(x - radius + 4, y - radius + 1, radius, paint);

    }
}
