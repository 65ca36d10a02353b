/*
 * Uncaught-exception handler that stores the first 1500 characters of the stack trace under the
 * crash key in the chofer preferences, prefixed with a Spanish notice. It then hands the same
 * thread and exception to the previously installed handler, so the usual crash handling still
 * follows.
 */
package app.driver2;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsalix.chofer.App;

import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final App app;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportHandler(App app, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.app = app;
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        Context context = app;
        int i = App.status;
        try {
            StringWriter sw = new StringWriter();
            th.printStackTrace(new PrintWriter(sw));
            SharedPreferences.Editor editor = context.getSharedPreferences("chofer", 0).edit();
            String trace = sw.toString();
            Intrinsics.checkNotNullExpressionValue(trace, "toString(...)");
            // commit writes synchronously, unlike apply, so the value is on disk before the
            // process goes down. Any failure while saving is swallowed so that the chained handler
            // still runs.
            editor.putString("crash", "La app se cerró sola:\n".concat(StringsKt.take(trace, 1500))).commit();
        } catch (Throwable th2) {
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = defaultHandler;
        // With no previous handler, nothing further happens after the report is saved.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
