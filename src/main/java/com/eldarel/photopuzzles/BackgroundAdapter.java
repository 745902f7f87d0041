/*
 * Grid adapter that draws one cell per MyTheme, using the theme's backgroundIconBack drawable as
 * the cell background.
 */
package com.eldarel.photopuzzles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class BackgroundAdapter extends ArrayAdapter {

    private ArrayList<MyTheme> themes;
    Context context;
    SoundPlay soundPlay;

    public BackgroundAdapter( Context context,ArrayList<MyTheme> themes, SoundPlay soundPlay) {
        // Resource id 0 is passed because getView is overridden and inflates its own layout.
        super(context, 0, themes);
        this.context = context;
        this.themes = themes;
        this.soundPlay = soundPlay;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = LayoutInflater.from(context).inflate(R.layout.background_grid_item, parent, false);
        ImageView backIcon = rowView.findViewById(R.id.back_item_iv);
        // The themes list is indexed directly, so position must stay within the list the adapter
        // was built with.
        backIcon.setBackgroundResource(themes.get(position).backgroundIconBack);

        return rowView;
    }
}
