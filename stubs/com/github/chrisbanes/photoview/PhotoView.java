// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry here serves: a plain
// ImageView that shows the image, without PhotoView's pinch zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
  /**
   * Only the inflation constructor exists here; the public PhotoView also offers the one-argument
   * and three-argument constructors.
   */
  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
