/*
 * Binds VideoCameraActivity's camera view: the constructor looks up the required view by id in
 * source and assigns it to mJCameraView. unbind clears that field and the target, and throws if it
 * is called again.
 */
package com.raldator.ringtones2021_android;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;
import com.v0q57.d5x.ahlra.R;

public class VideoCameraActivity_ViewBinding implements Unbinder {
  public VideoCameraActivity target;

  @UiThread
  public VideoCameraActivity_ViewBinding(VideoCameraActivity target, View source) {
    this.target = target;

    target.mJCameraView = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'mJCameraView'", JCameraView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJCameraView = null;
  }
}
