/*
 * Immutable holder for a slider's integer display settings, its slides and its translations; only
 * speed is typed Any.
 */
package com.valvovo.hamadstore.api

data class HomeImageData(
    val arrows: Int,
    val autoplay: Int,
    val autoplay_speed: Int,
    val created_at: String,
    val dots: Int,
    val fade: Int,
    val id: Int,
    val name: String,
    val slides: ArrayList<SlideImages>,
    val speed: Any,
    val translations: ArrayList<HomeImageTranslationX>,
    val updated_at: String
)
