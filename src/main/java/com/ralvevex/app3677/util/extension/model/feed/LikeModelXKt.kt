/*
 * Owner helpers for LikeModel; ownerId returns -1 when there is no owner or the owner has no id.
 */
@file:JvmName("LikeModelXKt")

package com.ralvevex.app3677.util.extension.model.feed

import com.ralvevex.app3677.model.account.OwnerType
import com.ralvevex.app3677.model.feed.LikeModel

val LikeModel.isClient: Boolean
    get() = ownerType == OwnerType.CLIENT

fun LikeModel.ownerId() = owner?.id ?: -1

fun LikeModel.ownerName() = owner?.userName

fun LikeModel.ownerImageName() = owner?.imageName
