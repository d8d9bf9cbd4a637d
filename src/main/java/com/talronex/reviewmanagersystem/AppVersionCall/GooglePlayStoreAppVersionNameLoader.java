package com.talronex.reviewmanagersystem.AppVersionCall;

import android.content.Context;
import android.os.AsyncTask;

import com.talronex.reviewmanagersystem.AppVersionCall.Interface.RMSVersionListener;
import com.talronex.reviewmanagersystem.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the version name of this app from its app store details page off the main thread, and
 * tells the listener on the main thread whether it is newer than the installed one.
 */
public class GooglePlayStoreAppVersionNameLoader extends AsyncTask<Void, Void, String> {
    /**
     * The details page's address; the package name is appended to it.
     */
    public static String STORE_URL = "https://play.google.com/store/apps/details?hl=en&id=";
    /**
     * Tags between the label and the number are skipped. Group 1 takes only dotted digits, so
     * "Current Version</div><span>2.10.0</span>" gives "2.10.0" and a suffix such as "-beta" is
     * left out.
     */
    private static final Pattern VERSION = Pattern.compile("Current Version\\s*(?:<[^>]*>\\s*)*(\\d+(?:\\.\\d+)*)");

    /**
     * Only the package name is read from the context, but the context is held until the task ends.
     */
    private final Context context;
    private final RMSVersionListener listener;

    public GooglePlayStoreAppVersionNameLoader(Context context, RMSVersionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Compares dotted version names part by part as numbers, so 2.10.0 is newer than 2.9.1.
     * Returns a negative number, zero or a positive number as a is older, the same or newer.
     */
    public static int compareVersions(String a, String b) {
        // split takes a regex, hence the escaped dot. Each part must be a decimal int, or parseInt
        // throws NumberFormatException.
        String[] as = a.split("\\."), bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            // A missing part counts as 0, so "2.1" and "2.1.0" compare equal.
            int x = i < as.length ? Integer.parseInt(as[i]) : 0;
            int y = i < bs.length ? Integer.parseInt(bs[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    /**
     * The version name on the page, or null when the page can't be read or shows none.
     */
    @Override
    protected String doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(STORE_URL + context.getPackageName()).openConnection();
            // Any status but 200 gives null, the same as a page that shows no version.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    page.write(buffer, 0, n);
                }
            }
            // The page is decoded as UTF-8 whatever charset the reply names.
            Matcher matcher = VERSION.matcher(page.toString("UTF-8"));
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String onlineVersion) {
        // Null or not newer gives false. The listener always gets the installed version, and the
        // online one may be null.
        boolean newer = onlineVersion != null && compareVersions(onlineVersion, BuildConfig.VERSION_NAME) > 0;
        listener.onGetResponse(newer, BuildConfig.VERSION_NAME, onlineVersion);
    }
}
