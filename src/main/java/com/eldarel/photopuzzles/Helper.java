/*
 * Builds and drives the puzzle board and its decorations. The grid methods lay out rows of
 * equal-weight tiles inside a container. Each tile cell is recorded in allIvRelParent in the same
 * order as its ImageView in the caller's list, and the check-mark, scoring and touch code then
 * walk that list by index against the caller's slice drawables. Pressing a tile starts a drag,
 * hides the tile and clears all check marks. The remaining methods tile backgrounds, reveal stars
 * on a timer, schedule ads, fire particle bursts and check storage permissions, all through the
 * Context given at construction, which several methods cast to Activity.
 */
package com.eldarel.photopuzzles;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;

public class Helper {
    /**
     * Log tag used by the permission checks.
     */
    String TAG="PhotoPuzzle";
    Context context;
    Runnable runnable;
    Handler mHandler;
    /**
     * shownStars counts the stars addStars has already revealed. It is a field, so a second call
     * continues from where the first stopped.
     */
    int shownStars=0,index;
    /**
     * Cell RelativeLayouts of the current grid, in creation order. Each grid method starts a new
     * list here, while the ivs list passed in is only appended to. Callers that rebuild the grid
     * therefore need an empty ivs for the two lists to stay index-aligned.
     */
    ArrayList<RelativeLayout>allIvRelParent;

    /**
     * The context must be an Activity for the screen-size, permission, background and particle
     * methods, which cast it. The touch listener also updates Game state when the context is a
     * Game.
     */
    Helper(Context context)
    {
        this.context=context;
    }


    //---------------ivs placing------------------------------
    @SuppressLint("NewApi")
    public void setDividedWidthMore(Bitmap bitmap, LinearLayout linearLayout, int columns, int rows, ArrayList<ImageView> ivs) {

            // Builds a grid of rows by columns tiles. When the bitmap is narrower in aspect than
            // the container, each row takes the bitmap width scaled to the container height. For
            // example, an 800x600 bitmap in a 1080x600 container gives 800*600/600 = 800 px.
            // Otherwise rows fill the width. This needs a laid-out container: with a height of 0
            // the scaled row width comes out as 0.
            allIvRelParent=new ArrayList<>();

            System.out.println("More Width landscape");
            for (int i = 0; i < rows; i++) {
                LinearLayout.LayoutParams rowParams;
                LinearLayout outerPortraitLinearLayout = new LinearLayout(context);

                outerPortraitLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                //check its shape and set layout parameter
                if ((float) bitmap.getWidth() / bitmap.getHeight() < (float) linearLayout.getWidth()/linearLayout.getHeight()) {

                    // Aspect ratios are compared as floats because in int arithmetic a 4:3 bitmap
                    // and a 16:9 container would both give 1, and the test would always fall to
                    // the full-width branch. The pixel width is computed in int with the multiply
                    // before the divide, which keeps precision.
                    rowParams = new LinearLayout.LayoutParams(bitmap.getWidth()*linearLayout.getHeight()/bitmap.getHeight(), ViewGroup.LayoutParams.MATCH_PARENT);

                } else
              rowParams =   new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Weight 1 on every row lets the container divide its free space equally among the
                // rows along its own orientation.
                rowParams.weight=1;

                outerPortraitLinearLayout.setLayoutParams(rowParams);

                //imageView added in relative layout
                commonMethodForAddingRels(columns, ivs, outerPortraitLinearLayout, linearLayout);
            }

      }


    /**
     * Same grid as setDividedWidthMore, but rows are always sized from the bitmap aspect without
     * comparing it to the container's.
     */
    public void setDividedWidthEqualHeightLandscape(Bitmap bitmap, LinearLayout linearLayout, int rows, int columns, ArrayList<ImageView> ivs ) {
            // Takes rows before columns, the reverse of setDividedWidthMore's argument order.
            // Swapping them at a call site transposes the grid without any error.
            allIvRelParent=new ArrayList<>();

            System.out.println("Equal landscape");
            for (int i = 0; i < rows; i++) {
                LinearLayout outerPortraitLinearLayout = new LinearLayout(context);

                outerPortraitLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                //check its shape and set layout parameter
                LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(bitmap.getWidth()*linearLayout.getHeight()/ bitmap.getHeight(), ViewGroup.LayoutParams.MATCH_PARENT);

                // For example, a 1200x800 bitmap in a container 700 px tall gives rows
                // 1200*700/800 = 1050 px wide. The container height is read directly, so a
                // container not yet laid out, with height 0, yields rows of width 0.
                params.weight=1;
                outerPortraitLinearLayout.setLayoutParams(params);
               commonMethodForAddingRels(columns, ivs, outerPortraitLinearLayout, linearLayout);

               }


    }


    /**
     * Builds a grid of rows by columns tiles. Each row gets an equal slice of the bitmap height
     * scaled to the container width. For example, a 1000x800 bitmap in a 1080 px wide container with 4 rows
     * gives 800*1080/1000 = 864, and 864/4 = 216 px per row. Integer division drops the remainder,
     * so the grid can be a few pixels shorter than the scaled image.
     */
    public void setDividedWidthEqualHeight(Bitmap bitmap, LinearLayout linearLayout, int rows, int columns, ArrayList<ImageView> ivs) {
        // Resets the cell list before the rows are built, so looseShowRight and checkRightBlocks
        // index only this grid.
        allIvRelParent=new ArrayList<>();
        // Computed once because every row gets the same height. A container width of 0 gives
        // height 0 and collapses the grid.
        int height = ((bitmap.getHeight() * linearLayout.getWidth()) / bitmap.getWidth()) / rows;

        for (int i = 0; i < rows; i++) {
            LinearLayout outerPortraitLinearLayout = new LinearLayout(context);

            outerPortraitLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // No weight is set here, so each row keeps exactly the computed height instead of
            // stretching to fill leftover space.
            LinearLayout.LayoutParams outerPortraitLinearLayout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            outerPortraitLinearLayout.setLayoutParams(outerPortraitLinearLayout_params);

            commonMethodForAddingRels(columns, ivs, outerPortraitLinearLayout, linearLayout);
        }
    }


    /**
     * Chooses the sizing per row. If the bitmap is narrower in aspect than the container, rows
     * take the bitmap width scaled to the container height. Otherwise each row gets 1/rows of the
     * bitmap height scaled to the container width, as in setDividedWidthEqualHeight.
     */
    public void setDividedHeightMore(Bitmap bitmap, LinearLayout linearLayout, int rows, int columns, ArrayList<ImageView> ivs) {
        allIvRelParent=new ArrayList<>();

        for (int i = 0; i < rows; i++) {
            LinearLayout outerPortraitLinearLayout = new LinearLayout(context);
            outerPortraitLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

            //check its shape and set params
            if ((float) bitmap.getWidth() / bitmap.getHeight() <(float)linearLayout.getWidth()/linearLayout.getHeight()) {
                LinearLayout.LayoutParams outerPortraitLinearLayout_params = new LinearLayout.LayoutParams(bitmap.getWidth()*linearLayout.getHeight()/bitmap.getHeight(), ViewGroup.LayoutParams.MATCH_PARENT);
                outerPortraitLinearLayout_params.weight = 1;
                outerPortraitLinearLayout.setLayoutParams(outerPortraitLinearLayout_params);
            } else {
                // Without a weight, this branch fixes each row's height, so only the first branch
                // lets rows share space through weights.
                LinearLayout.LayoutParams outerPortraitLinearLayout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((bitmap.getHeight() * linearLayout.getWidth()) / bitmap.getWidth()) / rows);
                outerPortraitLinearLayout.setLayoutParams(outerPortraitLinearLayout_params);
            }
            commonMethodForAddingRels(columns, ivs, outerPortraitLinearLayout, linearLayout);
        }
     }


  //get Available  width
    public int getScrWidth() {
            // Casts the context to Activity. Display.getSize reports the app's usable area, which
            // can exclude system decorations.
            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.x;
    }

  //get Available  HEIGHT
    public int getScrHeight() {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts 8 dp to pixels and truncates. At density 3 this is 24 px, so a 1920 px tall
        // area returns 1896.
        int padding_8dp = (int) (8 * scale);
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y-padding_8dp  ;

    }


    /**
     * Appends noOfBl tiles to one row, then adds the row to outerLinearLayout. Each tile is a
     * RelativeLayout whose child 0 is the draggable ImageView and whose child 1, when present, is
     * the check mark. getImageView and removeCheckRightSigns rely on that child order. Tiles go
     * into ivs and allIvRelParent in the same order.
     */
    public void commonMethodForAddingRels(int noOfBl, ArrayList<ImageView> ivs, LinearLayout outerPortraitLinearLayout, LinearLayout outerLinearLayout) {

        //add Imageview
        for (int j = 0; j < noOfBl; j++) {
                 //parent relativeLayut
            RelativeLayout parentRelativeLayout = new RelativeLayout(context);
            // This ImageView becomes child 0 of the cell, which only works if it is added before
            // any check mark.
            ImageView imageView = new ImageView(context);

                    // Width 0 with weight 1 splits the row width equally among the noOfBl cells.
                    // With 4 cells in a 1080 px row, each cell is 270 px.
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
                    params.weight=1;
                    params.gravity=Gravity.CENTER;
                    parentRelativeLayout.setLayoutParams(params);
                 RelativeLayout.LayoutParams imgParamsLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);



                    imageView.setLayoutParams(imgParamsLayout);
                    // Each tile gets its own listener, and all of them share this Helper's
                    // allIvRelParent when they clear check marks.
                    imageView.setOnTouchListener(new MyTouchListener());

                    parentRelativeLayout.addView(imageView);

                    // Both lists grow together, one entry per tile, in row-major order, which is
                    // the order slice indexes are compared in.
                    ivs.add(imageView);
                    allIvRelParent.add(parentRelativeLayout);

                    // add imageview to relative layout
                    outerPortraitLinearLayout.addView(parentRelativeLayout);

                }

                // The row is attached only after all its cells are added. Gravity is set on every
                // call with the same value, centring the rows in the container.
                outerLinearLayout.addView(outerPortraitLinearLayout);
                outerLinearLayout.setGravity(Gravity.CENTER);
            }


    /**
     * Marks every cell whose tile now shows the slice at the same index. Tiles move between cells
     * when dropped, so the tile is taken from cell i of allIvRelParent, as in checkRightBlocks.
     */
    public void looseShowRight(ArrayList<ImageView> ivs,ArrayList<Drawable> sliceDrawables) {
        // Loops over ivs.size() but reads cells from allIvRelParent and slices by the same index,
        // so all three lists must be at least that long and aligned.
        for(int i=0; i<ivs.size();i++)
        {
            if(sliceDrawables.get(i).equals(getImageView(allIvRelParent.get(i)).getTag())) {
                RelativeLayout rel= allIvRelParent.get(i);
                // One child means the cell holds only its tile, while a second child is an
                // existing check mark, so repeated calls do not stack marks.
                if(rel.getChildCount()<=1)
                {   ImageView imageView=new ImageView(context);
                    imageView.setBackgroundResource(R.drawable.circle_white);
                    imageView.setImageResource(R.drawable.check_circ);
                    RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                    imageView.setLayoutParams(params);
                    // Added as child 1, above the tile, which is where removeCheckRightSigns looks
                    // for it.
                    rel.addView(imageView);

                }
            }
        }


    }


    /**
     * Removes child 1 only from cells with exactly two children, so cells without a mark are left
     * as they are and the tile at child 0 is never removed.
     */
    public void removeCheckRightSigns(ArrayList<RelativeLayout> allrels) {
        for(int j=0;j<allrels.size();j++)
        {    if(allrels.get(j).getChildCount()==2)
                allrels.get(j).removeView(allrels.get(j).getChildAt(1));

        }
     }


    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // ACTION_DOWN starts the drag at once and passes the view as the drag's local state,
            // so a drag listener can read the dragged tile back with DragEvent.getLocalState().
            // The ClipData payload is fixed text that carries no tile identity.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("draging", "pkg");

                view.startDrag(data, new View.DragShadowBuilder(view), view, 0);
                // The tile is hidden while its shadow is dragged, and any later touch event this
                // listener receives makes it visible again.
                view.setVisibility(View.INVISIBLE);

                // Only a Game context gets the pick sound and has its two match flags reset; with
                // other contexts the drag simply starts.
                if (context instanceof Game) {
                    ((Game) context).soundPlay.playPickImageSound();
                   ((Game) context).rightBlockSoundPlayed = false;
                   ((Game) context).checkRightBlock = false;

                }
                view.clearAnimation();
                // Picking up any tile clears every check mark on the board, because the
                // arrangement is about to change.
                removeCheckRightSigns(allIvRelParent);
                return true;
            } else {
                view.setVisibility(View.VISIBLE);
                // Returning false leaves every non-down event unconsumed.
                return false;
            }

        }
    }

    /**
     * On API 23 and above, a missing permission triggers an asynchronous request with code 3, and
     * the method returns false right away. The outcome arrives later in the Activity's permission
     * callback, not here. Earlier versions grant permissions at install, so the method returns
     * true.
     */
    public boolean isReadStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted1");
                return true;
            } else {

                Log.v(TAG,"Permission is revoked1");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                return false;
            }
        }
        else {
            Log.v(TAG,"Permission is granted1");
            return true;
        }
    }

    /**
     * Same flow as the read check, but with request code 2 so the Activity can tell the two
     * requests apart.
     */
    public boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted2");
                return true;
            } else {

                Log.v(TAG,"Permission is revoked2");
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

                return false;
            }
        }
        else {
            Log.v(TAG,"Permission is granted2");
            return true;
        }
    }


    /**
     * Counts the cells whose tile tag equals the slice at the same index and adds a centred check
     * mark to each such cell that has none yet. If no cell matches, including when sliceDrawables
     * is empty, a toast reports that all blocks are in the wrong place.
     */
    public void checkRightBlocks( ArrayList<Drawable> sliceDrawables) {
       int rightMatched=0;
        for(int j=0;j<allIvRelParent.size();j++)
        {
            // Checked on every iteration: with an empty slice list no tag is compared and
            // rightMatched stays 0.
            if(sliceDrawables.size()>0) {
                ImageView iv = getImageView(allIvRelParent.get(j));
                // The tag is read from the tile currently in cell j, which after drops may differ
                // from the tile first created there.
                if (iv.getTag().equals(sliceDrawables.get(j))) {
                    rightMatched++;
                    if(allIvRelParent.get(j).getChildCount()<=1)
                    {
                        ImageView imageView = new ImageView(context);
                        imageView.setImageResource(R.drawable.check_circ);
                        imageView.setBackgroundResource(R.drawable.circle_white);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        imageView.setLayoutParams(params);
                        allIvRelParent.get(j).addView(imageView);


                    }
                }}
        }
        if(rightMatched==0)
        {
            Toast.makeText(context,"All blocks are at wrong position",Toast.LENGTH_SHORT).show();

        }
     }

    /**
     * Counts tiles in their correct cell and derives the percentage still wrong in pro. For 9
     * tiles with 6 right, wrongCount is 3 and pro is 3*100/9 = 33, with the remainder dropped. The
     * grid needs at least one cell because total is the divisor.
     */
    public void getDiffLevel(ArrayList<Drawable> sliceDrawables) {
        int rightCount=0;
        int wrongCount=0;
        int pro=0;
        int total=allIvRelParent.size();
        for(int j=0;j<allIvRelParent.size();j++)
        {
            ImageView iv=getImageView(allIvRelParent.get(j));
            if(iv.getTag().equals(sliceDrawables.get(j)))
                rightCount++;

        }
        wrongCount=total-rightCount;
        pro=wrongCount*100/total;
     }

    public ImageView getImageView(RelativeLayout relativeLayout)
    {
      return (ImageView) relativeLayout.getChildAt(0);
    }

    /**
     * Values 1 to 3 map to fixed names and 4 or more to Challenge. Zero or negative values leave
     * the text unchanged.
     */
    public void setLevelName(int levelnum, TextView levelName) {
        if(levelnum==1)levelName.setText("Beginner");
        else if(levelnum==2)levelName.setText("Master");
        else if(levelnum==3)levelName.setText("Expert");
        else if(levelnum>=4)levelName.setText("Challenge");

     }


    /**
     * Fills the background container with rows of 10 square cells, and displayTowards swaps the
     * screen dimensions before sizing. Example: on a 1080x1920 screen with displayTowards false,
     * difwidth is 108 and 1920/108 gives 17 rows. With displayTowards true, difwidth is 192 and
     * 1080/192 gives 5 rows.
     */
    public void makeBackGround(int img,boolean randomImage,boolean displayTowards) {

        // Rows are appended to whatever the container already holds, so calling this twice doubles
        // the background.
        LinearLayout linearLayout = ((Activity)context).findViewById(R.id.background_lin);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels ;

        int totalwidth,totalheight;
        if(displayTowards)
        {  totalheight= width;
            totalwidth=height;
        }
        else {
            totalwidth=width;
            totalheight=height;
        }
        //make equal width and height , it generates square image
        int difwidth =totalwidth/10;

        for (int i = 0; i < totalheight/difwidth; i++)
        {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,difwidth);
             params.weight=1;
            ll.setLayoutParams(params);

            for (int j = 0; j < 10; j++)
            {

                RelativeLayout rl=new RelativeLayout(context);
                ImageView iv=new ImageView(context);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(difwidth,difwidth);
                params2.gravity=Gravity.CENTER;

                rl.setLayoutParams(params2);

                iv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                // The 0.9 alpha applies when randomImage is false, but the overlay then has no
                // background of its own. Only the random branch gives it a picture, at alpha 0.8
                // over the cell's img background.
                iv.setAlpha(.9f);
                if(randomImage)  {
                    rl.setBackgroundResource(img);
                    iv.setAlpha(.8f);
                    iv.setBackgroundResource(getRandomImageResource());
                } else
                rl.setBackgroundResource(img);

                rl.addView(iv);
                ll.addView(rl);
            }
            linearLayout.addView(ll);
        }
        linearLayout.setGravity(Gravity.CENTER);

    }

    /**
     * Grid size comes from 100 px steps of the display, so a 1080x1920 screen gives 19 rows of 10
     * cells. Rows and cells use MATCH_PARENT with weight 1, so they stretch to share the container
     * rather than measuring 100 px each. Every cell overlays a random picture at alpha 0.9 on img.
     */
    public void makeBackGround(int img) {

        LinearLayout linearLayout = ((Activity)context).findViewById(R.id.background_lin);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels ;


        for (int i = 0; i < height/100; i++)
        {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight=1;
            ll.setLayoutParams(params);

            for (int j = 0; j < width/100; j++)
            {

                RelativeLayout rl=new RelativeLayout(context);
                ImageView iv=new ImageView(context);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                params2.weight=1;
                params2.gravity=Gravity.CENTER;

                rl.setLayoutParams(params2);

                iv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                iv.setAlpha(.9f);
                rl.setBackgroundResource(img);
                iv.setBackgroundResource(getRandomImageResource());
                rl.addView(iv);
                ll.addView(rl);
            }
            linearLayout.addView(ll);
        }
        linearLayout.setGravity(Gravity.CENTER);

    }
    public int getRandomImageResource() {
      ArrayList<Integer>images=new ArrayList<>();
            images.add(R.mipmap.b);
            images.add(R.mipmap.d);
            images.add(R.mipmap.e);
            images.add(R.mipmap.f);
        images.add(R.mipmap.g);
        images.add(R.mipmap.i);

        // Math.random() is in [0, 1), so the index runs from 0 to 5, never goes out of range, and
        // each of the six resources is equally likely.
        int index = (int)(Math.random() * images.size());
        return images.get(index);
    }

    /**
     * Reveals one star per run with an animation and a sound, first immediately and then every 500
     * ms. After the last star, an ad is scheduled with the inverse of enabled. The runnable
     * re-posts itself until shownStars reaches the list size. The Handler binds to the calling
     * thread's Looper.
     */
    public void addStars(final ArrayList<ImageView> star_ivs, final SoundPlay soundPlay, final AdDisplay adDisplay, final boolean enabled) {
        final Handler handler=new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This guard makes a run with an empty list do nothing and not re-post.
                if(shownStars<star_ivs.size()) {
                    star_ivs.get(shownStars).setVisibility(View.VISIBLE);
                    soundPlay.playStarSound();
                    // A fresh Animation is loaded for each star with the Helper's context.
                    Animation myAnim= AnimationUtils.loadAnimation(context, R.anim.home_scale_word_find);

                    star_ivs.get(shownStars).startAnimation(myAnim);
                    // With 3 stars, runs at about 0, 500 and 1000 ms show them. The third run
                    // schedules the ad, which displayAdAfterSomeTime delays by another 1000 ms.
                    shownStars++;
                    if(shownStars==star_ivs.size()&&!enabled)
                    displayAdAfterSomeTime(adDisplay,true);
                    else if(shownStars==star_ivs.size())displayAdAfterSomeTime(adDisplay,false);

                }
                if(shownStars<star_ivs.size()) handler.postDelayed(this,500);

            }
        });
    }

    public void displayAdAfterSomeTime(final AdDisplay adDisplay, final boolean enabled) {
        // The Handler binds to the calling thread's Looper, so the caller must be on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adDisplay.displayAd(enabled);
            }
        },1000);

    }

    public void displayParticles(ImageView imageView,int pat) {


      // Allows up to 10 particles of drawable pat, each living 8000 ms; the context must be an
      // Activity.
      ParticleSystem ps=  new ParticleSystem((Activity) context, 10, pat, 8000);
        ps.setScaleRange(0.6f, 1.0f);
        ps.setSpeedRange(0.05f, 0.1f);
        ps.setRotationSpeedRange(90, 180);
        // The fade spans the whole 8000 ms lifetime and accelerates toward the end.
        ps.setFadeOut(8000, new AccelerateInterpolator());
        // Emits all 10 particles once from the image view's position.
        ps.oneShot(imageView, 10);

    }
    public int getRandomParticleRes(){
        int[] particle={R.drawable.celeb_heart_a,R.drawable.cele_star_red,
                R.drawable.cele_star_green,R.drawable.cele_star_yellow,
                R.drawable.cele_star_orange, R.drawable.cele_blue,
                R.drawable.cele_sky_blue_oval,R.drawable.cele_yellow,R.drawable.bubbles_red,
                R.drawable.bubbles_green,R.drawable.bubbles_yellow};


        int length = particle.length;
        // The index runs from 0 to 10 over the 11 drawables, each equally likely.
        int index = (int)(Math.random() * length);
        return particle[index];
    }
    public void showButAnim(View v) {
        // Loads a new Animation on each call, replacing any animation the view is running.
        Animation myAnim= AnimationUtils.loadAnimation(context, R.anim.select_grid_item);
        v.startAnimation(myAnim);
    }


    public void newAnimationWin(ArrayList<ImageView> ivs) {

        // Fires two bursts per tile with independently chosen particle drawables, so up to 20
        // particles per tile. A 16-tile board starts 32 particle systems.
        for(int i=0;i<ivs.size();i++)
        { displayParticles( ivs.get(i),getRandomParticleRes());
            displayParticles( ivs.get(i),getRandomParticleRes());
        }


    }



}
