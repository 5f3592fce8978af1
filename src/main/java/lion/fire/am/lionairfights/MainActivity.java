package lion.fire.am.lionairfights;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

/**
 * Main menu: Play opens the fighters screen, and the sound button turns the game's sounds off and
 * on.
 */
public class MainActivity extends Activity {

    public Button soundButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.play_button).setOnClickListener(
                v -> startActivity(new Intent(this, FightersActivity.class)));

        soundButton = findViewById(R.id.sound_button);
        showSound();
        soundButton.setOnClickListener(v -> {
            GameActivity.muted = !GameActivity.muted;
            showSound();
        });
    }

    public void showSound() {
        soundButton.setText(GameActivity.muted ? R.string.sound_off : R.string.sound_on);
    }
}
