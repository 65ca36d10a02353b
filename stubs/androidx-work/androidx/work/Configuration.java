// Stand-in for androidx.work.Configuration (WorkManager 2.x): WorkManager's settings. The
// in-process stand-in has no settings of its own, so this only carries the type.
package androidx.work;

public final class Configuration {
}
