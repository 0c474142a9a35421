/*
 * Describes one slider image: its file, options, captions, call-to-action link, translations,
 * slider ordering and timestamps.
 */
package com.valvovo.hamadstore.api

import java.util.ArrayList

data class SlideImages(
    val call_to_action_text: Any,
    val call_to_action_url: String,
    val caption_1: Any,
    val caption_2: Any,
    val created_at: String,
    val direction: String,
    val file: File,
    val file_id: Int,
    val id: Int,
    val open_in_new_window: Boolean,
    val options: Options,
    val position: Int,
    val product_slug: String,
    val slider_id: Int,
    val translations: ArrayList<HomeImageTranslation>,
    val updated_at: String
)
