/*
 * Collects the remaining per-template pieces used across the app: tab icons and screen layout ids,
 * fragments for profiles, events, chat, account flows, history and addons, and view holders for
 * chat messages and history lists. Implementations return resource ids, build fragments from the
 * ids or models passed in, or style views handed to them in place. Chat message holders come in
 * pairs, one for the user's own messages and one for other people's. Bubble backgrounds come in
 * four position variants for each side.
 */
package com.ralvevex.app3677.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app3677.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3677.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app3677.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app3677.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app3677.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app3677.fragment.account.usernamephonesetter.BaseUserDataInputDialog
import com.ralvevex.app3677.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app3677.fragment.addon.BaseAddonFragment
import com.ralvevex.app3677.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app3677.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app3677.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app3677.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app3677.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app3677.fragment.events.list.BaseEventsFragment
import com.ralvevex.app3677.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app3677.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app3677.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3677.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app3677.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app3677.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder
import com.ralvevex.app3677.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder
import com.ralvevex.app3677.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder
import com.ralvevex.app3677.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder
import com.ralvevex.app3677.recycler.holder.history.wish.BaseMyWishListViewHolder
import com.ralvevex.app3677.recycler.holder.page.itemsingle.BaseItemSinglePageViewHolder

abstract class AbstractMainTemplate {

    abstract fun getTabIcon(categoryType: Int): Int

    @LayoutRes
    abstract fun getTabLayoutId(): Int

    @LayoutRes
    abstract fun getAppDataLayoutId(): Int

    @DrawableRes
    abstract fun getPlaceholderImage(): Int

    /**
     * The result is nullable, so returning null leaves the wish list without an item decoration.
     * createMyFeedListItemDecoration, by contrast, must always return one.
     */
    abstract fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration?

    @LayoutRes
    abstract fun getMyFeedListFragmentLayoutId(): Int

    /**
     * Takes the MenuController before the parent ViewGroup, which is the reverse order from the
     * history-list holder factories near the end.
     */
    abstract fun createCalendarRecyclerViewHolder(controller: MenuController, parent: ViewGroup): BaseEventCalendarItemViewHolder

    @LayoutRes
    abstract fun getMyWishListFragmentLayoutId(): Int

    @LayoutRes
    abstract fun getMyPurchaseListFragmentLayoutId(): Int

    @LayoutRes
    abstract fun getPurchaseInfoProductIngredientLayoutId(): Int

    @LayoutRes
    abstract fun getMyAppointmentsListFragmentLayoutId(): Int

    @LayoutRes
    abstract fun getMyAppointmentInfoServiceItemLayoutId(): Int

    @LayoutRes
    abstract fun getMyAppointmentInfoStaffItemLayoutId(): Int

    abstract fun createUserNamePhonePopup(): BaseUserDataInputDialog

    /**
     * Receives the app id as an Int. Event details below take a Long id instead.
     */
    abstract fun createAboutUsFragment(appId: Int): BaseAboutUsFragment

    abstract fun createEventCalendarFragment(): BaseEventCalendarFragment

    abstract fun createEventsFragment(): BaseEventsFragment

    abstract fun createEventDetailsFragment(id: Long): BaseEventDetailsFragment

    abstract fun createEditProfileFragment(): BaseEditProfileFragment

    /**
     * The default of 0 is set on this abstract declaration. Kotlin forbids overrides from
     * restating it, so any call without focusTab gets 0 whatever the subclass does.
     */
    abstract fun createMyProfileFragment(focusTab: Int = 0): BaseMyProfileFragment

    abstract fun createUserProfileFragment(id: Int): BaseUserProfileFragment

    abstract fun createAddonFragment(id: Int): BaseAddonFragment

    abstract fun getForgotPasswordFragment(): BaseForgotPasswordFragment

    /**
     * initButton and initStrokeButton return nothing. They style the given Button in place using
     * the MenuController.
     */
    abstract fun initButton(itemView: Button, controller: MenuController)

    /**
     * Changes the background of itemView based on the BaseContract and returns nothing.
     */
    abstract fun loadViewBackground(itemView: View, contract: BaseContract)

    /**
     * userPhoto is nullable, so implementations must cope with a missing photo view. isMyMSg
     * selects between the user's own messages and other people's.
     */
    abstract fun setUserPhotoVisibility(isMyMSg: Boolean, userPhoto: CardView?)

    abstract fun initStrokeButton(itemView: Button, controller: MenuController)

    abstract fun createLoginPopupFragment(): BaseLoginDialogFragment

    /**
     * Sign-up and web social login both require a non-null OnLoginCompletedListener. The sign-in
     * factory in AbstractLoginTemplate accepts null.
     */
    abstract fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BaseSignUpFragment

    abstract fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment

    abstract fun createChatHistoryFragment(): BaseChatHistoryFragment

    abstract fun createChatSearchFragment(): BaseChatSearchFragment

    /**
     * Opens a room from ChatConversationData rather than from a bare id.
     */
    abstract fun createChatRoomFragment(conversationData: ChatConversationData): BaseChatRoomFragment

    /**
     * Styles the given checkbox in place using the MenuController.
     */
    abstract fun initAddonSendByEmailCheckBox(checkBox: CheckedTextView, controller: MenuController)

    /**
     * Backgrounds for the user's own message bubbles come in four position variants: top, middle,
     * single and bottom.
     */
    @DrawableRes
    abstract fun getChatRoomMineTopBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomMineMiddleBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomMineSingleBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomMineBottomBgDrawable(): Int

    /**
     * The same four position variants exist for other people's bubbles, so a renderer needs all
     * eight drawables to cover both sides.
     */
    @DrawableRes
    abstract fun getChatRoomOtherTopBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomOtherMiddleBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomOtherSingleBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomOtherBottomBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomAttachmentIcon(): Int

    @DrawableRes
    abstract fun getChatRoomMicroIcon(): Int

    @LayoutRes
    abstract fun getChatRoomDateLayoutId(): Int

    /**
     * Plain text from other people uses this layout and the colour from the next method. The
     * user's own text messages get a holder factory instead.
     */
    @LayoutRes
    abstract fun getChatRoomSomebodyMessageLayoutId(): Int

    abstract fun getChatRoomSomebodyMessageBackgroundColor(controller: MenuController): Int

    /**
     * Holders for the user's own messages also take a MessagesActionCallback. The somebody holders
     * further down take none, so only own messages receive that callback.
     */
    abstract fun getChatRoomMyMessageViewHolder(controller: MenuController, parent: ViewGroup,
                                                callback: ChatRoomAdapter.MessagesActionCallback): BaseMyMessageViewHolder

    abstract fun getChatRoomMySingleImageViewHolder(controller: MenuController, parent: ViewGroup,
                                                    callback: ChatRoomAdapter.MessagesActionCallback): BaseMySingleImageMessageViewHolder

    abstract fun getChatRoomMySingleAudioViewHolder(controller: MenuController, parent: ViewGroup,
                                                    callback: ChatRoomAdapter.MessagesActionCallback): BaseMySingleAudioMessageViewHolder

    abstract fun getChatRoomMyLocationViewHolder(controller: MenuController, parent: ViewGroup,
                                                 callback: ChatRoomAdapter.MessagesActionCallback): BaseMyLocationMessageViewHolder

    abstract fun getChatRoomMySingleFileViewHolder(controller: MenuController, parent: ViewGroup,
                                                   callback: ChatRoomAdapter.MessagesActionCallback): BaseMySingleFileMessageViewHolder

    /**
     * Named Video, yet it returns the single-video holder type.
     */
    abstract fun getChatRoomMyVideoViewHolder(controller: MenuController, parent: ViewGroup,
                                              callback: ChatRoomAdapter.MessagesActionCallback): BaseMySingleVideoMessageViewHolder

    abstract fun getChatRoomSomebodyLocationViewHolder(controller: MenuController, parent: ViewGroup): BaseSomebodyLocationMessageViewHolder

    abstract fun getChatRoomSomebodySingleAudioViewHolder(controller: MenuController, parent: ViewGroup): BaseSomebodySingleAudioMessageViewHolder

    abstract fun getChatRoomSomebodySingleFileViewHolder(controller: MenuController, parent: ViewGroup): BaseSomebodySingleFileMessageViewHolder

    abstract fun getChatRoomSomebodySingleImageViewHolder(controller: MenuController, parent: ViewGroup): BaseSomebodySingleImageMessageViewHolder

    abstract fun getChatRoomSomebodyVideoViewHolder(controller: MenuController, parent: ViewGroup): BaseSomebodySingleVideoMessageViewHolder

    @LayoutRes
    abstract fun getConversationItemLayoutId(): Int

    @DrawableRes
    abstract fun getChatRoomMessageEditTextBackground(): Int

    /**
     * Unlike the other getters here, it needs a Context and returns a Float rather than a resource
     * id.
     */
    abstract fun getChatRoomImgCornerRadiusDp(context: Context): Float

    @LayoutRes
    abstract fun getItemMultiSelectionLayoutId(): Int

    @LayoutRes
    abstract fun getItemTextLinkLayoutId(): Int

    abstract fun getItemSinglePageViewHolder(controller: MenuController, parent: ViewGroup): BaseItemSinglePageViewHolder

    @LayoutRes
    abstract fun getScheduleLayoutId(): Int

    abstract fun getChatSearchDelimiterLayoutId(): Int

    abstract fun getChatSearchConversationItemLayoutId(): Int

    abstract fun getChatSearchUserItemLayoutId(): Int

    abstract fun createMyFeedListItemDecoration(context: Context): RecyclerView.ItemDecoration

    /**
     * History list holders take the parent first. The purchase list holder is the only one here
     * with no MenuController.
     */
    abstract fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, controller: MenuController): BaseMyAppointmentListViewHolder

    abstract fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BaseMyPurchaseListViewHolder

    abstract fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, controller: MenuController): BaseMyPurchaseInfoProductViewHolder

    abstract fun createMyWishListAdapterViewHolder(parent: ViewGroup, controller: MenuController): BaseMyWishListViewHolder

    /**
     * Purchase and appointment info screens are each built from the Int id of one record.
     */
    abstract fun createMyPurchaseInfoFragment(purchaseId: Int): BaseMyPurchaseInfoFragment

    abstract fun createMyAppointmentInfoFragment(appointmentId: Int): BaseMyAppointmentInfoFragment
}
