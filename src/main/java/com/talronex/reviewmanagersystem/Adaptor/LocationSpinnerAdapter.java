/*
 * Supplies Location items to a spinner and shows each location's text in black, both in the closed
 * view and in the dropdown. Both methods let ArrayAdapter build the row from the resource id given
 * to the constructor. That layout's root must therefore be a TextView.
 */
package com.talronex.reviewmanagersystem.Adaptor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talronex.reviewmanagersystem.Model.Location;

import java.util.List;

public class LocationSpinnerAdapter extends ArrayAdapter<Location> {
    Context mContext;
    private List<Location> locations;

    public LocationSpinnerAdapter(Context c, int viewID, List<Location> list){
        super(c,viewID,list);
        locations = list;
        mContext = c;
    }

    @Override
    public View getView(int pos, View cv,ViewGroup p){
        TextView v = (TextView) super.getView(pos,cv,p);
        v.setTextColor(Color.BLACK);
        v.setText(getItem(pos).getLocation());
        return v;
    }

    @Override
    public View getDropDownView(int pos, View cv, ViewGroup p){
        // Builds the dropdown row through getView, so dropdown entries look exactly like the
        // selected item.
        TextView v = (TextView) super.getView(pos,cv,p);
        v.setTextColor(Color.BLACK);
        v.setText(getItem(pos).getLocation());
        return v;
    }
}
