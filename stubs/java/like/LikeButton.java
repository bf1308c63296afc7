// Stand-in for LikeButton (like.*, a renamed copy of a library that is not served): a small working like toggle showing a filled or empty star.
package like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A tap flips the state and tells the listener; setLiked changes the state without telling it. */
public class LikeButton extends FrameLayout implements View.OnClickListener {
    private final ImageView icon;
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
        show();
    }

    public void setLiked(Boolean liked) {
        this.liked = liked != null && liked;
        show();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        liked = !liked;
        show();
        if (listener != null) {
            if (liked) {
                listener.liked(this);
            } else {
                listener.unLiked(this);
            }
        }
    }

    private void show() {
        icon.setImageResource(liked ? android.R.drawable.star_on : android.R.drawable.star_off);
        setContentDescription(liked ? "liked" : "not liked");
    }
}
