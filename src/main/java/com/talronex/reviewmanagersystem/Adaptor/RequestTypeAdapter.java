/*
 * Supplies RequestType items to a spinner and shows each type's text in black, both in the closed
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

import com.talronex.reviewmanagersystem.Model.RequestType;

import java.util.List;

public class RequestTypeAdapter extends ArrayAdapter<RequestType> {
    Context mContext;
    private List<RequestType> requestTypes;

    public RequestTypeAdapter(Context c, int viewID, List<RequestType> list){
        super(c,viewID,list);
        requestTypes = list;
        mContext = c;
    }

    @Override
    public View getView(int pos, View cv,ViewGroup p){
        TextView v = (TextView) super.getView(pos,cv,p);
        v.setTextColor(Color.BLACK);
        v.setText(getItem(pos).getType());
        return v;
    }

    @Override
    public View getDropDownView(int pos, View cv, ViewGroup p){
        // Builds the dropdown row through getView, so dropdown entries look exactly like the
        // selected item.
        TextView v = (TextView) super.getView(pos,cv,p);
        v.setTextColor(Color.BLACK);
        v.setText(getItem(pos).getType());
        return v;
    }
}
