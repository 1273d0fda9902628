package androidx.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import app.webview2.ScheduleHelper;

public final class g_2 {

    public Random a = new Random();
    public final HashMap d;
    public final HashMap g;
    public final HashMap c;
    public final transient HashMap f;
    public ArrayList e;
    public final HashMap b;
    public final Bundle h;

    public g_2() {
        this.b = new HashMap();
        this.c = new HashMap();
        this.d = new HashMap();
        this.e = new ArrayList();
        this.f = new HashMap();
        this.g = new HashMap();
        this.h = new Bundle();
    }

    public final boolean a(int requestCode, int resultCode, Intent data) {
        String key = (String) this.b.get(requestCode);
        if (key == null) {
            return false;
        } else {
            androidx.activity.result.e_2 entry = (androidx.activity.result.e_2) this.f.get(key);
            androidx.activity.result.c_2 callback;
            if (entry != null && (callback = entry.a) != null && this.e.contains(key)) {
                Object result = entry.b.parseResult(data, resultCode);
                ((androidx.fragment.app.n_2) callback).b(result);
                this.e.remove(key);
            } else {
                this.g.remove(key);
                androidx.activity.result.b_2 pending = new androidx.activity.result.b_2(data, resultCode);
                this.h.putParcelable(key, pending);
            }

            return true;
        }
    }

    public final androidx.activity.result.d_2 b(String key, ScheduleHelper callback, androidx.fragment.app.n_2 launcher) {
        HashMap codeMap = this.c;
        Integer existingCode = (Integer) codeMap.get(key);
        if (existingCode == null) {
            int code;
            HashMap reverseMap;
            do {
                code = this.a.nextInt(2147418112) + 65536;
                reverseMap = this.b;
            } while (reverseMap.containsKey(code));

            reverseMap.put(code, key);
            codeMap.put(key, code);
        }

        HashMap launchersMap = this.f;
        androidx.activity.result.e_2 entry = new androidx.activity.result.e_2(launcher, callback);
        launchersMap.put(key, entry);
        HashMap pending = this.g;
        boolean isPending = pending.containsKey(key);
        if (isPending) {
            Object result = pending.get(key);
            pending.remove(key);
            launcher.b(result);
        }

        Bundle saved = this.h;
        Object parcelable = saved.getParcelable(key);
        androidx.activity.result.b_2 result = (androidx.activity.result.b_2) parcelable;
        if (result != null) {
            saved.remove(key);
            Object data = callback.parseResult(result.b, result.a);
            launcher.b(data);
        }

        return new androidx.activity.result.d_2(this, key, callback);
    }
}
