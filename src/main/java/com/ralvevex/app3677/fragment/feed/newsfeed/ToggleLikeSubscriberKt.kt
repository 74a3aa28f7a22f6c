package com.ralvevex.app3677.fragment.feed.newsfeed
