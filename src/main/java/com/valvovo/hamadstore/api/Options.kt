/*
 * Groups a call-to-action with two captions into one immutable value.
 */
package com.valvovo.hamadstore.api

data class Options(
    val call_to_action: CallToAction,
    val caption_1: Caption1,
    val caption_2: Caption2
)
