/*
 * Turns each Review into a complete_review_item row for a list. getView reuses the recycled row or
 * inflates a new one. It then fills the source icon, site name, star rating, author, message and a
 * reformatted date from the Review at that position. The constructor's flag is fixed for the whole
 * adapter, so every row gets the same palette: the abc colours when the flag is 1, otherwise the
 * layout's own.
 */
package com.talronex.reviewmanagersystem.Adaptor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talronex.reviewmanagersystem.Model.Review;
import com.talronex.reviewmanagersystem.R;

import java.util.List;

public class CompleteReviewAdarpter extends ArrayAdapter<Review> {

    private List<Review> reviews;
    Context mContext;
    /**
     * Set only by the constructor. The value 1 selects the abc palette; any other value leaves the
     * layout's colours unchanged.
     */
    private int isABCUser = 0;

    public CompleteReviewAdarpter(Context c, List<Review> list, int isAbcUser){
        super(c,0,list);
        mContext = c;
        reviews = list;
        isABCUser = isAbcUser;
    }

    @Override
    public View getView(int pos, View v,ViewGroup p){
        Review review = getItem(pos);
        // A new row is inflated only when the list has no recycled row to pass in. A reused row
        // has every field below overwritten, so no text from the previous review remains.
        if(v == null){
            v = LayoutInflater.from(getContext()).inflate(R.layout.complete_review_item,p,false);
        }
        ImageView siteImage =  v.findViewById(R.id.siteImage);
        TextView siteNameTextView = v.findViewById(R.id.siteNameTextView);
        RatingBar rating =  v.findViewById(R.id.reviewRating);
        TextView authorAndDateText = v.findViewById(R.id.authorAndDateText);
        TextView authorAndDateTextView = v.findViewById(R.id.authorDateTextView);
        MultiAutoCompleteTextView messageTextText =  v.findViewById(R.id.messageTextView);
        //get Site icon
        String image_name = review.getSource().toLowerCase().replace(' ','_');
        // Finds a drawable named after the source, lowercased with spaces replaced by underscores;
        // for example, a source "Site One" looks up drawable site_one. getIdentifier returns 0
        // when no drawable has that name.
        int id = mContext.getResources().getIdentifier(image_name,"drawable",mContext.getPackageName());
        siteImage.setImageResource(id);
        siteNameTextView.setText(review.getSource());
        rating.setRating(review.getRating());
        authorAndDateText.setText("by: " + review.getAuthor());
        messageTextText.setText(review.getReview());
        // Expects created_at to hold a date, then a space and a time, with the date in
        // year-month-day order. For example, "YYYY-MM-DD hh:mm:ss" is shown as "MM/DD/YYYY".
        String[] parts = review.getCreated_at().split(" ");
        if(parts.length > 0){
            String dateReivew = parts[0];
            String[] dateParts = dateReivew.split("-");
            authorAndDateTextView.setText(dateParts[1] + "/"
                    + dateParts[2]+ "/"
                    + dateParts[0]);
        }

        // The abc palette uses an accent background and the abc primary colour for all text and
        // for the rating stars' progress tint.
        if(isABCUser == 1){
            v.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorAccent));
            siteNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.abc_colorPrimary));
            authorAndDateText.setTextColor(ContextCompat.getColor(getContext(), R.color.abc_colorPrimary));
            rating.setProgressTintList(ColorStateList.valueOf(ContextCompat
                    .getColor(getContext(), R.color.abc_colorPrimary)));
            messageTextText.setTextColor(ContextCompat.getColor(getContext(), R.color.abc_colorPrimary));
            authorAndDateTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.abc_colorPrimary));
        }
        return v;
    }
}
