// Stand-in for the database library's handle (not served): a plain stand-in that keeps its settings;
// the app keeps its ringtone data in its own SQLite DataSource.
package g.b;

import android.content.Context;

/** A handle on the database opened with the default configuration. */
public final class l_2 {

    private static Context context;
    private static o defaultConfiguration;

    public final o configuration;

    private l_2(o configuration) {
        this.configuration = configuration;
    }

    /** Initialises the library with the application's context. */
    public static void b(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Sets the default configuration. */
    public static void c(o configuration) {
        defaultConfiguration = configuration;
    }

    /** A handle with the default configuration. */
    public static l_2 y() {
        return new l_2(defaultConfiguration);
    }
}
