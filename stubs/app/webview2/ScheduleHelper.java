// Stand-in for the start-for-result contract and the profile installer's scheduler: neither library can be had here.
package app.webview2;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class ScheduleHelper {

    public Object parseResult(Intent data, int resultCode) {
        return new ActivityResult(data, resultCode);
    }

    public static void schedule(Context context, Object unused) {
        try {
            new File(context.getFilesDir(), "profile_installed").createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
