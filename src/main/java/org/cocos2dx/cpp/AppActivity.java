/*
 * Connects a native game engine to Android services: its static methods and native declarations
 * let the C++ side ask for ads, permissions, sharing, photos, store links and a small Bluetooth
 * lobby, and results go back through native callbacks or NativeCall. Many static helpers go
 * through _appActiviy, which onCreate sets only when the activity is the task root, so they must
 * not run before that. Ad requests flow through showAd, which records the screen name and hands
 * off to showAdOnPriority. There mAdPriority, possibly overridden from remote config in
 * setAdPriority, picks AdMob or Unity Ads, and the load, show and failure callbacks fall back
 * between the two and report rewards by screen name. Notification payloads from intents or stored
 * JSON are reduced to a type string and mapped to numeric user actions, while remote config,
 * analytics, the push token and seven daily reminder alarms are set up in onCreate.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.loader.content.CursorLoader;

import com.facebook.CallbackManager;
import com.facebook.gamingservices.GameRequestDialog;
import com.facebook.share.model.GameRequestContent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import org.norvanex.app.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import inappmessaging.ClickManager;

import facebook.FaceBookLoginManager;

import iap.PurchaseManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.cocos2dx.cpp.constants.AdUnitIds;
import org.cocos2dx.cpp.constants.AppPreferences;
import org.norvanex.app.fcm.MyClickListener;
import org.norvanex.lib.NorvanexActivity;
import org.norvanex.lib.NorvanexEngine;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the Unity Ads initialization listener, so UnityAds.initialize in onCreate calls
 * back into onInitializationComplete or onInitializationFailed on this class.
 */
public class AppActivity extends NorvanexActivity implements IUnityAdsInitializationListener {

    /**
     * Both managers are created in onCreate; getPurchaseManager and getLoginManager create them
     * lazily if they are still null.
     */
    private PurchaseManager mPurchaseManager;
    private FaceBookLoginManager mFbLoginManager;

    /**
     * Shared read buffer for the joiner's receive loop in run(); each chunk is cloned before
     * posting because the next read overwrites this array.
     */
    private static byte[] mmBuffer;
    /**
     * Codes for mHandler's what field; run() posts MESSAGE_READ with the byte count in arg1.
     */
    public static final int MESSAGE_READ = 0;
    public static final int MESSAGE_WRITE = 1;

    /**
     * Lobby role flags: joinBluetoothHost sets isJoin and clears isHost and isMessage, while the
     * host branch of run() clears isJoin and sets isMessage once every player has connected.
     * isMessage also decides whether mHandler shows its connection toast.
     */
    public static boolean isHost;
    public static boolean isJoin;
    public static boolean isMessage;

    /**
     * Holds the last 17 characters of the string given to pairToDevice, used to look up
     * mBluetoothDevice.
     */
    public static String mDeviceAddress;
    public static BluetoothAdapter mBluetoothAdapter;
    public static BluetoothDevice mBluetoothDevice;
    private static BluetoothSocket mBluetoothSocket;

    private static BluetoothServerSocket mmServerSocket;
    /**
     * One stream slot per remote device, sized 3 by joinBluetoothHost; the host fills the slots in
     * accept order and a joiner reads and writes slot 0.
     */
    private static InputStream[] mmInStream;
    private static OutputStream[] mmOutStream;
    private static BluetoothSocket mmSocket;

    /**
     * Request code sent with the discoverable request in connectWithBluetooth.
     */
    private static final int REQUEST_ENABLE_BT = 0x0001;
    /**
     * Discoverable duration in seconds sent with that request.
     */
    private static final int DISCOVERABLE_TIME = 300;
    /**
     * Number of incoming connections the host's accept loop in run() waits for before it starts
     * the game.
     */
    private static final int NO_OF_PLAYER = 3;
    private static final int RC_SIGN_IN = 9001;
    /**
     * Set to 1 by hideAd(1) and to 0 by showAd(1); read when an AdMob banner finishes loading to
     * decide whether to show or hide it.
     */
    public static int isBannerHide = 0;
    /**
     * Replaced by the moregames_link remote-config string when fetchRemoteConfigValues completes.
     */
    private static String moreGamesUrl = "https://play.google.com/store/apps/developer?id=Sample+Developer";

    /**
     * AdMob unit IDs used for the banner, interstitial and rewarded loads.
     */
    private static final String AD_UNIT_ID = AdUnitIds.BANNER_ADMOB;
    private static final String AD_UNIT_ID2 = AdUnitIds.INTERSTITIAL_ADMOB;
    private static final String AD_UNIT_ID3 = AdUnitIds.REWARDED_VIDEO_ADID;

    private static final String TEST_AD_UNIT_ID = AdUnitIds.TEST_BANNER_ADMOB;
    private static final String TEST_AD_UNIT_ID2 = AdUnitIds.TEST_INTERSTITIAL_ADMOB;
    private static final String TEST_AD_UNIT_ID3 = AdUnitIds.TEST_REWARDED_VIDEO_ADMOB;


    /**
     * Assigned in onCreate only when the activity is the task root; static helpers, ad callbacks
     * and mHandler's toasts all dereference it.
     */
    private static AppActivity _appActiviy = null;
    private AdView adView;
    private AdRequest adBannerRequest;
    private final String TAG = "Activity";
    /**
     * Once true, showAd skips banners and interstitials and showUnityBanner returns early;
     * rewarded videos still run. Kept in memory only, so it lasts as long as this activity
     * instance.
     */
    public boolean noAdsSession = false;
    private InterstitialAd mInterstitialAd;

    /**
     * Ad network choice used by showAdOnPriority: 1 prefers AdMob with Unity fallback for banners
     * and interstitials, 2 prefers Unity, 3 uses AdMob only, 4 uses Unity only. Any other value
     * shows nothing.
     */
    private int mAdPriority = 1;
    /**
     * Remote-config override for mAdPriority; 0 means no override, and setAdPriority applies any
     * nonzero value.
     */
    private int mFirebaseAdPriority = 0;
    private static final int RESULT_LOAD_CAMERA = 21;
    private static final int RESULT_LOAD_GALLERY = 22;
    private static final int RESULT_LOAD_VIDEO = 23;
    private static final int RESULT_ASK_WIRTE_PERMISSION = 24;
    private static final int RESULT_ASK_CAMERA = 25;
    private static final int RESULT_ASK_LOCATION_PERMISSION = 26;
    /**
     * Camera capture state shared by openCamera, createImageFile and the RESULT_LOAD_CAMERA branch
     * of onActivityResult.
     */
    File photoFile = null;
    String currentPhotoPath = "";
    Uri photoURI = null;
    /**
     * Non-cancelable progress dialog shown while a rewarded video is requested; dismissDialog
     * clears it so addProgressLoading can build a new one.
     */
    ProgressDialog videoAdLoader = null;
    private RewardedAd mRewardedAd;
    private boolean isVideoAdAvailable = true;
    /**
     * Set when a reward is earned, either by the AdMob reward callback or by Unity's COMPLETED
     * state, and reset once that reward has been paid out on dismissal.
     */
    private boolean videoRawardStatus = false;
    /**
     * Last screen name from showAd or setScreenName; ad callbacks compare it with menuMain and
     * menuLogin to pick the native callback.
     */
    private String mScreenName = "";
    private final String unityGameID = "YOUR_UNITY_GAME_ID";
    /**
     * Collects found device addresses as " address," pieces from broadcastReceiver;
     * joinBluetoothHost passes the whole string to native code.
     */
    public static String BluetoothDeviceName = "";
    public static String bluetoothDeviceAddress = "";
    /**
     * Handles messages posted by run()'s read loop; for MESSAGE_READ, arg1 holds the byte count,
     * so only the bytes actually received become text.
     */
    private static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WRITE:
                    byte[] writeBuf = (byte[]) msg.obj;
                    String writeMessage = new String(writeBuf, 0, msg.arg1);
                    break;
                case MESSAGE_READ:
                    byte[] readBuf = (byte[]) msg.obj;
                    String readMessage = new String(readBuf, 0, msg.arg1);
                    // Each received text goes to native code, and the host then re-sends it to
                    // every connected device so all players get it.
                    bluetoothMessage(readMessage);
                    if (isHost) {
                        sendBluetoothMessage(readMessage);
                    }
                    break;
            }

            // This toast appears on every handled message until isMessage becomes true.
            if (!isMessage) {
                displayToastMessage("Device Connected..");
            }
        }
    };

    /**
     * Created by checkforAppUpdate and null until then, which the install listener checks before
     * unregistering.
     */
    AppUpdateManager appUpdateManager;

    // Reacts to in-app update install state changes
    InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            // DOWNLOADED only shows a toast; INSTALLED detaches this listener from the manager so
            // it gets no further events; every other state is logged.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {

                Toast.makeText(getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                if (appUpdateManager != null) {
                    appUpdateManager.unregisterListener(installStateUpdatedListener);
                }
            } else {
                Log.i("inn app update", "InstallStateUpdatedListener: state: " + state.installStatus());
            }
        }
    };

    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Shared by the two Unity placements loaded in LoadUnityInterstitialAd and
     * LoadUnityRewardedAd.
     */
    private final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            Log.d(TAG, "onUnityAdsAdLoaded() called with: placementId = [" + placementId + "]");
            if (placementId.equals(AdUnitIds.UNITY_REWARDED_VIDEO)) {
                // Priority 3 never shows Unity rewarded ads, so a loaded one does not announce
                // video availability to native code.
                if (mAdPriority != 3) {
                    onVideoAdsLoadedCallBack();
                }
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            // Only logged; nothing here retries the load, which happens again after a show of that
            // placement completes or fails.
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
        }
    };

    /**
     * Registered in onResume and unregistered in onPause, so discovery results arrive only while
     * the activity is in the foreground.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Two found devices with addresses A and B append " A, B," to BluetoothDeviceName;
                // a device reported twice is appended twice.
                BluetoothDeviceName += " ";
                BluetoothDeviceName += device.getAddress();
                BluetoothDeviceName += ",";
                displayToastMessage("New Device Received...");
            }
        }
    };

    /**
     * Maps the names Storage, Camera and Location to their manifest permissions and reports
     * whether that permission is granted; any other name returns false.
     */
    public static boolean checkPermission(String permission) {
        if (permission.equals("Storage")) {
            int result = androidx.core.content.ContextCompat.checkSelfPermission(_appActiviy, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else if (permission.equals("Camera")) {
            int result = androidx.core.content.ContextCompat.checkSelfPermission(_appActiviy, Manifest.permission.CAMERA);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else if (permission.equals("Location")) {
            int result = androidx.core.content.ContextCompat.checkSelfPermission(_appActiviy, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }

        return false;
    }

    /**
     * Asks the user to make the device discoverable for DISCOVERABLE_TIME seconds; the system
     * dialog's result comes back through onActivityResult with REQUEST_ENABLE_BT. Without an
     * adapter only a toast appears.
     */
    public static void connectWithBluetooth() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            displayToastMessage("Device does not support Bluetooth");
        } else {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, DISCOVERABLE_TIME);
            _appActiviy.startActivityForResult(discoverableIntent, REQUEST_ENABLE_BT);
        }
    }

    public static void createBluetoothHost(int number_of_player) {
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        // The cached address is replaced by the secure-setting lookup only when it equals this
        // fixed value; any exception from the lookup leaves the cached value as it was.
        if (bluetoothDeviceAddress.equals("02:00:00:00:00:00")) {
            try {
                bluetoothDeviceAddress = android.provider.Settings.Secure.getString(_appActiviy.getApplicationContext().getContentResolver(), "bluetooth_address");
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Switches this device to the joiner role and allocates three stream slots before passing
     * BluetoothDeviceName to native code.
     */
    public static void joinBluetoothHost() {
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothDeviceAddress.equals("02:00:00:00:00:00")) {
            try {
                bluetoothDeviceAddress = android.provider.Settings.Secure.getString(_appActiviy.getApplicationContext().getContentResolver(), "bluetooth_address");
            } catch (Exception ignored) {

            }
        }

        isHost = false;
        isMessage = false;
        isJoin = true;
        mmInStream = new InputStream[3];
        mmOutStream = new OutputStream[3];
        bluetoothDevicesName(BluetoothDeviceName);
    }

    /**
     * When the system says a rationale should be shown, only a toast appears and no request is
     * made; otherwise the permission is requested with its own request code. Unknown names do
     * nothing.
     */
    public static void requestPermission(String permission) {
        if (permission.equals("Storage")) {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(_appActiviy, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                displayToastMessage("Storage permission needed. Please allow in App Settings for additional functionality.");
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(_appActiviy, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        RESULT_ASK_WIRTE_PERMISSION);
            }
        } else if (permission.equals("Location")) {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(_appActiviy, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                displayToastMessage("Location permission needed. Please allow in App Settings for additional functionality.");
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(_appActiviy, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        RESULT_ASK_LOCATION_PERMISSION);
            }
        } else if (permission.equals("Camera")) {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(_appActiviy, Manifest.permission.CAMERA)) {
                displayToastMessage("Camera permission needed. Please allow in App Settings for additional functionality.");
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(_appActiviy, new String[]{Manifest.permission.CAMERA},
                        RESULT_ASK_CAMERA);
            }
        }
    }


    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installed right after the base context is attached and before onCreate, so classes held
        // in secondary dex files can load.
        androidx.multidex.MultiDex.install(this);
    }

    /**
     * Vibrates for 200 ms through the application context; needs _appActiviy to be set.
     */
    public static void doVibratePhone() {
        Vibrator vibrator = (Vibrator) _appActiviy.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    public String getCurrentCountryCode() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Two-letter ISO country code of the SIM provider, or an empty string when none is
        // available.
        String CountryZipCode = tm.getSimCountryIso();
        Log.e(TAG, "getCurrentCountryCode():" + CountryZipCode);
        return CountryZipCode;

    }

    /**
     * Implemented in the native library; receives the accumulated list of found device addresses.
     */
    static public native void bluetoothDevicesName(String s);

    static public native void bluetoothMessage(String s);


    public static native void startGameWithBluetooth();

    /**
     * Takes the last 17 characters as a Bluetooth address, so "Player 00:11:22:33:44:55" yields
     * "00:11:22:33:44:55". Shorter input throws, and mBluetoothAdapter must already have been set
     * by connectWithBluetooth.
     */
    public static void pairToDevice(String s) {
        int l = s.length();
        mDeviceAddress = s.substring(l - 17);
        mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mDeviceAddress);
    }

    public String getPairedDevice() {
        return "";
    }

    /**
     * Returns the cached address, which only createBluetoothHost and joinBluetoothHost update.
     */
    public static String getBluetoothAddress() {
        return bluetoothDeviceAddress;
    }

    /**
     * Closes the host's server socket; close errors are ignored.
     */
    public void cancel() {
        try {
            mmServerSocket.close();
        } catch (IOException ignored) {
        }
    }

    private void closeSocket(BluetoothSocket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Host side: blocks on accept until NO_OF_PLAYER connections fill slots 0 to 2, then stops
     * listening, switches to message mode and broadcasts a start message. Joiner side: once
     * isMessage is set, it loops reading slot 0 and posting each chunk to mHandler until a read
     * throws. It blocks the calling thread and needs mmServerSocket and the stream arrays set up
     * first.
     */
    public void run() {
        if (isHost) {
            int connectedCount = 0;
            String pairedDevice;
            try {
                BluetoothSocket socket;
                do {
                    socket = mmServerSocket.accept();
                    mmSocket = socket;
                    displayToastMessage("New Device Connect..");
                    try {
                        // connectedCount picks the slot; a stream error leaves that slot null but
                        // still counts the connection.
                        mmInStream[connectedCount] = socket.getInputStream();
                        mmOutStream[connectedCount] = socket.getOutputStream();
                    } catch (IOException ignored) {
                    }
                    pairedDevice = getPairedDevice();
                    connectedCount++;
                } while (socket == null || connectedCount != NO_OF_PLAYER);

                cancel();
                isJoin = false;
                isMessage = true;
                // The start text is followed by the paired-device text and goes to every filled
                // slot through sendBluetoothMessage.
                sendBluetoothMessage("Start0," + pairedDevice);
            } catch (IOException ignored) {
            }
        }

        if (isMessage) {
            mmBuffer = new byte[1024];
            while (true) {
                // The host takes no part in this read loop and returns at once.
                if (isHost) {
                    break;
                }
                try {
                    int numBytes = mmInStream[0].read(mmBuffer);
                    // The clone keeps each posted chunk intact while mmBuffer is reused by the
                    // next read.
                    mHandler.obtainMessage(MESSAGE_READ, numBytes, -1, mmBuffer.clone()).sendToTarget();
                } catch (Exception e) {
                    return;
                }
            }
        }
    }


    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * Returns the manager of the engine's current activity, creating it on first use; the cast
     * assumes that activity is an AppActivity.
     */
    public static FaceBookLoginManager getLoginManager() {
        AppActivity activity = (AppActivity) NorvanexEngine.getActivity();
        if (activity.mFbLoginManager == null) {
            activity.mFbLoginManager = new FaceBookLoginManager(activity);
        }
        return activity.mFbLoginManager;
    }

    public static PurchaseManager getPurchaseManager() {
        AppActivity activity = (AppActivity) NorvanexEngine.getActivity();
        if (activity.mPurchaseManager == null) {
            activity.mPurchaseManager = new PurchaseManager(activity);
        }
        return activity.mPurchaseManager;
    }

    /**
     * Builds a request limited to app users and shows it through requestDialog; does nothing while
     * requestDialog is null.
     */
    public void sendFacebookRequest(String id) {
        List<String> recpList = new ArrayList<>();
        recpList.add(id);
        if (recpList.size() > 0 && requestDialog != null) {
            GameRequestContent content;
            content = new GameRequestContent.Builder()
                    .setTitle("Ludo Pro")
                    .setMessage("play with me")
                    .setFilters(GameRequestContent.Filters.APP_USERS)
                    .build();
            requestDialog.show(content);
        } else if (requestDialog != null) {
            GameRequestContent content = new GameRequestContent.Builder()
                    .setTitle("Ludo Pro")
                    .setMessage("play with me")
                    .setFilters(GameRequestContent.Filters.APP_USERS)
                    .build();
            requestDialog.show(content);
        }
    }

    CallbackManager callbackManager;
    GameRequestDialog requestDialog;

    public static void signInUser() {
        buildUser();
        connectUser();
    }

    public static void buildUser() {
    }

    public static void connectUser() {
    }

    public static void signOutUser() {
    }

    public static void unlockAchievementThis(String achievementName) {
        buildUser();
    }

    public static void incrementAchievementThis(String achievementID, int zero) {
        buildUser();
    }

    public static void updateLeaderboardThis(String id, long longnumber) {
        buildUser();
    }

    public static void showAllAchievements() {
        buildUser();
        connectUser();
    }

    public static void showAllLeaderboards() {
        buildUser();
        connectUser();
    }

    /**
     * Posts to the UI thread, tries the store app through the market scheme and falls back to the
     * web listing when no app handles that scheme.
     */
    public static void openAppStore() {
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String pname = _appActiviy.getPackageName();
                try {
                    _appActiviy.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pname)));
                } catch (ActivityNotFoundException e) {
                    _appActiviy.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pname)));
                }
            }
        });
    }

    /**
     * Opens moreGamesUrl, which may already hold the remote-config value; if no app can open it,
     * the exception is only printed.
     */
    public static void openDeveloperAccount() {
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    _appActiviy.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreGamesUrl)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * getPackageInfo throws when the app is not installed, so the catch also leads to the web
     * page, as does an installed but disabled app.
     */
    public static void showFBPage() {
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                try {
                    if (_appActiviy.getPackageManager().getPackageInfo("com.facebook.katana", 0).applicationInfo.enabled) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1000000000000000"));
                        intent.setPackage("com.facebook.katana");
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/1000000000000000"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/1000000000000000"));
                }
                _appActiviy.startActivity(intent);
            }
        });
    }

    /**
     * Same pattern as showFBPage for the social app whose package name is checked here; every
     * intent gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void showTwitterPage() {
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                try {
                    if (_appActiviy.getPackageManager().getPackageInfo("com.twitter.android", 0).applicationInfo.enabled) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1000000000"));
                        intent.setPackage("com.twitter.android");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/SampleMaker"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/SampleMaker"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                _appActiviy.startActivity(intent);
            }
        });
    }

    /**
     * Builds the share text: an invite with the room code when roomNumber is non-empty, otherwise
     * a general install message. With no image path it shares plain text; otherwise it decodes the
     * image, inserts it into the media store and shares the resulting URI together with the text.
     */
    public static void showShareContent(String imgPath, String roomNumber, long prize) {
        System.out.println("inside showShareContent " + imgPath + " , " + roomNumber);
        final String appPackageName = _appActiviy.getPackageName();
        String textMessage = "";
        if (!roomNumber.equals("")) {
            textMessage = "I want to play Ludo Pro multiplayer with you! Please install from \"Android: https://play.google.com/store/apps/details?id=" + appPackageName + "\"";
            textMessage += "\n\"iOS: https://itunes.apple.com/app/id0000000000\"";
            textMessage += "\nStart the game and go to Play with Friends option and select Join Room option and enter room code ";
            textMessage += "\"" + roomNumber + "\".";
        } else {
            textMessage = "Ludo Pro Multiplayer: Reminds your childhood! Play with friends, families and with random people across globe. Install:\n";
            textMessage += "Android: https://play.google.com/store/apps/details?id=" + appPackageName;
            textMessage += "\niOS: https://itunes.apple.com/app/id0000000000";
        }

        if (imgPath.isEmpty()) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Check out Ludo Pro:");
                intent.putExtra(Intent.EXTRA_TEXT, textMessage);
                _appActiviy.startActivity(Intent.createChooser(intent, "Share this game via"));
            } catch (Exception e) {
            }

        } else {
            // If the file cannot be decoded, icon stays null; any exception while inserting or
            // sharing is swallowed, so no chooser appears.
            Bitmap icon = BitmapFactory.decodeFile(imgPath);
            if (icon != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                icon.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                if (_appActiviy == null) {
                    Log.e("", "Null");
                }
            }
            try {
                Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(_appActiviy.getContentResolver(), icon, "Title", null));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_SUBJECT, "Check out Ludo Pro:");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.putExtra(Intent.EXTRA_TEXT, textMessage);
                _appActiviy.startActivity(Intent.createChooser(share, "Share this game via"));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Encodes with the platform default charset. A joiner writes only to slot 0; the host writes
     * to every non-null slot, and because the catch wraps the loop, one failed write skips the
     * slots after it.
     */
    public static void sendBluetoothMessage(String str) {
        byte[] bytes = str.getBytes();
        if (!isHost) {
            try {
                mmOutStream[0].write(bytes);
            } catch (Exception e) {
                displayToastMessage("Couldn't send data to the other device");
            }
        } else {
            try {
                // The host writes to each connected device's slot.
                for (OutputStream out : mmOutStream) {
                    if (out != null) {
                        out.write(bytes);
                    }
                }
            } catch (Exception e) {
                displayToastMessage("Couldn't send data to the other device");
            }
        }
    }

    /**
     * Can be called from any thread because the toast is posted to the UI thread; from API 23 on
     * the activity is the context, before that the application context.
     */
    public static void displayToastMessage(final String message) {
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Toast.makeText(_appActiviy, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(_appActiviy.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Creates the target file first and passes its content URI as EXTRA_OUTPUT, so the camera
     * writes the full photo there. The authority string must match a FileProvider declared in the
     * manifest, and an IOException from file creation reaches the caller.
     */
    public static void openCamera() throws IOException {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        _appActiviy.photoFile = _appActiviy.createImageFile();
        if (_appActiviy.photoFile != null) {
            _appActiviy.photoURI = FileProvider.getUriForFile(_appActiviy, "com.ludogame.free.fileprovider", _appActiviy.photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, _appActiviy.photoURI);
            _appActiviy.startActivityForResult(cameraIntent, RESULT_LOAD_CAMERA);
        }
    }

    /**
     * createTempFile puts a generated number between prefix and suffix, giving names like
     * guest_profile123456789.png in the app's external Pictures folder; onActivityResult later
     * decodes currentPhotoPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "guest_profile";
        File storageDir = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * The result comes back to onActivityResult as RESULT_LOAD_GALLERY, with the picked document
     * URI in data.
     */
    public static void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        _appActiviy.startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), RESULT_LOAD_GALLERY);
    }

    /**
     * The picked video URI is resolved to a file path through getPath in onActivityResult.
     */
    public static void openGalleryVideo() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        _appActiviy.startActivityForResult(galleryIntent, RESULT_LOAD_VIDEO);
    }

    /**
     * At most one dialog exists at a time, and none is created while the activity is finishing.
     */
    public void addProgressLoading() {
        if (videoAdLoader == null) {
            if (!isFinishing()) {
                videoAdLoader = new ProgressDialog(AppActivity.this);
                videoAdLoader.setMessage("Loading ...");
                videoAdLoader.setCancelable(false);
                videoAdLoader.show();
            }
        }
    }

    public boolean isVideoAdsAvailable() {
        return isVideoAdAvailable;
    }

    /**
     * Called from the Unity load listener: enables the rewarded button on menuMain or tells native
     * code on menuLogin, then marks videos as available.
     */
    private void onVideoAdsLoadedCallBack() {
        if (mScreenName.equals("menuMain")) {
            btnEnable();
        } else if (mScreenName.equals("menuLogin")) {
            NativeCall.onVideoAdsLoaded();
        }
        isVideoAdAvailable = true;
    }

    /**
     * The native methods below live in the game library and are called from the ad flows in this
     * class.
     */
    public static native void loadRewardedVideoAds();

    public static native void addCashBagPoint();

    public static native void onGameResumeEvent();

    public static native void onVideoAdsSucess();

    public static native void onVideoAdsFailure();

    public static native void btnEnable();

    public static native void setUserAvatar(String s);

    public static native void setVideoPath(String s);

    /**
     * Returns the device's ANDROID_ID string; onCreate logs its uppercase MD5.
     */
    public static String getUniqueID() {
        return Settings.Secure.getString(_appActiviy.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the literal text "null" when the package lookup fails.
     */
    public static String getVersion() {
        String vesionName = "null";
        try {
            PackageInfo pInfo;
            pInfo = _appActiviy.getPackageManager().getPackageInfo(_appActiviy.getPackageName(), 0);
            vesionName = pInfo.versionName;

        } catch (Exception e) {
        }
        return vesionName;
    }


    /**
     * Turns a notification payload into a numeric action for native code: playstore 10, offline 9,
     * league 12, online 1, url 11, coin 4, dice 6, game 8, gift 3, spin 2, theme 5, token 7.
     * Unknown types do nothing, and a null bundle or a missing or empty type returns early.
     */
    private void handleNotification(Bundle data) {
        if (data == null) {
            return;
        }
        String notificationType = data.getString("type");
        Log.d(TAG, "handleNotification() called with: bundle = [" + notificationType + "]");
        if (notificationType == null)
            return;
        if (notificationType.isEmpty())
            return;

        String url = data.getString("url");
        // Stored before the switch so openUrl can fall back to it when called with an empty URL.
        if (url != null) {
            AppPreferences.getInstance().setNotifyUrl(url);
        }

        Log.d("notify", "notificationAction() called with: i = [" + notificationType + "]");
        switch (notificationType) {
            case "playstore":
                NativeCall.callUserAction(10);
                break;
            case "offline":
                NativeCall.callUserAction(9);
                break;
            case "league":
                NativeCall.callUserAction(12);
                break;
            case "online":
                NativeCall.callUserAction(1);
                break;
            case "url":
                NativeCall.callUserAction(11);
                break;
            case "coin":
                NativeCall.callUserAction(4);
                break;
            case "dice":
                NativeCall.callUserAction(6);
                break;
            case "game":
                NativeCall.callUserAction(8);
                break;
            // Reads the coin key first; if it is absent, the reward type becomes daimond and that
            // key is read instead. A non-numeric value stores 0, and with neither key the
            // previously stored gift amount is sent. Example: type gift with daimond "50" sends
            // daimond and 50, then action 3.
            case "gift": {
                String rewardType = "coin";
                AppPreferences.getInstance().setRewardType(rewardType);
                rewardType = AppPreferences.getInstance().getRewardType();
                String rewardCoins = data.getString("coin");


                Log.d("callback", "notificationAction() gift type = [" + rewardType + "]");

                if (rewardCoins == null) {
                    AppPreferences.getInstance().setRewardType("daimond");
                    rewardCoins = data.getString("daimond");
                }

                if (rewardCoins != null) {
                    int rewardValue = 0;
                    try {
                        rewardValue = Integer.parseInt(rewardCoins);
                    } catch (NumberFormatException e) {
                        rewardValue = 0;
                    }

                    Log.d("callback", "notificationAction() gift reward = [" + rewardCoins + "]");
                    AppPreferences.getInstance().setGiftCoins(rewardValue);
                }
                NativeCall.setNotificationGiftType(AppPreferences.getInstance().getRewardType(),
                        AppPreferences.getInstance().getGiftCoins());
                NativeCall.callUserAction(3);
                break;
            }
            case "spin":
                NativeCall.callUserAction(2);
                break;
            case "theme":
                NativeCall.callUserAction(5);
                break;
            case "token":
                NativeCall.callUserAction(7);
                break;
            default:
                break;
        }

    }

    /**
     * Stored notification JSON takes priority over the intent's extras: its top-level pairs become
     * string extras for handleNotification. Invalid JSON gives an empty bundle, which
     * handleNotification ignores. The stored data is cleared afterwards in every case, so each
     * payload is handled only once.
     */
    private void notificationAction(Intent intent) {

        Bundle extra = intent.getExtras();
        Log.e(TAG, "notificationAction() called with: i = [" + extra + "]");
        String notifyData = AppPreferences.getInstance().getNotificationData();

        if (extra != null || !notifyData.isEmpty()) {
            if (!notifyData.isEmpty()) {
                Log.e(TAG, "notificationAction()  [" + notifyData + "]");
                Bundle bundle = new Bundle();
                HashMap<String, Object> myMap = new HashMap<String, Object>();
                try {
                    myMap = jsonToMap(notifyData);
                    for (Map.Entry<String, Object> entry : myMap.entrySet()) {
                        Object value = entry.getValue();
                        bundle.putString(entry.getKey(), value.toString());
                    }
                } catch (JSONException ignored) {
                }

                handleNotification(bundle);
            } else {
                handleNotification(extra);
            }
        }
        AppPreferences.getInstance().setNotificationData("");
    }


    /**
     * Starts the flexible update flow with request code 1; a failure to launch it is only logged.
     */
    private void showUpdate(AppUpdateInfo info) {
        Log.e("in", "show update");
        try {
            Log.e("in", "show update try");
            appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE,
                    this, 1);
        } catch (IntentSender.SendIntentException e) {
            Log.e("in", "show update " + e.getLocalizedMessage());
        }
    }

    /**
     * Registers the install listener before querying, so the progress events of an update started
     * here reach it; an update is offered only when one is available and the flexible type is
     * allowed.
     */
    public void checkforAppUpdate() {
        Log.e("activity", "checkforAppUpdate: ");
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        appUpdateManager.registerListener(installStateUpdatedListener);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    showUpdate(appUpdateInfo);
                    Log.e("appupdate", "onSuccess: ");
                } else {
                    Log.e("appupdate", "onfailure: ");
                }
            }
        });
    }

    /**
     * Clears the stored data first, so notificationAction uses only the launching intent's extras.
     */
    private void initialize() {
        AppPreferences.getInstance().setNotificationData("");
        notificationAction(this.getIntent());
    }

    /**
     * True when the package manager finds the package name; NameNotFoundException means it is not
     * installed.
     */
    public boolean appInstalledOrNot(String uri) {
        System.out.println("appid :: " + uri);
        PackageManager pm = this.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
            System.out.println("installed appid :: " + uri);
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Computes the diagonal in inches from pixel counts and dpi. Example: 1080x1920 at 420 dpi
     * gives 2.57 by 4.57 inches, a diagonal of about 5.24, so false; 1600x2560 at 300 dpi gives
     * about 10.06, so true.
     */
    public boolean checkIsTablet() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float yInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        float xInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        if (diagonalInches >= 7.0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner; for example 1080 px at
     * density 2.625 gives 411 dp after truncation.
     */
    private AdSize getAdaptiveAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        //noinspection deprecation
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate so the setting is in place when the base activity
        // initializes.
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        // When the activity is not the task root, onCreate returns here and skips all setup below,
        // including the _appActiviy assignment.
        if (!isTaskRoot()) {
            return;
        }

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // From Android 9 on, content extends into short-edge display cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // testMode is declared further down, but field initializers run before onCreate, so it
        // already holds FALSE here. The SDK reports back through this activity's listener methods.
        UnityAds.initialize(getApplicationContext(), unityGameID, testMode, this);
        // The callback manager must exist before the login manager receives it, and
        // onActivityResult forwards results to it.
        callbackManager = CallbackManager.Factory.create();
        mPurchaseManager = new PurchaseManager(this);
        mFbLoginManager = new FaceBookLoginManager(this);
        mFbLoginManager.setcallBackManager(this.getCallbackManager());


        isBannerHide = 0;
        // Assigned only after the managers are built; static helpers can rely on it from here on.
        _appActiviy = this;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner view is created and placed but not loaded here; loadAd(1) starts the request.
        adView = new AdView(this);
        AdSize adSize = getAdaptiveAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(AD_UNIT_ID);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Kept hidden on load; showAd or hideAd then sets visibility from isBannerHide, so
                // a banner hidden before it loaded stays hidden.
                adView.setVisibility(View.GONE);
                if (isBannerHide == 0) {
                    showAd(1, mScreenName);
                } else {
                    hideAd(1);
                }
            }
        });

        // Firebase Remote Configs
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Allows a fetch at most every 60 seconds; defaults from the XML resource apply until a
        // fetch activates new values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_default);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // The same wrap-content, bottom-aligned params serve for the banner inside the layout and
        // for the layout itself.
        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(adView, params);

        addContentView(layout, params);

        adBannerRequest = new AdRequest.Builder().build();

        // Computed and printed only.
        String deviceId = md5(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
        System.out.println("deviceId :: " + deviceId);
        String myDate = getGmt();
        // Preloads an interstitial so the first showAd(2) has one to display.
        loadAdInterstialAd();


        // A push token is fetched only when none is stored yet.
        if (AppPreferences.getInstance().getPushTokenId().isEmpty()) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();
                    AppPreferences.getInstance().setPushTokenId(token);
                    Log.d(TAG, "Fetching FCM registration token succeeded");
                }
            });
        }

        // Re-arms the seven daily reminders each time an instance is created.
        scheduleNotification();

        MyClickListener mClickListener = new MyClickListener();
        ClickManager.getInstance().addListener(mClickListener);

        // Runs last; its callback may change the ad priority override and several native settings.
        fetchRemoteConfigValues();
    }

    /**
     * Schedules one alarm fTime hours from now that delivers notifyText to the Notification
     * receiver. The multiplication is done in long, so large fTime values cannot overflow int:
     * fTime 2 gives now plus 7,200,000 ms. Reusing a pId reuses the pending intent,
     * FLAG_UPDATE_CURRENT replaces its text, and the earlier alarm is replaced.
     */
    public void scheduleEventNotification(int pId, int fTime, String notifyText) {
        Log.e(TAG, "scheduleNotification() called with: pId = [" + pId + "], fTime = [" + fTime + "], Notifytxt = [" + notifyText + "]");
        long[] triggerTimes = {System.currentTimeMillis() + fTime * 3600000L};
        Log.d(TAG, "scheduleNotification() fTime = [" + triggerTimes[0] + "]");
        Intent intent = new Intent(this, Notification.class);
        intent.putExtra("Notifytext", notifyText);
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.getBroadcast(this, pId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getBroadcast(this, pId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, triggerTimes[0], pendingIntent);
    }

    /**
     * Arms seven alarms at one through seven days from now with request codes 1 to 7; a later call
     * replaces them, so the reminders move forward each time this runs.
     */
    public void scheduleNotification() {
        long currentTimeMillis = System.currentTimeMillis();
        // One reminder per day for the next seven days
        long[] triggerTimes = {86400000L + currentTimeMillis, 172800000L + currentTimeMillis, 259200000L + currentTimeMillis,
                345600000L + currentTimeMillis, 432000000L + currentTimeMillis, 518400000L + currentTimeMillis,
                currentTimeMillis + 604800000L};
        for (int i = 0; i < 7; i++) {
            Intent intent = new Intent(this, DayNotification.class);
            PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? PendingIntent.getBroadcast(this, i + 1, intent, PendingIntent.FLAG_IMMUTABLE)
                    : PendingIntent.getBroadcast(this, i + 1, intent, 0);
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, triggerTimes[i], pendingIntent);
        }
    }

    /**
     * On the UI thread, type 1 loads the banner with the shared request and type 2 loads an
     * interstitial only when none is cached; other types do nothing.
     */
    public static void loadAd(final int adType) {
        System.out.println("loadAd :: " + adType);
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adType == 1) {
                    _appActiviy.adView.loadAd(_appActiviy.adBannerRequest);
                } else if (adType == 2 && _appActiviy.mInterstitialAd == null) {
                    _appActiviy.loadAdInterstialAd();
                }
            }
        });
    }

    /**
     * Caches the loaded interstitial in _appActiviy. Dismissal clears it, loads the next one and
     * notifies native code; a failed show clears it without reloading; a failed load leaves it
     * null until loadAd(2) asks again.
     */
    public void loadAdInterstialAd() {
        InterstitialAd.load(this, AD_UNIT_ID2, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        _appActiviy.mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        _appActiviy.mInterstitialAd = null;
                                        // The reload starts at once so the next interstitial is
                                        // ready.
                                        loadAdInterstialAd();
                                        Log.d("TAG", "The ad was dismissed.");
                                        org.cocos2dx.cpp.NativeCall.ondisplayRemoveAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        _appActiviy.mInterstitialAd = null;
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        _appActiviy.mInterstitialAd = null;
                    }
                });
    }

    /**
     * Loads and then immediately shows an AdMob rewarded ad, and closes the progress dialog from
     * showAd on either outcome. Payout happens on dismissal: with videoRawardStatus set, menuMain
     * gets addCashBagPoint and menuLogin onVideoAdsSucess; without it, menuMain gets
     * loadRewardedVideoAds and menuLogin onVideoAdsFailure.
     */
    public void loadRewardedAd() {
        RewardedAd.load(this, AD_UNIT_ID3,
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        // A failed load only closes the dialog and clears the field; native code
                        // is not told.
                        dismissDialog();
                        _appActiviy.mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        _appActiviy.mRewardedAd = rewardedAd;
                        Log.d(TAG, "Ad was loaded.");
                        System.out.println("onRewardedVideoAdLoaded");
                        if (mScreenName.equals("menuMain")) {
                            btnEnable();
                        } else if (mScreenName.equals("menuLogin")) {
                            NativeCall.onVideoAdsLoaded();
                        }
                        dismissDialog();
                        // Showing right after loading makes this a load-and-show call; the
                        // full-screen callback is attached just after the show is requested.
                        displayAdMobVideoAd();
                        isVideoAdAvailable = true;

                        _appActiviy.mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.

                                _appActiviy.mRewardedAd = null;
                                Log.e(TAG, "onRewardedVideoAdClosed: ");
                                if (videoRawardStatus) {
                                    Log.d(TAG, "onRewardedVideoEarn: ");
                                    videoRawardStatus = false;
                                    if (mScreenName.equals("menuMain")) {
                                        addCashBagPoint();
                                    } else if (mScreenName.equals("menuLogin")) {
                                        onVideoAdsSucess();
                                    }
                                } else {
                                    if (mScreenName.equals("menuMain")) {
                                        loadRewardedVideoAds();
                                    } else if (mScreenName.equals("menuLogin")) {
                                        onVideoAdsFailure();
                                    }
                                }
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                _appActiviy.mRewardedAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }

                        });
                    }
                });
    }

    /**
     * The reward listener only sets the flag and logs analytics; the payout waits for the ad to be
     * dismissed.
     */
    private void displayAdMobVideoAd() {
        AppActivity mActivity = AppActivity._appActiviy;
        if (mActivity.mRewardedAd != null) {
            mActivity.mRewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Log.e(TAG, "onRewarded: ");
                    videoRawardStatus = true;
                    postFirebaseAnalyticsEvent("videoAdRewarded");
                }
            });
        }
    }

    /**
     * Nulling the field lets addProgressLoading create a new dialog next time.
     */
    private void dismissDialog() {
        if (videoAdLoader != null) {
            videoAdLoader.dismiss();
        }
        videoAdLoader = null;
    }

    /**
     * Sets the AdMob banner GONE and then VISIBLE; the Unity banner is left as it is.
     */
    public void showAdmobBanner() {
        AppActivity._appActiviy.adView.setVisibility(View.GONE);
        AppActivity._appActiviy.adView.setVisibility(View.VISIBLE);
    }

    private void displayAdMobInterstitialAd() {
        AppActivity mActivity = AppActivity._appActiviy;
        if (mActivity.mInterstitialAd != null) {
            mActivity.mInterstitialAd.show(mActivity);
        }
    }

    /**
     * Decision table by ad type (1 banner, 2 interstitial, 3 rewarded) and mAdPriority. Priority 1
     * falls back to Unity for banners and interstitials when AdMob has no view or no cached ad,
     * while for priority 2 the Unity show listener and banner listener fall back to AdMob.
     */
    private void showAdOnPriority(int adType) {
        Log.e(TAG, "showAdOnPriority() called with: adToShow = [" + adType + "] priority = " + mAdPriority);

        if (adType == 1) {
            if (mAdPriority == 1) {
                if (AppActivity._appActiviy.adView != null) {
                    showAdmobBanner();
                } else {
                    showUnityBanner();
                }
            } else if (mAdPriority == 2) {
                showUnityBanner();
            } else if (mAdPriority == 3) {
                showAdmobBanner();
            } else if (mAdPriority == 4) {
                showUnityBanner();
            }
        } else if (adType == 2) {
            if (mAdPriority == 1) {
                if (AppActivity._appActiviy.mInterstitialAd != null) {
                    displayAdMobInterstitialAd();
                } else {
                    DisplayUnityInterstitialAd();
                }
            } else if (mAdPriority == 2) {
                DisplayUnityInterstitialAd();
            } else if (mAdPriority == 3) {
                displayAdMobInterstitialAd();
            } else if (mAdPriority == 4) {
                DisplayUnityInterstitialAd();
            }
        } else if (adType == 3) {
            if (mAdPriority == 1) {
                loadRewardedAd();
            } else if (mAdPriority == 2) {
                DisplayUnityVideoAd();
            } else if (mAdPriority == 3) {
                loadRewardedAd();
            } else if (mAdPriority == 4) {
                DisplayUnityVideoAd();
            }
        }
    }

    /**
     * Records screenName for later callbacks before posting to the UI thread. Banners and
     * interstitials are skipped in a no-ads session; a rewarded video first logs a click event and
     * shows the progress dialog.
     */
    public void showAd(final int adType, String screenName) {
        mScreenName = screenName;
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adType == 1) {
                    if (noAdsSession) {
                        return;
                    }
                    // Clearing isBannerHide lets a banner that finishes loading later become
                    // visible.
                    isBannerHide = 0;
                    showAdOnPriority(1);
                } else if (adType == 2) {
                    if (noAdsSession) {
                        return;
                    }
                    showAdOnPriority(2);
                } else if (adType == 3) {
                    postFirebaseAnalyticsEvent("videoAdClick");
                    addProgressLoading();
                    showAdOnPriority(3);
                }

            }
        });
    }

    /**
     * Only type 1 is handled: both banners are hidden and isBannerHide is set so a banner that
     * loads later stays hidden.
     */
    public static void hideAd(final int adType) {
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adType == 1) {
                    isBannerHide = 1;
                    if (_appActiviy.adView.getVisibility() != View.INVISIBLE) {
                        _appActiviy.adView.setVisibility(View.INVISIBLE);
                    }
                    _appActiviy.hideUnityBanner();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        notificationAction(intent);
    }

    @Override
    protected void onPause() {

        if (adView != null) {
            adView.pause();
        }
        super.onPause();

        // Pairs with registerReceiver in onResume; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, @NonNull String[] permissions , @NonNull int[] Results) {
        // The arrays print as object references, not their contents.
        Log.e(TAG, "onRequestPermissionsResult() called with: requestCode = [" + reqCode + "], permissions = [" + permissions + "], grantResults = [" + Results + "]");
        int result = permissions.length;
        int permissionWrite = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            int permissionCamera = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        // Posted to the GL thread so the native resume event runs on the engine's thread; it is
        // sent only on menuMain.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (mScreenName.equals("menuMain")) {
                    onGameResumeEvent();
                }
            }
        });

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(broadcastReceiver, filter);

    }

    /**
     * Turns off banners and interstitials for this activity instance and hides the current banner.
     */
    public void noAdsForThisSession() {
        noAdsSession = true;
        hideAd(1);
    }


    private Point getDisplaySize(final Display display) {
        return getDisplaySizeLT11(display);
    }

    /**
     * Reads width and height by reflection; on failure both coordinates hold an error code: -1 no
     * such method, -2 bad argument, -3 no access, -4 the call threw.
     */
    private Point getDisplaySizeLT11(final Display display) {
        try {
            Method mGetWidth = Display.class.getMethod("getWidth");
            Method mGetHeight = Display.class.getMethod("getHeight");
            return new Point(
                    (Integer) mGetWidth.invoke(display),
                    (Integer) mGetHeight.invoke(display)
            );
        } catch (NoSuchMethodException e) {
            return new Point(-1, -1);
        } catch (IllegalArgumentException e) {
            return new Point(-2, -2);
        } catch (IllegalAccessException e) {
            return new Point(-3, -3);
        } catch (InvocationTargetException e) {
            return new Point(-4, -4);
        }
    }


    public String getPushTokenId() {
        String id = AppPreferences.getInstance().getPushTokenId();
        Log.e(TAG, "getPushTokenId() called");
        return id;
    }

    /**
     * Logs an event with no parameters; an empty name is skipped.
     */
    public void postFirebaseAnalyticsEvent(String eventName) {
        Log.e(TAG, "postFirebaseAnalyticsEvent: " + eventName);
        if (!eventName.isEmpty()) {
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Turns a flat JSON object into string parameters, so {"level":3} becomes level = "3". Invalid
     * JSON still logs the event, with no parameters.
     */
    public void postFirebaseAnalyticsEventWithParams(String eventName, String parms) {

        HashMap<String, Object> myMap = new HashMap<String, Object>();
        Bundle bundle = new Bundle();
        try {
            myMap = jsonToMap(parms);
            for (Map.Entry<String, Object> entry : myMap.entrySet()) {
                Object value = entry.getValue();
                bundle.putString(entry.getKey(), value.toString());
            }
        } catch (JSONException ignored) {
        }
        Log.e(TAG, "postFirebaseAnalyticsEventWithParams() called with: eventName = [" + bundle + "]");
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }


    /**
     * Always stores the name for the ad callbacks, but reports it to analytics only when it is
     * non-empty.
     */
    public void setScreenName(String screenName) {
        mScreenName = screenName;
        if (!mScreenName.isEmpty()) {
            mFirebaseAnalytics.setCurrentScreen(this, mScreenName, mScreenName);
        }
    }

    public void setUserProperty(String propery, String value) {
        Log.e("callback", "setUserProperty() called with: property = [" + propery + "], value = [" + value + "]");
        mFirebaseAnalytics.setUserProperty(propery, value);
    }

    /**
     * Returns the activated remote-config value, the XML default, or false when neither has the
     * key.
     */
    private boolean getFirebaseBoolValue(String mKey) {
        return mFirebaseRemoteConfig.getBoolean(mKey);
    }

    /**
     * Hex-encodes each digest byte as two lowercase digits: 0xFF & maps negative bytes to 0
     * through 255, and padding turns 0x0A into "0a". Uses the platform default charset and returns
     * an empty string if MD5 is unavailable.
     */
    public static String md5(String inString) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(inString.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

    /**
     * Formats the current time in the device's default time zone as day/month/year with 24-hour
     * time.
     */
    public static String getGmt() {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        String localTime = dateFormat.format(date);
        System.out.println("LocalTime :: " + localTime);
        return localTime;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the AdMob banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Super runs first, then the login callback manager, so the login flow sees every
            // result; camera, gallery and video picks are handled after that.
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
            FileOutputStream outs;
            // Decodes the saved photo, rotates it by its EXIF orientation, scales it to 120x120
            // without keeping the aspect ratio, and saves it both as the private guest_profile.png
            // and over the camera file; native code gets the camera file's path. For example,
            // ROTATE_90 rotates the photo by 90 degrees before scaling.
            if (requestCode == RESULT_LOAD_CAMERA) {
                if (resultCode == RESULT_OK) {
                    Bitmap photo = BitmapFactory.decodeFile(currentPhotoPath);
                    ExifInterface exifInterface = new ExifInterface(currentPhotoPath);
                    String orientString = exifInterface
                            .getAttribute(android.media.ExifInterface.TAG_ORIENTATION);
                    // A missing orientation tag counts as normal, so no rotation is applied.
                    int orientation = orientString != null ? Integer
                            .parseInt(orientString)
                            : android.media.ExifInterface.ORIENTATION_NORMAL;

                    int rotationAngle = 0;
                    if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_90)
                        rotationAngle = 90;
                    else if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_180)
                        rotationAngle = 180;
                    else if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_270)
                        rotationAngle = 270;

                    Bitmap bitmap = rotateImage(photo, rotationAngle);
                    // Opening this stream truncates the original photo file.
                    outs = new FileOutputStream(photoFile);
                    Bitmap storedBitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, false);
                    FileOutputStream fos = _appActiviy.getApplicationContext().openFileOutput("guest_profile.png", Context.MODE_PRIVATE);
                    storedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    // The opened photo file is emptied, so it gets the avatar too.
                    storedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outs);
                    // Recycled only after both compress calls have written their output.
                    storedBitmap.recycle();
                    fos.close();
                    outs.close();
                    setUserAvatar(photoFile.getAbsolutePath());
                }
            } else if (requestCode == RESULT_LOAD_GALLERY) {
                // The result code is not checked; a cancelled picker delivers null data, the
                // resulting exception ends in the outer catch, and setUserAvatar is not called.
                Bitmap photo = MediaStore.Images.Media.getBitmap(_appActiviy.getContentResolver(), data.getData());
                Bitmap bitmap = Bitmap.createScaledBitmap(photo, 120, 120, false);
                FileOutputStream fos = _appActiviy.getApplicationContext().openFileOutput("guest_profile.png", Context.MODE_PRIVATE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                bitmap.recycle();
                fos.close();
                // Gallery avatars go only to guest_profile.png, so native code receives an empty
                // path.
                setUserAvatar("");
            } else if (requestCode == RESULT_LOAD_VIDEO) {
                // Copies the picked video into the app's private files as cocosvideo2.mp4 through
                // file channels and closes both in finally; native code still gets the original
                // path, or null when it cannot be resolved.
                String path = this.getPath(data.getData());
                if (path != null) {
                    FileChannel source = null;
                    FileChannel destination = null;
                    File videoFile = new File(path);
                    File saveFile = new File(getFilesDir(), "cocosvideo2.mp4");
                    try {
                        source = new FileInputStream(videoFile).getChannel();
                        destination = new FileOutputStream(saveFile).getChannel();
                        destination.transferFrom(source, 0, source.size());
                    } finally {
                        if (source != null) source.close();
                        if (destination != null) destination.close();
                    }

                }
                setVideoPath(path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception er) {

        }

    }

    /**
     * Rotates through the matrix; createBitmap recomputes the bounds, so 90 or 270 degrees swaps
     * width and height.
     */
    public static Bitmap rotateImage(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * True when any network is active, without checking that it reaches the internet.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    /**
     * startActivity throws if no app handles mailto links.
     */
    public void gameFeedBack() {
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        emailIntent.setData(Uri.parse("mailto:?subject=Ludo Pro : Feedback&body=Write Feedback here.....&to=feedback@mail.example"));
        startActivity(emailIntent);
    }

    /**
     * An empty url falls back to the notification URL stored by handleNotification.
     */
    private void openUrl(String url) {
        Log.d("activity", "openUrl() called with: url = [" + url + "]");
        String target = url.isEmpty() ? AppPreferences.getInstance().getNotificationUrl() : url;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(target));
        startActivity(intent);
    }

    /**
     * Parses a UTC timestamp with a literal Z and reformats it with the same pattern in the
     * default zone, so the trailing Z stays although the time is now local; 10:00:00.000 becomes
     * 15:30:00.000 in a zone at +05:30. Unparseable input returns an empty string.
     */
    public String convertUtcToISTDate(String utcDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = format.parse(utcDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        format.setTimeZone(TimeZone.getDefault());
        String localDate = format.format(date);
        Log.e(TAG, "convertUtcToISTDate: " + localDate);
        return localDate;
    }

    /**
     * Queries the DATA column for the URI synchronously on the calling thread; a missing column or
     * an empty result throws, and a null column value returns null.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = new CursorLoader(this, uri, projection, null, null, null).loadInBackground();
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }


    /**
     * Loads all three Unity placements once the SDK reports it is ready.
     */
    @Override
    public void onInitializationComplete() {
        Log.e(TAG, "onInitializationComplete() called");
        LoadUnityInterstitialAd();
        LoadUnityRewardedAd();
        LoadUnityBannerAd();
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e(TAG, "onInitializationFailed() called with: error = [" + error + "], message = [" + message + "]");
    }

    public void LoadUnityInterstitialAd() {
        UnityAds.load(AdUnitIds.UNITY_INTERSTITIAL, loadListener);
    }

    public void LoadUnityRewardedAd() {
        UnityAds.load(AdUnitIds.UNITY_REWARDED_VIDEO, loadListener);
    }

    /**
     * Serves both Unity placements: a failure closes the dialog, reloads the placement and, under
     * priority 2, falls back to AdMob; completion reloads and pays rewards the same way as the
     * AdMob rewarded flow.
     */
    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            dismissDialog();
            if (placementId.equals(AdUnitIds.UNITY_INTERSTITIAL)) {
                LoadUnityInterstitialAd();
                // The AdMob fallback shows only an interstitial that is already cached.
                if (mAdPriority == 2) {
                    displayAdMobInterstitialAd();
                }
            } else if (placementId.equals(AdUnitIds.UNITY_REWARDED_VIDEO)) {
                LoadUnityRewardedAd();
                if (mAdPriority == 2) {
                    // loadRewardedAd loads and then shows the AdMob video.
                    loadRewardedAd();
                } else {
                    Log.d("UnityAdsExample", "NO VIDEO ADS");
                }
            }
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
        }


        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
            dismissDialog();
            if (placementId.equals(AdUnitIds.UNITY_INTERSTITIAL)) {
                LoadUnityInterstitialAd();
            }
            // Only COMPLETED counts as earned; a skipped rewarded video clears the flag.
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                if (placementId.equals(AdUnitIds.UNITY_REWARDED_VIDEO)) {
                    videoRawardStatus = true;
                }
            } else {
                if (placementId.equals(AdUnitIds.UNITY_REWARDED_VIDEO)) {
                    videoRawardStatus = false;
                }
            }

            if (placementId.equals(AdUnitIds.UNITY_REWARDED_VIDEO)) {
                LoadUnityRewardedAd();
                if (videoRawardStatus) {
                    videoRawardStatus = false;
                    if (mScreenName.equals("menuMain")) {
                        addCashBagPoint();
                    } else if (mScreenName.equals("menuLogin")) {
                        onVideoAdsSucess();
                    }
                } else {
                    if (mScreenName.equals("menuMain")) {
                        loadRewardedVideoAds();
                    } else if (mScreenName.equals("menuLogin")) {
                        onVideoAdsFailure();
                    }
                }
            }
        }
    };

    /**
     * Each call adds a new hidden container at the bottom of the content view and loads a 320x50
     * banner into it; bannerListener shows it through showAdOnPriority once it loads.
     */
    public void LoadUnityBannerAd() {
        Log.e(TAG, "LoadUnityBannerAd() called");
        unityBannerView = new RelativeLayout(this);
        RelativeLayout.LayoutParams bannerParams =
                new RelativeLayout.LayoutParams
                        (
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        );
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addContentView(unityBannerView, bannerParams);

        unityBanner = new BannerView(this, AdUnitIds.UNITY_BANNER, new UnityBannerSize(320, 50));
        unityBanner.setListener(bannerListener);
        unityBanner.load();
        unityBannerView.setVisibility(View.GONE);
        unityBannerView.addView(unityBanner, bannerParams);
    }

    private final Boolean testMode = Boolean.FALSE;
    RelativeLayout unityBannerView;

    private BannerView.IListener bannerListener = new BannerView.IListener() {
        @Override
        public void onBannerLoaded(BannerView bannerView) {
            Log.d(TAG, "onBannerLoaded: " + bannerView.getPlacementId());
            // Runs the banner choice again for the current priority once Unity has a banner.
            showAdOnPriority(1);
        }

        @Override
        public void onBannerClick(BannerView bannerView) {
            Log.d(TAG, "onBannerClick: " + bannerView.getPlacementId());
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
            Log.d(TAG, "Unity Ads failed to load banner for " + bannerView.getPlacementId() + " with error: [" + errorInfo.errorCode + "] " + errorInfo.errorMessage);
            // Dropping both references makes the next showUnityBanner create and load a fresh
            // banner.
            unityBannerView = null;
            unityBanner = null;
            if (mAdPriority == 2) {
                showAdmobBanner();
            }
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
            Log.v("UnityAdsExample", "onBannerLeftApplication: " + bannerView.getPlacementId());
        }

    };

    BannerView unityBanner;

    /**
     * When called on the UI thread, hideAd's runOnUiThread runs at once, so both banners are
     * hidden and isBannerHide is set before the Unity container is made visible.
     */
    public void showUnityBanner() {
        if (noAdsSession) {
            return;
        }
        if (unityBanner != null && unityBannerView != null) {
            hideAd(1);
            unityBannerView.setVisibility(View.VISIBLE);
        } else {
            // With no loaded banner it starts a load, and the banner appears later through
            // bannerListener.
            LoadUnityBannerAd();
        }
    }

    public void hideUnityBanner() {
        Log.e(TAG, "hideUnityBanner: ");
        if (unityBannerView != null) {
            unityBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * The outcome arrives in showListener.
     */
    public void DisplayUnityInterstitialAd() {
        UnityAds.show(this, AdUnitIds.UNITY_INTERSTITIAL, new UnityAdsShowOptions(), showListener);
    }

    public void DisplayUnityVideoAd() {
        UnityAds.show(AppActivity.this, AdUnitIds.UNITY_REWARDED_VIDEO, new UnityAdsShowOptions(), showListener);
    }


    /**
     * Converts JSON into a Map.
     */
    public HashMap<String, Object> jsonToMap(String s) throws JSONException {
        // Copies only top-level keys; nested objects and arrays stay JSON values whose toString
        // gives JSON text, and a JSON null becomes JSONObject.NULL.
        HashMap<String, Object> map = new HashMap<String, Object>();
        JSONObject jObject = new JSONObject(s);
        Iterator<?> keys = jObject.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            map.put(key, jObject.get(key));
        }

        return map;
    }

    private void fetchRemoteConfigValues() {

        if (mFirebaseRemoteConfig == null)
            return;

        // The listener is tied to this activity, so it is dropped if the activity stops first.
        // Values are read whether or not the fetch succeeded, falling back to previously activated
        // or default values.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    Log.d(TAG, "Config params updated: " + task.getResult());
                }

                moreGamesUrl = mFirebaseRemoteConfig.getString("moregames_link");
                // Each prediction flag is stored before native code is notified, so it fires only
                // while the stored flag is still unset.
                if (getFirebaseBoolValue("churn_prediction") && !AppPreferences.getInstance().ischurnUserRewarded()) {
                    AppPreferences.getInstance().setchurnUserRewarded(true);
                    // churn_coins is read and logged only.
                    long mCoins = mFirebaseRemoteConfig.getLong("churn_coins");
                    Log.d(TAG, "Config params update task = [" + mCoins + "]");
                    NativeCall.setUserPredictionType(1);
                }

                if (getFirebaseBoolValue("purchase_prediction") && !AppPreferences.getInstance().isPurchaseUserPopUpShown()) {
                    AppPreferences.getInstance().setPurchaseUserPopUpShown(true);
                    NativeCall.setUserPredictionType(2);
                }

                AppPreferences.getInstance().setPlayersSelectedType(mFirebaseRemoteConfig.getLong("players_selected"));
                NativeCall.setPlayersSelectedType((int) AppPreferences.getInstance().getPlayersSelectedType());
                NativeCall.setIsQuickModeEnabled(getFirebaseBoolValue("quick_mode_game"));
                // Stored only; it takes effect on the next setAdPriority call.
                mFirebaseAdPriority = (int) mFirebaseRemoteConfig.getLong("FIREBASE_AD_PRIORITY");
            }
        });
    }


    /**
     * A nonzero remote value overrides the argument: setAdPriority(1) with remote 2 gives 2.
     * Before the fetch completes, or with a remote 0, the argument stands.
     */
    public void setAdPriority(int adPriority) {
        mAdPriority = adPriority;
        if (mFirebaseAdPriority != 0) {
            mAdPriority = mFirebaseAdPriority;
        }
        Log.d(TAG, "setAdPriority() called with: adPriority = [" + mAdPriority + "]");
    }

}
