/*
 * Keeps device settings in the app's default SharedPreferences, one key per setting, so values
 * survive restarts and are visible to anything else that reads that file. Each getter reads its
 * key with a default of 0 for int settings or the empty string for text ones. Each setter puts its
 * value and commits at once. The constructor builds a single Editor that every setter reuses.
 * restoreDefaultValue rewrites only some of the keys and leaves the rest, such as version, MAC,
 * Wi-Fi name, CVBS and the image settings, as they were.
 */
package cn.allezo.dvrlinker.device.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class dvrConfig {
	
	/**
	 * These key strings are the preference names on disk, so renaming one leaves values stored
	 * under the old name unread. Each key must also keep one type, because reading with getInt a
	 * key stored as a String throws ClassCastException.
	 */
	private String DV_RESOLUTION 			= "DV_RESOLUTION";
	private String DV_DURATE_VIDEO 			= "DV_DURATE_VIDEO";
	private String DV_OSD 					= "DV_OSD";
	private String DV_VOICE 				= "DV_VOICE";
	private String DV_GSENSOR 				= "DV_GSENSOR";
	private String DV_VOLUME 				= "DV_VOLUME";
	private String DV_DEV_SPACE 			= "DV_DEV_SPACE";
	private String DV_VERSION 				= "DV_VERSION";
	private String DV_DEV_IP 				= "DV_DEV_IP";
	private String DV_DEV_MAC 				= "DV_DEV_MAC";
	private String DV_WIFI_NAME 			= "DV_WIFI_NAME";
	private String DV_DEV_FREQUENCY 		= "DV_DEV_FREQUENCY";
	private String DV_DEV_SPACE_DISTRIBUTION= "DV_DEV_SPACE_DISTRIBUTION";
	private String DV_DEV_CVBS 				= "DV_DEV_CVBS";
	
	private String DV_DEV_IMG_MIRR 			= "DV_DEV_IMG_MIRR";
	private String DV_DEV_IMG_REV 			= "DV_DEV_IMG_REV";
	private String DV_DEV_TARGETY 			= "DV_DEV_TARGETY";
	private String DV_DEV_USB_PID_VID 		= "DV_DEV_USB_PID_VID";
	private String DV_ADAS_VOICE 			= "DV_ADAS_VOICE";
	private String DV_TIME_RECORD_ON		= "DV_TIME_RECORD_ON";
	
	private String DV_MIRROR 				= "DV_MIRROR";
	private String DV_FLIP 					= "DV_FLIP";

	private SharedPreferences mPreference;
	/**
	 * Shared by all setters, so each commit also writes any puts still pending on this Editor from
	 * another call.
	 */
	private SharedPreferences.Editor mEditor;
	
	/**
	 * The context only locates the default preferences file, and the same file is used from any
	 * Context of the app.
	 */
	public dvrConfig(Context context) {
		mPreference = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Created once here rather than for each write, and the preferences object is fetched once
		// as well.
		mEditor = mPreference.edit();
	}
	
	public int getDvrResolution() {
		return mPreference.getInt(DV_RESOLUTION, 0);
	}

	public void setDvrResolution(int value) {
		mEditor.putInt(DV_RESOLUTION, value);
		// commit writes to storage synchronously on the calling thread and returns whether it
		// succeeded.
		mEditor.commit();
	}
	
	public int getDvrVideoDurate() {
		return mPreference.getInt(DV_DURATE_VIDEO, 0);
	}

	public void setDvrVideoDurate(int value) {
		mEditor.putInt(DV_DURATE_VIDEO, value);
		mEditor.commit();
	}
	
	public int getDvrOSD() {
		return mPreference.getInt(DV_OSD, 0);
	}

	public void setDvrOSD(int value) {
		mEditor.putInt(DV_OSD, value);
		mEditor.commit();
	}
	
	public int getDvrVoiceState() {
		return mPreference.getInt(DV_VOICE, 0);
	}

	public void setDvrVoiceState(int value) {
		mEditor.putInt(DV_VOICE, value);
		mEditor.commit();
	}
	
	public int getDvrGsensor() {
		return mPreference.getInt(DV_GSENSOR, 0);
	}

	public void setDvrGsensor(int value) {
		mEditor.putInt(DV_GSENSOR, value);
		mEditor.commit();
	}
	
	public int getDvrVolume() {
		return mPreference.getInt(DV_VOLUME, 0);
	}

	public void setDvrVolume(int value) {
		// Volumes outside 0 to 10 are replaced by 5 rather than clamped: 12 and -1 both store 5,
		// while 0 and 10 are kept.
		if(value > 10 || value < 0){
			value = 5;
		}
		mEditor.putInt(DV_VOLUME, value);
		mEditor.commit();
	}
	
	/**
	 * Capacity and other device facts are kept as free text, and an unset key reads as the empty
	 * string.
	 */
	public String getDvrTFCapacity() {
		return mPreference.getString(DV_DEV_SPACE, "");
	}

	public void setDvrTFCapacity(String value) {
		mEditor.putString(DV_DEV_SPACE, value);
		mEditor.commit();
	}
	
	public String getDvrVersion() {
		return mPreference.getString(DV_VERSION, "");
	}

	public void setDvrVersion(String value) {
		mEditor.putString(DV_VERSION, value);
		mEditor.commit();
	}
	
	public String getDvrIP() {
		return mPreference.getString(DV_DEV_IP, "");
	}

	public void setDvrIP(String value) {
		mEditor.putString(DV_DEV_IP, value);
		mEditor.commit();
	}
	
	
	public String getDvrMac() {
		return mPreference.getString(DV_DEV_MAC, "");
	}

	public void setDvrMac(String value) {
		mEditor.putString(DV_DEV_MAC, value);
		mEditor.commit();
	}
	
	public String getDvrWiFiName() {
		return mPreference.getString(DV_WIFI_NAME, "");
	}

	public void setDvrWiFiName(String value) {
		mEditor.putString(DV_WIFI_NAME, value);
		mEditor.commit();
	}
	
	public int getDvrFrequency() {
		return mPreference.getInt(DV_DEV_FREQUENCY, 0);
	}

	public void setDvrFrequency(int value) {
		mEditor.putInt(DV_DEV_FREQUENCY, value);
		mEditor.commit();
	}
	
	public String getDvrGsensorCapacity() {
		return mPreference.getString(DV_DEV_SPACE_DISTRIBUTION, "");
	}

	public void setDvrGsensorCapacity(String value) {
		mEditor.putString(DV_DEV_SPACE_DISTRIBUTION, value);
		mEditor.commit();
	}
	
	public int getDvrCVBS() {
		return mPreference.getInt(DV_DEV_CVBS, 0);
	}

	public void setDvrCVBS(int value) {
		mEditor.putInt(DV_DEV_CVBS, value);
		mEditor.commit();
	}
	
	public int getDevImgMirr() {
		return mPreference.getInt(DV_DEV_IMG_MIRR, 0);
	}
	
	
	public void setDevImgMirr(int value) {
		mEditor.putInt(DV_DEV_IMG_MIRR, value);
		mEditor.commit();
	}
	
	public int getDevImgRev(){
		return mPreference.getInt(DV_DEV_IMG_REV, 0);
	}
	
	public void setDevImgRev(int value) {
		mEditor.putInt(DV_DEV_IMG_REV, value);
		mEditor.commit();
	}
	
	public int getDevTargetY(){
		return mPreference.getInt(DV_DEV_TARGETY, 0);
	}
	
	public void setDevTargetY(int value) {
		mEditor.putInt(DV_DEV_TARGETY, value);
		mEditor.commit();
	}
	
	/**
	 * Stored as one int under a single key, so whatever the caller packs into it is kept as given.
	 */
	public int getDevUSBUPid(){
		return mPreference.getInt(DV_DEV_USB_PID_VID, 0);
	}
	
	public void setDevUSBUPid(int value) {
		mEditor.putInt(DV_DEV_USB_PID_VID, value);
		mEditor.commit();
	}
	
	public int getDevADASVoice(){
		return mPreference.getInt(DV_ADAS_VOICE, 0);
	}
	
	public void setDevADASVoice(int value) {
		mEditor.putInt(DV_ADAS_VOICE, value);
		mEditor.commit();
	}
	
	public int getDevTimeRecordOn(){
		return mPreference.getInt(DV_TIME_RECORD_ON, 0);
	}
	
	public void setDevTimeRecordOn(int value) {
		mEditor.putInt(DV_TIME_RECORD_ON, value);
		mEditor.commit();
	}
	
	/**
	 * Resets ten keys in one commit, so the changes land together. The int keys go to 0 and the
	 * text keys to the empty string, which matches the getters' defaults.
	 */
	public void restoreDefaultValue() {
		mEditor.putInt(DV_RESOLUTION, 0);
		mEditor.putInt(DV_DURATE_VIDEO, 0);
		mEditor.putInt(DV_OSD, 0);
		mEditor.putInt(DV_VOICE, 0);
		mEditor.putInt(DV_GSENSOR, 0);
		// Volume is written directly as 0, a value setDvrVolume would also accept, so it stays
		// inside the 0 to 10 range.
		mEditor.putInt(DV_VOLUME, 0);
		mEditor.putString(DV_DEV_IP, "");
		mEditor.putInt(DV_DEV_FREQUENCY, 0);
		mEditor.putString(DV_DEV_SPACE, "");
		mEditor.putString(DV_DEV_SPACE_DISTRIBUTION, "");
		mEditor.commit();
	}
}
