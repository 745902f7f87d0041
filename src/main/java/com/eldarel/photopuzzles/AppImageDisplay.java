/*
 * Full-screen activity that lists the images from ImageData in a grid, with GridAdapter building
 * each cell and starting the game on a tap. A SoundPlay built from the home screen's sound setting
 * is shared with the adapter and released in onDestroy.
 */
package com.eldarel.photopuzzles;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class AppImageDisplay extends AppCompatActivity {

    SoundPlay soundPlay;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(soundPlay!=null)
            soundPlay.releaseSoundPool();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_app_image_display);

        soundPlay = new SoundPlay(this,Home.soundOn);

        GridView gridview = findViewById(R.id.grid_view);
        ArrayList<Image> images = new ImageData().getAllImages();
        gridview.setAdapter(new GridAdapter(AppImageDisplay.this, images,soundPlay));
    }
}
