/*
 * Keeps loaded ads in a concurrent map from ad unit id to a list, and keeps each list sorted from
 * highest to lowest cost once it holds more than one ad. Callers add ads as they load, ask whether
 * a usable ad exists (with or without a minimum cost), and take one out with pollAd. The check and
 * poll methods remove ads that fail isValidAd while they scan, so a check also shrinks the list.
 */
package ads.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.host.BaseAd;
import app.camera.core.StringDecoder;

public class AdCache<Ad extends BaseAd> {

    /**
     * A list is created on the first add for its unit and stays in the map even after pruning
     * leaves it empty.
     */
    public ConcurrentHashMap<String, ArrayList<Ad>> adMap;

    static {
        StringDecoder.decode("KR9VPkMjC0owLAUpWDYFBCdeJw==");
    }

    public AdCache() {
        adMap = new ConcurrentHashMap<>();
    }

    /**
     * placement is not used. Later ads are appended and the list is sorted again, so a cost-5 ad
     * added to costs [8, 3] gives [8, 5, 3].
     */
    public void add(String adUnitId, String placement, Ad ad) {
        ArrayList<Ad> list = adMap.get(adUnitId);

        if (list == null) {
            list = new ArrayList<>();
            list.add(ad);
            adMap.put(adUnitId, list);
        } else {
            list.add(ad);
            sortByCost(list);
            adMap.put(adUnitId, list);
        }

    }

    /**
     * Returns false at the first valid ad and removes invalid ones found before it. A blank id, an
     * unknown unit or an empty list gives true.
     */
    public boolean noValidAd(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) return true;
        if (adMap == null) adMap = new ConcurrentHashMap<>();
        List<? extends BaseAd> list = adMap.get(adUnitId);
        if (list != null && !list.isEmpty()) {
            if (list == null || list.size() <= 0) return true;
            for (Iterator<? extends BaseAd> iterator = list.iterator(); iterator.hasNext(); ) {
                final BaseAd ad = iterator.next();
                if (ad.isValidAd()) return false;
                else iterator.remove();
            }
        }
        return true;
    }

    /**
     * Valid ads that cost less are kept and skipped. With [invalid 9, valid 4] and a minimum of 5,
     * the 9 is removed and the result is true.
     */
    public boolean noAdWithCostAtLeast(String adUnitId, int minimumCost) {
        if (TextUtils.isEmpty(adUnitId)) return true;
        if (adMap == null) adMap = new ConcurrentHashMap<>();
        List<? extends BaseAd> list = adMap.get(adUnitId);
        if (list != null && !list.isEmpty()) {
            if (list == null || list.size() <= 0) return true;
            for (Iterator<? extends BaseAd> iterator = list.iterator(); iterator.hasNext(); ) {
                final BaseAd ad = iterator.next();
                if (!ad.isValidAd()) iterator.remove();
                else if (ad.getCost() >= minimumCost) return false;
            }
        }

        return true;
    }

    /**
     * Removes and returns the first valid ad whose cost meets minimumCost, which in a sorted list
     * is the costliest one. Invalid ads passed on the way are also dropped, and null means no
     * match.
     */
    public Ad pollAd(String adUnitId, int minimumCost) {
        if (TextUtils.isEmpty(adUnitId)) return null;
        if (adMap == null) adMap = new ConcurrentHashMap<>();
        List<Ad> list = adMap.get(adUnitId);
        if (list != null && !list.isEmpty()) {
            if (list == null || list.size() <= 0) return null;
            for (Iterator<Ad> iterator = list.iterator(); iterator.hasNext(); ) {
                final Ad ad = iterator.next();
                if (!ad.isValidAd()) {
                    iterator.remove();
                } else if (ad.getCost() >= minimumCost) {
                    iterator.remove();
                    return ad;
                }
            }
        }
        return null;
    }

    // Sorts by cost, highest first
    public final void sortByCost(List<Ad> ads) {
        if (ads.isEmpty()) return;

        // Collections.sort is stable, so ads with equal cost keep their insertion order.
        if (ads.size() > 1)
            Collections.sort(ads, new Comparator<BaseAd>() {
                @Override
                public int compare(BaseAd o1, BaseAd o2) {
                    // Both branches return o2 minus o1, so the order is descending whatever the
                    // signs. For costs 2 and 7, compare gives 7 - 2 = 5, which puts 7 first.
                    if (o2.getCost() > 0) {
                        if (o1.getCost() > 0) {
                            return o2.getCost() - o1.getCost();
                        }
                    }
                    return o2.getCost() - o1.getCost();
                }
            });
    }

}
