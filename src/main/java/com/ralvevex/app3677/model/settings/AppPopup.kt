package com.ralvevex.app3677.model.settings

/**
 * A popup shown when its trigger's section opens; delay in milliseconds.
 */
class AppPopup(
        val title: String?,
        val description: String?,
        val image: String?,
        val delay: Long,
        val buttonTitle: String?,
        val url: String?,
        val trigger: TriggerType
)
