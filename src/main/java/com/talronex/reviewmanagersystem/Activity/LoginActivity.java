/*
 * Signs a user in. onCreate styles the title and wires the login button; a click checks the email
 * format and a minimum password length before loginAPIRequest sends the credentials. A successful
 * reply that includes a user stores that user as JSON in shared preferences, returns a result to
 * the calling activity and finishes. Every other outcome keeps this screen open and shows a toast.
 * Back presses are swallowed, so the back button does not leave this screen.
 */
package com.talronex.reviewmanagersystem.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.talronex.reviewmanagersystem.Model.LoginResponse;
import com.talronex.reviewmanagersystem.Network.ReviewManagerAPIService;
import com.talronex.reviewmanagersystem.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity {
    private GifImageView gifImageView;
    EditText emailAddressText;
    EditText passwordText;
    /**
     * Fills the circular layout's GradientDrawable background with colorPrimaryDark, then writes
     * login_title_1 in colorAccent followed by a space and login_title_2 in colorPrimaryDark. The
     * cast requires the layout background to be a GradientDrawable.
     */
    private void screenTitleConfigure(){
        LinearLayout circularView = findViewById(R.id.loginCircleLayout);
        GradientDrawable drawable = (GradientDrawable) circularView.getBackground();
        drawable.setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        TextView textView = findViewById(R.id.logintitle);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.sairacondensed_bold);
        textView.setTypeface(typeface);
        Spannable word = new SpannableString(getString(R.string.login_title_1));
        int colorAccent = ContextCompat.getColor(this, R.color.colorAccent);
        int colorPrimary = ContextCompat.getColor(this, R.color.colorPrimaryDark);
        word.setSpan(new ForegroundColorSpan(colorAccent), 0, word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(word);
        Spannable secondWord = new SpannableString(" "+getString(R.string.login_title_2));
        secondWord.setSpan(new ForegroundColorSpan(colorPrimary), 0, secondWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(secondWord);
    }
    @Override
    public void onBackPressed() {
        System.out.println("back button pressed");

        //disable back button
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailAddressText = findViewById(R.id.editTextEmailAddress);
        passwordText = findViewById(R.id.passwordTextField);
        gifImageView = findViewById(R.id.loadingView);
        screenTitleConfigure();
        loginButtonPressed();
    }
    protected static boolean isEditTextContainEmail(EditText et){
        String EMAIL_STRING = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9.-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        try {
            Pattern pattern = Pattern.compile(EMAIL_STRING);
            Matcher matcher = pattern.matcher(et.getText());
            return matcher.matches();
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Trims the text before measuring it, so text made only of spaces counts as empty.
     */
    protected static boolean isEditTextEmpty(EditText editText){
        if (editText.getText().toString().trim().length() > 0)
            return false;
        else
            return true;
    }
    private void loginButtonPressed(){
        Button loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: a bad email shows a
                // toast, a password under 6 characters sets an error on its field, and only then
                // is the request sent. The length is not trimmed, so "12345" is rejected and six
                // spaces pass.
                if (!isEditTextContainEmail(emailAddressText)){
                    Toast.makeText(getApplicationContext(), getString(R.string.invalid_email), Toast.LENGTH_LONG).show();
                } else if(passwordText.getText().length() < 6){
                    passwordText.setError(getString(R.string.wrong_password));
                }else {
                    loginAPIRequest(emailAddressText.getText().toString(),passwordText.getText().toString());
                }
            }
        });
    }
    /**
     * Shows the loading GIF and sends the email and password through a newly built Retrofit
     * service; the callback below handles the reply.
     */
    private void loginAPIRequest(String email,String password){
        gifImageView.setVisibility(View.VISIBLE);
        Log.e("Email",email);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MainActivity.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ReviewManagerAPIService rmService = retrofit.create(ReviewManagerAPIService.class);
        Call<LoginResponse> call = rmService.loginreq(email,password);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                gifImageView.setVisibility(View.INVISIBLE);
                if(response.body() != null){
                    LoginResponse loginResponse = (LoginResponse) response.body();
                    // A success code is not enough on its own: if the reply has no user, the
                    // server message is shown and nothing is stored.
                    if(loginResponse.getSuccess() == MainActivity.successCode){
                        // The fields are cleared as soon as the server reports success, before the
                        // user is checked.
                        emailAddressText.setText("");
                        passwordText.setText("");
                        if(loginResponse.getUser() != null){
                            SharedPreferences prefs = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            Gson gson = new Gson();
                            // Stored as JSON under user_info, where the other screens read it back
                            // with getUser.
                            String json = gson.toJson(loginResponse.getUser());
                            editor.putString(getString(R.string.user_info),json);
                            editor.apply();
                            Intent intent = new Intent();
                            intent.putExtra("result", 1);
                            // The caller receives result code LOGIN_TAG (100) with extra "result"
                            // set to 1.
                            setResult(MainActivity.LOGIN_TAG, intent);
                            // finish hands control, with the result set above, back to the
                            // activity that started this one.
                            finish();
                        } else{
                            Toast.makeText(getApplicationContext(), loginResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), loginResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), R.string.something_going_wrong_try_again, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                gifImageView.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), R.string.something_going_wrong_try_again, Toast.LENGTH_LONG).show();
            }
        });
    }
}
