/*
 * Runs one photo jigsaw session. It loads a picture from the "image" URI extra, or else the
 * bundled picture at "position", and picks the portrait or landscape layout from its shape. On
 * start it cuts the bitmap into a grid of tiles, tags each cell with its correct tile and shows
 * the tiles shuffled in image views. Dropping one tile on another swaps them, and every drop
 * checks for a win. A self-reposting one-second handler counts down when a time limit is chosen
 * and ends the round as a loss at zero. The lists allImgOriginal, allIvParentRel and ivList, with
 * the flags running, resultCome and winResult, are the state every step shares.
 */
package com.eldarel.photopuzzles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;

public class Game extends AppCompatActivity {
    LinearLayout mainLin;
    LinearLayout linOut;
    LinearLayout playOptionLin;
    ImageView iv,checkRightIv;
    TextView timer;
    TextView startTv;

    ImageView viewPhoto;
    ImageView refreshBut;
    Bitmap bitmap1;
    TextView hintCounterTv;
    /**
     * Current difficulty, 1 to 4 while playing; checkWinNew raises it to 5 after the last level,
     * which marks every level as done.
     */
    int level=1;
    int count;

    Context context;
    boolean levelSelect=false;
    /**
     * Grid size for the current level. For square grids setEqualRowCol replaces the values from
     * setRowColTimeLimit.
     */
    int rowData,colData;
    int timeLimit;
    boolean timeLimitYesOrNo;
    int hintCount;
    boolean checkRightBlock;
    /**
     * running lets the countdown tick; wasRunning keeps that flag across onPause and onResume.
     */
    boolean running,wasRunning;
    /**
     * Seconds left in the round. shuffledImagesDisplay sets it to timeLimit and the timer loop
     * counts it down.
     */
    int seconds;
    /**
     * Set once and never cleared here, so the placement sound plays only for the first correct
     * tile in the activity's life.
     */
    boolean rightBlockSoundPlayed;
    LinearLayout timerLin;
    ProgressBar progressBar;
    RelativeLayout winRel,looseRel;
    boolean allLevelDone;
    boolean winResult;
    ArrayList<Drawable> allImgOriginal;
    /**
     * True while no round is being scored. It blocks the countdown, and it is set again as soon as
     * a loss is decided so the loss fires once.
     */
    boolean resultCome=true;

    ArrayList<Bitmap> dummyChunkedImages;
    /**
     * Grid cells as built by the helper. Cell i is tagged with allImgOriginal's drawable i, which
     * is the tile that belongs there.
     */
    ArrayList<RelativeLayout> allIvParentRel;
    ArrayList<Bitmap> chunkedImages;
    ArrayList<Drawable> allImages;
    /**
     * Tile views. Their tag is the drawable they show, which win checks compare with their cell's
     * tag.
     */
    ArrayList<ImageView> ivList;

    ArrayList<Drawable> imgSelected;
    ArrayList<ImageView> ivSelected;

    int movesCounter=0;
    Helper helper;

    private AdView mAdView;
    SoundPlay soundPlay;
    AdDisplay adDisplay;
    int scrW,scrH;
    /**
     * Drawn as the image on top of each tile's background, giving every tile an outline.
     */
    int cellBorder=R.drawable.border;
    float density;

    boolean landScapeMode;
    Uri imageUri;

    boolean gameRunning;
    Handler timerHandler;

    /**
     * Stops the timer loop, which would otherwise keep reposting itself, and frees the sound pool
     * and the ad.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerHandler!=null) timerHandler.removeCallbacksAndMessages(null);
        if (soundPlay!=null) soundPlay.releaseSoundPool();
        if (adDisplay!=null) adDisplay.destroyAd();

    }


    /**
     * Back never leaves directly; it always goes through the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        exitOption();
    }


    public void exitOption(){
        AlertDialog.Builder builderExit = new AlertDialog.Builder(context);
        LayoutInflater layoutInflaterExit = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View viewExit = layoutInflaterExit.inflate(R.layout.dialog_exit, null);
        builderExit.setView(viewExit);

        ImageView exitNoIv=viewExit.findViewById(R.id.noExit);
        ImageView exitYesIv=viewExit.findViewById(R.id.yesExit);
        final AlertDialog alertDialogExit = builderExit.create();
        alertDialogExit.show();


        exitNoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlay.playWoodHintSound();

                alertDialogExit.dismiss();
            }
        });

        exitYesIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlay.playWoodHintSound();

                alertDialogExit.dismiss();
                ((Activity)context).finish();
                System.out.println("game run "+gameRunning);

                // A round still in progress when leaving triggers an ad. gameRunning is false
                // after a result or a level change.
                if (gameRunning) adDisplay.displayAd(false);
            }
        });
    }


    /**
     * Saves only the countdown state. onCreate reads these keys back before the layout is built.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("seconds", seconds);
        savedInstanceState.putBoolean("running", running);
        savedInstanceState.putBoolean("wasRunning", wasRunning);

    }

    /**
     * Pausing freezes the countdown. The loop keeps running but skips the decrement while running
     * is false.
     */
    @Override
    public void onPause() {
        super.onPause();
        wasRunning = running;
        running = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasRunning) {
            running = true;
        }
    }



    /**
     * Must run after setImage, because these lookups need the content view chosen there. Its lists
     * are reused and cleared by startButAction.
     */
    private void initialize(){
        dummyChunkedImages=new ArrayList<>();
        ivList=new ArrayList<>();
        imgSelected=new ArrayList<>();
        ivSelected=new ArrayList<>();
        allImgOriginal=new ArrayList<>();
        helper=new Helper(context);

        refreshBut=findViewById(R.id.start_but);
        hintCounterTv=findViewById(R.id.hint_counter_tv_new);
        mainLin=findViewById(R.id.main_lin);
        progressBar=findViewById(R.id.prog_bar);
        checkRightIv=findViewById(R.id.green_tick_iv);

        linOut=findViewById(R.id.second_lin);
        timer=findViewById(R.id.timer);

        viewPhoto=findViewById(R.id.viewPhoto);
        timerLin=findViewById(R.id.timer_lin);

        winRel=findViewById(R.id.win_rel);
        looseRel=findViewById(R.id.loose_rel);
        checkRightIv.setEnabled(false);


        playOptionLin=findViewById(R.id.play_option_dialog_lin);

        // The whole picture is shown as a preview in the play area until a round starts.
        iv=new ImageView(this);
        iv.setImageBitmap(bitmap1);
        linOut.setGravity(Gravity.CENTER);
        linOut.addView(iv);



        viewPhoto.setEnabled(false);

        soundPlay=new SoundPlay(context,Home.soundOn);
        adDisplay=new AdDisplay(context);


        winRel.setVisibility(View.INVISIBLE);
        DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
        scrW=displayMetrics.widthPixels;
        scrH=displayMetrics.heightPixels;
        System.out.println("SCR W "+scrW);
        density=displayMetrics.density;

    }


    /**
     * Only square pictures get a loaded banner; for any other shape the ad view is hidden.
     */
    public void showBannerAd(){

        if(bitmap1.getWidth()==bitmap1.getHeight()){
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            mAdView =  findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        else{
            View viewAd=findViewById(R.id.adView);
            viewAd.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * The order matters: setImage picks the layout, initialize then finds views in it, and the
     * start panel sets timeLimit before runTimer reads it.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window=getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Restores the countdown saved by onSaveInstanceState.
        if(savedInstanceState != null) {
            running =  savedInstanceState.getBoolean("running");
            seconds = savedInstanceState.getInt("seconds");
            wasRunning = savedInstanceState.getBoolean("wasRunning");

        }

        context=this;
        ImageData imageData=new ImageData();
        ArrayList<Image>  allImagesArrayList= imageData.getAllImages();
        Intent intent=getIntent();
        String img=intent.getStringExtra("image");
        int imgPos=intent.getIntExtra("position",0);
        setImage(allImagesArrayList,img,imgPos);

        initialize();

        showLevelTimeStartDialog();
            runTimer();

        refreshBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlay.playWoodHintSound();
                openChooseGridDialog();

            }
        });

        viewPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlay.playWoodHintSound();
                helper.showButAnim(viewPhoto);
                showImageDialog(linOut);
            }
        });


    }

    /**
     * Each of the four level labels gets the same handler, which reads the level from the label's
     * tag.
     */
    public void openChooseGridDialog(){
        helper.showButAnim(refreshBut);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.grid_choose_dialog, null);
        builder.setView(view);

        final TextView tv1,tv2,tv3,tv4;
        tv1=view.findViewById(R.id.level_one_tv);
        tv2=view.findViewById(R.id.level_two_tv);
        tv3=view.findViewById(R.id.level_three_tv);
        tv4=view.findViewById(R.id.level_four_tv);

        final Button cancelBut=view.findViewById(R.id.level_choose_cancel_but);

        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
        }
        alertDialog.show();

        cancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlay.playWoodHintSound();

                alertDialog.dismiss();
            }
        });

        setLevelChooseGrid(tv1,alertDialog);
        setLevelChooseGrid(tv2,alertDialog);
        setLevelChooseGrid(tv3,alertDialog);
        setLevelChooseGrid(tv4,alertDialog);

    }

    /**
     * The themes list order is also the grid order, so the clicked position selects the matching
     * background and text color.
     */
    public void openBackgrounds(final View v){
        soundPlay.playWoodHintSound();
        helper.showButAnim(v);
        final ArrayList<MyTheme> themes=new ArrayList<>();
        themes.add(new MyTheme(R.drawable.backgounds_default,getResources().getColor(R.color.timer_col)));
        themes.add(new MyTheme(R.drawable.backgounds_green,Color.WHITE));
        themes.add(new MyTheme(R.drawable.backgounds_pink,Color.BLACK));
        themes.add(new MyTheme(R.drawable.backgounds_blue,Color.YELLOW));
        themes.add(new MyTheme(R.drawable.backgounds_yellow,Color.BLACK));
        themes.add(new MyTheme(R.drawable.backgounds_slaty,Color.YELLOW));
        themes.add(new MyTheme(R.drawable.backgounds_orange,Color.RED));
        themes.add(new MyTheme(R.drawable.backgounds_black,Color.WHITE));
        themes.add(new MyTheme(R.drawable.backgounds_red_grad,Color.GREEN));
        themes.add(new MyTheme(R.drawable.backgounds_purp_grad,Color.YELLOW));
        themes.add(new MyTheme(R.drawable.backgounds_white,Color.BLACK));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.backgrd_choose_dialog, null);
        builder.setView(view);

        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
        }
        alertDialog.show();
        GridView gridView=view.findViewById(R.id.backgrd_grid_view);
        BackgroundAdapter backgroundAdapter=new BackgroundAdapter(context,themes,soundPlay);
        gridView.setAdapter(backgroundAdapter);

        Button cancelBut=view.findViewById(R.id.level_choose_cancel_but);
        cancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlay.playWoodHintSound();
                alertDialog.dismiss();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RelativeLayout mainRel=findViewById(R.id.main_rel);

                soundPlay.playWoodHintSound();

                TextView hintTv=findViewById(R.id.hint_view);
                // The theme color is applied to the hint label, the timer and the hint counter so
                // they stay readable on the new background.
                hintTv.setTextColor(themes.get(position).hintViewColor);
                timer.setTextColor(themes.get(position).hintViewColor);
                hintCounterTv.setTextColor(themes.get(position).hintViewColor);
                mainRel.setBackgroundResource(themes.get(position).backgroundIconBack);
                alertDialog.dismiss();

            }
        });

    }

    /**
     * Choosing a level ends the current round. The whole picture is put back as the preview and
     * the start panel is shown again.
     */
    public void setLevelChooseGrid(TextView tv, final AlertDialog alertDialog){
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag().equals("1")) level=1;
                if(v.getTag().equals("2")) level=2;
                if(v.getTag().equals("3")) level=3;
                if(v.getTag().equals("4")) level=4;

                soundPlay.playWoodHintSound();

                // Clears the tile grid before the preview view is added back.
                linOut.removeAllViews();
                iv.setImageBitmap(bitmap1);
                linOut.setGravity(Gravity.CENTER);
                linOut.addView(iv);

                gameRunning=false;
                startButAction();
                alertDialog.dismiss();
                checkRightIv.setEnabled(false);

            }
        });

    }




    /**
     * A non-null URI extra is tried first. If reading or decoding it fails, the exception clears
     * imageUri and the bundled image at imgPos is used instead.
     */
    private void setImage(ArrayList<Image> allImagesArrayList, String img, int imgPos) {
        if (img!=null) imageUri=Uri.parse(img);


        try {
            if (imageUri!=null) {
                bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                // Bitmaps over 2 MiB are halved on each side. For example, 1000x1000 at four bytes
                // per pixel is 4,000,000 bytes, so it becomes 500x500, or 1,000,000 bytes.
                if(bitmap1.getByteCount()>2097152){
                    bitmap1= Bitmap.createScaledBitmap(bitmap1,bitmap1.getWidth()/2,bitmap1.getHeight()/2,true);
                }

            // Only clearly wide pictures switch to landscape. 1600x1200 (ratio about 1.333) goes
            // landscape, while 1200x1000 (ratio 1.2) keeps the portrait layout.
            if (bitmap1.getWidth()>bitmap1.getHeight() && (float) bitmap1.getWidth()/ bitmap1.getHeight()>1.33){
                 setLandscape();
            }
            else {
                setContentView(R.layout.activity_game);
                showBannerAd();
            }
            }

        } catch (Exception e) {
            // A picture that cannot be read or decoded falls back to the bundled one below.
            imageUri=null;
        }

        if(imageUri==null){
            bitmap1= BitmapFactory.decodeResource(getResources(),allImagesArrayList.get(imgPos).resource );
            // Bundled pictures go landscape whenever they are wider than tall, with no ratio
            // threshold.
            if (bitmap1.getWidth()>bitmap1.getHeight()) {
              setLandscape();
            }
            else {
                setContentView(R.layout.activity_game);
                showBannerAd();
            }
        }
    }

    /**
     * Also fixes the screen to landscape and records the mode, which later changes both the grid
     * shape and the tile cutting.
     */
    private void setLandscape() {
        setContentView(R.layout.activity_game_land);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        landScapeMode=true;
    }


    /**
     * Toggles between showing and hiding the marks on correctly placed tiles. The flag records
     * which of the two was done last.
     */
    public void checkRightBlocksMethod(View v){
        soundPlay.playWoodHintSound();
        helper.showButAnim(v);

        if (!checkRightBlock){
            helper.checkRightBlocks(allImgOriginal);
            checkRightBlock=true;

        }
        else {
            helper.removeCheckRightSigns(allIvParentRel);
            checkRightBlock=false;

        }

    }

    /**
     * Rows, columns and time limit for grids that are not square. For example, level 3 gives 6
     * rows, 4 columns and 90 seconds.
     */
    private void setRowColTimeLimit(){
        if(level==1) {
            rowData=3;
            colData=2;
            timeLimit=30;
        }
        else if (level==2){
            rowData=5;
            colData=3;
            timeLimit=60;
        }
        else if (level==3){
            rowData=6;
            colData=4;
            timeLimit=90;
        }
        else if (level==4){
            rowData=7;
            colData=5;
            timeLimit=120;
        }

    }

    /**
     * Resets every list, counter and flag of the round and hides both result panels, then shows
     * the start panel again. The board itself is rebuilt only when Start is pressed.
     */
    public void startButAction(){
        linOut.setBackground(null);

        refreshBut.clearAnimation();
        winRel.setVisibility(View.INVISIBLE);
        looseRel.setVisibility(View.INVISIBLE);

        ivSelected.clear();
        imgSelected.clear();
        ivList.clear();

        // These lists are null until the first round creates them, so they are cleared only if
        // present.
        if (allImages !=null){
            allImages.clear();
        }
        if (allImgOriginal!=null){
            allImgOriginal.clear();
        }

        if (chunkedImages!=null){
            chunkedImages.clear();
        }
        dummyChunkedImages.clear();



        count=0;
        winResult=false;
        hintCount =0;
        levelSelect=false;
        running=false;
        checkRightBlock=false;
        resultCome=true;
        timeLimitYesOrNo=false;

        hintCounterTv.setText(Integer.toString(0));
        timer.setText(null);

        showLevelTimeStartDialog();
    }


    /**
     * Each call replaces the Start click handler and refreshes the level name and the time-limit
     * text for the current level.
     */
    public void showLevelTimeStartDialog(){
        playOptionLin.setVisibility(View.VISIBLE);
        startTv=findViewById(R.id.strtButStartDialog);
        TextView timerTv=findViewById(R.id.timerLine);
        TextView levelCountertv=findViewById(R.id.levelCounter);

        helper.setLevelName(level,levelCountertv);
        final CheckBox timerCheckbox=findViewById(R.id.timerCheckBox);
        Animation animation= AnimationUtils.loadAnimation(context,R.anim.pop_up);
        playOptionLin.startAnimation(animation);

        // Lets the Start handler build a board. startButAction clears the flag just before calling
        // this method.
        levelSelect=true;
        timerCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlay.playTimerSound();
            }
        });

        setRowColTimeLimit();

        timerTv.setText("Time Limit : "+timeLimit+" sec");

        // The checkbox is read only when Start is pressed, so toggling it earlier has no effect
        // until then.
        startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlay.playWoodHintSound();

                if (timerCheckbox.isChecked()){
                    timeLimitYesOrNo=true;
                }
                else{
                    timeLimitYesOrNo=false;
                }

                if(levelSelect) {
                    checkRightIv.setEnabled(true);
                    viewPhoto.setEnabled(true);
                    gameRunning=true;
                    MyAnimations animations=new MyAnimations(getApplicationContext());

                    animations.playRotateAnim(iv);
                    linOut.removeAllViews();

                    // The steps depend on each other: the layout creates the cells, splitImage
                    // cuts the tiles, bitmapToDrawable wraps them, and shuffledImagesDisplay tags
                    // the cells and fills the views.
                    setLayoutLandOrPort();

                    splitImage();

                    for (int i=0;i<allIvParentRel.size();i++){
                        allIvParentRel.get(i).setOnDragListener(new MyDragListener());
                    }

                    bitmapToDrawable();

                    shuffledImagesDisplay();
                    linOut.setBackground(null);
                    enableAll();

                    if (timeLimitYesOrNo) {
                        running = true;
                        // A view can have only one parent, so the timer is re-added only when it
                        // is not already in timerLin.
                        if (timer.getParent()!=timerLin) timerLin.addView(timer);

                    }
                else{
                        running = false;
                        // With no time limit the timer text is removed from the screen and the
                        // countdown stays stopped.
                        timerLin.removeView(timer);
                    }
                    refreshBut.setVisibility(View.VISIBLE);
                    refreshBut.setEnabled(true);
                    playOptionLin.setVisibility(View.INVISIBLE);

                }
            }
        });
    }


    /**
     * Picks a grid that fits the picture's shape and keeps the cell list the helper built.
     * allIvRelParent is read after each helper call because that call fills it.
     */
    public void setLayoutLandOrPort(){
        if(landScapeMode){
        if( bitmap1.getWidth()>bitmap1.getHeight()){
            float ratio=  (float)bitmap1.getWidth()/ bitmap1.getHeight();
            // In landscape only pictures wider than 4:3 keep the level's rows and columns, for
            // example 5x3 at level 2. Anything closer to square gets a square grid.
            if (ratio>1.333){
                helper.setDividedWidthMore(bitmap1 , linOut, rowData,
                        colData, ivList);
                allIvParentRel=helper.allIvRelParent;
            }
            else {
                landEqualMethod();
            }

        }else landEqualMethod();

        }

        else{
            if (bitmap1.getWidth()<bitmap1.getHeight()){
                float ratio=  (float)bitmap1.getWidth()/ bitmap1.getHeight();
                // In portrait a picture like 1000x1200 (ratio 0.83) gets a square grid, while
                // 900x1600 (ratio 0.56) keeps the level's rows and columns.
                if(ratio>0.75){
                    portrEqualMethod();
                }
                else{
                    helper.setDividedHeightMore(bitmap1 , linOut, rowData,
                            colData, ivList);
                    allIvParentRel=helper.allIvRelParent;
                }


            }
            else portrEqualMethod();

        }
    }

    public void landEqualMethod(){
        setEqualRowCol();

        helper.setDividedWidthEqualHeightLandscape(bitmap1, linOut,  rowData,
                colData, ivList);
        allIvParentRel=helper.allIvRelParent;
    }

    public void portrEqualMethod(){
        setEqualRowCol();

        helper.setDividedWidthEqualHeight(bitmap1, linOut,  rowData,
                colData, ivList);
        allIvParentRel=helper.allIvRelParent;
    }

    /**
     * Square grid sizes: 3x3 at level 1, up to 6x6 at level 4. The time limit from
     * setRowColTimeLimit stays as it was.
     */
    private void setEqualRowCol() {
        if (level==1){
            rowData=3;
            colData=3;
        }
        if(level==2){
            rowData=4;
            colData=4;
        }
        if (level==3){
            rowData=5;
            colData=5;
        }
        if(level==4){
            rowData=6;
            colData=6;
        }
    }


    /**
     * Cuts the bitmap into tiles row by row, starting at the top left, so tile i lines up with the
     * cell that is tagged with drawable i.
     */
    public void splitImage() {
        chunkedImages = new ArrayList<>();

        // in landscape mode rows and columns are swapped
        int colDat=0,rowDat=0;
        if (!landScapeMode) {
            rowDat=rowData;
        colDat=colData;
        }
        else {
            rowDat=colData;
            colDat=rowData;
        }

        // Integer division drops leftover pixels: 1000 pixels wide in 3 columns gives 333-pixel
        // tiles, and the last pixel column is not used.
        int chunkHeight = bitmap1.getHeight() / rowDat;
        int chunkWidth = bitmap1.getWidth() /  colDat;

        int yCoord = 0;
        for (int x = 0; x < rowDat; x++) {
            int xCoord = 0;
            for (int y = 0; y < colDat; y++) {
                // For example, 1200x800 in landscape at level 1 uses 2 rows and 3 columns
                // (swapped), so it gives six 400x400 tiles.
                chunkedImages.add(Bitmap.createBitmap(bitmap1, xCoord, yCoord, chunkWidth, chunkHeight));
                xCoord += chunkWidth;
            }
            yCoord += chunkHeight;
        }
    }

    /**
     * The same Drawable object goes into both lists, so tag comparisons later match by that shared
     * instance. allImgOriginal must be empty first, or old tiles would come before the new ones.
     */
    public void bitmapToDrawable(){
        allImages =new ArrayList<>();
        for (int i=0;i<chunkedImages.size();i++){
            dummyChunkedImages.add(chunkedImages.get(i));
            Drawable drawable=new BitmapDrawable(getResources(),chunkedImages.get(i));
            allImages.add(drawable);
            allImgOriginal.add(drawable);
        }



    }

    /**
     * Resets the clock to the level limit and clears resultCome so the countdown can start.
     */
    public void shuffledImagesDisplay(){
       movesCounter=0;

       seconds=timeLimit;
       resultCome=false;
        // Cells are tagged before the shuffle, so each cell keeps the drawable whose position
        // matches the cut order.
        for (int i=0;i<allIvParentRel.size();i++){
            allIvParentRel.get(i).setTag(allImages.get(i));

        }
        // Only the display order is shuffled. allImgOriginal keeps the cut order used to check for
        // a win.
        Collections.shuffle(allImages);

        for (int x = 0; x< ivList.size(); x++){
            ivList.get(x).setImageResource(cellBorder);
            ivList.get(x).setBackground(allImages.get(x));
            ivList.get(x).setTag(allImages.get(x));
        }
    }


    /**
     * Counts the cells whose current tile matches their original and reports true only when all of
     * them match. It has none of checkWinNew's side effects.
     */
    public boolean checkWinAutoPlay(){
        int count=0;
        for (int x=0;x<allImgOriginal.size();x++){
            ImageView iv1=helper.getImageView(allIvParentRel.get(x));
            if(iv1.getTag().equals(allImgOriginal.get(x))) count++;
        }
        if (count==allImgOriginal.size()) return true;
        else return false;
    }

    /**
     * Every opening of the full picture counts as a hint and lowers the win rating.
     */
    public void showImageDialog(View v) {
        hintCount++;
        View vw = LayoutInflater.from(this).inflate(R.layout.hint_image_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(vw);

        ImageView imageShowDialog=vw.findViewById(R.id.image_show_dialog);

        hintCounterTv.setText(""+ hintCount);
        imageShowDialog.setImageBitmap(bitmap1);

        final AlertDialog alert = builder.create();

        Button backToGameBut=vw.findViewById(R.id.backToGameBut);
        backToGameBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        alert.show();
    }



    /**
     * Called after the short delay that follows a win or a timeout. It ends the round for
     * exitOption's ad check.
     */
    public void showWinOrLoose(){
        if(winResult) {
            showWinRel();
        }
        else {
            showLooseRel();
        }
        gameRunning=false;
    }


    /**
     * Shows the win panel with stars, the time taken and a play-again button, which is held
     * disabled for a moment unless every level is done.
     */
    public void showWinRel(){
        winRel.setVisibility(View.VISIBLE);

        TextView tv=findViewById(R.id.timeTookText);
        TextView playAgainBut=findViewById(R.id.play_again_win_dialog);

        ImageView star1,star2,star3;

        star1=findViewById(R.id.star_a);
        star2=findViewById(R.id.star_b);
        star3=findViewById(R.id.star_c);

        star1.setVisibility(View.INVISIBLE);
        star2.setVisibility(View.INVISIBLE);
        star3.setVisibility(View.INVISIBLE);

        ArrayList<ImageView> starsAL=new ArrayList<>();


        // At most 1 hint earns three stars and 2 or 3 hints earn two. More hints earn only the
        // middle star.
        if (hintCount<=1){

            starsAL.add(star1);
            starsAL.add(star2);
            starsAL.add(star3);
        }
        else if(hintCount<=3){
            starsAL.add(star1);
            starsAL.add(star2);
        }
        else {
            starsAL.add(star2);
        }

        new Helper(context).addStars(starsAL,soundPlay,adDisplay,allLevelDone);

        showTimeTaken(tv);

        if (allLevelDone){
            playAgainBut.setText("All levels done");
            playAgainBut.setEnabled(false);
        }
        else {
            playAgainBut.setEnabled(false);
            playAgainBut.setAlpha(0.5f);
            // Keeps the play-again button faded and unusable for 1.1 seconds so the result is seen
            // first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playAgainBut.setAlpha(1f);
                    playAgainBut.setEnabled(true);
                }
            },1100);

        }

        playAgainBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.showButAnim(playAgainBut);
                play();
            }
        });
    }

    /**
     * Elapsed time is the limit minus what is left. With a limit of 90 and 15 left it shows "1 min
     * 15 sec"; with 50 left it shows "40 sec".
     */
    private void showTimeTaken(TextView tv){
        if (timeLimitYesOrNo){
            int timediff=timeLimit-seconds;
            if (timediff/60>=1){
                tv.setText("Time : "+ ((timeLimit-seconds)/60)+" min "+((timeLimit-seconds)%60)+" sec");
            }
            else{
                tv.setText("Time : " + ((timeLimit-seconds)%60)+" sec");
            }


        }
        else {
            tv.setText("No Time Limit");

        }
    }

    /**
     * Starts a new round at the level already set; after a win that is the next level.
     */
    private void play() {
        soundPlay.playWoodHintSound();

        helper.showButAnim(startTv);
        startButAction();
    }

    /**
     * Shows the loss panel with the correct layout revealed by the helper, and triggers an ad
     * after 700 ms.
     */
    public void showLooseRel(){
        looseRel.setVisibility(View.VISIBLE);
        TextView playAgainBut=findViewById(R.id.loose_dialog_play_again_tv);

        helper.looseShowRight(ivList,allImgOriginal);
        playAgainBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.showButAnim(playAgainBut);
                    play();

            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adDisplay.displayAd(true);
            }
        }, 700);
    }

    /**
     * Starts the endless one-second loop. It is created once in onCreate and stopped only in
     * onDestroy; each round resets seconds instead.
     */
    public void runTimer(){

        timerHandler=new Handler();
        seconds =timeLimit;

        timerHandler.post(new Runnable() {
            @Override
            public void run() {
                int m=seconds/60;
                int s=seconds%60;
                String time=String.format("%d:%02d",m,s);
                // For example, seconds = 90 shows "1:30". Nothing is shown when there is no time
                // limit.
                if (timeLimitYesOrNo) timer.setText(time);

                if (running){
                    // Reaching zero while still unscored ends the round as a loss. Input is shut
                    // off at once and the result panel appears after one second.
                    if (seconds==0&&!resultCome){
                        winResult=false;
                        soundPlay.playLooseSound();

                        disableAll();
                        ivSelected.clear();
                        imgSelected.clear();
                        count=0;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showWinOrLoose();

                            }
                        }, 1000);

                        running=false;
                        resultCome=true;

                    }
                    // After the loss sets resultCome, the decrement is skipped, so seconds stays
                    // at zero.
                    if (!resultCome){
                        seconds--;
                    }


                }
                // Reposting from inside run keeps the tick going whether or not a round is active.
                timerHandler.postDelayed(this,1000);
            }
        });

    }

    /**
     * Also disables the picture and check buttons. enableAll turns only the tiles back on, and
     * Start enables the two buttons on its own.
     */
    public void disableAll(){
        for (int i = 0; i< ivList.size(); i++){
            ivList.get(i).setEnabled(false);
            ivList.get(i).clearAnimation();

        }
        viewPhoto.setEnabled(false);
        checkRightIv.setEnabled(false);

    }
    public void enableAll(){
        for (int i = 0; i< ivList.size(); i++){
            ivList.get(i).setEnabled(true);
        }
    }


    /**
     * A tile is right when its tag matches its cell's tag. A right tile is locked: the view is
     * disabled and the cell stops accepting drops, so it cannot be swapped away again.
     */
    public void checkBlockRight(final ImageView iv) {
         final RelativeLayout parentRel=(RelativeLayout)iv.getParent();
        if (parentRel.getTag().equals(iv.getTag())) {
            iv.setEnabled(false);
            parentRel.setOnDragListener(null);
            iv.setOnClickListener(null);
            System.out.println("win result "+winResult);
            // The last drop of a win already set winResult in checkWinNew, so that tile gets no
            // star animation or sound.
            if (!winResult) {
                animateParentRel(parentRel);
            }
            if(!rightBlockSoundPlayed&&!winResult){
                soundPlay.playPok();
                rightBlockSoundPlayed=true;
            }

        }
    }



    /**
     * Shows a star over the cell for one second, then removes it.
     */
    public void animateParentRel(final RelativeLayout parentRel){
        ImageView ivStar=new ImageView(context);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentRel.addView(ivStar,layoutParams);
        Glide.with(context).load(R.mipmap.star_g).into(ivStar);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                parentRel.removeView(ivStar);
            }
        },1000);

    }

    /**
     * Runs after every drop. When all cells hold their original tiles it stops the clock, locks
     * the board and moves on a level, then shows the result after one second.
     */
    public void checkWinNew(){
        int count=0;
        for (int x=0;x<allImgOriginal.size();x++){
            ImageView iv=helper.getImageView(allIvParentRel.get(x));
            if(iv.getTag().equals(allImgOriginal.get(x))) count++;
        }
        if (count==allImgOriginal.size()) {
            soundPlay.playLevelDoneSound();

            winResult=true;
            running=false;
            disableAll();

            // Level 4 wins raise the level to 5, which sets allLevelDone and changes the win
            // panel's button.
            if(level!=5)level+=1;

            if (level==5) allLevelDone=true;

            for (int i=0;i<ivList.size();i++){
                ivList.get(i).setEnabled(false);
            }

            cupAnimation();
            Helper helper=new Helper(context);
            helper.newAnimationWin(ivList);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWinOrLoose();
                }
            }, 1000);
        }

    }

    /**
     * Plays the scale animation on the cup image as part of the win effects.
     */
    public void cupAnimation(){
        Animation starAnim=AnimationUtils.loadAnimation(context,R.anim.scale_logo);
        View cupIv=findViewById(R.id.cup_iv);
        cupIv.startAnimation(starAnim);

    }

    public void autoPlay(View v){


    }





    /**
     * Attached to every grid cell. A drop swaps the dragged tile view with the view already in the
     * target cell.
     */
    class MyDragListener implements View.OnDragListener {


        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Handles each of the expected events.
            switch (event.getAction()) {
                // Returning true here makes the cell receive the rest of this drag's events,
                // including the drop.
                case DragEvent.ACTION_DRAG_STARTED:
                    return true;

                case DragEvent.ACTION_DRAG_ENTERED:
                    v.setBackgroundResource(R.drawable.drag_enter);
                    break;

                case DragEvent.ACTION_DRAG_EXITED:

                    // Turn off highlight to drop zone.
                    v.setBackgroundResource(0);
                    break;

                case DragEvent.ACTION_DROP:

                    // Handles the expected scenario of receiving the dropped data onto a drop zone.

                    // Turn off highlight to drop zone.
                    v.setBackgroundResource(0);
                    // Gets the item containing the dragged data from Event object.
                    View view = (View) event.getLocalState();
                    // The local state is the dragged tile view. A drag with none is ignored.
                    if(view!=null) {
                        // Gets a handle to the owner of the view being dragged.
                        ViewGroup viewOwner = (ViewGroup) view.getParent();

                        // Removes the dragged item from the owner of the view.
                        viewOwner.removeView(view);

                        RelativeLayout parentRel = (RelativeLayout) v;

                        // Adds the dragged view to the parent of the intended drop zone.
                        parentRel.addView(view);
                        // addView put the dragged view after the existing one, so index 0 is the
                        // tile that was there before. It moves to the dragged tile's old cell.
                        // Dropping a tile on its own cell removes and re-adds the same view, so
                        // nothing changes.
                        ImageView parentImgView=(ImageView)parentRel.getChildAt(0);
                        parentRel.removeView(parentImgView);
                        viewOwner.addView(parentImgView);
                        // Win is checked before the right-tile checks, so on the final drop
                        // winResult is already true when checkBlockRight runs.
                        checkWinNew();

                        checkBlockRight(parentImgView);
                        checkBlockRight((ImageView)view);


                    }
                    break;

            }
            return true;
        }
    }
}
