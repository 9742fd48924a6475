/*
 * Declares HttpErrorMapper, a class with no fields or methods.
 */
package com.dalmefen.libraries.network

class HttpErrorMapper {

}
