/*
 * Stores and reads the signed-in user's ids, type and app version in one private SharedPreferences
 * file. The constructor opens the file and creates a single Editor that every save and clear
 * method reuses. Each of those methods stages a change and calls apply, which writes in the
 * background. Getters read straight from the preferences and return a fixed default when a key is
 * absent.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefsManager {

    private final SharedPreferences mSharedPreferences;
    public static final String PREFS_FILENAME = "TreadUser";
    public static final int PREFS_MODE = Context.MODE_PRIVATE;
    public static final String PREFS_REG_ID = "regId";
    public static final String PREFS_PLAN_ID = "planId";
    public static final String PREFS_GOAL_ID = "goalId";
    public static final String PREFS_APP_VERSION = "appVersion";
    public static final String PREFS_USER_ID = "userId";
    public static final String PREFS_USER_TYPE = "userType";
    /**
     * Every writer shares this editor, so any change staged but not yet applied goes out with the
     * next apply from any method.
     */
    private SharedPreferences.Editor mEditor;

    public UserPrefsManager(Context context) {

        mSharedPreferences = context.getSharedPreferences(
                PREFS_FILENAME, PREFS_MODE);
        mEditor = mSharedPreferences.edit();
    }

    public void clearUserPrefs() {

        // Removes every key in the file, including the app version and user id, so all getters
        // fall back to their defaults afterwards.
        mEditor.clear();
        mEditor.apply();
    }

    public String getRegId() {

        return mSharedPreferences.getString(PREFS_REG_ID, "");
    }

    public String getPlanId() {

        return mSharedPreferences.getString(PREFS_PLAN_ID, "");
    }

    public String getGoalId() {

        return mSharedPreferences.getString(PREFS_GOAL_ID, "");
    }

    public int getAppVersion() {

        // Integer.MIN_VALUE means no version was ever saved, so any saved version compares greater
        // than it.
        return mSharedPreferences.getInt(PREFS_APP_VERSION, Integer.MIN_VALUE);
    }

    public void saveAppVersion(int appVersion) {

        mEditor.putInt(PREFS_APP_VERSION, appVersion);
        mEditor.apply();
    }

    public int getUserId() {

        // Returns -1 when no id has been saved, or after clearUserPrefs.
        return mSharedPreferences.getInt(PREFS_USER_ID, -1);
    }

    public void saveUserId(int userId) {

        mEditor.putInt(PREFS_USER_ID, userId);
        mEditor.apply();
    }

    public String getUserType() {

        return mSharedPreferences.getString(PREFS_USER_TYPE, "");
    }

    public void saveUserType(String userType) {

        mEditor.putString(PREFS_USER_TYPE, userType);
        mEditor.apply();
    }

    public void savePlanId(String planId) {

        mEditor.putString(PREFS_PLAN_ID, planId);
        mEditor.apply();
    }

    public void saveGoalId(String goalId) {

        mEditor.putString(PREFS_GOAL_ID, goalId);
        mEditor.apply();
    }

    public void saveRegId(String regId) {

        mEditor.putString(PREFS_REG_ID, regId);
        mEditor.apply();
    }

}
