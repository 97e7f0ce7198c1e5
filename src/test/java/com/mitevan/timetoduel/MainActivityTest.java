/*
 * Robolectric tests drive MainActivity through its button, toolbar menu, settings screen and about
 * dialog, and check the count text, sprite, background, toasts, started intents and sounds played.
 * Before each test, a media info provider records every data source a MediaPlayer opens into
 * played, so lastPlayed can tell which raw sound came last. Each test builds the activity with
 * launch and then advances the main looper with idle, so delayed work such as sound completion and
 * the stubbed ad loads actually runs. A preference must be written before launch, or followed by
 * pause and resume, for the activity to see it.
 */
package com.mitevan.timetoduel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Filled in call order by the provider. JUnit makes a new test instance for each test, so the
     * list starts empty every time.
     */
    private final List<DataSource> played = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void tellHostAboutSounds() {
        // MediaInfo(300, 0) gives every sound a 300 ms duration and no preparation delay, so a
        // one-second idle always lets a sound finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void setSprite(String value) {
        // commit writes synchronously, so the value is stored before launch reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("pref_YugiSprite", value).commit();
    }

    private ImageButton button() {
        return activity.findViewById(R.id.yugiButton);
    }

    private String text() {
        return ((TextView) activity.findViewById(R.id.clickedCount)).getText().toString();
    }

    private static String drawableName(Drawable drawable) {
        // Maps a drawable back to the entry name of the resource it was created from; a button
        // image loaded from yugipush1 gives "yugipush1".
        return RuntimeEnvironment.getApplication().getResources()
                .getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
    }

    private String sprite() {
        return drawableName(button().getDrawable());
    }

    private boolean lastPlayed(int rawId) {
        // Compares the newest recorded source with the android.resource URI of the given raw id.
        // With nothing played yet, get(-1) throws instead of returning false.
        return played.get(played.size() - 1)
                .equals(DataSource.toDataSource("android.resource://com.mitevan.timetoduel/" + rawId));
    }

    private void idle() {
        // Runs every main-looper task due within the next second, so both a 300 ms sound
        // completion and the stub's 500 ms ad load fit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void menu(int id) {
        ((Toolbar) activity.findViewById(R.id.my_toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void openApp() {
        setSprite("2");
        launch();
        // This idle must come before the banner check, because the stub AdView measures 0 by 0
        // until its 500 ms load has run.
        idle();
        assertEquals(3, ((Toolbar) activity.findViewById(R.id.my_toolbar)).getMenu().size());
        assertEquals("Duels started: 0", text());
        assertEquals("yugipush1", sprite());
        LinearLayout banner = activity.findViewById(R.id.bannerAdLayout);
        assertTrue(banner.getChildAt(0).getHeight() > 0);
    }

    @Test
    public void startDuelCountsPlaysAndKeepsTheCount() {
        launch();
        for (int i = 0; i < 3; i++) {
            button().performClick();
            idle();
        }
        assertEquals("Duels started: 3", text());
        assertEquals(3, played.size());
        // Destroying the activity and launching a new one shows that the count is persisted rather
        // than held in the activity.
        controller.pause().stop().destroy();
        launch();
        assertEquals("Duels started: 3", text());
    }

    @Test
    public void everyFifthDuelANewBackgroundAndNoThankSound() {
        launch();
        String background = "background1";
        for (int duel = 1; duel <= 200; duel++) {
            button().performClick();
            assertFalse(lastPlayed(R.raw.thanks) || lastPlayed(R.raw.thankyou));
            idle();
            if (duel % 5 != 0) continue;
            String now = drawableName(activity.findViewById(R.id.backgroundLayout).getBackground());
            assertNotEquals(background, now);
            background = now;
            assertEquals(now.equals("background3") ? View.INVISIBLE : View.VISIBLE, button().getVisibility());
            boolean black = now.equals("background3") || now.equals("background4");
            assertEquals(activity.getResources().getColor(black ? R.color.colorBlack : R.color.colorWhite),
                    ((TextView) activity.findViewById(R.id.clickedCount)).getCurrentTextColor());
        }
    }

    @Test
    public void timeToStopLocksTheButtonUntilItCompletesOrThePause() {
        launch();
        // Two rounds run on the same activity: the first ends the timetostop sound by idling past
        // its 300 ms, the second ends it by pausing.
        for (boolean byPause : new boolean[]{false, true}) {
            do {
                // Idling before each click lets the previous sound end so the button is enabled
                // again; clicks continue until timetostop is the newest sound.
                idle();
                button().performClick();
            } while (!lastPlayed(R.raw.timetostop));
            assertFalse(button().isEnabled());
            if (byPause) controller.pause(); else idle();
            assertTrue(button().isEnabled());
        }
    }

    @Test
    public void everySoundIdNamesItsRawSound() throws Exception {
        // Reflects over every public static field of StringIds. A name with no matching R.raw
        // field throws NoSuchFieldException, and a differing value fails with the field name as
        // the message.
        for (Field field : ResourceIds.StringIds.class.getFields()) {
            assertEquals(field.getName(), R.raw.class.getField(field.getName()).getInt(null), field.getInt(null));
        }
    }

    @Test
    public void databaseThatCannotOpenShowsErrorAndZero() {
        // A directory created where the duel database file would go makes opening it fail. mkdirs
        // returns true only if the path did not exist yet.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("duel").mkdirs());
        launch();
        assertEquals("Could not connect to count database", ShadowToast.getTextOfLatestToast());
        assertEquals("Duels started: 0", text());
    }

    @Test
    public void chooseSpriteInSettings() {
        launch();
        menu(R.id.settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ListPreference list = (ListPreference) settings.findPreference("pref_YugiSprite");
        assertArrayEquals(new CharSequence[]{"0", "1", "2", "3"}, list.getEntryValues());
        list.setValue("2");
        // pause and resume make the activity pick up the value, since it was changed after launch.
        controller.pause().resume();
        assertEquals("yugipush1", sprite());
        // With "2", the sprite stays yugipush1 through seven clicks.
        for (int i = 0; i < 7; i++) button().performClick();
        assertEquals("yugipush1", sprite());

        list.setValue("0");
        controller.pause().resume();
        // With "0", the sprite captured after six clicks must differ after the seventh.
        for (int i = 0; i < 6; i++) button().performClick();
        String before = sprite();
        button().performClick();
        assertNotEquals(before, sprite());
    }

    @Test
    public void shareApp() {
        launch();
        menu(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("It's time to duel!"));
    }

    private void tap(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // idle without a duration runs only tasks that are already due, so a 500 ms ad reload
        // started by the tap is still pending afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog about() {
        menu(R.id.about);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void aboutDialogButtons() {
        launch();
        // Idling after launch lets the first interstitial load (500 ms in the stub) complete,
        // which the positive button depends on.
        idle();
        AlertDialog dialog = about();
        assertEquals("About", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Hi,"));
        tap(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());

        tap(about(), DialogInterface.BUTTON_NEUTRAL);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().contains("developer?id="));

        tap(about(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
        assertTrue(lastPlayed(R.raw.thanks) || lastPlayed(R.raw.thankyou));
        // This idle lets the ad reload finish; without it, the second positive tap shows the
        // try-later toast, as the next test checks.
        idle();
        tap(about(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchAdBeforeTheReloadHasComeShowsTryLater() {
        launch();
        idle();
        // The second tap comes before the 500 ms reload could run, because tap never advances the
        // clock.
        tap(about(), DialogInterface.BUTTON_POSITIVE);
        tap(about(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Could not show the add, please try again later", ShadowToast.getTextOfLatestToast());
    }
}
