// Stand-in for LikeButton's listener (like.*, a renamed copy of a library that is not served).
package like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
