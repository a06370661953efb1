/*
 * Connects the game engine's Android activity to platform services: ads from two networks,
 * Bluetooth play, camera and gallery avatars, sharing, local alarms, remote config and analytics.
 * Static entry points reach the live instance through _appActiviy, which onCreate assigns, so any
 * static call made before that assignment dereferences null. Ad requests go through showAd and
 * showAdOnPriority, where mAdPriority (possibly replaced by a remote-config value) picks the
 * network for banners, interstitials and rewarded videos. The load and show callbacks then report
 * back through native methods chosen by mScreenName. Bluetooth state lives in static fields shared
 * by the connection methods, run() and mHandler, which forwards received text to native code.
 * Notification taps arrive as intent extras or stored JSON, and handleNotification maps them to
 * numbered native user actions.
 */
package org.norvanex.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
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
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.loader.content.CursorLoader;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import remoteconfig.RemoteConfigDefaults;

import facebook.FaceBookLoginManager;

import inappmessaging.ClickManager;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.norvanex.app.constants.AdUnitIds;
import org.norvanex.app.constants.AppPreferences;
import org.norvanex.app.fcm.MyClickListener;
import org.norvanex.lib.NorvanexActivity;
import org.norvanex.lib.NorvanexEngine;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself in onCreate as the Unity Ads initialization listener, as an activity-lifecycle
 * callback (API 29+) and as a process-lifecycle observer; only the activity callbacks drive
 * app-open ads.
 */
public class AppActivity extends NorvanexActivity implements IUnityAdsInitializationListener, Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * The one instance every static method works through; assigned in onCreate only after the
     * task-root check passes.
     */
    private static AppActivity _appActiviy;
    public static BluetoothAdapter mBluetoothAdapter;
    /**
     * Per-connection input slots; joinBluetoothHost sizes them to three, the host fills them in
     * accept order in run(), and a joining device reads slot 0 only.
     */
    private static InputStream[] mmInStream;
    private static OutputStream[] mmOutStream;
    public static BluetoothDevice mBluetoothDevice;
    public static String mDeviceAddress;
    /**
     * Once true, run() enters its read loop and mHandler stops showing the "connected" toast.
     */
    public static boolean isMessage;
    /**
     * Set by joinBluetoothHost and cleared by the host once NO_OF_PLAYER devices have connected.
     */
    public static  boolean isJoin;
    /**
     * Chooses accept-then-broadcast behaviour in run() and all-slot writes in
     * sendBluetoothMessage; false means this device is a joiner using slot 0.
     */
    public static boolean isHost;
    private static BluetoothSocket mBluetoothSocket;
    private static BluetoothSocket mmSocket;
    private static BluetoothServerSocket mmServerSocket;
    /**
     * Allocated once when the read loop starts (1024 bytes) and reused by every read.
     */
    private static byte[] mmBuffer;
    private final String TAG = "Activity";
    /**
     * Banner, interstitial and rewarded unit ids, used by onCreate, loadAdInterstialAd and
     * loadRewardedAd in that order.
     */
    private static final String AD_UNIT_ID = AdUnitIds.BANNER_ADMOB;
    private static final String AD_UNIT_ID2 = AdUnitIds.INTERSTITIAL_ADMOB;
    private static final String AD_UNIT_ID3 = AdUnitIds.REWARDED_VIDEO_ADID;
    private static final String TEST_AD_UNIT_ID = AdUnitIds.TEST_BANNER_ADMOB;
    private static final String TEST_AD_UNIT_ID2 = AdUnitIds.TEST_INTERSTITIAL_ADMOB;
    private static final String TEST_AD_UNIT_ID3 = AdUnitIds.TEST_REWARDED_VIDEO_ADMOB;
    private AdRequest adBannerRequest;
    private AdView adView;
    /**
     * 1 after hideAd(1), 0 after showAd(1) or onCreate; the AdMob banner's onAdLoaded reads it to
     * decide whether a freshly loaded banner is shown or kept hidden.
     */
    public static int isBannerHide = 0;
    /**
     * Written by onRemoveAds together with the stored preference; isRemovedAds reads the
     * preference and noAdsSession, not this field.
     */
    public static boolean mbRemoveAds = false;
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    private PurchaseManager mPurchaseManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Cleared when a full-screen interstitial, rewarded or Unity ad closes, so the resume that
     * follows does not show an app-open ad; onActivityResumed sets it back on that skipped resume.
     */
    private boolean canShowAppOpenAd = true;
    /**
     * Activity handed to the app-open ad; onActivityStarted replaces it only while no app-open ad
     * is showing.
     */
    private Activity currentActivity;
    private AppOpenAdManager mAppOpenAdManager;
    private FaceBookLoginManager mFbLoginManager;
    /**
     * Set by showAd and setScreenName; "menuMain" and "menuLogin" decide which native callbacks
     * receive ad results, and any other name gets none.
     */
    private String mScreenName = "";
    /**
     * True after noAdsForThisSession; showAd then skips banners and interstitials, and
     * isRemovedAds blocks app-open ads, but rewarded videos still run.
     */
    public boolean noAdsSession = false;
    private boolean isVideoAdAvailable = true;
    /**
     * Network mode 1 to 4 read by showAdOnPriority and the Unity fallback listeners; 2 also makes
     * Unity failures fall back to AdMob, and any other value shows nothing.
     */
    private int mAdPriority = 1;
    /**
     * Set when a reward is earned (AdMob reward listener or a COMPLETED Unity video) and consumed,
     * then reset, when the ad closes to choose between the success and failure callbacks.
     */
    private boolean videoRawardStatus = false;
    /**
     * Opened by openDeveloperAccount; each completed remote-config fetch replaces it with the
     * "moregames_link" value.
     */
    private static String moreGamesUrl= "https://play.google.com/store/apps/developer?id=Example+Games";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Remote-config override for mAdPriority where 0 means none; stored when a fetch completes and
     * applied on the next setAdPriority call.
     */
    private int mFirebaseAdPriority= 0;
    /**
     * While true, showAdIfAvailable marks an available app-open ad as showing but does not call
     * show; it becomes false the first time showAdIfAvailable finds no ad ready.
     */
    private boolean onFirst = true;
    /**
     * Makes the first onActivityResumed skip the app-open ad; cleared in that skip branch.
     */
    private boolean isOnFirst = true;
    AppUpdateManager appUpdateManager;

    private static final int RC_SIGN_IN = 9001;

    /**
     * Discovered addresses appended by broadcastReceiver as " address," pieces and handed to
     * native code by joinBluetoothHost; the text grows with every discovery.
     */
    public static String BluetoothDeviceName = "";

    /**
     * Request code of the discoverability prompt; DISCOVERABLE_TIME is in seconds (300 is five
     * minutes); NO_OF_PLAYER is how many connections the host accepts before it sends the start
     * message.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int DISCOVERABLE_TIME = 300;
    private static final int NO_OF_PLAYER = 3;

    /**
     * Message kinds for mHandler: arg1 carries the byte count and obj the bytes.
     */
    public static final int MESSAGE_READ = 0;
    public static final int MESSAGE_WRITE = 1;
    public static String bluetoothDeviceAddress = "";
    /**
     * new Handler() binds to the looper of the thread that runs this class's static initializer,
     * so handleMessage runs there rather than on run()'s thread.
     */
    private static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_READ:
                    // arg1 is read()'s byte count. The text is decoded from msg.obj, this read's
                    // own copy of mmBuffer, with the default charset.
                    String readMessage = new String((byte[]) msg.obj, 0, msg.arg1);
                    bluetoothMessage(readMessage);
                    // A host relays each received message to every connected device, the sender
                    // included.
                    if (isHost) {
                        sendBluetoothMessage(readMessage);
                    }
                    break;
                case MESSAGE_WRITE:
                    byte[] writeBuf = (byte[]) msg.obj;
                    String writeMessage = new String(writeBuf, 0, msg.arg1);
                    break;
            }
            // Until isMessage is set, every message this handler processes also shows a "Device
            // Connected.." toast.
            if (!isMessage) {
                displayToastMessage("Device Connected..");
            }
        }
    };

    /**
     * Permission request codes used by checkPermission and matched in onRequestPermissionsResult.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int MY_STORAGE_REQUEST_CODE = 101;

    private static final int RESULT_ASK_WIRTE_PERMISSION = 24;
    private static final int RESULT_ASK_CAMERA = 25;
    private static final int RESULT_ASK_LOCATION_PERMISSION = 26;

    /**
     * Request codes for startActivityForResult that onActivityResult matches; other codes go to
     * the superclass only.
     */
    private static final int RESULT_LOAD_CAMERA = 21;
    private static final int RESULT_LOAD_GALLERY = 22;
    private static final int RESULT_LOAD_VIDEO = 23;
    /**
     * Set by createImageFile and openCamera before the camera starts, then read in
     * onActivityResult when it returns; all three belong to the last openCamera call.
     */
    File photoFile = null;
    String currentPhotoPath = "";
    Uri photoURI = null;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Unity Ads
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ProgressDialog videoAdLoader = null;
    private final String unityGameID = "YOUR_UNITY_GAME_ID";
    /**
     * Passed to UnityAds.initialize in onCreate together with unityGameID.
     */
    private final Boolean testMode = false;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Functions
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean checkPermission(String permission) {

        // Returns true only when the permission is already granted; otherwise Storage and Camera
        // start a system request and return false at once, the answer arriving later in
        // onRequestPermissionsResult. Below API 23 those two return false without asking, Location
        // only checks and never requests, and any other name returns false.
        if (permission.equals("Storage")) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                //check storge permission
                int hasWRITE_EXTERNAL_STORAGE = _appActiviy.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWRITE_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    _appActiviy.requestPermissions(
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_STORAGE_REQUEST_CODE);
                }
            }
        } else if (permission.equals("Camera")) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion >= Build.VERSION_CODES.M) {
            android.util.Log.d("Activity", "checkPermission() called with: name = [" + permission + "]");

                int hasCAMERA = _appActiviy.checkSelfPermission(Manifest.permission.CAMERA);
                if (hasCAMERA == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    _appActiviy.requestPermissions(
                            new String[]{
                                    Manifest.permission.CAMERA},
                            MY_CAMERA_REQUEST_CODE);

                }
            }

        } else if (permission.equals("Location")) {
            if (ContextCompat.checkSelfPermission(_appActiviy, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the default adapter in mBluetoothAdapter, which pairToDevice needs, and asks the user
     * to make the device discoverable for DISCOVERABLE_TIME seconds; a device without Bluetooth
     * only gets a toast.
     */
    public static void connectWithBluetooth() {

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            displayToastMessage("Device does not support Bluetooth");
            return;
        } else {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, DISCOVERABLE_TIME);
            _appActiviy.startActivityForResult(discoverableIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Refreshes bluetoothDeviceAddress from the "bluetooth_address" secure setting, but only while
     * the stored value equals the fixed address tested below; any exception keeps the old value.
     */
    public static void createBluetoothHost(int noOfplayer) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothDeviceAddress.equals("02:00:00:00:00:00")) {
            try {
                bluetoothDeviceAddress = android.provider.Settings.Secure.getString(_appActiviy.getApplicationContext().getContentResolver(),
                        "bluetooth_address");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Its result becomes the tail of the host's start message in run(), so as written that message
     * is "Start0,".
     */
    public String getPairedDevice() {
        return "";
    }

    /**
     * Takes the last 17 characters as the address, the length of the XX:XX:XX:XX:XX:XX form, so a
     * list entry such as "name XX:XX:XX:XX:XX:XX" yields just the address. It needs
     * connectWithBluetooth to have set mBluetoothAdapter, and a string shorter than 17 characters
     * makes substring throw.
     */
    public static void pairToDevice(String strDeviceName) {

        mDeviceAddress = strDeviceName.substring(strDeviceName.length() - 17);
        mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mDeviceAddress);
    }

    /**
     * Puts this device in joining mode by clearing isHost and isMessage, setting isJoin and
     * allocating fresh stream slots, then passes the discovered-address list to native code so a
     * host can be chosen.
     */
    public static void joinBluetoothHost() {

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothDeviceAddress.equals("02:00:00:00:00:00")) {
            try {
                bluetoothDeviceAddress = android.provider.Settings.Secure.getString(_appActiviy.getApplicationContext().getContentResolver(),
                        "bluetooth_address");
            } catch (Exception e) {

            }
        }

        isHost = false;
        isMessage = false;
        isJoin = true;

        // Three slots match NO_OF_PLAYER; the new arrays drop any streams stored earlier.
        mmInStream = new InputStream[3];
        mmOutStream = new OutputStream[3];

        bluetoothDevicesName(BluetoothDeviceName);
    }

    public static String getBluetoothAddress() {
        return bluetoothDeviceAddress;
    }

    /**
     * Registered in onResume and unregistered in onPause. Each ACTION_FOUND appends " address," to
     * BluetoothDeviceName, so two finds give " A1, A2,"; a device found twice is appended twice.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //Finding devices
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Append the address to the list of found devices
                BluetoothDeviceName += " ";
                BluetoothDeviceName += device.getAddress();
                BluetoothDeviceName += ",";
                displayToastMessage("New Device Received...");
            }
        }

    };

    /**
     * Close errors are ignored; the caller cannot tell whether the socket closed.
     */
    private void closeSocket(BluetoothSocket nOpenSocket) {
        try {
            nOpenSocket.close();
        } catch (IOException e) {

        }
    }

    /**
     * Closing the server socket makes a blocked accept() in run() throw, ending the accept loop;
     * mmServerSocket must be set first.
     */
    public void cancel() {
        try {
            mmServerSocket.close();
        } catch (IOException e) {

        }
    }

    /**
     * Blocking loop meant for a background thread. As host it accepts up to NO_OF_PLAYER sockets
     * into slots 0..2, then sends the start message and leaves. As a joiner with isMessage already
     * set, it reads slot 0 repeatedly and posts each chunk to mHandler until a read throws.
     */
    public void run() {
        BluetoothSocket socket = null;
        if (isHost) {
            int iIndex = 0;

            // Keep listening until exception occurs or a socket is returned.
            while (true) {
                try {
                    // Blocks until a device connects; an IOException, including one caused by
                    // cancel(), breaks out of the loop.
                    socket = mmServerSocket.accept();
                    mmSocket = socket;
                    displayToastMessage("New Device Connect..");
                    InputStream tmpIn = null;
                    OutputStream tmpOut = null;

                    // Get the input and output streams.
                    try {
                        // If getting the streams fails, the slot keeps null; the host's
                        // sendBluetoothMessage skips null slots.
                        tmpIn = socket.getInputStream();
                        tmpOut = socket.getOutputStream();
                    } catch (IOException e) {
                    }

                    mmInStream[iIndex] = tmpIn;
                    mmOutStream[iIndex] = tmpOut;

                    String strDeviceInfo = getPairedDevice();

                    // Counts accepted sockets; with NO_OF_PLAYER at 3 the loop stops after slot 2,
                    // so the three-slot arrays are never indexed past their end.
                    iIndex++;

                    // The accept loop ends when the accepted count equals NO_OF_PLAYER, the three
                    // stream slots, or when accept throws.
                    if (socket != null && iIndex == NO_OF_PLAYER) {
                        cancel();
                        isJoin = false;
                        isMessage = true;
                        String strMessage = "Start";
                        // With an empty device-info string this builds "Start0,".
                        strMessage = strMessage + "0," + strDeviceInfo;
                        sendBluetoothMessage(strMessage);
                        break;
                    }
                } catch (IOException e) {
                    break;
                }
            }
        }

        // The host arrives here with isMessage true but breaks out at once; a joiner reaches the
        // reads only if isMessage was set after joinBluetoothHost cleared it.
        if (isMessage) {

            mmBuffer = new byte[1024];
            int numBytes; // bytes returned from read()

            // Keep listening to the InputStream until an exception occurs.
            while (true) {
                // The host does not read here, so it leaves the loop.
                if (isHost) {
                    break;
                }
                try {
                    // Read from the InputStream.
                    numBytes = mmInStream[0].read(mmBuffer);
                    // Send the obtained bytes to the UI activity.
                    Message readMsg = mHandler.obtainMessage(
                            MESSAGE_READ, numBytes, -1,
                            mmBuffer.clone());
                    // The handler decodes the copy later, as the next read reuses mmBuffer.
                    readMsg.sendToTarget();
                } catch (Exception e) {
                    break;
                }
            }
        }
    }

    /**
     * Encodes with the platform default charset, which matches the handler's decoding. A joiner
     * writes to slot 0 only; a host writes to each non-null slot, and the first failing write
     * skips the remaining slots and shows one toast. A null array or slot on a joiner also ends in
     * that toast, because the exception is caught.
     */
    public static void sendBluetoothMessage(String strMessage) {
        byte[] bytes = strMessage.getBytes();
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
     * Native methods through which this class reports Bluetooth text, device lists, avatar and
     * video paths, game resume and ad outcomes to the game code.
     */
    public static native void startGameWithBluetooth();
    public static native void bluetoothMessage(String message);
    public static native void bluetoothDevicesName(String devicesName);
    public static native void setUserAvatar(String avatarPath);
    public static native void loadRewardedVideoAds();
    public static native void onVideoAdsSucess();
    public static native void onVideoAdsFailure();
    public static native void addCashBagPoint();
    public static native void onGameResumeEvent();
    public static native void btnEnable();
    public static native void setVideoPath(String aVideoPath);

    /**
     * Calls Display.getWidth and getHeight by reflection; each failure maps to its own negative
     * point, (-1,-1) missing method, (-2,-2) bad argument, (-3,-3) no access, (-4,-4) the call
     * threw, so a caller can tell a failure from a real size.
     */
    private Point getDisplaySizeLT11(Display display) {
        Method mGetWidth;
        Method mGetHeight;
        try {
            mGetWidth = Display.class.getMethod("getWidth");
            mGetHeight = Display.class.getMethod("getHeight");
            return new Point(((Integer) mGetWidth.invoke(display)).intValue(), ((Integer) mGetHeight
                    .invoke(display)).intValue());
        } catch (NoSuchMethodException ex) {
            return new Point(-1, -1);
        } catch (IllegalArgumentException ex2) {
            return new Point(-2, -2);
        } catch (IllegalAccessException ex3) {
            return new Point(-3, -3);
        } catch (InvocationTargetException ex4) {
            return new Point(-4, -4);
        }
    }

    private Point getDisplaySize(Display display) {
        return getDisplaySizeLT11(display);
    }

    /**
     * Closes the loading dialog if present and clears the field, so addProgressLoading can create
     * a new one; with no dialog it does nothing.
     */
    private void dismissDialog() {
        if (videoAdLoader != null) {
            videoAdLoader.dismiss();
        }
        videoAdLoader = null;
    }

    public static void updateLeaderboardThis(String leaderBoardId, long score) {
        buildUser();
    }

    public static void showAllLeaderboards() {
        buildUser();
        connectUser();
    }

    public static void incrementAchievementThis(String objectId, int amt) {
        buildUser();
    }

    public static void unlockAchievementThis(String objectId) {
        buildUser();
    }

    public static void showAllAchievements() {
        buildUser();
        connectUser();
    }

    public static void signOutUser() {
    }

    public static void signInUser() {
        buildUser();
        connectUser();
    }

    public static void buildUser() {
    }

    public static void connectUser() {
    }

    /**
     * Reads the Settings.Secure ANDROID_ID through _appActiviy, so it needs onCreate to have run.
     */
    public static String getUniqueID() {
        return Settings.Secure.getString(_appActiviy.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Posts to the UI thread, so run()'s background loop and the handler can call it; from API 23
     * the toast uses the activity context, below that the application context.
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
     * Opens the profile in the installed app when that package exists and is enabled, otherwise in
     * the browser; a missing package throws NameNotFoundException, which lands in the web
     * fallback. Every branch adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static void showTwitterPage() {
        _appActiviy.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent intent;
                try {
                    boolean isInstalled = _appActiviy.getPackageManager().getPackageInfo(
                            "com.twitter.android", 0).applicationInfo.enabled;
                    if (isInstalled) {
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("twitter://user?user_id=1000000000"));
                        intent.setPackage("com.twitter.android");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://twitter.com/ExampleStudio"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://twitter.com/ExampleStudio"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                _appActiviy.startActivity(intent);
            }
        });
    }

    /**
     * Same app-or-browser choice as showTwitterPage, but the intent is started from the activity
     * without FLAG_ACTIVITY_NEW_TASK and the lookup failure is printed.
     */
    public static void showFBPage() {
        _appActiviy.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent intent;
                try {
                    boolean isInstalled = _appActiviy.getPackageManager().getPackageInfo(
                            "com.facebook.katana", 0).applicationInfo.enabled;
                    if (isInstalled) {
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("fb://page/100000000000000"));
                        intent.setPackage("com.facebook.katana");
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.facebook.com/100000000000000"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/100000000000000"));
                }
                _appActiviy.startActivity(intent);
            }
        });


    }

    /**
     * Vibrates for 200 ms using the single-duration call; needs _appActiviy and the vibrate
     * permission.
     */
    public static void doVibratePhone() {
        Vibrator vibrator = (Vibrator) _appActiviy.getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Builds an invite text that includes the room code when one is given, or a general install
     * message when aRoomCode is empty, then opens a share chooser. An empty aImagePath shares text
     * only; otherwise the image is decoded, inserted into the media store and shared with the
     * text. aRoomCode and aImagePath must not be null.
     */
    public static void showShareContent(String aImagePath, String aRoomCode, long aEndGameTime) {
        System.out.println("inside showShareContent " + aImagePath + " , " + aRoomCode);
        String packageName = _appActiviy.getPackageName();
        String textMessage = "";
        if (!aRoomCode.equals("")) {
            textMessage = "I want to play Ludo Pro multiplayer with you! Please install from ";
            textMessage += "\"Android: https://play.google.com/store/apps/details?id=" + packageName + "\"";
            textMessage += "\n\"iOS: https://itunes.apple.com/app/id0000000000\"";
            textMessage += "\nStart the game and go to Play with Friends option and select Join Room option and enter room code ";
            textMessage += "\"" + aRoomCode + "\".";
        } else {
            textMessage = "Ludo Pro Multiplayer: Reminds your childhood! Play with friends, families and with random people across globe. Install:\nAndroid: https://play.google.com/store/apps/details?id=" + packageName;
            textMessage += "\niOS: https://itunes.apple.com/app/id0000000000";
        }


        if (aImagePath.isEmpty()) {
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out Ludo Pro:");
                share.putExtra(android.content.Intent.EXTRA_TEXT, textMessage);
                share.setType("text/plain");
                _appActiviy.startActivity(Intent.createChooser(share, "Share this game via"));
            } catch (Exception e) {
            }
        } else {
            // A file that cannot be decoded leaves bitmap null; the media-store insert and
            // Uri.parse that follow then fail inside the try, and nothing is shared.
            Bitmap bitmap = BitmapFactory.decodeFile(aImagePath);
            if (bitmap != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                if (_appActiviy == null) {
                    Log.e("", "Null");
                }
            }
            try {
                String path = MediaStore.Images.Media.insertImage(_appActiviy.getContentResolver(), bitmap, "Title", null);
                Uri screenshotUri = Uri.parse(path);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out Ludo Pro:");
                shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, textMessage);
                _appActiviy.startActivity(Intent.createChooser(shareIntent, "Share this game via"));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Creates the target file first and hands the camera app a FileProvider URI for it as
     * EXTRA_OUTPUT, so the full photo is written there; onActivityResult reads it back through
     * currentPhotoPath. The authority must match a provider declared in the manifest, or
     * getUriForFile throws.
     */
    public static void openCamera() throws IOException {
        Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        _appActiviy.photoFile = _appActiviy.createImageFile();
        if (_appActiviy.photoFile != null) {
            _appActiviy.photoURI = FileProvider.getUriForFile(_appActiviy,
                    "com.ludogame.free.fileprovider",
                    _appActiviy.photoFile);
            cIntent.putExtra(MediaStore.EXTRA_OUTPUT, _appActiviy.photoURI);
            _appActiviy.startActivityForResult(cIntent, RESULT_LOAD_CAMERA);
        }
    }

    /**
     * ACTION_OPEN_DOCUMENT limited to openable images; the chosen URI returns to onActivityResult
     * under RESULT_LOAD_GALLERY.
     */
    public static void openGallery() {
        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooser = Intent.createChooser(i, "Select Picture");

        _appActiviy.startActivityForResult(chooser, RESULT_LOAD_GALLERY);
    }

    /**
     * Picks from the external video store; onActivityResult turns the URI into a file path with
     * getPath.
     */
    public static void openGalleryVideo() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        _appActiviy.startActivityForResult(i, RESULT_LOAD_VIDEO);
    }

    /**
     * Shows a non-cancelable dialog while a rewarded video is fetched; dismissDialog removes it
     * from the ad load, load-failure or show callbacks. It is skipped when a dialog already exists
     * or the activity is finishing.
     */
    public void addProgressLoading() {
        if (videoAdLoader == null && !isFinishing()) {
            videoAdLoader = new ProgressDialog(this);
            videoAdLoader.setMessage("Loading ...");
            videoAdLoader.setCancelable(false);
            videoAdLoader.show();
        }
    }

    /**
     * A nonzero remote-config value wins over the argument: setAdPriority(1) with
     * mFirebaseAdPriority 3 leaves mAdPriority at 3, while with 0 it stays at 1.
     */
    public void setAdPriority(int nPriority) {
        mAdPriority = nPriority;
        if (mFirebaseAdPriority != 0) {
            mAdPriority = mFirebaseAdPriority;
        }
        android.util.Log.d(TAG, "setAdPriority() called with: adPriority = [" + mAdPriority + "]");
    }

    /**
     * createTempFile puts a random part between the prefix and ".png", so each call creates a new
     * file in the app's external Pictures directory and records its path in currentPhotoPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = "guest_profile";
        File storageDir = _appActiviy.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                timeStamp,      /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Reads the active config; a key absent from both fetched and default values reads as false.
     */
    private boolean getFirebaseBoolValue(String strKey)
    {
        return mFirebaseRemoteConfig.getBoolean(strKey);
    }

    /**
     * Fetches and activates, then applies the values in the completion callback whether or not the
     * fetch succeeded, so on failure the values already active, or the defaults, are used. Each
     * prediction flag triggers native code once, guarded by a stored AppPreferences flag.
     */
    private void fetchRemoteConfigValues() {
        if (mFirebaseRemoteConfig == null) {
            return;
        }

        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(AppActivity.this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    Log.d(TAG, "Config params updated: " + updated);
                }
                moreGamesUrl = mFirebaseRemoteConfig.getString("moregames_link");

                // The preference is set before native code is notified, so later fetches with the
                // same config do not repeat the action; churn_coins is read and logged.
                if(getFirebaseBoolValue("churn_prediction") && !AppPreferences.getInstance().ischurnUserRewarded() ) {

                    AppPreferences.getInstance().setchurnUserRewarded(true);
                    long noOfCoins = mFirebaseRemoteConfig.getLong("churn_coins");
                    android.util.Log.d(TAG, "Config params update task = [" + noOfCoins + "]");

                    NativeCall.setUserPredictionType(1);
                }

                if(getFirebaseBoolValue("purchase_prediction") && !AppPreferences.getInstance().isPurchaseUserPopUpShown() ) {

                    AppPreferences.getInstance().setPurchaseUserPopUpShown(true);
                    NativeCall.setUserPredictionType(2);
                }

                // Stored first and then read back from preferences, so native code gets the value
                // as AppPreferences returns it, narrowed to int.
                AppPreferences.getInstance().setPlayersSelectedType(mFirebaseRemoteConfig.getLong("players_selected"));
                NativeCall.setPlayersSelectedType((int) AppPreferences.getInstance().getPlayersSelectedType());

                //Quick Mode Game
                boolean quickModeEnabled=getFirebaseBoolValue("quick_mode_game");
                NativeCall.setIsQuickModeEnabled(quickModeEnabled);

                // The cast truncates the long; 0, which is also the reading for an absent key,
                // means setAdPriority keeps its argument.
                mFirebaseAdPriority = (int)mFirebaseRemoteConfig.getLong("FIREBASE_AD_PRIORITY");
            }
        });
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ADS
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Process-wide start seen through ProcessLifecycleOwner; only logged.
        DefaultLifecycleObserver.super.onStart(owner);
        Log.e(TAG, "onStart: ");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);

    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Activity.registerActivityLifecycleCallbacks, used in onCreate from API 29, reports this
     * activity's own events; the activity is remembered for app-open ads unless one is on screen.
     * mAppOpenAdManager exists by then because these callbacks first fire after onCreate returns.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Log.e(TAG, "onActivityStarted() called with: activity = [" + activity + "]");
        if (!mAppOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    /**
     * The first resume, and any resume after a full-screen ad cleared canShowAppOpenAd, takes the
     * else branch, which re-arms both flags. Later resumes show or load an app-open ad unless ads
     * are removed: launch skips, and a return from the background shows the ad if one is loaded.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Log.e(TAG, "onActivityResumed() called with: activity = [" + activity + "]");
        if (!isRemovedAds() && mAppOpenAdManager != null && currentActivity != null && !isOnFirst && canShowAppOpenAd) {
            Log.e(TAG, "onActivityResumed() called ad = [" + activity + "]");
            mAppOpenAdManager.showAdIfAvailable(currentActivity);
        } else {
            canShowAppOpenAd = true;
            isOnFirst = false;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Holds at most one loaded app-open ad with its load time; isLoading prevents parallel loads
     * and isShowingAd prevents a second show. A dismissed or failed ad is dropped and the next
     * load starts at once.
     */
    private class AppOpenAdManager {

        private AppOpenAd appOpenAd = null;
        private boolean isLoading = false;

        private boolean isShowingAd = false;

        /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
        private long loadTime = 0;

        /** Constructor. */
        public  AppOpenAdManager()
        {

        }

        /** Request an ad. */
        public void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable()) {
                return;
            }
            // Both load callbacks clear isLoading; otherwise one finished request would block
            // every later load.
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, AdUnitIds.APP_OPEN_AD_ADMOB, request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // Called when an app open ad has loaded.
                            appOpenAd = ad;
                            isLoading = false;
                            // Milliseconds since the epoch, compared in
                            // wasLoadTimeLessThanNHoursAgo.
                            loadTime = (new Date()).getTime();
                            Log.d("AppOpenAdManager", "onAdLoaded.");

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Called when an app open ad has failed to load.
                            isLoading = false;
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                        }

                    });
        }

        /** Check if ad was loaded more than n hours ago. */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // An ad loaded 3 h ago gives 10,800,000 ms, below 4 × 3,600,000 = 14,400,000, so it
            // still counts; at 5 h it does not.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /** Check if ad exists and can be shown. */
        private boolean isAdAvailable() {
            // An ad older than four hours counts as unavailable, so loadAd will replace it.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        /** Shows the ad if one isn't already showing. */
        private void showAdIfAvailable(@NonNull final Activity activity) {
            // Overload with a completion listener that does nothing.
            showAdIfAvailable(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                        }
                    });
        }

        /** Shows the ad if one isn't already showing. */
        public void showAdIfAvailable(@NonNull final Activity activity, @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {

            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                // Clearing onFirst here means the next available ad is actually shown.
                onFirst = false;
                return;
            }

            // Installed before show so that a dismissal or a show failure both clear the ad and
            // the showing flag and start the next load.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    });
            // Set even when onFirst holds back the show call; only the dismiss and failure
            // callbacks clear it.
            isShowingAd = true;
            if(!onFirst) {
                appOpenAd.show(activity);
            }
        }
    }
    /**
     * Invoked after the ad closes, fails to show, or was not ready.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
    //Ad Mob Interstitial Ad
    public void loadAdInterstialAd() {
        // Loads an AdMob interstitial into mInterstitialAd; after a dismissal the callback starts
        // the next load, so one is usually ready for showAdOnPriority. A load or show failure
        // clears the reference without retrying; loadAd(2) reloads only while it is null.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                this,
                AD_UNIT_ID2,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        _appActiviy.mInterstitialAd = interstitialAd;
                        android.util.Log.i(TAG, "onAdLoaded");

                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        _appActiviy.mInterstitialAd = null;
                                        // Suppresses the app-open ad on the resume that follows
                                        // closing this ad.
                                        canShowAppOpenAd = false;
                                        loadAdInterstialAd();
                                        Log.d("TAG", "The ad was dismissed.");
                                        NativeCall.ondisplayRemoveAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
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
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        _appActiviy.mInterstitialAd = null;
                    }
                });

    }

    /**
     * Does nothing when no interstitial is loaded, so under priority 3 no interstitial appears
     * until a load succeeds.
     */
    private void displayAdMobInterstitialAd() {
        if (_appActiviy.mInterstitialAd != null) {
            _appActiviy.mInterstitialAd.show(_appActiviy);
        }
    }

    //Ad Mob Rewarded Ad
    public void loadRewardedAd() {
        // Rewarded ads load on demand and show as soon as they load, through displayAdMobVideoAd
        // at the end of onAdLoaded, so the request from showAd(3) acts as load-then-show. A load
        // failure only dismisses the loading dialog and clears the reference.
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(
                this,
                AD_UNIT_ID3,
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        _appActiviy.mRewardedAd = rewardedAd;
                        Log.d(TAG, "Ad was loaded.");
                        System.out.println("onRewardedVideoAdLoaded");
                        // The screen name chooses who learns the ad is ready: "menuMain"
                        // re-enables the native button and "menuLogin" reports through NativeCall;
                        // other screens get neither.
                        if (mScreenName.equals("menuMain")) {
                            btnEnable();
                        } else if (mScreenName.equals("menuLogin")) {
                            NativeCall.onVideoAdsLoaded();
                        }
                        dismissDialog();
                        isVideoAdAvailable = true;

                        _appActiviy.mRewardedAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        _appActiviy.mRewardedAd = null;
                                        canShowAppOpenAd = false;
                                        Log.e(TAG, "onRewardedVideoAdClosed: ");
                                        // The reward listener set the flag during the show, and it
                                        // is reset here so the next ad starts unrewarded. Rewarded
                                        // on "menuMain" adds points and on "menuLogin" reports
                                        // success; unrewarded on "menuMain" asks native code to
                                        // load again and on "menuLogin" reports failure.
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
                                        _appActiviy.mRewardedAd = null;
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                        displayAdMobVideoAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        dismissDialog();
                        _appActiviy.mRewardedAd = null;
                    }
                });
    }

    /**
     * The reward is only recorded here; the dismissal callback acts on it after the ad closes.
     */
    private void displayAdMobVideoAd() {
        if (_appActiviy.mRewardedAd != null) {
            _appActiviy.mRewardedAd.show(_appActiviy, new OnUserEarnedRewardListener() {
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
     * Outcomes arrive in showListener, which reloads the placement and, under priority 2, falls
     * back to AdMob on failure.
     */
    public void DisplayUnityInterstitialAd() {
        UnityAds.show(this, AdUnitIds.UNITY_INTERSTITIAL, new UnityAdsShowOptions(), showListener);
    }

    public void DisplayUnityVideoAd() {
        UnityAds.show(this, AdUnitIds.UNITY_REWARDED_VIDEO, new UnityAdsShowOptions(), showListener);
    }


    /**
     * Each call adds another bottom-anchored container to the content view and creates a 320×50
     * banner that loads while the container is hidden; bannerListener decides whether to show it
     * once loaded.
     */
    public void LoadUnityBannerAd() {
        Log.e(TAG, "LoadUnityBannerAd() called");
        unityBannerView = new RelativeLayout(this);
        RelativeLayout.LayoutParams bottomLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addContentView(unityBannerView, bottomLayout);
        unityBanner = new BannerView(this, AdUnitIds.UNITY_BANNER, new UnityBannerSize(320, 50));
        unityBanner.setListener(bannerListener);
        unityBanner.load();
        unityBannerView.setVisibility(View.GONE);
        unityBannerView.addView(unityBanner, bottomLayout);
    }
    /**
     * Result goes to loadListener, which reacts only to the rewarded placement.
     */
    public void LoadUnityInterstitialAd() {

        UnityAds.load(AdUnitIds.UNITY_INTERSTITIAL, loadListener);
    }

    public void LoadUnityRewardedAd() {

        UnityAds.load(AdUnitIds.UNITY_REWARDED_VIDEO, loadListener);
    }


    /**
     * Unity initialization started in onCreate ends here, and only then are the interstitial,
     * rewarded and banner placements loaded.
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

    private final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            android.util.Log.d(TAG, "onUnityAdsAdLoaded() called with: placementId = [" + placementId + "]");
            // A loaded Unity video enables the native video button, except under priority 3, where
            // AdMob serves videos.
            if (placementId.equals(AdUnitIds.UNITY_REWARDED_VIDEO)) { // Ad was loaded

                if (mAdPriority != 3) {
                    onVideoAdsLoadedCallBack();
                }

            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
        }
    };


    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);

            // A failed placement is reloaded for next time, and under priority 2 AdMob is tried: a
            // loaded interstitial is shown, or a rewarded ad is loaded and then shown by its own
            // callback.
            dismissDialog();
            if (placementId.equals(AdUnitIds.UNITY_INTERSTITIAL)) {
                LoadUnityInterstitialAd();
                if (mAdPriority == 2) {
                    displayAdMobInterstitialAd();
                }
            } else if (placementId.equals(AdUnitIds.UNITY_REWARDED_VIDEO)) {
                LoadUnityRewardedAd();
                if (mAdPriority == 2) {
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
            // Suppresses the app-open ad on the resume after this full-screen ad.
            canShowAppOpenAd = false;
            if (placementId.equals(AdUnitIds.UNITY_INTERSTITIAL)) {
                LoadUnityInterstitialAd();
            }

            // Only a COMPLETED rewarded placement earns a reward; a skipped one clears the flag.
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {

                // Reward the user for watching the ad to completion
                if (placementId.equals(AdUnitIds.UNITY_REWARDED_VIDEO)) {
                    videoRawardStatus = true;
                }
            } else {
                // Do not reward the user for skipping the ad
                if (placementId.equals(AdUnitIds.UNITY_REWARDED_VIDEO)) {
                    videoRawardStatus = false;
                }
            }

            // Mirrors the AdMob rewarded dismissal: the flag is consumed, then the screen name
            // picks the reward or failure callback.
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
     * Both are nulled when the banner fails to load, so showUnityBanner builds a fresh one on its
     * next call.
     */
    BannerView unityBanner;
    RelativeLayout unityBannerView;


    public void hideUnityBanner() {
        Log.e(TAG, "hideUnityBanner: ");
        if (unityBannerView != null)
            unityBannerView.setVisibility(View.GONE);
    }

    /**
     * hideAd(1) hides both banners and sets isBannerHide to 1; on the UI thread it runs at once,
     * so this banner is made visible after it. Without a banner object the call only starts a
     * load, and bannerListener shows it later.
     */
    public void showUnityBanner() {
        if (noAdsSession) {
            return;
        }
        if (unityBanner != null && unityBannerView != null) {
            hideAd(1);
            unityBannerView.setVisibility(View.VISIBLE);
        } else {
            LoadUnityBannerAd();
        }
    }

    /**
     * Needs adView from onCreate; unlike showUnityBanner it neither checks noAdsSession nor hides
     * the other banner.
     */
    public void showAdmobBanner() {
        _appActiviy.adView.setVisibility(View.GONE);
        _appActiviy.adView.setVisibility(View.VISIBLE);
    }


    private BannerView.IListener bannerListener = new BannerView.IListener() {
        @Override
        public void onBannerLoaded(BannerView bannerView) {
            Log.d(TAG, "onBannerLoaded: " + bannerView.getPlacementId());
            // A loaded Unity banner goes through showAdOnPriority(1), so under priority 1, where
            // adView exists, the AdMob banner is shown instead.
            showAdOnPriority(1);
        }

        @Override
        public void onBannerClick(BannerView bannerView) {
            Log.d(TAG, "onBannerClick: " + bannerView.getPlacementId());
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
            Log.d(TAG, "Unity Ads failed to load banner for " + bannerView.getPlacementId() + " with error: [" + errorInfo.errorCode + "] " + errorInfo.errorMessage);

            // Nulling both makes showUnityBanner rebuild the banner, adding another container, on
            // its next call.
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

    /**
     * Callback method
     */
    private void onVideoAdsLoadedCallBack() {
        // Same screen routing as the AdMob rewarded onAdLoaded, used when Unity reports a loaded
        // video.
        if (mScreenName.equals("menuMain")) {
            btnEnable();
        } else if (mScreenName.equals("menuLogin")) {
            NativeCall.onVideoAdsLoaded();
        }
        isVideoAdAvailable = true;
    }

    public boolean isVideoAdsAvailable() {
        return isVideoAdAvailable;
    }

    // 1 = banner, 2 = interstitial, 3 = rewarded video; the network is chosen by mAdPriority
    private void showAdOnPriority(int adToShow) {
        // Priority 1 prefers AdMob when its banner view or interstitial exists, falling back to
        // Unity, and always loads an AdMob rewarded ad; 2 and 4 use Unity for all three types; 3
        // uses AdMob for all three. Any other priority or type does nothing.
        Log.e(TAG, "showAdOnPriority() called with: adToShow = [" + adToShow + "] priority = " + mAdPriority);
        if (adToShow == 1) {
            if (mAdPriority == 1) {
                if (_appActiviy.adView != null) {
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
        } else if (adToShow == 2) {
            if (mAdPriority == 1) {
                if (_appActiviy.mInterstitialAd != null) {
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
        } else if (adToShow == 3) {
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
     * Opens moreGamesUrl, which remote config may have replaced; without an app to handle it the
     * error is only printed.
     */
    public static void openDeveloperAccount() {

        _appActiviy.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    _appActiviy.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(moreGamesUrl)));
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
            }

        });
    }


    /**
     * Tries the store's market: scheme first and falls back to the web page; a failure of the
     * fallback is not caught here.
     */
    public static void openAppStore() {

        _appActiviy.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String appname = _appActiviy.getPackageName();
                try {
                    _appActiviy.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appname)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    _appActiviy.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + appname)));
                }
            }

        });
    }

    /**
     * mScreenName is set before posting, so this ad's callbacks route by the new screen. Banners
     * (1) and interstitials (2) are skipped in a no-ads session but rewarded videos (3) are not;
     * type 3 also logs a click event and shows the loading dialog before the request.
     */
    public void showAd(int admodId, String screenName) {
        mScreenName = screenName;
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (admodId == 1) {
                    if (noAdsSession) {
                        return;
                    }
                    isBannerHide = 0;
                    showAdOnPriority(1);
                } else if (admodId == 2) {
                    if (noAdsSession) {
                        return;
                    }
                    showAdOnPriority(2);
                } else if (admodId == 3) {
                    postFirebaseAnalyticsEvent("videoAdClick");
                    addProgressLoading();
                    showAdOnPriority(3);
                }
            }

        });

    }

    /**
     * Type 1 reloads the AdMob banner with the shared request, and its onAdLoaded then shows or
     * hides it by isBannerHide; type 2 loads an interstitial only when none is held. Other values
     * do nothing.
     */
    public static void loadAd(int admodID) {
        System.out.println("loadAd :: " + admodID);
        _appActiviy.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (admodID == 1) {
                    _appActiviy.adView.loadAd(_appActiviy.adBannerRequest);
                } else if (admodID == 2) {
                    if (_appActiviy.mInterstitialAd == null) {
                        _appActiviy.loadAdInterstialAd();
                    }
                }
            }
        });
    }

    /**
     * Only type 1 is handled: isBannerHide is set so that a banner finishing its load later stays
     * hidden, AdMob is made invisible and the Unity container is hidden.
     */
    public static void hideAd(int admodID) {
        _appActiviy.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (admodID == 1) {
                    isBannerHide = 1;
                    if (_appActiviy.adView.getVisibility() != View.INVISIBLE)
                        _appActiviy.adView.setVisibility(View.INVISIBLE);

                    _appActiviy.hideUnityBanner();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install must run in attachBaseContext, before classes in secondary dex files
        // are used.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * A non-root instance returns before _appActiviy is assigned, so static entry points stay
     * bound to the earlier instance or to null, and none of the ad, config or notification setup
     * runs for it. Lifecycle callbacks are registered before mAppOpenAdManager is created, and
     * they first fire after this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Short-edges mode lets content extend into a display cutout on API 28 and later.
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attrs);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Activity-level callbacks exist from API 29; below that onActivityStarted and
            // onActivityResumed are never called here and no app-open ad is shown.
            this.registerActivityLifecycleCallbacks(this);
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Completes asynchronously in onInitializationComplete, which then loads the Unity
        // placements.
        UnityAds.initialize(this.getApplicationContext(), unityGameID, testMode, this);
        mPurchaseManager = new PurchaseManager(this);
        mAppOpenAdManager = new AppOpenAdManager();
        mFbLoginManager = new FaceBookLoginManager(this);

        isBannerHide = 0;
        _appActiviy = this;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Banner ad sized to the device width
        adView = new AdView(this);
        // Adaptive size from getAdSize; the size and unit id are set before any loadAd call on the
        // view.
        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);

        adView.setAdUnitId(AD_UNIT_ID);

        // Each successful banner load first hides the view, then showAd(1) or hideAd(1) runs
        // according to isBannerHide, so a hidden banner stays hidden after a reload; showAd
        // receives the current screen name unchanged.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.GONE);
                if (isBannerHide == 0) {
                    showAd(1, mScreenName);
                } else {
                    hideAd(1);
                }
            }
        });
        // get Remote Config
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // A minimum fetch interval of 60 s lets fetchAndActivate reach the server at most once a
        // minute; RemoteConfigDefaults supplies values until a fetch activates.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        mFirebaseRemoteConfig.setDefaultsAsync(RemoteConfigDefaults.DEFAULTS);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // layout params for the banner view
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The banner container is anchored to the bottom and overlaid on the game view with
        // addContentView.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(adView, adParams);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addContentView(layout, layoutParams);
        // One request object reused by every loadAd(1).
        adBannerRequest = new AdRequest.Builder().build();


        // The upper-case MD5 hex of ANDROID_ID is computed and printed to standard output.
        String deviceId = md5(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
        System.out.println("deviceId :: " + deviceId);

        String gmtTime = getGmt();
        // The AdMob interstitial is requested at once; Unity placements load after their own
        // initialization.
        loadAdInterstialAd();

        // The push token is fetched only when none is stored; a failed fetch stores nothing, so
        // the next onCreate tries again.
        if (AppPreferences.getInstance().getPushTokenId().isEmpty()) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();

                            AppPreferences.getInstance().setPushTokenId(token);
                            // Log
                            Log.d(TAG, "Fetching FCM registration token = [" + token + "]");
                        }
                    });
        }
        // Re-arms the seven daily alarms on each creation; the fixed request codes make them
        // replace the earlier set.
        scheduleNotification();

        MyClickListener myClickListener = new MyClickListener();
        ClickManager.getInstance().addListener(myClickListener);

        // Runs after the defaults are set; initialize then handles any notification that launched
        // the activity.
        fetchRemoteConfigValues();
        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why it runs in onCreate.
        updateLauncher = createUpdateLauncher();
        initialize();
    }

    /**
     * Returns versionName, or the text "null" when the lookup fails.
     */
    public static String getVersion() {
        String version = "null";
        try {
            PackageInfo pInfo = _appActiviy.getPackageManager().getPackageInfo(_appActiviy.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {

        }
        return version;
    }

    /**
     * The stored flag makes isRemovedAds block app-open ads in later sessions too; showAd's banner
     * and interstitial checks read noAdsSession only.
     */
    public void onRemoveAds() {
        mbRemoveAds = true;
        AppPreferences.getInstance().setOnRemoveAds(true);
    }

    /**
     * Hides the banners now, and showAd skips banners and interstitials for the rest of this
     * session.
     */
    public void noAdsForThisSession() {
        noAdsSession = true;
        hideAd(1);
    }

    private boolean isRemovedAds() {

        return noAdsSession || AppPreferences.getInstance().isRemovedAds();
    }

    /**
     * The AdMob banner is destroyed before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    /**
     * Unregisters the receiver that onResume registered, keeping registration paired with each
     * resume.
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        // Hands the native resume hook to runOnGLThread, and only when the current screen is
        // "menuMain".
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (mScreenName.equals("menuMain")) {
                    onGameResumeEvent();
                }
            }
        });

        // Device discovery results are received only while the activity is in the foreground;
        // found addresses collect in BluetoothDeviceName.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Only the first result is checked, since each request asks for one permission; an empty
     * array, as from a cancelled request, counts as denied. checkPermission never requests
     * location, so only the camera and storage codes arrive here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        android.util.Log.e(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");

        switch (requestCode) {
            case MY_CAMERA_REQUEST_CODE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                            this,
                            "camera permission granted",
                            Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(
                            this,
                            "camera permission denied",
                            Toast.LENGTH_LONG).show();

                }
                break;

            case MY_STORAGE_REQUEST_CODE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                            this,
                            "permission granted",
                            Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(
                            this,
                            "permission denied",
                            Toast.LENGTH_LONG).show();

                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception, including a null data intent from a cancelled gallery or video pick, is
        // swallowed, so native code then gets no avatar or video callback.
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == RESULT_LOAD_CAMERA) {
                if (resultCode == RESULT_OK) {
                    // The camera wrote the full photo to currentPhotoPath through EXTRA_OUTPUT;
                    // the EXIF orientation says how far to rotate it upright.
                    Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath);
                    ExifInterface ei = new ExifInterface(currentPhotoPath);
                    String atr = ei.getAttribute(ExifInterface.TAG_ORIENTATION);
                    int orientation = ExifInterface.ORIENTATION_NORMAL; //default
                    if (atr != null) {
                        // Values other than the three rotations, such as flips, leave the bitmap
                        // as decoded; a tag of ROTATE_90 (6) turns it 90°.
                        orientation = Integer.parseInt(atr);
                    }
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmap = rotateImage(bitmap, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = rotateImage(bitmap, 180);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = rotateImage(bitmap, 270);
                            break;
                    }

                    // Must follow decodeFile above, since opening the stream truncates the photo
                    // file.
                    FileOutputStream outputStream = new FileOutputStream(photoFile);
                    // Scales to 120×120 regardless of aspect ratio, so a 3000×4000 photo is
                    // squeezed to a square; false turns off filtering.
                    Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 120, 120, false);
                    // The avatar also goes to app-private storage as guest_profile.png,
                    // overwritten on every pick.
                    FileOutputStream fOut = _appActiviy.getApplicationContext().openFileOutput("guest_profile.png", MODE_PRIVATE);

                    bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    // The opened photo file is emptied, so it gets the avatar too before its path
                    // is handed on.
                    bitmap1.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    bitmap1.recycle();
                    fOut.close();
                    outputStream.close();


                    // Native code gets the photo file's path; the gallery branch instead passes an
                    // empty path and writes only the private copy.
                    setUserAvatar(photoFile.getAbsolutePath());
                }
            } else if (requestCode == RESULT_LOAD_GALLERY) {
                // There is no resultCode check; a cancelled pick gives null data and the exception
                // is swallowed below.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(_appActiviy.getContentResolver(), data.getData());
                Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 120, 120, false);
                FileOutputStream outputStream = _appActiviy.getApplicationContext().openFileOutput("guest_profile.png", MODE_PRIVATE);
                bitmap1.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                bitmap1.recycle();
                outputStream.close();
                setUserAvatar("");
            } else if (requestCode == RESULT_LOAD_VIDEO) {
                // getPath resolves the picked URI through the DATA column; when it gives null no
                // copy is made, and setVideoPath still runs with null.
                String sourcePath = getPath(data.getData());

                if (sourcePath != null) {
                    File source = new File(sourcePath);
                    // The copy always goes to the same private file, replacing the previous one,
                    // while native code is given the source path.
                    File destination = new File(getFilesDir(), "cocosvideo2" + ".mp4");
                    try (FileChannel src = new FileInputStream(source).getChannel();
                         FileChannel dst = new FileOutputStream(destination).getChannel()) {
                        // Copies up to src.size() bytes to position 0 of the destination;
                        // try-with-resources closes both channels and their streams.
                        dst.transferFrom(src, 0, src.size());
                    }

                }
                setVideoPath(sourcePath);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
        }
    }

    /**
     * Registers the install listener before asking for update info, and only an available update
     * that allows the FLEXIBLE type starts the flow. Each call creates a new manager and registers
     * the listener on it.
     */
    public void checkforAppUpdate() {
        Log.e("activity", "checkforAppUpdate: ");
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        appUpdateManager.registerListener(installStateUpdatedListener);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                showUpdate(appUpdateInfo);
            }
        });
    }

    /**
     * The flow's result returns through updateLauncher, whose handler reads the result code.
     */
    private void showUpdate(AppUpdateInfo appUpdateInfo) {
        Log.e("in", "show update");
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateLauncher, AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build());
    }

    private ActivityResultLauncher<IntentSenderRequest> updateLauncher;

    private ActivityResultLauncher<IntentSenderRequest> createUpdateLauncher() {
        ActivityResultContracts.StartIntentSenderForResult startIntentSenderForResult = new ActivityResultContracts.StartIntentSenderForResult();
        // Raw callback: the cast to ActivityResult holds because StartIntentSenderForResult
        // produces ActivityResult values.
        return registerForActivityResult(startIntentSenderForResult, new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object result) {
                this.handleResult((ActivityResult) result);
            }

            public void handleResult(ActivityResult activityresult) {
                int resultCode = activityresult.getResultCode();
            }
        });
    }

    // Create an instance of InstallStateUpdatedListener
    InstallStateUpdatedListener installStateUpdatedListener = new
            InstallStateUpdatedListener() {
                @Override
                public void onStateUpdate(InstallState state) {
                    // DOWNLOADED shows a toast, INSTALLED unregisters this listener from the
                    // current manager, and every other state is logged.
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

    /**
     * Converts pixel width to dp for the adaptive banner: 1080 px at density 2.75 gives 392.7,
     * truncated to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void sendFacebookRequest(String strMessage) {

        ArrayList<String> tempArray = new ArrayList<String>();
        tempArray.add(strMessage);
    }

    /**
     * Hashes the default-charset bytes of s and writes each digest byte as two lowercase hex
     * digits, so 16 bytes become 32 characters. Returns an empty string only if MD5 is
     * unavailable.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps signed bytes to 0..255, so (byte) -1 prints as "ff"
                // rather than "ffffffff"; the loop below pads 0x0a to "0a".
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
     * The name is stored for ad routing even when empty; only a non-empty name is reported to
     * Analytics.
     */
    public void setScreenName(String screenName) {
        mScreenName = screenName;
        if (!mScreenName.isEmpty()) {
            mFirebaseAnalytics.setCurrentScreen(this, mScreenName, mScreenName);
        }

    }

    /**
     * Events carry no parameters; an empty name is not sent.
     */
    public void postFirebaseAnalyticsEvent(String eventName) {
        Log.e(TAG, "postFirebaseAnalyticsEvent: " + eventName);
        if (!eventName.isEmpty()) {
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * params must be a JSON object; each value is sent as its toString, so {"level":3} gives level
     * "3" and a JSON null gives "null". Malformed JSON still logs the event, with an empty bundle.
     */
    public void postFirebaseAnalyticsEventWithParams(String eventName, String params) {
        Map<String, Object> paramsMap = new HashMap<>();
        Bundle bundle = new Bundle();
        try {
            paramsMap = jsonToMap(params);
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue().toString());
            }
        } catch (JSONException e) {
        }
        Log.e(TAG, "postFirebaseAnalyticsEventWithParams() called with: eventName = [" + bundle + "]");
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    public void setUserProperty(String property, String value) {
        Log.e("callback", "setUserProperty() called with: property = [" + property + "], value = [" + value + "]");
        mFirebaseAnalytics.setUserProperty(property, value);
    }

    /**
     * Takes a package name; NameNotFoundException means not installed. On Android 11 and later,
     * package visibility rules can also hide installed apps not declared in the manifest's
     * queries.
     */
    public boolean appInstalledOrNot(String uri) {
        System.out.println("appid :: " + uri);
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            PackageInfo info = pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
            System.out.println("installed appid :: " + uri);
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * True whenever an active network exists, even one without working internet access.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    public String getDeviceIdentifier() {
        String strIdentifier = "android";
        Log.e(TAG, "getDeviceIdentifier():");
        return strIdentifier;
    }

    /**
     * The SIM's ISO country code in lowercase as TelephonyManager reports it; it can be empty
     * without a SIM.
     */
    public String getCurrentCountryCode() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String countryCodeValue = tm.getSimCountryIso();
        Log.e(TAG, "getCurrentCountryCode():" + countryCodeValue);
        return countryCodeValue;
    }

    /**
     * An empty url falls back to the stored notification URL; if no app can open it, startActivity
     * throws.
     */
    private void openUrl(String url) {
        Log.d("activity", "openUrl() called with: url = [" + url + "]");
        String strUrl = url.isEmpty() ? AppPreferences.getInstance().getNotificationUrl() : url;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(strUrl));
        startActivity(intent);
    }

    /**
     * Clears the stored notification JSON, then processes the launch intent through
     * notificationAction.
     */
    private void initialize() {
        AppPreferences.getInstance().setNotificationData("");
        notificationAction(getIntent());
    }

    /**
     * Maps the "type" value to a numbered native user action, such as "spin" to 2, "gift" to 3 and
     * "league" to 12; a missing, empty or unknown type does nothing. Any "url" value is stored
     * first, whatever the type.
     */
    private void handleNotification(Bundle data) {
        if (data == null) {
            return;
        }
        String notificationType = data.getString("type");
        android.util.Log.d(TAG, "handleNotification() called with: bundle = [" + notificationType + "]");

        if (notificationType == null || notificationType.isEmpty()) {
            return;
        }
        String content = data.getString("url");

        if (content != null) {
            AppPreferences.getInstance().setNotifyUrl(content);
        }

        Log.d("notify", "notificationAction() called with: i = [" + notificationType + "]");
        switch (notificationType) {
            case "url":
                NativeCall.callUserAction(11);
                break;
            case "online":
                NativeCall.callUserAction(1);
                break;
            case "spin":
                NativeCall.callUserAction(2);
                break;
            case "gift":
                // Gift rewards default to coins; with no "coin" value the type switches to
                // "daimond" and that value is read. "50" stores 50, a non-numeric value stores 0,
                // and when neither key exists the previously stored amount is kept and still sent.
                AppPreferences.getInstance().setRewardType("coin");
                String type = AppPreferences.getInstance().getRewardType();
                String strReward = data.getString("coin");
                android.util.Log.d("callback", "notificationAction() gift type = [" + type + "]");
                if (strReward == null) {
                    AppPreferences.getInstance().setRewardType("daimond");
                    strReward = data.getString("daimond");
                }
                if (strReward != null) {
                    int noOfCoins = 0;
                    try {
                        noOfCoins = Integer.parseInt(strReward);
                    } catch (NumberFormatException e) {
                        noOfCoins = 0;
                    }
                    android.util.Log.d("callback", "notificationAction() gift reward = [" + strReward + "]");

                    AppPreferences.getInstance().setGiftCoins(noOfCoins);
                }
                NativeCall.setNotificationGiftType(AppPreferences.getInstance().getRewardType(), AppPreferences.getInstance().getGiftCoins());
                NativeCall.callUserAction(3);
                break;
            case "coin":
                NativeCall.callUserAction(4);
                break;
            case "offline":
                NativeCall.callUserAction(9);
                break;

            case "theme":
                NativeCall.callUserAction(5);
                break;
            case "dice":
                NativeCall.callUserAction(6);
                break;
            case "token":
                NativeCall.callUserAction(7);
                break;
            case "game":
                NativeCall.callUserAction(8);
                break;
            case "playstore":
                NativeCall.callUserAction(10);
                break;
            case "league":
                NativeCall.callUserAction(12);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents delivered to the running instance go through the same handling as the launch
        // intent.
        super.onNewIntent(intent);
        notificationAction(intent);
    }

    /**
     * Stored JSON wins over intent extras, and either is handled at most once because the stored
     * data is cleared at the end. The JSON is flattened to string extras, so nested objects become
     * their JSON text; launches whose extras lack "type" are ignored by handleNotification.
     */
    private void notificationAction(Intent intent) {
        Bundle extra = intent.getExtras();
        Log.e(TAG, "notificationAction() called with: i = [" + extra + "]");
        String notificationData = AppPreferences.getInstance().getNotificationData();

        if (extra != null || !notificationData.isEmpty()) {
            if (!notificationData.isEmpty()) {
                Log.e(TAG, "notificationAction()  [" + notificationData + "]");
                Bundle dataBundle = new Bundle();
                Map<String, Object> dataMap = new HashMap<>();
                try {
                    dataMap = jsonToMap(notificationData);
                    for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();

                        dataBundle.putString(key, value.toString());
                    }
                } catch (JSONException e) {
                }
                handleNotification(dataBundle);
            } else {
                handleNotification(extra);
            }
        }
        AppPreferences.getInstance().setNotificationData("");
    }

    /**
     * Sets seven one-shot RTC_WAKEUP alarms at 1 to 7 days from now, one day being 86,400,000 ms.
     * The products are int arithmetic, the largest 604,800,000, still below Integer.MAX_VALUE,
     * before being added to the long. Request codes 1..7 with the same intent reuse the same
     * PendingIntents, so each run replaces the previous alarms instead of adding more.
     */
    public void scheduleNotification() {
        long firstTime = System.currentTimeMillis();
        long[] fTime = new long[7];
        fTime[0] = firstTime + 86400000;
        fTime[1] = firstTime + 86400000 * 2;
        fTime[2] = firstTime + 86400000 * 3;
        fTime[3] = firstTime + 86400000 * 4;
        fTime[4] = firstTime + 86400000 * 5;
        fTime[5] = firstTime + 86400000 * 6;
        fTime[6] = firstTime + 86400000 * 7;
        for (int i = 0; i < fTime.length; i++) {
            Intent notificationIntent = new Intent(this, DayNotification.class);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(this, i + 1, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(this, i + 1, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            }

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, fTime[i], pendingIntent);

        }
    }

    public void scheduleEventNotification(int pId, int fTime, String Notifytxt) {
        Log.e(TAG, "scheduleNotification() called with: pId = [" + pId + "], fTime = [" + fTime + "], Notifytxt = [" + Notifytxt + "]");

        long[] mTime = new long[1];
        // fTime is in hours, and 3600000L makes the product long, so 24 gives 86,400,000 ms from
        // now. These intents target a different class from the daily alarms, so a pId of 1..7 does
        // not replace those.
        mTime[0] = System.currentTimeMillis() + (fTime * 3600000L);
        Log.d(TAG, "scheduleNotification() fTime = [" + mTime[0] + "]");

        Intent notificationIntent = new Intent(this, Notification.class);
        notificationIntent.putExtra("Notifytext", Notifytxt);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // pId is the request code, so a later call with the same pId replaces the pending
            // alarm, and FLAG_UPDATE_CURRENT gives it that call's Notifytext.
            pendingIntent = PendingIntent.getBroadcast(this, pId, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, pId, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, mTime[0], pendingIntent);

    }

    /**
     * Empty until the messaging token fetch started in onCreate has stored a value.
     */
    public String getPushTokenId() {
        Log.e(TAG, "getPushTokenId() called" + AppPreferences.getInstance().getPushTokenId());
        return AppPreferences.getInstance().getPushTokenId();
    }

    /**
     * Copies top-level keys only; nested objects and arrays stay JSONObject or JSONArray values
     * and JSON null stays JSONObject.NULL. Text that is not a JSON object throws JSONException
     * before anything is added.
     */
    public HashMap<String, Object> jsonToMap(String t) throws JSONException {

        HashMap<String, Object> map = new HashMap<String, Object>();
        JSONObject jObject = new JSONObject(t);
        Iterator<?> keys = jObject.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = jObject.get(key);

            map.put(key, value);
        }
        return map;
    }

    /**
     * Formats the current time in the device's default time zone with the pattern dd/MM/yyyy
     * HH:mm:ss.
     */
    public static String getGmt() {
        String dateStr = "";

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        dateStr = dateFormat.format(date);
        System.out.println("LocalTime :: " + dateStr);
        return dateStr;
    }

    /**
     * Parses a UTC timestamp with milliseconds and a literal Z, then formats the same instant in
     * the device zone with the same pattern, literal Z included: in a zone at UTC+2,
     * T10:00:00.000Z becomes T12:00:00.000Z. Unparseable input returns an empty string.
     */
    public String convertUtcToISTDate(String ldate) {
        String strDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = sdf.parse(ldate);
        } catch (ParseException e) {
            e.printStackTrace();
            return strDate;
        }
        sdf.setTimeZone(TimeZone.getDefault());

        strDate = sdf.format(date);
        Log.e(TAG, "convertUtcToISTDate: " + strDate);

        return strDate;
    }

    /**
     * Finds the instance through NorvanexEngine.getActivity() rather than _appActiviy, and creates
     * the manager lazily when onCreate returned before making one.
     */
    public static FaceBookLoginManager getLoginManager() {

        AppActivity app = ((AppActivity) NorvanexEngine.getActivity());

        if (app.mFbLoginManager == null) {
            app.mFbLoginManager = new FaceBookLoginManager(app);
        }
        return app.mFbLoginManager;
    }

    /**
     * Same lazy creation as getLoginManager, for an instance whose onCreate stopped at the
     * task-root check.
     */
    public static PurchaseManager getPurchaseManager() {
        AppActivity app = ((AppActivity) NorvanexEngine.getActivity());

        if (app.mPurchaseManager == null) {
            app.mPurchaseManager = new PurchaseManager(app);
        }
        return app.mPurchaseManager;
    }

    /**
     * Subject, body and recipient travel in the mailto query; if no mail app is installed,
     * startActivity throws, and nothing here catches it.
     */
    public void gameFeedBack() {
        Intent Email = new Intent(Intent.ACTION_VIEW);
        String data = "mailto:?subject=Ludo Pro : Feedback&body=Write Feedback here.....&to=";

        data = data + "feedback@mail.example";

        Email.setData(Uri.parse(data));
        startActivity(Email);
    }

    /**
     * Queries the shared _data column synchronously, since loadInBackground runs on the calling
     * thread; the same column serves the video URIs used here. An empty or null cursor makes the
     * reads throw, and onActivityResult catches that.
     */
    public String getPath(Uri uri) {

        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(this, uri, projection, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Rotates about the origin, and createBitmap re-fits the bounds, so turning a 400×300 bitmap
     * by 90° gives 300×400; true enables filtering.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Physical size comes from pixels over real dpi on each axis: 1200×1920 px at 213 dpi gives
     * about 5.63 × 9.01 in, a diagonal of about 10.6 in, which is at least 7, so it counts as a
     * tablet.
     */
    public boolean checkIsTablet() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        if (diagonalInches >= 7.0) {
            return true;
        } else {
            return false;
        }

    }

}
