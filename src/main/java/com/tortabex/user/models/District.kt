/*
 * Holds an id and title; the id is a String, not an Int.
 */
package com.tortabex.user.models

import java.io.Serializable

data class District(val id : String, val title : String) : Serializable
