package app.loop;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import lion.fire.am.lionairfights.panel.GamePanel;

/**
 * Runs the game loop while running is set: each frame updates the panel, draws it on the canvas
 * the holder gives, posts that canvas and sleeps out the rest of the frame.
 */
public class GameThread extends Thread {
    public static final int FPS = 30;

    public volatile boolean running;
    public SurfaceHolder surfaceHolder;
    public GamePanel gamePanel;

    public GameThread(SurfaceHolder surfaceHolder, GamePanel gamePanel) {
        this.surfaceHolder = surfaceHolder;
        this.gamePanel = gamePanel;
    }

    @Override
    public void run() {
        long frameMillis = 1000 / FPS;
        while (running) {
            long start = System.nanoTime();
            Canvas canvas = surfaceHolder.lockCanvas();
            try {
                synchronized (surfaceHolder) {
                    gamePanel.update();
                    if (canvas != null) {
                        gamePanel.draw(canvas);
                    }
                }
            } finally {
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }

            long waitMillis = frameMillis - (System.nanoTime() - start) / 1000000;
            if (waitMillis > 0) {
                try {
                    sleep(waitMillis);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
