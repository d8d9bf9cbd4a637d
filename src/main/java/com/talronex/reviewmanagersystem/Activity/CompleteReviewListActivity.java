/*
 * Shows the signed-in user's completed reviews in a paged list, with a navigation drawer, the
 * client logo and the pending and complete totals. onCreate builds the screen, then
 * fetchCompleteReviewList asks the server for one page of `limit` items starting at `offset`. The
 * first successful page creates the adapter and attaches a LazyLoader, whose loadMore advances
 * `offset` and fetches again; later pages are appended to the same adapter. The user comes from
 * getUser, which reads JSON from shared preferences, and supplies the id for each request, the
 * logo URL and the isAbcClient flag that switches colors. Logout clears that stored user and the
 * totals before opening ReviewRequestSendActivity.
 */
package com.talronex.reviewmanagersystem.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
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
import com.talronex.reviewmanagersystem.Adaptor.CompleteReviewAdarpter;
import com.talronex.reviewmanagersystem.Model.CompleteReviewResponse;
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

public class CompleteReviewListActivity extends AppCompatActivity {
    private GifImageView gifImageView;
    ListView completeReviewListView;
    CompleteReviewAdarpter completeReviewAdarpter;
    LazyLoader lazyLoader;
    DrawerLayout drawerLayout;
    ImageView clientLogoImageView;
    /**
     * Start index of the next page to request; loadMore moves it forward by limit and a failed
     * later page moves it back by limit.
     */
    int offset = 0;
    /**
     * Page size sent with every request and the step that offset moves by, so pages start at 0,
     * 10, 20 and so on.
     */
    int limit = 10;
    /**
     * Disc cache size given to the image loader: 10 × 1,024,000 = 10,240,000 bytes.
     */
    public static int cachesize = 10*1024000;

    /**
     * Configures the shared ImageLoader singleton with disc and memory caching, exact scaling, a
     * zero-length fade and a weak-reference memory cache. It must run before setLogoImage, because
     * displayImage needs an initialized loader.
     */
    private void ImageLoaderInit() {
       DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(0)).build();

        ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache())
                .discCacheSize(cachesize)
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void setLogoImage() {
        // Loads the stored user's logo URL into clientLogoImageView. The bundled app_logo is shown
        // when loading starts, when it fails and on each progress update. Only a completed load
        // replaces it with the fetched bitmap, and a cancelled load leaves the view as it is.
        ImageLoader.getInstance().displayImage(getUser().getLogoUrl(), clientLogoImageView, null, new ImageLoadingListener() {
            // this listener get many response from ImageLoader
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                clientLogoImageView.setImageResource(R.drawable.app_logo);
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                clientLogoImageView.setImageResource(R.drawable.app_logo);
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                clientLogoImageView.setImageBitmap(bitmap);
            }
            @Override
            public void onLoadingCancelled(String imageUri, View view) {}
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                clientLogoImageView.setImageResource(R.drawable.app_logo);// this listener get the persent of the loading pic.
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        System.out.print("onDestroy");

    }
    /**
     * Writes the title in colorAccent and the message, with one leading space, in colorPrimaryDark
     * into the same TextView in a bold condensed font; ("Complete", "Reviews") shows "Complete
     * Reviews" in two colors.
     */
    private  void screenTitleConfigure(String title, String message){
        TextView textView = findViewById(R.id.completeReviewTitle);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.sairacondensed_bold);
        textView.setTypeface(typeface);
        Spannable word = new SpannableString(title);
        int colorAccent = ContextCompat.getColor(this, R.color.colorAccent);
        int colorPrimary = ContextCompat.getColor(this, R.color.colorPrimaryDark);
        // Each span runs from 0 to the length of its own string, so it colors the whole word.
        word.setSpan(new ForegroundColorSpan(colorAccent), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(word);
        Spannable secondWord = new SpannableString(" "+message);
        secondWord.setSpan(new ForegroundColorSpan(colorPrimary), 0, secondWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(secondWord);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_review_list);
        gifImageView = findViewById(R.id.loadingView);
        completeReviewListView = findViewById(R.id.completeReviewList);
        // Each new instance of this activity starts from the first page.
        offset =0;
        screenTitleConfigure("Complete","Reviews");
        drawerLayout = findViewById(R.id.drawer_layout);
        // The request runs asynchronously. The GIF and list views its callback touches are looked
        // up above, and the adapter is built only when the reply arrives.
        fetchCompleteReviewList();
        SharedPreferences prefs = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE);
        TextView totalPendingTextView = findViewById(R.id.totalPendingReview);
        TextView totalCompleteTextView = findViewById(R.id.totalCompleteReview);
        // Both totals come from shared preferences and default to 0 when absent; logout resets
        // both to 0.
        String totalPending = String.valueOf(prefs.getInt(getString(R.string.total_pending_reviews),0));
        String totalComplete = String.valueOf(prefs.getInt(getString(R.string.total_complete_reviews),0));
        totalPendingTextView.setText(totalPending);
        totalCompleteTextView.setText(totalComplete);
        // The loader is initialized here, before setLogoImage uses it.
        ImageLoaderInit();
        clientLogoImageView = findViewById(R.id.clientLogoImageView);
        setLogoImage();
        // When the stored user's isAbcClient equals 1, the background image becomes a plain
        // abc_colorPrimary fill, the drawer gets colorAccent, and each drawer label and icon is
        // recolored to abc_colorPrimary, with icons tinted through a MULTIPLY filter. Any other
        // value keeps the layout's own colors.
        if(getUser().isAbcClient == 1){
            ImageView backgroundImageView = findViewById(R.id.completeReviewBGimageView);
            backgroundImageView.setBackgroundColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
            // Clearing the drawable lets the background color show through.
            backgroundImageView.setImageDrawable(null);
            LinearLayout drawerLinearLayout = findViewById(R.id.navdrawerLayout);
            drawerLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
            TextView requestTitleTextView = findViewById(R.id.requestTitleTextView);
            requestTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
            TextView allRequestTextView = findViewById(R.id.allRequestTextView);
            allRequestTextView.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
            TextView completeReviewTextView = findViewById(R.id.completeReview);
            completeReviewTextView.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
            TextView profileTextView = findViewById(R.id.profileTextView);
            profileTextView.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
            TextView logoutTextView = findViewById(R.id.logoutTextView);
            logoutTextView.setTextColor(ContextCompat.getColor(this, R.color.abc_colorPrimary));
            ImageView logoutImageView = findViewById(R.id.logoutImageView);
            logoutImageView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), PorterDuff.Mode.MULTIPLY );
            ImageView profileImagView = findViewById(R.id.profileImageView);
            profileImagView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), PorterDuff.Mode.MULTIPLY );
            ImageView completeImagView = findViewById(R.id.completeReviewImageView);
            completeImagView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), PorterDuff.Mode.MULTIPLY );
            ImageView allrequestImagView = findViewById(R.id.allrequestImageView);
            allrequestImagView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), PorterDuff.Mode.MULTIPLY );
            ImageView reviewRequestImagView = findViewById(R.id.reviewRequestImageView);
            reviewRequestImagView.setColorFilter(ContextCompat.getColor(this, R.color.abc_colorPrimary), PorterDuff.Mode.MULTIPLY );
        }
    }
    /**
     * Rebuilds the User from the JSON string the login screen stored under user_info. Each call
     * reads and parses the preferences again, so every caller gets a new object.
     */
    private User getUser() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE);
        String userdata =prefs.getString(getString(R.string.user_info), "");
        Gson gson = new Gson();
        return gson.fromJson(userdata, User.class);
    }
    /**
     * Shows the loading GIF and requests one page, sending the user id, offset and limit as
     * strings. A new Retrofit instance and service are built on every call.
     */
    private void fetchCompleteReviewList(){
        gifImageView.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MainActivity.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ReviewManagerAPIService rmService = retrofit.create(ReviewManagerAPIService.class);
        Call<CompleteReviewResponse> call = rmService.getCompleteReviews(String.valueOf(getUser().getId()),String.valueOf(offset),String.valueOf(limit));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The loading GIF is hidden whatever the reply contains.
                gifImageView.setVisibility(View.INVISIBLE);
                if(response.body() != null){
                    CompleteReviewResponse completeReviewResponse = (CompleteReviewResponse) response.body();
                    // Only a success code equal to MainActivity.successCode is treated as data;
                    // any other code gets the same generic error toast as a missing body.
                    if(completeReviewResponse.getSuccess() == MainActivity.successCode){
                       // The first successful page creates the adapter with the reviews and the
                       // isAbcClient flag and installs the scroll listener. Later pages are added
                       // to that adapter, so the list grows instead of being replaced.
                       if(completeReviewAdarpter == null){
                           completeReviewAdarpter = new CompleteReviewAdarpter(CompleteReviewListActivity.this,completeReviewResponse.getReviews(),getUser().isAbcClient);
                           completeReviewListView.setAdapter(completeReviewAdarpter);
                           completeReviewListView.setOnScrollListener(lazyLoader = new LazyLoader() {
                               @Override
                               public void loadMore(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                                   // With limit 10, the first loadMore moves offset from 0 to 10
                                   // and asks for items from index 10 onward.
                                   offset = offset + limit;
                                   fetchCompleteReviewList();
                               }
                           });
                       }else{
                           completeReviewAdarpter.addAll(completeReviewResponse.getReviews());
                       }
                    }else{
                        Toast.makeText(getApplicationContext(), R.string.something_going_wrong_try_again, Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), R.string.something_going_wrong_try_again, Toast.LENGTH_LONG).show();
                }
            }

            // A failed later page steps the offset back, so the next scroll asks for it again.
            @Override
            public void onFailure(Call call, Throwable t) {
                gifImageView.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), R.string.something_going_wrong_try_again, Toast.LENGTH_LONG).show();
                // lazyLoader stays null until the first page succeeds, so a first-page failure
                // keeps offset at 0. For a later page, offset 10 drops back to 0, and the next
                // loadMore raises it to 10 again.
                if(lazyLoader != null){
                    offset = offset - limit;
                    lazyLoader.loadFailed();
                }
            }
        });
    }
    /**
     * The drawer and navigation handlers take a View, the signature android:onClick handlers need.
     * ClickCompleteReview only closes the drawer, because this screen is already showing.
     */
    public void ClickMenu(View view){
        openDrawer(drawerLayout);
    }
    public  void clickClose(View view){
        closeDrawer(drawerLayout);
    }
    public void ClickHome(View view){
        redirectActivity(this, ReviewRequestSendActivity.class);
    }
    public void ClickPendingReview(View view){
        Log.e("ClickPendingReview","ClickPendingRevew");
        redirectActivity(this, PendintListActivity.class);
    }
    public void ClickProfile(View view){
        Log.e("ClickPendingReview","ClickPendingRevew");
        redirectActivity(this, ProfileActivity.class);
    }
    public void ClickCompleteReview(View view){
        closeDrawer(drawerLayout);
    }
    public void ClickLogout(View view){
        closeDrawer(drawerLayout);
        logout(this);
    }
    /**
     * Asks for confirmation first. The positive button clears user_info (a null string removes the
     * key), sets both totals to 0, saves with an asynchronous apply and then opens
     * ReviewRequestSendActivity. The negative button only dismisses the dialog.
     */
    private void logout(Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.logout_title);
        builder.setMessage(R.string.logout_message);
        builder.setPositiveButton(R.string.logout_possitive_button_title, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.shared_preferences_name), MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(activity.getString(R.string.user_info), null);
                editor.putInt(activity.getString(R.string.total_complete_reviews), 0);
                editor.putInt(activity.getString(R.string.total_pending_reviews), 0);
                editor.apply();
                // This activity is not finished here; the new screen is started on top of it.
                redirectActivity(activity, ReviewRequestSendActivity.class);
            }
        });
        builder.setNegativeButton(R.string.logout_negative_button_title, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    private static void openDrawer(DrawerLayout drawerLayout){
        drawerLayout.openDrawer(GravityCompat.START);
    };
    private static void closeDrawer(DrawerLayout drawerLayout){
        // Closing is skipped when the start drawer is not open.
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    };
    /**
     * Starts the target with FLAG_ACTIVITY_NEW_TASK and leaves the calling activity running.
     */
    private static void redirectActivity(Activity activity, Class secondActivity){
        Intent intent = new Intent(activity, secondActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    };
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so a back press only prints this message and the
        // activity stays open.
        System.out.println("back button pressed");

        //disable back button
    }
}
