package com.ralvevex.app3677.util

import android.text.Html
import com.ralvevex.app3677.model.OpenGraph

private val META_TAG = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
private val ATTRIBUTE = Regex("([a-zA-Z:_-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')")
private val TITLE_TAG = Regex("<title[^>]*>([^<]*)</title>", RegexOption.IGNORE_CASE)

/**
 * Reads the og:title, og:description, og:image and og:url meta tags of a web page. A page without
 * og:title falls back to its <title>; the other values stay null when the page has no such tag.
 */
fun parseHtmlForOgTags(html: String): OpenGraph {
    val tags = HashMap<String, String>()
    META_TAG.findAll(html).forEach { tag ->
        val attributes = ATTRIBUTE.findAll(tag.value).associate {
            it.groupValues[1].toLowerCase() to (it.groups[3]?.value ?: it.groups[4]?.value ?: "")
        }
        val name = attributes["property"] ?: attributes["name"]
        val content = attributes["content"]
        if (name != null && name.startsWith("og:") && content != null && !tags.containsKey(name)) {
            tags[name] = unescape(content)
        }
    }
    val title = tags["og:title"] ?: TITLE_TAG.find(html)?.groupValues?.get(1)?.trim()?.let(::unescape)
    return OpenGraph(title, tags["og:description"], tags["og:image"], tags["og:url"])
}

@Suppress("DEPRECATION")
private fun unescape(text: String): String = Html.fromHtml(text).toString()
