/*
 * SubstanceMainTemplate fills in the AbstractMainTemplate hooks with the "substance" variant of
 * every screen piece the app asks a template for: fragments, RecyclerView view holders, item
 * decorations, layout ids and drawable ids. Callers never name these classes or resources
 * themselves; they call the template and get this variant back. Colors that follow the brand are
 * read from the MenuController or BaseContract passed into each call, and nothing is cached here.
 * Each factory method builds a new object on every call. Each view holder method inflates a
 * substance layout into the given parent and hands the view to the holder's constructor.
 */
package com.ralvevex.app3677.model.template.substance

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.about.aboutus.SubstanceAboutUsFragment
import com.ralvevex.app3677.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3677.fragment.account.editprofile.SubstanceEditProfileFragment
import com.ralvevex.app3677.fragment.account.forgotpassword.SubstanceForgotPasswordFragment
import com.ralvevex.app3677.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app3677.fragment.account.signup.SubstanceSignUpFragment
import com.ralvevex.app3677.fragment.account.usernamephonesetter.SubstanceUserDataInputDialog
import com.ralvevex.app3677.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app3677.fragment.addon.SubstanceAddonFragment
import com.ralvevex.app3677.fragment.chat.history.SubstanceChatHistoryFragment
import com.ralvevex.app3677.fragment.chat.room.SubstanceChatRoomFragment
import com.ralvevex.app3677.fragment.chat.search.SubstanceChatSearchFragment
import com.ralvevex.app3677.fragment.events.calendar.SubstanceEventCalendarFragment
import com.ralvevex.app3677.fragment.events.details.SubstanceEventDetailsFragment
import com.ralvevex.app3677.fragment.events.list.SubstanceEventsFragment
import com.ralvevex.app3677.fragment.history.myappointmentinfo.SubstanceMyAppointmentInfoFragment
import com.ralvevex.app3677.fragment.history.mypurchaseinfo.SubstanceMyPurchaseInfoFragment
import com.ralvevex.app3677.fragment.profile.myprofile.substance.SubstanceMyProfileFragment
import com.ralvevex.app3677.fragment.profile.userprofile.SubstanceUserProfileFragment
import com.ralvevex.app3677.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3677.recycler.holder.chat.message.myfile.SubstanceMySingleFileMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mylocation.SubstanceMyLocationMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mymessage.SubstanceMyMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mysingleaudio.SubstanceMySingleAudioMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mysingleimage.SubstanceMySingleImageMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mysinglevideo.SubstanceMySingleVideoMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodyfile.SubstanceSomebodySingleFileMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodylocation.SubstanceSomebodyLocationMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodysingleaudio.SubstanceSomebodySingleAudioMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodysingleimage.SubstanceSomebodySingleImageMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodysinglevideo.SubstanceSomebodySingleVideoMessageViewHolder
import com.ralvevex.app3677.recycler.holder.event.calendar.SubstanceEventCalendarItemViewHolder
import com.ralvevex.app3677.recycler.holder.history.appointment.SubstanceMyAppointmentListViewHolder
import com.ralvevex.app3677.recycler.holder.history.purchase.purchaseinfoproduct.SubstanceMyPurchaseInfoProductViewHolder
import com.ralvevex.app3677.recycler.holder.history.purchase.purchaselist.SubstanceMyPurchaseListViewHolder
import com.ralvevex.app3677.recycler.holder.history.wish.SubstanceMyWishListViewHolder
import com.ralvevex.app3677.recycler.holder.page.itemsingle.SubstanceItemSinglePageViewHolder
import com.ralvevex.app3677.util.extension.android.inflate
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.util.stylefactory.substanceButtonStrokeBg

import android.graphics.drawable.GradientDrawable

/**
 * Declares no fields of its own, so one instance can serve any number of screens. Every result
 * depends only on the arguments and on resources.
 */
class SubstanceMainTemplate : AbstractMainTemplate() {
    override fun initButton(button: Button, menuController: MenuController) {
        // Assigning the background replaces whatever the layout XML set. The gradient is read from
        // menuController at call time, so a button styled before a brand change keeps the old
        // gradient until this runs again.
        button.background = substanceButtonBg(button.resources, menuController.brandGradient)
    }

    /**
     * Unlike initButton, this also sets the text color. It uses a fixed color resource rather than
     * the brand, so the label does not follow the brand gradient drawn by the stroke background.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {
        button.background = substanceButtonStrokeBg(button.resources, menuController.brandGradient)
        // ContextCompat.getColor resolves the color against the button's own context, so the value
        // follows that context's theme and configuration.
        button.setTextColor(ContextCompat.getColor(button.context, R.color.text_color_primary_substance))
    }

    /**
     * itemId is passed straight to the fragment factory. No checking happens here, so any id the
     * caller has is accepted.
     */
    override fun createAddonFragment(itemId: Int): SubstanceAddonFragment {
        return SubstanceAddonFragment.newInstance(itemId)
    }

    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup):
            SubstanceItemSinglePageViewHolder {
        // A new view and holder are made on every call, so this belongs in an adapter's
        // onCreateViewHolder; calling it during bind would inflate a layout for every row shown.
        return SubstanceItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_substance),
                menuController)
    }

    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        // In setCompoundDrawablesWithIntrinsicBounds, a resource id of 0 means no drawable on that
        // side. Only the right-hand (end) slot gets the share selector, and any left, top or
        // bottom drawable set earlier is cleared.
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_share_button, 0)
    }

    override fun createEventsFragment(): SubstanceEventsFragment = SubstanceEventsFragment.newInstance()

    /**
     * eventId is forwarded unchanged. Which event the details screen loads is decided entirely by
     * the fragment.
     */
    override fun createEventDetailsFragment(eventId: Long): SubstanceEventDetailsFragment =
            SubstanceEventDetailsFragment.newInstance(eventId)

    override fun createEventCalendarFragment(): SubstanceEventCalendarFragment =
            SubstanceEventCalendarFragment.newInstance()

    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup):
            SubstanceEventCalendarItemViewHolder {
        // Uses the same inflate-then-wrap pattern as the item page holder, so it is also meant for
        // onCreateViewHolder only.
        return SubstanceEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_substance),
                menuController)
    }

    override fun createEditProfileFragment(): SubstanceEditProfileFragment = SubstanceEditProfileFragment.newInstance()

    override fun createChatHistoryFragment(): SubstanceChatHistoryFragment = SubstanceChatHistoryFragment.newInstance()

    override fun createChatSearchFragment(): SubstanceChatSearchFragment {
        return SubstanceChatSearchFragment.newInstance()
    }

    /**
     * The conversation object is handed to the fragment factory as is; this template does not read
     * or copy any of its fields.
     */
    override fun createChatRoomFragment(conversationData: ChatConversationData): SubstanceChatRoomFragment {
        return SubstanceChatRoomFragment.newInstance(conversationData)
    }

    /**
     * Bubbles from other users take the current brand color from menuController, so their tint
     * changes with the brand. The user's own bubbles use the fixed drawables returned further
     * down.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int =
            menuController.brandColor

    /**
     * The photo card is shown for every message from either sender, since isMineMsg plays no part
     * in the result. The safe call makes a layout without a photo card a no-op.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.setVisible(true)
    }

    /**
     * Holders for the user's own messages get the click callback so actions on a sent message can
     * reach the adapter. The matching holders for other users' messages are built without one.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup,
                                                onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            : SubstanceMyMessageViewHolder = SubstanceMyMessageViewHolder(
            parent.inflate(R.layout.item_my_message_substance), menuController, onMessageItemClicked)

    /**
     * Resources.getDimension already converts the dimension to pixels for the current density. For
     * example, 8dp on a 2.0-density screen comes back as 16f, so callers receive pixels.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float =
            context.resources.getDimension(R.dimen.chat_room_message_corner_radius_substance)

    /**
     * Same shape as the other "my" holders: a substance layout, the menu controller and the
     * adapter's callback, in that constructor order.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            : SubstanceMySingleImageMessageViewHolder {
        return SubstanceMySingleImageMessageViewHolder(parent.inflate(
                R.layout.item_my_single_image_message_substance),
                menuController, onMessageItemClicked)
    }

    /**
     * No callback is passed, so this holder has nothing from this template to report clicks
     * through.
     */
    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup)
            : SubstanceSomebodySingleImageMessageViewHolder {
        return SubstanceSomebodySingleImageMessageViewHolder(parent.inflate(
                R.layout.item_somebody_single_image_message_substance), menuController)
    }

    /**
     * Audio messages sent by the user follow the same inflate-and-wrap rule and also receive the
     * click callback.
     */
    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            : SubstanceMySingleAudioMessageViewHolder {
        return SubstanceMySingleAudioMessageViewHolder(parent.inflate(
                R.layout.item_my_single_audio_message_substance), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup)
            : SubstanceSomebodySingleAudioMessageViewHolder {
        return SubstanceSomebodySingleAudioMessageViewHolder(parent.inflate(
                R.layout.item_somebody_single_audio_message_substance), menuController)
    }

    /**
     * Location messages from the user also get the callback, like the other "my" holders.
     */
    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup,
                                                 onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            : SubstanceMyLocationMessageViewHolder {
        return SubstanceMyLocationMessageViewHolder(parent.inflate(
                R.layout.item_my_location_message_substance), menuController, onMessageItemClicked)
    }

    /**
     * The other user's location message is built from its own substance layout without a callback.
     */
    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup)
            : SubstanceSomebodyLocationMessageViewHolder {
        return SubstanceSomebodyLocationMessageViewHolder(parent.inflate(
                R.layout.item_somebody_location_message_substance), menuController)
    }

    /**
     * The method name drops "Single", but the layout and holder are the single-video variants.
     */
    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            : SubstanceMySingleVideoMessageViewHolder {
        return SubstanceMySingleVideoMessageViewHolder(parent.inflate(
                R.layout.item_my_single_video_message_substance), menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup)
            : SubstanceSomebodySingleVideoMessageViewHolder {
        return SubstanceSomebodySingleVideoMessageViewHolder(parent.inflate(
                R.layout.item_somebody_single_video_message_substance), menuController)
    }

    /**
     * File messages from the user complete the set of "my" holders; each of the six receives
     * onMessageItemClicked.
     */
    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup,
                                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            : SubstanceMySingleFileMessageViewHolder {
        return SubstanceMySingleFileMessageViewHolder(parent.inflate(
                R.layout.item_my_single_file_message_substance), menuController, onMessageItemClicked)
    }

    /**
     * This is the last of the holders for other users' messages. None of these holders is given a
     * callback by this template.
     */
    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup)
            : SubstanceSomebodySingleFileMessageViewHolder {
        return SubstanceSomebodySingleFileMessageViewHolder(parent.inflate(
                R.layout.item_somebody_single_file_message_substance), menuController)
    }

    /**
     * appId is forwarded to the about-us fragment without checks.
     */
    override fun createAboutUsFragment(appId: Int): SubstanceAboutUsFragment =
            SubstanceAboutUsFragment.newInstance(appId)

    override fun createUserNamePhonePopup(): SubstanceUserDataInputDialog = SubstanceUserDataInputDialog.newInstance()

    /**
     * The listener is handed to the sign-up fragment, so a successful sign-up reports through the
     * same listener the caller passed in.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): SubstanceSignUpFragment =
            SubstanceSignUpFragment.newInstance(onLoginCompletedListener)

    override fun getForgotPasswordFragment(): SubstanceForgotPasswordFragment = SubstanceForgotPasswordFragment.newInstance()

    /**
     * Returns the shared WebSocialLoginFragment rather than a substance subclass, so web social
     * login looks the same under any template that also returns it.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
        return WebSocialLoginFragment.newInstance(onLoginCompletedListener)
    }

    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        // Reuses the button background factory with a diagonal top-left to bottom-right gradient
        // and the social login drawable. The brand gradient comes from baseContract rather than a
        // MenuController, so it also works where no menu controller is available.
        view.background = substanceButtonBg(view.resources, baseContract.brandGradient,
                GradientDrawable.Orientation.TL_BR, R.drawable.background_social_login)
    }

    /**
     * The login popup is created fresh on every call; whoever calls this must show it and keep any
     * reference to it.
     */
    override fun createLoginPopupFragment(): SubstanceLoginDialogFragment = SubstanceLoginDialogFragment.newInstance()

    override fun createMyProfileFragment(focusTab: Int): SubstanceMyProfileFragment =
            SubstanceMyProfileFragment.newInstance(focusTab)

    override fun createUserProfileFragment(userId: Int): SubstanceUserProfileFragment =
            SubstanceUserProfileFragment.newInstance(userId)

    /**
     * ContextCompat.getDrawable returns a nullable Drawable, and the result is passed to
     * LineDividerItemDecorator unchecked.
     */
    override fun createMyFeedListItemDecoration(context: Context): LineDividerItemDecorator =
            LineDividerItemDecorator(ContextCompat.getDrawable(context,
                    R.drawable.recycler_substance_feed_line_divider))

    /**
     * Unlike most holders here, the purchase list holder takes only the view and gets no
     * MenuController.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): SubstanceMyPurchaseListViewHolder {
        return SubstanceMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_substance))
    }

    override fun createMyPurchaseInfoFragment(purchaseId: Int): SubstanceMyPurchaseInfoFragment =
            SubstanceMyPurchaseInfoFragment.newInstance(purchaseId)

    /**
     * The product rows inside a purchase detail do get the MenuController, unlike the purchase
     * list rows above.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController)
            : SubstanceMyPurchaseInfoProductViewHolder {
        return SubstanceMyPurchaseInfoProductViewHolder(
                parent.inflate(R.layout.item_purchase_info_product_substance), menuController)
    }

    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController)
            : SubstanceMyAppointmentListViewHolder {
        return SubstanceMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_substance), menuController)
    }

    override fun createMyAppointmentInfoFragment(appointmentId: Int): SubstanceMyAppointmentInfoFragment =
            SubstanceMyAppointmentInfoFragment.newInstance(appointmentId)

    /**
     * The return type allows null so that other templates can leave out the wish-list divider.
     * This template always returns one, using the profile divider rather than the feed divider
     * above.
     */
    override fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration? =
            LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider))

    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController)
            : SubstanceMyWishListViewHolder {
        return SubstanceMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_substance), menuController)
    }

    /**
     * Appointments and purchases share one recycler layout, so a change to that layout affects
     * both history lists.
     */
    override fun getMyAppointmentsListFragmentLayoutId(): Int = R.layout.fragment_history_recycler_layout_substance

    override fun getMyFeedListFragmentLayoutId(): Int = R.layout.fragment_profile_feed_layout_substance

    /**
     * Same layout id as getMyAppointmentsListFragmentLayoutId.
     */
    override fun getMyPurchaseListFragmentLayoutId(): Int = R.layout.fragment_history_recycler_layout_substance

    override fun getMyWishListFragmentLayoutId(): Int = R.layout.fragment_my_wish_substance

    /**
     * Each tab category item is inflated from this single layout whatever its category; getTabIcon
     * below supplies no icons for them.
     */
    override fun getTabLayoutId(): Int = R.layout.item_my_tab_category_substance

    override fun getPurchaseInfoProductIngredientLayoutId(): Int =
            R.layout.item_purchase_info_ingredient_substance

    override fun getMyAppointmentInfoServiceItemLayoutId(): Int =
            R.layout.item_my_appointment_info_service_substance

    override fun getMyAppointmentInfoStaffItemLayoutId(): Int =
            R.layout.item_my_appointment_info_staff_substance

    /**
     * This id and the ones that follow are plain resource ids. The callers inflate them, so every
     * view id those callers look up must exist in these substance layouts.
     */
    override fun getScheduleLayoutId(): Int = R.layout.item_substance_schedule

    override fun getItemMultiSelectionLayoutId(): Int = R.layout.item_multi_section_layout_substance

    /**
     * Used for conversation rows in chat search. The same layout is returned by
     * getConversationItemLayoutId.
     */
    override fun getChatSearchConversationItemLayoutId(): Int = R.layout.item_substance_search_conversation

    override fun getChatSearchUserItemLayoutId(): Int = R.layout.item_search_user_substance

    override fun getAppDataLayoutId(): Int = R.layout.item_substance_about_data

    override fun getChatRoomDateLayoutId(): Int = R.layout.item_chat_date_substance

    override fun getChatSearchDelimiterLayoutId(): Int = R.layout.item_chat_search_delimeter_substance

    override fun getItemTextLinkLayoutId(): Int = R.layout.item_section_text_link_substance

    // This template shows no tab icons
    override fun getTabIcon(categoryType: Int): Int = -1

    /**
     * Returns a drawable resource id for the message input field, not a color.
     */
    override fun getChatRoomMessageEditTextBackground(): Int = R.drawable.background_profile_edit_edittext_substance

    override fun getChatRoomAttachmentIcon(): Int = R.drawable.ic_attachment_subsance

    override fun getChatRoomMicroIcon(): Int = R.drawable.ic_microphone_substance

    /**
     * The other user's plain text message is given as a layout id, while their image, audio,
     * location, video and file messages come from the holder factories above.
     */
    override fun getChatRoomSomebodyMessageLayoutId(): Int = R.layout.item_somebody_message_substance
    /**
     * Same id as getChatSearchConversationItemLayoutId, so conversation rows look the same in
     * search and in other lists.
     */
    override fun getConversationItemLayoutId(): Int = R.layout.item_substance_search_conversation

    /**
     * A single placeholder drawable id is returned for every caller that asks for one, whatever is
     * being loaded.
     */
    override fun getPlaceholderImage(): Int = R.drawable.ic_substance_placeholder

    /**
     * The top, middle, bottom and single positions all return this drawable, so the user's bubbles
     * keep the same shape wherever they sit in a run of consecutive messages.
     */
    override fun getChatRoomMineTopBgDrawable(): Int = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineMiddleBgDrawable(): Int = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineBottomBgDrawable(): Int = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineSingleBgDrawable(): Int = R.drawable.chat_mine_msg_bg_substance

    /**
     * Bubbles from other users likewise use one drawable for all four positions; their tint comes
     * from getChatRoomSomebodyMessageBackgroundColor.
     */
    override fun getChatRoomOtherTopBgDrawable(): Int = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherMiddleBgDrawable(): Int = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherBottomBgDrawable(): Int = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherSingleBgDrawable(): Int = R.drawable.chat_other_msg_bg_substance
}
