/*
 * Tells which kind of contact section an AppDataModel holds.
 */
package com.ralvevex.app3677.model.about.appdata

enum class SectionType {
    LOCATION,
    PHONE,
    EMAIL
}
