/*
 * Exception with a fixed message reporting a network error during a purchase.
 */
package com.dalmefen.libraries.domain

class NoInternetConnectionError : Exception("Network error while purchasing!")
