/*
 * Obtains a Google sign-in account for a fragment. It tries the last signed-in account first, then
 * silent sign-in, then the interactive sign-in activity. The success and failure callbacks are
 * held in fields between the start call and the later result. The fragment must pass its
 * onActivityResult calls to this delegate so that the activity's result reaches those callbacks.
 */
package com.ralvevex.app3677.fragment.account.websociallogin

import android.content.Intent

import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.ralvevex.app3677.R

class GooglePlusSignInDelegate {

    companion object {
        private const val SIGN_IN_REQUEST_CODE = 1000
    }

    private lateinit var onSignInSuccessListener: (account: GoogleSignInAccount) -> Unit
    private lateinit var onSignInFailedListener: (exception: ApiException) -> Unit

    fun startSignInActivityForResult(fragment: Fragment, onSuccess: (account: GoogleSignInAccount) -> Unit, onFailed: (exception: ApiException) -> Unit) {
        // Throws if the fragment is not attached to a context.
        val context = fragment.context!!
        val lastSignedAccount = GoogleSignIn.getLastSignedInAccount(context)
        // An existing account is returned at once, without storing the callbacks or contacting
        // Google.
        if (lastSignedAccount != null) {
            onSuccess(lastSignedAccount)
            return
        }

        this.onSignInSuccessListener = onSuccess
        this.onSignInFailedListener = onFailed

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
        val googleSignInClient = GoogleSignIn.getClient(context, gso)
        val signInTask = googleSignInClient.silentSignIn()
        signInTask.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                this.handleSignInResult(task)
            } else {
                // The sign-in activity starts only when silent sign-in fails; its result reaches handleSignInResult.
                fragment.startActivityForResult(googleSignInClient.signInIntent, SIGN_IN_REQUEST_CODE)
            }
        }
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        // Other request codes are ignored, so the fragment can route all its results here.
        if (requestCode == SIGN_IN_REQUEST_CODE) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed task's error as ApiException, which goes to the failure
            // callback.
            val account = completedTask.getResult(ApiException::class.java)
            onSignInSuccessListener(account!!)
        } catch (e: ApiException) {
            onSignInFailedListener(e)
        }

    }
}
