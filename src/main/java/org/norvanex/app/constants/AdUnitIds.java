/*
 * Holds the ad unit ids and Unity placement names as public static fields. The TEST_ group holds
 * AdMob test units, and the next group holds the ids for real ads.
 */
package org.norvanex.app.constants;

/**
 * None of the fields is final, so any code can reassign an id at runtime, and readers see whatever
 * value was last stored.
 */
public class AdUnitIds
{

    // TEST IDS
    public static String TEST_BANNER_ADMOB = "ca-app-pub-3940256099942544/6300978111";
    public static String TEST_INTERSTITIAL_ADMOB = "ca-app-pub-3940256099942544/1033173712";
    public static String TEST_REWARDED_VIDEO_ADMOB = "ca-app-pub-3940256099942544/5224354917";
    public static String TEST_APP_OPEN_AD_ADMOB = "ca-app-pub-3940256099942544/9257395921";

    // AD IDS
    public static String BANNER_ADMOB = "YOUR_BANNER_AD_UNIT_ID";
    public static String INTERSTITIAL_ADMOB = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String REWARDED_VIDEO_ADMOB = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";
    public static String APP_OPEN_AD_ADMOB = "YOUR_APP_OPEN_AD_UNIT_ID";

    public static String REWARDED_VIDEO_ADID = "YOUR_REWARDED_VIDEO_ADID";

    // UNITY PLACEMENTS
    public static String UNITY_REWARDED_VIDEO = "video";
    public static String UNITY_INTERSTITIAL = "interstitial";
    public static String UNITY_BANNER = "Bottom";


}
