/*
 * Downloads the PDF named in its arguments through the host activity's file repository and shows
 * it in a PDF view. onAttach takes the repository and the brand color from the host, and
 * onViewCreated starts the download. The success callback saves the response to a local file and
 * loads it, and both callbacks hide the progress spinner. The download job is cancelled when the
 * view is destroyed, and onResume sets the activity title from the arguments.
 */
package com.ralvevex.app3677.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.component.network.repository.FileRepository
import com.ralvevex.app3677.util.saveResponseToFile
import com.github.barteksc.pdfviewer.PDFView
import com.github.rahatarmanahmed.cpv.CircularProgressView
import java.io.File
import kotlinx.coroutines.Job
import okhttp3.ResponseBody

class PdfViewFragment : Fragment() {

    private lateinit var menuController: BaseContract
    private lateinit var fileRepository: FileRepository
    private var downloadFileJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement BaseContract, or this cast throws.
        menuController = activity as BaseContract
        fileRepository = menuController.fileRepository
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pdf_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = requireView().findViewById<CircularProgressView>(R.id.progressBar)
        progressBar.setColor(menuController.brandColor)
        // The arguments must come from newInstance; without them this line throws.
        val pdfFileName = arguments!!.getString(PDF_FILE_NAME_EXTRA)
        downloadFileJob = fileRepository.downloadFile(pdfFileName, Job(), { it: ResponseBody ->
            // The downloaded document is always stored under the same local file name
            val filePath = saveResponseToFile(context!!, BUSINESS_TERMS_OF_USE_PDF, it)
            val file = File(filePath!!)
            requireView().findViewById<PDFView>(R.id.pdfView)
                    .fromFile(file)
                    .load()

            // Hides the spinner once the document is loaded; the failure callback that follows
            // also hides it, without showing any document.
            requireView().findViewById<CircularProgressView>(R.id.progressBar).visibility = View.GONE
        }, { _, _ ->
            requireView().findViewById<CircularProgressView>(R.id.progressBar).visibility = View.GONE
        })
    }

    override fun onResume() {
        super.onResume()
        activity?.title = arguments?.getString(TITLE_EXTRA)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the download job that was started in onViewCreated.
        downloadFileJob?.cancel()
    }

    companion object {
        const val BUSINESS_TERMS_OF_USE_PDF = "businessTermsOfUse.pdf"
        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"
        val TAG: String = PdfViewFragment::class.java.simpleName

        /**
         * Builds the fragment with the file name and title in its arguments, which onViewCreated
         * and onResume read back.
         */
        fun newInstance(pdfFileName: String, title: String): PdfViewFragment {
            val fragment = PdfViewFragment()
            val bundle = Bundle()
            bundle.putString(PDF_FILE_NAME_EXTRA, pdfFileName)
            bundle.putString(TITLE_EXTRA, title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
