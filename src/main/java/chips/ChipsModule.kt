package chips

import app.di3.storageModule
import org.koin.core.module.Module

/**
 * The stores (encrypted preferences and what is kept in them).
 */
val module: Module = storageModule
