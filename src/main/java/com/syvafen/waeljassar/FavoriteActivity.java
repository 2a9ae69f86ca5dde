/*
 * A music player screen that plays only the songs the user has marked as favourites. Song numbers
 * 1 to 45 come from TableControllerMusic, and each number maps to a fixed playlist row, a raw
 * resource "song<n>", an asset "lyrics<n>.html" and a string "titreSong<n>". onCreate runs in a
 * set order: it looks up all views, hides rows that are not favourites and starts the first stored
 * favourite. LoadAndPlay then builds the Handler and progress Runnable that play, pause, song
 * changes and the service methods all depend on. The fields cpt (current song number),
 * favoriteIndex (its position in FavoriteList), playState, serviceState and the static mediaPlayer
 * are shared by every handler. Other handlers remove songs from the database, cycle the repeat and
 * random mode, copy the current song into the system ringtone store and show ads.
 */
package com.syvafen.waeljassar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Acts as its own audio focus listener, which onCreate registers with the AudioManager. The
 * completion listener actually installed on the player is the anonymous one created inside
 * mRunnable, but it and this class's onCompletion both hand over to goNextSong. onBufferingUpdate
 * has an empty body, so buffering progress is not shown anywhere.
 */
public class FavoriteActivity extends AppCompatActivity
        implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    TextView titreSong;
    /**
     * Becomes true when startService launches the foreground service and false when stopService
     * stops it, so neither call repeats its work. onExitApp also reads it to choose between "exit
     * and stop" wording with a minimise button and plain "close" wording.
     */
    boolean serviceState = false;
    /**
     * Row N of the playlist belongs to song number N. HideAllitems makes every row GONE and
     * initFavoritItems shows only the rows whose numbers are in FavoriteList, so hidden rows
     * cannot be clicked.
     */
    LinearLayout LLSong1, LLSong2, LLSong3, LLSong4, LLSong5, LLSong6, LLSong7, LLSong8, LLSong9, LLSong10, LLSong11, LLSong12,
            LLSong13, LLSong14, LLSong15, LLSong16, LLSong17, LLSong18, LLSong19, LLSong20, LLSong21, LLSong22, LLSong23, LLSong24,
            LLSong25, LLSong26, LLSong27, LLSong28, LLSong29, LLSong30, LLSong31, LLSong32, LLSong33, LLSong34, LLSong35, LLSong36,
            LLSong37, LLSong38, LLSong39, LLSong40, LLSong41, LLSong42, LLSong43, LLSong44, LLSong45;
    /**
     * btn_play and btn_pause share one slot: each play path shows pause and hides play, and each
     * pause or stop path does the reverse.
     */
    ImageButton btn_pause, btn_mute, btn_random, btn_play;
    GifImageView equalizer;
    ScrollView scrollView, scrollLyrics;
    ImageView singerImg;
    SeekBar seekBar;
    private TextView runTimer, fullTimer;
    Context context;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Static, so one player is shared by every instance of this activity. Each song change stops,
     * resets and releases it, then replaces it with a new MediaPlayer. Code that holds an older
     * reference, such as the mp argument of goNextSong, must not use it after LoadAndPlay starts.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Read only by checkMute, which turns it into a player volume of 0 or 1 on both channels.
     */
    boolean isMute = false;

    /**
     * Holds one of three strings: "off" plays through the list in order, "repeat_one" replays the
     * same song, and "repeat_random" picks a random favourite. randomPlay cycles through them. In
     * goNextSong and goPreviousSong, any other value would leave cpt unchanged, just like
     * "repeat_one".
     */
    String playState = "off";

    /**
     * Reused for every insert: FavBtnAction sets only musicID before passing it to
     * tc_music.create.
     */
    MusicObject musicObject;
    private AudioManager mAudioManager;
    FrameLayout playlist, lyrics;
    /**
     * Database helper for the favourites table. MusicExiste, delete, create and getAllMusics are
     * the only calls made on it here.
     */
    TableControllerMusic tc_music;
    /**
     * Song numbers read from the database once in onCreate and then kept in step by FavBtnAction.
     * The order is the one getAllMusics returns, followed by any songs added during this session,
     * and that order drives next and previous in "off" mode.
     */
    ArrayList<Integer> FavoriteList;
    /**
     * Loaded in onCreate and reloaded each time it closes, so LoadInterstitialAds can show it
     * again later.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    TextView titreSong1, titreSong2, titreSong3, titreSong4, titreSong5, titreSong6, titreSong7, titreSong8, titreSong9, titreSong10,
            titreSong11, titreSong12, titreSong13, titreSong14, titreSong15, titreSong16, titreSong17, titreSong18, titreSong19, titreSong20,
            titreSong21, titreSong22, titreSong23, titreSong24, titreSong25, titreSong26, titreSong27, titreSong28, titreSong29, titreSong30,
            titreSong31, titreSong32, titreSong33, titreSong34, titreSong35, titreSong36, titreSong37, titreSong38, titreSong39, titreSong40,
            titreSong41, titreSong42, titreSong43, titreSong44, titreSong45, txt_lyrics;
    /**
     * icSongN shows the play or now-playing state of row N. icFavN is the favourite toggle for
     * song N, and DBWorkingAction wires it to FavBtnAction with the same number.
     */
    ImageView icSong1, icSong2, icSong3, icSong4, icSong5, icSong6, icSong7, icSong8, icSong9, icSong10, icSong11, icSong12,
            icSong13, icSong14, icSong15, icSong16, icSong17, icSong18, icSong19, icSong20, icSong21, icSong22, icSong23, icSong24,
            icSong25, icSong26, icSong27, icSong28, icSong29, icSong30, icSong31, icSong32, icSong33, icSong34, icSong35, icSong36,
            icSong37, icSong38, icSong39, icSong40, icSong41, icSong42, icSong43, icSong44, icSong45,
    icFav1, icFav2, icFav3, icFav4, icFav5, icFav6, icFav7, icFav8, icFav9, icFav10, icFav11, icFav12,
            icFav13, icFav14, icFav15, icFav16, icFav17, icFav18, icFav19, icFav20, icFav21, icFav22, icFav23, icFav24,
            icFav25, icFav26, icFav27, icFav28, icFav29, icFav30, icFav31, icFav32, icFav33, icFav34, icFav35, icFav36,
            icFav37, icFav38, icFav39, icFav40, icFav41, icFav42, icFav43, icFav44, icFav45;
    /**
     * The lyrics and playlist switch buttons; showlyrics and showplaylist keep exactly one of them
     * visible.
     */
    FrameLayout btn_lyrics, btn_playlist;
    /**
     * Passed to play and pause from onAudioFocusChange, whose callback gives no view of its own.
     * Neither method reads its View argument.
     */
    View v;
    /**
     * Number of songs whose titles LoadTitre fills in, read from a string resource.
     * Integer.parseInt throws NumberFormatException if that string is not a plain integer, which
     * would end onCreate.
     */
    int nbrZik;
    /**
     * Package name tested by isAppInstalled in the exit dialog. The promotional button is hidden
     * when that package is already on the device.
     */
    String pubPackage;
    /**
     * Resource URI of the current song, kept for setRingtone, which opens it to copy the audio.
     */
    private String fPath;
    /**
     * The current song number, from 1 to 45, not an index into FavoriteList. ChangeMusicByCpt sets
     * it back to 1 when asked for any number outside that range.
     */
    private int cpt;
    /**
     * Request code sent with the storage permission request in requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Parsed before initViews and LoadTitre, because LoadTitre loops up to this value.
        nbrZik = Integer.parseInt(getString(R.string.nbrzik));
        // A fresh player starts in the idle state, which is the only state in which LoadAndPlay's
        // setDataSource call is allowed.
        mediaPlayer = new MediaPlayer();
        context = this;
        musicObject = new MusicObject();
        // The helper is created with this activity as its context, and the favourites are read
        // straight after. Playback below needs at least one stored song, as the existing note on
        // the next statement explains.
        tc_music = new TableControllerMusic(context);
        FavoriteList=tc_music.getAllMusics();

        // Package Name of the App to check

        pubPackage = getString(R.string.pub_package);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Registers this activity for focus changes, so onAudioFocusChange receives gains and
        // losses while the screen exists. onDestroy gives the focus back.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);


        // Must come first, because every later step in onCreate dereferences view fields that are
        // null until initViews assigns them.
        initViews();
        // Hides non-favourite rows and marks the rest with the delete icon before the first song
        // is highlighted.
        initFavoritItems();
        // favoriteIndex starts at 0, so playback opens on the first stored favourite; the list must
        // hold at least one entry here, because get(0) on an empty list throws.
        cpt=FavoriteList.get(favoriteIndex);
        // Fills every title from string resources by name, including titles of rows that stay
        // hidden.
        LoadTitre();
        // Besides starting the first favourite, this call creates mHandler and mRunnable. Play,
        // pause, the service methods and every song change use these two objects.
        LoadAndPlay(cpt);
        // Listeners are attached to all 45 rows, but only visible rows can receive clicks.
        ChooseMusicOnListClick();
        DBWorkingAction();










        // The banner ad is requested once. The interstitial is created separately and only shown
        // from LoadInterstitialAds.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest2);



        // An interstitial can be shown only once per load, so closing it triggers a new load for
        // the next LoadInterstitialAds call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest mAdRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(mAdRequest);
            }
        });


    }


    /**
     * Makes all 45 playlist rows GONE. initFavoritItems calls it first, so a song that has just
     * been removed from FavoriteList disappears from the list.
     */
    public void HideAllitems() {
        LLSong1.setVisibility(View.GONE);
        LLSong2.setVisibility(View.GONE);
        LLSong3.setVisibility(View.GONE);
        LLSong4.setVisibility(View.GONE);
        LLSong5.setVisibility(View.GONE);
        LLSong6.setVisibility(View.GONE);
        LLSong7.setVisibility(View.GONE);
        LLSong8.setVisibility(View.GONE);
        LLSong9.setVisibility(View.GONE);
        LLSong10.setVisibility(View.GONE);
        LLSong11.setVisibility(View.GONE);
        LLSong12.setVisibility(View.GONE);
        LLSong13.setVisibility(View.GONE);
        LLSong14.setVisibility(View.GONE);
        LLSong15.setVisibility(View.GONE);
        LLSong16.setVisibility(View.GONE);
        LLSong17.setVisibility(View.GONE);
        LLSong18.setVisibility(View.GONE);
        LLSong19.setVisibility(View.GONE);
        LLSong20.setVisibility(View.GONE);
        LLSong21.setVisibility(View.GONE);
        LLSong22.setVisibility(View.GONE);
        LLSong23.setVisibility(View.GONE);
        LLSong24.setVisibility(View.GONE);
        LLSong25.setVisibility(View.GONE);
        LLSong26.setVisibility(View.GONE);
        LLSong27.setVisibility(View.GONE);
        LLSong28.setVisibility(View.GONE);
        LLSong29.setVisibility(View.GONE);
        LLSong30.setVisibility(View.GONE);
        LLSong31.setVisibility(View.GONE);
        LLSong32.setVisibility(View.GONE);
        LLSong33.setVisibility(View.GONE);
        LLSong34.setVisibility(View.GONE);
        LLSong35.setVisibility(View.GONE);
        LLSong36.setVisibility(View.GONE);
        LLSong37.setVisibility(View.GONE);
        LLSong38.setVisibility(View.GONE);
        LLSong39.setVisibility(View.GONE);
        LLSong40.setVisibility(View.GONE);
        LLSong41.setVisibility(View.GONE);
        LLSong42.setVisibility(View.GONE);
        LLSong43.setVisibility(View.GONE);
        LLSong44.setVisibility(View.GONE);
        LLSong45.setVisibility(View.GONE);
    }

    /**
     * Rebuilds row visibility from FavoriteList: every row is hidden, then each listed number
     * shows its row and sets its toggle to the delete icon. For example, with FavoriteList [3,
     * 17], only rows 3 and 17 stay visible. Numbers outside 1 to 45 fall to the default case and
     * show nothing.
     */
    public void initFavoritItems() {



        HideAllitems();
        for(int i=0;i<FavoriteList.size();i++)
        {
            // The switch unboxes each Integer, so a null entry in the list would throw
            // NullPointerException here.
            switch ( FavoriteList.get(i))
            {
                case 1:
                    icFav1.setBackgroundResource(R.drawable.ic_delete);
                    LLSong1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    icFav2.setBackgroundResource(R.drawable.ic_delete);
                    LLSong2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    icFav3.setBackgroundResource(R.drawable.ic_delete);
                    LLSong3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    icFav4.setBackgroundResource(R.drawable.ic_delete);
                    LLSong4.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    icFav5.setBackgroundResource(R.drawable.ic_delete);
                    LLSong5.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    icFav6.setBackgroundResource(R.drawable.ic_delete);
                    LLSong6.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    icFav7.setBackgroundResource(R.drawable.ic_delete);
                    LLSong7.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    icFav8.setBackgroundResource(R.drawable.ic_delete);
                    LLSong8.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    icFav9.setBackgroundResource(R.drawable.ic_delete);
                    LLSong9.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    icFav10.setBackgroundResource(R.drawable.ic_delete);
                    LLSong10.setVisibility(View.VISIBLE);
                    break;
                case 11:
                    icFav11.setBackgroundResource(R.drawable.ic_delete);
                    LLSong11.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    icFav12.setBackgroundResource(R.drawable.ic_delete);
                    LLSong12.setVisibility(View.VISIBLE);
                    break;
                case 13:
                    icFav13.setBackgroundResource(R.drawable.ic_delete);
                    LLSong13.setVisibility(View.VISIBLE);
                    break;
                case 14:
                    icFav14.setBackgroundResource(R.drawable.ic_delete);
                    LLSong14.setVisibility(View.VISIBLE);
                    break;
                case 15:
                    icFav15.setBackgroundResource(R.drawable.ic_delete);
                    LLSong15.setVisibility(View.VISIBLE);
                    break;
                case 16:
                    icFav16.setBackgroundResource(R.drawable.ic_delete);
                    LLSong16.setVisibility(View.VISIBLE);
                    break;
                case 17:
                    icFav17.setBackgroundResource(R.drawable.ic_delete);
                    LLSong17.setVisibility(View.VISIBLE);
                    break;
                case 18:
                    icFav18.setBackgroundResource(R.drawable.ic_delete);
                    LLSong18.setVisibility(View.VISIBLE);
                    break;
                case 19:
                    icFav19.setBackgroundResource(R.drawable.ic_delete);
                    LLSong19.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    icFav20.setBackgroundResource(R.drawable.ic_delete);
                    LLSong20.setVisibility(View.VISIBLE);
                    break;
                case 21:
                    icFav21.setBackgroundResource(R.drawable.ic_delete);
                    LLSong21.setVisibility(View.VISIBLE);
                    break;
                case 22:
                    icFav22.setBackgroundResource(R.drawable.ic_delete);
                    LLSong22.setVisibility(View.VISIBLE);
                    break;
                case 23:
                    icFav23.setBackgroundResource(R.drawable.ic_delete);
                    LLSong23.setVisibility(View.VISIBLE);
                    break;
                case 24:
                    icFav24.setBackgroundResource(R.drawable.ic_delete);
                    LLSong24.setVisibility(View.VISIBLE);
                    break;
                case 25:
                    icFav25.setBackgroundResource(R.drawable.ic_delete);
                    LLSong25.setVisibility(View.VISIBLE);
                    break;
                case 26:
                    icFav26.setBackgroundResource(R.drawable.ic_delete);
                    LLSong26.setVisibility(View.VISIBLE);
                    break;
                case 27:
                    icFav27.setBackgroundResource(R.drawable.ic_delete);
                    LLSong27.setVisibility(View.VISIBLE);
                    break;
                case 28:
                    icFav28.setBackgroundResource(R.drawable.ic_delete);
                    LLSong28.setVisibility(View.VISIBLE);
                    break;
                case 29:
                    icFav29.setBackgroundResource(R.drawable.ic_delete);
                    LLSong29.setVisibility(View.VISIBLE);
                    break;
                case 30:
                    icFav30.setBackgroundResource(R.drawable.ic_delete);
                    LLSong30.setVisibility(View.VISIBLE);
                    break;
                case 31:
                    icFav31.setBackgroundResource(R.drawable.ic_delete);
                    LLSong31.setVisibility(View.VISIBLE);
                    break;
                case 32:
                    icFav32.setBackgroundResource(R.drawable.ic_delete);
                    LLSong32.setVisibility(View.VISIBLE);
                    break;
                case 33:
                    icFav33.setBackgroundResource(R.drawable.ic_delete);
                    LLSong33.setVisibility(View.VISIBLE);
                    break;
                case 34:
                    icFav34.setBackgroundResource(R.drawable.ic_delete);
                    LLSong34.setVisibility(View.VISIBLE);
                    break;
                case 35:
                    icFav35.setBackgroundResource(R.drawable.ic_delete);
                    LLSong35.setVisibility(View.VISIBLE);
                    break;
                case 36:
                    icFav36.setBackgroundResource(R.drawable.ic_delete);
                    LLSong36.setVisibility(View.VISIBLE);
                    break;
                case 37:
                    icFav37.setBackgroundResource(R.drawable.ic_delete);
                    LLSong37.setVisibility(View.VISIBLE);
                    break;
                case 38:
                    icFav38.setBackgroundResource(R.drawable.ic_delete);
                    LLSong38.setVisibility(View.VISIBLE);
                    break;
                case 39:
                    icFav39.setBackgroundResource(R.drawable.ic_delete);
                    LLSong39.setVisibility(View.VISIBLE);
                    break;
                case 40:
                    icFav40.setBackgroundResource(R.drawable.ic_delete);
                    LLSong40.setVisibility(View.VISIBLE);
                    break;
                case 41:
                    icFav41.setBackgroundResource(R.drawable.ic_delete);
                    LLSong41.setVisibility(View.VISIBLE);
                    break;
                case 42:
                    icFav42.setBackgroundResource(R.drawable.ic_delete);
                    LLSong42.setVisibility(View.VISIBLE);
                    break;
                case 43:
                    icFav43.setBackgroundResource(R.drawable.ic_delete);
                    LLSong43.setVisibility(View.VISIBLE);
                    break;
                case 44:
                    icFav44.setBackgroundResource(R.drawable.ic_delete);
                    LLSong44.setVisibility(View.VISIBLE);
                    break;
                case 45:
                    icFav45.setBackgroundResource(R.drawable.ic_delete);
                    LLSong45.setVisibility(View.VISIBLE);
                    break;
                default:break;
            }
        }

    }

    /**
     * Toggles one song in the favourites table. If the database already holds it, the song is
     * deleted there and in FavoriteList, its row is hidden and, when the list becomes empty, the
     * screen stops and returns to the menu. Otherwise the song is inserted and appended to
     * FavoriteList. v is the icon to restyle; a database failure only shows a plain toast and
     * changes nothing else.
     */
    public void FavBtnAction(View v,int musicID) {
        // The decision is based on the database, not on FavoriteList, so the two branches follow
        // what is actually stored.
        if(tc_music.MusicExiste(musicID))
        {
            if(tc_music.delete(musicID))
            {
                v.setBackgroundResource(R.drawable.ic_unfav);
                // Removes by value. FavoriteList.get(i) is compared with the int musicID, so Java
                // unboxes it and compares numbers rather than object identity.
                for(int i=0;i<FavoriteList.size();i++)
                {
                    if(FavoriteList.get(i)==musicID)
                    {
                        FavoriteList.remove(i);
                    }
                }


                // Rebuilds the row list so the removed song's row is hidden at once.
                initFavoritItems();
                Toast toast= Toast.makeText(context, "تم حذف هذه الأغنية من قائمتك المفضلة", Toast.LENGTH_SHORT);
                View view = toast.getView();
                view.setBackgroundResource(R.drawable.bg_toast_red);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextColor(Color.parseColor("#FFFFFF"));
                text.setGravity(Gravity.CENTER);
                toast.show();
                // Without any favourites, goNextSong and goPreviousSong would have nothing to
                // play, so playback and the service are stopped, the menu is opened and this
                // activity finishes.
                if(FavoriteList.size()==0)
                {
                    Intent intent=new Intent(FavoriteActivity.this,menuActivity.class);
                    StopAndClose(v);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    finish();
                }
            }
            else{

                Toast.makeText(context, "حدث مشكل أثناء حذف هذه الأغنية ", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            // Only musicID is set on the shared MusicObject before it is stored.
            musicObject.musicID=musicID;
            if(tc_music.create(musicObject)) {

                // An added song goes to the end of FavoriteList, so in "off" mode it plays after
                // all the songs that were already there.
                FavoriteList.add(musicID);
                v.setBackgroundResource(R.drawable.ic_fav);
                Toast toast= Toast.makeText(context, "تم إضافة هذه الأغنية إلى قائمتك المفضلة ", Toast.LENGTH_SHORT);
                View view = toast.getView();
                view.setBackgroundResource(R.drawable.bg_toast_green);
                TextView text =  view.findViewById(android.R.id.message);
                text.setTextColor(Color.parseColor("#FFFFFF"));
                text.setGravity(Gravity.CENTER);
                toast.show();
            }
            else{

                Toast.makeText(context, "حدث مشكل أثناء إضافة هذه الأغنية ", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Wires toggle icon N to FavBtnAction(icFavN, N) for N from 1 to 45. The icon field itself is
     * passed rather than the click's View, but both refer to the same view.
     */
    public void DBWorkingAction() {

        icFav1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav1,1);

            }
        });
        icFav2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav2,2);

            }
        });
        icFav3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav3,3);

            }
        });
        icFav4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav4,4);

            }
        });
        icFav5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav5,5);

            }
        });
        icFav6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav6,6);

            }
        });
        icFav7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav7,7);

            }
        });
        icFav8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav8,8);

            }
        });
        icFav9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav9,9);

            }
        });
        icFav10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav10,10);

            }
        });

        icFav11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav11,11);

            }
        });
        icFav12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav12,12);

            }
        });
        icFav13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav13,13);

            }
        });
        icFav14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav14,14);

            }
        });
        icFav15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav15,15);

            }
        });
        icFav16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav16,16);

            }
        });
        icFav17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav17,17);

            }
        });
        icFav18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav18,18);

            }
        });
        icFav19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav19,19);

            }
        });
        icFav20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav20,20);

            }
        });

        icFav21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav21,21);

            }
        });
        icFav22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav22,22);

            }
        });
        icFav23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav23,23);

            }
        });
        icFav24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav24,24);

            }
        });
        icFav25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav25,25);

            }
        });
        icFav26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav26,26);

            }
        });
        icFav27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav27,27);

            }
        });
        icFav28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav28,28);

            }
        });
        icFav29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav29,29);

            }
        });
        icFav30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav30,30);

            }
        });

        icFav31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav31,31);
            }
        });
        icFav32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav32,32);

            }
        });
        icFav33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav33,33);

            }
        });
        icFav34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav34,34);

            }
        });
        icFav35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav35,35);

            }
        });
        icFav36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav36,36);

            }
        });
        icFav37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav37,37);

            }
        });
        icFav38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav38,38);

            }
        });
        icFav39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav39,39);

            }
        });
        icFav40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav40,40);

            }
        });

        icFav41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav41,41);
            }
        });
        icFav42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav42,42);

            }
        });
        icFav43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav43,43);

            }
        });
        icFav44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav44,44);

            }
        });
        icFav45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavBtnAction(icFav45,45);

            }
        });
    }

    /**
     * Shows the interstitial only if one has finished loading; otherwise nothing happens and no
     * new load is started here.
     */
    private void LoadInterstitialAds() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }
    /**
     * Switching songs from the list tears down the current player and its pending progress updates
     * first, because setDataSource only works on an idle or reset player.
     */
    private void ChooseMusicActionBtn(final View lnr, final View icImg, int idx) {

        // Pending progress ticks are cancelled before the player is released, so the 10 ms loop
        // does not read the player while it is being replaced.
        mHandler.removeCallbacksAndMessages(null);
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer=new MediaPlayer();
        // cpt is updated before loading, so next and previous later work from the song the user
        // picked.
        cpt = idx;
        LoadAndPlay(idx);
        // LoadAndPlay has already highlighted this row through ChangeMusicByCpt. This reset
        // followed by the two lines below leaves the same single row marked.
        initListItemsColor();

        lnr.setBackgroundResource(R.drawable.bg_list_focused);
        icImg.setBackgroundResource(R.drawable.ic_playnow);


    }


    /**
     * Row N starts song N through ChooseMusicActionBtn. The number is fixed per row, not looked up
     * in FavoriteList.
     */
    private void ChooseMusicOnListClick() {
        LLSong1.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
                ChooseMusicActionBtn(LLSong1, icSong1, 1);
            }
        });
        LLSong2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong2, icSong2, 2);
            }
        });
        LLSong3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong3, icSong3, 3);
            }
        });
        LLSong4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong4, icSong4, 4);
            }
        });
        LLSong5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong5, icSong5, 5);
            }
        });
        LLSong6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong6, icSong6, 6);
            }
        });
        LLSong7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong7, icSong7, 7);
            }
        });
        LLSong8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong8, icSong8, 8);
            }
        });
        LLSong9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong9, icSong9, 9);
            }
        });
        LLSong10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong10, icSong10, 10);
            }
        });
        LLSong11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong11, icSong11, 11);
            }
        });
        LLSong12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong12, icSong12, 12);
            }
        });
        LLSong13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong13, icSong13, 13);
            }
        });
        LLSong14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong14, icSong14, 14);
            }
        });
        LLSong15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong15, icSong15, 15);
            }
        });
        LLSong16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong16, icSong16, 16);
            }
        });
        LLSong17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong17, icSong17, 17);
            }
        });
        LLSong18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong18, icSong18, 18);
            }
        });
        LLSong19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong19, icSong19, 19);
            }
        });
        LLSong20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong20, icSong20, 20);
            }
        });
        LLSong21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong21, icSong21, 21);
            }
        });
        LLSong22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong22, icSong22, 22);
            }
        });
        LLSong23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong23, icSong23, 23);
            }
        });
        LLSong24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong24, icSong24, 24);
            }
        });
        LLSong25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong25, icSong25, 25);
            }
        });
        LLSong26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong26, icSong26, 26);
            }
        });
        LLSong27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong27, icSong27, 27);
            }
        });
        LLSong28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong28, icSong28, 28);
            }
        });
        LLSong29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong29, icSong29, 29);
            }
        });
        LLSong30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong30, icSong30, 30);
            }
        });
        LLSong31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong31, icSong31, 31);
            }
        });
        LLSong32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong32, icSong32, 32);
            }
        });
        LLSong33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong33, icSong33, 33);
            }
        });
        LLSong34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong34, icSong34, 34);
            }
        });
        LLSong35.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong35, icSong35, 35);
            }
        });
        LLSong36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong36, icSong36, 36);
            }
        });

        LLSong37.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong37, icSong37, 37);
            }
        });
        LLSong38.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong38, icSong38, 38);
            }
        });
        LLSong39.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong39, icSong39, 39);
            }
        });
        LLSong40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong40, icSong40, 40);
            }
        });
        LLSong41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong41, icSong41, 41);
            }
        });
        LLSong42.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong42, icSong42, 42);
            }
        });
        LLSong43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong43, icSong43, 43);
            }
        });
        LLSong44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong44, icSong44, 44);
            }
        });
        LLSong45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMusicActionBtn(LLSong45, icSong45, 45);
            }
        });
    }

    /**
     * Looks up resources by name at runtime. For i = 7 it finds the string "titreSong7" and the
     * view id "titreSong7" and puts one into the other. If either name is missing, getIdentifier
     * returns 0, and getText(0) or the null view throws. nbrZik therefore must not exceed the
     * titles and rows that exist. The titreSong field ends up pointing at the last row.
     */
    private void LoadTitre() {

        for (int i = 1; i <= nbrZik; i++) {
            String STitre = "titreSong" + i;
            int titreResId = getResources().getIdentifier(STitre, "string", getPackageName());
            int resourceId = getResources().getIdentifier(STitre, "id", getPackageName());
            titreSong = findViewById(resourceId);
            titreSong.setText(getText(titreResId));
        }

    }

    /**
     * Resets all 45 rows to the normal background and the plain play icon. Callers then mark one
     * row as playing, so exactly one row looks active.
     */
    private void initListItemsColor() {

        LLSong1.setBackgroundResource(R.drawable.bg_list);
        LLSong2.setBackgroundResource(R.drawable.bg_list);
        LLSong3.setBackgroundResource(R.drawable.bg_list);
        LLSong4.setBackgroundResource(R.drawable.bg_list);
        LLSong5.setBackgroundResource(R.drawable.bg_list);
        LLSong6.setBackgroundResource(R.drawable.bg_list);
        LLSong7.setBackgroundResource(R.drawable.bg_list);
        LLSong8.setBackgroundResource(R.drawable.bg_list);
        LLSong9.setBackgroundResource(R.drawable.bg_list);
        LLSong10.setBackgroundResource(R.drawable.bg_list);
        LLSong11.setBackgroundResource(R.drawable.bg_list);
        LLSong12.setBackgroundResource(R.drawable.bg_list);
        LLSong13.setBackgroundResource(R.drawable.bg_list);
        LLSong14.setBackgroundResource(R.drawable.bg_list);
        LLSong15.setBackgroundResource(R.drawable.bg_list);
        LLSong16.setBackgroundResource(R.drawable.bg_list);
        LLSong17.setBackgroundResource(R.drawable.bg_list);
        LLSong18.setBackgroundResource(R.drawable.bg_list);
        LLSong19.setBackgroundResource(R.drawable.bg_list);
        LLSong20.setBackgroundResource(R.drawable.bg_list);
        LLSong21.setBackgroundResource(R.drawable.bg_list);
        LLSong22.setBackgroundResource(R.drawable.bg_list);
        LLSong23.setBackgroundResource(R.drawable.bg_list);
        LLSong24.setBackgroundResource(R.drawable.bg_list);
        LLSong25.setBackgroundResource(R.drawable.bg_list);
        LLSong26.setBackgroundResource(R.drawable.bg_list);
        LLSong27.setBackgroundResource(R.drawable.bg_list);
        LLSong28.setBackgroundResource(R.drawable.bg_list);
        LLSong29.setBackgroundResource(R.drawable.bg_list);
        LLSong30.setBackgroundResource(R.drawable.bg_list);
        LLSong31.setBackgroundResource(R.drawable.bg_list);
        LLSong32.setBackgroundResource(R.drawable.bg_list);
        LLSong33.setBackgroundResource(R.drawable.bg_list);
        LLSong34.setBackgroundResource(R.drawable.bg_list);
        LLSong35.setBackgroundResource(R.drawable.bg_list);
        LLSong36.setBackgroundResource(R.drawable.bg_list);
        LLSong37.setBackgroundResource(R.drawable.bg_list);
        LLSong38.setBackgroundResource(R.drawable.bg_list);
        LLSong39.setBackgroundResource(R.drawable.bg_list);
        LLSong40.setBackgroundResource(R.drawable.bg_list);
        LLSong41.setBackgroundResource(R.drawable.bg_list);
        LLSong42.setBackgroundResource(R.drawable.bg_list);
        LLSong43.setBackgroundResource(R.drawable.bg_list);
        LLSong44.setBackgroundResource(R.drawable.bg_list);
        LLSong45.setBackgroundResource(R.drawable.bg_list);

        icSong1.setBackgroundResource(R.drawable.ic_play);
        icSong2.setBackgroundResource(R.drawable.ic_play);
        icSong3.setBackgroundResource(R.drawable.ic_play);
        icSong4.setBackgroundResource(R.drawable.ic_play);
        icSong5.setBackgroundResource(R.drawable.ic_play);
        icSong6.setBackgroundResource(R.drawable.ic_play);
        icSong7.setBackgroundResource(R.drawable.ic_play);
        icSong8.setBackgroundResource(R.drawable.ic_play);
        icSong9.setBackgroundResource(R.drawable.ic_play);
        icSong10.setBackgroundResource(R.drawable.ic_play);
        icSong11.setBackgroundResource(R.drawable.ic_play);
        icSong12.setBackgroundResource(R.drawable.ic_play);
        icSong13.setBackgroundResource(R.drawable.ic_play);
        icSong14.setBackgroundResource(R.drawable.ic_play);
        icSong15.setBackgroundResource(R.drawable.ic_play);
        icSong16.setBackgroundResource(R.drawable.ic_play);
        icSong17.setBackgroundResource(R.drawable.ic_play);
        icSong18.setBackgroundResource(R.drawable.ic_play);
        icSong19.setBackgroundResource(R.drawable.ic_play);
        icSong20.setBackgroundResource(R.drawable.ic_play);
        icSong21.setBackgroundResource(R.drawable.ic_play);
        icSong22.setBackgroundResource(R.drawable.ic_play);
        icSong23.setBackgroundResource(R.drawable.ic_play);
        icSong24.setBackgroundResource(R.drawable.ic_play);
        icSong25.setBackgroundResource(R.drawable.ic_play);
        icSong26.setBackgroundResource(R.drawable.ic_play);
        icSong27.setBackgroundResource(R.drawable.ic_play);
        icSong28.setBackgroundResource(R.drawable.ic_play);
        icSong29.setBackgroundResource(R.drawable.ic_play);
        icSong30.setBackgroundResource(R.drawable.ic_play);
        icSong31.setBackgroundResource(R.drawable.ic_play);
        icSong32.setBackgroundResource(R.drawable.ic_play);
        icSong33.setBackgroundResource(R.drawable.ic_play);
        icSong34.setBackgroundResource(R.drawable.ic_play);
        icSong35.setBackgroundResource(R.drawable.ic_play);
        icSong36.setBackgroundResource(R.drawable.ic_play);
        icSong37.setBackgroundResource(R.drawable.ic_play);
        icSong38.setBackgroundResource(R.drawable.ic_play);
        icSong39.setBackgroundResource(R.drawable.ic_play);
        icSong40.setBackgroundResource(R.drawable.ic_play);
        icSong41.setBackgroundResource(R.drawable.ic_play);
        icSong42.setBackgroundResource(R.drawable.ic_play);
        icSong43.setBackgroundResource(R.drawable.ic_play);
        icSong44.setBackgroundResource(R.drawable.ic_play);
        icSong45.setBackgroundResource(R.drawable.ic_play);


    }

    /**
     * Replaced with "ringtone<n>" by every LoadAndPlay call, so setRingtone names the copy after
     * the current song rather than this starting value.
     */
    private String fName = "song1.mp3";
    /**
     * Position of the current song within FavoriteList, taken again from cpt by next and previous
     * in the default mode, since a pick from the list, a random pick or a removal moves it.
     */
    int favoriteIndex = 0;

    private void ChangeMusicActionCase(View lnr, View icImg, int idx) {
        // LoadAndPlay reads filename right after this call, so this line decides which audio the
        // player opens.
        filename = "android.resource://" + this.getPackageName() + "/raw/song" + idx;
        initListItemsColor();
        GetLyrics(idx);

        lnr.setBackgroundResource(R.drawable.bg_list_focused);
        icImg.setBackgroundResource(R.drawable.ic_playnow);
        // focusOnView posts its work, so the scroll uses the row's position after layout.
        focusOnView(scrollView, lnr);
        scrollLyrics.fullScroll(View.FOCUS_UP);
    }

    /**
     * Maps a song number to its row and icon fields; numbers 1 to 45 go through
     * ChangeMusicActionCase. The parameter is named cpt and shadows the field, so the default
     * branch writes this.cpt explicitly.
     */
    private void ChangeMusicByCpt(int cpt) {
        switch (cpt) {
            case 1:
                ChangeMusicActionCase(LLSong1, icSong1, cpt);

                break;
            case 2:
                ChangeMusicActionCase(LLSong2, icSong2, cpt);
                break;
            case 3:
                ChangeMusicActionCase(LLSong3, icSong3, cpt);
                break;
            case 4:
                ChangeMusicActionCase(LLSong4, icSong4, cpt);
                break;
            case 5:
                ChangeMusicActionCase(LLSong5, icSong5, cpt);
                break;
            case 6:
                ChangeMusicActionCase(LLSong6, icSong6, cpt);
                break;
            case 7:
                ChangeMusicActionCase(LLSong7, icSong7, cpt);
                break;
            case 8:
                ChangeMusicActionCase(LLSong8, icSong8, cpt);
                break;
            case 9:
                ChangeMusicActionCase(LLSong9, icSong9, cpt);
                break;
            case 10:
                ChangeMusicActionCase(LLSong10, icSong10, cpt);
                break;
            case 11:
                ChangeMusicActionCase(LLSong11, icSong11, cpt);
                break;
            case 12:
                ChangeMusicActionCase(LLSong12, icSong12, cpt);
                break;
            case 13:
                ChangeMusicActionCase(LLSong13, icSong13, cpt);
                break;
            case 14:
                ChangeMusicActionCase(LLSong14, icSong14, cpt);
                break;
            case 15:
                ChangeMusicActionCase(LLSong15, icSong15, cpt);
                break;
            case 16:
                ChangeMusicActionCase(LLSong16, icSong16, cpt);
                break;
            case 17:
                ChangeMusicActionCase(LLSong17, icSong17, cpt);
                break;
            case 18:
                ChangeMusicActionCase(LLSong18, icSong18, cpt);
                break;
            case 19:
                ChangeMusicActionCase(LLSong19, icSong19, cpt);
                break;
            case 20:
                ChangeMusicActionCase(LLSong20, icSong20, cpt);
                break;
            case 21:
                ChangeMusicActionCase(LLSong21, icSong21, cpt);
                break;
            case 22:
                ChangeMusicActionCase(LLSong22, icSong22, cpt);
                break;
            case 23:
                ChangeMusicActionCase(LLSong23, icSong23, cpt);
                break;
            case 24:
                ChangeMusicActionCase(LLSong24, icSong24, cpt);
                break;
            case 25:
                ChangeMusicActionCase(LLSong25, icSong25, cpt);
                break;
            case 26:
                ChangeMusicActionCase(LLSong26, icSong26, cpt);
                break;
            case 27:
                ChangeMusicActionCase(LLSong27, icSong27, cpt);
                break;
            case 28:
                ChangeMusicActionCase(LLSong28, icSong28, cpt);
                break;
            case 29:
                ChangeMusicActionCase(LLSong29, icSong29, cpt);
                break;
            case 30:
                ChangeMusicActionCase(LLSong30, icSong30, cpt);
                break;
            case 31:
                ChangeMusicActionCase(LLSong31, icSong31, cpt);
                break;
            case 32:
                ChangeMusicActionCase(LLSong32, icSong32, cpt);
                break;
            case 33:
                ChangeMusicActionCase(LLSong33, icSong33, cpt);
                break;
            case 34:
                ChangeMusicActionCase(LLSong34, icSong34, cpt);
                break;
            case 35:
                ChangeMusicActionCase(LLSong35, icSong35, cpt);
                break;
            case 36:
                ChangeMusicActionCase(LLSong36, icSong36, cpt);
                break;
            case 37:
                ChangeMusicActionCase(LLSong37, icSong37, cpt);
                break;
            case 38:
                ChangeMusicActionCase(LLSong38, icSong38, cpt);
                break;
            case 39:
                ChangeMusicActionCase(LLSong39, icSong39, cpt);
                break;
            case 40:
                ChangeMusicActionCase(LLSong40, icSong40, cpt);
                break;
            case 41:
                ChangeMusicActionCase(LLSong41, icSong41, cpt);
                break;
            case 42:
                ChangeMusicActionCase(LLSong42, icSong42, cpt);
                break;
            case 43:
                ChangeMusicActionCase(LLSong43, icSong43, cpt);
                break;
            case 44:
                ChangeMusicActionCase(LLSong44, icSong44, cpt);
                break;
            case 45:
                ChangeMusicActionCase(LLSong45, icSong45, cpt);
                break;
            // Any number outside 1 to 45 falls back to song 1: the field cpt, filename, the lyrics
            // and the highlighted row all switch to song 1.
            default:
                this.cpt = 1;
                filename = "android.resource://" + this.getPackageName() + "/raw/song" + this.cpt;
                initListItemsColor();
                GetLyrics(1);

                LLSong1.setBackgroundResource(R.drawable.bg_list_focused);
                icSong1.setBackgroundResource(R.drawable.ic_playnow);
                focusOnView(scrollView, LLSong1);
                scrollLyrics.fullScroll(View.FOCUS_UP);
                break;
        }
    }

    /**
     * Prepares and starts song idx on the current mediaPlayer, which must be fresh or reset. It
     * first updates filename and the UI through ChangeMusicByCpt. It then sets the data source and
     * prepares the player asynchronously, replacing mHandler and mRunnable on every call. When
     * preparation finishes, the player starts, the service is started if needed and the progress
     * loop begins.
     */
    private void LoadAndPlay(int idx) {

        // Must run before setDataSource, because it sets the filename that setDataSource reads.
        ChangeMusicByCpt(idx);

        // fName and fPath are kept for setRingtone, which copies this song under the name
        // "ringtone" followed by its number.
        fName = "ringtone" + idx;
        // Saved for setRingtone, which opens this URI to copy the song. For idx 5 it is the raw
        // resource song5.
        fPath = "android.resource://" + this.getPackageName() + "/raw/song" + idx;

        try {
            // Throws IOException if the resource cannot be opened; the catch below then closes the
            // screen.
            mediaPlayer.setDataSource(this, Uri.parse(filename));
            // prepareAsync returns at once, and onPrepared runs later.
            mediaPlayer.prepareAsync();
            final ProgressDialog dialog = new ProgressDialog(FavoriteActivity.this);
            dialog.setMessage("Loading ...");
            dialog.setCancelable(true);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
            dialog.dismiss();
            // The player was created on the main thread, so its callbacks arrive through the main
            // looper. This method, including the Handler and Runnable set up below, therefore
            // finishes before onPrepared can run.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The parameter shadows the field, so this starts the instance that has just
                    // been prepared.
                    mediaPlayer.start();
                    // Starts the foreground service only on the first play. A repeated call leaves
                    // it running and returns at once.
                    startService();
                    equalizer.setImageResource(R.drawable.eq_on);
                    singerImg.setImageResource(R.drawable.singer);
                    btn_pause.setVisibility(View.VISIBLE);
                    btn_play.setVisibility(View.GONE);
                    seekBar = findViewById(R.id.seekbar);
                    // Starts the 10 ms progress loop at once. The loop reposts itself until some
                    // caller removes the handler's callbacks.
                    mRunnable.run();
                    dialog.dismiss();
                }
            });
        } catch (IOException e) {
            // On a missing song file the activity finishes and a toast reports that the song file
            // is not available.
            finish();
            Toast.makeText(FavoriteActivity.this, "ملف الأغنية غير موجود حالياً", Toast.LENGTH_SHORT)
                    .show();
        }
        // The Handler is bound to the main looper. Callers cancel the old handler's callbacks
        // before calling LoadAndPlay, so only the new loop runs.
        mHandler = new Handler();
        // Each tick copies the player's duration and position into the seek bar and the two
        // timers, then reposts itself 10 ms later. It also reinstalls the completion and seek
        // listeners on the player and bar that exist at that moment.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // onDestroy sets the static player to null, and this check keeps a tick that is
                // still pending from using it.
                if (mediaPlayer != null) {
                    // The total duration in milliseconds becomes the seek bar maximum.
                    int mDuration = mediaPlayer.getDuration();
                    // The maximum and the progress are both in milliseconds, so a 3:25 song gives
                    // a maximum of 205000 and seekTo can take the bar's progress directly.
                    seekBar.setMax(mDuration);
                    int mCurrentPosition = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(mCurrentPosition);
                    runTimer.setText(getTimeString(mCurrentPosition));
                    fullTimer.setText(getTimeString(mDuration));
                    // Refers to the static field, so on completion it advances whichever player is
                    // current at that time.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            goNextSong(mediaPlayer);
                        }
                    });
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Only drags by the user seek. The loop's own setProgress calls report
                            // fromUser as false, which keeps the player from seeking back to where
                            // it already is.
                            if (mediaPlayer != null && fromUser) {
                                mediaPlayer.seekTo(progress);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });


                }
                // Reschedules itself about 100 times a second. pause, stopService and every song
                // change stop it with removeCallbacksAndMessages(null).
                mHandler.postDelayed(this, 10);
            }
        };
    }

    /**
     * Binds every view field to the player layout and sets the idle look: the equalizer is off and
     * only the play button is visible until onPrepared swaps them. Any id missing from the layout
     * leaves its field null, and later calls on that field would throw.
     */
    private void initViews() {

        txt_lyrics = findViewById(R.id.txt_lyrics);
        playlist = findViewById(R.id.content);
        lyrics = findViewById(R.id.lyrics);
        btn_lyrics = findViewById(R.id.btn_lyrics);
        btn_playlist = findViewById(R.id.btn_playlist);

        runTimer = findViewById(R.id.runTimer);
        fullTimer = findViewById(R.id.fullTimer);

        icFav1 = (ImageView) findViewById(R.id.icFav1);
        icFav2 = (ImageView) findViewById(R.id.icFav2);
        icFav3 = (ImageView) findViewById(R.id.icFav3);
        icFav4 = (ImageView) findViewById(R.id.icFav4);
        icFav5 = (ImageView) findViewById(R.id.icFav5);
        icFav6 = (ImageView) findViewById(R.id.icFav6);
        icFav7 = (ImageView) findViewById(R.id.icFav7);
        icFav8 = (ImageView) findViewById(R.id.icFav8);
        icFav9 = (ImageView) findViewById(R.id.icFav9);
        icFav10 = (ImageView) findViewById(R.id.icFav10);
        icFav11 = (ImageView) findViewById(R.id.icFav11);
        icFav12 = (ImageView) findViewById(R.id.icFav12);
        icFav13 = (ImageView) findViewById(R.id.icFav13);
        icFav14 = (ImageView) findViewById(R.id.icFav14);
        icFav15 = (ImageView) findViewById(R.id.icFav15);
        icFav16 = (ImageView) findViewById(R.id.icFav16);
        icFav17 = (ImageView) findViewById(R.id.icFav17);
        icFav18 = (ImageView) findViewById(R.id.icFav18);
        icFav19 = (ImageView) findViewById(R.id.icFav19);
        icFav20 = (ImageView) findViewById(R.id.icFav20);
        icFav21 = (ImageView) findViewById(R.id.icFav21);
        icFav22 = (ImageView) findViewById(R.id.icFav22);
        icFav23 = (ImageView) findViewById(R.id.icFav23);
        icFav24 = (ImageView) findViewById(R.id.icFav24);
        icFav25 = (ImageView) findViewById(R.id.icFav25);
        icFav26 = (ImageView) findViewById(R.id.icFav26);
        icFav27 = (ImageView) findViewById(R.id.icFav27);
        icFav28 = (ImageView) findViewById(R.id.icFav28);
        icFav29 = (ImageView) findViewById(R.id.icFav29);
        icFav30 = (ImageView) findViewById(R.id.icFav30);
        icFav31 = (ImageView) findViewById(R.id.icFav31);
        icFav32 = (ImageView) findViewById(R.id.icFav32);
        icFav33 = (ImageView) findViewById(R.id.icFav33);
        icFav34= (ImageView) findViewById(R.id.icFav34);
        icFav35 = (ImageView) findViewById(R.id.icFav35);
        icFav36 = (ImageView) findViewById(R.id.icFav36);
        icFav37 = (ImageView) findViewById(R.id.icFav37);
        icFav38 = (ImageView) findViewById(R.id.icFav38);
        icFav39 = (ImageView) findViewById(R.id.icFav39);
        icFav40 = (ImageView) findViewById(R.id.icFav40);
        icFav41 = (ImageView) findViewById(R.id.icFav41);
        icFav42 = (ImageView) findViewById(R.id.icFav42);
        icFav43 = (ImageView) findViewById(R.id.icFav43);
        icFav44= (ImageView) findViewById(R.id.icFav44);
        icFav45 = (ImageView) findViewById(R.id.icFav45);

        equalizer = findViewById(R.id.equalizer);
        singerImg = findViewById(R.id.singerImg);
        btn_pause = findViewById(R.id.btn_pause);
        btn_mute = findViewById(R.id.btn_mute);
        btn_random = findViewById(R.id.btn_random);
        btn_play = findViewById(R.id.btn_play);
        // Starting state before the first song is prepared; onPrepared switches to the playing
        // look.
        equalizer.setImageResource(R.drawable.eq_off);
        btn_pause.setVisibility(View.GONE);

        LLSong1 = (LinearLayout) findViewById(R.id.LLSong1);
        LLSong2 = (LinearLayout) findViewById(R.id.LLSong2);
        LLSong3 = (LinearLayout) findViewById(R.id.LLSong3);
        LLSong4 = (LinearLayout) findViewById(R.id.LLSong4);
        LLSong5 = (LinearLayout) findViewById(R.id.LLSong5);
        LLSong6 = (LinearLayout) findViewById(R.id.LLSong6);
        LLSong7 = (LinearLayout) findViewById(R.id.LLSong7);
        LLSong8 = (LinearLayout) findViewById(R.id.LLSong8);
        LLSong9 = (LinearLayout) findViewById(R.id.LLSong9);
        LLSong10 = (LinearLayout) findViewById(R.id.LLSong10);
        LLSong11 = (LinearLayout) findViewById(R.id.LLSong11);
        LLSong12 = (LinearLayout) findViewById(R.id.LLSong12);
        LLSong13 = (LinearLayout) findViewById(R.id.LLSong13);
        LLSong14 = (LinearLayout) findViewById(R.id.LLSong14);
        LLSong15 = (LinearLayout) findViewById(R.id.LLSong15);
        LLSong16 = (LinearLayout) findViewById(R.id.LLSong16);
        LLSong17 = (LinearLayout) findViewById(R.id.LLSong17);
        LLSong18 = (LinearLayout) findViewById(R.id.LLSong18);
        LLSong19 = (LinearLayout) findViewById(R.id.LLSong19);
        LLSong20 = (LinearLayout) findViewById(R.id.LLSong20);
        LLSong21 = (LinearLayout) findViewById(R.id.LLSong21);
        LLSong22 = (LinearLayout) findViewById(R.id.LLSong22);
        LLSong23 = (LinearLayout) findViewById(R.id.LLSong23);
        LLSong24 = (LinearLayout) findViewById(R.id.LLSong24);
        LLSong25 = (LinearLayout) findViewById(R.id.LLSong25);
        LLSong26 = (LinearLayout) findViewById(R.id.LLSong26);
        LLSong27 = (LinearLayout) findViewById(R.id.LLSong27);
        LLSong28 = (LinearLayout) findViewById(R.id.LLSong28);
        LLSong29 = (LinearLayout) findViewById(R.id.LLSong29);
        LLSong30 = (LinearLayout) findViewById(R.id.LLSong30);
        LLSong31 = (LinearLayout) findViewById(R.id.LLSong31);
        LLSong32 = (LinearLayout) findViewById(R.id.LLSong32);
        LLSong33 = (LinearLayout) findViewById(R.id.LLSong33);
        LLSong34 = (LinearLayout) findViewById(R.id.LLSong34);
        LLSong35 = (LinearLayout) findViewById(R.id.LLSong35);
        LLSong36 = (LinearLayout) findViewById(R.id.LLSong36);
        LLSong37= (LinearLayout) findViewById(R.id.LLSong37);
        LLSong38 = (LinearLayout) findViewById(R.id.LLSong38);
        LLSong39 = (LinearLayout) findViewById(R.id.LLSong39);
        LLSong40 = (LinearLayout) findViewById(R.id.LLSong40);
        LLSong41 = (LinearLayout) findViewById(R.id.LLSong41);
        LLSong42 = (LinearLayout) findViewById(R.id.LLSong42);
        LLSong43 = (LinearLayout) findViewById(R.id.LLSong43);
        LLSong44 = (LinearLayout) findViewById(R.id.LLSong44);
        LLSong45= (LinearLayout) findViewById(R.id.LLSong45);

        titreSong1 = (TextView) findViewById(R.id.titreSong1);
        titreSong2 = (TextView) findViewById(R.id.titreSong2);
        titreSong3 = (TextView) findViewById(R.id.titreSong3);
        titreSong4 = (TextView) findViewById(R.id.titreSong4);
        titreSong5 = (TextView) findViewById(R.id.titreSong5);
        titreSong6 = (TextView) findViewById(R.id.titreSong6);
        titreSong7 = (TextView) findViewById(R.id.titreSong7);
        titreSong8 = (TextView) findViewById(R.id.titreSong8);
        titreSong9 = (TextView) findViewById(R.id.titreSong9);
        titreSong10 = (TextView) findViewById(R.id.titreSong10);
        titreSong11 = (TextView) findViewById(R.id.titreSong11);
        titreSong12 = (TextView) findViewById(R.id.titreSong12);
        titreSong13 = (TextView) findViewById(R.id.titreSong13);
        titreSong14 = (TextView) findViewById(R.id.titreSong14);
        titreSong15 = (TextView) findViewById(R.id.titreSong15);
        titreSong16 = (TextView) findViewById(R.id.titreSong16);
        titreSong17 = (TextView) findViewById(R.id.titreSong17);
        titreSong18 = (TextView) findViewById(R.id.titreSong18);
        titreSong19 = (TextView) findViewById(R.id.titreSong19);
        titreSong20 = (TextView) findViewById(R.id.titreSong20);
        titreSong21 = (TextView) findViewById(R.id.titreSong21);
        titreSong22 = (TextView) findViewById(R.id.titreSong22);
        titreSong23 = (TextView) findViewById(R.id.titreSong23);
        titreSong24 = (TextView) findViewById(R.id.titreSong24);
        titreSong25 = (TextView) findViewById(R.id.titreSong25);
        titreSong26 = (TextView) findViewById(R.id.titreSong26);
        titreSong27 = (TextView) findViewById(R.id.titreSong27);
        titreSong28 = (TextView) findViewById(R.id.titreSong28);
        titreSong29 = (TextView) findViewById(R.id.titreSong29);
        titreSong30 = (TextView) findViewById(R.id.titreSong30);
        titreSong31 = (TextView) findViewById(R.id.titreSong31);
        titreSong32 = (TextView) findViewById(R.id.titreSong32);
        titreSong33 = (TextView) findViewById(R.id.titreSong33);
        titreSong34 = (TextView) findViewById(R.id.titreSong34);
        titreSong35 = (TextView) findViewById(R.id.titreSong35);
        titreSong36 = (TextView) findViewById(R.id.titreSong36);
        titreSong37 = (TextView) findViewById(R.id.titreSong37);
        titreSong38 = (TextView) findViewById(R.id.titreSong38);
        titreSong39 = (TextView) findViewById(R.id.titreSong39);
        titreSong40 = (TextView) findViewById(R.id.titreSong40);
        titreSong41 = (TextView) findViewById(R.id.titreSong41);
        titreSong42 = (TextView) findViewById(R.id.titreSong42);
        titreSong43 = (TextView) findViewById(R.id.titreSong43);
        titreSong44 = (TextView) findViewById(R.id.titreSong44);
        titreSong45 = (TextView) findViewById(R.id.titreSong45);

        icSong1 = (ImageView) findViewById(R.id.icSong1);
        icSong2 = (ImageView) findViewById(R.id.icSong2);
        icSong3 = (ImageView) findViewById(R.id.icSong3);
        icSong4 = (ImageView) findViewById(R.id.icSong4);
        icSong5 = (ImageView) findViewById(R.id.icSong5);
        icSong6 = (ImageView) findViewById(R.id.icSong6);
        icSong7 = (ImageView) findViewById(R.id.icSong7);
        icSong8 = (ImageView) findViewById(R.id.icSong8);
        icSong9 = (ImageView) findViewById(R.id.icSong9);
        icSong10 = (ImageView) findViewById(R.id.icSong10);
        icSong11 = (ImageView) findViewById(R.id.icSong11);
        icSong12 = (ImageView) findViewById(R.id.icSong12);
        icSong13 = (ImageView) findViewById(R.id.icSong13);
        icSong14 = (ImageView) findViewById(R.id.icSong14);
        icSong15 = (ImageView) findViewById(R.id.icSong15);
        icSong16 = (ImageView) findViewById(R.id.icSong16);
        icSong17 = (ImageView) findViewById(R.id.icSong17);
        icSong18 = (ImageView) findViewById(R.id.icSong18);
        icSong19 = (ImageView) findViewById(R.id.icSong19);
        icSong20 = (ImageView) findViewById(R.id.icSong20);
        icSong21 = (ImageView) findViewById(R.id.icSong21);
        icSong22 = (ImageView) findViewById(R.id.icSong22);
        icSong23 = (ImageView) findViewById(R.id.icSong23);
        icSong24 = (ImageView) findViewById(R.id.icSong24);
        icSong25 = (ImageView) findViewById(R.id.icSong25);
        icSong26 = (ImageView) findViewById(R.id.icSong26);
        icSong27 = (ImageView) findViewById(R.id.icSong27);
        icSong28 = (ImageView) findViewById(R.id.icSong28);
        icSong29 = (ImageView) findViewById(R.id.icSong29);
        icSong30 = (ImageView) findViewById(R.id.icSong30);
        icSong31 = (ImageView) findViewById(R.id.icSong31);
        icSong32 = (ImageView) findViewById(R.id.icSong32);
        icSong33 = (ImageView) findViewById(R.id.icSong33);
        icSong34 = (ImageView) findViewById(R.id.icSong34);
        icSong35 = (ImageView) findViewById(R.id.icSong35);
        icSong36 = (ImageView) findViewById(R.id.icSong36);
        icSong37 = (ImageView) findViewById(R.id.icSong37);
        icSong38 = (ImageView) findViewById(R.id.icSong38);
        icSong39 = (ImageView) findViewById(R.id.icSong39);
        icSong40 = (ImageView) findViewById(R.id.icSong40);
        icSong41 = (ImageView) findViewById(R.id.icSong41);
        icSong42 = (ImageView) findViewById(R.id.icSong42);
        icSong43 = (ImageView) findViewById(R.id.icSong43);
        icSong44 = (ImageView) findViewById(R.id.icSong44);
        icSong45 = (ImageView) findViewById(R.id.icSong45);

        // scrollView is the playlist scroller that focusOnView centres. scrollLyrics is only
        // scrolled to the top when the song changes.
        scrollView = findViewById(R.id.ScrollPlaylist);
        scrollLyrics = findViewById(R.id.ScrollLyrics);

    }

    /**
     * Runs only when the service is off. It posts the progress Runnable and starts ExampleService
     * through ContextCompat, which uses startForegroundService on API 26 and above and
     * startService below that.
     */
    public void startService() {
        if (!serviceState) {
            serviceState = true;
            mHandler.postDelayed(mRunnable, 10);
            Intent serviceIntent = new Intent(this, ExampleService.class);
            ContextCompat.startForegroundService(this, serviceIntent);
        }
    }

    public void stopService() {
        if (serviceState) {
            serviceState = false;
            Intent serviceIntent = new Intent(this, ExampleService.class);
            // Clearing all callbacks also stops the progress loop, so the seek bar freezes until
            // play posts the Runnable again.
            mHandler.removeCallbacksAndMessages(null);
            // This is Context.stopService(Intent), chosen by its argument, not a recursive call to
            // the no-argument method above.
            stopService(serviceIntent);
        }
    }

    /**
     * Formats milliseconds as two-digit minutes and seconds, dropping whole hours. For 3725000 ms,
     * the remainder after hours is 125000, which gives minutes 125000 / 60000 = 2 and seconds 5000
     * / 1000 = 5, so the result is "02:05".
     */
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();
        final long minutes = (millis % (1000 * 60 * 60)) / (1000 * 60);
        final long seconds = ((millis % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        buf.append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));
        return buf.toString();
    }

    /**
     * Picks the next song number by playState and restarts playback with it. With an empty list it
     * only shows a toast and leaves the current player alone.
     */
    public void goNextSong(MediaPlayer mp) {
        if (FavoriteList.size()==0) {
            Toast.makeText(context, "القائمة المفضلة فارغة", Toast.LENGTH_LONG).show();
        } else {

            if (playState.equals("repeat_random")) {
                Random rand = new Random();
                // nextInt(size) returns a value from 0 to size - 1, so any favourite can be
                // picked, including the one just played.
                cpt = FavoriteList.get(rand.nextInt(FavoriteList.size()));
            } else if (playState.equals("off")) {
                // Returns -1 when cpt is no longer in the list, for example after it was removed.
                // -1 is always below size - 1, so playback then goes to index 0. With one
                // favourite, 0 is not below 0 and the index stays 0.
                favoriteIndex = FavoriteList.indexOf(cpt);
                // In the default mode the index wraps: with three favourites, it goes 0, 1, 2 and
                // then back to 0.
                if (favoriteIndex < FavoriteList.size() - 1) {
                    favoriteIndex++;
                } else {
                    favoriteIndex = 0;
                }
                // cpt holds a song number from 1 to 45, not a list index; favoriteIndex is the
                // position inside FavoriteList.
                cpt = FavoriteList.get(favoriteIndex);
            } else if (playState.equals("repeat_one")) {
                //No change favorite emplacement
            }
            // The same teardown order as ChooseMusicActionBtn: the progress loop is cancelled,
            // then the old player is stopped and released before a new idle one replaces the
            // static field.
            mHandler.removeCallbacksAndMessages(null);
            mp.stop();
            mp.reset();
            mp.release();
            mediaPlayer = new MediaPlayer();
            // In "repeat_one" cpt is unchanged, so the same song reloads from the start.
            LoadAndPlay(cpt);
        }
    }

    /**
     * The backward counterpart of goNextSong, with the same empty-list guard, random pick and
     * teardown.
     */
    public void goPreviousSong(MediaPlayer mp) {
        if (FavoriteList.size()==0) {
            Toast.makeText(context, "القائمة المفضلة فارغة", Toast.LENGTH_LONG).show();
        } else {
            if (playState.equals("repeat_random")) {
                Random rand = new Random();
                cpt = FavoriteList.get(rand.nextInt(FavoriteList.size()));
            } else if (playState.equals("off")) {
                // If cpt is not in the list, indexOf gives -1, which is not above 0, so playback
                // goes to the last favourite.
                favoriteIndex = FavoriteList.indexOf(cpt);
                // Going back from position 0 wraps to the last favourite: with three favourites, it
                // goes 0, then 2.
                if (favoriteIndex > 0) {
                    favoriteIndex--;
                } else {
                    favoriteIndex = FavoriteList.size() - 1;
                }
                cpt = FavoriteList.get(favoriteIndex);
            } else if (playState.equals("repeat_one")) {
                //No change favorite emplacement
            }
            mHandler.removeCallbacksAndMessages(null);
            mp.stop();
            mp.reset();
            mp.release();
            mediaPlayer = new MediaPlayer();
            LoadAndPlay(cpt);
        }
    }

    public void play(View v) {
        btn_pause.setVisibility(View.VISIBLE);
        btn_play.setVisibility(View.GONE);
        equalizer.setImageResource(R.drawable.eq_on);
        singerImg.setImageResource(R.drawable.singer);
        // Resumes a paused or stopped player from its current position. It relies on the player
        // already being prepared.
        mediaPlayer.start();
        // Restarts the progress loop that pause or stopService cancelled.
        mHandler.postDelayed(mRunnable, 10);
        startService();
    }

    /**
     * Pausing also cancels the progress loop, so the timers and seek bar hold their last values.
     * The foreground service is left running.
     */
    public void pause(View v) {
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);

        mediaPlayer.pause();
        mHandler.removeCallbacksAndMessages(null);
        equalizer.setImageResource(R.drawable.eq_pause);
        // Pausing is one of the points where a ready interstitial is shown.
        LoadInterstitialAds();
    }

    /**
     * Stops by pausing and rewinding instead of calling MediaPlayer.stop, so the player stays
     * prepared and play can restart from 0:00. The service is stopped as well.
     */
    public void stop(View v) {
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        mediaPlayer.pause();
        mediaPlayer.seekTo(0);
        equalizer.setImageResource(R.drawable.eq_off);
        seekBar.setProgress(0);
        singerImg.setImageResource(R.drawable.singer_stop);
        LoadInterstitialAds();
        stopService();
    }

    /**
     * Swaps the playlist pane for the lyrics pane and shows the button that switches back.
     */
    public void showlyrics(View v) {
        playlist.setVisibility(View.GONE);
        lyrics.setVisibility(View.VISIBLE);
        btn_lyrics.setVisibility(View.GONE);
        btn_playlist.setVisibility(View.VISIBLE);
    }

    public void showplaylist(View v) {
        playlist.setVisibility(View.VISIBLE);
        lyrics.setVisibility(View.GONE);
        btn_lyrics.setVisibility(View.VISIBLE);
        btn_playlist.setVisibility(View.GONE);
    }

    /**
     * Does the same as stop but without the ad. FavBtnAction and the exit dialog call it just
     * before leaving the screen.
     */
    public void StopAndClose(View v) {
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        mediaPlayer.pause();
        mediaPlayer.seekTo(0);
        seekBar.setProgress(0);
        equalizer.setImageResource(R.drawable.eq_off);
        singerImg.setImageResource(R.drawable.singer_stop);
        stopService();
    }

    /**
     * Used as the forward button handler; it advances through goNextSong with the current static
     * player.
     */
    public void forward(View v) {
        goNextSong(mediaPlayer);
    }

    /**
     * Used as the back button handler; it goes back through goPreviousSong.
     */
    public void backforward(View v) {
        goPreviousSong(mediaPlayer);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Advances exactly as the completion listener set from mRunnable does.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        goNextSong(mp);
    }

    /**
     * Opens the home screen as a new task. This activity is not finished, so playback and the
     * service continue in the background.
     */
    public void minimizeApp(View v)
    {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
    /**
     * Back does not finish the activity directly; it opens the exit dialog, where the user chooses
     * what happens.
     */
    @Override
    public void onBackPressed() {
        onExitApp();
    }

    /**
     * setVolume takes scalars from 0 to 1 for the left and right channels, so muting means 0 on
     * both.
     */
    public void checkMute() {

        if (isMute) {
            mediaPlayer.setVolume(0, 0);

        } else {
            mediaPlayer.setVolume(1, 1);
        }
    }

    /**
     * Opens the ringtone dialog for the current song. On API 23 and above it shows one of three
     * states: step 1 asks for storage permission, step 2 sends the user to the system
     * write-settings screen, and the final state offers call, notification and alarm buttons.
     * Below API 23 it goes straight to those buttons. After step 1 or step 2 the dialog closes, so
     * the user has to open it again to continue.
     */
    public void muteUnmute(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.ringtone_dialog);

        final TextView txt_ringtone;
        final LinearLayout btn_permission, rgp_call, rgp_notif, rgp_alarm, btnundodialog, btndonedialg,ringbtngroup1,ringbtngroup2;


        txt_ringtone = dialog.findViewById(R.id.txt_ringtone);
        ringbtngroup1 = dialog.findViewById(R.id.ringbtngroup1);
        ringbtngroup2 = dialog.findViewById(R.id.ringbtngroup2);
        btn_permission = dialog.findViewById(R.id.btn_permission);
        btnundodialog = dialog.findViewById(R.id.btn_undonering);
        btndonedialg = dialog.findViewById(R.id.btn_donering);
        rgp_call = dialog.findViewById(R.id.btncall);
        rgp_notif = dialog.findViewById(R.id.btnnotif);
        rgp_alarm = dialog.findViewById(R.id.btnalarm);

        // The transparent window background lets the layout's own shape show. Touches outside do
        // not close the dialog, but the back key does.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        btnundodialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        btndonedialg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        // Runtime permissions and the write-settings check exist only from API 23, so older
        // devices skip both steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The storage permission is checked first, because setRingtone writes its copy to
            // external storage.
            if (checkPermission()) {

                // Settings.System.canWrite must be true before
                // RingtoneManager.setActualDefaultRingtoneUri may change the device defaults.
                if (Settings.System.canWrite(this)) {
                    txt_ringtone.setText("إختر نوعية النغمة التي تريد وضعها ");
                    btn_permission.setVisibility(View.GONE);
                    dialog.show();
                    rgp_call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each choice passes its RingtoneManager type constant, copies the
                            // song, closes the dialog and then tries to show an interstitial.
                            setRingtone(RingtoneManager.TYPE_RINGTONE);
                            dialog.dismiss();
                            LoadInterstitialAds();
                        }
                    });
                    rgp_notif.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setRingtone(RingtoneManager.TYPE_NOTIFICATION);
                            dialog.dismiss();
                            LoadInterstitialAds();
                        }
                    });
                    rgp_alarm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setRingtone(RingtoneManager.TYPE_ALARM);
                            dialog.dismiss();
                            LoadInterstitialAds();
                        }
                    });
                } else {
                    txt_ringtone.setText("الخطوة 2 من 2 : الآن يجب عليك السماح للتطبيق بتغير نغمات الهاتف");
                    ringbtngroup1.setVisibility(View.GONE);
                    ringbtngroup2.setVisibility(View.GONE);
                    dialog.show();
                    btn_permission.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The package: URI opens the write-settings page for this app rather
                            // than the general list.
                            Intent intent = new Intent(
                                    Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                    .setData(Uri.parse("package:" + getPackageName()))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                }


                // Logged in both inner branches, whenever the storage permission is already
                // granted.
                Log.e("value", "Permission already Granted, Now you can save image.");

            } else {
                // Step 1: the choice buttons are hidden and only the permission button remains.
                txt_ringtone.setText("الخطوة 1 من 2 : قبل المواصلة يجب عليك الموافقة على حفظ النغمة في ذاكرة الجهاز");
                ringbtngroup1.setVisibility(View.GONE);
                ringbtngroup2.setVisibility(View.GONE);
                dialog.show();

                btn_permission.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes right after the request, and the result callback is
                        // not handled in this file.
                        requestPermission();
                        dialog.dismiss();
                    }
                });

            }
        } else {
            // Before API 23, permissions are granted at install time, so the choice buttons are
            // offered at once.
            txt_ringtone.setText("إختر نوعية النغمة التي تريد وضعها ");
            btn_permission.setVisibility(View.GONE);
            dialog.show();
            rgp_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRingtone(RingtoneManager.TYPE_RINGTONE);
                    dialog.dismiss();
                    LoadInterstitialAds();
                }
            });
            rgp_notif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRingtone(RingtoneManager.TYPE_NOTIFICATION);
                    dialog.dismiss();
                    LoadInterstitialAds();
                }
            });
            rgp_alarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRingtone(RingtoneManager.TYPE_ALARM);
                    dialog.dismiss();
                    LoadInterstitialAds();
                }
            });
            Log.e("value", "Not required for requesting runtime permission");
        }


    }

    /**
     * Cycles the playback mode "off" to "repeat_one" to "repeat_random" and back to "off". The
     * button icon changes to the new mode and a white toast names it.
     */
    public void randomPlay(View view) {
        if (playState.equals("off")) {
            btn_random.setImageResource(R.drawable.ic_repeat_one);
            playState = "repeat_one";

            Toast toast = Toast.makeText(getBaseContext(), "تم تفعيل وضع إعادة هذه الأغنية أوتوماتيكيا", Toast.LENGTH_SHORT);
            View v = toast.getView();
            v.setBackgroundResource(R.drawable.bg_toast_white);
            TextView text = v.findViewById(android.R.id.message);
            // Clearing the shadow keeps the black text crisp on the white toast background.
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.parseColor("#000000"));
            text.setGravity(Gravity.CENTER);
            toast.show();

        } else if (playState.equals("repeat_one")) {
            btn_random.setImageResource(R.drawable.ic_random);
            playState = "repeat_random";

            Toast toast = Toast.makeText(getBaseContext(), "تم تفعيل وضع الإنتقال العشوائي بين الأغاني", Toast.LENGTH_SHORT);
            View v = toast.getView();
            v.setBackgroundResource(R.drawable.bg_toast_white);
            TextView text = v.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.parseColor("#000000"));
            text.setGravity(Gravity.CENTER);
            toast.show();
        } else if (playState.equals("repeat_random")) {
            btn_random.setImageResource(R.drawable.ic_repeat_all);
            playState = "off";

            Toast toast = Toast.makeText(context, "تم الرجوع إلى وضع الإنتقال العادي بين الأغاني", Toast.LENGTH_SHORT);
            View v = toast.getView();
            v.setBackgroundResource(R.drawable.bg_toast_white);
            TextView text = v.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.parseColor("#000000"));
            text.setGravity(Gravity.CENTER);
            toast.show();
        }
    }

    /**
     * Scrolls so the centre of view lines up with the centre of scroll. For vTop 800, vBottom 900
     * and sHeight 600, the target is (1700 - 600) / 2 = 550, which puts the row's centre at 850 -
     * 550 = 300, half the visible height. Posting waits for layout so getTop and getBottom are not
     * zero.
     */
    private final void focusOnView(final ScrollView scroll, final View view) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int vTop = view.getTop();
                int vBottom = view.getBottom();
                int sHeight = scroll.getHeight();
                // A negative target, for rows near the top, is clamped by smoothScrollTo to the
                // start of the list.
                scroll.smoothScrollTo(0, ((vTop + vBottom - sHeight) / 2));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service and the progress loop first. This needs mHandler, which LoadAndPlay
        // created in onCreate.
        stopService();

        // Gives back the focus requested in onCreate, so this activity no longer receives focus
        // changes.
        mAudioManager.abandonAudioFocus(this);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the static field lets any tick still pending see null and skip the player.
            mediaPlayer = null;
        }

        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).
                setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    /**
     * getApplicationInfo throws NameNotFoundException when no package with that name is visible to
     * this app, and that exception becomes false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the exit dialog. The promotional button is hidden when pubPackage is installed. The
     * exit text and the minimise button depend on whether the service is running. Home stops
     * playback and opens the menu, rate opens an external page, minimise leaves playback running,
     * and exit stops playback and finishes.
     */
    private void onExitApp() {
        final Dialog dialog = new Dialog(FavoriteActivity.this);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout btn_rate, btn_minimise, btn_exit, btn_home, pub_btn;
        btn_rate = dialog.findViewById(R.id.btn_rate);
        btn_minimise = dialog.findViewById(R.id.btn_minimise);
        pub_btn = dialog.findViewById(R.id.pub_btn);
        btn_exit = dialog.findViewById(R.id.btn_exit);
        btn_home = dialog.findViewById(R.id.btn_home);
        TextView txt_exit=dialog.findViewById(R.id.txt_exit);
        // getApplicationContext is used for the package lookup, which does not need an activity.
        if (isAppInstalled(getApplicationContext(), pubPackage)) {
            pub_btn.setVisibility(View.GONE);
        }
        pub_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.pub_link)));
                startActivity(intent);
            }
        });
        // The minimise option appears only while the service is on, since with nothing playing,
        // leaving the app in the background would have no effect.
        if(serviceState)
        {
            txt_exit.setText("خروج + إيقاف الإستماع");
            btn_minimise.setVisibility(View.VISIBLE);
        }
        else {
            btn_minimise.setVisibility(View.GONE);
            txt_exit.setText("إغلاق التطبيق");
        }

        dialog.show();

        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Playback is stopped before leaving, because the static player would otherwise
                // keep sounding after this activity finishes.
                final Intent i =new Intent(FavoriteActivity.this,menuActivity.class);
                StopAndClose(v);
                dialog.dismiss();

                startActivity(i);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFacebookApp();
                dialog.dismiss();
            }
        });
        btn_minimise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minimizeApp(v);
                dialog.dismiss();
            }
        });
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the player and the service, then finishes. onDestroy releases the player
                // afterwards.
                StopAndClose(v);
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Gain constants are positive and the loss constants, including transient loss and loss
        // with ducking allowed, are negative. Every kind of loss therefore pauses instead of
        // lowering the volume.
        if (focusChange > 0)//you gain audio focus.
        {
            play(v);
        }
        //you lose audio focus.
        else
            pause(v);


    }

    /**
     * Opens an external page in an installed app if its package is present and in a browser
     * otherwise. The package lookup decides which of the two intents is sent.
     */
    private void openFacebookApp() {
        try {
            // throws NameNotFoundException when the Facebook app is not installed
            getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);

            // This app-specific URI scheme is only used after the lookup has confirmed the app is
            // present.
            Uri uri = Uri.parse("fb://page/" + "YOUR_PAGE_ID");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (PackageManager.NameNotFoundException e) {
            // The browser address is the fallback when the lookup throws.
            Uri uri = Uri.parse("https://www.facebook.com/example-page");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
    /**
     * Set by ChangeMusicActionCase or the default branch of ChangeMusicByCpt and read by
     * LoadAndPlay's setDataSource straight after.
     */
    String filename;

    /**
     * Reads a whole asset file into a string with a single read whose buffer size comes from
     * available(). new String(byte[]) uses the platform default charset, which is UTF-8 on
     * Android. Any IOException, including a missing file, returns a fixed message saying the
     * lyrics are not available, so the lyrics view always gets some text.
     */
    public String DecodeHtml(String path) {
        try {
            InputStream stream = getAssets().open(path);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            return new String(buffer);
        } catch (IOException ex) {

            ex.printStackTrace();
            return "كلمات هذه الأغنية غير متوفرة حاليا";
        }
    }

    /**
     * For song 9 this reads the asset "lyrics9.html" and renders it as HTML. API 24 and above use
     * the two-argument fromHtml with compact mode; older devices use the one-argument form. The
     * parameter shadows the field cpt.
     */
    public void GetLyrics(int cpt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txt_lyrics.setText(Html.fromHtml(DecodeHtml("lyrics" + cpt + ".html"), Html.FROM_HTML_MODE_COMPACT));
        else
            txt_lyrics.setText(Html.fromHtml(DecodeHtml("lyrics" + cpt + ".html")));
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, the permission the ringtone copy needs.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(FavoriteActivity.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both branches send the same request. When the system reports that a rationale should be
     * shown, usually after an earlier denial, a red toast also explains the settings screen that
     * comes next.
     */
    private void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(FavoriteActivity.this, WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(FavoriteActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            Toast toast = Toast.makeText(getBaseContext(), "الرجاء تفعيل إذن إمكانية تغيير النغمة من خلال تطبيقنا في الإعدادات التي ستظهر الآن", Toast.LENGTH_LONG);
            View v = toast.getView();
            v.setBackgroundResource(R.drawable.bg_toast_red);
            TextView text = v.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.parseColor("#FFFFFF"));
            text.setGravity(Gravity.CENTER);
            toast.show();
        } else {
            ActivityCompat.requestPermissions(FavoriteActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }
    /**
     * Deletes every file in the app's folder on external storage, so only the newest copied
     * ringtone remains there. Nothing happens when the folder does not exist.
     */
    public static void deleteFiles() {
        File ringtoneDir = new File(Environment.getExternalStorageDirectory() + "/AghaniAndroid");

        if (ringtoneDir.isDirectory()) {
            String[] children = ringtoneDir.list();
            for (int i = 0; i < children.length; i++) {
                new File(ringtoneDir, children[i]).delete();
            }
        }
    }
    /**
     * Copies the current song into the app's folder on external storage, registers the copy in
     * MediaStore and makes it the device default for type (ringtone, notification or alarm). The
     * steps must run in order: clear the old copies, create the file, copy the bytes, insert the
     * row, set the default. The row's title comes from "titreSong<cpt>".
     */
    private void setRingtone(int type) {
        deleteFiles();
        // The title follows cpt, while the file name and source use fName and fPath from the last
        // LoadAndPlay call.
        String SName = "titreSong" + cpt;
        int sID = getResources().getIdentifier(SName, "string", getPackageName());
        File ringtoneFile = new File(Environment.getExternalStorageDirectory() + "/AghaniAndroid", fName);

        // Creates the folder on first use; deleteFiles clears its contents but leaves the folder
        // in place.
        if (!ringtoneFile.getParentFile().exists()) {
            ringtoneFile.getParentFile().mkdirs();
        }
        if (!ringtoneFile.exists()) {

            try {
                ringtoneFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // fPath is the android.resource URI of the current song, which the ContentResolver can
        // open for reading.
        Uri audioPath = Uri.parse(fPath);
        ContentResolver mCr = getContentResolver();
        AssetFileDescriptor soundFile = null;

        try {
            soundFile = mCr.openAssetFileDescriptor(audioPath, "r");
        } catch (FileNotFoundException e) {

        }
        // Closing the input stream also closes soundFile's descriptor.
        try (FileInputStream fis = soundFile.createInputStream();
             FileOutputStream fos = new FileOutputStream(ringtoneFile)) {
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream. Each
            // write uses the count actually read, so a short final chunk is not padded.
            byte[] readData = new byte[1024];
            int i;
            while ((i = fis.read(readData)) != -1) {
                fos.write(readData, 0, i);
            }
        } catch (IOException io) {
            io.printStackTrace();
        }
        // The row describes the finished file, so SIZE is read after the copy and reflects its
        // full length.
        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, getString(sID));
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        // All three flags are set whatever type was chosen, so the copy appears in the system
        // pickers for calls, notifications and alarms alike.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        try {


            // getContentUriForPath chooses the internal or external audio table from the file's
            // path.
            Uri newUri = mCr.insert(MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath()), values);
            // A null result means no row was added, so requireNonNull sends it to the failure
            // message and the current default stays.
            RingtoneManager.setActualDefaultRingtoneUri(getBaseContext(), type, Objects.requireNonNull(newUri));
            // The success message is shown only once the insert and the default have gone through.
            Toast toast = Toast.makeText(context, "  تم وضع النغمة بنجاح  ", Toast.LENGTH_LONG);
            View v = toast.getView();
            v.setBackgroundResource(R.drawable.bg_toast_green);
            TextView text = v.findViewById(android.R.id.message);
            text.setTextColor(Color.parseColor("#FFFFFF"));
            text.setGravity(Gravity.CENTER);
            toast.show();
        } catch (Throwable t) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();


            // Any failure in the insert or in setting the default, including a permission error,
            // ends here with a red toast asking the user to try again.
            Toast toast = Toast.makeText(getBaseContext(), "لم نتمكن من وضع النغمة . حاول مرة أخرى", Toast.LENGTH_LONG);
            View v = toast.getView();
            v.setBackgroundResource(R.drawable.bg_toast_red);
            TextView text = v.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.parseColor("#FFFFFF"));
            text.setGravity(Gravity.CENTER);
            toast.show();

        }
    }

}
