/*
 * Immutable id and name pair, Serializable for Java object serialization.
 */
package com.tortabex.user.models

import java.io.Serializable

data class Brand(val id : Int, val name : String) : Serializable
