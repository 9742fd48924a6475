/*
 * Exception with a fixed message saying the provided product is null.
 */
package com.dalmefen.libraries.domain

class InvalidProduct : Exception("Provided product is null.")
