/*
 * Holds the app_info payload: a version string and two URL strings.
 */
package com.tortabex.user.models

import java.io.Serializable

data class AppInfo(
    val app_version : String,
    val url_terms : String,
    val url_politics : String
) : Serializable
