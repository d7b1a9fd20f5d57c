/*
 * Generic wrapper pairing a typed payload with message and error text.
 */
package com.tortabex.user.models

class ResponseJson<E>(val data: E,val message: String,val error: String) {
}
