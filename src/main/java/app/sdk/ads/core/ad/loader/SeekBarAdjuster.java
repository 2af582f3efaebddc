/*
 * Decides whether an ad slot, identified by an integer code, may be shown now, and maps each code
 * to its ad unit name. shouldShowAd checks, in this order, the rewarded state, a known non-empty
 * unit name, the enable switch from StringDecoder, and last the time since the show recorded in
 * AdRecordStore against the configured request interval. Unknown codes map to an empty name and
 * are rejected before any config or time lookup.
 */
package app.sdk.ads.core.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import ads.cache2.RewardAdHelper;
import app.ad.date.AdRecordStore;

public class SeekBarAdjuster {
	/**
	 * Returns false at the first gate that fails, so code 0 and unmapped codes never reach the
	 * config lookup or the stored time.
	 */
	public static boolean shouldShowAd(Context context, int adCode) {
		// While the reward helper reports a rewarded state, no slot is shown at all.
		if (RewardAdHelper.getInstance().isRewarded()) {
			return false;
		}

		String adId = getAdUnitId(adCode);
		if (adCode == 0 || TextUtils.isEmpty(adId)) {
			return false;
		}

		StringDecoder propRd = StringDecoder.getInstance();
		if (!propRd.isAdEnabled(adCode)) {
			return false;
		}

		//判断广告时间间隔是否符合要求
		long adShowIntervals = propRd.getRequestIntervalMs(adCode);
		// The last show time is stored per ad code, with 0 when nothing is recorded, so a slot
		// never shown passes unless its interval is larger than the current epoch time.
		long lastShowTime = AdRecordStore.getLongValue(context,
				adCode + AdRecordStore.keyNativeBannerLastTime, 0L);
		long currentTime = System.currentTimeMillis();

		// Math.abs makes a stored time that lies ahead of the clock block the slot by its distance
		// too. Example: the default 180 s gives 180000 ms; a show 100000 ms ago gives 100000 <
		// 180000 and returns false, while one 200000 ms ago returns true.
		return Math.abs(currentTime - lastShowTime) >= adShowIntervals;
	}

	/**
	 * Codes not listed fall to default and return the empty string, which shouldShowAd treats as
	 * no slot.
	 */
	public static String getAdUnitId(int adCode) {
		String adId = "";
		// Each case ends in break, so the order of the cases does not affect the result.
		switch (adCode) {
			case 31:
				adId = "PICKU2_HomeTop_NativeBanner_250_VC57";
				break;
			case 32:
				adId = "PICKU2_HomeFeedsTop_Native_VC57";
				break;
			case 33:
				adId = "PICKU2_HomeFeeds_Native_VC57";
				break;
			case 36:
				adId = "PICKU2_LibraryFeedsTop_NativeBanner_250_VC57";
				break;
			case 37:
				adId = "PICKU2_LibraryFeeds_NativeBanner_250_VC57";
				break;
			case 38:
				adId = "PICKU2_EditTop_NativeBanner_50_VC57";
				break;
			case 39:
				adId = "PICKU2_EditFeedsTop_NativeBanner_250_VC57";
				break;
			case 40:
				adId = "PICKU2_EditFeeds_NativeBanner_250_VC57";
				break;
			case 41:
				adId = "PICKU2_DetailsFeedsTop_NativeBanner_250_VC57";
				break;
			case 42:
				adId = "PICKU2_DetailsFeeds_NativeBanner_250_VC57";
				break;
			case 43:
				adId = "PICKU2_CollageFeedsTop_NativeBanner_250_VC57";
				break;
			case 44:
				adId = "PICKU2_CollageFeeds_NativeBanner_250_VC57";
				break;
			case 65:
				adId = "CN_Gallery_Native_Flow_0000";
				break;
			case 107:
				adId = "splash_to_main_page_interad";
				break;
			case 72:
				adId = "bbpt_Exit_App_Inter_VC16";
				break;
			case 71:
				adId = "CN_Home_Banner_Native";
				break;
			case 73:
				adId = "PICKU2_Group_CutEditFuction_Inter_VC154";
				break;
			case 110:
				adId = "exit_retain_interad";
				break;
			case 108:
				adId = "MINOMEX_lottery_NativeAD";
				break;
			case 109:
				adId = "MINOMEX_rotary_table_NativeAD";
				break;
			// These five codes share one unit name.
			case 94:
			case 95:
			case 96:
			case 97:
			case 99:
				adId = "XIUYING_FirstRecommendDialog_NativeAD_VC74";
				break;
			case 100:
				adId = "MiTian_GalleryFirstInit_NativeAD_VC66";
				break;
			case 75:
				//人脸融合原生
				adId = "BBPT_FACE_FUSION_NATIVE_VC24";
				break;
			case 76:
				//人脸融合插页
				adId = "BBPT_FACE_FUSION_Inter_VC24";
				break;
			case 74:
				adId = "BBPT_ALBUM_TOP_SCENES_NATIVE_VC24";
				break;
			case 93:
				adId = "BBPT_TO_ALBUM_PAGE_Inter_VC74";
				break;
			case 86:
				adId = "BBPT_Tricks_save_progress_Inter_VC29";
				break;
			case 88:
				//多人融合插屏
				adId = "BBPT_MULTI_FACE_FUSION_Inter_VC42";
				break;
			case 89:
				//多人融合原生
				adId = "BBPT_MULTI_FACE_FUSION_NATIVE_VC42";
				break;
			case 102:
				adId = "XIUYING_MagicFace_NativeAD_VC93";
				break;
			case 103:
				adId = "XIUYING_MagicAge_NativeAD_VC95";
				break;
			case 104:
				adId = "XIUYING_MagicFusion_NativeAD_VC96";
				break;
			case 105:
				adId = "XIUYING_MagicFaceValue_NativeAD_VC96";
				break;
			case 106:
				adId = "XIUYING_MagicGender_NativeAD_VC96";
				break;
			case 60:
				adId = "PICKU2_ResultTop_Native_VC92";
				break;
			case 61:
				adId = "PICKU2_ResultFeeds_Native_VC92";
				break;
			case 62:
				adId = "PICKU2_Result_NativeBanner_50_VC92";
				break;
			case 63:
				adId = "PICKU2_ResultRemoveDialog_NativeBanner_50_VC88";
				break;
			case 85:
				adId = "PICKU2_CameraDown_Inter_VC155";
				break;

			case 78:
				adId = "PICKU2_Share_Inter_VC155";
				break;

			case 70:
				adId = "PICKU2_TemplateFeeds_Native_VC110";
				break;

			case 69:
				adId = "PICKU2_TemplateFeedsTop_Native_VC110";
				break;

			case 68:
				adId = "PICKU2_TemplateDetails_NativeBanner_250_VC104";
				break;

			case 48:
				adId = "PICKU2_CutFuctionDown_Inter_VC57";
				break;

			case 52:
				adId = "PICKU2_CollageFuctionDown_Inter_VC57";
				break;

			case 54:
				adId = "PICKU2_EditFuctionDown_Inter_VC57";
				break;

			case 101:
				adId = "WALLPAPER_INTERSTITIAL_AD";
				break;

			default:
				break;
		}

		return adId;
	}


}
