/*
 * Wraps a payment repository so it can be passed around as one value.
 */
package app.usecase

import app.auth.PaymentRepository

class RepositoryHolder(val repository: PaymentRepository)
