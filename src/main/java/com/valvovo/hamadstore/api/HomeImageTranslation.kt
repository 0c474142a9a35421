/*
 * Immutable holder for one slide's locale-specific text; the captions and call-to-action text are
 * typed Any.
 */
package com.valvovo.hamadstore.api

data class HomeImageTranslation(
    val call_to_action_text: Any,
    val caption_1: Any,
    val caption_2: Any,
    val direction: String,
    val file_id: Int,
    val id: Int,
    val locale: String,
    val slider_slide_id: Int
)
