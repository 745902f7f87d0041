/*
 * Wraps a SoundPool for game sound effects. The constructor builds the pool to suit the API level,
 * loads seven raw clips and keeps their sound ids. Each play method plays its clip once, only if
 * sound was enabled at construction. releaseSoundPool frees the pool.
 */
package com.eldarel.photopuzzles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

@SuppressWarnings("deprecation")
public class SoundPlay {
    SoundPool soundPool;
    int timerSound,loose,levelClearS,starDrop,woodHintSound,pok,pickImageSound;
    /**
     * Fixed at construction, with no setter, so turning sound on or off needs a new SoundPlay.
     */
    boolean soundOnOff;
    @SuppressLint("UseSparseArrays")
    public SoundPlay(Context context,boolean soundOnOff){

        this.soundOnOff = soundOnOff;

        // On Lollipop and later the builder limits the pool to 5 simultaneous streams, while older
        // devices use the deprecated constructor with 7 streams, which is why deprecation warnings
        // are suppressed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(5)
                    .setAudioAttributes(audioAttributes).build();
        }
        else {
            soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
        }

        // load returns an id at once while decoding continues in the background, so a play call
        // made right after construction may stay silent.
        loose = soundPool.load(context, R.raw.time_up, 1);
        timerSound = soundPool.load(context, R.raw.timer_choose, 1);
        levelClearS = soundPool.load(context, R.raw.win, 1);
        woodHintSound = soundPool.load(context, R.raw.click, 1);
        starDrop = soundPool.load(context, R.raw.star_positive, 1);
        pok = soundPool.load(context, R.raw.positive_ogg, 1);
        pickImageSound = soundPool.load(context,R.raw.chhek,1);
    }
    public void playPickImageSound(){
        // The arguments are full left and right volume, priority 1, loop 0 (play once) and rate 1f
        // (normal speed).
        if(soundOnOff){ soundPool.play(pickImageSound, 1, 1, 1, 0, 1f); }
    }
    public void releaseSoundPool(){
        // After release the pool cannot play again, so no play method should be called afterwards.
        if (soundPool != null) {
            soundPool.release();
        }
    }
    public void playLooseSound(){
        if(soundOnOff){ soundPool.play(loose, 1, 1, 1, 0, 1f); }
    }
    public void playTimerSound(){
        if(soundOnOff){soundPool.play(timerSound, 1, 1, 1, 0, 1f);}
    }
    public void playStarSound(){
        if(soundOnOff){soundPool.play(starDrop, 1, 1, 1, 0, 1f);}
    }
    public void playLevelDoneSound(){
        if(soundOnOff){ soundPool.play(levelClearS, 1, 1, 1, 0, 1f);}
    }
    public void playWoodHintSound(){
        if(soundOnOff){soundPool.play(woodHintSound, 1, 1, 1, 0, 1f);}
    }
    public void playPok(){
        if(soundOnOff){soundPool.play(pok, 1, 1, 1, 0, 1f);}
    }
}
