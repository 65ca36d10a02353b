/*
 * Holds an HTTP status code and body as a value with field-wise equality. The hash combines
 * code*31 with the body's hash.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class HttpResult {
    public final int code;
    public final String body;

    public HttpResult(int code, String body) {
        this.code = code;
        this.body = body;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HttpResult)) {
            return false;
        }
        HttpResult resultado = (HttpResult) other;
        if (this.code != resultado.code) {
            return false;
        }
        // Null-safe comparison, so two null bodies with the same code are equal.
        return Intrinsics.areEqual(this.body, resultado.body);
    }

    @Override
    public final int hashCode() {
        // Calls body.hashCode() directly, so this method needs a non-null body.
        return this.body.hashCode() + (Integer.hashCode(this.code) * 31);
    }

    @Override
    public final String toString() {
        return "Http(codigo=" + this.code + ", cuerpo=" + this.body + ")";
    }
}
