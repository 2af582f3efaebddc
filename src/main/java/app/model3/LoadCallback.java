/*
 * Reports a load's start, finish, string result, or error code and message.
 */
package app.model3;

public interface LoadCallback
{
  void onSuccess(String result);
  
  void onError(Integer code, String message);
  
  void onStart();
  
  void onFinish();
}
