package com.ralvevex.app3677.fragment.account.editprofile
