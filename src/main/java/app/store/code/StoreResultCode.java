package app.store.code;

/**
 * Result codes for store requests; each constant carries a fixed int code, and codes need not be
 * contiguous or positive.
 */
public enum  StoreResultCode {
    CODE_SUCCESS(1),
    CODE_NO_NETWORK(2),
    CODE_UN_KNOW(3),
    CODE_RESPONSE_NOT_OK(5),
    CODE_RESPONSE_SERVICE_ERROR(6),
    CODE_REQUEST_ERROR(44005),
    CODE_PAGE_SIZE_ERROR(-1000),
    CODE_DATA_NULL(0);

    public int comboDataHolder =0;


    StoreResultCode(int code) {
        this.comboDataHolder =  code;
    }

    public final int getCode() {
        return this.comboDataHolder;
    }
}
