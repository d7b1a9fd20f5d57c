/*
 * Holds an id, a name and a hex colour kept as unparsed text.
 */
package com.tortabex.user.models

import java.io.Serializable

data class Color(val id : Int, val name : String, val hex : String) : Serializable
