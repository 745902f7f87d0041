/*
 * Runs the full-screen start screen: an animated tag line and GIF over a tiled background, with
 * two sounds loaded into a SoundPool and the welcome sound played shortly after creation. Button
 * handlers open the built-in image list, pick an image from the device, share or rate the app, and
 * toggle the static soundOn flag that gates the click sound. A picked image goes to Game as its
 * URI string, or as PNG bytes of the displayed bitmap when no URI is held.
 */
package com.eldarel.photopuzzles;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;


public class Home extends AppCompatActivity {
public static final int PICK_IMAGE = 1;
    Uri imageUri;
    ImageView imageDisp;
    SoundPool soundPool;
Context context;
    int clickButSound;
int welcomeSound;
    Bitmap bitmap=null;
    /**
     * Static, so the choice is shared by every Home instance for the life of the process.
     * onBackPressed sets it back to true.
     */
    static boolean soundOn=true;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        soundOn=true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sounds loaded by soundMethod, and the pool must not be used after this.
        soundPool.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting a window feature after content is added throws, so this call must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);

        imageDisp = findViewById(R.id.imageDisp);
         context=this;
        TextView tag=findViewById(R.id.tag_line_tv);
        tag.animate().setDuration(1200).alpha(1.0f).start();

        ImageView text_gif=findViewById(R.id.text_gif_iv);
        Glide.with(context).load(R.mipmap.text).into(text_gif);


        new Helper(context).makeBackGround(R.drawable.drag_enter) ;

        //play welcome sound
        soundMethod();
        // SoundPool.load is asynchronous and a sound that has not finished loading does not play,
        // so the welcome sound waits 400 ms after the pool is built.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundPool.play(welcomeSound, 1, 1, 1, 0, 1f);

            }
        },400);

    }


    public void soundMethod() {
        // SoundPool.Builder needs API 21, so older devices use the constructor with 3 streams on
        // the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setMaxStreams(5)
                    .setAudioAttributes(audioAttributes)
                    .build();

        } else {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
        // The sound IDs returned here are what play() takes later.
        clickButSound = soundPool.load(this, R.raw.click, 1);
        welcomeSound=soundPool.load(this, R.raw.home_new, 1);


    }



    public void ourImageOpen(View v) {


        playClickSound(v);

        Intent intent=new Intent(this,AppImageDisplay.class);
        startActivity(intent);

    }


    public void pickImage(View v) {
        playClickSound(v);
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chosen image comes back in onActivityResult under request code PICK_IMAGE. The toast
        // below appears at once, before the chooser returns.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);

        Toast.makeText(this, "Select Image", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick is ignored. When a picked result has no data, imageUri keeps its
        // previous value and that image is loaded again.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                imageUri = data.getData();
            }
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);


                if (bitmap != null) {
                    // downscale images larger than 2 MB
                    if (bitmap.getByteCount() > 2097152) {

                        // At 4 bytes per pixel, a 1000x1000 image is 4,000,000 bytes, which is
                        // over the 2,097,152-byte limit, so it becomes 500x500, a quarter of the
                        // memory.
                        this.bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);


                    }

                    imageDisp.setImageResource(0);
                    imageDisp.setImageBitmap(bitmap);
                    // sendImage decodes the URI again and does not use this scaled bitmap.
                    sendImage();
                }

            } catch (Exception e) {
                Toast.makeText(this, "Image could not be loaded", Toast.LENGTH_SHORT).show();
            }
        }

    }


    public void sendImage() {
        if(imageUri!=null) {
            Bitmap bitmap1=null;
            try {
                bitmap1= MediaStore.Images.Media
                        .getBitmap(
                                getContentResolver(),
                                imageUri);
            } catch (Exception e) {
            }
            // Both branches start Game with the URI string under the key image. The ratio test
            // only separates images wider than 1.33 to 1 from the rest.
            if(bitmap1.getWidth()> bitmap1.getHeight()&&(float)bitmap1.getWidth()/bitmap1.getHeight()>1.33)
            {
                Intent intent = new Intent(Home.this, Game.class);
                intent.putExtra("image", imageUri.toString());
                startActivity(intent);


            }
            else {
                Intent intent = new Intent(Home.this, Game.class);
                intent.putExtra("image", imageUri.toString());
                startActivity(intent);
            }

        }
        else
        {
            // Requires imageDisp to hold a BitmapDrawable. PNG is lossless, so the quality value
            // 100 has no effect.
            Bitmap bitmap = ((BitmapDrawable) imageDisp.getDrawable()).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();


            Intent intent = new Intent(Home.this, Game.class);
            intent.putExtra("image", byteArray);
            startActivity(intent);
        }
    }


    public void shareApp(View v) {
        playClickSound(v);

        Intent intent = new Intent();
        intent.setType("text/plain");
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_app));
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_app)));
    }

    private void playClickSound(View v) {
        new Helper(context).showButAnim(v);
        // The button animation always runs, and only the sound depends on soundOn.
        if(soundOn)
        soundPool.play(clickButSound, 1f, 1f, 1, 0, 1.0f);
   }



    public void soundOnOff(View v) {

        ImageView selectedView=(ImageView)v;
        // The click plays before the flag flips, so turning sound off still clicks and turning it
        // on is silent.
        playClickSound(v);
        if (soundOn) {
            selectedView.setImageResource(R.drawable.sound_off);
            soundOn = false;

        } else {
            selectedView.setImageResource(R.drawable.sound_on);
            soundOn = true;


        }
    }

    public void rateApp(View v) {
     playClickSound(v);

        AppRater.showRateDialog(context);
    }
}
