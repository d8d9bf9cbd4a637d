/*
 * Renders each PendingReview as a pending_review_item row showing name, email and phone. getView
 * reuses or inflates the row, fills the three texts and then colours the row. The message layout
 * gets a new rounded drawable. The details block, the two icon holders and the arrow are
 * recoloured on the backgrounds they already have. The constructor's flag chooses the abc palette
 * when it is 1 and the default palette otherwise.
 */
package com.talronex.reviewmanagersystem.Adaptor;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talronex.reviewmanagersystem.Model.PendingReview;
import com.talronex.reviewmanagersystem.R;

import java.util.List;

public class PendingReviewAdarpter extends ArrayAdapter<PendingReview> {

    private List<PendingReview> reviews;
    /**
     * Only 1 selects the abc branch; every other value takes the default branch.
     */
    private int isABCUser = 0;
    Context mContext;

    public PendingReviewAdarpter(Context c, List<PendingReview> list, int isAbcUser){
        super(c,0,list);
        mContext = c;
        reviews = list;
        isABCUser = isAbcUser;
    }

    @Override
    public View getView(int pos, View v,ViewGroup p){
        PendingReview review = getItem(pos);
        if(v == null){
            v = LayoutInflater.from(getContext()).inflate(R.layout.pending_review_item,p,false);
        }
        TextView name = v.findViewById(R.id.reviewNameTextView);
        TextView email = v.findViewById(R.id.emailTextView);
        TextView phone = v.findViewById(R.id.phoneTextView);

        name.setText(review.getName());
        email.setText(review.getEmail());
        phone.setText(review.getPhone());

        LinearLayout msgLayout = v.findViewById(R.id.pendingReviewLayout);
        // A new drawable is built on each call, so the message background never carries colour
        // over from another row. It starts as colorPrimary, may be switched to colorAccent by the
        // flag, and is attached only at the end.
        GradientDrawable msgDrawable = new GradientDrawable();
        msgDrawable.setCornerRadius(5);
        msgDrawable.setColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));

        if(isABCUser == 1){
            msgDrawable.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            LinearLayout emailIconImageLinearLayout = v.findViewById(R.id.emailIconImageLinearLayout);
            // The cast requires the holder's background to be a GradientDrawable, such as an XML
            // shape. Its colour is changed on that existing drawable rather than on a replacement.
            GradientDrawable emailIconDrawable = (GradientDrawable) emailIconImageLinearLayout.getBackground();
            emailIconDrawable.setColor(ContextCompat.getColor(getContext(), R.color.abc_colorPrimary));

            LinearLayout cellNumberImageLinearLayout = v.findViewById(R.id.cellNumberImageLinearLayout);
            GradientDrawable cellNumberDrawable = (GradientDrawable) cellNumberImageLinearLayout.getBackground();
            cellNumberDrawable.setColor(ContextCompat.getColor(getContext(), R.color.abc_colorPrimary));

            // With the abc palette, name, email and phone all take the abc primary colour. The
            // default branch leaves the layout's text colours in place.
            name.setTextColor(ContextCompat.getColor(getContext(), R.color.abc_colorPrimary));
            email.setTextColor(ContextCompat.getColor(getContext(), R.color.abc_colorPrimary));
            phone.setTextColor(ContextCompat.getColor(getContext(), R.color.abc_colorPrimary));

            LinearLayout detatilsLinearLayout = v.findViewById(R.id.detatilsLinearLayout);
            GradientDrawable detatilsDrawable = (GradientDrawable) detatilsLinearLayout.getBackground();
            detatilsDrawable.setColor(ContextCompat.getColor(getContext(), R.color.abc_colorPrimary));

            ImageView rightArrowImageView = v.findViewById(R.id.rightArrowImageView);
            // MULTIPLY blends the accent colour with the arrow's own pixels instead of replacing
            // them. Both branches apply the same filter.
            rightArrowImageView.setColorFilter(ContextCompat.getColor(getContext(),
                    R.color.colorAccent), PorterDuff.Mode.MULTIPLY);



        }else{
            // The default branch recolours only the details block, to colorPrimaryDark, and tints
            // the arrow.
            LinearLayout detatilsLinearLayout = v.findViewById(R.id.detatilsLinearLayout);
            GradientDrawable detatilsDrawable = (GradientDrawable) detatilsLinearLayout.getBackground();
            detatilsDrawable.setColor(ContextCompat.getColor(getContext(),
                    R.color.colorPrimaryDark));

            ImageView rightArrowImageView = v.findViewById(R.id.rightArrowImageView);
            rightArrowImageView.setColorFilter(ContextCompat.getColor(getContext(),
                    R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

        }

        // This is set after the branch, so the colour shown is whichever one the branch last
        // chose.
        msgLayout.setBackground(msgDrawable);

        return v;
    }

}
