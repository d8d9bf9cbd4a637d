/*
 * Shows the signed-in user's profile screen, driven by a User record stored as JSON in shared
 * preferences. onCreate loads that record, then fills in the name title, company, contact rows and
 * review counters. When isAbcClient is 1, it recolors the header, list and drawer with an
 * alternate palette. The logo comes from a globally configured image loader and is mirrored into
 * two image views. Drawer handlers open or close the side menu or start other activities, and
 * logout clears the stored user and counters before redirecting.
 */
package com.talronex.reviewmanagersystem.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.talronex.reviewmanagersystem.Adaptor.UserProfileAdarpter;
import com.talronex.reviewmanagersystem.Model.User;
import com.talronex.reviewmanagersystem.Model.UserInfo;
import com.talronex.reviewmanagersystem.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends AppCompatActivity {
    /**
     * Evaluates to 10,240,000 and is passed to discCacheSize when the image loader is configured.
     */
    public static int cachesize = 10240 * 1000;
    ImageView clientLogoImageView;
    ImageView logoImageView;
    private User user;
    DrawerLayout drawerLayout;
    ListView clientInformationList;
    UserProfileAdarpter userProfileAdarpter;

    /**
     * Re-reads and re-parses the preference each time it is called, so each call returns a new
     * User rather than the cached user field. If nothing is stored under user_info, the empty
     * default string is what gets handed to Gson.
     */
    private User getUser() {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(getString(R.string.user_info), "");
        return gson.fromJson(json, User.class);
    }

    /**
     * Builds the title as two colored runs: the first name, then a space plus the last name. For
     * first "A" and last "B", the view ends up showing "A B", with "A" in colorAccent and " B" in
     * colorPrimaryDark. When isAbcClient is 1, both runs use colorAccent.
     */
    private void screenTitleConfigure(String firstName, String lastName) {
        Typeface bold = ResourcesCompat.getFont(this, R.font.sairacondensed_bold);
        TextView screenTitle = findViewById(R.id.profileNameTextView);
        screenTitle.setTypeface(bold);
        Spannable spannable = new SpannableString(firstName);
        int redColor = ContextCompat.getColor(this, R.color.colorAccent);
        int blueColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);

        // Reads the flag through a fresh getUser() parse rather than the user field, so it
        // reflects whatever is in preferences at this moment.
        if (getUser().isAbcClient == 1) {
            redColor = ContextCompat.getColor(this, R.color.colorAccent);
            blueColor = ContextCompat.getColor(this, R.color.colorAccent);

        }
        // The span covers the whole first string. setText followed by append keeps each run's own
        // span, so the two colors stay separate.
        spannable.setSpan(new ForegroundColorSpan(redColor), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        screenTitle.setText(spannable);
        Spannable spannable2 = new SpannableString(" " + lastName);
        spannable2.setSpan(new ForegroundColorSpan(blueColor), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        screenTitle.append(spannable2);
    }

    /**
     * Sets up the process-wide ImageLoader singleton, which setLogoImage relies on, so it must run
     * before any displayImage call. Images are cached both in memory and on disc and scaled
     * EXACTLY. The fade-in displayer is given a duration of 0, and the memory cache holds bitmaps
     * through weak references.
     */
    private void ImageLoaderInit() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(0)).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .discCacheSize(cachesize)
                .build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * Passes null display options, so the defaults from ImageLoaderInit apply. Through the
     * listener, the loaded logo is also copied into clientLogoImageView, which therefore must
     * already be assigned. While loading starts, during progress, and on failure, both views show
     * the app_logo drawable; on success, both get the same bitmap.
     */
    private void setLogoImage() {
        ImageLoader.getInstance().displayImage(user.getLogoUrl(), logoImageView, null, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                logoImageView.setImageResource(R.drawable.app_logo);
                clientLogoImageView.setImageResource(R.drawable.app_logo);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                logoImageView.setImageResource(R.drawable.app_logo);
                clientLogoImageView.setImageResource(R.drawable.app_logo);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                logoImageView.setImageBitmap(loadedImage);
                clientLogoImageView.setImageBitmap(loadedImage);
            }

            // Cancellation leaves both views with whatever they last showed, normally the app_logo
            // placeholder.
            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, new ImageLoadingProgressListener() {
            // Fires repeatedly while bytes arrive, and each time resets both views to the
            // placeholder until onLoadingComplete replaces it.
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                logoImageView.setImageResource(R.drawable.app_logo);
                clientLogoImageView.setImageResource(R.drawable.app_logo);
            }
        });
    }

    /**
     * The order here matters. The user must be loaded before the title and list are filled, and
     * ImageLoaderInit and the clientLogoImageView lookup must both happen before setLogoImage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        drawerLayout = findViewById(R.id.drawer_layout);
        user = getUser();
        screenTitleConfigure(user.getFirstName(), user.getLastName());
        TextView company = findViewById(R.id.designationTextView);
        company.setText(user.getCompanyName());
        clientInformationList = findViewById(R.id.clientInformationList);
        logoImageView = findViewById(R.id.profileImage);

        // Alternate palette: the header background becomes a flat color with no image, the avatar
        // frame, list and drawer panel turn colorAccent, and the drawer texts and icons are tinted
        // abc_colorPrimary.
        if (getUser().isAbcClient == 1) {
            ImageView profileImageView = findViewById(R.id.profileBGimageView);
            profileImageView.setBackgroundColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
            profileImageView.setImageDrawable(null);
            LinearLayout profileImageLinearLayout = findViewById(R.id.profileImageLinearLayout);
            // The cast requires the profileImageLinearLayout background in the layout to be a
            // shape drawable; any other drawable type would throw ClassCastException here.
            GradientDrawable drawable = (GradientDrawable) profileImageLinearLayout.getBackground();
            drawable.setColor(ContextCompat.getColor(this, R.color.colorAccent));

            clientInformationList.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
            LinearLayout navLinearLayout = findViewById(R.id.navdrawerLayout);
            navLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));

            TextView requestTitle = findViewById(R.id.requestTitleTextView);
            requestTitle.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
            TextView allRequest = findViewById(R.id.allRequestTextView);
            allRequest.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
            TextView completeReview = findViewById(R.id.completeReview);
            completeReview.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
            TextView profile = findViewById(R.id.profileTextView);
            profile.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
            TextView logout = findViewById(R.id.logoutTextView);
            logout.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
            ImageView logoutImg = findViewById(R.id.logoutImageView);
            // MULTIPLY combines the tint with each icon's own pixels, so transparent areas stay
            // transparent.
            logoutImg.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
            ImageView profileImg = findViewById(R.id.profileImageView);
            profileImg.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
            ImageView completeReviewImg = findViewById(R.id.completeReviewImageView);
            completeReviewImg.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
            ImageView allRequestImg = findViewById(R.id.allrequestImageView);
            allRequestImg.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
            ImageView reviewRequestImg = findViewById(R.id.reviewRequestImageView);
            reviewRequestImg.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
        ImageLoaderInit();
        profileInfoPopulate(user);

        // The counters are read from the same preferences file as the user, and each shows 0 when
        // its key is absent. Logout also resets them to 0.
        SharedPreferences preferences = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE);
        TextView totalPendingTextView = findViewById(R.id.totalPendingReview);
        TextView totalCompleteTextView = findViewById(R.id.totalCompleteReview);
        Log.d("Total Pending", String.valueOf(preferences.getInt(getString(R.string.total_pending_reviews), 0)));
        totalPendingTextView.setText(String.valueOf(preferences.getInt(getString(R.string.total_pending_reviews), 0)));
        totalCompleteTextView.setText(String.valueOf(preferences.getInt(getString(R.string.total_complete_reviews), 0)));


        // Assigned only after profileInfoPopulate, but still before setLogoImage, whose callbacks
        // write to this view.
        clientLogoImageView = findViewById(R.id.clientLogoImageView);
        setLogoImage();
    }

    /**
     * The View argument is unused in all of these drawer handlers; they act only on drawerLayout
     * or start another activity.
     */
    public void ClickMenu(View view) { openDrawer(drawerLayout); }
    public void clickClose(View view) { closeDrawer(drawerLayout); }
    public void ClickHome(View view) {
        redirectActivity(this, ReviewRequestSendActivity.class);
    }
    public void ClickPendingReview(View view) {
        Log.e("ClickPendingReview","ClickPendingRevew");
        redirectActivity(this, PendintListActivity.class);
    }
    /**
     * The user is already on the profile screen, so this only closes the drawer instead of
     * starting a new activity.
     */
    public void ClickProfile(View view) { closeDrawer(drawerLayout); }
    public void ClickCompleteReview(View view) { redirectActivity(this, CompleteReviewListActivity.class); }
    public void ClickLogout(View view) {
        logout(this);
    }

    /**
     * The confirm button overwrites user_info with null and zeroes both review counters, then
     * starts ReviewRequestSendActivity. apply() writes to disk asynchronously, but the in-memory
     * preferences already hold the new values by the time the redirect runs. The cancel button
     * only dismisses the dialog.
     */
    private void logout(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.logout_title);
        builder.setMessage(R.string.logout_message);
        builder.setPositiveButton(R.string.logout_possitive_button_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences shared = activity.getSharedPreferences(activity.getString(R.string.shared_preferences_name), MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString(activity.getString(R.string.user_info), null);
                editor.putInt(activity.getString(R.string.total_complete_reviews), 0);
                editor.putInt(activity.getString(R.string.total_pending_reviews),0);
                editor.apply();
                redirectActivity(activity, ReviewRequestSendActivity.class);
            }
        });
        builder.setNegativeButton(R.string.logout_negative_button_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private static void openDrawer(DrawerLayout drawerLayout) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Closes the start-edge drawer only when it is open, so calling this with the drawer already
     * shut does nothing.
     */
    private static void closeDrawer(DrawerLayout drawerLayout) {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Starts the target with FLAG_ACTIVITY_NEW_TASK. This activity is not finished, so it stays
     * behind the new one.
     */
    private static void redirectActivity(Activity activity, Class aClass) {
        Intent intent = new Intent(activity, aClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Builds the rows for the contact list in a fixed order: work phone, mobile, email, then
     * address. Each row is added only when its text is non-empty. Only the email is checked for
     * null; the phone and address getters are dereferenced directly, so they must return strings.
     */
    private void profileInfoPopulate(User user) {
        List<UserInfo> userInfos = new ArrayList<>();

        if (user.getWorkPhone().length() > 0) {
            userInfos.add(new UserInfo("callicon", user.getWorkPhone(), user));
        }

        // Skips the mobile number when it equals the work phone, so the same number is not listed
        // twice.
        if (user.getMobile().length() > 0 && !user.getWorkPhone().equals(user.getMobile())) {
            userInfos.add(new UserInfo("callicon", user.getMobile(), user));
        }


        if (user.getEmail() != null && user.getEmail().length() > 0) {
            userInfos.add(new UserInfo("emailicon", user.getEmail(), user));
        }

        if (user.getAddressLine1().length() > 0) {
            String addressInfo = user.getAddressLine1();
            if (user.getAddressLine2().length() > 0){
                addressInfo += "\n" + user.getAddressLine2();
            }
            if (user.getCity().length() > 0){
                addressInfo += "\n" + user.getCity();
            }
            if (user.getState().length() > 0){
                addressInfo += "\n" + user.getState();
            }
            if (user.getZipcode().length() > 0){
                addressInfo += "\n" + user.getZipcode();
            }
            userInfos.add(new UserInfo("addressicon", addressInfo, user));
        }
        userProfileAdarpter = new UserProfileAdarpter(this, userInfos);
        clientInformationList.setAdapter(userProfileAdarpter);
    }

    /**
     * Does not call super, so the back button leaves this activity open and only prints a message.
     */
    @Override
    public void onBackPressed() {
        System.out.println("back button pressed");
    }
}
