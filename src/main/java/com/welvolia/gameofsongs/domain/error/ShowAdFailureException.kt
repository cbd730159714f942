/*
 * Exception carrying an ad failure type's toString() as its message.
 */
package com.welvolia.gameofsongs.domain.error

import ads.AdErrorType

class ShowAdFailureException(error: AdErrorType) : Exception(error.toString())
