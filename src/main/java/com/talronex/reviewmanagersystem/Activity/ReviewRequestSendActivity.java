/*
 * Collects a review recipient's name, email, cell number, location and, for some accounts, a
 * request type, checks them and posts them to the review manager API through Retrofit. onCreate
 * binds the views, sets up image loading and the send button, then either opens the login screen
 * for a result or, when a stored user exists, restyles the form, fetches review counts and
 * locations, and loads the client logo; onActivityResult repeats those four steps after a login.
 * The signed-in user is read as JSON from shared preferences on each use. The spinner listeners
 * keep the chosen location and request type ids in fields that the send request reads. A store
 * version check runs on each creation and may show an update dialog.
 */
package com.talronex.reviewmanagersystem.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.talronex.reviewmanagersystem.Adaptor.LocationSpinnerAdapter;
import com.talronex.reviewmanagersystem.Adaptor.RequestTypeAdapter;
import com.talronex.reviewmanagersystem.AppVersionCall.GooglePlayStoreAppVersionNameLoader;
import com.talronex.reviewmanagersystem.AppVersionCall.Interface.RMSVersionListener;
import com.talronex.reviewmanagersystem.Model.Location;
import com.talronex.reviewmanagersystem.Model.LocationResponse;
import com.talronex.reviewmanagersystem.Model.RequestSentResponse;
import com.talronex.reviewmanagersystem.Model.RequestType;
import com.talronex.reviewmanagersystem.Model.ReviewStatusResponse;
import com.talronex.reviewmanagersystem.Model.User;
import com.talronex.reviewmanagersystem.Network.ReviewManagerAPIService;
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

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements RMSVersionListener so that the version loader started at the end of onCreate can
 * report back through onGetResponse.
 */
public class ReviewRequestSendActivity extends AppCompatActivity implements RMSVersionListener {
    /**
     * Set only by fetchLocationList, after a successful response with at least one location; the
     * location spinner's listener indexes it by position.
     */
    private  List<Location> locations;
    /**
     * Built only for users whose isAbcClient is 1, as the two fixed entries behind the request
     * type spinner.
     */
    private List<RequestType> requestTypes;
    /**
     * Stays at its initial value and is sent unchanged when no location list has loaded or no item
     * has been selected.
     */
    String selectedLocationId = "";
    /**
     * Matches the id of the first request type entry, "Client", and is what gets sent when the
     * request type spinner is never shown.
     */
    String selectedRequestTypeId = "0";
    /**
     * Loading indicator, made visible by reviewsendAPIRequest and hidden again by both of its
     * callbacks.
     */
    private GifImageView gifImageView;
    /**
     * Passed to discCacheSize, which takes a size in bytes, so this caps the disc cache at
     * 10240000 bytes (10000 KiB).
     */
    public static int cachesize = 10240000;
    boolean isForceUpdate = true;
    DrawerLayout drawerLayout;
    EditText firstNameEditText;
    EditText lastNameEditText;
    EditText emailEditText;
    EditText cellNumberEditText;
    Spinner locationSpinner;
    Spinner employeeTypeSpinner;
    RelativeLayout spinnerLayout;
    RelativeLayout employeeLayout;
    Button sendReviewButton;
    ImageView clientLogoImageView;


    /**
     * Configures the shared ImageLoader singleton, which must happen before setLogoImage calls
     * displayImage on it. Images are cached in memory and on disc and scaled exactly to the view.
     * A fade-in of 0 ms makes them appear with no animation. WeakMemoryCache holds bitmaps through
     * weak references, so the garbage collector can reclaim them.
     */
    private void ImageLoaderInit(){
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisc(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(0)).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .discCacheSize(cachesize).build();
        ImageLoader.getInstance().init(config);
    }
    /**
     * Loads the user's logo URL into the logo view and shows the bundled app logo while loading,
     * on each progress update and on failure; only a completed load shows the downloaded bitmap.
     * getUser() must return a user here, which both callers ensure by calling it only after login.
     */
    private void setLogoImage(){

        ImageLoader.getInstance().displayImage(getUser().getLogoUrl(), clientLogoImageView, null, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String url, View view) {
                clientLogoImageView.setImageResource(R.drawable.app_logo);

            }

            @Override
            public void onLoadingFailed(String url, View view, FailReason failReason)
            {
                clientLogoImageView.setImageResource(R.drawable.app_logo);

            }

            @Override
            public void onLoadingComplete(String url, View view, Bitmap bitmap)
            {
                // The downloaded bitmap replaces the placeholder only at this point.
                clientLogoImageView.setImageBitmap(bitmap);

            }

            @Override
            public void onLoadingCancelled(String url, View view)
            {

            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String url, View view, int current, int total) {
                // Each progress tick resets the view to the app logo, so the placeholder stays
                // until onLoadingComplete.
                clientLogoImageView.setImageResource(R.drawable.app_logo);

            }
        });
    }
    /**
     * Shows the title in two colours in one TextView. The first string is spanned over its whole
     * length in the accent colour and set, then the second string, prefixed with a space, is
     * spanned in the primary dark colour and appended.
     */
    private void screenTitleConfigure(){
        //configure request title
        TextView requestTitle = findViewById(R.id.requestTitle);
        requestTitle.setTypeface(ResourcesCompat.getFont(this, R.font.sairacondensed_bold));
        SpannableString reviewTitle1 = new SpannableString(getString(R.string.review_request_title_1));
        int titleColorAccentColor = ContextCompat.getColor(this, R.color.colorAccent);
        int titleColorPrimaryDarkColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);
        reviewTitle1.setSpan(new ForegroundColorSpan(titleColorAccentColor), 0, reviewTitle1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        requestTitle.setText(reviewTitle1);
        // The leading space keeps the two appended title parts apart.
        SpannableString reviewTitle2 = new SpannableString(" " + getString(R.string.review_request_title_2));
        reviewTitle2.setSpan(new ForegroundColorSpan(titleColorPrimaryDarkColor), 0, reviewTitle2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        requestTitle.append(reviewTitle2);
    }
    /**
     * A true result goes on to the version comparison in showUpdateDialog; a false result is only
     * logged.
     */
    @Override
    public void onGetResponse(boolean result, String currentVersion, String onlineVersion)
    {
        Log.e("ResultAPPMAIN", String.valueOf(result));
        if (result) {
            showUpdateDialog(currentVersion, onlineVersion);
        }
    }

    /**
     * Shows a non-cancelable dialog only when the online version compares greater than the
     * installed one, so the user has to pick a button. Update opens the store listing for this
     * app's package through a market URI; Cancel just dismisses.
     */
    public void showUpdateDialog(String currentVersion, String onlinVersion) {
        // Dotted version names are compared part by part as numbers, so "2.10.0" is newer than
        // "2.9.1".
        if (GooglePlayStoreAppVersionNameLoader.compareVersions(onlinVersion, currentVersion) > 0) {
            final AlertDialog.Builder updateDiloag = new AlertDialog.Builder(ReviewRequestSendActivity.this);
            updateDiloag.setTitle(R.string.app_name);
            updateDiloag.setMessage(R.string.update_message);
            updateDiloag.setCancelable(false);
            updateDiloag.setPositiveButton(R.string.update_now,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                    dialog.cancel();
                }
            });
            updateDiloag.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id)
                {
                    dialog.dismiss();
                }
            });
            updateDiloag.show();
        }
    }
    // Hide software keyboard
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    // Softkeyboard action on outside touch
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(ReviewRequestSendActivity.this);
                    return false;
                }
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }
    /**
     * Runs the same four loading steps as the logged-in branch of onCreate, after a login that
     * reports success through the result code.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only result code LOGIN_TAG (100) reloads the screen. Any other result leaves the fields
        // as they were, including the request started from onCreate with request code 1.
        if(resultCode==MainActivity.LOGIN_TAG){
            uiUpdateForABCUser();
            fetchReviewListStatus();
            fetchLocationList();
            setLogoImage();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any of the findViewById calls below.
        setContentView(R.layout.activity_request_sent);

        gifImageView =  findViewById(R.id.loadingView);
        drawerLayout = findViewById(R.id.drawer_layout);
        // Applied from the drawer root, so every non-text view on the screen hides the keyboard
        // when touched.
        setupUI(drawerLayout);
        screenTitleConfigure();

        firstNameEditText = findViewById(R.id.nameEditText);
        lastNameEditText = findViewById(R.id.lastNameEditText);
        emailEditText = findViewById(R.id.emailEditText);
        cellNumberEditText = findViewById(R.id.cellNumberEditText);
        employeeLayout = findViewById(R.id.employeeTypeLayout);
        employeeTypeSpinner = findViewById(R.id.employeeTypeSpinner);
        // Both spinners and their containers start hidden. uiUpdateForABCUser reveals the request
        // type spinner for matching users, and locationSpinnerSelected reveals the location
        // spinner once locations arrive.
        employeeTypeSpinner.setVisibility(View.INVISIBLE);
        employeeLayout.setVisibility(View.INVISIBLE);
        locationSpinner = findViewById(R.id.locationSpinner);
        spinnerLayout = findViewById(R.id.spinerLayout);
        locationSpinner.setVisibility(View.INVISIBLE);
        spinnerLayout.setVisibility(View.INVISIBLE);
        sendReviewButton = findViewById(R.id.reviewSendButton);
        clientLogoImageView = findViewById(R.id.clientLogoImageView);
        // Initialising the loader here, ahead of the login check, ensures it is ready before
        // either path calls setLogoImage.
        ImageLoaderInit();
        // The send listener is attached whether or not a user is logged in yet.
        reviewButtonPressed();
        // With no stored user, the login screen is started for a result with request code 1, and
        // the screen is filled in later by onActivityResult.
        if (getUser() == null) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 1);
        } else {
            uiUpdateForABCUser();
            fetchReviewListStatus();
            fetchLocationList();
            setLogoImage();
        }
        // The version check runs on each creation, logged in or not; its answer arrives
        // asynchronously in onGetResponse.
        new GooglePlayStoreAppVersionNameLoader(getApplicationContext(), this).execute();
    }

    /**
     * Adds focus-loss listeners that normalise both name fields to an initial capital with the
     * rest lower case, e.g. "jOHN" becomes "John"; an empty field is left alone. For users whose
     * isAbcClient is 1, it also builds the request types, shows their spinner and recolours the
     * background, drawer texts and drawer icons. getUser() must not return null here.
     */
    private void uiUpdateForABCUser(){
        firstNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String name = firstNameEditText.getText().toString();
                    if (name.length() > 0) {
                        // Only the first character is upper-cased and everything after it is
                        // lower-cased, so "mary ann" becomes "Mary ann".
                        name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
                        firstNameEditText.setText(name);
                    }
                }
            }
        });
        lastNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String name = lastNameEditText.getText().toString();
                    if (name.length() > 0) {
                        name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
                        lastNameEditText.setText(name);
                    }
                }
            }
        });
        if (getUser().isAbcClient == 1) {
            // Two fixed entries with ids "0" and "1"; their order must match the spinner
            // positions, which the listener maps back to ids.
            requestTypes = new ArrayList<>();
            requestTypes.add(new RequestType("0", "Client"));
            requestTypes.add(new RequestType("1", "Caregiver"));
            employeeTypeSpinner.setVisibility(View.VISIBLE);
            employeeLayout.setVisibility(View.VISIBLE);
            // requestTypes has to be filled before this call, because the adapter and the listener
            // both read it.
            setEmployeeTypeSpinnerSelected();
                ImageView backgroundImageView = findViewById(R.id.requestBGimageView);
                // Replaces the background image with a flat colour by setting a colour and then
                // clearing the drawable.
                backgroundImageView.setBackgroundColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
                backgroundImageView.setImageDrawable(null);

                LinearLayout menuBackgroundView = findViewById(R.id.navdrawerLayout);
                menuBackgroundView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
                TextView requestTitle = findViewById(R.id.requestTitleTextView);
                requestTitle.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
                TextView allRequestmenuTitleTextView = findViewById(R.id.allRequestTextView);
                allRequestmenuTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
                TextView allCompleteReviewmenuTitleTextView = findViewById(R.id.completeReview);
                allCompleteReviewmenuTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
                TextView profileTextView = findViewById(R.id.profileTextView);
                profileTextView.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
                TextView logoutTextView = findViewById(R.id.logoutTextView);
                logoutTextView.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
                ImageView logoutImageView = findViewById(R.id.logoutImageView);
                // MULTIPLY tints each drawer icon toward the primary colour, keeping the icon's
                // own transparency.
                logoutImageView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                ImageView profileImageView = findViewById(R.id.profileImageView);
                profileImageView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                ImageView completeImageView = findViewById(R.id.completeReviewImageView);
                completeImageView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                ImageView allRequestImageView = findViewById(R.id.allrequestImageView);
                allRequestImageView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                ImageView reviewRequestImageView = findViewById(R.id.reviewRequestImageView);
                reviewRequestImageView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);

        }

    }
    /**
     * Binds the request type spinner to requestTypes and records the id at the selected position,
     * e.g. position 1 stores "1". The adapter and the listener use the same list, so positions
     * line up.
     */
    private void setEmployeeTypeSpinnerSelected(){
        employeeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedRequestTypeId = requestTypes.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        RequestTypeAdapter spinnerArrayAdapter = new RequestTypeAdapter(
                this, android.R.layout.simple_spinner_dropdown_item, requestTypes);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        employeeTypeSpinner.setAdapter(spinnerArrayAdapter);
    }
    /**
     * Reveals the location spinner and binds it to locations, storing the id of the selected entry
     * in selectedLocationId. fetchLocationList assigns locations just before calling this, so the
     * list is set and not empty.
     */
    private void locationSpinnerSelected(){
        locationSpinner.setVisibility(View.VISIBLE);
        spinnerLayout.setVisibility(View.VISIBLE);
        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedLocationId = locations.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        LocationSpinnerAdapter spinnerArrayAdapter = new LocationSpinnerAdapter(
                this, android.R.layout.simple_spinner_dropdown_item, locations);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSpinner.setAdapter(spinnerArrayAdapter);

    }
    /**
     * Requests the user's complete and pending review totals. When the body's success value equals
     * MainActivity.successCode, both totals are saved to shared preferences and shown in the
     * drawer's two counters. A null body is only logged, a network failure only prints its stack
     * trace, and in both cases the counters keep their old text. Retrofit delivers these callbacks
     * on the main thread on Android, so updating views here is allowed.
     */
    private void fetchReviewListStatus() {

        // A new Retrofit instance and service are built on each call; the same setup is repeated
        // in the other two request methods.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MainActivity.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        ReviewManagerAPIService service = retrofit.create(ReviewManagerAPIService.class);

        Log.d("Error handle", "Error handle Total Reviews" + String.valueOf(getUser().getId()));
        Call<ReviewStatusResponse> reviewCall = service.getTotalReviews(String.valueOf(getUser().getId()));
        reviewCall.enqueue(new Callback<ReviewStatusResponse>() {
            @Override
            public void onResponse(Call<ReviewStatusResponse> call, Response<ReviewStatusResponse> response) {
                if (response.body() != null) {
                    ReviewStatusResponse reviewStatusResponse = response.body();
                    if (reviewStatusResponse.getSuccess() == MainActivity.successCode) {
                        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor mEditor = sharedPreferences.edit();
                        mEditor.putInt(getString(R.string.total_complete_reviews), reviewStatusResponse.getComplete());
                        mEditor.putInt(getString(R.string.total_pending_reviews), reviewStatusResponse.getPending());
                        TextView totalPendingTextView = ReviewRequestSendActivity.this.findViewById(R.id.totalPendingReview);
                        TextView totalCompleteTextView =ReviewRequestSendActivity.this.findViewById(R.id.totalCompleteReview);
                        totalPendingTextView.setText(String.valueOf(reviewStatusResponse.getPending()));
                        totalCompleteTextView.setText(String.valueOf(reviewStatusResponse.getComplete()));
                        // apply writes the counts asynchronously after the text views have already
                        // been updated.
                        mEditor.apply();
                    }
                } else {
                    Log.d("Error handle", "Error handle Total Reviews");
                }

            }

            @Override
            public void onFailure(Call<ReviewStatusResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
    /**
     * Requests the user's locations. Only a successful response with at least one location saves
     * the whole response as JSON under the location list key and then shows the spinner. An empty
     * list, a null body or a failure leaves the spinner hidden and selectedLocationId unchanged.
     */
    private void fetchLocationList(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MainActivity.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ReviewManagerAPIService service = retrofit.create(ReviewManagerAPIService.class);
        Call<LocationResponse> reviewCall = service.getLocationList(String.valueOf(getUser().getId()));
        reviewCall.enqueue(new Callback<LocationResponse>() {
            @Override
            public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
                if (response.body() != null) {
                    LocationResponse locationResponse = response.body();
                    if (locationResponse.getSuccess() == MainActivity.successCode && (locationResponse.getLocations().size() > 0)) {
                        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor mEditor = sharedPreferences.edit();
                        Gson gson = new Gson();
                        String jsonLocations = gson.toJson(locationResponse);
                        mEditor.putString(getString(R.string.location_list), jsonLocations);
                        mEditor.apply();
                        // locations must be set before locationSpinnerSelected, which builds its
                        // adapter from this list.
                        locations = locationResponse.getLocations();
                        locationSpinnerSelected();
                    }

                }

            }

            @Override
            public void onFailure(Call<LocationResponse> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }

    public void ClickMenu(View view) {
        openDrawer(drawerLayout);

    }
    public void clickClose(View view) {
        closeDrawer(drawerLayout);
    }
    /**
     * Home keeps this screen and only closes the drawer.
     */
    public void ClickHome(View view) {
        closeDrawer(drawerLayout);
    }
    public void ClickPendingReview(View view) {
        Log.e("ClickPendingReview","ClickPendingRevew");
        // redirectActivity starts the next screen without finishing this one.
        redirectActivity(this, PendintListActivity.class);
    }
    public void ClickProfile(View view) {
        Log.e("ClickPendingReview","ClickPendingRevew");
        redirectActivity(this, ProfileActivity.class);
    }
    public void ClickCompleteReview(View view) {

        redirectActivity(this, CompleteReviewListActivity.class);
    }
    /**
     * The drawer closes straight away, before the user answers the logout dialog.
     */
    public void ClickLogout(View view) {
        logout(this);

        closeDrawer(drawerLayout);
    }
    /**
     * On confirmation, removes the stored user (putting null removes the key) and zeroes both
     * review counts, then recreates the activity. The new onCreate's getUser then finds no user
     * and opens the login screen. apply updates the in-memory preferences immediately, so recreate
     * sees the cleared values.
     */
    private static void logout(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.logout_title);
        builder.setMessage(R.string.logout_message);
        builder.setPositiveButton(R.string.logout_possitive_button_title,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor mEditor = sharedPreferences.edit();
                        mEditor.putString(activity.getString(R.string.user_info), null);
                        mEditor.putInt(activity.getString(R.string.total_complete_reviews), 0);
                        mEditor.putInt(activity.getString(R.string.total_pending_reviews), 0);
                        mEditor.apply();
                        activity.recreate();
                    }
                });

        builder.setNegativeButton(R.string.logout_negative_button_title,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();

    }
    private static void openDrawer(DrawerLayout drawerLayout) {
        drawerLayout.openDrawer(GravityCompat.START);
    }
    /**
     * Closes the start drawer only when it is open; otherwise this does nothing.
     */
    private static void closeDrawer(DrawerLayout drawerLayout) {
        if(drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }
    /**
     * Starts the given activity with FLAG_ACTIVITY_NEW_TASK and leaves this one running
     * underneath.
     */
    private static void redirectActivity(Activity activity, Class aClass) {
        Intent intent = new Intent(activity, aClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
    /**
     * Checks each filled field on click: a first name needs at least 4 characters, an email must
     * pass LoginActivity's email check, and a cell number needs at least 10 characters; the first
     * failing field shows its own toast and stops. A first name is then required, plus at least
     * one of email or cell number. For example, "Anna" with an empty email and "5551234567" is
     * sent with an empty email, while "Ann" stops with the first-name toast.
     */
    private void reviewButtonPressed(){
        sendReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fName = "";
                String emailStr = "";
                String cellNumber = "";
                if(!LoginActivity.isEditTextEmpty((firstNameEditText)))
                {
                    if(firstNameEditText.getText().length() >= 4)
                    {
                        fName = firstNameEditText.getText().toString();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),getString(R.string.invalid_firstName),Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if(!LoginActivity.isEditTextEmpty((emailEditText)))
                {
                    if(LoginActivity.isEditTextContainEmail(emailEditText))
                    {
                        emailStr = emailEditText.getText().toString();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),getString(R.string.invalid_email),Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if(!LoginActivity.isEditTextEmpty((cellNumberEditText)))
                {
                    if(cellNumberEditText.getText().length() >= 10)
                    {
                        cellNumber = cellNumberEditText.getText().toString();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),getString(R.string.invalid_cellNumber),Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // A non-empty first name under 4 characters already returned above, so this branch
                // covers a first name that was left empty.
                if((fName.length() < 4))
                {
                    Toast.makeText(getApplicationContext(),getString(R.string.invalid_reviews_data),Toast.LENGTH_LONG).show();
                }
                else if ((emailStr.length() < 4) && (cellNumber.length() < 10)) {
                    Toast.makeText(getApplicationContext(),getString(R.string.invalid_reviews_data),Toast.LENGTH_LONG).show();
                }
                else {
                    // Only the email is passed on; reviewsendAPIRequest reads the names and cell
                    // number directly from their fields.
                    reviewsendAPIRequest(emailStr);
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        System.out.println("back button pressed");
    }
    /**
     * Reads the user on each call rather than caching it. A missing entry yields the "" default,
     * which Gson turns into null, and callers treat that as not logged in.
     */
    private User getUser()
    {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(getString(R.string.user_info), "");
        return gson.fromJson(json, User.class);
    }
    /**
     * Posts the user id, email, raw text of both name fields and the cell field, and the selected
     * location and request type ids. When the response body has a non-empty message, all four text
     * fields are cleared and the message is shown, while the spinners keep their selection. A null
     * body or a network failure shows a generic retry toast. A body with an empty message only
     * hides the indicator.
     */
    private void reviewsendAPIRequest(String emailStr)
    {
        // The loading GIF shows until a response or a failure arrives.
        gifImageView.setVisibility(View.VISIBLE);
        User user = getUser();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MainActivity.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ReviewManagerAPIService service = retrofit.create(ReviewManagerAPIService.class);

        Call<RequestSentResponse> userCall = service.reviewRequest (
                String.valueOf(user.getId()),
                emailStr,
                firstNameEditText.getText().toString(),
                lastNameEditText.getText().toString(),
                cellNumberEditText.getText().toString(),
                selectedLocationId,
                selectedRequestTypeId
        );
        userCall.enqueue(new Callback<RequestSentResponse>() {
            @Override
            public void onResponse(Call<RequestSentResponse> call, Response<RequestSentResponse> response) {
                // The indicator is hidden before the body is examined, so it goes away for both
                // outcomes of a response.
                gifImageView.setVisibility(View.INVISIBLE);
                Log.d("Request Response", String.valueOf(response.body()));
                Log.d("Request Response", response.toString());
                if (response.body() != null) {
                    RequestSentResponse sendResponse = response.body();
                    if (sendResponse.getMessage().length() > 0) {
                        emailEditText.setText("");
                        cellNumberEditText.setText("");
                        firstNameEditText.setText("");
                        lastNameEditText.setText("");
                        Toast.makeText(getApplicationContext(),sendResponse.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(),R.string.something_going_wrong_try_again,Toast.LENGTH_LONG).show();
                }


            }


            @Override
            public void onFailure(Call<RequestSentResponse> call, Throwable t) {
                t.printStackTrace();
                gifImageView.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(),R.string.something_going_wrong_try_again,Toast.LENGTH_LONG).show();
            }
        });
    }
}
