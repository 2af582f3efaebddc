/*
 * Plain holder for ID values, status, message and a string map of extras.
 */
package app.oaid.model;

import java.util.Map;

/**
 * ID数据类
 */
public class IdResponse {
    public String status;
    public String message;
    public String oaid;
    public String vaid;
    public String aaid;
    public String supplierFlag;
    public Map<String, String> extras;
}
