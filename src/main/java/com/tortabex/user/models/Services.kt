/*
 * Describes one service option by id, name, description, status, icon URL and code, serializable
 * whole.
 */
package com.tortabex.user.models

import java.io.Serializable

/**
 * Search_distance is held as a string, not a number.
 */
data class Services(
        val id:Int,
        val name:String,
        val description:String,
        val search_distance:String,
        val status:String,
        val full_icon_url:String,
        val code:String
): Serializable
