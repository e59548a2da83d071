/*
 * Shared Moshi instance registering MoshiArrayListJsonAdapter.FACTORY and NullToEmptyStringAdapter
 * ahead of KotlinJsonAdapterFactory, which addLast places after them so they are consulted first.
 */
package com.quaveza.iconsole4th.util

import com.quaveza.iconsole4th.models.MoshiArrayListJsonAdapter
import com.quaveza.iconsole4th.models.NullToEmptyStringAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

val sharedMoshiInstance: Moshi = Moshi.Builder()
        .add(MoshiArrayListJsonAdapter.FACTORY)
        .add(NullToEmptyStringAdapter())
        .addLast(KotlinJsonAdapterFactory())
        .build()
