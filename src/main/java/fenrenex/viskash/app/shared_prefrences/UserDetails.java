/*
 * Keeps one process-wide instance that reads and writes the user's alias and user id as strings in
 * the private "user" preferences file. Each getInstance call replaces the stored Context, so the
 * setters and getters always use the context passed most recently.
 */
package fenrenex.viskash.app.shared_prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class UserDetails {

    private Context mContext;

    private SharedPreferences mSharedPreferences;

    private static UserDetails userDetails;

    public static final String userinfo="user";

    private UserDetails()
    {

    }

    /**
     * Creates the single instance on the first call only; later calls just swap in the new context
     * and return the same object.
     */
    public static UserDetails getInstance(Context context)
    {
        if (userDetails == null) {
            userDetails = new UserDetails();
        }
        userDetails.mContext = context;
        return userDetails;
    }

    public static final String ALLIAS = "Allias";
    public void setAllias(String Allias) {

        mSharedPreferences = mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(ALLIAS, Allias);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getAllias sees the new value straight away.
        editor.apply();
    }

    public String getAllias() {
        // Returns an empty string when no alias has been stored.
        return mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE).getString(ALLIAS, "");
    }

    public static final String USERID = "Userid";
    public void setUserId(String Userid) {

        mSharedPreferences = mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USERID, Userid);
        editor.apply();
    }

    public String getUserId() {
        // Returns an empty string when no user id has been stored.
        return mContext.getSharedPreferences(userinfo, Context.MODE_PRIVATE).getString(USERID, "");
    }
}
