package app.ads.parser;

import app.ad.util.AdErrorCode;
import app.camera.core.StringDecoder;

/**
 * Error carrying a code and a message; the code maps to an {@link AdErrorCode}.
 */
public class ServiceException extends Throwable {

  public static final String ERROR_CODE_3 = StringDecoder.decode("");
  public static final String ERROR_CODE_4 = StringDecoder.decode("");
  public static final String ERROR_CODE_0 = StringDecoder.decode("");
  public static final String ERROR_CODE_1 = StringDecoder.decode("");
  public static final String ERROR_CODE_2 = StringDecoder.decode("");
  public static final String ERROR_CODE_7 = StringDecoder.decode("");
  public static final String ERROR_CODE_8 = StringDecoder.decode("");
  public static final String ERROR_CODE_9 = StringDecoder.decode("");
  public static final String ERROR_CODE_10 = StringDecoder.decode("");
  public static final String ERROR_CODE_6 = StringDecoder.decode("");
  public static final String ERROR_CODE_5 = StringDecoder.decode("");
  public static final String ERROR_CODE_11 = StringDecoder.decode("");
  public static final String ERROR_CODE_12 = StringDecoder.decode("");
  public static final String ERROR_CODE_13 = StringDecoder.decode("");
  public static final String ERROR_CODE_16 = StringDecoder.decode("");
  public static final String ERROR_CODE_15 = StringDecoder.decode("");
  public static final String ERROR_CODE_18 = StringDecoder.decode("");
  public static final String ERROR_CODE_14= StringDecoder.decode("");
  public static final String ERROR_CODE_17 = StringDecoder.decode("");

  public static String messagePrefix = "";

  public String code;
  public String message;

  public ServiceException(String code) {
    this(code, "");
  }

  public ServiceException(String code, String message) {
    this.code = code;
    this.message = message;
  }

  @Override
  public String toString() {
    return messagePrefix + StringDecoder.decode("") + code + StringDecoder.decode("") + message + StringDecoder.decode("");
  }

  public AdErrorCode toAdErrorCode() {
    // The codes are decoded at runtime, so they are compared with equals instead of a string switch.
    if (code.equals(ERROR_CODE_0)) {
      return AdErrorCode.ERROR_0;
    } else if (code.equals(ERROR_CODE_1)) {
      return AdErrorCode.ERROR_1;
    } else if (code.equals(ERROR_CODE_2)) {
      return AdErrorCode.ERROR_2;
    } else if (code.equals(ERROR_CODE_3)) {
      return AdErrorCode.ERROR_3;
    } else if (code.equals(ERROR_CODE_4) || code.equals(ERROR_CODE_5)) {
      return AdErrorCode.ERROR_4;
    } else if (code.equals(ERROR_CODE_6)) {
      return AdErrorCode.ERROR_6;
    } else if (code.equals(ERROR_CODE_7)) {
      return AdErrorCode.ERROR_7;
    } else if (code.equals(ERROR_CODE_8)) {
      return AdErrorCode.ERROR_8;
    } else if (code.equals(ERROR_CODE_9)) {
      return AdErrorCode.ERROR_9;
    } else if (code.equals(ERROR_CODE_10)) {
      return AdErrorCode.ERROR_10;
    } else if (code.equals(ERROR_CODE_11)) {
      return AdErrorCode.ERROR_11;
    } else if (code.equals(ERROR_CODE_12)) {
      return AdErrorCode.ERROR_12;
    } else if (code.equals(ERROR_CODE_13)) {
      return AdErrorCode.ERROR_13;
    } else if (code.equals(ERROR_CODE_14)) {
      return AdErrorCode.ERROR_14;
    } else if (code.equals(ERROR_CODE_15)) {
      return AdErrorCode.ERROR_15;
    } else if (code.equals(ERROR_CODE_16)) {
      return AdErrorCode.ERROR_16;
    } else if (code.equals(ERROR_CODE_17)) {
      return AdErrorCode.ERROR_17;
    } else if (code.equals(ERROR_CODE_18)) {
      return AdErrorCode.ERROR_18;
    }
    return AdErrorCode.ERROR_UNKNOWN;
  }
}
