/*
 * Drives a RecyclerView feed of FeedModel items and shares one ExoPlayer among the video rows.
 * Item types, view creation and holder choice are delegated to FeedItemViewManager, which reads
 * the same feedItems list. Subclasses supply the template through getFeedTemplate, which the
 * constructor calls. Scroll code reports the visible window through notifyItemWindowChanged, which
 * moves currentlyPlayingVideoItem, and onBindViewHolder hands the player only to the video holder
 * at that position. The other public methods change feedItems in response to outside events; some
 * notify RecyclerView and some only change item fields.
 */
package com.ralvevex.app3677.recycler.adapter.feed

import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.db.model.feed.RCommentCounterModel
import com.ralvevex.app3677.db.model.feed.REditOwnerModel
import com.ralvevex.app3677.model.feed.EditFeedModel
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.feed.FeedModelMock
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app3677.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app3677.recycler.holder.feed.FeedViewHolder
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

abstract class BaseFeedAdapter(context: Context, protected val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for the adapter. The same instance is handed to itemViewManager, so both always
     * see the same items at the same positions.
     */
    private val feedItems = ArrayList<FeedModel>()
    private val itemViewManager: FeedItemViewManager
    /**
     * Position of the row bound to exoPlayer, or RecyclerView.NO_POSITION (-1) when no row has it.
     * It starts at -1.
     */
    private var currentlyPlayingVideoItem: Int
    private val exoPlayer: SimpleExoPlayer
    private val dataSourceFactory: DefaultDataSourceFactory

    init {
        // getFeedTemplate is abstract and runs here, during base construction, so an override may
        // only use state already set, such as menuController.
        val feedTemplate = getFeedTemplate()
        val likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
        this.itemViewManager = FeedItemViewManager(feedItems, menuController, feedTemplate, likeAnimation)
        this.currentlyPlayingVideoItem = -1
        val exoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        // Playback starts as soon as media is prepared in whichever view the player is attached
        // to.
        exoPlayer.playWhenReady = true
        this.exoPlayer = exoPlayer
        // The user agent and data source factory are built once and passed to each video holder on
        // bind.
        val userAgent = Util.getUserAgent(context, context.applicationInfo.name)
        this.dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
    }

    override fun getItemCount(): Int {
        return this.feedItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return this.itemViewManager.getItemViewType(position)
    }

    fun isFeedListEmpty(): Boolean {
        return this.feedItems.isEmpty()
    }

    /**
     * Acts only when the playing position has left the window [start, end]. It then picks the
     * first playable video in the window, or none. Example: window (3, 7), video at 1 playing,
     * first video at 5: 3 > 1, so the scan sets 5 and rebinds it, then rebinds 1 so that row drops
     * the player. A window that still contains the playing row changes nothing.
     */
    fun notifyItemWindowChanged(selectedPositions: Pair<Int, Int>) {
        val visibleItemStart = selectedPositions.first
        val visibleItemEnd = selectedPositions.second

        if (visibleItemStart > currentlyPlayingVideoItem || visibleItemEnd < currentlyPlayingVideoItem) {
            val previousVideoItem = currentlyPlayingVideoItem

            for (index in visibleItemStart..visibleItemEnd) {
                // NO_POSITION indexes are skipped. Each non-video index clears the position, so a
                // scan with no match ends at NO_POSITION and only the old row is rebound.
                if (index != RecyclerView.NO_POSITION && itemViewManager.isPlayableVideo(index)) {
                    // We'll retrieve an item view and update it using notifyItemChanged
                    // The ViewHolder's bind method will have access to the correct feed item
                    this.currentlyPlayingVideoItem = index
                    notifyItemChanged(currentlyPlayingVideoItem)
                    break
                } else {
                    currentlyPlayingVideoItem = RecyclerView.NO_POSITION
                }

                if (index == visibleItemEnd) {
                    break
                }
            }

            if (previousVideoItem != RecyclerView.NO_POSITION) {
                // Remove the player from a visible view when it was scrolled out of the window
                notifyItemChanged(previousVideoItem)
            }
        }
    }

    /**
     * Only clears playWhenReady. The player keeps its media and position.
     */
    fun pauseVideo() {
        exoPlayer.playWhenReady = false
    }

    /**
     * A released ExoPlayer cannot be used again, so call this only when the adapter is finished.
     */
    fun releaseVideo() {
        exoPlayer.release()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        return itemViewManager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns FeedViewHolder instances.
        val feedViewHolder = holder as FeedViewHolder
        feedViewHolder.bind(feedItems[position])
        if (holder is FeedVideoViewHolder) {
            // Here we attach the ExoPlayer to a single view when the view is bound
            // so only one video plays at a time
            val exoPlayer = if (position == currentlyPlayingVideoItem) this.exoPlayer else null
            // The callback moves playback to this row. It records the position captured at bind
            // time, rebinds that row so it receives the player, and rebinds the previous row so it
            // loses it.
            holder.bindExoPlayer(exoPlayer, dataSourceFactory) {
                val previousVideoItem = currentlyPlayingVideoItem
                currentlyPlayingVideoItem = position
                notifyItemChanged(currentlyPlayingVideoItem)

                if (previousVideoItem != RecyclerView.NO_POSITION) {
                    notifyItemChanged(previousVideoItem)
                }
            }
        }
    }

    /**
     * Matches by FeedModel equality rather than by id and animates only the removed row. A feed
     * that is not in the list is ignored.
     */
    fun deleteFeed(feed: FeedModel) {
        val deletingItemIndex = feedItems.indexOf(feed)
        if (deletingItemIndex != RecyclerView.NO_POSITION) {
            feedItems.removeAt(deletingItemIndex)
            notifyItemRemoved(deletingItemIndex)
        }
    }

    /**
     * Without pagination the list is replaced and fully redrawn. With pagination the new items are
     * appended and only the new range is announced. Example: 10 items plus 5 gives size 15, so the
     * insert starts at 15 - 5 = 10 with a count of 5.
     */
    fun updateFeeds(modelList: List<FeedModel>, isPagination: Boolean) {
        with(feedItems) {
            when (isPagination) {
                false -> {
                    clear()
                    addAll(modelList)
                    notifyDataSetChanged()
                }
                true -> {
                    addAll(modelList)
                    notifyItemRangeInserted(size - modelList.size, modelList.size)
                }
            }
        }
    }

    /**
     * Copies the non-null name and photo onto the owner of every item whose feedOwner id matches;
     * a null argument does nothing. No notify call is made, so visible rows show the change only
     * when they are rebound.
     */
    fun updateItemOwner(editOwner: REditOwnerModel?) {
        if (editOwner != null) {
            // Items without a feedOwner are skipped.
            val editedOwnerList = feedItems.filter { feedItem -> feedItem.feedOwner?.id == editOwner.id }
            for (feedItem in editedOwnerList) {
                val owner = feedItem.feedOwner
                if (owner != null) {
                    editOwner.name?.let { owner.userName = it }
                    editOwner.photo?.let { owner.imageName = it }
                }
            }
        }
    }

    /**
     * Copies isLikeBlocked to the first item with the same id, without notifying.
     */
    fun updateFeed(feed: FeedModel) {
        val updatingItem = feedItems.firstOrNull { it.id == feed.id }
        updatingItem?.let { item ->
            item.isLikeBlocked = feed.isLikeBlocked
        }
    }

    /**
     * Uses the same lookup as updateFeed, but copies likesCount taken from a FeedModelMock.
     */
    fun updateLikeCounter(feed: FeedModelMock) {
        val updatingItem = feedItems.firstOrNull { it.id == feed.id }
        updatingItem?.let { item ->
            item.likesCount = feed.likesCount
        }
    }

    /**
     * Example: isFixed values [true, true, false] give index 2, so the new feed lands after the
     * two pinned ones. An empty list gives 0.
     */
    fun addNewFeed(newFeed: FeedModel) {
        // Getting the first value which isn't pinned. If every feed is pinned or the list is empty we'll get the end of the list.
        val feedListInsertPosition = feedItems.indexOfFirst { !it.isFixed }.let { if (it == -1) feedItems.size else it }
        // The position is never -1 here, so the new feed is always added.
        if (feedListInsertPosition != -1) {
            feedItems.add(feedListInsertPosition, newFeed)
            notifyItemInserted(feedListInsertPosition)
        }
    }

    /**
     * Replaces the text and attachments of the first item with the same id and rebinds that row.
     * Unknown ids are ignored.
     */
    fun editFeed(editFeedModel: EditFeedModel) {
        val editingItem = feedItems.firstOrNull { it.id == editFeedModel.id }
        editingItem?.let { item ->
            item.description = editFeedModel.text
            item.attachments = editFeedModel.attachments
            notifyItemChanged(feedItems.indexOf(item))
        }
    }

    /**
     * Matches by equality like deleteFeed, but redraws the whole list instead of animating one
     * removal.
     */
    fun onFeedDeleted(feed: FeedModel) {
        val deletedFeedIndex = feedItems.indexOf(feed)
        if (deletedFeedIndex != -1) {
            feedItems.removeAt(deletedFeedIndex)
            notifyDataSetChanged()
        }
    }

    /**
     * Writes commentCount to each item whose id equals feedId, then redraws the whole list even
     * when nothing matched. A null model does nothing.
     */
    fun updateCommentCounter(model: RCommentCounterModel?) {
        if (model != null) {
            val editedOwnerList = feedItems.filter { feedItem -> feedItem.id == model.feedId }
            for (feedItem in editedOwnerList) {
                feedItem.commentsCount = model.commentCount
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Supplies the view factory for every row and is called once, from the constructor.
     */
    abstract fun getFeedTemplate(): AbstractFeedTemplate
}
