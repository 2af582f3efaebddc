// Stand-in for com.huawei.hmf.tasks.OnSuccessListener (Huawei HMS task API, not served): told the
// result of a task that succeeded.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
