/*
 * Holds a mutable query string and a kind fixed at construction, which decides whether null is
 * allowed and how toString formats it.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A query text; with {@code kind} 2 it is shown in angle brackets and may be null.
 */
public final class SearchQuery {
    public final int kind;
    public String query;

    public SearchQuery() {
        this.kind = 0;
    }

    /**
     * Returns the stored query as is; it is null after the no-argument constructor.
     */
    public String getText() {
        return this.query;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 2:
                return "<" + this.query + ">";
            default:
                // Kinds other than 2 fall back to Object's class-name-and-hash form.
                return super.toString();
        }
    }

    public SearchQuery(int kind, String query) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.query = query;
                return;
            default:
                // Only kinds other than 2 reject a null query.
                Intrinsics.checkNotNullParameter(query, "query");
                this.query = query;
                return;
        }
    }
}
