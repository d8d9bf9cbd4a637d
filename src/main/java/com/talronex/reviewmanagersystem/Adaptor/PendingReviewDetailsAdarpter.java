/*
 * Lists the status of each channel for a pending review, with one SocailStatus per
 * pending_details_review_item row. Each row shows a pending or check icon and either a "not yet"
 * label or the date taken from the status string. The channel is labelled with readable text from
 * titleChange or, when titleChange has no mapping, with a drawable named after the review type.
 * When the constructor's flag is 1, the row switches to an accent background with abc-coloured
 * text.
 */
package com.talronex.reviewmanagersystem.Adaptor;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talronex.reviewmanagersystem.Model.SocailStatus;
import com.talronex.reviewmanagersystem.R;

import java.util.List;

public class PendingReviewDetailsAdarpter extends ArrayAdapter<SocailStatus> {

    private List<SocailStatus> socials;
    private int isABCUser = 0;
    Context mContext;

    public PendingReviewDetailsAdarpter(Context c, List<SocailStatus> list, int isABCUser){
        super(c,0,list);
        mContext = c;
        this.isABCUser = isABCUser;
    }

    /**
     * Maps the three known review-type keys to display labels and returns null for any other key.
     * getView uses that null to show an image instead of text. The title must not be null, because
     * equals is called on it.
     */
    public String titleChange(String title){
        if(title.equals("sms_clicked_at")){
            return "Text Clicked";
        }else if(title.equals("email_clicked_at")){
            return "Email Clicked";
        }else if(title.equals("experience")){
            return "Experience";
        }
        return null;
    }

    @Override
    public View getView(int pos, View v,ViewGroup p){
        SocailStatus status = getItem(pos);
        if(v == null){
            v = LayoutInflater.from(getContext()).inflate(R.layout.pending_details_review_item,p,false);
        }
        TextView txt_reviewTypeName = v.findViewById(R.id.reviewTypeName);
        ImageView iv_reviewTypeImage = v.findViewById(R.id.reviewTypeImage);
        TextView txt_dateString = v.findViewById(R.id.dateStingText);
        ImageView iv_statusImage = v.findViewById(R.id.statuImageIcon);

        // The status string is either the word pending or a timestamp in which the date comes
        // first, followed by a space.
        String status_str = status.getSocailStatus();
        //set status text
        txt_dateString.setText(status_str.substring(0,1).toUpperCase() + status_str.substring(1));

        // Both branches replace the capitalised text set above. A pending status shows the not_yet
        // string. Any other status shows its date part with dashes turned into slashes; for
        // example, "YYYY-MM-DD hh:mm" shows as "YYYY/MM/DD".
        if(status_str.equals("pending")){
            int image_Id = mContext.getResources().getIdentifier(
                    "pending",
                    "drawable",
                    mContext.getPackageName());
            iv_statusImage.setImageResource(image_Id);
            txt_dateString.setText(R.string.not_yet);
        }else{
            int image_Id = mContext.getResources().getIdentifier(
                    "check",
                    "drawable",
                    mContext.getPackageName());
            iv_statusImage.setImageResource(image_Id);
            String[] date = status_str.split(" ");
            txt_dateString.setText(date[0].replace("-","/"));
        }

        // A null label means an unmapped type, which is shown as an image. Both views get their
        // visibility set in each branch, so a recycled row does not keep the wrong one visible.
        String title_str = titleChange(status.getReviewType());
        if(title_str != null){
            txt_reviewTypeName.setVisibility(View.VISIBLE);
            iv_reviewTypeImage.setVisibility(View.INVISIBLE);
            txt_reviewTypeName.setText(title_str);
        }else{
            txt_reviewTypeName.setVisibility(View.INVISIBLE);
            iv_reviewTypeImage.setVisibility(View.VISIBLE);
            // Looks up a drawable with exactly the same name as the review type string.
            // getIdentifier returns 0 when no drawable matches.
            int image_Id = mContext.getResources().getIdentifier(
                    status.reviewType,
                    "drawable",
                    mContext.getPackageName());

            if(image_Id != -1){
                iv_reviewTypeImage.setVisibility(View.VISIBLE);
                iv_reviewTypeImage.setImageResource(image_Id);
            }
        }

        // Only the row background and the two text colours change here; the status and review-type
        // images keep their own colours.
        if(isABCUser == 1) {
            GradientDrawable msgDrawable = new GradientDrawable();
            msgDrawable.setCornerRadius(5);
            msgDrawable.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            msgDrawable.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));

            v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            txt_reviewTypeName.setTextColor(ContextCompat.getColor(getContext(), R.color.abc_colorPrimary));
            txt_dateString.setTextColor(ContextCompat.getColor(getContext(), R.color.abc_colorPrimary));
        }

        return v;
    }

}
