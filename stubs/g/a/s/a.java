// Stand-in for RxJava's CompositeDisposable under its obfuscated name: hands on to io.reactivex's.
package g.a.s;

import io.reactivex.disposables.CompositeDisposable;

/** Holds disposables to dispose of together. */
public final class a {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Adds one; false when this holder is already disposed (the disposable is then disposed). */
    public boolean b(b disposable) {
        return disposables.add(disposable);
    }
}
