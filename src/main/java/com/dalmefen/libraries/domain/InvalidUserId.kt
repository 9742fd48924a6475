/*
 * Exception with a fixed message saying the provided user id is null.
 */
package com.dalmefen.libraries.domain

class InvalidUserId : Exception("Provided userId is null.")
