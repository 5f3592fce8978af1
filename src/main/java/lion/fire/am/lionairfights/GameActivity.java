package lion.fire.am.lionairfights;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import lion.fire.am.lionairfights.panel.GamePanel;

/**
 * Full-screen host of the GamePanel. The panel reads and writes the lives, the reward count, the
 * mute flag and the two sound players through these statics.
 */
public class GameActivity extends Activity {

    public static int lives = 3;
    public static int rewardCount;
    public static boolean muted;
    public static MediaPlayer coinPlayer;
    public static MediaPlayer explosionPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        coinPlayer = MediaPlayer.create(this, R.raw.coin_sound);
        explosionPlayer = MediaPlayer.create(this, R.raw.explosion_sound);

        setContentView(new GamePanel(this));
    }

    @Override
    protected void onDestroy() {
        if (coinPlayer != null) {
            coinPlayer.release();
            coinPlayer = null;
        }
        if (explosionPlayer != null) {
            explosionPlayer.release();
            explosionPlayer = null;
        }
        super.onDestroy();
    }
}
