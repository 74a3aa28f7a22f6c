/*
 * Wraps either a FeedModel or an AlbumFile behind one id, liked flag, like count and share action,
 * preferring the feed model when both are given. Setting liked changes the wrapped model at once
 * and then asks the presenter to toggle the like on the server.
 */
package com.ralvevex.app3677.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile

class LikableAndSharableViewModel(private val feedModel: FeedModel? = null, private val albumFile: AlbumFile? = null,
                                  private val presenter: CommentsContract.Presenter, private val fragment: Fragment) {

    private var likesOffset = 0

    /**
     * If both models are null, albumFile!! throws during construction.
     */
    val id: Int = feedModel?.id ?: albumFile!!.id

    var liked: Boolean
        get() {
            return feedModel?.isLiked ?: albumFile!!.isLiked
        }
        set(liked) {
            feedModel?.setLiked(liked)
            albumFile?.setLiked(liked)

            presenter.requestToggleLike(id)

            // likesOffset starts at 0 and becomes +1 or -1, so a feed item with 5 likes shows 6
            // after liking and 4 after unliking. Resetting it to 0 keeps each set to a change of
            // exactly one.
            if (liked) {
                likesOffset++
            } else {
                likesOffset--
            }

            feedModel?.setLikesCount(feedModel.getLikesCount() + likesOffset)
            // This is called even when feedModel is null, which is the case for album files.
            presenter.saveFeedLikes(feedModel)
            albumFile?.setAmountOfLikes(albumFile.getAmountOfLikes() + likesOffset)

            likesOffset = 0
        }

    fun getLikesCount(): Int {
        return feedModel?.likesCount ?: albumFile!!.amountOfLikes
    }

    fun share() {
        // The feed model is checked first, as in id.
        if (feedModel != null) {
            presenter.shareFeedItem(fragment, feedModel)
        } else if (albumFile != null) {
            presenter.shareGalleryItem(fragment, albumFile)
        } else {
            throw IllegalStateException("One of those options should be non null")
        }
    }
}
