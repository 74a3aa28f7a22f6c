/*
 * Supplies the Blueberry look for screens that work against AbstractMainTemplate: fragment
 * factories that return Blueberry screens, view-holder factories that inflate Blueberry item
 * layouts, constant layout and drawable ids, and a few routines that paint views in the brand
 * color. A caller picks this template, then asks it for whatever screen, holder, id or styling
 * step it needs. The class keeps no fields, so its methods share no state and can be called in any
 * order and any number of times. Brand color comes in through MenuController, or through
 * BaseContract for view backgrounds.
 */
package com.ralvevex.app3677.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.about.aboutus.BlueberryAboutUsFragment
import com.ralvevex.app3677.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3677.fragment.account.editprofile.BlueberryEditProfileFragment
import com.ralvevex.app3677.fragment.account.forgotpassword.BlueberryForgotPasswordFragment
import com.ralvevex.app3677.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app3677.fragment.account.signup.BlueberrySignUpFragment
import com.ralvevex.app3677.fragment.account.usernamephonesetter.BlueberryUserDataInputDialog
import com.ralvevex.app3677.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app3677.fragment.addon.BlueberryAddonFragment
import com.ralvevex.app3677.fragment.chat.history.BlueberryChatHistoryFragment
import com.ralvevex.app3677.fragment.chat.room.BlueberryChatRoomFragment
import com.ralvevex.app3677.fragment.chat.search.BlueberryChatSearchFragment
import com.ralvevex.app3677.fragment.events.calendar.BlueberryEventCalendarFragment
import com.ralvevex.app3677.fragment.events.details.BlueberryEventDetailsFragment
import com.ralvevex.app3677.fragment.events.list.BlueberryEventsFragment
import com.ralvevex.app3677.fragment.history.myappointmentinfo.BlueberryMyAppointmentInfoFragment
import com.ralvevex.app3677.fragment.history.mypurchaseinfo.BlueberryMyPurchaseInfoFragment
import com.ralvevex.app3677.fragment.profile.myprofile.blueberry.BlueberryMyProfileFragment
import com.ralvevex.app3677.fragment.profile.userprofile.BlueberryUserProfileFragment
import com.ralvevex.app3677.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app3677.recycler.holder.chat.message.myfile.BlueberryMySingleFileMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mylocation.BlueberryMyLocationMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mymessage.BlueberryMyMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mysingleaudio.BlueberryMySingleAudioMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mysingleimage.BlueberryMySingleImageMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mysinglevideo.BlueberryMySingleVideoMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodyfile.BlueberrySomebodySingleFileMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodylocation.BlueberrySomebodyLocationMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodysingleaudio.BlueberrySomebodySingleAudioMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodysingleimage.BlueberrySomebodySingleImageMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodysinglevideo.BlueberrySomebodySingleVideoMessageViewHolder
import com.ralvevex.app3677.recycler.holder.event.calendar.BlueberryEventCalendarItemViewHolder
import com.ralvevex.app3677.recycler.holder.history.appointment.BlueberryMyAppointmentListViewHolder
import com.ralvevex.app3677.recycler.holder.history.purchase.purchaseinfoproduct.BlueberryMyPurchaseInfoProductViewHolder
import com.ralvevex.app3677.recycler.holder.history.purchase.purchaselist.BlueberryMyPurchaseListViewHolder
import com.ralvevex.app3677.recycler.holder.history.wish.BlueberryMyWishListViewHolder
import com.ralvevex.app3677.recycler.holder.page.itemsingle.BlueberryItemSinglePageViewHolder
import com.ralvevex.app3677.util.colorizeButtons
import com.ralvevex.app3677.util.extension.android.inflate
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.stylefactory.roundCheckbox

class BlueberryMainTemplate : AbstractMainTemplate() {

    /**
     * setBackgroundResource swaps in the rounded drawable first; colorizeButtons then receives the
     * button with that shape already in place, so it styles the rounded background rather than
     * whatever the layout declared.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        with(button) {
            setBackgroundResource(R.drawable.background_round_btn)
            colorizeButtons(menuController.brandColor, button)
        }
    }

    override fun initStrokeButton(button: Button, menuController: MenuController) {
        // Stroke buttons are left unstyled in this template
    }

    /**
     * Each factory here delegates to the fragment's newInstance, so every call yields a fresh
     * fragment; callers get no cached instance back.
     */
    override fun createEventsFragment(): BlueberryEventsFragment = BlueberryEventsFragment.newInstance()

    /**
     * eventId is handed straight to the fragment factory; nothing here checks it.
     */
    override fun createEventDetailsFragment(eventId: Long): BlueberryEventDetailsFragment
            = BlueberryEventDetailsFragment.newInstance(eventId)

    override fun createEventCalendarFragment(): BlueberryEventCalendarFragment = BlueberryEventCalendarFragment.newInstance()

    /**
     * Inflates the Blueberry calendar cell into parent and gives the holder the menu controller,
     * which it can read brand styling from.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController,
                                                  parent: ViewGroup): BlueberryEventCalendarItemViewHolder {
        return BlueberryEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_blueberry), menuController)
    }

    override fun createEditProfileFragment(): BlueberryEditProfileFragment = BlueberryEditProfileFragment.newInstance()

    override fun createChatHistoryFragment(): BlueberryChatHistoryFragment = BlueberryChatHistoryFragment.newInstance()

    override fun createChatSearchFragment(): BlueberryChatSearchFragment = BlueberryChatSearchFragment.newInstance()

    /**
     * The conversation data object is passed through unchanged to the chat room fragment.
     */
    override fun createChatRoomFragment(conversationData: ChatConversationData): BlueberryChatRoomFragment
            = BlueberryChatRoomFragment.newInstance(conversationData)

    /**
     * Only the current user's messages show the photo card: isMineMsg=true shows it and false
     * hides it, and a null card makes the safe call skip the whole step.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.setVisible(isMineMsg)
    }

    /**
     * These getters return fixed layout ids; getChatSearchConversationItemLayoutId and
     * getConversationItemLayoutId both resolve to item_blueberry_search_conversation.
     */
    override fun getScheduleLayoutId(): Int = R.layout.item_blueberry_schedule

    override fun getChatSearchConversationItemLayoutId(): Int = R.layout.item_blueberry_search_conversation

    override fun getChatSearchUserItemLayoutId(): Int = R.layout.item_search_user_blueberry

    override fun getAppDataLayoutId(): Int = R.layout.item_blueberry_about_data

    override fun getChatSearchDelimiterLayoutId(): Int = R.layout.item_chat_search_delimeter_blueberry

    override fun getTabLayoutId() = R.layout.item_my_tab_category_blueberry

    /**
     * Chat holders come in pairs: the "My" variant receives the messages action callback, the
     * "Somebody" variant gets only the menu controller, so in this template only the current
     * user's messages are wired to that callback.
     */
    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController,
                                                    parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            = BlueberryMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_blueberry),
            menuController, onMessageItemClicked)

    /**
     * Incoming audio messages use their own Blueberry layout and get no action callback.
     */
    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController,
                                                          parent: ViewGroup)
            = BlueberrySomebodySingleAudioMessageViewHolder(parent.inflate(R.layout.item_somebody_single_audio_message_blueberry),
            menuController)

    /**
     * Same pairing for location messages: the outgoing holder carries the action callback.
     */
    override fun getChatRoomMyLocationViewHolder(menuController: MenuController,
                                                 parent: ViewGroup,
                                                 onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            = BlueberryMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_blueberry),
            menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController,
                                                       parent: ViewGroup)
            = BlueberrySomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_blueberry),
            menuController)

    /**
     * Outgoing video holder; its incoming counterpart below takes no callback.
     */
    override fun getChatRoomMyVideoViewHolder(menuController: MenuController,
                                              parent: ViewGroup,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            = BlueberryMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_blueberry),
            menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController,
                                                    parent: ViewGroup)
            = BlueberrySomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_blueberry),
            menuController)

    /**
     * Outgoing file messages keep the callback, matching the other "My" holders.
     */
    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController,
                                                   parent: ViewGroup,
                                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            = BlueberryMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_blueberry),
            menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController,
                                                         parent: ViewGroup)
            = BlueberrySomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_blueberry),
            menuController)

    /**
     * Outgoing single-image holder, inflated from the Blueberry image layout with the action
     * callback.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController,
                                                    parent: ViewGroup,
                                                    onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
            = BlueberryMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_blueberry),
            menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController,
                                                          parent: ViewGroup)
            = BlueberrySomebodySingleImageMessageViewHolder(parent.inflate(R.layout.item_somebody_single_image_message_blueberry),
            menuController)

    /**
     * 0 is the value Android uses for "no resource" (Resources.ID_NULL), so this template supplies
     * no edit-text background id.
     */
    override fun getChatRoomMessageEditTextBackground(): Int = 0

    override fun getChatRoomMicroIcon(): Int = R.drawable.ic_record_mic

    override fun getChatRoomAttachmentIcon(): Int = R.drawable.ic_plus_circle

    /**
     * Resources.getDimension converts the dimen to pixels for the current screen; a dimen declared
     * as 12dp returns 24.0 on a density-2.0 display.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float
            = context.resources.getDimension(R.dimen.chat_room_message_corner_radius_blueberry)

    /**
     * Mine and other messages each get four background drawables, for top, middle, bottom and
     * single positions; which position applies is decided by the caller.
     */
    override fun getChatRoomMineTopBgDrawable(): Int = R.drawable.chat_mine_top_msg_bg

    override fun getChatRoomMineMiddleBgDrawable(): Int = R.drawable.chat_mine_middle_msg_bg

    override fun getChatRoomMineBottomBgDrawable(): Int = R.drawable.chat_mine_bottom_msg_bg

    override fun getChatRoomMineSingleBgDrawable(): Int = R.drawable.chat_mine_single_msg_bg

    override fun getChatRoomOtherTopBgDrawable(): Int = R.drawable.chat_other_top_msg_bg

    override fun getChatRoomOtherMiddleBgDrawable(): Int = R.drawable.chat_other_middle_msg_bg

    override fun getChatRoomOtherBottomBgDrawable(): Int = R.drawable.chat_other_bottom_msg_bg

    override fun getChatRoomOtherSingleBgDrawable(): Int = R.drawable.chat_mine_single_msg_bg

    override fun getChatRoomSomebodyMessageLayoutId(): Int = R.layout.item_somebody_message_blueberry

    override fun getChatRoomDateLayoutId(): Int = R.layout.item_chat_date_blueberry

    /**
     * Incoming message bubbles are fixed white (Color.WHITE, fully opaque); the menu controller's
     * brand color is ignored here.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController) = Color.WHITE

    /**
     * Plain outgoing text messages follow the same "My" pattern: Blueberry layout, menu controller
     * and action callback.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController,
                                                      parent: ViewGroup,
                                                      onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BlueberryMyMessageViewHolder {
        return BlueberryMyMessageViewHolder(parent.inflate(R.layout.item_my_message_blueberry),
                menuController, onMessageItemClicked)
    }

    /**
     * appId goes to the about-us fragment unchanged.
     */
    override fun createAboutUsFragment(appId: Int): BlueberryAboutUsFragment = BlueberryAboutUsFragment.newInstance(appId)

    override fun getConversationItemLayoutId(): Int = R.layout.item_blueberry_search_conversation

    /**
     * Only categories 0 through 3 have icons: 2 gives the appointments icon, while 4 or -1 reach
     * the else branch and throw IllegalArgumentException, so callers must stay inside that range.
     */
    override fun getTabIcon(categoryType: Int): Int {
        return when (categoryType) {
            0 -> R.drawable.ic_profile_my_posts
            1 -> R.drawable.ic_profile_purchases
            2 -> R.drawable.ic_profile_appointments
            3 -> R.drawable.ic_profile_wishes
            else -> throw IllegalArgumentException("CategoryType is not supported")
        }
    }

    /**
     * Builds the single-page section holder from its Blueberry layout with the menu controller for
     * styling.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup)
            = BlueberryItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_blueberry), menuController)

    override fun getItemMultiSelectionLayoutId() = R.layout.item_multi_section_layout_blueberry

    override fun getItemTextLinkLayoutId() = R.layout.item_section_text_link_blueberry

    /**
     * itemId is forwarded to the add-on fragment unchanged.
     */
    override fun createAddonFragment(itemId: Int) = BlueberryAddonFragment.newInstance(itemId)

    override fun getPlaceholderImage() = R.drawable.ic_blueberry_placeholder

    /**
     * The relative setter takes start, top, end and bottom in that order, so the brand-colored
     * round checkbox lands at the end side, which flips with layout direction. Passing null for
     * the other three clears any drawables already placed there. The drawable is built from the
     * checked text view's own context.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                checkedTextView.context.roundCheckbox(menuController.brandColor), null)
    }

    override fun createUserNamePhonePopup(): BlueberryUserDataInputDialog = BlueberryUserDataInputDialog.newInstance()

    /**
     * The login-completed listener is handed to the sign-up fragment so it can report back once
     * sign-up finishes.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BlueberrySignUpFragment
        = BlueberrySignUpFragment.newInstance(onLoginCompletedListener)

    override fun getForgotPasswordFragment(): BlueberryForgotPasswordFragment = BlueberryForgotPasswordFragment.newInstance()

    /**
     * WebSocialLoginFragment is the one account screen here without a Blueberry-named class; it
     * also receives the listener.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment
        = WebSocialLoginFragment.newInstance(onLoginCompletedListener)

    override fun createLoginPopupFragment(): BlueberryLoginDialogFragment = BlueberryLoginDialogFragment.newInstance()

    /**
     * focusTab is passed through to the profile fragment as given, with no range check here.
     */
    override fun createMyProfileFragment(focusTab: Int): BlueberryMyProfileFragment = BlueberryMyProfileFragment.newInstance(focusTab)

    override fun createUserProfileFragment(userId: Int): BlueberryUserProfileFragment = BlueberryUserProfileFragment.newInstance(userId)

    /**
     * Feed and wish lists share the swipable layout, while purchases and appointments share the
     * history recycler layout, so a change to either file affects both lists that use it.
     */
    override fun getMyFeedListFragmentLayoutId() = R.layout.fragment_swipable_layout_blueberry

    override fun getMyPurchaseListFragmentLayoutId() = R.layout.fragment_history_recycler_layout_blueberry

    override fun getMyAppointmentsListFragmentLayoutId() = R.layout.fragment_history_recycler_layout_blueberry

    override fun getMyWishListFragmentLayoutId() = R.layout.fragment_swipable_layout_blueberry

    /**
     * A new VerticalSpaceItemDecoration is created for each call, so each list gets its own
     * instance.
     */
    override fun createMyFeedListItemDecoration(context: Context) = VerticalSpaceItemDecoration(context)

    /**
     * Declared as Nothing?, this can only return null; the wish list gets no item decoration, and
     * callers must handle that null.
     */
    override fun getMyWishListItemDecoration(context: Context): Nothing? = null

    /**
     * Unlike the other history holders, the purchase list holder is built without the menu
     * controller.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup) = BlueberryMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_blueberry))

    /**
     * purchaseId is forwarded to the purchase detail fragment unchanged.
     */
    override fun createMyPurchaseInfoFragment(purchaseId: Int) = BlueberryMyPurchaseInfoFragment.newInstance(purchaseId)

    /**
     * Product rows inside a purchase detail get the menu controller along with the Blueberry row
     * layout.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController)
        = BlueberryMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_blueberry), menuController)

    override fun getPurchaseInfoProductIngredientLayoutId() = R.layout.item_purchase_info_ingredient_blueberry

    /**
     * Appointment rows are inflated from the Blueberry appointment layout and receive the menu
     * controller.
     */
    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController)
        = BlueberryMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_blueberry), menuController)

    /**
     * appointmentId is passed straight through to the appointment detail fragment.
     */
    override fun createMyAppointmentInfoFragment(appointmentId: Int): BlueberryMyAppointmentInfoFragment
        = BlueberryMyAppointmentInfoFragment.newInstance(appointmentId)

    override fun getMyAppointmentInfoServiceItemLayoutId() = R.layout.item_my_appointment_info_service_blueberry

    override fun getMyAppointmentInfoStaffItemLayoutId() = R.layout.item_my_appointment_info_staff_blueberry

    /**
     * Wish rows get the menu controller; the list they sit in has no decoration.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController)
            = BlueberryMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_blueberry), menuController)

    /**
     * The brand color here comes from BaseContract rather than MenuController, so callers outside
     * the menu flow can style backgrounds; colorizeBackgroundShape applies it to the view's
     * background.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.colorizeBackgroundShape(baseContract.brandColor)
    }

}
