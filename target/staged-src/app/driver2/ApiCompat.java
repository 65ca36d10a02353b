package app.driver2;

import android.app.job.JobInfo;
import android.graphics.Typeface;
import android.net.NetworkRequest;
import android.widget.TextView;

// Llamadas a APIs de versiones nuevas de Android.
public abstract class ApiCompat {
    /**
     * Every method here calls an API added in API 28, so call them only behind an SDK_INT check.
     * Weight 800 is extra bold, non-italic.
     */
    public static Typeface boldTypeface() {
        return Typeface.create(Typeface.SANS_SERIF, 800, false);
    }

    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void requireNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void setHeading(TextView textView) {
        textView.setAccessibilityHeading(true);
    }
}
