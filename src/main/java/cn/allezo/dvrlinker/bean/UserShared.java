/*
 * Stores login type and per-provider profile strings (name, head URL, nickname for QQ, WeChat and
 * Sina) in the app's default SharedPreferences. Each setter writes one key through a shared editor
 * and commits at once; each getter reads straight from the preferences with a fixed default.
 * Instances hold no cached values, so separate instances built from any Context of the app see the
 * same data.
 */
package cn.allezo.dvrlinker.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserShared {

    /**
     * One editor is created in the constructor and reused by every setter.
     */
    private SharedPreferences mPreference;
    private SharedPreferences.Editor mEditor;

    /**
     * Keys share the default preferences file with any other code using it; renaming a string here
     * orphans values already stored under the old key.
     */
    private final String USER_LOGIN_TYPE = "user_logon_type";
    private final String USER_NAME = "user_name";
    private final String USER_QQ_NAME = "user_qq_name";
    private final String USER_QQ_URL = "user_qq_url";
    private final String USER_QQ_NIKE_NAME = "user_qq_nike_name";
    private final String USER_WECHAT_NAME = "user_wechat_name";
    private final String USER_WECHAT_URL = "user_wechat_url";
    private final String USER_WECHAT_NIKE_NAME = "user_wechat_nike_name";
    private final String USER_SINA_NAME = "user_sina_name";
    private final String USER_SINA_URL = "user_sina_url";
    private final String USER_SINA_NIKE_NAME = "user_sina_nike_name";


    public UserShared(Context context){
        mPreference = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = mPreference.edit();
    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is ignored.
     */
    public void setUserType(int v) {
        mEditor.putInt(USER_LOGIN_TYPE, v);
        mEditor.commit();
    }

    public int getUserType() {
        // -1 is returned when no login type has been stored.
        return mPreference.getInt(USER_LOGIN_TYPE, -1);
    }

    public void setUserName(String name) {
        mEditor.putString(USER_NAME, name);
        mEditor.commit();
    }

    public String getUserName() {
        // Unset string values read back as an empty string, not null.
        return mPreference.getString(USER_NAME, "");
    }

    public void setQQUserName(String name) {
        mEditor.putString(USER_QQ_NAME, name);
        mEditor.commit();
    }

    public String getQQUserName() {
        return mPreference.getString(USER_QQ_NAME, "");
    }

    /**
     * Despite the parameter name, the value is stored under USER_QQ_URL.
     */
    public void setQQUserHeadUrl(String name) {
        mEditor.putString(USER_QQ_URL, name);
        mEditor.commit();
    }

    public String getQQUserHeadUrl() {
        return mPreference.getString(USER_QQ_URL, "");
    }

    public String getQQUserNikeName() {
        return mPreference.getString(USER_QQ_NIKE_NAME, "");
    }

    public void setQQUserNikeName(String name) {
        mEditor.putString(USER_QQ_NIKE_NAME, name);
        mEditor.commit();
    }


    public void setWeChatUserName(String name) {
        mEditor.putString(USER_WECHAT_NAME, name);
        mEditor.commit();
    }

    public String getWeChatUserName() {
        return mPreference.getString(USER_WECHAT_NAME, "");
    }

    public void setWeChatUserHeadUrl(String name) {
        mEditor.putString(USER_WECHAT_URL, name);
        mEditor.commit();
    }

    public String getWeChatUserHeadUrl() {
        return mPreference.getString(USER_WECHAT_URL, "");
    }

    public String getWeChatUserNikeName() {
        return mPreference.getString(USER_WECHAT_NIKE_NAME, "");
    }

    public void setWeChatUserNikeName(String name) {
        mEditor.putString(USER_WECHAT_NIKE_NAME, name);
        mEditor.commit();
    }

    /**
     * Storing a full profile for any provider takes three separate setter calls and three commits,
     * one per key.
     */
    public void setSinaUserName(String name) {
        mEditor.putString(USER_SINA_NAME, name);
        mEditor.commit();
    }

    public String getSinaUserName() {
        return mPreference.getString(USER_SINA_NAME, "");
    }

    public void setSinaUserHeadUrl(String name) {
        mEditor.putString(USER_SINA_URL, name);
        mEditor.commit();
    }

    public String getSinaUserHeadUrl() {
        return mPreference.getString(USER_SINA_URL, "");
    }

    public String getSinaUserNikeName() {
        return mPreference.getString(USER_SINA_NIKE_NAME, "");
    }

    public void setSinaUserNikeName(String name) {
        mEditor.putString(USER_SINA_NIKE_NAME, name);
        mEditor.commit();
    }


}
