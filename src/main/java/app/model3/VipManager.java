/*
 * A singleton reads the current account record through CacheHelper and VIP or privilege values
 * from shared preferences. getVipInfo and getUserInfo turn the record into a UserInfo, with only
 * getVipInfo requiring an unexpired record. isPrivileged decides privilege from a start-time
 * window, a static override, and the stored VIP end time and status. loadVipInfo loads data,
 * starts a login, clears the stored VIP status and relays progress to the caller. Most readers
 * turn failures into null or false instead of throwing.
 */
package app.model3;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.net.api.request.contract.Callback2;
import app.camera.core.EditorApps;
import app.camera.core.account.state.AccountState;
import app.common.util.AppInfoFacade;
import app.push.data.PushRecord;
import app.sdk.auth.login.handler.LoginCallback;
import app.sync.cache.CacheHelper;

import kotlin.jvm.internal.Intrinsics;

public final class VipManager {
    public static final VipManager INSTANCE = new VipManager();
    /**
     * Static, so it is shared process-wide. When true, it makes isPrivileged return true
     * regardless of stored VIP values.
     */
    public static boolean privilegeOverride = false;

    /**
     * Unlike getUserInfo, this returns null for an expired record, because hasValidConfig is
     * checked first. It is also synchronized with clearVipStatus on the instance.
     */
    public final synchronized UserInfo getVipInfo() {
        if (!hasValidConfig()) {
            return null;
        }

        UserInfo userInfo = null;
        try {
            PushRecord record = CacheHelper.queryCurrent(EditorApps.getContext());
            if (record == null) {
                return null;
            }

            String uid = record.userId;
            if (uid == null) {
                return null;
            }

            // Missing nickname or avatar become empty strings, so only a missing user id yields
            // null.
            String nickName = record.nickname == null ? "" : record.nickname;
            String avatarUrl = record.avatar == null ? "" : record.avatar;

            // Every field beyond id, name and avatar gets the same fixed defaults as in
            // getUserInfo.
            userInfo = new UserInfo(uid, nickName, avatarUrl, false, 0, 0, 0, null, null, false, 0, 0, 0, null, 16376, null);
        } catch (Exception ignored) {
        } catch (AssertionError ignored) {
        }

        // Stays null if the lookup threw an Exception or AssertionError.
        return userInfo;
    }

    /**
     * Builds the same UserInfo as getVipInfo, but without the expiry check or locking.
     */
    public final UserInfo getUserInfo() {
        try {
            PushRecord record = CacheHelper.queryCurrent(EditorApps.getContext());
            if (record == null) {
                return null;
            }

            String uid = record.userId;
            if (uid == null) {
                return null;
            }

            String nickName = record.nickname == null ? "" : record.nickname;
            String avatarUrl = record.avatar == null ? "" : record.avatar;

            return new UserInfo(uid, nickName, avatarUrl, false, 0, 0, 0, null, null, false, 0, 0, 0, null, 16376, null);
        } catch (Exception | AssertionError e) {
            return null;
        }
    }

    public final boolean hasValidConfig() {
        try {
            PushRecord record = CacheHelper.queryCurrent(EditorApps.getContext());
            return record != null && !record.isExpired();
        } catch (Exception e) {
            return false;
        } catch (AssertionError error) {
            return false;
        }
    }

    public final boolean isPrivileged() {
        // A missing start time defaults to 0, which puts the elapsed time far outside the window,
        // so the check falls through.
        long privilegeStart = CommonSharedPrefs.getLong("privilege_sp", AppInfoFacade.getContext(), "key_privilege_start_time", 0L);
        // the privilege lasts three days from its start time
        if (System.currentTimeMillis() - privilegeStart < 259200000L) {
            return true;
        }

        if (privilegeOverride) {
            return true;
        }

        // A missing end time reads as 0, so the user is not VIP. With a future end time, only a
        // stored status of 1 grants privilege.
        long vipEnd = CommonSharedPrefs.getLong("vip_status_sp", AppInfoFacade.getContext(), "key_vip_end_time", 0L);
        if (System.currentTimeMillis() >= vipEnd) {
            return false;
        }

        return CommonSharedPrefs.getInt("vip_status_sp", AppInfoFacade.getContext(), "key_vip_status", 0) == 1;
    }

    /**
     * Returns the raw stored status, or 0 if it is missing or the read throws; the end time is not
     * considered.
     */
    public final int getVipStatus() {
        int status = 0;
        try {
            status = CommonSharedPrefs.getInt("vip_status_sp", AppInfoFacade.getContext(), "key_vip_status", 0);
        } catch (Exception ignored) {
        }
        return status;
    }

    public final void setPrivilegeOverride(boolean value) {
        privilegeOverride = value;
    }

    public final String getUid() {
        if (AppInfoFacade.getContext() == null) {
            return null;
        }

        try {
            PushRecord record = CacheHelper.queryCurrent(AppInfoFacade.getContext());
            if (record == null) {
                // When no record exists, a login is started with no callback before null is
                // returned.
                CacheHelper.login(AppInfoFacade.getContext(), null);
                return null;
            }
            return record.userId;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Marks the account state as changed, drops the stored user entry and resets the status and
     * end time to 0. Afterwards, isPrivileged can only be true through the start-time window or
     * the override.
     */
    public final synchronized void clearVipStatus(Context context) {
        Intrinsics.checkNotNull(context, "context");

        AccountState.setChanged(true);
        CommonSharedPrefs.remove2("u_i_f_n", EditorApps.getContext(), "u_i_s_k");
        CommonSharedPrefs.putInt("vip_status_sp", AppInfoFacade.getContext(), "key_vip_status", 0);
        CommonSharedPrefs.putLong("vip_status_sp", AppInfoFacade.getContext(), "key_vip_end_time", 0L);
    }

    public final boolean hasCachedRecord() {
        try {
            if (AppInfoFacade.getContext() == null) {
                return false;
            }

            // True for any stored record, even an expired one.
            return CacheHelper.queryCurrent(AppInfoFacade.getContext()) != null;
        } catch (AssertionError ignored) {
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    public final PushRecord getCachedRecord() {
        try {
            // Only Exception is caught here; an AssertionError propagates.
            return CacheHelper.queryCurrent(EditorApps.getContext());
        } catch (Exception ignored) {
            return null;
        }
    }

    public final String buildParams(Context context, String params) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(params, "params");

        return null;
    }

    public final void loadVipInfo(Context context, LoadCallback callback) {
        // With a null context, nothing runs and the callback is never invoked.
        if (context == null) {
            return;
        }

        CacheHelper.loadWithCallback(context.getApplicationContext(), new Callback2<String>() {
            @Override
            public void onError(int code, String msg) {
                Intrinsics.checkNotNull(msg, "msg");
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                Intrinsics.checkNotNull(result, "result");
                // clearVipStatus and onSuccess follow right after this call, without waiting for
                // any LoginCallback result.
                CacheHelper.login(context.getApplicationContext(), new LoginCallback() {
                    @Override
                    public void onLoginSuccess(PushRecord record) {
                            // A successful login switches the shared account listener to mode 1.
                            AccountListenerHolder.ModeListener mListener = AccountListenerHolder.getListener();
                            mListener.setMode(1);
                    }

                    @Override
                    public void onLoginFailed(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onPreLogin(int preStage) {

                    }

                    @Override
                    public void onPrePrepare(int preStage) {

                    }

                    @Override
                    public void onPrepareFinish() {

                    }
                });
                INSTANCE.clearVipStatus(context);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Only a successful login has an effect: mode 1 on the shared listener. Failure and progress
     * events are ignored.
     */
    public final void refreshConfig(Context context) {
        Intrinsics.checkNotNull(context, "context");
        CacheHelper.login(context, new LoginCallback() {
            @Override
            public void onLoginSuccess(PushRecord record) {
                AccountListenerHolder.ModeListener mListener = AccountListenerHolder.getListener();
                mListener.setMode(1);
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMsg) {

            }

            @Override
            public void onPreLogin(int preStage) {

            }

            @Override
            public void onPrePrepare(int preStage) {

            }

            @Override
            public void onPrepareFinish() {

            }
        });
    }

    public final void checkFileName(String fileName) {
        Intrinsics.checkNotNull(fileName, "fileName");
    }
}
