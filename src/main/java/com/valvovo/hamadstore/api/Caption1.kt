/*
 * Same delay-and-effect shape as CallToAction, with the delay typed Any.
 */
package com.valvovo.hamadstore.api

data class Caption1(
    val delay: Any,
    val effect: String
)
