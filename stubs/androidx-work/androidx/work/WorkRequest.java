// Stand-in for androidx.work.WorkRequest (WorkManager 2.x): a worker class with its constraints,
// input, tags, initial delay and back-off criteria.
package androidx.work;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class WorkRequest {
    public static final long DEFAULT_BACKOFF_DELAY_MILLIS = 30000L;
    public static final long MAX_BACKOFF_MILLIS = 5 * 60 * 60 * 1000L;
    public static final long MIN_BACKOFF_MILLIS = 10000L;

    final UUID id;
    final Class<? extends ListenableWorker> workerClass;
    final Constraints constraints;
    final Data inputData;
    final Set<String> tags;
    final long initialDelayMillis;
    final BackoffPolicy backoffPolicy;
    final long backoffDelayMillis;

    WorkRequest(Builder<?, ?> builder) {
        this.id = UUID.randomUUID();
        this.workerClass = builder.workerClass;
        this.constraints = builder.constraints;
        this.inputData = builder.inputData;
        this.tags = Collections.unmodifiableSet(new LinkedHashSet<>(builder.tags));
        this.initialDelayMillis = builder.initialDelayMillis;
        this.backoffPolicy = builder.backoffPolicy;
        this.backoffDelayMillis = builder.backoffDelayMillis;
    }

    public UUID getId() {
        return this.id;
    }

    public Set<String> getTags() {
        return this.tags;
    }

    public abstract static class Builder<B extends Builder<B, W>, W extends WorkRequest> {
        final Class<? extends ListenableWorker> workerClass;
        Constraints constraints = Constraints.NONE;
        Data inputData = Data.EMPTY;
        final Set<String> tags = new LinkedHashSet<>();
        long initialDelayMillis;
        BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
        long backoffDelayMillis = DEFAULT_BACKOFF_DELAY_MILLIS;

        Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
            this.tags.add(workerClass.getName());
        }

        abstract B getThisObject();

        abstract W buildInternal();

        public final B setConstraints(Constraints constraints) {
            this.constraints = constraints;
            return getThisObject();
        }

        public final B setInputData(Data inputData) {
            this.inputData = inputData;
            return getThisObject();
        }

        public final B addTag(String tag) {
            this.tags.add(tag);
            return getThisObject();
        }

        public final B setInitialDelay(long duration, TimeUnit timeUnit) {
            this.initialDelayMillis = timeUnit.toMillis(duration);
            return getThisObject();
        }

        /** The delay is kept between 10 seconds and 5 hours, as WorkManager does. */
        public final B setBackoffCriteria(BackoffPolicy backoffPolicy, long backoffDelay, TimeUnit timeUnit) {
            this.backoffPolicy = backoffPolicy;
            long millis = timeUnit.toMillis(backoffDelay);
            // Out-of-range delays are clamped silently in this stub, whereas WorkManager also logs
            // a warning when it clamps one.
            this.backoffDelayMillis = Math.max(MIN_BACKOFF_MILLIS, Math.min(MAX_BACKOFF_MILLIS, millis));
            return getThisObject();
        }

        public final W build() {
            return buildInternal();
        }
    }
}
