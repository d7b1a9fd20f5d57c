/*
 * Holds one immutable user profile as a data class, so equality, hashing and copy use all nineteen
 * constructor fields.
 */
package com.tortabex.user.models

import java.io.Serializable

/**
 * Serializable lets Java serialization write it; every field is non-null.
 */
data class User (
    val id: Int,
    val email: String,
    val api_token: String,
    val document_type_id: Int,
    val document_number: String,
    val first_name: String,
    val last_name: String,
    val photo_url: String,
    val phone: String,
    val date_birth: String,
    val cost_center: String,
    val address : String,
    val district_id: String,
    val district_name: String,
    val coordinates: String,
    val first_login: String,
    val tag_approver: String,
    val full_photo_url: String,
    val display_name: String) : Serializable
