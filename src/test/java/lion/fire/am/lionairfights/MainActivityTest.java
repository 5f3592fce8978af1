/*
 * Starts the app as a launcher would: resolves the package's MAIN and LAUNCHER intent, builds
 * whichever activity it names and checks that it is MainActivity, then clicks Play and the sound
 * button twice.
 */
package lion.fire.am.lionairfights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher intent opens the menu, whose buttons open the fighters and flip sound. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMenuWhosePlayAndSoundButtonsWork() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager reads the manifest's launcher entry, so a wrong
        // manifest fails here instead of the test naming the class itself.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0);
        Activity menu = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + menu.getLocalClassName() + " from the launcher intent");
        assertTrue(menu instanceof MainActivity);

        menu.findViewById(R.id.play_button).performClick();
        assertEquals(FightersActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // muted is static and outlives a test, so it is reset before the toggle is checked.
        GameActivity.muted = false;
        Button sound = menu.findViewById(R.id.sound_button);
        sound.performClick();
        assertTrue(GameActivity.muted);
        // Each click flips GameActivity.muted and showSound sets the label from it, so two clicks
        // return to the start.
        assertEquals("SOUND: OFF", sound.getText().toString());
        sound.performClick();
        assertFalse(GameActivity.muted);
        assertEquals("SOUND: ON", sound.getText().toString());
    }
}
