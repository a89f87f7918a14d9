package com.pelvelin.Game;

import com.pelvelin.GameWorld.GameWorld;

/**
 * Stand-in for the phone platform's ad, share and Google Play Games sign-in service, which the
 * desktop does not have. Each call prints one line naming it; the ads are "shown" at once by
 * running the work that follows them, a video always loads, and nobody is ever signed in.
 */
public class AdsControllerStub implements AdsController {

	private void print(String call) {
		System.out.println("AdsController." + call);
	}

	@Override
	public void showBannerAd() {
		print("showBannerAd");
	}

	@Override
	public void hideBannerAd() {
		print("hideBannerAd");
	}

	@Override
	public void showInterstitialAd(Runnable run) {
		print("showInterstitialAd");
		run.run();
	}

	@Override
	public void showVideoAd(Runnable run) {
		print("showVideoAd");
		run.run();
	}

	@Override
	public boolean isWifiConnected() {
		print("isWifiConnected");
		return true;
	}

	@Override
	public void submitScoreGPGS(int score) {
		print("submitScoreGPGS " + score);
	}

	@Override
	public void getLeaderboardGPGS() {
		print("getLeaderboardGPGS");
	}

	@Override
	public void getAchievementsGPGS() {
		print("getAchievementsGPGS");
	}

	@Override
	public void unlockAchievementGPGS(String al) {
		print("unlockAchievementGPGS " + al);
	}

	@Override
	public boolean getSignedInGPGS() {
		print("getSignedInGPGS");
		return false;
	}

	@Override
	public void loginGPGS() {
		print("loginGPGS");
	}

	@Override
	public void share() {
		print("share");
	}

	@Override
	public void cargarVideo(GameWorld GW) {
		print("cargarVideo");
		GW.setCargoVideo(true);
	}
}
