/*
 * Maps an integer template type from the app style to a template object, constructing a new
 * instance on every call. The style-based methods share the BLUEBERRY/SUBSTANCE/VIOLET codes.
 * Private sign-in uses its own LOGIN_ONE/LOGIN_TWO codes, and the menu template is chosen by
 * MenuType rather than an int.
 */
package com.ralvevex.app3677.model.template

import com.ralvevex.app3677.model.settings.menu.MenuType
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app3677.model.template.blueberry.BlueberryBookingTemplate
import com.ralvevex.app3677.model.template.blueberry.BlueberryFeedTemplate
import com.ralvevex.app3677.model.template.blueberry.BlueberryGalleryTemplate
import com.ralvevex.app3677.model.template.blueberry.BlueberryMainTemplate
import com.ralvevex.app3677.model.template.blueberry.BlueberryMenuTemplate
import com.ralvevex.app3677.model.template.blueberry.BlueberryShopTemplate
import com.ralvevex.app3677.model.template.login.BlueberryLoginTemplate
import com.ralvevex.app3677.model.template.login.SubstanceLoginTemplate
import com.ralvevex.app3677.model.template.privatelogin.LoginOneTemplate
import com.ralvevex.app3677.model.template.privatelogin.LoginTwoTemplate
import com.ralvevex.app3677.model.template.substance.SubstanceBookingTemplate
import com.ralvevex.app3677.model.template.substance.SubstanceFeedTemplate
import com.ralvevex.app3677.model.template.substance.SubstanceGalleryTemplate
import com.ralvevex.app3677.model.template.substance.SubstanceMainTemplate
import com.ralvevex.app3677.model.template.substance.SubstanceMenuTemplate
import com.ralvevex.app3677.model.template.substance.SubstanceShopTemplate
import com.ralvevex.app3677.model.template.violet.VioletBookingTemplate
import com.ralvevex.app3677.model.template.violet.VioletFeedTemplate
import com.ralvevex.app3677.model.template.violet.VioletGalleryTemplate
import com.ralvevex.app3677.model.template.violet.VioletMenuTemplate
import com.ralvevex.app3677.model.template.violet.VioletShopTemplate

/**
 * Hands out the template of each part of the app from the app style's template types. The main
 * and sign-in screens come in Blueberry and Substance only; any other type gets Blueberry.
 */
object TemplateFactory {

    /**
     * Codes for the style-based create methods. No branch matches BLUEBERRY, so 0 and any unknown
     * code both reach the else branch and get Blueberry.
     */
    const val BLUEBERRY = 0
    const val SUBSTANCE = 1
    const val VIOLET = 2

    /**
     * A separate code space used only by createPrivateLoginTemplate. It overlaps the style codes,
     * so 1 means Substance in the style methods but LoginTwoTemplate here; a value must go to the
     * method it belongs to.
     */
    const val LOGIN_ONE = 0
    const val LOGIN_TWO = 1

    /**
     * E.g. 2 gives VioletFeedTemplate, while 0 or 7 give BlueberryFeedTemplate.
     */
    fun createFeedTemplate(templateType: Int): AbstractFeedTemplate = when (templateType) {
        SUBSTANCE -> SubstanceFeedTemplate()
        VIOLET -> VioletFeedTemplate()
        else -> BlueberryFeedTemplate()
    }

    /**
     * Same three-way choice as the feed; unknown codes fall back to Blueberry.
     */
    fun createShopTemplate(templateType: Int): AbstractShopTemplate = when (templateType) {
        SUBSTANCE -> SubstanceShopTemplate()
        VIOLET -> VioletShopTemplate()
        else -> BlueberryShopTemplate()
    }

    /**
     * Same three-way choice as the feed; unknown codes fall back to Blueberry.
     */
    fun createGalleryTemplate(templateType: Int): AbstractGalleryTemplate = when (templateType) {
        SUBSTANCE -> SubstanceGalleryTemplate()
        VIOLET -> VioletGalleryTemplate()
        else -> BlueberryGalleryTemplate()
    }

    /**
     * Same three-way choice as the feed; unknown codes fall back to Blueberry.
     */
    fun createBookingTemplate(templateType: Int): AbstractBookingTemplate = when (templateType) {
        SUBSTANCE -> SubstanceBookingTemplate()
        VIOLET -> VioletBookingTemplate()
        else -> BlueberryBookingTemplate()
    }

    /**
     * VIOLET (2) has no branch here and gets BlueberryMainTemplate, even while other parts of the
     * app use Violet templates.
     */
    fun createMainTemplate(templateType: Int): AbstractMainTemplate = when (templateType) {
        SUBSTANCE -> SubstanceMainTemplate()
        else -> BlueberryMainTemplate()
    }

    /**
     * As with the main template, VIOLET falls to BlueberryLoginTemplate.
     */
    fun createLoginTemplate(templateType: Int): AbstractLoginTemplate = when (templateType) {
        SUBSTANCE -> SubstanceLoginTemplate()
        else -> BlueberryLoginTemplate()
    }

    /**
     * LOGIN_ONE (0) and every code other than 1 give LoginOneTemplate.
     */
    fun createPrivateLoginTemplate(templateType: Int): AbstractPrivateLoginTemplate = when (templateType) {
        LOGIN_TWO -> LoginTwoTemplate()
        else -> LoginOneTemplate()
    }

    /**
     * No else branch: as an expression the when must cover every MenuType, so a new MenuType value
     * will not compile until it gets a branch here. ESSENTIAL maps to the Blueberry menu.
     */
    fun createMenuTemplate(menuType: MenuType): AbstractMenuTemplate = when (menuType) {
        MenuType.ESSENTIAL -> BlueberryMenuTemplate()
        MenuType.SUBSTANCE -> SubstanceMenuTemplate()
        MenuType.VIOLET_DREAMS -> VioletMenuTemplate()
    }
}
