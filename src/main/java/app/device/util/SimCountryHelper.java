/*
 * Reads the SIM and network operator codes from Android's TelephonyManager, caches them in static
 * fields, and maps the first three characters of either code to a country string through a static
 * lookup table filled once when the class loads. The ensure and non-cached get methods call
 * refreshOperators only while a field still holds its initial empty string, so the first query
 * pays for the system call and later ones reuse the result. Each operator field has three states:
 * empty string for not yet read, null for read but empty, and a non-empty code. The cached getters
 * never trigger a refresh, so they return an empty string until a non-cached getter or
 * refreshOperators has run. All state is static and shared by every caller in the process.
 */
package app.device.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.camera.core.StringDecoder;

import java.util.HashMap;
import java.util.Locale;

/**
 * Holds only static members and no instance state, so every caller works through the class name
 * and shares the same cached operator codes and lookup table.
 */
public class SimCountryHelper {
    /**
     * Encoded literal decoded once at class initialisation; isPrefixedSim tests whether the SIM
     * operator code starts with the decoded value.
     */
    public static final String simPrefix = StringDecoder.decode("VVwJ");
    /**
     * Filled by the static block and read by countryForOperator, which matches its keys against
     * the first three characters of an operator code, so only keys of that length can ever be
     * found. Several keys share one value, so different prefixes can resolve to the same country
     * string.
     */
    public static final HashMap<String, String> operatorCountries = new HashMap<>();
    /**
     * Starts as the empty string, meaning not yet read; refreshOperators sets it to the reported
     * code, or to null when that code is empty, and ensureSimOperator then treats null as a final
     * empty answer and does not query again.
     */
    public static String simOperator = "";
    /**
     * Follows the same three states as simOperator and is written by the same refreshOperators
     * call, so a refresh made to fill one field also overwrites the other.
     */
    public static String networkOperator = "";
    // Looks up the map by the first three characters of an operator code.
    public static String countryForOperator(Context context, String operator){
        // Null, empty or shorter-than-three input returns an empty string before substring, which
        // would throw on such input; for example "12" gives "", while "12345" is looked up as
        // "123". The context argument is not used in this method.
        if(TextUtils.isEmpty(operator) || operator.length() < 3) return "";
            String countryInfo = operator.substring(0,3);
        // HashMap.get returns null for a prefix that is not in the table, so callers can receive
        // either "" for unusable input or null for an unknown prefix and need to handle both.
        return operatorCountries.get(countryInfo);
    }
    public static String getNetworkCountry(Context context){
    // Goes through ensureNetworkOperator, so the first call may trigger refreshOperators; a null
    // code coming back from that path becomes "" through the isEmpty check in countryForOperator.
    return countryForOperator(context,getNetworkOperator(context));
    }
    // A null value means the lookup already ran and found nothing.
    public static String ensureNetworkOperator(Context context){
        // The checks run in a fixed order: null returns "" without another system query, a
        // non-empty cached code returns at once, and only the initial empty string reaches the
        // refresh below.
        if(networkOperator == null) return "";
        if(!TextUtils.isEmpty(networkOperator)) return networkOperator;
        // After the refresh the field may be null, so this first call returns null while every
        // later call returns "" through the null check above. If the refresh threw before
        // assigning the field, it stays empty and the next call tries again.
        refreshOperators(context);
        return networkOperator;
    }

    public static String ensureSimOperator(Context context) {
        // Mirrors ensureNetworkOperator for the SIM code: null gives "", a cached code returns
        // directly, and the initial empty string triggers refreshOperators, which also overwrites
        // networkOperator. The first call after a refresh that found no SIM code returns null.
        if(simOperator == null) return "";
        if(!TextUtils.isEmpty(simOperator)) return simOperator;
        refreshOperators(context);
        return simOperator;
    }
    public static boolean isPrefixedSim(Context context){
        // ensureSimOperator can return null on its first call, but isUnknownOperator treats null
        // and "" as unknown, so the method returns false before startsWith could see a null; only
        // a known code is tested against simPrefix.
        String operator = ensureSimOperator(context);
        if (isUnknownOperator(operator)) return false;
        return operator.startsWith(simPrefix);
    }
    public static String getCachedNetworkOperator(){
        // Reads the cache only; both the initial empty string and the null left by an empty
        // reading come back as "", so this never returns null and never queries the system.
        if(!TextUtils.isEmpty(networkOperator)) return networkOperator;
        return "";
    }
    public static String getNetworkOperator(Context context){
        // Unlike getCachedNetworkOperator, this may trigger refreshOperators and may return null
        // on the first call after an empty reading.
        return ensureNetworkOperator(context);
    }
    public static String getCachedSimOperator(){
        // Same cache-only rule as getCachedNetworkOperator, applied to the SIM code: "" for both
        // unread and read-but-empty states.
        if(!TextUtils.isEmpty(simOperator)) return simOperator;
        return "";
    }
    public static String getSimOperator(Context context){
        // May trigger refreshOperators on first use, which also refreshes networkOperator as a
        // side effect.
        return ensureSimOperator(context);
    }
    public static String getCachedNetworkCountry(Context context){
        // Never triggers a system query; returns "" until a network code has been cached, then the
        // table value for its first three characters, or null if that prefix is not in the table.
        return countryForOperator(context,getCachedNetworkOperator());
    }
    public static String getCachedSimCountry(Context context){
        // Same as getCachedNetworkCountry but driven by the cached SIM code.
        return countryForOperator(context,getCachedSimOperator());
    }
    public static String getSimCountry(Context context){
        // May trigger refreshOperators on first use, then maps the first three characters of the
        // SIM code through the table.
        return countryForOperator(context,getSimOperator(context));
    }
    public static String getCountryCode(Context context){
        // Takes the country from the SIM operator rather than the network operator, with the same
        // possible results as getSimCountry: a table value, "" for a missing or short code, or
        // null for an unknown prefix.
        return getSimCountry(context);
    }
    public static boolean isUnknownOperator(String operator){
        // Null and empty are both treated as unknown before any string work, so callers can pass
        // the raw result of ensureSimOperator.
        if(operator == null) return true;
        if(operator.equals("")) return true;
        String unknown = StringDecoder.decode("Dx9VOQ==");
        // Lowercasing with Locale.US keeps the result independent of the device locale, and
        // contains matches the decoded marker anywhere in the code, not only at the start. The
        // marker is decoded again on every call.
        return operator.toLowerCase(Locale.US).contains(unknown);
    }
    public static boolean hasSimCard(Context context){
        // Gets the service straight from the context, unlike refreshOperators, and casts the
        // result to TelephonyManager.
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(StringDecoder.decode("EQJWOwg="));
        // Starts true, so if getSimState throws one of the caught exceptions the method reports a
        // SIM as present rather than absent.
        boolean hasSim = true;
        try {
            // Any state other than SIM_STATE_ABSENT, including unknown or locked states, counts as
            // having a SIM.
            hasSim = telManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
        } catch (IllegalStateException|SecurityException e){

        }
        return hasSim;
    }
    public static void refreshOperators(Context context){
        // Gets the service through ContextHelper, not through the context directly as hasSimCard
        // does.
        TelephonyManager telManager = (TelephonyManager)ContextHelper.getSystemService(context,StringDecoder.decode("EQJWOwg="));
        // Any exception is swallowed here. Fields that were already assigned keep their new
        // values, and unassigned ones keep their old values, so an initial empty string leads the
        // next ensure call to try again.
        try {
            // Both codes are read in one pass, so whichever ensure method triggered the refresh,
            // both cached fields are replaced by fresh readings.
            simOperator = telManager.getSimOperator();
            networkOperator = telManager.getNetworkOperator();
            // An empty reading becomes null so the ensure methods can tell a lookup that ran and
            // found nothing from one that has not run yet, and stop querying.
            if(TextUtils.isEmpty(simOperator)) {
                simOperator = null;
            }
            if(TextUtils.isEmpty(networkOperator)) {
                networkOperator = null;
                // simOperator has already been stored and normalised by this point, so leaving
                // early skips only the rest of the network handling.
                return;
            }
            networkOperator.substring(0,3);
        }catch (Exception e){

        }
    }
    static{
        // Runs once during class initialisation, after the field initialisers above, so the table
        // is complete before any static method can look anything up. Each put decodes both key and
        // value here, so lookups compare plain decoded strings.
        operatorCountries.put(StringDecoder.decode("U1oL"),StringDecoder.decode("Bhg="));
        operatorCountries.put(StringDecoder.decode("U1oN"),StringDecoder.decode("DwY="));
        operatorCountries.put(StringDecoder.decode("U1oP"),StringDecoder.decode("Aw8="));
        operatorCountries.put(StringDecoder.decode("U1oB"),StringDecoder.decode("Bxg="));
        operatorCountries.put(StringDecoder.decode("U1sL"),StringDecoder.decode("DAk="));
        operatorCountries.put(StringDecoder.decode("U1sK"),StringDecoder.decode("AA4="));
        operatorCountries.put(StringDecoder.decode("U1sN"),StringDecoder.decode("BBk="));
        operatorCountries.put(StringDecoder.decode("U1sP"),StringDecoder.decode("CR8="));
        operatorCountries.put(StringDecoder.decode("U1sB"),StringDecoder.decode("Aws="));
        operatorCountries.put(StringDecoder.decode("U1sA"),StringDecoder.decode("CRg="));
        operatorCountries.put(StringDecoder.decode("U1gJ"),StringDecoder.decode("Exk="));
        operatorCountries.put(StringDecoder.decode("U1gL"),StringDecoder.decode("CB4="));
        operatorCountries.put(StringDecoder.decode("U1gM"),StringDecoder.decode("Fws="));
        operatorCountries.put(StringDecoder.decode("U1gP"),StringDecoder.decode("EwU="));
        operatorCountries.put(StringDecoder.decode("U1gB"),StringDecoder.decode("AgI="));
        operatorCountries.put(StringDecoder.decode("U1kJ"),StringDecoder.decode("AhA="));
        operatorCountries.put(StringDecoder.decode("U1kI"),StringDecoder.decode("EgE="));
        operatorCountries.put(StringDecoder.decode("U1kL"),StringDecoder.decode("AB4="));
        operatorCountries.put(StringDecoder.decode("U1kN"),StringDecoder.decode("FAE="));
        // This key and the one on the line above map to the same encoded value, one of several
        // places where the lookup is many-to-one.
        operatorCountries.put(StringDecoder.decode("U1kM"),StringDecoder.decode("FAE="));
        operatorCountries.put(StringDecoder.decode("U1kB"),StringDecoder.decode("BQE="));
        operatorCountries.put(StringDecoder.decode("U14J"),StringDecoder.decode("Eg8="));
        operatorCountries.put(StringDecoder.decode("U14L"),StringDecoder.decode("DwU="));
        operatorCountries.put(StringDecoder.decode("U14N"),StringDecoder.decode("BwM="));
        operatorCountries.put(StringDecoder.decode("U14P"),StringDecoder.decode("DR4="));
        operatorCountries.put(StringDecoder.decode("U14O"),StringDecoder.decode("DRw="));
        operatorCountries.put(StringDecoder.decode("U14B"),StringDecoder.decode("BA8="));
        operatorCountries.put(StringDecoder.decode("U18J"),StringDecoder.decode("Ex8="));
        operatorCountries.put(StringDecoder.decode("U18M"),StringDecoder.decode("FAs="));
        operatorCountries.put(StringDecoder.decode("U18O"),StringDecoder.decode("AxM="));
        operatorCountries.put(StringDecoder.decode("U18A"),StringDecoder.decode("DA4="));
        operatorCountries.put(StringDecoder.decode("U1wJ"),StringDecoder.decode("EQY="));
        operatorCountries.put(StringDecoder.decode("U1wL"),StringDecoder.decode("BQ8="));
        operatorCountries.put(StringDecoder.decode("U1wP"),StringDecoder.decode("BgM="));
        operatorCountries.put(StringDecoder.decode("U1wB"),StringDecoder.decode("ER4="));
        operatorCountries.put(StringDecoder.decode("U10J"),StringDecoder.decode("DR8="));
        operatorCountries.put(StringDecoder.decode("U10L"),StringDecoder.decode("CA8="));
        operatorCountries.put(StringDecoder.decode("U10N"),StringDecoder.decode("CBk="));
        operatorCountries.put(StringDecoder.decode("U10P"),StringDecoder.decode("AAY="));
        operatorCountries.put(StringDecoder.decode("U10B"),StringDecoder.decode("DB4="));
        operatorCountries.put(StringDecoder.decode("U1IJ"),StringDecoder.decode("AhM="));
        operatorCountries.put(StringDecoder.decode("U1IL"),StringDecoder.decode("Bg8="));
        operatorCountries.put(StringDecoder.decode("U1IK"),StringDecoder.decode("AAc="));
        operatorCountries.put(StringDecoder.decode("U1IN"),StringDecoder.decode("Aw0="));
        operatorCountries.put(StringDecoder.decode("U1IP"),StringDecoder.decode("FRg="));
        operatorCountries.put(StringDecoder.decode("U1IB"),StringDecoder.decode("BwU="));
        operatorCountries.put(StringDecoder.decode("U1IA"),StringDecoder.decode("Bg8="));
        operatorCountries.put(StringDecoder.decode("U1MJ"),StringDecoder.decode("BgY="));
        operatorCountries.put(StringDecoder.decode("U1ML"),StringDecoder.decode("Egc="));
        operatorCountries.put(StringDecoder.decode("U1MK"),StringDecoder.decode("EgM="));
        operatorCountries.put(StringDecoder.decode("U1MN"),StringDecoder.decode("DAE="));
        operatorCountries.put(StringDecoder.decode("U1MM"),StringDecoder.decode("DQM="));
        operatorCountries.put(StringDecoder.decode("U1MO"),StringDecoder.decode("DA8="));

        // Entries continue after the blank line in the same way; the grouping has no effect
        // because a HashMap keeps no insertion order.
        operatorCountries.put(StringDecoder.decode("UloL"),StringDecoder.decode("Ags="));
        operatorCountries.put(StringDecoder.decode("UloB"),StringDecoder.decode("EQc="));
        // This line and the six after it share one value, so seven different prefixes resolve to
        // the same country string.
        operatorCountries.put(StringDecoder.decode("UlsJ"),StringDecoder.decode("FBk="));
        operatorCountries.put(StringDecoder.decode("UlsI"),StringDecoder.decode("FBk="));
        operatorCountries.put(StringDecoder.decode("UlsL"),StringDecoder.decode("FBk="));
        operatorCountries.put(StringDecoder.decode("UlsK"),StringDecoder.decode("FBk="));
        operatorCountries.put(StringDecoder.decode("UlsN"),StringDecoder.decode("FBk="));
        operatorCountries.put(StringDecoder.decode("UlsM"),StringDecoder.decode("FBk="));
        operatorCountries.put(StringDecoder.decode("UlsP"),StringDecoder.decode("FBk="));
        operatorCountries.put(StringDecoder.decode("UlkJ"),StringDecoder.decode("ERg="));
        operatorCountries.put(StringDecoder.decode("UlkL"),StringDecoder.decode("FwM="));
        operatorCountries.put(StringDecoder.decode("UlkN"),StringDecoder.decode("DBI="));
        operatorCountries.put(StringDecoder.decode("UlkB"),StringDecoder.decode("Cwc="));
        operatorCountries.put(StringDecoder.decode("Ul4J"),StringDecoder.decode("DBs="));
        operatorCountries.put(StringDecoder.decode("Ul4L"),StringDecoder.decode("Awg="));
        operatorCountries.put(StringDecoder.decode("Ul4N"),StringDecoder.decode("AA0="));
        operatorCountries.put(StringDecoder.decode("Ul4P"),StringDecoder.decode("ChM="));
        operatorCountries.put(StringDecoder.decode("Ul4B"),StringDecoder.decode("Fw0="));
        operatorCountries.put(StringDecoder.decode("Ul8J"),StringDecoder.decode("Awc="));
        operatorCountries.put(StringDecoder.decode("Ul8L"),StringDecoder.decode("Bg4="));
        operatorCountries.put(StringDecoder.decode("Ul8N"),StringDecoder.decode("FAE="));
        operatorCountries.put(StringDecoder.decode("Ul8P"),StringDecoder.decode("CgQ="));
        operatorCountries.put(StringDecoder.decode("Ul8B"),StringDecoder.decode("DQk="));
        operatorCountries.put(StringDecoder.decode("UlwJ"),StringDecoder.decode("Fwk="));
        operatorCountries.put(StringDecoder.decode("UlwL"),StringDecoder.decode("AAQ="));
        operatorCountries.put(StringDecoder.decode("UlwK"),StringDecoder.decode("AB0="));
        operatorCountries.put(StringDecoder.decode("UlwN"),StringDecoder.decode("Axk="));
        operatorCountries.put(StringDecoder.decode("UlwM"),StringDecoder.decode("AAM="));
        operatorCountries.put(StringDecoder.decode("UlwP"),StringDecoder.decode("BQc="));
        operatorCountries.put(StringDecoder.decode("UlwB"),StringDecoder.decode("Ah8="));
        operatorCountries.put(StringDecoder.decode("Ul0J"),StringDecoder.decode("BQU="));
        operatorCountries.put(StringDecoder.decode("Ul0L"),StringDecoder.decode("CR4="));
        operatorCountries.put(StringDecoder.decode("Ul0N"),StringDecoder.decode("FR4="));
        operatorCountries.put(StringDecoder.decode("Ul0P"),StringDecoder.decode("FQk="));
        operatorCountries.put(StringDecoder.decode("VVoJ"),StringDecoder.decode("ABA="));
        operatorCountries.put(StringDecoder.decode("VVoI"),StringDecoder.decode("ChA="));
        operatorCountries.put(StringDecoder.decode("VVoL"),StringDecoder.decode("Ax4="));
        // Three consecutive keys, here and on the next two lines, map to one value, another
        // many-to-one group.
        operatorCountries.put(StringDecoder.decode("VVoN"),StringDecoder.decode("CAQ="));
        operatorCountries.put(StringDecoder.decode("VVoM"),StringDecoder.decode("CAQ="));
        operatorCountries.put(StringDecoder.decode("VVoP"),StringDecoder.decode("CAQ="));
        operatorCountries.put(StringDecoder.decode("VVsJ"),StringDecoder.decode("EQE="));
        operatorCountries.put(StringDecoder.decode("VVsL"),StringDecoder.decode("AAw="));
        operatorCountries.put(StringDecoder.decode("VVsK"),StringDecoder.decode("DQE="));
        operatorCountries.put(StringDecoder.decode("VVsN"),StringDecoder.decode("DAc="));
        operatorCountries.put(StringDecoder.decode("VVsM"),StringDecoder.decode("DQg="));
        operatorCountries.put(StringDecoder.decode("VVsP"),StringDecoder.decode("CwU="));
        operatorCountries.put(StringDecoder.decode("VVsO"),StringDecoder.decode("EhM="));
        operatorCountries.put(StringDecoder.decode("VVsB"),StringDecoder.decode("CBs="));
        operatorCountries.put(StringDecoder.decode("VVsA"),StringDecoder.decode("Ch0="));
        operatorCountries.put(StringDecoder.decode("VVgJ"),StringDecoder.decode("Egs="));
        operatorCountries.put(StringDecoder.decode("VVgI"),StringDecoder.decode("GA8="));
        operatorCountries.put(StringDecoder.decode("VVgL"),StringDecoder.decode("Dgc="));
        operatorCountries.put(StringDecoder.decode("VVgN"),StringDecoder.decode("AA8="));
        operatorCountries.put(StringDecoder.decode("VVgM"),StringDecoder.decode("CAY="));
        operatorCountries.put(StringDecoder.decode("VVgP"),StringDecoder.decode("AwI="));
        operatorCountries.put(StringDecoder.decode("VVgO"),StringDecoder.decode("EAs="));
        operatorCountries.put(StringDecoder.decode("VVgB"),StringDecoder.decode("DAQ="));
        operatorCountries.put(StringDecoder.decode("VVgA"),StringDecoder.decode("Dxo="));
        // This key and the next share a value, as do the keys on the two lines that follow the Vkw
        // group below.
        operatorCountries.put(StringDecoder.decode("VVkJ"),StringDecoder.decode("AA8="));
        operatorCountries.put(StringDecoder.decode("VVkI"),StringDecoder.decode("AA8="));
        operatorCountries.put(StringDecoder.decode("VVkL"),StringDecoder.decode("CBg="));
        operatorCountries.put(StringDecoder.decode("VVkN"),StringDecoder.decode("FBA="));
        operatorCountries.put(StringDecoder.decode("VVkP"),StringDecoder.decode("FQA="));
        operatorCountries.put(StringDecoder.decode("VVkO"),StringDecoder.decode("Cg0="));
        operatorCountries.put(StringDecoder.decode("VVkB"),StringDecoder.decode("FQc="));
        operatorCountries.put(StringDecoder.decode("VV4J"),StringDecoder.decode("Cxo="));
        operatorCountries.put(StringDecoder.decode("VV4I"),StringDecoder.decode("Cxo="));
        operatorCountries.put(StringDecoder.decode("VV8J"),StringDecoder.decode("Chg="));
        operatorCountries.put(StringDecoder.decode("VV8L"),StringDecoder.decode("FwQ="));
        operatorCountries.put(StringDecoder.decode("VV8N"),StringDecoder.decode("CQE="));
        operatorCountries.put(StringDecoder.decode("VV8M"),StringDecoder.decode("DAU="));
        operatorCountries.put(StringDecoder.decode("VV8P"),StringDecoder.decode("CgI="));
        operatorCountries.put(StringDecoder.decode("VV8O"),StringDecoder.decode("DQs="));
        // This key is built from the same encoded literal as simPrefix, so the prefix that
        // isPrefixedSim tests for is also a key in this table.
        operatorCountries.put(StringDecoder.decode("VVwJ"),StringDecoder.decode("AgQ="));
        operatorCountries.put(StringDecoder.decode("VVwP"),StringDecoder.decode("FR0="));
        operatorCountries.put(StringDecoder.decode("VVwO"),StringDecoder.decode("Cho="));
        operatorCountries.put(StringDecoder.decode("VV0J"),StringDecoder.decode("Aw4="));
        operatorCountries.put(StringDecoder.decode("VV0L"),StringDecoder.decode("DBw="));
        operatorCountries.put(StringDecoder.decode("VFoL"),StringDecoder.decode("DBM="));
        operatorCountries.put(StringDecoder.decode("VFoM"),StringDecoder.decode("AB8="));
        operatorCountries.put(StringDecoder.decode("VFsJ"),StringDecoder.decode("CA4="));
        operatorCountries.put(StringDecoder.decode("VFsN"),StringDecoder.decode("FQY="));
        operatorCountries.put(StringDecoder.decode("VFsM"),StringDecoder.decode("EQI="));
        operatorCountries.put(StringDecoder.decode("VFgJ"),StringDecoder.decode("FQI="));
        operatorCountries.put(StringDecoder.decode("VFgM"),StringDecoder.decode("Eg0="));
        operatorCountries.put(StringDecoder.decode("VFgB"),StringDecoder.decode("AwQ="));
        operatorCountries.put(StringDecoder.decode("VFkJ"),StringDecoder.decode("DxA="));
        operatorCountries.put(StringDecoder.decode("VFkP"),StringDecoder.decode("Dxg="));
        operatorCountries.put(StringDecoder.decode("VFkO"),StringDecoder.decode("EQ0="));
        operatorCountries.put(StringDecoder.decode("VFkA"),StringDecoder.decode("FQU="));
        operatorCountries.put(StringDecoder.decode("VF4J"),StringDecoder.decode("Egg="));
        operatorCountries.put(StringDecoder.decode("VF4I"),StringDecoder.decode("Fx8="));
        operatorCountries.put(StringDecoder.decode("VF4L"),StringDecoder.decode("BwA="));
        operatorCountries.put(StringDecoder.decode("VF4N"),StringDecoder.decode("ABk="));
        operatorCountries.put(StringDecoder.decode("VF4M"),StringDecoder.decode("CgM="));
        operatorCountries.put(StringDecoder.decode("VF4P"),StringDecoder.decode("Dwk="));
        operatorCountries.put(StringDecoder.decode("VF4O"),StringDecoder.decode("EQw="));
        operatorCountries.put(StringDecoder.decode("VF4B"),StringDecoder.decode("AgE="));
        operatorCountries.put(StringDecoder.decode("VF4A"),StringDecoder.decode("Fhk="));
        operatorCountries.put(StringDecoder.decode("VF8J"),StringDecoder.decode("Bwc="));
        operatorCountries.put(StringDecoder.decode("VF8I"),StringDecoder.decode("DAI="));
        operatorCountries.put(StringDecoder.decode("VF8L"),StringDecoder.decode("ER0="));
        operatorCountries.put(StringDecoder.decode("VF8K"),StringDecoder.decode("FRw="));
        operatorCountries.put(StringDecoder.decode("VF8M"),StringDecoder.decode("Dx8="));
        operatorCountries.put(StringDecoder.decode("V1oL"),StringDecoder.decode("BA0="));
        operatorCountries.put(StringDecoder.decode("V1oK"),StringDecoder.decode("BRA="));
        operatorCountries.put(StringDecoder.decode("V1oN"),StringDecoder.decode("DAs="));
        operatorCountries.put(StringDecoder.decode("V1oM"),StringDecoder.decode("FQQ="));
        operatorCountries.put(StringDecoder.decode("V1oP"),StringDecoder.decode("DRM="));
        operatorCountries.put(StringDecoder.decode("V1oO"),StringDecoder.decode("Bgc="));
        operatorCountries.put(StringDecoder.decode("V1oB"),StringDecoder.decode("EgQ="));
        operatorCountries.put(StringDecoder.decode("V1oA"),StringDecoder.decode("DBg="));
        operatorCountries.put(StringDecoder.decode("V1sJ"),StringDecoder.decode("DAY="));
        operatorCountries.put(StringDecoder.decode("V1sI"),StringDecoder.decode("BgQ="));
        operatorCountries.put(StringDecoder.decode("V1sL"),StringDecoder.decode("AgM="));
        operatorCountries.put(StringDecoder.decode("V1sK"),StringDecoder.decode("Aww="));
        operatorCountries.put(StringDecoder.decode("V1sN"),StringDecoder.decode("Dw8="));
        operatorCountries.put(StringDecoder.decode("V1sM"),StringDecoder.decode("FQ0="));
        operatorCountries.put(StringDecoder.decode("V1sP"),StringDecoder.decode("AwA="));
        operatorCountries.put(StringDecoder.decode("V1sO"),StringDecoder.decode("DB8="));
        operatorCountries.put(StringDecoder.decode("V1sB"),StringDecoder.decode("DRg="));
        operatorCountries.put(StringDecoder.decode("V1sA"),StringDecoder.decode("EgY="));
        operatorCountries.put(StringDecoder.decode("V1gJ"),StringDecoder.decode("BgI="));
        operatorCountries.put(StringDecoder.decode("V1gI"),StringDecoder.decode("Dw0="));
        operatorCountries.put(StringDecoder.decode("V1gL"),StringDecoder.decode("FQ4="));
        operatorCountries.put(StringDecoder.decode("V1gK"),StringDecoder.decode("Agw="));
        operatorCountries.put(StringDecoder.decode("V1gN"),StringDecoder.decode("Agc="));
        operatorCountries.put(StringDecoder.decode("V1gM"),StringDecoder.decode("Ahw="));
        operatorCountries.put(StringDecoder.decode("V1gP"),StringDecoder.decode("Eh4="));
        operatorCountries.put(StringDecoder.decode("V1gO"),StringDecoder.decode("Bhs="));
        operatorCountries.put(StringDecoder.decode("V1gB"),StringDecoder.decode("Bgs="));
        operatorCountries.put(StringDecoder.decode("V1gA"),StringDecoder.decode("Ag0="));
        operatorCountries.put(StringDecoder.decode("V1kJ"),StringDecoder.decode("Ag4="));
        operatorCountries.put(StringDecoder.decode("V1kI"),StringDecoder.decode("AAU="));
        operatorCountries.put(StringDecoder.decode("V1kL"),StringDecoder.decode("Bh0="));
        operatorCountries.put(StringDecoder.decode("V1kK"),StringDecoder.decode("Egk="));
        operatorCountries.put(StringDecoder.decode("V1kN"),StringDecoder.decode("Eg4="));
        operatorCountries.put(StringDecoder.decode("V1kM"),StringDecoder.decode("Ex0="));
        operatorCountries.put(StringDecoder.decode("V1kP"),StringDecoder.decode("BB4="));
        operatorCountries.put(StringDecoder.decode("V1kO"),StringDecoder.decode("EgU="));
        operatorCountries.put(StringDecoder.decode("V1kB"),StringDecoder.decode("BQA="));
        operatorCountries.put(StringDecoder.decode("V1kA"),StringDecoder.decode("Cg8="));
        operatorCountries.put(StringDecoder.decode("V14J"),StringDecoder.decode("FRA="));
        operatorCountries.put(StringDecoder.decode("V14I"),StringDecoder.decode("FA0="));
        operatorCountries.put(StringDecoder.decode("V14L"),StringDecoder.decode("AwM="));
        operatorCountries.put(StringDecoder.decode("V14K"),StringDecoder.decode("DBA="));
        operatorCountries.put(StringDecoder.decode("V14M"),StringDecoder.decode("Gwc="));
        operatorCountries.put(StringDecoder.decode("V14P"),StringDecoder.decode("DA0="));
        operatorCountries.put(StringDecoder.decode("V14O"),StringDecoder.decode("Ew8="));
        operatorCountries.put(StringDecoder.decode("V14B"),StringDecoder.decode("Gx0="));
        operatorCountries.put(StringDecoder.decode("V14A"),StringDecoder.decode("Dws="));
        operatorCountries.put(StringDecoder.decode("V18J"),StringDecoder.decode("DB0="));
        operatorCountries.put(StringDecoder.decode("V18I"),StringDecoder.decode("DRk="));
        operatorCountries.put(StringDecoder.decode("V18L"),StringDecoder.decode("Ax0="));
        operatorCountries.put(StringDecoder.decode("V18K"),StringDecoder.decode("EhA="));
        operatorCountries.put(StringDecoder.decode("V18N"),StringDecoder.decode("Cgc="));
        operatorCountries.put(StringDecoder.decode("V18M"),StringDecoder.decode("Gws="));
        operatorCountries.put(StringDecoder.decode("V18O"),StringDecoder.decode("BBg="));
        operatorCountries.put(StringDecoder.decode("V18A"),StringDecoder.decode("Ehk="));
        operatorCountries.put(StringDecoder.decode("VloL"),StringDecoder.decode("AxA="));
        operatorCountries.put(StringDecoder.decode("VloN"),StringDecoder.decode("Bh4="));
        operatorCountries.put(StringDecoder.decode("VloP"),StringDecoder.decode("Ehw="));
        operatorCountries.put(StringDecoder.decode("VloB"),StringDecoder.decode("CQQ="));
        operatorCountries.put(StringDecoder.decode("VlsJ"),StringDecoder.decode("DwM="));
        operatorCountries.put(StringDecoder.decode("VlsL"),StringDecoder.decode("Ahg="));
        operatorCountries.put(StringDecoder.decode("VlsN"),StringDecoder.decode("EQs="));
        operatorCountries.put(StringDecoder.decode("VlsP"),StringDecoder.decode("EQ8="));
        operatorCountries.put(StringDecoder.decode("VlgL"),StringDecoder.decode("ABg="));
        operatorCountries.put(StringDecoder.decode("VlgN"),StringDecoder.decode("Axg="));
        operatorCountries.put(StringDecoder.decode("VlkJ"),StringDecoder.decode("AgY="));
        operatorCountries.put(StringDecoder.decode("VlkL"),StringDecoder.decode("AgU="));
        operatorCountries.put(StringDecoder.decode("VlkN"),StringDecoder.decode("Fw8="));
        operatorCountries.put(StringDecoder.decode("VlkP"),StringDecoder.decode("AwU="));
        operatorCountries.put(StringDecoder.decode("VlkB"),StringDecoder.decode("BhM="));
        operatorCountries.put(StringDecoder.decode("Vl4J"),StringDecoder.decode("BAk="));
        operatorCountries.put(StringDecoder.decode("Vl4N"),StringDecoder.decode("ERM="));
        operatorCountries.put(StringDecoder.decode("Vl4P"),StringDecoder.decode("Ehg="));
        operatorCountries.put(StringDecoder.decode("Vl4B"),StringDecoder.decode("FBM="));
        // Last entry of the table. A later put with a key already present would silently replace
        // the earlier value, because HashMap keeps one value per key.
        operatorCountries.put(StringDecoder.decode("Vl8J"),StringDecoder.decode("BwE="));
    }
}
