// Stand-in for Glide's entry point under its obfuscated name: hands on to Glide
// (com.github.bumptech.glide), which loads an image file or a video's frame.
package f.d.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/** Loads images into views. */
public final class b {

    private final RequestManager requests;

    private b(RequestManager requests) {
        this.requests = requests;
    }

    /** The loader for this context. */
    public static b d(Context context) {
        return new b(Glide.with(context));
    }

    /** A load of the file at the path. */
    public Load a(String path) {
        return new Load(requests.load(path));
    }

    /** One image load, to be put into a view. */
    public static final class Load {
        private final RequestBuilder<Drawable> request;

        Load(RequestBuilder<Drawable> request) {
            this.request = request;
        }

        public void a(ImageView view) {
            request.into(view);
        }
    }
}
