package kg.nambaapps.taxiclient.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The tour's video player; VideoView gives every call the tour makes (path, start, pause, seek,
 * resume and the prepared and error listeners).
 */
public class TextureVideoView extends VideoView {

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
