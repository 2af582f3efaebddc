package org.lorvaria.ssplib

/**
 * Settings of the SSP library that the host may change: the per-placement delay before a video's
 * impression is tracked ("placementId:millis" entries), and whether the install page is opened
 * through the one-pixel front activity on Huawei devices.
 */
object SspProp {
    var getMediaViewStartPlayImpressTimeWithId: String = ""
    var isHuaweiLaunchInstallWith1Dp: Boolean = false
}
