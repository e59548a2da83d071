/*
 * Moshi qualifier for String fields that read JSON null as empty.
 */
package com.quaveza.iconsole4th.models

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class NullToEmptyString
