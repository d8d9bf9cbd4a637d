/*
 * Hosts the main screen, whose layout holds a navigation drawer on the start edge. onCreate looks
 * up the DrawerLayout once and keeps it in a field that the click handlers share, so those
 * handlers rely on onCreate having run. The menu handler opens the drawer and the logo handler
 * closes it. The home handler rebuilds the activity, and the pending-review handler starts
 * PendintListActivity.
 */
package com.talronex.reviewmanagersystem.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.talronex.reviewmanagersystem.Model.User;
import com.talronex.reviewmanagersystem.R;

public class MainActivity extends AppCompatActivity {

    public static final int LOGIN_TAG = 100;
    DrawerLayout drawerLayout;
    public static String BASE_URL = "https://backend.example/api/";

    public static  Integer successCode = 200;
    boolean isForceUpdate = true;

    /**
     * Reads the stored user JSON from the app's private preferences file and parses it into a User
     * with Gson.
     */
    private User getUser(){
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        return gson.fromJson(sharedPreferences.getString(getString(R.string.user_info),""), User.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);
    }
    public void ClickMenu(View view){
        openDrawer(drawerLayout);
    }

    private static void openDrawer(DrawerLayout drawerLayout) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * The open check first makes a click with the drawer already shut a no-op.
     */
    private static void closeDrawer(DrawerLayout drawerLayout) {
        if(drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }
    public void clickLogo(View view){
        closeDrawer(drawerLayout);
    }

    public void ClickHome(View view){
        // recreate() destroys and rebuilds this activity, so onCreate runs again and the drawer
        // field is looked up anew.
        recreate();
    }
    public void ClickPendingRevew(View view){
        redirectActivity(this,PendintListActivity.class);
    }


    /**
     * Starts the given activity class from the passed activity. setFlags replaces any flags
     * already on the intent with FLAG_ACTIVITY_NEW_TASK.
     */
    private static void redirectActivity(Activity activity, Class aClass) {
        Intent intent = new Intent(activity, aClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }


    /**
     * super is not called, so the back key leaves this screen open and only prints a message.
     */
    @Override
    public void onBackPressed() {
        System.out.println("back button pressed");
    }

}
