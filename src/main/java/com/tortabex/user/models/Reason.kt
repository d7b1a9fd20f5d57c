/*
 * Immutable serializable value holding a reason's id, title, type and status.
 */
package com.tortabex.user.models

import java.io.Serializable

data class Reason(val id: Int,val title: String,val type: String, val status: String ): Serializable {
}
