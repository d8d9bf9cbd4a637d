/*
 * Renders each UserInfo as a profile_item row: an icon found by the drawable name in iconName,
 * next to the profileInfo text. The abc palette is chosen per item, from the UserInfo's user,
 * rather than by a constructor flag as in the other list adapters. For abc clients, the icon's
 * background and the text turn the abc primary colour.
 */
package com.talronex.reviewmanagersystem.Adaptor;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talronex.reviewmanagersystem.Model.UserInfo;
import com.talronex.reviewmanagersystem.R;

import java.util.List;

public class UserProfileAdarpter extends ArrayAdapter<UserInfo> {

    Context mContext;
    private List<UserInfo> userInfos;

    public UserProfileAdarpter(Context c, List<UserInfo> list){
        super(c,0,list);
        mContext = c;
    }

    @Override
    public View getView(int pos, View v,ViewGroup p){
        UserInfo info = getItem(pos);
        if(v == null){
            v = LayoutInflater.from(getContext()).inflate(R.layout.profile_item,p,false);
        }
        TextView profileInfo = v.findViewById(R.id.profileInfoTextView);
        ImageView iconImageView = v.findViewById(R.id.profileIconImageView);

        // getIdentifier returns 0 when iconName names no drawable in this package.
        int id = mContext.getResources().getIdentifier(info.iconName,
                "drawable",
                mContext.getPackageName());
        iconImageView.setImageResource(id);
        profileInfo.setText(info.profileInfo);
        //check abc client
        if(info.user.isAbcClient == 1){
            // The cast requires the icon holder's background to be a GradientDrawable. Its colour
            // is changed on that existing drawable.
            LinearLayout profileIconImageLinearLayout = v.findViewById(R.id.profileIconImageLinearLayout);
            GradientDrawable profileIconDrawable = (GradientDrawable) profileIconImageLinearLayout.getBackground();
            profileIconDrawable.setColor(ContextCompat.getColor(getContext(),R.color.abc_colorPrimary));
            profileInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.abc_colorPrimary));

        }

        return v;
    }

}
