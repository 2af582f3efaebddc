package app.data.core.db;

import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

public class PersonalAds {

    public static boolean isPersonalAds() {
       return TTAdManagerHolder.getPersonalAdsStatus();
    }
    public static void setPersonalAds(boolean personalAds) {
        TTAdManagerHolder.setPersonalAdsStatus(personalAds);
    }

    public static boolean defaultPersonalAds() {
        return false;
    }
}
