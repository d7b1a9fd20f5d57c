/*
 * Holds one immutable vehicle record of six non-null fields, which Java serialization can write.
 */
package com.tortabex.user.models

import java.io.Serializable

data class Vehicles (
    val id: Int,
    val name: String,
    val icon_url: String,
    val number_passenger : Int,
    val status: String,
    val full_icon_url: String ) : Serializable
