/*
 * Shows a paged list of pending reviews for the signed-in user, fetched with Retrofit and appended
 * as the list scrolls, with a side drawer for moving to other screens. The user record is stored
 * as JSON in shared preferences and re-read by getUser() wherever the id, logo URL or isAbcClient
 * flag is needed; isAbcClient == 1 switches the title and drawer colours. onCreate must find the
 * loading view before fetchPendingReviewList() runs, and must run ImageLoaderInit() and find the
 * logo view before setLogoImage(). The adapter and scroll listener are created once, on the first
 * successful page, and offset tracks the next page to request.
 */
package com.talronex.reviewmanagersystem.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.talronex.reviewmanagersystem.Adaptor.PendingReviewAdarpter;
import com.talronex.reviewmanagersystem.Model.PendingReview;
import com.talronex.reviewmanagersystem.Model.PendingReviewResponse;
import com.talronex.reviewmanagersystem.Model.User;
import com.talronex.reviewmanagersystem.Network.ReviewManagerAPIService;
import com.talronex.reviewmanagersystem.R;
import com.talronex.reviewmanagersystem.utils.LazyLoader;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PendintListActivity extends AppCompatActivity {

    ListView pendingReviewListView;
    DrawerLayout drawerLayout;
    private GifImageView gifImageView;

    /**
     * Stays null until the first page arrives with the success code, and that null check decides
     * between creating the adapter and appending to it.
     */
    PendingReviewAdarpter pendingReviewAdarpter;
    /**
     * Assigned together with the adapter, so a non-null value means the first page has loaded and
     * later requests are scroll-driven pages.
     */
    LazyLoader lazyLoader;
    /**
     * offset is the start index sent to the service and limit is the page size. Pages go 0, 10, 20
     * and so on, because each loadMore adds 10 and each failed page takes 10 back off.
     */
    int offset = 0, limit = 10;
    /**
     * Disk cache size for the image loader, in bytes, so 10240000 is about 10 MB.
     */
    public static int  cachesize=10240000;
    ImageView clientLogoImageView;
    /**
     * Sets up the Universal Image Loader singleton, which setLogoImage() uses, so this must run
     * first. Images are cached in memory and on disk and scaled to fit the target view exactly.
     * The fade-in duration is 0, so each image appears at once.
     */
    private void ImageLoaderInit()
    {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache())
                .discCacheSize(cachesize)
                .build();
        ImageLoader.getInstance().init(config);
    }


    /**
     * Loads the client logo from the user's stored logo URL. While it loads, and on each progress
     * update, app_logo is shown; on failure app_logo stays in place. Only a completed load
     * replaces it with the downloaded bitmap, and a cancelled load leaves the view as it is.
     */
    private void setLogoImage()
    {
        // getUser() is dereferenced here, so a missing or unparsable user record ends in a
        // NullPointerException.
        ImageLoader.getInstance().displayImage(getUser().getLogoUrl(), clientLogoImageView, null, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                clientLogoImageView.setImageResource(R.drawable.app_logo);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                clientLogoImageView.setImageResource(R.drawable.app_logo);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                clientLogoImageView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                clientLogoImageView.setImageResource(R.drawable.app_logo);
            }
        });
    }

    /**
     * Writes the title and the message into one TextView, each in its own colour. The message gets
     * a leading space, so ("All", "Requests") reads "All Requests": colorAccent covers "All"
     * (0..3) and colorPrimaryDark covers " Requests" (0..9).
     */
    private void screenTitleConfigure(String Title, String messgae){
        TextView textView = findViewById(R.id.pendingReviewTitle);
        textView.setTypeface(ResourcesCompat.getFont(this, R.font.sairacondensed_bold));
        Spannable spannable_title = new SpannableString(Title);
        int color= ContextCompat.getColor(this, R.color.colorAccent);
        int color2 = ContextCompat.getColor(this, R.color.colorPrimaryDark);

        // For isAbcClient == 1, both parts use colorAccent, so the whole line is one colour.
        if(getUser().isAbcClient == 1)
        {
            color = ContextCompat.getColor(this, R.color.colorAccent);
            color2 = ContextCompat.getColor(this, R.color.colorAccent);


        }
        // Each span covers its whole string, so each part is drawn fully in its own colour.
        spannable_title.setSpan(new ForegroundColorSpan(color),0, spannable_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable_title);
        Spannable spannable_message = new SpannableString(" " + messgae);
        spannable_message.setSpan(new ForegroundColorSpan(color2),0, spannable_message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannable_message);
    }

    /* Called when we destroy the activity */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /* Log to the console a readable message */
        System.out.print("onDestroy");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_pendint_list);

        pendingReviewListView = findViewById(R.id.pendingReviewList);
        gifImageView = findViewById(R.id.loadingView);
        screenTitleConfigure("All", "Requests");
        drawerLayout = findViewById(R.id.drawer_layout);
        // Resets paging, so a newly created screen always starts from the first page.
        offset = 0;

        // The request is asynchronous, so the rest of onCreate runs before any reviews arrive.
        fetchPendingReviewList();
        navigateToDetailsActivity();
        SharedPreferences preferences = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE);
        TextView pendingTextview = findViewById(R.id.totalPendingReview);
        TextView completeTextview = findViewById(R.id.totalCompleteReview);

        // The counters are read from shared preferences and default to 0 when they are absent, for
        // example after logout has reset them.
        Log.d("Total Pending", String.valueOf(preferences.getInt(getString(R.string.total_pending_reviews), 0)));
        pendingTextview.setText(String.valueOf(preferences.getInt(getString(R.string.total_pending_reviews), 0)));
        completeTextview.setText(String.valueOf(preferences.getInt(getString(R.string.total_complete_reviews), 0)));

        // The loader must be initialised and the logo view found before setLogoImage() can display
        // into it.
        ImageLoaderInit();
        clientLogoImageView = findViewById(R.id.clientLogoImageView);
        setLogoImage();
        sideMenuThemeChange();
    }

    /**
     * Runs only for isAbcClient == 1. It gives the drawer an accent background and recolours its
     * texts to abc_colorPrimary. The drawer icons are tinted with MULTIPLY, which multiplies each
     * pixel by the colour rather than replacing it.
     */
    private void sideMenuThemeChange()
    {
        if(getUser().isAbcClient!=1)
            return;
        ImageView pendingListImageView = findViewById(R.id.pendingListimageView);
        pendingListImageView.setBackgroundColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
        // Clears the header image so that only the background colour set above shows.
        pendingListImageView.setImageDrawable(null);
        LinearLayout linearLayout = findViewById(R.id.navdrawerLayout);
        linearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        TextView textView = findViewById(R.id.requestTitleTextView);
        textView.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
        TextView textAllView = findViewById(R.id.allRequestTextView);
        textAllView.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
        TextView textCompleteView = findViewById(R.id.completeReview);
        textCompleteView.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
        TextView textProfileView = findViewById(R.id.profileTextView);
        textProfileView.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
        TextView textLogView = findViewById(R.id.logoutTextView);
        textLogView.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));


        ImageView logoutImageView = findViewById(R.id.logoutImageView);
        logoutImageView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);

        ImageView profileImageView = findViewById(R.id.profileImageView);
        profileImageView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);

        ImageView completeReviewImageView = findViewById(R.id.completeReviewImageView);
        completeReviewImageView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);

        ImageView allrequestImageView = findViewById(R.id.allrequestImageView);
        allrequestImageView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);

        ImageView reviewRequestImageView = findViewById(R.id.reviewRequestImageView);
        reviewRequestImageView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
    }


    /**
     * Parses the stored user JSON on every call, so changes written to preferences are seen at
     * once. When the key is missing, the "" default makes Gson return null.
     */
    private User getUser() {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE);
        String json = sharedPreferences.getString(getString(R.string.user_info), "");
        return new Gson().fromJson(json, User.class);
    }

    /**
     * Passes the tapped review to the detail screen as a JSON string extra under the pending_info
     * key, rather than as the object itself.
     */
    private void navigateToDetailsActivity() {
        pendingReviewListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PendingReview pendingReview = (PendingReview) parent.getItemAtPosition(position);
                String json = new Gson().toJson(pendingReview);
                Intent intent = new Intent(getApplicationContext(), PendingDetailsActivity.class);
                intent.putExtra(getString(R.string.pending_info), json);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests one page of size limit, starting at offset, for the current user's id, with all
     * three sent as strings. Retrofit delivers the callbacks on the main thread, so they can touch
     * views directly. A Retrofit client and service are built on each call.
     */
    private void fetchPendingReviewList() {
        gifImageView.setVisibility(View.VISIBLE);
        // Shows the loading animation until a response or a failure hides it.
        gifImageView.setFreezesAnimation(true);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MainActivity.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ReviewManagerAPIService service = retrofit.create(ReviewManagerAPIService.class);
        Call<PendingReviewResponse> responseCall = service.getPendingReviews(String.valueOf(getUser().getId()), String.valueOf(offset), String.valueOf(limit));
        responseCall.enqueue(new Callback<PendingReviewResponse>() {
            @Override
            public void onResponse(Call<PendingReviewResponse> call, Response<PendingReviewResponse> response) {
                gifImageView.setVisibility(View.INVISIBLE);
                // Retrofit gives a null body for a non-successful HTTP response, which leads to
                // the generic toast.
                if (response.body() != null) {
                    PendingReviewResponse responseFetched = response.body();
                    // A page whose success code does not match shows the generic message.
                    if (responseFetched.getSuccess() == MainActivity.successCode) {
                        // This path runs on the first successful page. It creates the adapter with
                        // that page and the client flag, and installs the scroll listener that
                        // requests further pages.
                        if(pendingReviewAdarpter == null) {
                            pendingReviewAdarpter = new PendingReviewAdarpter(PendintListActivity.this, responseFetched.getReviews(), getUser().isAbcClient);
                            pendingReviewListView.setAdapter(pendingReviewAdarpter);

                            pendingReviewListView.setOnScrollListener(lazyLoader = new LazyLoader() {
                                @Override
                                public void loadMore(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                    // Moves to the next page before fetching: offset 0 becomes 10,
                                    // then 20.
                                    offset += limit;
                                    fetchPendingReviewList();
                                }
                            });
                        }
                        else {
                            // Later pages are appended to the existing adapter rather than
                            // replacing it.
                            pendingReviewAdarpter.addAll(responseFetched.getReviews());
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.something_going_wrong_try_again, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.something_going_wrong_try_again, Toast.LENGTH_LONG).show();
                }
            }

            // A failed later page steps the offset back, so the next scroll asks for it again.
            @Override
            public void onFailure(Call<PendingReviewResponse> call, Throwable t) {
                gifImageView.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), R.string.something_going_wrong_try_again, Toast.LENGTH_LONG).show();
                // If the first page fails, lazyLoader is still null, so offset stays 0 and no
                // scroll listener exists to request again.
                if (lazyLoader != null) {
                    offset -= limit;
                    lazyLoader.loadFailed();
                }
            }
        });
    }

    /**
     * The public click handlers take the clicked View and drive the drawer and screen changes.
     */
    public void ClickMenu(View view) {
        //open drawer
        openDrawer(drawerLayout);
    }

    public void clickClose(View view) {
        closeDrawer(drawerLayout);
    }

    public void ClickHome(View view) {
        redirectActivity(this, ReviewRequestSendActivity.class);
    }

    /**
     * This screen is already showing, so the handler only closes the drawer.
     */
    public void ClickPendingReview(View view) {
        Log.e("ClickPendingReview", "ClickPendingRevew");
        closeDrawer(drawerLayout);
    }

    public void ClickProfile(View view) {
        Log.e("ClickPendingReview", "ClickPendingRevew");
        redirectActivity(this, ProfileActivity.class);
    }

    public void ClickCompleteReview(View view) {
        redirectActivity(this, CompleteReviewListActivity.class);
    }

    /**
     * The drawer is closed before the confirmation dialog appears.
     */
    public void ClickLogout(View view) {
        closeDrawer(drawerLayout);
        logout(this);
    }

    /**
     * Asks for confirmation before clearing the session; cancelling only dismisses the dialog.
     */
    private void logout(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.logout_title);
        builder.setMessage(R.string.logout_message);
        builder.setPositiveButton(R.string.logout_possitive_button_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getString(R.string.shared_preferences_name), MODE_PRIVATE).edit();
                // Storing null removes the key, so getUser() returns null afterwards. Both review
                // counters are reset to 0 in the same edit.
                editor.putString(activity.getString(R.string.user_info), null);
                editor.putInt(activity.getString(R.string.total_complete_reviews), 0);
                editor.putInt(activity.getString(R.string.total_pending_reviews), 0);
                editor.apply();
                redirectActivity(activity, ReviewRequestSendActivity.class);
            }
        });
        builder.setNegativeButton(R.string.logout_negative_button_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private static void openDrawer(DrawerLayout drawerLayout) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Closes the drawer only when it is open, so calling this when it is already closed does
     * nothing.
     */
    private static void closeDrawer(DrawerLayout drawerLayout) {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Starts the target screen with FLAG_ACTIVITY_NEW_TASK and does not finish this one, so it
     * stays in the back stack.
     */
    private static void redirectActivity(Activity activity, Class aClass) {
        Intent intent = new Intent(activity, aClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * super is not called, so the back key only prints a message and never leaves this screen.
     */
    @Override
    public void onBackPressed() {
        System.out.println("back button pressed");
    }
}
