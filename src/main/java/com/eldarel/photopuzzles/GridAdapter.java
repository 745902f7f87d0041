/*
 * Builds grid cells for the image list, each showing an image's name and picture. A tap on a cell
 * launches the Game activity. The tap plays a selection animation and a sound through the shared
 * SoundPlay, then hands the tapped index to Game under the "position" extra.
 */
package com.eldarel.photopuzzles;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GridAdapter extends ArrayAdapter {

    private ArrayList<Image> allImages;
    Context context;
    SoundPlay soundPlay;

    public GridAdapter( Context context,ArrayList<Image> data, SoundPlay soundPlay) {
        // Resource id 0 is passed because getView inflates grid_item itself.
        super(context, 0, data);
        this.context = context;
        this.allImages = data;
        this.soundPlay = soundPlay;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        TextView textView = rowView.findViewById(R.id.image_name);
        ImageView imageView = rowView.findViewById(R.id.images_play);

        textView.setText(allImages.get(position).name);
        imageView.setImageResource(allImages.get(position).resource);

        // The listener captures position, which is why the parameter is final. Each row gets its
        // own listener bound to its index.
        rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.select_grid_item));
                    // Called without a null check, so the adapter must be given a SoundPlay.
                    soundPlay.playWoodHintSound();
                    startGameAct(position);
                }
            });

        return rowView;
    }

    private void startGameAct(int position) {
            // Only the index is sent, not the Image, so the receiver must resolve it against a
            // list in the same order as allImages. For example, tapping the third cell sends 2.
            Intent mainIntent = new Intent(context, Game.class);
            mainIntent.putExtra("position",position);
            context.startActivity(mainIntent);
    }

}
