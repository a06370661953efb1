/*
 * Groups ad unit id strings by ad format: a main set, a separate TEST_ set, and three placement
 * names for a second ad network. The fields are not final, so code can swap an id at run time.
 */
package org.cocos2dx.cpp.constants;

public class AdUnitIds {
    public static String BANNER_ADMOB = "YOUR_BANNER_AD_UNIT_ID";
    public static String INTERSTITIAL_ADMOB = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String REWARDED_VIDEO_ADMOB = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";
    public static String REWARDED_VIDEO_ADID = "YOUR_REWARDED_VIDEO_AD_ID";

    public static String TEST_BANNER_ADMOB = "ca-app-pub-3940256099942544/6300978111";
    public static String TEST_INTERSTITIAL_ADMOB = "ca-app-pub-3940256099942544/1033173712";
    public static String TEST_REWARDED_VIDEO_ADMOB = "ca-app-pub-3940256099942544/5224354917";


    public static String UNITY_BANNER = "Bottom";
    public static String UNITY_INTERSTITIAL = "interstitial";
    public static String UNITY_REWARDED_VIDEO = "video";
}
