/*
 * Holds fourteen independent channels, each pairing a RangeSet table of explicit mappings with an
 * AdConfigProxy of flagged ids, and exposes each channel through one overridden map method of
 * BaseAdapterMap. Callers fill a channel with setRange* and flag ids with include*, then query it
 * through its map method; entries added later affect later lookups. In each map method the table
 * is consulted before the flags. Channels share no state: letter A pairs with mapPrimary, B with
 * mapSecondary, and so on through N with mapFourteen.
 */
package app.text.mapping.adapter.ranges.impl;

import app.text.mapping.ranges.adapter.AdConfigProxy;
import app.text.mapping.ranges.adapter.RangeSet;

/**
 * Fourteen id remappings. Each one has a table of explicit mappings and a set of
 * excluded ids; unmapped ids pass through unchanged unless they are excluded.
 */
public class AdapterMap extends BaseAdapterMap {
    /**
     * Each RangeSet holds one channel's explicit mappings; its letter matches the proxy, setter
     * and include method of the same letter and one map method.
     */
    public final RangeSet rangeSetA = new RangeSet();
    public final RangeSet rangeSetB = new RangeSet();
    public final RangeSet rangeSetC = new RangeSet();
    public final RangeSet rangeSetD = new RangeSet();
    public final RangeSet rangeSetE = new RangeSet();
    public final RangeSet rangeSetF = new RangeSet();
    public final RangeSet rangeSetG = new RangeSet();
    public final RangeSet rangeSetH = new RangeSet();
    public final RangeSet rangeSetI = new RangeSet();
    public final RangeSet rangeSetJ = new RangeSet();
    public final RangeSet rangeSetK = new RangeSet();
    public final RangeSet rangeSetL = new RangeSet();
    public final RangeSet rangeSetM = new RangeSet();
    public final RangeSet rangeSetN = new RangeSet();

    /**
     * Each proxy records which non-negative ids its channel treats as excluded; in this class only
     * the include methods write to it and only the map methods read it.
     */
    public final AdConfigProxy proxyA = new AdConfigProxy();
    public final AdConfigProxy proxyB = new AdConfigProxy();
    public final AdConfigProxy proxyC = new AdConfigProxy();
    public final AdConfigProxy proxyD = new AdConfigProxy();
    public final AdConfigProxy proxyE = new AdConfigProxy();
    public final AdConfigProxy proxyF = new AdConfigProxy();
    public final AdConfigProxy proxyG = new AdConfigProxy();
    public final AdConfigProxy proxyH = new AdConfigProxy();
    public final AdConfigProxy proxyI = new AdConfigProxy();
    public final AdConfigProxy proxyJ = new AdConfigProxy();
    public final AdConfigProxy proxyK = new AdConfigProxy();
    public final AdConfigProxy proxyL = new AdConfigProxy();
    public final AdConfigProxy proxyM = new AdConfigProxy();
    public final AdConfigProxy proxyN = new AdConfigProxy();

    /**
     * Passes both arguments straight to addRange on channel A's table; this class neither checks
     * nor orders them, so any rule on the pair, on duplicates or on overlap is whatever addRange
     * applies.
     */
    public void setRangeA(int i, int i2) {
        this.rangeSetA.addRange(i, i2);
    }
    /**
     * Same as setRangeA for channel B; every setter down to setRangeN differs only in the target
     * set.
     */
    public void setRangeB(int i, int i2) {
        this.rangeSetB.addRange(i, i2);
    }
    public void setRangeC(int i, int i2) {
        this.rangeSetC.addRange(i, i2);
    }
    public void setRangeD(int i, int i2) {
        this.rangeSetD.addRange(i, i2);
    }
    public void setRangeE(int i, int i2) {
        this.rangeSetE.addRange(i, i2);
    }
    public void setRangeF(int i, int i2) {
        this.rangeSetF.addRange(i, i2);
    }
    public void setRangeG(int i, int i2) {
        this.rangeSetG.addRange(i, i2);
    }
    public void setRangeH(int i, int i2) {
        this.rangeSetH.addRange(i, i2);
    }
    public void setRangeI(int i, int i2) {
        this.rangeSetI.addRange(i, i2);
    }
    public void setRangeJ(int i, int i2) {
        this.rangeSetJ.addRange(i, i2);
    }
    public void setRangeK(int i, int i2) {
        this.rangeSetK.addRange(i, i2);
    }
    public void setRangeL(int i, int i2) {
        this.rangeSetL.addRange(i, i2);
    }
    public void setRangeM(int i, int i2) {
        this.rangeSetM.addRange(i, i2);
    }
    public void setRangeN(int i, int i2) {
        this.rangeSetN.addRange(i, i2);
    }

    /**
     * Because the table is searched first, an id with an explicit mapping returns that mapping
     * even if includeA has flagged it.
     */
    @Override
    public int mapPrimary(int i) {
        int index = this.rangeSetA.lookup(i);
        // A negative index means the lookup found no entry for i, so the exclusion and
        // pass-through rules apply.
        if (index < 0) {
            // The i >= 0 test keeps negative ids away from the proxy; since includeA also drops
            // negatives, an unmapped negative id such as -5 is always returned as -5.
            if (i >= 0 && proxyA.contains(i)) {
                // For example, after includeA(7) with no table entry for 7, mapPrimary(7) returns
                // -1 while an unflagged, unmapped 8 returns 8.
                return -1;
            }
            return i;
        }
        // The non-negative index from lookup is handed back to valueAt to fetch the stored target
        // for i.
        return this.rangeSetA.valueAt(index);
    }

    /**
     * Same three-way result as mapPrimary (table hit, excluded -1, or i itself), using channel B.
     */
    @Override
    public int mapSecondary(int i) {
        int index = this.rangeSetB.lookup(i);
        if (index < 0) {
            if (i >= 0 && proxyB.contains(i)) {
                return -1;
            }
            return i;
        }
        return this.rangeSetB.valueAt(index);
    }

    /**
     * Channel C follows the same order; only the table and proxy differ.
     */
    @Override
    public int mapTertiary(int i) {
        int index = this.rangeSetC.lookup(i);
        if (index < 0) {
            if (i >= 0 && proxyC.contains(i)) {
                return -1;
            }
            return i;
        }
        return this.rangeSetC.valueAt(index);
    }

    @Override
    public int mapQuaternary(int i) {
        int index = this.rangeSetD.lookup(i);
        if (index < 0) {
            if (i >= 0 && proxyD.contains(i)) {
                return -1;
            }
            return i;
        }
        return this.rangeSetD.valueAt(index);
    }

    @Override
    public int mapQuinary(int i) {
        int index = this.rangeSetE.lookup(i);
        if (index < 0) {
            if (i >= 0 && proxyE.contains(i)) {
                return -1;
            }
            return i;
        }
        return this.rangeSetE.valueAt(index);
    }

    @Override
    public int mapSenary(int i) {
        int index = this.rangeSetF.lookup(i);
        if (index < 0) {
            if (i >= 0 && proxyF.contains(i)) {
                return -1;
            }
            return i;
        }
        return this.rangeSetF.valueAt(index);
    }

    @Override
    public int mapSeptenary(int i) {
        int index = this.rangeSetG.lookup(i);
        if (index < 0) {
            if (i >= 0 && proxyG.contains(i)) {
                return -1;
            }
            return i;
        }
        return this.rangeSetG.valueAt(index);
    }

    /**
     * Channel H, same lookup-then-exclusion order as the other map methods.
     */
    @Override
    public int mapOctonary(int i) {
        int index = this.rangeSetH.lookup(i);
        if (index < 0) {
            if (i >= 0 && proxyH.contains(i)) {
                return -1;
            }
            return i;
        }
        return this.rangeSetH.valueAt(index);
    }

    @Override
    public int mapNonary(int i) {
        int index = this.rangeSetI.lookup(i);
        if (index < 0) {
            if (i >= 0 && proxyI.contains(i)) {
                return -1;
            }
            return i;
        }
        return this.rangeSetI.valueAt(index);
    }

    @Override
    public int mapDenary(int i) {
        int index = this.rangeSetJ.lookup(i);
        if (index < 0) {
            if (i >= 0 && proxyJ.contains(i)) {
                return -1;
            }
            return i;
        }
        return this.rangeSetJ.valueAt(index);
    }

    /**
     * Channel K, filled by setRangeK and flagged by includeK.
     */
    @Override
    public int mapEleven(int i) {
        int index = this.rangeSetK.lookup(i);
        if (index < 0) {
            if (i >= 0 && proxyK.contains(i)) {
                return -1;
            }
            return i;
        }
        return this.rangeSetK.valueAt(index);
    }

    @Override
    public int mapTwelve(int i) {
        int index = this.rangeSetL.lookup(i);
        if (index < 0) {
            if (i >= 0 && proxyL.contains(i)) {
                return -1;
            }
            return i;
        }
        return this.rangeSetL.valueAt(index);
    }

    @Override
    public int mapThirteen(int i) {
        int index = this.rangeSetM.lookup(i);
        if (index < 0) {
            if (i >= 0 && proxyM.contains(i)) {
                return -1;
            }
            return i;
        }
        return this.rangeSetM.valueAt(index);
    }

    /**
     * Last channel, N: table hit first, then the exclusion test for non-negative ids, then
     * pass-through.
     */
    @Override
    public int mapFourteen(int i) {
        int index = this.rangeSetN.lookup(i);
        if (index < 0) {
            if (i >= 0 && proxyN.contains(i)) {
                return -1;
            }
            return i;
        }
        return this.rangeSetN.valueAt(index);
    }

    /**
     * Flags a non-negative id as excluded for channel A; negatives return early, so the proxy only
     * receives indexes 0 and up, matching the i >= 0 guard in mapPrimary.
     */
    public void includeA(int i) {
        if (i < 0) {
            return;
        }
        this.proxyA.setFlag(i, true);
    }
    /**
     * Same guard and effect for channel B, read by mapSecondary.
     */
    public void includeB(int i) {
        if (i < 0) {
            return;
        }
        this.proxyB.setFlag(i, true);
    }
    public void includeC(int i) {
        if (i < 0) {
            return;
        }
        this.proxyC.setFlag(i, true);
    }
    public void includeD(int i) {
        if (i < 0) {
            return;
        }
        this.proxyD.setFlag(i, true);
    }
    public void includeE(int i) {
        if (i < 0) {
            return;
        }
        this.proxyE.setFlag(i, true);
    }
    public void includeF(int i) {
        if (i < 0) {
            return;
        }
        this.proxyF.setFlag(i, true);
    }
    /**
     * Channel G's flags, read by mapSeptenary for ids missing from rangeSetG.
     */
    public void includeG(int i) {
        if (i < 0) {
            return;
        }
        this.proxyG.setFlag(i, true);
    }
    public void includeH(int i) {
        if (i < 0) {
            return;
        }
        this.proxyH.setFlag(i, true);
    }
    public void includeI(int i) {
        if (i < 0) {
            return;
        }
        this.proxyI.setFlag(i, true);
    }
    public void includeJ(int i) {
        if (i < 0) {
            return;
        }
        this.proxyJ.setFlag(i, true);
    }
    /**
     * Channel K's flags, read by mapEleven.
     */
    public void includeK(int i) {
        if (i < 0) {
            return;
        }
        this.proxyK.setFlag(i, true);
    }
    public void includeL(int i) {
        if (i < 0) {
            return;
        }
        this.proxyL.setFlag(i, true);
    }
    public void includeM(int i) {
        if (i < 0) {
            return;
        }
        this.proxyM.setFlag(i, true);
    }
    /**
     * Flags ids for mapFourteen; no method in this class passes false to setFlag, so a channel's
     * exclusions only grow once set.
     */
    public void includeN(int i) {
        if (i < 0) {
            return;
        }
        this.proxyN.setFlag(i, true);
    }
}
