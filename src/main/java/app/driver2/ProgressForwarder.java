package app.driver2;

import kotlin.jvm.functions.Function2;

/**
 * The progress of a province's atlas install (ProvinceCacheLoader): each (percent, text) goes on to
 * target; url is the atlas the parts are downloaded from. Kind 0 is the only kind.
 */
public final class ProgressForwarder implements Function2 {
    public final int kind;
    public final Function2 target;
    public final String url;

    public ProgressForwarder(int kind, Function2 target, String url) {
        this.kind = kind;
        this.target = target;
        this.url = url;
    }

    @Override
    public final Object invoke(Object percent, Object text) {
        return this.target.invoke(percent, text);
    }
}
