package com.syvafen.waeljassar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Before
    public void mediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
    }

    private FavoriteActivity open(int... songs) {
        TableControllerMusic table = new TableControllerMusic(RuntimeEnvironment.getApplication());
        for (int song : songs) {
            MusicObject music = new MusicObject();
            music.musicID = song;
            table.create(music);
        }
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return activity;
    }

    @Test
    public void opensOnTheFavouritesAndPlaysTheFirst() {
        FavoriteActivity activity = open(7, 3);
        for (int song = 1; song <= 45; song++) {
            boolean shown = song == 7 || song == 3;
            assertEquals("row " + song, shown ? View.VISIBLE : View.GONE, row(activity, "LLSong" + song).getVisibility());
        }
        assertEquals("أغنية 7", ((TextView) row(activity, "titreSong7")).getText().toString());
        assertTrue(player().isPlaying());
        assertEquals("01:05", ((TextView) activity.findViewById(R.id.fullTimer)).getText().toString());
    }

    private static android.media.MediaPlayer player() {
        try {
            java.lang.reflect.Field field = FavoriteActivity.class.getDeclaredField("mediaPlayer");
            field.setAccessible(true);
            return (android.media.MediaPlayer) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View row(FavoriteActivity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }
}
