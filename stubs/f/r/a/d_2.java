// Stand-in for the Leonids particle system (not served): keeps its settings and draws nothing.
package f.r.a;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

/** A particle emitter over the activity; the settings are kept, no particle is drawn. */
public class d_2 {

    public final Activity activity;
    public final int maxParticles;
    public final int drawableRes;
    public final long timeToLive;
    public float speedMin;
    public float speedMax;
    public float scaleMin;
    public float scaleMax;
    public float acceleration;
    public int accelerationAngle;
    public float angleMin;
    public float angleMax;
    public long fadeOutMillis;
    public Interpolator fadeOutInterpolator;

    public d_2(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public d_2 c(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public d_2 b(float scaleMin, float scaleMax) {
        this.scaleMin = scaleMin;
        this.scaleMax = scaleMax;
        return this;
    }

    public d_2 a(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    public d_2 a(float angleMin, float angleMax) {
        this.angleMin = angleMin;
        this.angleMax = angleMax;
        return this;
    }

    public d_2 a(long fadeOutMillis, Interpolator interpolator) {
        this.fadeOutMillis = fadeOutMillis;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    /** Would emit the given number of particles from the view once; draws nothing here. */
    public void b(View emitter, int numParticles) {
    }
}
