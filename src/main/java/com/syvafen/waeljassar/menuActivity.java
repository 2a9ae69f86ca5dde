/*
 * Home screen whose openFavorites button handler opens FavoriteActivity with a fade transition,
 * but only when the favourites table has at least one row. Otherwise it shows a long toast and
 * starts nothing.
 */
package com.syvafen.waeljassar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher and home screen; its button opens the favourites player when a favourite is stored.
 */
public class menuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }

    public void openFavorites(View view) {
        // The list is read again on every tap, so a favourite added since the last tap is counted.
        if (new TableControllerMusic(this).getAllMusics().size() == 0) {
            Toast.makeText(this, "القائمة المفضلة فارغة", Toast.LENGTH_LONG).show();
        } else {
            startActivity(new Intent(this, FavoriteActivity.class));
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }
}
