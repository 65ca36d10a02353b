// Stand-in for androidx.work.Data (WorkManager 2.x): the key/value input and output of a worker.
package androidx.work;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Data {
    public static final Data EMPTY = new Builder().build();

    private final Map<String, Object> values;

    Data(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    public String getString(String key) {
        Object value = this.values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String key, int defaultValue) {
        Object value = this.values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = this.values.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = this.values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public Map<String, Object> getKeyValueMap() {
        return this.values;
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder putString(String key, String value) {
            this.values.put(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            this.values.put(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            this.values.put(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            this.values.put(key, value);
            return this;
        }

        /**
         * This build puts no limit on size, unlike WorkManager's Data.Builder.build, which throws
         * IllegalStateException when the data would take more than 10240 bytes serialized.
         */
        public Data build() {
            return new Data(this.values);
        }
    }
}
