// Stand-in for the database library's configuration (not served): keeps the settings only.
package g.b;

/** A database configuration: schema version and migration. */
public final class o {

    public final long schemaVersion;
    public final t migration;

    private o(long schemaVersion, t migration) {
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    /** Builds an {@link o}. */
    public static final class a {
        private long schemaVersion;
        private t migration;

        public a a(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public a a(t migration) {
            this.migration = migration;
            return this;
        }

        public o a() {
            return new o(schemaVersion, migration);
        }
    }
}
