/*
 * Holds a Context and, when asked to animate an ImageView, loads the move_above animation into a
 * field and hides the view.
 */
package com.eldarel.photopuzzles;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class MyAnimations {
    Context context;
    Animation rotate;

    public MyAnimations(Context context)  {
        this.context = context;
    }

    public void playRotateAnim(ImageView imageView) {
        // The loaded animation is stored in rotate but is not applied to the view here.
        rotate = AnimationUtils.loadAnimation(context, R.anim.move_above);
        imageView.setVisibility(View.INVISIBLE);

    }
}
