// Stand-in for RxJava's Disposable under its obfuscated name: hands on to io.reactivex's Disposable.
package g.a.s;

import io.reactivex.disposables.Disposable;

/** A resource that can be disposed of. */
public interface b extends Disposable {
}
