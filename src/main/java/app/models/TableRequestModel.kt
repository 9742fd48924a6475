/*
 * Carries a table id string; with no equals override, instances compare by reference.
 */
package app.models

class TableRequestModel(val tableId: String)
