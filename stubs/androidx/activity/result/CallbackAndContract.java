// Stand-in for the support library's registered callback and contract pair: the served library can't be had here.
package androidx.activity.result;

import androidx.fragment.app.FragmentResultCallback;

import app.webview2.ScheduleHelper;

public final class CallbackAndContract {
    public final ActivityResultCallback callback;
    public final ScheduleHelper contract;

    public CallbackAndContract(FragmentResultCallback callback, ScheduleHelper contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
