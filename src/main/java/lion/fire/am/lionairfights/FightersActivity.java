/*
 * Shows a full-screen grid of fighter icons whose artwork depends on the saved coin count, while
 * looping background music plays and AdMob loads a rewarded video and a banner. onCreate reads the
 * level and coin count from two SharedPreferences files, starts the music, and gives the grid a
 * FighterGridAdapter and a FighterClickListener. The music player is shared state: startMusic
 * creates it, releaseMusic nulls it, and onResume creates a new one only when it is null.
 * Rewarded-video loading ends in onRewardedVideoAdLoaded, which shows the ad and sets the static
 * adLoaded flag; the other listener callbacks are empty.
 */
package lion.fire.am.lionairfights;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import app.fighters.FighterClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.security.MessageDigest;

public class FightersActivity extends Activity implements RewardedVideoAdListener {

    /**
     * Coin count read from the coins_key preferences in onCreate; the grid adapter reads the same
     * stored value into its own field.
     */
    public int coins = 0;

    /**
     * Read from the fighters_preference file under a key of the same name, with 0 when nothing is
     * stored.
     */
    public int level;
    /**
     * Null after releaseMusic; onResume relies on that to tell whether a new player is needed.
     */
    public MediaPlayer music;
    public GridView gridView;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences coinPrefs;

    /**
     * One rewarded-video instance per activity; onResume, onPause and onDestroy forward the
     * lifecycle to it.
     */
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Static, so its value is shared by every instance of this activity in the process; both show
     * attempts set it.
     */
    public static boolean adLoaded;
    public AdView bannerAd;

    public FightersActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, since requestWindowFeature
        // fails once content has been set.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_fighters);

        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
        // The listener is attached before loadAd so that the loaded callback can reach this
        // activity for this request.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        rewardedVideoAd.loadAd(getString(R.string.ad_unit_id), new AdRequest.Builder().build());

        // adLoaded is static, so this block runs again only in a new process or after a
        // NullPointerException has left it false. It is set even when rewardedVideoAd.isLoaded()
        // returns false.
        if (!adLoaded) {
            try {
                // loadAd returns before loading has finished, so this check can be false here;
                // onRewardedVideoAdLoaded repeats the show once the ad arrives.
                if (rewardedVideoAd.isLoaded())
                    rewardedVideoAd.show();
                adLoaded = true;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
        // Banner view from the activity_fighters layout; it is loaded inside the try below.
        bannerAd = findViewById(R.id.addMobBanner4_id);

        // Any exception in the device-id and banner steps is caught and printed, so onCreate still
        // goes on to the preferences, music and grid.
        try{
            String android_id = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            md5(android_id).toUpperCase();
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            bannerAd.loadAd(adRequest);
            adRequest.isTestDevice(this);
        }catch (Exception e){
            e.printStackTrace();
        }


        // Level and coins live in two separate preference files, each of which uses its own file
        // name as the key.
        prefs = getSharedPreferences("fighters_preference", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        level = prefs.getInt("fighters_preference", 0);
        coinPrefs = getSharedPreferences("coins_key",MODE_PRIVATE);
        // Passing the field's initial 0 as the default means a missing key gives 0 coins.
        coins = coinPrefs.getInt("coins_key", coins);

        // Music is created here and again in onResume after onStop or a pick has released it.
        music = new MediaPlayer();
        music.release();
        // startMusic assigns a new looping player to the field.
        startMusic();

        gridView = findViewById(R.id.gridView_id);
        // The adapter picks which icon appears in each cell; the click listener is handed this
        // activity itself.
        gridView.setAdapter(new FighterGridAdapter(this));
        gridView.setOnItemClickListener(new FighterClickListener(this));

    }

    /**
     * Returns the lowercase hex MD5 of the bytes of s in the platform default charset, 32
     * characters long. Any exception, including a NullPointerException when s is null, is caught
     * and printed, and the constant below is returned instead.
     */
    public final static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a negative byte into 0 to 255, and the loop pads to two
                // digits: byte -1 gives "ff" and byte 10 gives "a", padded to "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when hashing threw.
        return "28C057998BF104DDC78BE1D6F9DFEEDB";
    }

    @Override
    public void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();
        // On first launch onCreate has already started a player, so this check keeps a second one
        // from starting; after onStop it restarts the music.
        if (music == null) {
            startMusic();
        }
    }

    @Override
    public void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // releaseMusic does nothing if onStop has already released the player, so calling it here
        // again is harmless.
        releaseMusic();
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Music stops whenever the activity leaves the screen and comes back through onResume.
        releaseMusic();
        super.onStop();
    }

    /** Creates the looping music and starts it. */
    public void startMusic() {
        // MediaPlayer.create prepares the player before returning, so start can follow at once.
        // Callers run this only when music is null or already released, since any existing player
        // is overwritten.
        music = MediaPlayer.create(this, R.raw.musicb);
        music.setLooping(true);
        music.start();
    }

    /**
     * Stops and releases the music. onStop, onDestroy, onBackPressed and a pick may each run in
     * turn; setting music to null makes the later calls skip the stop and release.
     */
    public void releaseMusic() {
        if (music != null) {
            music.stop();
            music.release();
            music = null;
        }
    }

    /**
     * Opens the store listing with ACTION_VIEW; if no installed app handles the link, a long toast
     * is shown instead of letting ActivityNotFoundException escape.
     */
    public void openStorePage() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=lion.fire.am.lionairfightsprime");
        Intent i = new Intent(Intent.ACTION_VIEW,
                uri);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(FightersActivity.this,
                    " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Releases music, opens MainActivity with request code 2, then finishes this screen so it
        // leaves the back stack; overridePendingTransition follows finish so the slide-from-left
        // animations apply to this change.
        releaseMusic();
        Intent intent = new Intent(this, MainActivity.class);
        startActivityForResult(intent, 2);
        finish();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_left);
    }

    /**
     * Supplies one image per fighter cell; the icon set is chosen once, from the stored coin
     * count, when the adapter is built.
     */
    public class FighterGridAdapter extends BaseAdapter {
        public Context context;
        public Integer[] icons;
        public int coins = 0;
        public SharedPreferences coinPrefs;

        public FighterGridAdapter(Context context) {

            this.context = context;
            // Reads the coin count from coins_key itself instead of using the activity's field.
            coinPrefs = getSharedPreferences("coins_key",MODE_PRIVATE);
            coins = coinPrefs.getInt("coins_key", coins);

            // icons unlock as the coin count grows
            if (coins < 200){
                // Below 200 coins every cell uses its base image.
                icons = new Integer[]{
                        R.drawable.hel9_bg,
                        R.drawable.hel4_bg,
                        R.drawable.hel10_bg,
                        R.drawable.hel1_bg,
                        R.drawable.hel12_bg,
                        R.drawable.hel5_bg,
                        R.drawable.hel2_bg,
                        R.drawable.hel8_bg,
                        R.drawable.hel6_bg,
                        R.drawable.hel11_bg,
                        R.drawable.hel7_bg,
                        R.drawable.hel3_bg,
                        R.drawable.hel13_bg,

                };
            }else if (coins >= 200 && coins <450) {
                // Each threshold swaps one more cell to its _2 artwork: cell 6 at 200, cell 7 at
                // 450, cell 8 at 750, cell 9 at 2000 and cell 10 at 3500.
                icons = new Integer[]{
                        R.drawable.hel9_bg,
                        R.drawable.hel4_bg,
                        R.drawable.hel10_bg,
                        R.drawable.hel1_bg,
                        R.drawable.hel12_bg,
                        R.drawable.hel5_bg,
                        R.drawable.hel2_2_bg,
                        R.drawable.hel8_bg,
                        R.drawable.hel6_bg,
                        R.drawable.hel11_bg,
                        R.drawable.hel7_bg,
                        R.drawable.hel3_bg,
                        R.drawable.hel13_bg,

                };
            }else if (coins >= 450 && coins <750) {
                // For example 500 coins falls in this band, so cells 6 and 7 show their _2 images
                // and the rest keep the base ones.
                icons = new Integer[]{
                        R.drawable.hel9_bg,
                        R.drawable.hel4_bg,
                        R.drawable.hel10_bg,
                        R.drawable.hel1_bg,
                        R.drawable.hel12_bg,
                        R.drawable.hel5_bg,
                        R.drawable.hel2_2_bg,
                        R.drawable.hel8_2_bg,
                        R.drawable.hel6_bg,
                        R.drawable.hel11_bg,
                        R.drawable.hel7_bg,
                        R.drawable.hel3_bg,
                        R.drawable.hel13_bg,

                };
            }else if (coins >= 750 && coins <2000) {
                icons = new Integer[]{
                        R.drawable.hel9_bg,
                        R.drawable.hel4_bg,
                        R.drawable.hel10_bg,
                        R.drawable.hel1_bg,
                        R.drawable.hel12_bg,
                        R.drawable.hel5_bg,
                        R.drawable.hel2_2_bg,
                        R.drawable.hel8_2_bg,
                        R.drawable.hel6_2_bg,
                        R.drawable.hel11_bg,
                        R.drawable.hel7_bg,
                        R.drawable.hel3_bg,
                        R.drawable.hel13_bg,

                };
            }else if (coins >= 2000 && coins <3500) {
                icons = new Integer[]{
                        R.drawable.hel9_bg,
                        R.drawable.hel4_bg,
                        R.drawable.hel10_bg,
                        R.drawable.hel1_bg,
                        R.drawable.hel12_bg,
                        R.drawable.hel5_bg,
                        R.drawable.hel2_2_bg,
                        R.drawable.hel8_2_bg,
                        R.drawable.hel6_2_bg,
                        R.drawable.hel11_2_bg,
                        R.drawable.hel7_bg,
                        R.drawable.hel3_bg,
                        R.drawable.hel13_bg,

                };
            }else if (coins >= 3500) {
                icons = new Integer[]{
                        R.drawable.hel9_bg,
                        R.drawable.hel4_bg,
                        R.drawable.hel10_bg,
                        R.drawable.hel1_bg,
                        R.drawable.hel12_bg,
                        R.drawable.hel5_bg,
                        R.drawable.hel2_2_bg,
                        R.drawable.hel8_2_bg,
                        R.drawable.hel6_2_bg,
                        R.drawable.hel11_2_bg,
                        R.drawable.hel7_2_bg,
                        R.drawable.hel3_bg,
                        R.drawable.hel13_bg,

                };
            }else {
                icons = new Integer[]{
                        R.drawable.hel9_bg,
                        R.drawable.hel4_bg,
                        R.drawable.hel10_bg,
                        R.drawable.hel1_bg,
                        R.drawable.hel12_bg,
                        R.drawable.hel5_bg,
                        R.drawable.hel2_bg,
                        R.drawable.hel8_bg,
                        R.drawable.hel6_bg,
                        R.drawable.hel11_bg,
                        R.drawable.hel7_bg,
                        R.drawable.hel3_bg,
                        R.drawable.hel13_bg,

                };
            }

        }
        @Override
        public int getCount() {
            // Every band lists 13 icons, so the grid always has 13 cells.
            return icons.length;
        }
        @Override
        public Object getItem(int position) {
            // Items are not exposed; getView reads icons[position] directly.
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        // create a new ImageView for each item referenced by the Adapter
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on each call; convertView is not reused.
            ImageView imageView = new ImageView(context);
            // 220 by 220 pixels with 9 pixels of padding on each side leaves a 202-pixel square
            // for the center-cropped image.
            imageView.setLayoutParams(new GridView.LayoutParams(220, 220));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(9, 9, 9, 9);
            imageView.setImageResource(icons[position]);
            return imageView;
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    /**
     * Runs when loadAd completes: shows the ad if it is ready and sets adLoaded, so a later
     * onCreate in the same process skips its own show attempt.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        try {
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            }
            adLoaded = true;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }
}
