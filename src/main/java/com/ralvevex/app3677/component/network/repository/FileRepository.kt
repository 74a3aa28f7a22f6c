/*
 * Uploads local files as multipart form parts, and downloads named images, videos and files by
 * turning each name into a URL. Every upload goes through createMultipartBody with a per-kind form
 * field name, then through a matching FileApi call handed to runAsync. Downloads build the URL
 * with imageUrl, videoUrl or fileUrl and all share FileApi.downloadFile. Only the download methods
 * return the Job that runAsync gives back; the upload methods discard it.
 */
package com.ralvevex.app3677.component.network.repository

import android.net.Uri

import com.ralvevex.app3677.component.network.TokenErrorHandler
import com.ralvevex.app3677.component.network.api.FileApi
import com.ralvevex.app3677.model.file.UploadedFileModel
import com.ralvevex.app3677.util.extension.runAsync
import com.ralvevex.app3677.util.fileUrl
import com.ralvevex.app3677.util.imageUrl
import com.ralvevex.app3677.util.videoUrl

import java.io.File

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Job

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class FileRepository(private val fileApi: FileApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * The Uri's path is read as a local filesystem path, and the part's filename is that file's
     * last path segment. For example, a Uri with path /a/b/clip.mp4 is sent as clip.mp4 under the
     * given form field name.
     */
    private fun createMultipartBody(fileUri: Uri, formDataName: String): MultipartBody.Part {
        val chosenFile = File(fileUri.path)
        // The part's content type is multipart/form-data whatever the file holds, and OkHttp reads
        // the file's bytes when the request is written, not at this point.
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), chosenFile)
        return MultipartBody.Part.createFormData(formDataName, chosenFile.name, requestFile)
    }

    fun uploadImage(imageFile: Uri,
                    coroutineContext: CoroutineContext,
                    onSuccess: (List<UploadedFileModel>) -> Unit,
                    onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        // Sent under the form field name picture; the answer is a list of UploadedFileModel even
        // though one file is uploaded.
        val body = createMultipartBody(imageFile, "picture")
        fileApi.uploadImage(body)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadVideo(videoFile: Uri,
                    coroutineContext: CoroutineContext,
                    onSuccess: (List<UploadedFileModel>) -> Unit,
                    onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        val body = createMultipartBody(videoFile, "video")
        fileApi.uploadVideo(body)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadAudio(audioFile: Uri,
                    coroutineContext: CoroutineContext,
                    onSuccess: (List<UploadedFileModel>) -> Unit,
                    onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        // Field names differ per method (video, audio and file, against picture for images), and
        // each method also targets its own FileApi endpoint.
        val body = createMultipartBody(audioFile, "audio")
        fileApi.uploadAudio(body)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadFile(file: Uri,
                   coroutineContext: CoroutineContext,
                   onSuccess: (List<UploadedFileModel>) -> Unit,
                   onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        val body = createMultipartBody(file, "file")
        fileApi.uploadFile(body)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun downloadImage(imageName: String,
                      coroutineContext: CoroutineContext,
                      onSuccess: (ResponseBody) -> Unit,
                      onFailed: (httpCode: Int, errorBodyString: String) -> Unit): Job {
        // The URL from imageUrl is force-unwrapped, so a null result throws NullPointerException
        // before any request is made. The returned Job lets the caller cancel or join the
        // download.
        return fileApi.downloadFile(imageUrl(imageName)!!)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun downloadVideo(videoName: String,
                      coroutineContext: CoroutineContext,
                      onSuccess: (ResponseBody) -> Unit,
                      onFailed: (httpCode: Int, errorBodyString: String) -> Unit): Job {
        return fileApi.downloadFile(videoUrl(videoName)!!)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun downloadFile(fileName: String,
                     coroutineContext: CoroutineContext,
                     onSuccess: (ResponseBody) -> Unit,
                     onFailed: (httpCode: Int, errorBodyString: String) -> Unit): Job {
        // The three downloads differ only in which URL builder is applied to the name; each hands
        // the raw ResponseBody to onSuccess.
        return fileApi.downloadFile(fileUrl(fileName)!!)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

}
