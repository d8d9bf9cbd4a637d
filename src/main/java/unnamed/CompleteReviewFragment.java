/*
 * Shows the stored user's completed reviews in a plain ListView, loaded page by page over
 * Retrofit. onCreate requests the first page before the view exists. The callback builds the
 * adapter and a LazyLoader scroll listener on the first successful response, and appends later
 * pages to that adapter. The offset and limit fields hold the paging state: the listener advances
 * it and the failure path steps it back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.talronex.reviewmanagersystem.Activity.MainActivity;
import com.talronex.reviewmanagersystem.Adaptor.CompleteReviewAdarpter;
import com.talronex.reviewmanagersystem.Model.CompleteReviewResponse;
import com.talronex.reviewmanagersystem.Model.User;
import com.talronex.reviewmanagersystem.Network.ReviewManagerAPIService;
import com.talronex.reviewmanagersystem.R;
import com.talronex.reviewmanagersystem.utils.LazyLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CompleteReviewFragment extends Fragment {

    CompleteReviewAdarpter completeReviewAdarpter;
    ListView completeReviewListView;
    LazyLoader lazyLoader;

    /**
     * offset is the index of the first item to request, so with limit 10 the pages start at 0, 10,
     * 20 and so on.
     */
    int offset=0;
    int limit=10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets paging so a recreated fragment starts again from the first page.
        offset=0;
        fetchCompleteReviewList();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        completeReviewListView = new ListView(requireContext());
        return completeReviewListView;
    }

    /**
     * Parses the user saved as JSON in private shared preferences; it is read anew for each
     * request and again when the adapter is built.
     */
    private User getUser(){
        SharedPreferences sharedPreferences=requireActivity().getSharedPreferences(getString(R.string.shared_preferences_name),Context.MODE_PRIVATE);
        return new Gson().fromJson(sharedPreferences.getString(getString(R.string.user_info),""), User.class);
    }


    private void fetchCompleteReviewList(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MainActivity.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

      ReviewManagerAPIService apiService  = retrofit.create(ReviewManagerAPIService.class);
        // The id and paging values are sent as strings, and offset is read at call time, so
        // loadMore's increment before the call selects the next page.
        Call<CompleteReviewResponse> call= apiService.getCompleteReviews(String.valueOf(getUser().getId()),String.valueOf(offset),String.valueOf(limit));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // A null body, or a success value other than MainActivity.successCode, is dropped
                // without any message.
                if(response.body()!=null) {
                    CompleteReviewResponse completeReviewResponse= (CompleteReviewResponse) response.body();
                    if(completeReviewResponse.getSuccess()== MainActivity.successCode)
                    {
                        // The adapter doubles as a first-page flag: only the first successful
                        // response creates it and registers the scroll listener, so loadMore is
                        // wired once.
                        if (completeReviewAdarpter == null) {
                            completeReviewAdarpter = new CompleteReviewAdarpter(requireActivity(), completeReviewResponse.getReviews(),getUser().isAbcClient);
                            completeReviewListView.setAdapter(completeReviewAdarpter);
                            // The loader is kept in a field so onFailure can tell a later page
                            // from the first.
                            completeReviewListView.setOnScrollListener(lazyLoader = new LazyLoader() {
                                @Override
                                public void loadMore(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                    // fetch the next page
                                    offset = offset + limit;
                                    fetchCompleteReviewList();
                                }
                            });
                        } else {
                            completeReviewAdarpter.addAll(completeReviewResponse.getReviews());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                // A failed later page steps the offset back, so the next scroll asks for it again.
                Toast.makeText(requireActivity(), R.string.something_going_wrong_try_again, Toast.LENGTH_LONG).show();
                // Before the first success lazyLoader is still null, so a failed first page only
                // shows the toast and offset stays 0.
                if (lazyLoader != null) {
                    // Example: after two scrolls offset is 20; a failure sets it back to 10, and
                    // the next loadMore adds 10 to ask for 20 again.
                    offset = offset - limit;
                    lazyLoader.loadFailed();
                }
            }
        });
    }
}
