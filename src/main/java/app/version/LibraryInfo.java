/*
 * Abstract type whose subclasses supply a library name.
 */
package app.version;

public abstract class LibraryInfo {
    public abstract String getLibraryName();
}
