/*
 * Shows one pending review request, passed in as JSON through the launching intent, and lets the
 * user ask the backend to send it again. onCreate parses the extra into pendingReview and turns
 * its social section into name/value rows for the list view. It then fills the title, email and
 * phone, recolours the screen when the stored user's isAbcClient flag is 1, and wires the resend
 * button. A press on that button calls the resend endpoint through Retrofit and reports the
 * outcome in a toast.
 */
package com.talronex.reviewmanagersystem.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.talronex.reviewmanagersystem.Adaptor.PendingReviewDetailsAdarpter;
import com.talronex.reviewmanagersystem.Model.PendingReview;
import com.talronex.reviewmanagersystem.Model.RequestSentResponse;
import com.talronex.reviewmanagersystem.Model.SocailStatus;
import com.talronex.reviewmanagersystem.Model.Social;
import com.talronex.reviewmanagersystem.Model.User;
import com.talronex.reviewmanagersystem.Network.ReviewManagerAPIService;
import com.talronex.reviewmanagersystem.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PendingDetailsActivity extends AppCompatActivity {
    /**
     * Parsed from the intent in onCreate. Its social, name, email and phone fill the screen, and
     * its id is sent by the resend call.
     */
    PendingReview pendingReview;
    PendingReviewDetailsAdarpter pendingReviewDetailsAdarpter;
    ListView pendingReviewDetailsListView;
    Button resendButton;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.print("onDestroy");
    }

    /**
     * Re-reads and re-parses the stored user JSON on every call. onCreate and the list builder
     * each call it, so the profile is read twice per screen start.
     */
    private User getUser(){
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        return gson.fromJson(sharedPreferences.getString(getString(R.string.user_info),""), User.class);
    }
    /**
     * Builds one SocailStatus row for each non-null field of social, labelled with the field's
     * name, and binds the rows to the list view through a new adapter. Rows follow the order of
     * the checks below, lead steps first and then review sites, so reordering the checks reorders
     * the list. Example: if only email_clicked_at, facebook and yelp are set, the list holds
     * exactly those three rows in that order. A social with every field null gives an empty list.
     */
    private void socailObjectToConvertList(Social social){
        List<SocailStatus> socailStatusList = new ArrayList<>();
        //Complate Leads
        if(social.sms_clicked_at != null) {
            socailStatusList.add(new SocailStatus("sms_clicked_at", social.sms_clicked_at));
        }
         if(social.email_clicked_at != null){
             socailStatusList.add(new SocailStatus("email_clicked_at", social.email_clicked_at));
         }
        if(social.experience != null){
            socailStatusList.add(new SocailStatus("experience", social.experience));
        }

        //Complate reviews
         if(social.google_map != null) {
             socailStatusList.add(new SocailStatus("google_map", social.google_map));
         }
         if(social.facebook != null){
             socailStatusList.add(new SocailStatus("facebook", social.facebook));
         }
         if(social.angies != null) {
             socailStatusList.add(new SocailStatus("angies", social.angies));
         }
         if(social.bbb != null) {
             socailStatusList.add(new SocailStatus("bbb", social.bbb));
         }
         if(social.best_web != null) {
             socailStatusList.add(new SocailStatus("best_web", social.best_web));
         }
         if(social.brown_book != null) {
             socailStatusList.add(new SocailStatus("brown_book", social.brown_book));
         }
         if(social.city_search != null) {
             socailStatusList.add(new SocailStatus("city_search", social.city_search));
         }
         if(social.cylex != null) {
             socailStatusList.add(new SocailStatus("cylex", social.cylex));
         }
         if(social.dex_knows != null) {
             socailStatusList.add(new SocailStatus("dex_knows", social.dex_knows));
         }
         if(social.ezlocal != null) {
             socailStatusList.add(new SocailStatus("ezlocal", social.ezlocal));
         }
         if(social.four_square != null) {
             socailStatusList.add(new SocailStatus("four_square", social.four_square));
         }
         if(social.insider_pages != null) {
             socailStatusList.add(new SocailStatus("insider_pages", social.insider_pages));
         }
         if(social.judys_book != null) {
             socailStatusList.add(new SocailStatus("judys_book", social.judys_book));
         }
         if(social.health_grades != null) {
             socailStatusList.add(new SocailStatus("health_grades", social.health_grades));
         }
         if(social.houzz != null) {
             socailStatusList.add(new SocailStatus("houzz", social.houzz));
         }
         if(social.kudzu != null) {
             socailStatusList.add(new SocailStatus("kudzu", social.kudzu));
         }
         if(social.local_com != null) {
             socailStatusList.add(new SocailStatus("local_com", social.local_com));
         }
         if(social.lawyers != null) {
             socailStatusList.add(new SocailStatus("lawyers", social.lawyers));
         }
         if(social.merchant_circle != null) {
             socailStatusList.add(new SocailStatus("merchant_circle", social.merchant_circle));
         }
         if(social.open_table != null) {
             socailStatusList.add(new SocailStatus("open_table", social.open_table));
         }
         if(social.super_pages != null) {
             socailStatusList.add(new SocailStatus("super_pages", social.super_pages));
         }
         if(social.trip_advisor != null) {
             socailStatusList.add(new SocailStatus("trip_advisor", social.trip_advisor));
         }
         if(social.yahoo_local != null) {
             socailStatusList.add(new SocailStatus("yahoo_local", social.yahoo_local));
         }
         if(social.yellow_bot != null) {
             socailStatusList.add(new SocailStatus("yellow_bot", social.yellow_bot));
         }
         if(social.yellow_pages != null) {
             socailStatusList.add(new SocailStatus("yellow_pages", social.yellow_pages));
         }
         if(social.yelp != null) {
             socailStatusList.add(new SocailStatus("yelp", social.yelp));
         }
         if(social.thumbtack != null) {
             socailStatusList.add(new SocailStatus("thumbtack", social.thumbtack));
         }
         if(social.rateabiz != null) {
             socailStatusList.add(new SocailStatus("rateabiz", social.rateabiz));
         }
         if(social.zomato != null) {
             socailStatusList.add(new SocailStatus("zomato", social.zomato));
         }
         if(social.airbnb != null) {
             socailStatusList.add(new SocailStatus("airbnb", social.airbnb));
         }
         if(social.avvo != null) {
             socailStatusList.add(new SocailStatus("avvo", social.avvo));
         }
         if(social.caring != null) {
             socailStatusList.add(new SocailStatus("caring", social.caring));
         }
         if(social.guild_quality != null) {
             socailStatusList.add(new SocailStatus("guild_quality", social.guild_quality));
         }
         if(social.zillow != null) {
             socailStatusList.add(new SocailStatus("zillow", social.zillow));
         }
         if(social.home_advisor != null) {
             socailStatusList.add(new SocailStatus("home_advisor", social.home_advisor));
         }
         if(social.wedding != null) {
             socailStatusList.add(new SocailStatus("wedding", social.wedding));
         }
         if(social.trulia != null) {
             socailStatusList.add(new SocailStatus("trulia", social.trulia));
         }
        // The adapter also receives the isAbcClient flag, read fresh from preferences at this
        // point.
        pendingReviewDetailsAdarpter = new PendingReviewDetailsAdarpter(this,socailStatusList,getUser().isAbcClient);

        pendingReviewDetailsListView.setAdapter(pendingReviewDetailsAdarpter);
    }

    /**
     * Styles the header in code with the bold condensed font and the accent colour, then shows the
     * given name.
     */
    private void screenTitleConfigure(String name){
        TextView header  = findViewById(R.id.pendingDetailsReviewTitle);
        header.setTypeface(ResourcesCompat.getFont(this, R.font.sairacondensed_bold));

        header.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        header.setText(name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_details);

        // Must be looked up before socailObjectToConvertList runs below, since that method sets
        // the adapter on it.
        pendingReviewDetailsListView = findViewById(R.id.pendingDetails);
        Intent intent = getIntent();

        // The extra holds a PendingReview serialized as JSON under the key taken from the
        // pending_info string resource. Gson maps it back into the model.
        String jsonInString = intent.getStringExtra(getString(R.string.pending_info));
        Gson gson = new Gson();
        pendingReview = gson.fromJson(jsonInString, PendingReview.class);
        socailObjectToConvertList(pendingReview.social);

        // Looked up here so that the isAbcClient styling and resendReviewButtonClicked below can
        // use it.
        resendButton = findViewById(R.id.resendReviewButton);

        screenTitleConfigure(pendingReview.name);

        TextView emailTV = findViewById(R.id.pendingEmailTextView);
        TextView cellNumberTV = findViewById(R.id.pendingPhoneTextView);
        emailTV.setText(pendingReview.email);
        cellNumberTV.setText(pendingReview.phone);

        // The screen is recoloured only when the stored flag equals 1. The header image is
        // replaced by a flat primary colour, and the icon circles, icons and button swap to the
        // accent and primary colours. Any other value keeps the layout's own colours.
        if(getUser().isAbcClient ==1 ){
            ImageView imageView = findViewById(R.id.pendingDetailsImageView);
            imageView.setBackgroundColor(ContextCompat.getColor(this,R.color.abc_colorPrimary));
            imageView.setImageDrawable(null);

            LinearLayout emailBg = findViewById(R.id.pendingDetatilsemailIconImageLinearLayout);
            // The cast requires the layout to give this container a shape (GradientDrawable)
            // background. setColor changes that drawable's fill in place.
            GradientDrawable bgShapeForEmail = (GradientDrawable) emailBg.getBackground();
            bgShapeForEmail.setColor(ContextCompat.getColor(this,R.color.colorAccent));

            LinearLayout cellNumberBg = findViewById(R.id.pendingDetailsCellNumberImageLinearLayout);
            GradientDrawable bgShapeForCellNumber = (GradientDrawable) cellNumberBg.getBackground();
            bgShapeForCellNumber.setColor(ContextCompat.getColor(this,R.color.colorAccent));

            ImageView emailIconIV = findViewById(R.id.pendingDetailsEmailIconImageView);
            ImageView cellNumberIconIV = findViewById(R.id.pendingDetailsCellNumberIconImageView);

            // MULTIPLY blends the primary colour with each icon's pixels, which tints the icons
            // without changing their shape or transparency.
            emailIconIV.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), PorterDuff.Mode.MULTIPLY);
            cellNumberIconIV.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), PorterDuff.Mode.MULTIPLY);

            resendButton.setBackgroundColor(ContextCompat.getColor(this,R.color.colorAccent));
            resendButton.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));

        }

        // Only attaches the click listener; no request is sent until the button is pressed.
        resendReviewButtonClicked();
    }
    private void resendReviewButtonClicked(){
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    resendReviewRequestAPI();
            }
        });
    }
    /**
     * Builds a fresh Retrofit client on each press, with Gson converting the reply, and sends the
     * resend request for this review's id. enqueue runs the call off the main thread. Retrofit on
     * Android delivers both callbacks on the main thread, so the toasts are shown directly.
     */
    private void resendReviewRequestAPI(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MainActivity.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ReviewManagerAPIService service = retrofit.create(ReviewManagerAPIService.class);
        Call<RequestSentResponse > call = service.resendReviewRequest(pendingReview.id);
        call.enqueue(new Callback<RequestSentResponse>() {
            @Override
            public void onResponse(Call<RequestSentResponse> call, Response<RequestSentResponse> response) {
                // body() is null for non-2xx replies, so those end without a toast. A successful
                // reply shows its message only when the message is non-empty.
                if( response.body() != null){
                    RequestSentResponse requestSentResponse = response.body();
                  if(requestSentResponse.getMessage().length() > 0){
                      Toast.makeText(getApplicationContext(),requestSentResponse.getMessage(),Toast.LENGTH_LONG).show();
                  }
                }
            }
            @Override
            public void onFailure(Call<RequestSentResponse> call, Throwable t) {
                // onFailure covers network errors and replies the converter could not parse. The
                // user sees a generic try-again message.
                t.printStackTrace();
                Toast.makeText(getApplicationContext(),R.string.something_going_wrong_try_again,Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Closes this screen, returning to the activity below it in the task.
     */
    public void backButtonClicked(View view) {
        finish();
    }
}
