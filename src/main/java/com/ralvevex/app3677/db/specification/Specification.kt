/*
 * Empty marker interface that specifications such as RealmSpecification extend.
 */
package com.ralvevex.app3677.db.specification

interface Specification
