// Stand-in for the database library's migration type (not served), written from the app's callers.
package g.b;

/** Moves stored data from one schema version to the next. */
public interface t {
    void a(l_2 realm, long oldVersion, long newVersion);
}
