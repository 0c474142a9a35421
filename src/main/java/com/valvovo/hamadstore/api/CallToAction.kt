/*
 * Pairs an effect name with a delay whose type is left as Any.
 */
package com.valvovo.hamadstore.api

data class CallToAction(
    val delay: Any,
    val effect: String
)
