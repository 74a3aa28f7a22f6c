/*
 * The kinds of server attachment, each with its numeric server code.
 */
package com.ralvevex.app3677.model.file

enum class ServerAttachmentType(val value: Int) {
    IMAGE(0),
    VIDEO(1),
    AUDIO(2),
    FILE(3),
    YOUTUBE(4),
    YOUKU(5)
}
