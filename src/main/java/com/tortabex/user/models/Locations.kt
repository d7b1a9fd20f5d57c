/*
 * One named place with its address, place identifier and latitude/longitude doubles.
 */
package com.tortabex.user.models

import java.io.Serializable

data class Locations(
    val id: Int,
    val place_id: String,
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double
): Serializable
