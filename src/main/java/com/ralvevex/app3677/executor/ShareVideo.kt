/*
 * Holds the video name and share text for one video share.
 */
package com.ralvevex.app3677.executor

class ShareVideo(val videoName: String, val shareText: String)
