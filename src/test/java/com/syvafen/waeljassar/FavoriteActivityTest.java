/*
 * Drives FavoriteActivity under Robolectric: which rows show, song order with wrapping, play
 * modes, pause, stop and seek, lyrics, audio focus, the foreground service, the ringtone dialog,
 * the back dialog, and the launcher menu. Each test stores song numbers in the real favourites
 * database, builds the activity through setup, then advances the paused main looper so posted work
 * runs. Activity fields are read by reflection. Results are checked through shadows: the player's
 * data source, the resource ids drawables came from, queued started intents, and the latest toast
 * or dialog.
 */
package com.syvafen.waeljassar;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/**
 * Every test uses TextToastShadow, so a toast made with makeText comes with a view, and
 * toastBackground can read that view's background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextToastShadow.class)
public class FavoriteActivityTest {

    /**
     * Robolectric gives each test a fresh application, so favourites stored in one test are not
     * seen by the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<FavoriteActivity> controller;
    private FavoriteActivity activity;

    @Before
    public void mediaInfo() {
        // Every data source reports 65000 ms and no preparation delay, which is why fullTimer
        // reads 01:05 and a seek to 30000 fits within the song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
    }

    /**
     * Inserts in argument order, which fixes the row ids and so the order getAllMusics returns.
     */
    private void store(int... songs) {
        for (int song : songs) {
            MusicObject music = new MusicObject();
            music.musicID = song;
            new TableControllerMusic(app).create(music);
        }
    }

    /**
     * Songs are stored before the activity is built, so they already exist when it starts.
     */
    private void open(int... songs) {
        store(songs);
        controller = Robolectric.buildActivity(FavoriteActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs everything posted for the next 50 ms, so that assertions see the state after a
        // click rather than the state before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void click(String name) {
        view(name).performClick();
        idle();
    }

    private View view(String name) {
        // Looks a view up by its id name, so names like LLSong7 can be built from a song number.
        return activity.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    private Object field(String name) {
        try {
            // getDeclaredField sees only fields declared on FavoriteActivity itself. Any lookup or
            // access error becomes an AssertionError, so the test fails rather than errors.
            java.lang.reflect.Field field = FavoriteActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private MediaPlayer player() {
        return (MediaPlayer) field("mediaPlayer");
    }

    private DataSource source(int song) {
        // The android.resource URI for raw song n, which assertPlaying compares with the data
        // source the activity handed to the player.
        return DataSource.toDataSource(app, Uri.parse("android.resource://com.syvafen.waeljassar/raw/song" + song));
    }

    /**
     * A song counts as playing only when the player holds its source and is playing, and its row
     * and icon show the focused background and the now-playing icon.
     */
    private void assertPlaying(int song) {
        assertEquals(source(song), shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
        // getCreatedFromResId gives the resource a drawable was inflated from, so backgrounds and
        // images are compared by resource id.
        assertEquals(R.drawable.bg_list_focused, res(view("LLSong" + song).getBackground()));
        assertEquals(R.drawable.ic_playnow, res(view("icSong" + song).getBackground()));
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registers the package with the shadow package manager, so the activity sees that app as
        // installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static View dialogView(int id) {
        // Returns the most recent dialog, so each lookup must follow the action that opened that
        // dialog.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private Intent nextStarted() {
        // Takes the next queued started intent off the queue, so each call consumes one; it
        // returns null when none is queued.
        return shadowOf(app).getNextStartedActivity();
    }

    private static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private int image(String name) {
        return res(((ImageView) view(name)).getDrawable());
    }

    private String text(String name) {
        // Trimmed, so spaces around the text in the layout do not affect comparisons.
        return ((TextView) view(name)).getText().toString().trim();
    }

    private static int toastBackground() {
        return res(ShadowToast.getLatestToast().getView().getBackground());
    }

    @Test
    public void opensOnTheFavouritesAndPlaysTheFirst() {
        // With 7 stored before 3, only those two rows show, and song 7, the first stored, plays.
        open(7, 3);
        // The layout has rows for songs 1 to 45, and every song not stored must be GONE.
        for (int song = 1; song <= 45; song++) {
            boolean shown = song == 7 || song == 3;
            assertEquals("row " + song, shown ? View.VISIBLE : View.GONE, view("LLSong" + song).getVisibility());
        }
        assertEquals("أغنية 7", text("titreSong7"));
        assertEquals("أغنية 3", text("titreSong3"));
        assertPlaying(7);
        assertEquals(R.drawable.bg_list, res(view("LLSong3").getBackground()));
        assertEquals("كلمات الأغنية 7", text("txt_lyrics"));
        assertEquals(View.VISIBLE, view("btn_pause").getVisibility());
        assertEquals(View.GONE, view("btn_play").getVisibility());
        assertEquals(R.drawable.eq_on, image("equalizer"));
        // The 65000 ms duration formats as 1 minute 5 seconds.
        assertEquals("01:05", text("fullTimer"));
        // getNextStartedService takes the queued service intent off the queue, just as nextStarted
        // does for activities.
        assertEquals(ExampleService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(view("adView") instanceof AdView);
        // A positive height shows that setup ran a layout pass on the content view.
        assertTrue(view("content").getHeight() > 0);
    }

    @Test
    public void aTappedRowPlaysAndNextWrapsFromIt() {
        open(7, 3, 5);
        // The updater is captured before the tap, so the same Runnable instance can be checked
        // afterwards.
        Runnable updater = (Runnable) field("mRunnable");
        click("LLSong5");
        assertPlaying(5);
        assertFalse(((Handler) field("mHandler")).hasCallbacks(updater));
        assertEquals(R.drawable.bg_list, res(view("LLSong7").getBackground()));
        // With the list 7, 3, 5 and song 5 playing, next wraps past the end back to 7.
        activity.forward(null);
        idle();
        assertPlaying(7);
    }

    @Test
    public void theFavouriteIconRemovesTheSongAndAddsItBack() {
        open(7, 3);
        // The first tap deletes song 3 from the database and hides its row. The second tap stores
        // it again.
        click("icFav3");
        assertFalse(new TableControllerMusic(app).MusicExiste(3));
        assertEquals(View.GONE, view("LLSong3").getVisibility());
        assertEquals("تم حذف هذه الأغنية من قائمتك المفضلة", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bg_toast_red, toastBackground());
        click("icFav3");
        // Re-adding makes a new row with a larger id than 7's, so the order stays 7 then 3.
        assertEquals(Arrays.asList(7, 3), new TableControllerMusic(app).getAllMusics());
        assertEquals(R.drawable.ic_fav, res(view("icFav3").getBackground()));
        assertEquals(R.drawable.bg_toast_green, toastBackground());
    }

    @Test
    public void removingTheLastFavouriteStopsAndOpensTheMenu() {
        open(7);
        // Removing the only favourite leaves nothing to play, so the test expects playback to
        // stop, the menu to open and this screen to finish.
        click("icFav7");
        assertFalse(player().isPlaying());
        assertEquals(menuActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pausePlayStopAndSeek() {
        open(7);
        SeekBar seekBar = (SeekBar) view("seekbar");
        // Simulates a user drag to 30000 ms, which the run timer shows as 00:30.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        idle();
        assertEquals("00:30", text("runTimer"));
        activity.pause(null);
        // Read right after pause; running the looper must not move the position.
        int position = player().getCurrentPosition();
        idle();
        assertFalse(player().isPlaying());
        assertEquals(position, player().getCurrentPosition());
        assertEquals(View.VISIBLE, view("btn_play").getVisibility());
        assertEquals(R.drawable.eq_pause, image("equalizer"));
        click("btn_play");
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.eq_on, image("equalizer"));
        // Stop rewinds to 0, shows the stopped images and also stops the foreground service.
        activity.stop(null);
        idle();
        assertFalse(player().isPlaying());
        assertEquals(0, player().getCurrentPosition());
        assertEquals(R.drawable.eq_off, image("equalizer"));
        assertEquals(R.drawable.singer_stop, image("singerImg"));
        assertEquals(ExampleService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void nextAndPreviousFollowTheListAndWrap() {
        open(7, 3, 5);
        // List 7, 3, 5 with 7 playing: previous wraps from first to last, giving 5; next wraps
        // from 5 back to 7; completion then advances like next, to 3.
        activity.backforward(null);
        idle();
        assertPlaying(5);
        activity.forward(null);
        idle();
        assertPlaying(7);
        shadowOf(player()).invokeCompletionListener();
        idle();
        assertPlaying(3);
        // Next moves to 5; then 7 and 3 are removed, leaving only 5, so previous must land on 5
        // again.
        activity.forward(null);
        idle();
        click("icFav7");
        click("icFav3");
        activity.backforward(null);
        idle();
        assertPlaying(5);
    }

    @Test
    public void thePlayModeCyclesAndNextFollowsIt() {
        open(7, 3, 5);
        // Each tap moves to the next mode in this order: repeat-all, repeat-one, random, back to
        // repeat-all. The icon and a toast report each mode.
        click("btn_random");
        assertEquals(R.drawable.ic_repeat_one, image("btn_random"));
        assertEquals("تم تفعيل وضع إعادة هذه الأغنية أوتوماتيكيا", ShadowToast.getTextOfLatestToast());
        // In repeat-one, next replays the current song, 7, instead of moving on.
        activity.forward(null);
        idle();
        assertPlaying(7);
        click("btn_random");
        assertEquals(R.drawable.ic_random, image("btn_random"));
        assertEquals("تم تفعيل وضع الإنتقال العشوائي بين الأغاني", ShadowToast.getTextOfLatestToast());
        activity.forward(null);
        idle();
        assertTrue(player().isPlaying());
        // Random may pick any favourite, including the current one, so only membership in the list
        // is checked.
        assertTrue(Arrays.asList(source(7), source(3), source(5)).contains(shadowOf(player()).getDataSource()));
        click("btn_random");
        assertEquals(R.drawable.ic_repeat_all, image("btn_random"));
        assertEquals("تم الرجوع إلى وضع الإنتقال العادي بين الأغاني", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lyricsPanelAndBack() {
        open(7);
        click("btn_lyrics");
        assertEquals(View.GONE, view("content").getVisibility());
        assertEquals(View.VISIBLE, view("lyrics").getVisibility());
        assertEquals("كلمات الأغنية 7", text("txt_lyrics"));
        click("btn_playlist");
        assertEquals(View.VISIBLE, view("content").getVisibility());
        assertEquals(View.GONE, view("lyrics").getVisibility());
        // A lyrics name with no matching file is expected to give the fallback text.
        assertEquals("كلمات هذه الأغنية غير متوفرة حاليا", activity.DecodeHtml("lyrics46.html"));
    }

    @Test
    public void audioFocusPausesAndPlays() {
        open(7);
        // The listener the activity registered with its last focus request, so focus changes can
        // be sent straight to it.
        AudioManager.OnAudioFocusChangeListener listener =
                shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        // Losing focus pauses playback, and gaining it back resumes.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(player().isPlaying());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player().isPlaying());
    }

    @Test
    public void theServiceRunsInTheForegroundUntilDestroy() {
        open(7);
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric only records startService calls, so the recorded intent is replayed into a
        // real service instance to check that it goes foreground.
        ExampleService service = Robolectric.buildService(ExampleService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Destroying the activity must stop the service and release the player, leaving the field
        // null.
        controller.pause().stop().destroy();
        assertEquals(ExampleService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(player());
    }

    @Test
    public void theLauncherMenuOpensTheFavouritesOnlyWhenOneIsStored() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The manifest must make menuActivity the activity that the launcher starts.
        assertEquals(menuActivity.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        menuActivity menu = Robolectric.buildActivity(menuActivity.class, launcher).setup().get();
        menu.findViewById(R.id.btn_favorite).performClick();
        assertEquals("القائمة المفضلة فارغة", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // Storing a favourite after the first tap proves the count is read on each tap.
        store(4);
        menu.findViewById(R.id.btn_favorite).performClick();
        assertEquals(FavoriteActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSongThatCannotBeOpenedClosesTheScreen() {
        // Preparing song 3 throws in the shadow player. The tap is not followed by idle, so the
        // toast and finishing must happen within the click itself.
        ShadowMediaPlayer.addException(source(3), new IOException());
        open(7, 3);
        view("LLSong3").performClick();
        assertTrue(activity.isFinishing());
        assertEquals("ملف الأغنية غير موجود حالياً", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRingtoneDialogAsksForStorageThenForSettings() {
        open(7);
        // Without storage permission, the dialog hides the first button group and offers a button
        // that requests WRITE_EXTERNAL_STORAGE.
        click("btn_mute");
        assertEquals(View.GONE, dialogView(R.id.ringbtngroup1).getVisibility());
        dialogView(R.id.btn_permission).performClick();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With storage granted but write-settings refused through app ops, the dialog hides the
        // second group, and its button opens the system write-settings screen.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        click("btn_mute");
        assertEquals(View.GONE, dialogView(R.id.ringbtngroup2).getVisibility());
        dialogView(R.id.btn_permission).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void theSongIsSetAsRingtoneNotificationAndAlarm() throws IOException {
        // Registers MediaStoreProvider under the media authority, so the three inserts get ids 1,
        // 2 and 3 in order.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        open(7);
        int[] buttons = {R.id.btncall, R.id.btnnotif, R.id.btnalarm};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        // Each pass uses one button and its matching default type: ringtone, notification, then
        // alarm.
        for (int k = 0; k < 3; k++) {
            click("btn_mute");
            dialogView(buttons[k]).performClick();
            // The raw song must be copied byte for byte to this one path, which is reused on each
            // pass.
            File copy = new File(Environment.getExternalStorageDirectory(), "AghaniAndroid/ringtone7");
            assertArrayEquals(app.getResources().openRawResource(R.raw.song7).readAllBytes(), Files.readAllBytes(copy.toPath()));
            ContentValues values = MediaStoreProvider.inserted.get(k);
            assertEquals(copy.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
            assertEquals("أغنية 7", values.getAsString(MediaStore.MediaColumns.TITLE));
            // The inserted row marks both ringtone and alarm, whichever button was used.
            assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE) && values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
            // Pass k's insert got id k+1, so each type's default must point at the row just made.
            assertEquals(k + 1, ContentUris.parseId(RingtoneManager.getActualDefaultRingtoneUri(app, types[k])));
            assertEquals("  تم وضع النغمة بنجاح  ", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aRefusedRingtoneShowsOnlyTheFailure() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        open(7);
        click("btn_mute");
        // No media provider is registered yet, so the insert cannot succeed and the failure toast
        // is expected.
        dialogView(R.id.btncall).performClick();
        assertEquals("لم نتمكن من وضع النغمة . حاول مرة أخرى", ShadowToast.getTextOfLatestToast());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.refuses = true;
        Uri current = Uri.parse("content://media/external/audio/media/9");
        // A prior default is set, so the test can show that a null insert leaves it in place and
        // no success toast appears.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, current);
        click("btn_mute");
        dialogView(R.id.btncall).performClick();
        assertEquals(current, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertFalse(ShadowToast.showedToast("  تم وضع النغمة بنجاح  "));
    }

    @Test
    public void backWhilePlayingOffersMinimiseAndHome() {
        open(7);
        // While playing, back opens the exit dialog with the exit-and-stop label, and minimise
        // sends the user home without finishing the screen.
        activity.onBackPressed();
        assertEquals("خروج + إيقاف الإستماع", ((TextView) dialogView(R.id.txt_exit)).getText().toString());
        dialogView(R.id.btn_minimise).performClick();
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
        activity.onBackPressed();
        // The home button stops playback, opens the menu and finishes this screen.
        dialogView(R.id.btn_home).performClick();
        assertFalse(player().isPlaying());
        assertEquals(menuActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWhenStoppedExits() {
        open(7);
        activity.stop(null);
        activity.onBackPressed();
        // Once stopped, there is nothing to minimise, so that button is hidden.
        assertEquals(View.GONE, dialogView(R.id.btn_minimise).getVisibility());
        dialogView(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAndPromotionOpenTheirPages() {
        open(7);
        activity.onBackPressed();
        // With neither package installed, rate opens the web page and the promotion button opens
        // the pub_link string.
        dialogView(R.id.btn_rate).performClick();
        assertEquals("https://www.facebook.com/example-page", nextStarted().getDataString());
        dialogView(R.id.pub_btn).performClick();
        assertEquals(app.getString(R.string.pub_link), nextStarted().getDataString());
        // Once both packages are installed, the promotion button is hidden and rate opens an
        // in-app link instead of the web page.
        install("com.facebook.katana");
        install(app.getString(R.string.pub_package));
        activity.onBackPressed();
        assertEquals(View.GONE, dialogView(R.id.pub_btn).getVisibility());
        dialogView(R.id.btn_rate).performClick();
        assertTrue(nextStarted().getDataString().startsWith("fb://page/"));
    }
}
