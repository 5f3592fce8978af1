package app.fighters;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import lion.fire.am.lionairfights.FightersActivity;
import lion.fire.am.lionairfights.GameActivity;

/**
 * Handles a click on a fighter icon. Positions 6 to 10 stay locked below the coin counts at which
 * FighterGridAdapter shows their unlocked icon; a locked pick opens the store page instead.
 */
public class FighterClickListener implements AdapterView.OnItemClickListener {

    public static final int FIRST_LOCKED = 6;
    public static final int[] UNLOCK_COINS = {200, 450, 750, 2000, 3500};

    public FightersActivity activity;

    public FighterClickListener(FightersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int lock = position - FIRST_LOCKED;
        if (lock >= 0 && lock < UNLOCK_COINS.length
                && activity.coins < UNLOCK_COINS[lock]) {
            activity.openStorePage();
            return;
        }

        activity.level = position;
        activity.prefsEditor = activity.prefs.edit();
        activity.prefsEditor.putInt("fighters_preference", activity.level).apply();

        activity.releaseMusic();

        activity.startActivity(new Intent(activity, GameActivity.class));
    }
}
