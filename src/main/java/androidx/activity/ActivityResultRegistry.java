/*
 * Maps string keys to random request codes and callbacks so activity results reach whoever
 * registered the key. register assigns or reuses a code, stores the callback with its contract,
 * and replays any result that arrived while no callback was ready. dispatchResult looks up the key
 * for a request code. It parses and delivers the result when the key has a callback and is in
 * launchedKeys. Otherwise it keeps the raw result in pendingResults until the next register for
 * that key.
 */
package androidx.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.CallbackAndContract;
import androidx.fragment.app.FragmentResultCallback;

import app.webview2.ScheduleHelper;

public final class ActivityResultRegistry {

    public Random random = new Random();
    public final HashMap keyToLifecycleContainers;
    public final HashMap parsedPendingResults;
    public final HashMap keyToRequestCode;
    public final transient HashMap keyToCallback;
    public ArrayList launchedKeys;
    /**
     * Reverse of keyToRequestCode; register fills both maps together with the same code and key
     * pair.
     */
    public final HashMap requestCodeToKey;
    public final Bundle pendingResults;

    public ActivityResultRegistry() {
        this.requestCodeToKey = new HashMap();
        this.keyToRequestCode = new HashMap();
        this.keyToLifecycleContainers = new HashMap();
        this.launchedKeys = new ArrayList();
        this.keyToCallback = new HashMap();
        this.parsedPendingResults = new HashMap();
        this.pendingResults = new Bundle();
    }

    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = (String) this.requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        } else {
            CallbackAndContract entry = (CallbackAndContract) this.keyToCallback.get(key);
            ActivityResultCallback callback;
            // Direct delivery needs all three: a stored entry, a non-null callback and the key in
            // launchedKeys. The key is removed afterwards, so a second result for the same code is
            // stored instead of delivered.
            if (entry != null && (callback = entry.callback) != null && this.launchedKeys.contains(key)) {
                Object result = entry.contract.parseResult(data, resultCode);
                callback.onActivityResult(result);
                this.launchedKeys.remove(key);
            } else {
                // Any older parsed result for the key is dropped, so register replays only this
                // raw one.
                this.parsedPendingResults.remove(key);
                ActivityResult pending = new ActivityResult(data, resultCode);
                this.pendingResults.putParcelable(key, pending);
            }

            return true;
        }
    }

    public final ActivityResultLauncher register(String key, ScheduleHelper contract, FragmentResultCallback callback) {
        Integer existingCode = (Integer) this.keyToRequestCode.get(key);
        if (existingCode == null) {
            int code;
            do {
                // nextInt(2147418112) gives 0..2147418111, so codes run from 65536 up to
                // Integer.MAX_VALUE and never fall below 65536. The loop retries while the code is
                // already taken by another key.
                code = this.random.nextInt(2147418112) + 65536;
            } while (this.requestCodeToKey.containsKey(code));

            this.requestCodeToKey.put(code, key);
            this.keyToRequestCode.put(key, code);
        }

        // Registering an existing key keeps its request code but replaces the previous callback
        // and contract.
        this.keyToCallback.put(key, new CallbackAndContract(callback, contract));
        if (this.parsedPendingResults.containsKey(key)) {
            Object result = this.parsedPendingResults.get(key);
            this.parsedPendingResults.remove(key);
            callback.onActivityResult(result);
        }

        // Parsed pending results are replayed before raw ones, and if both exist the callback
        // receives both, in that order.
        ActivityResult result = (ActivityResult) this.pendingResults.getParcelable(key);
        if (result != null) {
            this.pendingResults.remove(key);
            Object data = contract.parseResult(result.data, result.resultCode);
            callback.onActivityResult(data);
        }

        return new ActivityResultLauncher(this, key, contract);
    }
}
