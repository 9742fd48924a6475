/*
 * Exception with a fixed message reporting that the user cancelled a purchase.
 */
package com.dalmefen.libraries.domain

class UserCancelled : Exception("User cancelled a purchase.")
