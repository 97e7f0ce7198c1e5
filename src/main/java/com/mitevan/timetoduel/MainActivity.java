/*
 * Runs the app's single screen. Each tap on the duel button increments a counter stored in SQLite
 * and plays a random sound, and every few taps it swaps the background or the button sprite. setup
 * reads the sprite preference, binds the views and reloads the count. It runs from onCreate and
 * again from onResume, so changes made in SettingsActivity apply when the user returns. AdManager
 * supplies a banner and an interstitial, and its test flag decides whether the stop sound locks
 * the button.
 */
package com.mitevan.timetoduel;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Starts at 1, so the first background change picks some index from 0 to 6 other than 1.
     */
    private Integer backgroundIndex = 1;
    private Integer spriteIndex = 1;
    private Integer duelCount;
    private TextView countText;
    private MediaPlayer mediaPlayer;
    private ImageButton duelButton;
    private DatabaseHelper dbHelper;
    /**
     * True only when the sprite preference is "0"; only then does onClickStartDuel rotate sprites.
     */
    private Boolean randomSprite = false;
    private AdManager adManager;

    private void playSound(Integer soundId) {
        // Releasing the previous player stops any sound still playing, so taps never layer sounds
        // on top of each other.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        mediaPlayer = MediaPlayer.create(this, soundId);

        // adManager must already be set here; onCreate creates it before any button click can be
        // delivered.
        if (soundId == R.raw.timetostop && !adManager.getTestMode()) {
            // Keep the button disabled until this sound has finished playing
            duelButton.setEnabled(false);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    duelButton.setEnabled(true);
                }
            });
        }

        mediaPlayer.start();
    }

    private void setup() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        int value = 0;
        // A missing preference falls back to "0", meaning random. Other values are 1-based, so "2"
        // becomes sprite index 1.
        String spriteSetting = prefs.getString("pref_YugiSprite", String.valueOf(value));
        if (spriteSetting.equals("0")) {
            randomSprite = true;
            // nextInt(3) gives 0 to 2, the same range that changeSprite uses.
            value = new Random().nextInt(3);
        } else {
            randomSprite = false;
            value = Integer.parseInt(spriteSetting) - 1;
        }
        spriteIndex = value;

        countText = findViewById(R.id.clickedCount);
        duelButton = findViewById(R.id.yugiButton);
        dbHelper = new DatabaseHelper(this);

        // Reloading here keeps the on-screen count in step with the database every time the
        // activity resumes.
        duelCount = loadDuelCount();
        updateButtonSprite();
    }

    private void refreshCounter() {
        countText.setText("Duels started: " + duelCount);
        // Every refresh writes the count back, including the call in onCreate that just restores
        // the loaded value.
        saveDuelCount();
    }

    private void changeBackground() {
        Integer newBackground = backgroundIndex;

        // Integer == compares references, but values 0 to 6 box through the Integer cache, so it
        // matches equal values; the loop repeats until the index differs from the current one.
        while (newBackground == backgroundIndex) {
            newBackground = new Random().nextInt(7);
        }

        // Background 3 hides the duel button until a later change picks another background.
        if (newBackground == 3) {
            duelButton.setVisibility(View.INVISIBLE);
        } else {
            duelButton.setVisibility(View.VISIBLE);
        }

        backgroundIndex = newBackground;
        Integer id = getResources().getIdentifier("background" + newBackground, "drawable", getPackageName());
        RelativeLayout background = findViewById(R.id.backgroundLayout);
        background.setBackgroundResource(id);
        updateTextColor();
    }

    private void updateTextColor() {
        Integer[] backgrounds = new Integer[]{3, 4};
        List<Integer> darkerBg = Arrays.asList(backgrounds);

        // Backgrounds 3 and 4 get black text; all the others get white.
        if (darkerBg.contains(backgroundIndex)) {
            countText.setTextColor(getResources().getColor(R.color.colorBlack));
        } else {
            countText.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    private Integer loadDuelCount() {
        Integer result = 0;

        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Reads COUNT from the row with _id 1. If that row is missing or the query throws, the
            // method returns 0.
            Cursor cursor = db.query("COUNTER",
                    new String[]{"COUNT"},
                    "_id = ?",
                    new String[]{Integer.toString(1)},
                    null, null, null);

            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
                cursor.close();
                db.close();
            }
        } catch (SQLiteException e) {
            showDbError();
        }

        return result;
    }

    private void saveDuelCount() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("COUNT", duelCount);

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Updates only row 1, the row DatabaseHelper seeds. On failure it shows a toast, and
            // the count stays in memory only.
            db.update("COUNTER", contentValues, "_id = 1", null);
            db.close();
        } catch (SQLiteException e) {
            showDbError();
        }
    }

    private void showDbError() {
        Toast.makeText(this, "Could not connect to count database", Toast.LENGTH_SHORT).show();
    }

    private void updateButtonSprite() {
        // Builds the drawable name from the index, so index 2 looks up yugipush2.
        Integer spriteId = getResources().getIdentifier("yugipush" + spriteIndex, "drawable", getPackageName());
        duelButton.setImageResource(spriteId);
    }

    private void changeSprite() {
        Integer currentSprite = spriteIndex;
        // Draws again until the index changes, so with three sprites the new one is always one of
        // the other two.
        while (currentSprite == spriteIndex) {
            spriteIndex = new Random().nextInt(3);
        }
        updateButtonSprite();
    }

    private Integer pickRandomSound() {
        // Every public field of StringIds is a candidate, so adding a field there adds its value
        // to the pool.
        Field[] soundFields = ResourceIds.StringIds.class.getFields();
        Integer soundId = R.raw.timetoduel;

        do {
            int index = new Random().nextInt(soundFields.length);
            try {
                // If reading a field fails, soundId keeps its previous value, which starts as
                // R.raw.timetoduel.
                soundId = soundFields[index].getInt(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } while (soundId == R.raw.thanks || soundId == R.raw.thankyou);

        return soundId;
    }

    public void onClickStartDuel(View view) {
        duelCount++;
        refreshCounter();

        // For example, reaching 35 changes the background and, with random sprites on, the sprite
        // too, because 35 divides by both 5 and 7; reaching 10 changes only the background.
        if (duelCount % 5 == 0) changeBackground();

        Integer soundId = pickRandomSound();
        playSound(soundId);

        if (randomSprite && duelCount % 7 == 0) changeSprite();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // setup must run first because refreshCounter needs countText and duelCount.
        setup();
        refreshCounter();

        adManager = new AdManager(this);
        adManager.loadBanner(findViewById(R.id.bannerAdLayout));
        adManager.loadInterstitial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Once the player is released, its completion listener can no longer re-enable the
            // button, so it is re-enabled here.
            duelButton.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate at launch, so setup runs twice then.
        setup();
    }

    public void runSettings(MenuItem item) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    public void shareApp(MenuItem item) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String shareMsg = "It's time to duel!\n" +
                "https://play.google.com/store/apps/details?id=com.example.duelapp";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
        sendIntent.setType("text/plain");
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
    }

    public void showAboutDialog(MenuItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Hi, this is our little project made for fun. " +
                "If you liked it, please consider giving us a rating or checking our other apps.\n" +
                "Also, if you want to show us even more appreciation, " +
                "you can always watch a short ad to support our future development.\n\n" +
                "Thank you for all your support!")
                .setTitle("About")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setNeutralButton("Other apps", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/" +
                                "developer?id=ExampleDeveloper"));
                        startActivity(intent);
                    }
                })
                .setPositiveButton("Watch ad", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If no interstitial has loaded yet, the user sees only a toast.
                        adManager.showInterstitial();
                    }
                });

        builder.create().show();
    }
}
