/*
 * Wraps the native MediaClient library behind one shared object: the library is loaded and
 * initialised once, in the constructor that getInstance reaches. Add_Device records the device id
 * that the video start and stop calls and the IO-control calls then pass to native code, so it
 * must be called before them. Until it is called, avInitialize and avDeInitialize return -1. Video
 * and audio data are received into arrays the caller supplies. Playback data goes through a native
 * buffer that separate calls create, fill, read, reset and destroy. The integer fields are named
 * command codes kept beside the wrapper.
 */
package cn.allezo.dvrlinker.device.tool;

public class AVAPIs {
	
	/**
	 * Created lazily by getInstance and stays null until the first call.
	 */
	private static AVAPIs instance = null;
	
	public static String DEVICE_ID 				= "Demo";
	
	/**
	 * The command codes are public, static and non-final, so any class can read or reassign them;
	 * every value lies between 0xA0 and 0xDE.
	 */
	public static int STREAMOUT_ENABEL 			= 0x000A0;
	public static int CLOSEAMOUT_ENABEL 		= 0x000AF;
	public static int RECORD_START 				= 0x000A1;
	public static int RECORD_STOP 				= 0x000A2;
	public static int SNAPSHOT 					= 0x000A3;
	public static int SOUND_RECORD_START 		= 0x000A4;
	public static int SOUND_RECORD_STOP 		= 0x000A5;
	public static int POWER_ON 					= 0x000A6;
	public static int POWER_OFF 				= 0x000A7;
	public static int IR_CUT_ON 				= 0x000A8;
	public static int IR_CUT_OFF 				= 0x000A9;
	public static int GPS_ON 					= 0x000AA;
	public static int GPS_OFF 					= 0x000AB;
	public static int DATE_TIME_SET 			= 0x000AC;
	public static int SECONDE_STREAM_RES 		= 0x000AD;
	public static int DEVICE_STATUS_GET 		= 0x000C0;
	public static int GPS_INFO_GET 				= 0x000C1;
	public static int FILE_LIST 				= 0x000C2;
	public static int GSENSOR_VIDEO_FILE 		= 0x000D3;
	public static int FILE_SIZE 				= 0x000C3;
	public static int PICTRUE_QUALITY 			= 0x000C4;
	public static int SET_VIDEO_RESOLUTION 		= 0x000C5;
	public static int SET_PRIMARY_STREAMOUT_BITRATE		= 0x000C6;
	public static int SET_RECORD_TIME 			= 0x000C7;
	public static int GET_SNAPSHOT_FILE 		= 0x000C8;
	public static int GET_IP_ADDRESS 			= 0x000C9;
	public static int DELETE_FILE 				= 0x000CA;
	
	public static int NET_GET_DEV_PICLIST		= 0x000CC;
	
	public static int NET_CLOSE_DEVICE_SERVICE 	= 0x000D0;
	public static int NET_PLAYBACK_SEEK		 	= 0x000D1;
	public static int NET_PLAYBACK_PAUSE		= 0x000D2;
	
	public static int NET_GET_VIDEO_STREAM		= 0x000B3;
	public static int NET_CLOSE_VIDEO_STREAM	= 0x000B4;
	
	public static int NET_SET_DEV_VIDEO_TIME	= 0x000B5;
	public static int NET_SET_DEV_OSD			= 0x000B6;
	public static int NET_SET_DEV_G_SENSOR		= 0x000B7;
	public static int NET_SET_DEV_VOLUME		= 0x000B8;
	
	public static int NET_FORMAT_SDCARD			= 0x000B9;
	public static int NET_RESET_DEFAULT			= 0x000BA;
	public static int NET_POWER_FREQUENCY		= 0x000BB;
	public static int NET_LOCK_FILE_SIZE		= 0x000BC;
	
	public static int NET_RECODE_VOLUE			= 0x000BE;
	public static int NET_WDR					= 0x000BF;
	public static int NET_SENDCMD_STARTDEVSERVICE= 0x000D4;
	
	public static int NET_GET_RECORD_STATE		= 0x000D5;
	public static int NET_SET_CAMERA_WIFI_PWD	= 0x000D6;
	public static int NET_FILE_LIST_REFRESH		= 0x000D7;
	public static int NET_LOCK_FIST_REFRESH		= 0x000D8;
	public static int NET_PLAYBACK_FILE_CLOSE	= 0x000D9;
	public static int NET_CVBS_CTRL				= 0x000DA;
	/**
	 * Written in decimal: 205 equals 0xCD, the slot just after NET_GET_DEV_PICLIST (0xCC).
	 */
	public static int NET_PIC_LIST				= 205;
	
	public static int NET_TIME_RECORD			= 0x000DB;
	public static int NET_MIRROR_ON				= 0x000DC;
	public static int NET_REVERSAL_ON			= 0x000DE;
	
	public static int devState = -1;
	
    /**
     * Holds the id last passed to Add_Device. The empty string means none has been added, which
     * avInitialize and avDeInitialize check for.
     */
    private String  deviceId = "";
    
    public AVAPIs () {
        // The library must be loaded before any native method runs, so jniInit comes second. On
        // Android this loads libMediaClient.so from the app's native libraries.
        System.loadLibrary("MediaClient");
        jniInit();
    }
    
    /**
     * Returns the one shared instance and builds it on first use. The second null check inside the
     * lock stops two threads that both saw null from each constructing one and loading the library
     * twice.
     */
    public static AVAPIs getInstance() {
		if(instance == null) {
			synchronized (AVAPIs.class) {
				if(instance == null) {
					instance = new AVAPIs();
				}
			}
		}
		return instance;
	}
    
    public int IOCTL_DeInitialize() {
    	return jniDeinit();
    }
    
    public String IOCTL_Get_Version() {
    	return jniGetVersion();
    }
    
    public String IOCTL_GET_DeviceIp() {
    	return jniGetDeviceIPAddress();
    }
    
    public String searchLanDevice() {
    	return jniSearchLanDevice();
    }
    
    public void Add_Device(String devId) {
    	deviceId = devId;
    	// The id is kept whatever the native call returns, and the fixed credentials are passed as
    	// user and password.
    	jniAddDevice(deviceId, "admin", "admin");
    }
    
    public int Del_Device(String devId) {
    	return jniDelDevice(devId);
    }
    
    public int GetDeviceState(String devId) {
    	return jniGetDeviceState(devId);
    }
    
    
    public int avInitialize(int nMaxNumAllowed) {
    	// With no device id there is nothing to stream from, so -1 is returned without touching
    	// native code.
    	if( deviceId.equals("") ) {
    		return -1;
    	}
        // Starts video for the stored device with the fixed arguments 0x12 and 0x01 and returns
        // the native result as it is.
        return jniStartVideo(deviceId, 0x12, 0x01);
    }

    public int avDeInitialize() {
    	if( deviceId.equals("") ) {
    		return -1;
    	}
    	// Stops with the same 0x01 that avInitialize passed as its last argument.
    	return jniStopVideo(deviceId, 0x01);
    }
    
    public int avRecvFrameData(int avIndex, byte[] buf, int bufMaxSize, byte[] pFrmInfo, int FrmInfoMaxSize, long []pFrmNo) {
    	// Hands buf and pFrmNo to native code to fill and returns its int result unchanged.
    	return jniavRecvFrameData(buf, pFrmNo);
    }
    
    public int avRecvAudioData(int avIndex, byte[] buf, int bufMaxSize, byte[] pFrmInfo, int FrmInfoMaxSize, int[] pFrmNo) {
    	return jniavRecvAudioData(buf);
    }
    
	public String avRecvIOCtrl(int avIndex, int pioType) {
        // Reads IO-control data for pioType from the device stored by Add_Device and returns it as
        // a String. An empty deviceId is passed through here, unlike avInitialize, which checks
        // for it.
        return jniGetIOCtrl(deviceId, pioType);
    }
	
	public int avSendIOCtrl(int avIndex, int ioType, String ioCtrlBuf, int ioCtrlBufSize) {
        return jniSetIOCtrl(deviceId, ioType, ioCtrlBuf, ioCtrlBufSize);
    }
    
    /**
     * The playback buffer calls carry no device id or handle, so the buffer they act on lives
     * entirely in native code. Call create before put, get and reset, and call destroy last.
     */
    public int avPlaybackBufferCreate(int bufsize, int headSize) {
    	return jniPlaybackBufferCreate(bufsize, headSize);
    }
    
    public int avPlaybackBufferPut(byte[]buf) {
    	return jniPlaybackBufferPut(buf);
    }
    
    public int avPlaybackBufferGet() {
    	return jniPlaybackBufferGet();
    }
    
    public void avPlaybackBufferReset() {
    	jniPlaybackBufferReset();
    }

    public void avPlaybackBufferDestroy() {
    	jniPlaybackBufferDestroy();
    }
    
    
    private static native String jniGetVersion();
    
    private static native String jniSearchLanDevice();
    
    private static native String jniGetDeviceIPAddress();
    
    private static native int jniAddDevice(String id, String user, String password);
    
    private static native int jniDelDevice(String id);
    
    private static native int jniGetDeviceState(String id);
    
    private static native int jniGetDeviceStatus(String id, int avIndex, byte[] buf, int bufMaxSize);

	private static native void jniInit();
	
	private static native int jniDeinit();
    
    private static native int jniStartVideo(String id, int decoderType, int channelNumber);
    
    private static native int jniStopVideo(String id, int avIndex);
    
    private static native int jniavRecvFrameData(byte[] buffer, long []frameNo);

    private static native int jniavRecvAudioData(byte[]buf);
    
    private static native int jniSetIOCtrl(String id, int ioType, String ioCtrlBuf, int ioCtrlBufSize);
    
    private static native String jniGetIOCtrl(String id, int ioType);
    
    private static native int jniPlaybackBufferCreate(int bufsize, int headSize);

    private static native int jniPlaybackBufferPut(byte[]buf);
    
    private static native int jniPlaybackBufferGet();
    
    private static native void jniPlaybackBufferReset();
    
    private static native void jniPlaybackBufferDestroy();
    
    // Callbacks invoked from the native library
    static public void OnVideoCallback(byte[]bytes_pkg, int len, int frameType, int frameNo, int pts, int resolution){
        
    }
    
    static public void OnPlayAduio(byte[]bytes_pkg, int len){
        
    }
    
    static public void onBackPlayCallback(byte[] head_buf, int headLen, byte[] frame_buf, int fameLen){
    	
    }
}
