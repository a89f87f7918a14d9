/*
 * Interface the game code calls for banner, interstitial and video ads, a Wi-Fi check, GPGS
 * scores, leaderboards, achievements and sign-in, sharing, and cargarVideo with a GameWorld; the
 * interstitial and video calls take a Runnable.
 */
package com.pelvelin.Game;

import com.pelvelin.GameWorld.GameWorld;

public  interface AdsController {
    public void showBannerAd();
    public void hideBannerAd();
    public void showInterstitialAd(Runnable run);
    public void showVideoAd(Runnable run);
    public boolean isWifiConnected ();
    void submitScoreGPGS(int score);
    void getLeaderboardGPGS();
    public void getAchievementsGPGS();
    public void unlockAchievementGPGS(String al);
    public boolean getSignedInGPGS();
    public void loginGPGS();
    public void share();
    public void cargarVideo(GameWorld GW);

}
