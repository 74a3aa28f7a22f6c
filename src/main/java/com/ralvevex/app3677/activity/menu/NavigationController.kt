/*
 * Lists every navigation action the menu host offers: each go method moves to one screen and takes
 * the id, model or list that screen needs. Overloads let callers start a chat from a User or a
 * NewUserConversationModel, open comments for a feed post or a gallery file, and open the shop
 * either at the top or at one category. The image, video, profile and gallery methods also take
 * the ImageView the user opened them from.
 */
package com.ralvevex.app3677.activity.menu

import android.widget.ImageView
import com.ralvevex.app3677.model.account.usermodel.User
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.model.chat.ChatInitialMessage
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.model.shop.productdetails.Description
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel

interface NavigationController {

    fun goBack()

    fun goHomePage()

    fun goChatSearch()

    fun goLoginSignIn()

    fun goLogOut()

    fun goMyCart()

    fun goFinalize()

    fun goInitialChatRoom(user: User)

    fun goInitialChatRoom(user: NewUserConversationModel)

    fun goExistedChatRoom(conversation: ChatConversationModel)

    fun goMySettings()

    fun goMySettingsAfterLogin()

    fun goShopCategory()

    fun goChangePassword()

    fun goAppointmentInfo(id: Int)

    fun goComments(feedModel: FeedModel)

    fun goComments(galleryItem: AlbumFile)

    fun goNewPost()

    fun goEditProfile()

    fun goShopCategory(category: ShopCategoryModel)

    fun goSubProducts(product: ProductModel)

    fun goAboutProduct(aboutProductModelList: List<Description>)

    fun goProductDetails(id: Int)

    fun goPurchaseInfo(id: Int)

    /**
     * Both web-payment methods take fromShop, which separates a shop payment from other payments.
     */
    fun goWebPayment(url: String, fromShop: Boolean)

    fun goWebPaymentApproved(fromShop: Boolean)

    fun goImageFullScreen(sharedImage: ImageView, imageName: String)

    fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String)

    fun goProfile(profileId: Int)

    fun goProfileWithTransition(userPhoto: ImageView, profileId: Int)

    fun goGalleryItem(sharedImage: ImageView, items: List<AlbumFile>, position: Int)

    fun goGalleryAlbum(album: Album)

    /**
     * Paired with the overload below that takes a nullable ChatInitialMessage.
     */
    fun goAdminChatRoom()

    fun goEventsCalendar()

    /**
     * Unlike the go methods, this returns a Runnable for the drawer item of the given type and id
     * instead of navigating at once, and addToBackStack is chosen for each item.
     */
    fun getDrawerRunnables(type: NavigationItem.MenuType, itemId: Int, addToBackStack: Boolean): Runnable

    fun goAdminChatRoom(initialMessage: ChatInitialMessage?)

    fun goEditPost(feed: FeedModel)

    /**
     * eventId is nullable, so implementations must handle a missing id.
     */
    fun goEventDetails(eventId: Long?)

    fun goPdfView(pdfFileName: String, title: String)

    fun goBookingServices(categoryId: Int, categoryName: String)

    /**
     * Takes the chosen additional service ids together with the main service id.
     */
    fun goBookingCalendar(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>)

    fun goBookingAdditionalServices(bookingService: BookingService)

    fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int)

    fun attemptShowRateDialog()

    /**
     * sharedImage is nullable here, unlike the other image and gallery methods, so callers without
     * a source view can still open the gallery.
     */
    fun goFullScreenGallery(sharedImage: ImageView?, files: List<GeekFile>, position: Int)
    fun goEditProfileAfterLogin()
    fun goFeedLikes(feedId: Int)
    fun goFeedReport(feedId: Int)
}
