// Stand-in for the Leonids particle library, which no registry here serves: a small particle
// system of its own with only the members the app calls.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Images of one drawable that leave an emitter's centre over the activity's content, each in a
 * random direction, speed (px per ms), spin (degrees per second) and scale within the ranges
 * set, fade out over the last part of their life and are removed when it ends.
 */
public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private final Random random = new Random();
    private float minScale = 1, maxScale = 1;
    private float minSpeed, maxSpeed;
    private float minRotationSpeed, maxRotationSpeed;
    private long fadeOutDuration;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    public void setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
    }

    public void setSpeedRange(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
    }

    public void setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
    }

    public void setFadeOut(long milliseconds, Interpolator interpolator) {
        fadeOutDuration = milliseconds;
        fadeOutInterpolator = interpolator;
    }

    public void oneShot(View emitter, int numParticles) {
        final ViewGroup parent = activity.findViewById(android.R.id.content);
        int[] parentAt = new int[2], emitterAt = new int[2];
        parent.getLocationInWindow(parentAt);
        emitter.getLocationInWindow(emitterAt);
        float centreX = emitterAt[0] - parentAt[0] + emitter.getWidth() / 2f;
        float centreY = emitterAt[1] - parentAt[1] + emitter.getHeight() / 2f;

        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            // Unlike Leonids, which draws all its particles on one shared field view from a pool
            // of maxParticles, this stub adds a separate ImageView for each particle to the
            // content frame. Each view moves under its own linear ValueAnimator and is removed
            // when that animator ends. Only min(numParticles, maxParticles) are made, so asking
            // for 30 with a cap of 10 gives 10.
            final ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableResId);
            particle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            final float startX = centreX - particle.getMeasuredWidth() / 2f;
            final float startY = centreY - particle.getMeasuredHeight() / 2f;
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = inRange(minSpeed, maxSpeed);
            final float speedX = (float) (speed * Math.cos(angle));
            final float speedY = (float) (speed * Math.sin(angle));
            final float rotationSpeed = inRange(minRotationSpeed, maxRotationSpeed);
            float scale = inRange(minScale, maxScale);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            parent.addView(particle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ValueAnimator life = ValueAnimator.ofFloat(0, timeToLive);
            life.setDuration(timeToLive);
            life.setInterpolator(new LinearInterpolator());
            life.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float t = (float) animation.getAnimatedValue();
                    particle.setTranslationX(startX + speedX * t);
                    particle.setTranslationY(startY + speedY * t);
                    particle.setRotation(rotationSpeed * t / 1000);
                    long fadeStart = timeToLive - fadeOutDuration;
                    if (fadeOutDuration > 0 && t > fadeStart) {
                        particle.setAlpha(1 - fadeOutInterpolator.getInterpolation((t - fadeStart) / fadeOutDuration));
                    }
                }
            });
            life.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    parent.removeView(particle);
                }
            });
            life.start();
        }
    }

    private float inRange(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
