package com.ralvevex.app3677.model.settings.appstyle

/**
 * The template of each part of the app, as TemplateFactory reads it (BLUEBERRY, SUBSTANCE or
 * VIOLET; the private login screen takes LOGIN_ONE or LOGIN_TWO).
 */
class AppStyle(
        val mainTemplateType: Int,
        val feedTemplateType: Int,
        val galleryTemplateType: Int,
        val bookingTemplateType: Int,
        val shopTemplateType: Int,
        val loginTemplateType: Int
)
