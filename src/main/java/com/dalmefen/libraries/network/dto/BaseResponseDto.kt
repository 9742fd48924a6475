/*
 * Open base whose nullable success and errors are open, so response subclasses can override them.
 */
package com.dalmefen.libraries.network.dto

open class BaseResponseDto(
    open val success: Boolean?,
    open val errors: Any?,
)
