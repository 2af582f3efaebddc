/*
 * Carries the status and device identifiers of one id lookup, along with the initialization fields
 * it inherits, and reduces them to simple checks and a numeric code.
 */
package app.oaid.model;

import app.oaid.lib.device.util.IdUtils;

public class OaidResult extends InitResult {
    public String status;
    public String message;
    public String udid;
    public String oaid;
    public String vaid;
    public String aaid;
    public String supplierId;
    public String resultCode;
    public String suffix = "";

    /**
     * Only the exact string "1" counts as success, and a null status gives false.
     */
    public boolean isSuccess(){
        return "1".equals(status);
    }

    /**
     * Initialized with a valid oaid gives 1; uninitialized with errorMessage "APPKEY_ERROR" gives
     * 3; every other case gives 2.
     */
    public int getErrorCode(){
        if(initialized){
            if(IdUtils.isInvalid(oaid)) {
                return 2;
            }else {
                return 1;
            }
        }else{
            if("APPKEY_ERROR".equals(errorMessage)){
                return 3;
            }else{
                return 2;
            }
        }
    }

    /**
     * A null supplierId is returned as "0", so this getter never returns null.
     */
    public String getSupplierIdSafe(){
        if(supplierId == null) return "0";
        return supplierId;
    }
}
