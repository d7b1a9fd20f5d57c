/*
 * Holds one driver's record: ids for zone, service, insurer, company, color and brand, plus plate,
 * license and document image URLs.
 */
package com.tortabex.user.models

import java.io.Serializable

/**
 * Serializing works only if the nested User, Brand and Color are Serializable too; otherwise it
 * throws NotSerializableException.
 */
data class Driver(
    val id: Int,
    val user_id: Int,
    val zone_id: Int,
    val service_id: Int,
    val insurer_id: Int,
    val company_id: Int,
    val color_id: Int,
    val brand_id: Int,
    val plate_number: String,
    val plate_image_url: String,
    val license_number: String,
    val license_category: String,
    val license_image_url: String,
    val insurance_image_url: String,
    val criminal_record_url: String,
    val vehicle_id: String,
    val user: User,
    val brand: Brand,
    val color: Color
) : Serializable
