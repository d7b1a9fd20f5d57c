/*
 * Pairs a question's text with its answers, kept in one String.
 */
package com.tortabex.user.models

import java.io.Serializable

data class Question(
    val question: String,
    val answers: String
) : Serializable
