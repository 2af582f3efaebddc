/*
 * Lists the ad layer's error outcomes as constants, each built by the one constructor from a code
 * string and a message string. The constructor copies each pair into four public final fields, so
 * name repeats code and value repeats message for callers that read either spelling. Codes are
 * strings, not numbers, and they are not unique across constants, so a lookup from a code back to
 * a constant can match more than one. The nested EVENTS class is apart from the codes and holds
 * event type names.
 */
package app.ad.util;

/** The ad layer's error vocabulary: each constant pairs a code with a message (also read as name and value). */
public enum AdErrorCode {
    /**
     * SUCCESS and ERROR_0 both carry code "0"; only the message tells them apart.
     */
    SUCCESS("0", "success"),
    ACTIVITY_NULL("1001", "activity null"),
    AD_COUNT_ZERO("1002", "ad count zero"),
    AD_LIST_EMPTY("1003", "ad list empty"),
    AD_LOAD_ERROR("1004", "ad load error"),
    AD_LOAD_FAILED("1005", "ad load failed"),
    AD_SIZE_EMPTY("1006", "ad size empty"),
    BLOCKED("1007", "blocked"),
    CONFIG_ERROR("1008", "config error"),
    CONFIG_NOT_LOADED("1009", "config not loaded"),
    CONTEXT_NULL("1010", "context null"),
    DEEP_LINK_UNSUPPORTED("1011", "deep link unsupported"),
    EMPTY("1012", "empty"),
    EMPTY_AD("1013", "empty ad"),
    EMPTY_AD_UNIT("1014", "empty ad unit"),
    EMPTY_LIST("1015", "empty list"),
    EMPTY_PLACEMENT("1016", "empty placement"),
    EMPTY_PLACEMENT_ID("1017", "empty placement id"),
    EMPTY_RESULT("1018", "empty result"),
    /**
     * The ERROR_ constants run in string order of their names, so ERROR_10 comes before ERROR_2,
     * and ordinal() does not follow the numeric code.
     */
    ERROR_0("0", "error 0"),
    ERROR_1("1", "error 1"),
    ERROR_10("10", "error 10"),
    ERROR_11("11", "error 11"),
    ERROR_12("12", "error 12"),
    ERROR_13("13", "error 13"),
    ERROR_14("14", "error 14"),
    ERROR_15("15", "error 15"),
    ERROR_16("16", "error 16"),
    ERROR_17("17", "error 17"),
    ERROR_18("18", "error 18"),
    ERROR_2("2", "error 2"),
    ERROR_3("3", "error 3"),
    ERROR_4("4", "error 4"),
    ERROR_40001("40001", "error 40001"),
    ERROR_40002("40002", "error 40002"),
    ERROR_40003("40003", "error 40003"),
    ERROR_40004("40004", "error 40004"),
    ERROR_50001("50001", "error 50001"),
    ERROR_6("6", "error 6"),
    ERROR_7("7", "error 7"),
    ERROR_8("8", "error 8"),
    ERROR_9("9", "error 9"),
    ERROR_UNKNOWN("1019", "error unknown"),
    FAILED("1020", "failed"),
    FAILED_REQUEST("1021", "failed request"),
    FILTERED("1022", "filtered"),
    FROM_CACHE("1023", "from cache"),
    GENERIC_FAILURE("1024", "generic failure"),
    INIT_ERROR("1025", "init error"),
    INIT_FAILED("1026", "init failed"),
    INIT_NOT_DONE("1027", "init not done"),
    INTERCEPTED("1028", "intercepted"),
    INTERCEPTED_MSG("1029", "intercepted msg"),
    INTERCEPT_FAILED("1030", "intercept failed"),
    INTERCEPT_REASON("1031", "intercept reason"),
    INTERNAL_ERROR("1032", "internal error"),
    INVALID_AD_SIZE("1033", "invalid ad size"),
    INVALID_PARAMS("1034", "invalid params"),
    INVALID_PLACEMENT("1035", "invalid placement"),
    INVALID_PLACEMENT_ID("1036", "invalid placement id"),
    INVALID_SIZE("1037", "invalid size"),
    LOADED("1038", "loaded"),
    LOADING("1039", "loading"),
    LOAD_ERROR("1040", "load error"),
    LOAD_ERROR_NULL("1041", "load error null"),
    LOAD_FAILED("1042", "load failed"),
    LOAD_MANAGER_NULL("1043", "load manager null"),
    MISSING_PLACEMENT_ID("1044", "missing placement id"),
    /**
     * NATIVE_FAIL_1001 shares code "1001" with ACTIVITY_NULL, so a search by code in values()
     * order finds ACTIVITY_NULL first.
     */
    NATIVE_FAIL_1001("1001", "native fail 1001"),
    NATIVE_FAIL_1040001("1040001", "native fail 1040001"),
    NATIVE_FAIL_OTHER("1045", "native fail other"),
    NATIVE_FAIL_ZERO("1046", "native fail zero"),
    NETWORK_ERROR("1047", "network error"),
    NETWORK_INIT_FAILED("1048", "network init failed"),
    NETWORK_LOAD_FAILED("1049", "network load failed"),
    NOT_INITIALIZED("1050", "not initialized"),
    NOT_READY("1051", "not ready"),
    NO_ACTIVITY("1052", "no activity"),
    NO_AD("1053", "no ad"),
    NO_AD_ERROR("1054", "no ad error"),
    NO_FILL("1055", "no fill"),
    NO_ITEMS("1056", "no items"),
    NO_NETWORK("1057", "no network"),
    NO_PLACEMENT("1058", "no placement"),
    NO_PLACEMENT_ID("1059", "no placement id"),
    NO_RESULTS("1060", "no results"),
    NO_WRAPPER("1061", "no wrapper"),
    NULL_AD("1062", "null ad"),
    NULL_ERROR("1063", "null error"),
    PLACEMENT_EMPTY("1064", "placement empty"),
    PLACEMENT_ID_EMPTY("1065", "placement id empty"),
    RENDER_FAILED("1066", "render failed"),
    SDK_NOT_READY("1067", "sdk not ready"),
    SECOND("1068", "second"),
    SERVER_ERROR("1069", "server error"),
    SSP_SERVER_ERROR("1070", "ssp server error"),
    SWITCH_OFF("1071", "switch off"),
    TIMEOUT("1072", "timeout"),
    TIMEOUT_ERROR("1073", "timeout error"),
    UNKNOWN("1074", "unknown"),
    UNKNOWN_ERROR("1075", "unknown error");

    /**
     * An alias, not another constant: noFill == NO_FILL, so its code is "1055".
     */
    public static final AdErrorCode noFill = NO_FILL;

    /** Event type names. */
    public static final class EVENTS {
        public static final String AD_SHOW = "ad_show";

        /**
         * The private constructor means EVENTS only holds string constants and is never
         * instantiated.
         */
        private EVENTS() {
        }
    }

    public final String code;
    public final String message;
    /**
     * This field holds the code, not the constant's identifier: NO_FILL.name is "1055" while
     * NO_FILL.name() returns "NO_FILL".
     */
    public final String name;
    public final String value;

    /**
     * Each argument is stored twice, code as code and name, message as message and value, with no
     * check for null or empty text.
     */
    AdErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
        this.name = code;
        this.value = message;
    }
}
